/*
 * Sends a chat-id request over the session that ConnectionManager holds, and rebuilds a
 * registrar's components so each named one gets a NamedComponentFactory. sendChatIds reads
 * ConnectionManager's static state and session. It dispatches only while that state is CONNECTED,
 * so ConnectionManager.connect must have built the session first.
 */
package app.connection;

import app.components.ComponentSpec;

import app.factories.NamedComponentFactory;

import app.markers.DefaultMarker;
import app.markers.EmptyMarker;
import app.markers.Marker;

import app.pex.PexException;
import app.pex.PexRequest;
import app.pex.PexSession;
import app.pex.RequestSource;

import app.tasks.RequestTask;

import com.google.firebase.components.ComponentRegistrar;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

public final class ComponentProcessor {

    public ComponentProcessor() {
        Marker marker = DefaultMarker.INSTANCE;
        EmptyMarker emptyMarker = EmptyMarker.INSTANCE;
    }

    public ComponentProcessor(int i) {}

    /**
     * Puts the ids under the "chids" parameter of a fresh request with a random UUID id and the
     * current time, and registers this object as its listener. When state is not CONNECTED the
     * request is dropped without notice, and exceptions from building or submitting the task are
     * logged, not thrown.
     */
    public void sendChatIds(String ids) {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("chids", ids);
        RequestSource source = RequestSource.INSTANCE;
        PexRequest request = new PexRequest();
        request.kind = -1;
        request.attempts = 0;
        request.id = UUID.randomUUID().toString();
        request.kind = 1;
        request.createdAt = System.currentTimeMillis();
        request.params = params;
        Hashtable<String, String> headers = new Hashtable<>();
        request.headers = headers;
        request.extras = new Hashtable<>();
        request.origin = "teg@RS:" + source;
        request.listener = this;
        try {
            if (false) {
                throw (PexException) null;
            }
            if (ConnectionManager.state == ConnectionStatus.CONNECTED) {
                try {
                    PexSession session = ConnectionManager.session;
                    // The header goes into the same table already attached to the request, so the
                    // task sees it even though it is added after assignment.
                    headers.put("X-PEX-MOBILE", "true");
                    try {
                        RequestTask task = new RequestTask(session, request, 8, false);
                        // Submission is asynchronous on the session's 20-thread pool, so this
                        // method returns before the request is sent.
                        session.executor.submit(task);
                    } catch (Exception e) {
                        LiveChatUtil.log(e);
                    }
                } catch (Exception e) {
                    LiveChatUtil.log(e);
                }
            }
        } catch (PexException e) {
            LiveChatUtil.log("" + e);
        }
    }

    /**
     * Returns a new list in registrar order. Unnamed components are added as the same object,
     * while named ones are copied with every field kept except the factory, which becomes a
     * NamedComponentFactory wrapping the original component.
     */
    public List<ComponentSpec> wrapComponents(ComponentRegistrar registrar) {
        ArrayList<ComponentSpec> list = new ArrayList<>();
        for (ComponentSpec component : (List<ComponentSpec>) registrar.getComponents()) {
            String name = component.name;
            if (name != null) {
                NamedComponentFactory factory = new NamedComponentFactory(name, 20, component);
                component = new ComponentSpec(name, component.providedTypes, component.dependencies,
                        component.scope, component.kind, factory, component.events);
            }
            list.add(component);
        }
        return list;
    }
}
