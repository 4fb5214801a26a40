/*
 * Searchable dialog listing time zones. It loads the full list when its view is created and
 * scrolls to the entry whose id matches the device's default zone. On every text change it reloads
 * the list from ThemeUtils.getTimeZones with the lower-cased query. The adapter is built with this
 * fragment and is only notified after timeZones is replaced. Collapsing the search item notifies
 * it again through ToolbarExpandListener kind 0.
 */
package app.chat.ui2;

import search.SearchHelper;
import app.chatlist.MultiTypeListAdapter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.utils.LiveChatUtil;

import config.AppConfig;
import theme.ThemeUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;

public class TimeZoneSearchFragment extends DialogFragment implements SearchView.OnQueryTextListener {
    public RecyclerView recyclerView;
    public MultiTypeListAdapter zoneAdapter;
    /**
     * Each entry is a map read here by its "id" key; the whole list is replaced on each query.
     */
    public ArrayList timeZones = new ArrayList();
    public SearchHelper searchHelper;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427488, container, false);
        Toolbar toolbar = view.findViewById(2131231511);
        toolbar.setTitle(getString(2131820839));
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        LiveChatUtil.applyFontForToolbarTitle(toolbar);
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        timeZones = ThemeUtils.getTimeZones(null);
        recyclerView = view.findViewById(2131231776);
        zoneAdapter = new MultiTypeListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(zoneAdapter);
        // Stays -1 when no entry's id equals the default zone id, and that value is still passed
        // to scrollToPosition.
        int currentId = -1;
        String id = TimeZone.getDefault().getID();
        int count = timeZones.size();
        for (int i = 0; i < count; i += 1) {
            // Stops at the first entry whose "id" equals the default id, so a match at index 5
            // scrolls to row 5.
            if (id.equals(((Map) timeZones.get(i)).get("id"))) {
                currentId = i;
                break;
            }
        }
        recyclerView.scrollToPosition(currentId);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        getActivity().getMenuInflater().inflate(2131558403, menu);
        MenuItem menuItem = menu.findItem(2131230793);
        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setOnQueryTextListener(this);
        // Because it is not iconified, the field shows as soon as the item expands, and the
        // Integer.MAX_VALUE max width lets it span the toolbar.
        searchView.setIconifiedByDefault(false);
        searchView.setMaxWidth(2147483647);

        ImageView icondialog = searchView.findViewById(2131231216);
        // Zero-size layout params make this image view take no space inside the search view.
        icondialog.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) searchView.findViewById(2131231218);
        textView.setTypeface(AppConfig.getInstance().primaryTypeface);
        textView.setHint(2131820562);
        // Kind 0 refreshes the adapter when the search item collapses.
        menuItem.setOnActionExpandListener(new ToolbarExpandListener(0, this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The keyboard is hidden before going back so it does not stay open over the previous
            // screen.
            LiveChatUtil.hideKeyboard(getView());
            getActivity().onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Trimmed and lower-cased, so "  Asia " filters as "asia".
        String searchVal = query.trim().toLowerCase();
        timeZones = ThemeUtils.getTimeZones(searchVal);
        if (zoneAdapter != null) {
            zoneAdapter.notifyDataSetChanged();
        }

        // Returning false leaves the SearchView to its default handling of the change.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing here, since the list already follows each change.
        return false;
    }
}
