/*
 * Lets outside code drive emoji2's font-request metadata loader, whose class is private. Each
 * helper takes the loader as a plain Object and either reads one field or calls one no-argument
 * method on it by reflection. The lookup is against that private class, found by its binary name.
 * The three field reads (lock, context, callback) and the two calls (fetch font info, clean up)
 * all go through the two private helpers at the bottom.
 */
package androidx.emoji2.text;

import app.util.Reflection;

import android.content.Context;

import androidx.core.provider.FontsContractCompat;

/**
 * Reaches package-private members of emoji2 (androidx.emoji2.text) for the library code merged
 * into app/tasks/TaskRunnable.java (kind 25); it shares the package so javac allows the access.
 * The font metadata loader's class is private, so its members are reached by reflection.
 */
public final class EmojiFontInternals {

    private EmojiFontInternals() {}

    /** The loader's lock (private field mLock). */
    public static Object mLock(Object loader) {
        return read(loader, "mLock");
    }

    /** The loader's context (private field mContext). */
    public static Context mContext(Object loader) {
        return (Context) read(loader, "mContext");
    }

    /** The callback waiting for the metadata (field mCallback of the private loader class). */
    public static EmojiCompat.MetadataRepoLoaderCallback mCallback(Object loader) {
        return (EmojiCompat.MetadataRepoLoaderCallback) read(loader, "mCallback");
    }

    /** Asks the font provider for the emoji font (private retrieveFontInfo). */
    public static FontsContractCompat.FontInfo retrieveFontInfo(Object loader) {
        return (FontsContractCompat.FontInfo) invoke(loader, "retrieveFontInfo");
    }

    /** Drops the callback, observer and loader thread (private cleanUp). */
    public static void cleanUp(Object loader) {
        invoke(loader, "cleanUp");
    }

    private static Class<?> loaderClass() {
        // The $ separates outer and nested class in the binary name. loaderClass() is called
        // afresh for every read and invoke, so each access repeats the name lookup.
        return Reflection.type("androidx.emoji2.text.FontRequestEmojiCompatConfig$FontRequestMetadataLoader");
    }

    private static Object read(Object loader, String name) {
        return Reflection.get(loaderClass(), name, loader);
    }

    private static Object invoke(Object loader, String name) {
        return Reflection.call(loaderClass(), name, loader);
    }
}
