// Stand-in for the Flutter embedding (not served): the text-input plugin's current client, by type
// (0 none, 1 the framework's client, 2 a framework client by id, 3 a platform view) and id.
package targets;

public final class ClientTarget {
    public final int type;
    public final int id;

    public ClientTarget(int type, int id) {
        this.type = type;
        this.id = id;
    }
}
