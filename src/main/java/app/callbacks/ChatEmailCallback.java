/*
 * An OkHttp WebSocketListener whose every event switches on kind. Only kind 14 acts; every other
 * kind ignores all events. For kind 14, open and message events go to the PexSession. A normal
 * close and a failure both end in onSocketClosed, so the session has one path for the socket's
 * end.
 */
package app.callbacks;

import app.pex.PexSession;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * One callback class serving several callers; kind picks the behaviour and target is cast to a
 * type that depends on kind. Kind 14 (target: the realtime PexSession) listens to the session's
 * socket and hands its events to the session.
 */
public final class ChatEmailCallback extends WebSocketListener {
    public final int kind;
    public final Object target;

    public ChatEmailCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        switch (kind) {
            case 14:
                ((PexSession) target).onSocketOpen(webSocket);
                break;
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        switch (kind) {
            case 14:
                ((PexSession) target).onSocketMessage(text);
                break;
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        switch (kind) {
            case 14:
                // Answers the server's close so that the socket ends.
                webSocket.close(1000, null);
                break;
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        switch (kind) {
            case 14:
                ((PexSession) target).onSocketClosed(webSocket);
                break;
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        switch (kind) {
            // A failure is reported as a close too, since OkHttp makes no further listener calls
            // after onFailure.
            case 14:
                ((PexSession) target).onSocketClosed(webSocket);
                break;
        }
    }
}
