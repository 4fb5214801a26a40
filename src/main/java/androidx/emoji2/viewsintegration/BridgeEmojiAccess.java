// Reaches package-private members of emoji2-views-helper (androidx.emoji2.viewsintegration) for the
// library code merged into encoders/Bridge.java (kind 23, the edit-text helper set-up); it shares
// the package so javac allows the access. Private members are reached by reflection.
package androidx.emoji2.viewsintegration;

import app.util.Reflection;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.gson.internal.UnsafeAllocator;

/**
 * Each helper reaches one member of the views-helper package. Package-level types such as
 * EmojiTextWatcher are used directly; private ones go through Reflection with the owner class
 * named explicitly. Static fields are given a null target.
 */
public final class BridgeEmojiAccess {
    private BridgeEmojiAccess() {
    }

    /** EmojiEditTextHelper.HelperInternal19 is a private nested class: looked up by name. */
    private static Class helperInternal19() {
        return Reflection.type("androidx.emoji2.viewsintegration.EmojiEditTextHelper$HelperInternal19");
    }

    /**
     * A blank EmojiEditTextHelper.HelperInternal19 (private nested class). Its constructor's work
     * (fields, watcher, editable factory) is done by the merged code line by line, so the object is
     * allocated without running it.
     */
    public static Object newHelperInternal19() {
        try {
            // UnsafeAllocator creates the instance without calling any constructor, so every field
            // starts at its default (null, 0 or false). Callers then write mEditText and
            // mTextWatcher with the setters below. Any failure is rethrown unchecked as
            // IllegalStateException, with the cause kept.
            return UnsafeAllocator.INSTANCE.newInstance(helperInternal19());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** HelperInternal19.mEditText (private final), written. */
    public static void mEditText(Object helper, EditText editText) {
        // Takes the helper as Object because its class is private; the object is expected to come
        // from newHelperInternal19, whose allocation left this field null.
        Reflection.set(helperInternal19(), "mEditText", helper, editText);
    }

    /** HelperInternal19.mTextWatcher (private final), written. */
    public static void mTextWatcher(Object helper, TextWatcher watcher) {
        Reflection.set(helperInternal19(), "mTextWatcher", helper, watcher);
    }

    /**
     * new EmojiTextWatcher(editText, false) (package-private class); false is what
     * EmojiEditTextHelper(EditText) passes: EmojiCompat need not be set up yet.
     */
    public static TextWatcher newEmojiTextWatcher(EditText editText) {
        return new EmojiTextWatcher(editText, false);
    }

    /** EmojiEditableFactory.sInstance (private static), read. */
    public static Editable.Factory sInstance() {
        return (Editable.Factory) Reflection.get(EmojiEditableFactory.class, "sInstance", null);
    }

    /** EmojiEditableFactory.sInstance (private static), written. */
    public static void sInstance(Editable.Factory factory) {
        Reflection.set(EmojiEditableFactory.class, "sInstance", null, factory);
    }

    /** EmojiEditableFactory.INSTANCE_LOCK (private static final). */
    public static Object INSTANCE_LOCK() {
        // Returns the lock object itself, so a caller that synchronizes on the result holds the
        // same monitor as any EmojiEditableFactory code that locks INSTANCE_LOCK.
        return Reflection.get(EmojiEditableFactory.class, "INSTANCE_LOCK", null);
    }

    /** new EmojiEditableFactory() (private constructor). */
    public static Editable.Factory newEmojiEditableFactory() {
        // An empty Class array selects the no-argument constructor.
        return (Editable.Factory) Reflection.make(EmojiEditableFactory.class, new Class<?>[0]);
    }

    /** EmojiEditableFactory.sWatcherClass (private static), written. */
    public static void sWatcherClass(Class watcherClass) {
        Reflection.set(EmojiEditableFactory.class, "sWatcherClass", null, watcherClass);
    }
}
