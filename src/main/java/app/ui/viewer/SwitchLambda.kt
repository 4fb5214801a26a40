/*
 * Runs one of many small deferred actions chosen by switchId, casting the single captured value to
 * whatever type that branch expects and returning the result as Any?. The id and the captured
 * value are only checked against each other when invoke runs, so a mismatched pair fails there
 * with a ClassCastException. Several branches share one lazily created SharedRepository guarded by
 * SharedRepository.lock. The largest branch builds file-system roots by reading zip
 * end-of-directory records byte by byte. Any id not listed falls through to the else branch, which
 * wraps the captured value in a StateObserver.
 */
package app.ui.viewer

import fab.FabContainer
import app.channel.handlers.AppContextHolder
import app.chat.download.ChatDownloader
import chat.messageactions.MessageActionAdapter
import chat.messageactions.MessageActionsController
import app.compose.ComposeContextManager
import okhttp3.internal.connection.RealConnection
import app.data.SharedRepository
import androidx.room.RoomInternals
import androidx.room.SharedSQLiteStatement
import okio.OkioInternals
import okio.buffer
import okio.internal.ResourceZipInternals
import okio.Path.Companion.toPath
import app.observer.StateObserver
import launcher.LauncherDragListener
import dev.fluttercommunity.plus.share.Share
import app.departments.DepartmentSelector
import androidx.fragment.app.TasksTwoAccess
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.sqlite.db.framework.FrameworkSQLiteInternals
import app.state.StateHolder
import androidx.window.core.Version
import com.zoho.livechat.android.modules.conversations.ui.ConversationsViewModel
import com.zoho.livechat.android.modules.messages.ui.activities.MobilistenImageViewerActivity
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.support.v4.media.session.f_2
import androidx.lifecycle.ViewModelStoreOwner
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.net.URI
import java.security.cert.X509Certificate
import java.util.ArrayList
import java.util.Collections
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * switchId picks the branch in invoke, and captured is whatever that branch casts; neither is
 * validated at construction.
 */
class SwitchLambda(val switchId: Int, val captured: Any?) : () -> Any? {

    /**
     * A bare supplier gets switchId 5, so invoke calls it and expects a List, returning an empty
     * list if it throws SSLPeerUnverifiedException.
     */
    constructor(supplier: () -> Any?) : this(5, supplier)

    /**
     * Reads and creates the instance under the same lock, so concurrent callers all receive one
     * SharedRepository; branches 3, 7, 10 and 13 repeat this body inline.
     */
    private fun obtainSharedRepository(): SharedRepository =
        synchronized(SharedRepository.lock) {
            SharedRepository.instance ?: SharedRepository().also { SharedRepository.instance = it }
        }

