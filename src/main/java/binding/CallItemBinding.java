/*
 * A plain holder of a call row's views with no behaviour of its own. The adapter assigns every
 * field after inflating the layout and fails if a view is missing, so code that reads a filled
 * binding can rely on its fields.
 */
package binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;

/**
 * The views of a call row of the conversation list (app.chatlist.ChatListAdapter finds each in the
 * inflated call layout and fails when one is missing).
 */
public final class CallItemBinding {
    /** The row itself. */
    public ConstraintLayout root;
    /** When the call was started. */
    public MobilistenTextView dateView;
    /** The department of the call. */
    public MobilistenTextView departmentView;
    /**
     * Setting this ConstraintLayout Group's visibility sets the visibility of every view it
     * references, all together.
     */
    public Group group;
    /** The call's state (queued, ended, missed...). */
    public ImageView statusIcon;
    /** The last message of the call. */
    public MobilistenTextView messageView;
    /** The operator's or the app's name. */
    public MobilistenTextView titleView;
    /** How long ago the last message came. */
    public MobilistenTextView timeView;
    /** The operator's picture, or a placeholder. */
    public ImageView avatarView;
}
