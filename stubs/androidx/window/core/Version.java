// Stand-in for AndroidX Window's core Version (androidx.window, not served): the library version
// whose packing into one number app/ui/viewer/SwitchLambda.kt kind 17 computes. Called members only.
package androidx.window.core;

public final class Version {
    private final int major;
    private final int minor;
    private final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getPatch() {
        return patch;
    }
}
