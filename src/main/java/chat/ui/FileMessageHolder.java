package chat.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of an image or video message row: the preview image, the progress shown while the file
 * loads, the layout of the download button, and the chat screen that hears its file actions.
 */
public final class FileMessageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public View progressView;
    public View downloadLayout;
    /** The chat screen told about this row's file actions; null until the row is bound. */
    public Object fileListener;

    public FileMessageHolder(View itemView) {
        super(itemView);
    }
}
