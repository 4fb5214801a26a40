/*
 * Abstract Fragment with two public fields and no behaviour. Subclasses or outside code assign
 * them, and both are null until then.
 */
package lists;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chatlist.LocationAdapter;

/**
 * A screen built around a list of suggested places: its list view and the adapter that rebinds
 * the rows when the places change (app.chat.ui.TaskRunnable kind 2 scrolls the list to the top
 * and refreshes it).
 */
public abstract class ListScreen extends Fragment {
    public RecyclerView recyclerView;
    public LocationAdapter refresher;
}
