// Reaches package-private members of emoji2-views-helper (androidx.emoji2.viewsintegration) for the
// library code merged into encoders/Bridge.java (kind 23, the edit-text helper set-up); it shares
// the package so javac allows the access. Private members are reached by reflection.
package androidx.emoji2.viewsintegration;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class BridgeEmojiAccess {
    private BridgeEmojiAccess() {
    }

    /** EmojiEditTextHelper.HelperInternal19 is a private nested class: looked up by name. */
    private static Class helperInternal19() throws ClassNotFoundException {
        return Class.forName("androidx.emoji2.viewsintegration.EmojiEditTextHelper$HelperInternal19");
    }

    private static Field field(Class owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * A blank EmojiEditTextHelper.HelperInternal19 (private nested class). Its constructor's work
     * (fields, watcher, editable factory) is done by the merged code line by line, so the object is
     * allocated without running it.
     */
    public static Object newHelperInternal19() {
        try {
            return UnsafeAllocator.INSTANCE.newInstance(helperInternal19());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** HelperInternal19.mEditText (private final), written. */
    public static void mEditText(Object helper, EditText editText) {
        try {
            field(helperInternal19(), "mEditText").set(helper, editText);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** HelperInternal19.mTextWatcher (private final), written. */
    public static void mTextWatcher(Object helper, TextWatcher watcher) {
        try {
            field(helperInternal19(), "mTextWatcher").set(helper, watcher);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
        try {
            return (Editable.Factory) field(EmojiEditableFactory.class, "sInstance").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** EmojiEditableFactory.sInstance (private static), written. */
    public static void sInstance(Editable.Factory factory) {
        try {
            field(EmojiEditableFactory.class, "sInstance").set(null, factory);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** EmojiEditableFactory.INSTANCE_LOCK (private static final). */
    public static Object INSTANCE_LOCK() {
        try {
            return field(EmojiEditableFactory.class, "INSTANCE_LOCK").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** new EmojiEditableFactory() (private constructor). */
    public static Editable.Factory newEmojiEditableFactory() {
        try {
            Constructor constructor = EmojiEditableFactory.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (Editable.Factory) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** EmojiEditableFactory.sWatcherClass (private static), written. */
    public static void sWatcherClass(Class watcherClass) {
        try {
            field(EmojiEditableFactory.class, "sWatcherClass").set(null, watcherClass);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
