/*
 * Receives the time zone picked in the search, keeps its map and writes it into the subtitle row
 * when the row exists.
 */
package app.chat.ui2;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.Map;

import search.SearchHelper;

/**
 * A screen with a time zone row: a click on the row (app.listeners.ClickActionHandler kind 6)
 * opens the time zone search over the activity, and the zone picked there comes back here, is
 * kept and shown as the row's subtitle ("gmt" and "name", as the time slot picker shows it).
 */
public class ActivityHost extends Fragment implements SearchHelper {

    /** The picked zone's map; null until one is picked. */
    public Map timeZoneInfo;

    /** The row's subtitle; null while the screen has no view. */
    public TextView subtitleView;

    @Override
    public void onUserInfo(Map timeZoneInfo) {
        // The map is stored even when the screen has no view yet.
        this.timeZoneInfo = timeZoneInfo;
        if (subtitleView != null) {
            // The subtitle joins the zone's "gmt" and "name" values with one space, each read
            // through LiveChatUtil.getString.
            subtitleView.setText(LiveChatUtil.getString(timeZoneInfo.get("gmt")) + " " + LiveChatUtil.getString(timeZoneInfo.get("name")));
        }
    }
}
