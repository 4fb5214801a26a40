/*
 * A plain data holder with no checks, so any field may be null. sendConnect skips null fields,
 * while mode always goes out as its decimal text, for example mode=2.
 */
package app.request;

import java.util.Hashtable;

/**
 * The realtime connection's connect request: who connects (the visitor's "annonid" and name) and
 * from where (host, client, bundle id). The session sends its fields with the upgrade request of
 * the socket (see app.pex.PexSession.sendConnect).
 */
public class ConnectRequest {
    /** Request values that go with the connect: "bundleid" and "useragent". */
    public Hashtable<String, String> headers;
    public String host;
    public int mode;
    public String userAgent;
    public String annonId;
    public String visitorName;
}
