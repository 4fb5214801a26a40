/*
 * Provides a media content provider for Robolectric runs, in which an inserted item is given its
 * own file under a device-media folder beside the app's files directory. openFile hands that file
 * out, so the app writes the item's bytes through the item's uri. The start driver calls
 * newlySaved to print each item once its file holds bytes. The item values and the files sit in
 * two parallel lists indexed by id minus one, and insert, openFile and newlySaved are synchronized
 * on the provider so that the lists and the printed count change together.
 */
package start;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media store (the "media" provider, which Robolectric has none of): an
 * inserted item gets a file of its own in the device's folder, which the app then writes through
 * the item's uri. The start driver prints each item once its file holds something.
 */
public final class MediaStoreStandIn extends ContentProvider {

    /**
     * This list runs parallel to files: the item whose uri ends in id n sits at index n-1 in both
     * lists.
     */
    private final List<ContentValues> items = new ArrayList<>();
    private final List<File> files = new ArrayList<>();
    /**
     * Index of the first item not yet printed; every item before it has already been reported.
     */
    private int printed;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        File folder = new File(getContext().getFilesDir().getParentFile(), "device-media");
        folder.mkdirs();
        // The values are copied so that later changes the caller makes to its own object do not
        // alter what gets printed.
        items.add(new ContentValues(values));
        // The id prefix keeps two items with the same display name apart, for example 1_a.jpg and
        // 2_a.jpg.
        files.add(new File(folder, items.size() + "_" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
        // Ids start at 1, so the first insert returns the given uri with 1 appended.
        return ContentUris.withAppendedId(uri, items.size());
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int id = (int) ContentUris.parseId(uri);
        // An id outside 1 to the item count, including the -1 that parseId gives for a uri without
        // an id, has no file.
        if (id < 1 || id > files.size()) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(files.get(id - 1), ParcelFileDescriptor.parseMode(mode));
    }

    /** A line for each item whose file was written since the last call: its name, size, type and folder. */
    synchronized List<String> newlySaved() {
        List<String> lines = new ArrayList<>();
        // Printing stops at the first file still empty, so items are reported in insert order and
        // a written item waits behind an unwritten earlier one.
        while (printed < items.size() && files.get(printed).length() > 0) {
            ContentValues item = items.get(printed);
            lines.add("saved " + item.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) + " (" + files.get(printed).length() + " bytes, "
                    + item.getAsString(MediaStore.MediaColumns.MIME_TYPE) + ") in " + item.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            printed++;
        }
        return lines;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
