// Stand-in for the Flutter embedding (not served): a logical key with its physical key.
package keys;

public final class KeyPair {
    public final long logicalKey;
    public final long physicalKey;

    public KeyPair(long logicalKey, long physicalKey) {
        this.logicalKey = logicalKey;
        this.physicalKey = physicalKey;
    }
}
