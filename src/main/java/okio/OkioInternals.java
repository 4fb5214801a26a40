/*
 * Exposes Okio's zip file system constructor to code outside the okio package through a static
 * factory. Callers pass the archive path, the file system the archive lives on, the entry index
 * and the archive comment.
 */
package okio;

import java.util.Map;

/**
 * Reaches package-private members of Okio (okio) for the library code merged into
 * app/ui/viewer/SwitchLambda.kt (kind 11); it shares the package so javac allows the access.
 * ZipFileSystem is Kotlin-internal (public in bytecode), so Java calls its constructor directly.
 */
public final class OkioInternals {

    private OkioInternals() {}

    /** A read-only file system over one zip archive (internal class ZipFileSystem, its constructor). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static FileSystem newZipFileSystem(Path zipPath, FileSystem fileSystem, Map entries, String comment) {
        return new ZipFileSystem(zipPath, fileSystem, entries, comment);
    }
}
