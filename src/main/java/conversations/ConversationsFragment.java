/*
 * The tab builds a full-size FrameLayout in code, keeps that view's id in its saved state, and
 * adds the list fragment to it once. Menu events reach the list only when the newest child
 * fragment is a ChatController; otherwise they are dropped.
 */
package conversations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.chat.launch.ChatInitiator;
import app.chat.ui2.ChatController;
import containers.ContainerFragment;

/**
 * The conversations tab of the home screen: it shows the conversation list (ChatController) as
 * its child, so a search from the toolbar reaches the list through childFragment(). Menu events
 * are handed on to the list; the home screen's new-chat button starts a chat here
 * ({@link #startChat()}).
 */
public final class ConversationsFragment extends ContainerFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // A recreated tab takes back its old frame id, so the restored list finds its container.
        int savedId = savedInstanceState != null ? savedInstanceState.getInt("container_id", View.NO_ID) : View.NO_ID;
        // For example, on first creation the frame gets a generated id such as 7, which is saved
        // as container_id. After a rotation the bundle holds 7 and the frame takes it again, so
        // the restored child reattaches to the same container.
        frame.setId(savedId != View.NO_ID ? savedId : View.generateViewId());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The list is added only on first creation; after a recreation the child manager restores
        // it.
        if (savedInstanceState == null) {
            ChatController list = new ChatController();
            // The list gets the same arguments Bundle that the tab received.
            list.setArguments(getArguments());
            // commitNow adds the list before onViewCreated returns, so childFragment() finds it at
            // once. replace removes anything already in the frame.
            getChildFragmentManager().beginTransaction()
                    .replace(view.getId(), list, ChatController.class.getName())
                    .commitNow();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        View view = getView();
        // Without a view nothing is saved, and the next onCreateView generates a new id.
        if (view != null) outState.putInt("container_id", view.getId());
    }

    @Override
    public boolean shouldShowMenu() {
        return false;
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        Fragment child = childFragment();
        if (child instanceof ChatController) ((ChatController) child).onMenuItemSelected(item);
    }

    @Override
    public void onMenuItemLongSelected(MenuItem item) {
        Fragment child = childFragment();
        if (child instanceof ChatController) ((ChatController) child).onMenuItemLongSelected(item);
    }

    /**
     * Starts a new chat as the app's own new chat does (ChatInitiator): a fresh id becomes its
     * acknowledgement key and the chat screen opens on it, where the visitor's first message
     * starts the conversation at the server.
     */
    public void startChat() {
        ChatInitiator.initiateNewChat(null, null, null, null);
    }
}
