// Stand-in for an unidentified library class that R8 merged: an object holding two values (a
// primary and a secondary one), as BackgroundTask kinds 10, 11 and 19 read them.
package channels;

public final class DualHolder {
    public final Object primary;
    public final Object secondary;

    public DualHolder(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