    override operator fun invoke(): Any? {
        return when (switchId) {
            0 -> {

                // As captured is a val, this bare cast throws on a wrong type and lets the next
                // lines use captured as the activity without recasting.
                captured as MobilistenImageViewerActivity

                captured.binding.imageView.elevation = 0f
                // Pushes the flow's current value once, without collecting; ImageViewerCollector
                // is what follows later emissions.
                captured.showImages(captured.viewModel.images.value)

                Unit
            }

            1 -> {

                MessageActionAdapter(captured as MessageActionsController)
            }

            2 -> {

                (captured as ComposeContextManager).lastEditedLine
            }

            3 -> {

                // The non-null assertion throws before the repository lock is taken when no
                // application is set; the returned application itself is discarded.
                AppContextHolder.application()!!
                synchronized(SharedRepository.lock) {
                    SharedRepository.instance ?: SharedRepository().also { SharedRepository.instance = it }
                }
            }

            4 -> {

                captured as List<*>
            }

            5 -> {

                // Only SSLPeerUnverifiedException is caught; any other exception, or a result that
                // is not a List, still propagates.
                try {
                    (captured as Function0<*>).invoke() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }

            // handshake()!! throws when the connection has no handshake, and the map throws
            // ClassCastException on any certificate that is not X509.
            6 -> {

                (captured as RealConnection).handshake()!!.peerCertificates.map { it as X509Certificate }
            }

            7 -> {

                synchronized(SharedRepository.lock) {
                    SharedRepository.instance ?: SharedRepository().also { SharedRepository.instance = it }
                }
            }

            8 -> {

                val chatDownloader =
                    ChatDownloader((captured as ConversationsViewModel).repository)

                chatDownloader
            }

            9 -> {

                // Builds the statement's SQL, then compiles it against that statement's own
                // database, returning the compiled statement.
                val statement = captured as SharedSQLiteStatement
                val query = RoomInternals.createQuery(statement)
                RoomInternals.database(statement).compileStatement(query)
            }

            10 -> {

                AppContextHolder.application()!!
                synchronized(SharedRepository.lock) {
                    SharedRepository.instance ?: SharedRepository().also { SharedRepository.instance = it }
                }
            }

            11 -> {

                // Returns directory roots first, then one zip file system per jar that holds a
                // manifest, each paired with its root path.
                val resourceFileSystem = captured as Any
                val classLoader = ResourceZipInternals.classLoader(resourceFileSystem)
                val systemFileSystem = ResourceZipInternals.systemFileSystem(resourceFileSystem)
                // Classpath roots: plain directories, then the archives behind each jar manifest.
                val directoryRoots = Collections.list(classLoader.getResources("")).mapNotNull { url ->
                    if (url.protocol != "file") {
                        null
                    } else {
                        // Only file: URLs become roots; File(url.toURI()) turns the URL into a
                        // local path on the system file system.
                        Pair(systemFileSystem, AppContextHolder.toPath(File(url.toURI())))
                    }
                }
                val archiveRoots = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF")).mapNotNull { url ->
                    val urlString = url.toString()
                    // Manifests found outside local jar files are skipped.
                    if (!urlString.startsWith("jar:file:")) {
                        return@mapNotNull null
                    }
                    // The last "!" separates the jar from the entry inside it; without one the URL
                    // is skipped.
                    val suffixStart = urlString.lastIndexOf("!")
                    if (suffixStart == -1) {
                        return@mapNotNull null
                    }
                    // substring(4, …) drops the "jar:" prefix and the suffix, so
                    // "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" yields "file:/a/b.jar".
                    val zipPath = AppContextHolder.toPath(File(URI.create(urlString.substring(4, suffixStart))))
                    val archive = systemFileSystem.openReadOnly(zipPath).use { fileHandle ->
                        var scanOffset = fileHandle.size() - 22
                        // The end record is at least 22 bytes, so a shorter file cannot be a zip.
                        if (scanOffset < 0L) {
                            throw IOException("not a zip: size=" + fileHandle.size())
                        }
                        // A trailing comment is at most 65535 bytes, which bounds the backward
                        // scan; for a 1000-byte file the scan runs from 978 down to 0.
                        val stopOffset = Math.max(scanOffset - 65536L, 0L)
                        lateinit var record: Any
                        var commentByteCount = 0
                        // Scan backwards for the end of central directory record.
                        while (true) {
                            val source = fileHandle.source(scanOffset).buffer()
                            try {
                                // Each position is tested with a fresh source, one byte earlier on
                                // every pass, until the four-byte signature matches.
                                if (source.readIntLe() == 101010256) {
                                    // Masking with 0xffff reads the little-endian shorts as
                                    // unsigned, so 0xFFFF becomes 65535 rather than -1.
                                    val diskNumber = source.readShortLe().toInt() and 0xffff
                                    val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                                    val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                    val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                    // Archives spread over several disks, or whose entry counts
                                    // disagree, are rejected.
                                    if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    // Skips the four bytes that precede the directory offset
                                    // field.
                                    source.skip(4L)
                                    val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                    commentByteCount = source.readShortLe().toInt() and 0xffff
                                    record = ResourceZipInternals.newEocdRecord(entryCount, centralDirectoryOffset, commentByteCount)
                                    // Consuming the comment checks that it is fully present after
                                    // the record.
                                    source.readUtf8(commentByteCount.toLong())
                                    break
                                }
                            } finally {
                                source.close()
                            }
                            // Moving one byte back per pass makes the scan quadratic at worst, but
                            // it is capped by stopOffset.
                            scanOffset -= 1L
                            if (scanOffset < stopOffset) {
                                throw IOException("not a zip: end of central directory signature not found")
                            }
                        }
                        // A zip64 locator just before the record points at the real directory values.
                        val zip64LocatorOffset = scanOffset - 20
                        // A locator needs 20 bytes before the record; if it starts at offset 0 or
                        // before, zip64 is not checked.
                        if (zip64LocatorOffset > 0L) {
                            fileHandle.source(zip64LocatorOffset).buffer().use { locatorSource ->
                                if (locatorSource.readIntLe() == 117853008) {
                                    val diskWithCentralDir = locatorSource.readIntLe()
                                    val zip64RecordOffset = locatorSource.readLongLe()
                                    // The total disk count must be exactly 1 and the directory
                                    // must be on disk 0.
                                    if (locatorSource.readIntLe() != 1 || diskWithCentralDir != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    fileHandle.source(zip64RecordOffset).buffer().use { recordSource ->
                                        val signature = recordSource.readIntLe()
                                        if (signature != 101075792) {
                                            throw IOException(
                                                "bad zip: expected " + ResourceZipInternals.getHex(101075792) +
                                                    " but was " + ResourceZipInternals.getHex(signature)
                                            )
                                        }
                                        // Skips the size, version-made-by and version-needed
                                        // fields to reach the disk numbers.
                                        recordSource.skip(12L)
                                        val diskNumber = recordSource.readIntLe()
                                        val diskWithCentralDirStart = recordSource.readIntLe()
                                        val entryCount = recordSource.readLongLe()
                                        // The second 64-bit count is the total across disks, which
                                        // must match the count for this disk.
                                        if (entryCount != recordSource.readLongLe() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        recordSource.skip(8L)
                                        val centralDirectoryOffset = recordSource.readLongLe()
                                        // Replaces the 32-bit record but keeps the comment length
                                        // read from it.
                                        record = ResourceZipInternals.newEocdRecord(entryCount, centralDirectoryOffset, commentByteCount)
                                    }
                                }
                            }
                        }
                        val centralDirectoryOffset = ResourceZipInternals.centralDirectoryOffset(record)
                        val entries = ArrayList<Any>()
                        fileHandle.source(centralDirectoryOffset).buffer().use { directorySource ->
                            val entryCount = ResourceZipInternals.entryCount(record)
                            var index = 0L
                            while (index < entryCount) {
                                val entry = ResourceZipInternals.readEntry(directorySource)
                                // An entry whose local header would lie at or after the directory
                                // cannot be valid, so the whole archive is refused.
                                if (ResourceZipInternals.offset(entry) >= centralDirectoryOffset) {
                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                }
                                // Entries are filtered on their canonical path, so a rejected path
                                // is left out of the index without failing the archive.
                                if (ResourceZipInternals.keepPath(ResourceZipInternals.canonicalPath(entry))) {
                                    entries.add(entry)
                                }
                                index += 1L
                            }
                        }
                        // The file handle closes once this returns, as the file system receives
                        // only the path and the prebuilt index.
                        OkioInternals.newZipFileSystem(zipPath, systemFileSystem, ResourceZipInternals.buildIndex(entries), null)
                    }
                    // Every archive is rooted at "/", unlike directory roots, which use their own
                    // path.
                    Pair(archive, "/".toPath())
                }
                // Directories come before archives, so a lookup that walks the list in order
                // checks them first.
                directoryRoots + archiveRoots
            }

            12 -> {

                val holder = captured as Any
                val name = FrameworkSQLiteInternals.name(holder)
                val context = FrameworkSQLiteInternals.context(holder)
                val helper: SQLiteOpenHelper
                // Only a named database that asks for it is placed in noBackupFilesDir by absolute
                // path; otherwise the name is passed unchanged, including null.
                if (name != null && FrameworkSQLiteInternals.useNoBackupDirectory(holder)) {
                    val noBackupFilesDir = context.noBackupFilesDir
                    val absolutePath = File(noBackupFilesDir, name).absolutePath
                    helper = FrameworkSQLiteInternals.newOpenHelper(
                        context, absolutePath, FrameworkSQLiteInternals.newDBRefHolder(), FrameworkSQLiteInternals.callback(holder), FrameworkSQLiteInternals.allowDataLossOnRecovery(holder)
                    )
                } else {
                    helper = FrameworkSQLiteInternals.newOpenHelper(
                        context, name, FrameworkSQLiteInternals.newDBRefHolder(), FrameworkSQLiteInternals.callback(holder), FrameworkSQLiteInternals.allowDataLossOnRecovery(holder)
                    )
                }
                // WAL mode is applied to whichever helper was built, before it is returned.
                helper.setWriteAheadLoggingEnabled(FrameworkSQLiteInternals.writeAheadLoggingEnabled(holder))
                helper
            }

            13 -> {

                AppContextHolder.application()!!
                synchronized(SharedRepository.lock) {
                    SharedRepository.instance ?: SharedRepository().also { SharedRepository.instance = it }
                }
            }

            14 -> {

                // Returns the saved-state-handles view model held by the owner's store.
                androidx.lifecycle.TasksTwoAccess.getSavedStateHandlesVM(captured as ViewModelStoreOwner)
            }

            15 -> {

                // Same shared instance as the inline lock blocks, but with no application check
                // first.
                obtainSharedRepository()
            }

            16 -> {

                // The supplier is called on every invoke, so each call may see a different file.
                val file = (captured as Function0<*>).invoke() as File
                val fileExtension =
                    "." + file.extension
                // check throws IllegalStateException, so "settings.preferences_pb" passes while
                // "settings.pb" or a file with no extension fails.
                check(fileExtension == "." + "preferences_pb") {
                    "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
                }

                AppContextHolder.toPath(file.absoluteFile)
            }

            17 -> {

                val version = captured as Version
                // Packs the three parts into one number ordered by major, then minor, then patch:
                // 1.2.3 gives (1 shl 64) + (2 shl 32) + 3.
                BigInteger.valueOf(version.major.toLong()).shiftLeft(32)
                    .or(BigInteger.valueOf(version.minor.toLong())).shiftLeft(32)
                    .or(BigInteger.valueOf(version.patch.toLong()))
            }

            18 -> {

                (captured as LauncherDragListener).resetLauncherMargins(true)
                Unit
            }

            19 -> {

                // Uses the container's view as the argument and discards any result.
                f_2.u((captured as FabContainer).view)
                Unit
            }

            20 -> {

                (captured as Function0<*>).invoke() as ViewModelStoreOwner
            }

            21 -> {

                val sheet = captured as DepartmentSelector
                // A fragment that is not added is left alone, so repeated calls do nothing.
                if (sheet.isAdded()) {
                    val dialog = sheet.dialog
                    if (dialog is BottomSheetDialog) {
                        // Calling getBehavior when the field is null lets the behavior be read on
                        // the next line.
                        if (dialog.behavior == null) {
                            dialog.getBehavior()
                        }
                        val hideable = dialog.behavior.isHideable
                    }
                    // Dismisses with all three flags false, whether or not the dialog is a
                    // BottomSheetDialog.
                    TasksTwoAccess.dismissInternal(sheet, false, false, false)
                }
                Unit
            }

            22 -> {

                val share = captured as Share
                // Prefers the activity and falls back to the stored context, so the authority uses
                // that context's package name, e.g. "com.app.flutter.share_provider".
                val context: Context? = share.activity
                (context ?: share.context as Context).packageName + ".flutter.share_provider"
            }

            else -> {

                // Every id outside 0 to 22, including negatives, lands here and needs a
                // StateHolder.
                StateObserver(captured as StateHolder)
            }
        }
    }
}
