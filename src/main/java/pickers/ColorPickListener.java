/*
 * Single-method callback that hands the picked colour item to its listener.
 */
package pickers;

import com.zoho.livechat.android.models.e_2;

/** Told which colour the visitor picked in a colour list (app.chatlist.MultiTypeListAdapter). */
public interface ColorPickListener {
    void onColorPicked(e_2 color);
}
