/*
 * Gives outside code static, typed accessors into Okio's resource file system and its zip-reading
 * helpers. Private fields and functions are reached through app.util.Reflection by name, and
 * internal types are cast and read directly. Every method therefore expects the exact Okio class
 * behind each Object argument, and a cast of the wrong type throws ClassCastException. The
 * ZipEntry objects from readEntry are the ones offset, canonicalPath and buildIndex take, and the
 * EocdRecord from newEocdRecord is the one entryCount and centralDirectoryOffset read back.
 */
package okio.internal;

import app.util.Reflection;

import java.util.List;
import java.util.Map;

import okio.BufferedSource;
import okio.FileSystem;
import okio.Path;

/**
 * Reaches package-private members of Okio (okio.internal) for the library code merged into
 * app/ui/viewer/SwitchLambda.kt (kind 11); it shares the package so javac allows the access.
 * The resource file system's fields and the zip helpers hex, buildIndex and keepPath are private,
 * so they are reached by reflection. ZipEntry and EocdRecord are Kotlin-internal or file-private
 * types (as is ResourceFileSystem), so they are handed out and taken as Object and read here.
 */
public final class ResourceZipInternals {

    private ResourceZipInternals() {}

    /** The class loader whose resources the file system lists (private field classLoader). */
    public static ClassLoader classLoader(Object fileSystem) {
        // The argument is cast to ResourceFileSystem before the reflective read, so a wrong object
        // fails at the cast and not inside the reflection helper.
        return (ClassLoader) Reflection.get(ResourceFileSystem.class, "classLoader", (ResourceFileSystem) fileSystem);
    }

    /** The file system the classpath roots are opened on (private field systemFileSystem). */
    public static FileSystem systemFileSystem(Object fileSystem) {
        return (FileSystem) Reflection.get(ResourceFileSystem.class, "systemFileSystem", (ResourceFileSystem) fileSystem);
    }

    /** Whether a zip entry's path is kept in a classpath root (private ResourceFileSystem.Companion.keepPath). */
    public static boolean keepPath(Path path) {
        // A Kotlin companion object is held in a static field of its outer class, so it is read
        // with a null receiver.
        Object companion = Reflection.get(ResourceFileSystem.class, "Companion", null);
        // keepPath is an instance method of the companion, so the companion object just read is
        // the receiver. The Path parameter type is given explicitly so the lookup finds that exact
        // overload.
        return (Boolean) Reflection.call(companion.getClass(), "keepPath", new Class<?>[] {Path.class}, companion, path);
    }

    /** An end of central directory record (file-private class EocdRecord, its constructor). */
    public static Object newEocdRecord(long entryCount, long centralDirectoryOffset, int commentByteCount) {
        // The record goes back as Object because its type cannot be named outside this package.
        return new EocdRecord(entryCount, centralDirectoryOffset, commentByteCount);
    }

    /** The record's entry count (EocdRecord.entryCount). */
    public static long entryCount(Object record) {
        return ((EocdRecord) record).getEntryCount();
    }

    /** The record's central directory offset (EocdRecord.centralDirectoryOffset). */
    public static long centralDirectoryOffset(Object record) {
        return ((EocdRecord) record).getCentralDirectoryOffset();
    }

    /** Reads one central directory entry (internal ZipFilesKt.readEntry); the entry is a ZipEntry. */
    public static Object readEntry(BufferedSource source) throws java.io.IOException {
        // An IOException from reading the source passes straight through to the caller.
        return ZipFilesKt.readEntry(source);
    }

    /** The entry's local header offset (ZipEntry.offset). */
    public static long offset(Object entry) {
        return ((ZipEntry) entry).getOffset();
    }

    /** The entry's path inside the archive (ZipEntry.canonicalPath). */
    public static Path canonicalPath(Object entry) {
        return ((ZipEntry) entry).getCanonicalPath();
    }

    /** The value written as 0x-prefixed hex (private ZipFilesKt.getHex). */
    public static String getHex(int value) {
        // Top-level Kotlin functions compile to static methods of ZipFilesKt, so the call has a
        // null receiver, and the int is boxed for the reflective call.
        return (String) Reflection.call(ZipFilesKt.class, "getHex", new Class<?>[] {int.class}, null, value);
    }

    /** The entries by path, with their parent directories added (private ZipFilesKt.buildIndex). */
    @SuppressWarnings("unchecked")
    public static Map<Path, Object> buildIndex(List<?> entries) {
        // The unchecked cast only relabels the returned map. Its values are the ZipEntry objects
        // that offset and canonicalPath read.
        return (Map<Path, Object>) Reflection.call(ZipFilesKt.class, "buildIndex", new Class<?>[] {List.class}, null, entries);
    }
}
