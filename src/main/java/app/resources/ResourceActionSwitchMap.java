/*
 * Maps each ResourceAction ordinal to a 1-based case number in declaration order, from Opened as 1
 * through Disliked as 4.
 */
package app.resources;

public abstract class ResourceActionSwitchMap {
    public static final int[] $SwitchMap$resources$ResourceAction;

    static {
        int[] iArr = new int[ResourceAction.values().length];
        // Each entry sits in its own try, so a NoSuchFieldError for one constant leaves that slot
        // 0 while the rest are still filled.
        try {
            iArr[ResourceAction.Opened.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ResourceAction.Closed.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ResourceAction.Liked.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[ResourceAction.Disliked.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$resources$ResourceAction = iArr;
    }
}
