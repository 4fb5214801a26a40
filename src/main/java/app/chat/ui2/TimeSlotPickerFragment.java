/*
 * Dialog fragment that lets the user pick a time slot from a chat message's input card and sends
 * the choice back as a chat message. onCreateView sets up the toolbar and finds the views.
 * onActivityCreated then reads the card from the "data" argument, builds the slot groups for the
 * list and shows the time zone row when the card asks for it. The send menu action reads the
 * adapter's owner string, which it expects to be a date and a slot separated by a space. It builds
 * the payload and the display text, hands them to the chat fragment and closes the screen.
 */
package app.chat.ui2;

import app.chat.ui.ChatFragment;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.v1_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zoho.livechat.android.models.TimeSlotGroup;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import chat.ui.ItemWrapper;
import app.chatlist.MultiTypeListAdapter;
import app.listeners.ClickActionHandler;

import config.AppConfig;
import theme.ThemeUtils;
import utils.CustomTypefaceSpan;
import session.ChatSessionRegistry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class TimeSlotPickerFragment extends DialogFragment {
    /**
     * Reached through inner.viewHolder.chatActionCallback to find the chat fragment that sends the
     * chosen slot.
     */
    public ItemWrapper articleController;
    public Message.Meta.InputCard inputCard;
    public TextView titleView;
    public TextView subtitleView;
    public RelativeLayout containerLayout;
    public RecyclerView slotRecyclerView;
    /**
     * Default time zone details read by key: gmt and name for the subtitle, gmt for the payload
     * and tz_name for the sent text.
     */
    public Map timeZoneInfo;
    public MultiTypeListAdapter slotAdapter;
    /**
     * Set to today's date in dd/MM/yyyy form for single-day cards; otherwise it is taken from the
     * adapter's selection when sending.
     */
    public String selectedDate;
    public String selectedSlot;
    public Toolbar toolbar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(2131427473, container, false);
        // The toolbar found here is installed as the activity's support action bar, so the menu
        // and the up button below act through it.
        toolbar = view.findViewById(2131231511);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(ThemeUtils.getTintedDrawable(getContext(), 2131165609, ThemeUtils.getAttrColor(getContext(), 2130904463)));
        }
        containerLayout = view.findViewById(2131231774);
        titleView = view.findViewById(2131231793);
        titleView.setTypeface(AppConfig.getInstance().secondaryTypeface);
        subtitleView = view.findViewById(2131231791);
        subtitleView.setTypeface(AppConfig.getInstance().primaryTypeface);
        slotRecyclerView = view.findViewById(2131231769);
        // Without this call, onCreateOptionsMenu and the send action are never called for this
        // fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseBundle bundle = getArguments();
        if(bundle != null) {
            // The card arrives as JSON in the "data" argument; if the argument, the meta or its
            // input card is missing, no adapter is ever set and the list stays empty.
            Message.Meta meta = (Message.Meta) ChatSessionRegistry.fromJson(AppConfig.gson, bundle.getString("data"), Message.Meta.class);
            if(meta != null && meta.getInputCard() != null) {
                inputCard = meta.getInputCard();
                String label = inputCard.getLabel();
                if(label == null) {
                    toolbar.setTitle(2131820862);
                } else {
                    toolbar.setTitle(label);
                }
                // The toolbar's title view exists as a child only after setTitle, so the typeface
                // is applied to its TextView children after the title is set.
                int count = toolbar.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = toolbar.getChildAt(i);
                    if (child instanceof TextView) {
                        ((TextView) child).setTypeface(AppConfig.getInstance().primaryTypeface);
                    }
                }
                ArrayList<TimeSlotGroup> slots = new ArrayList<>();
                // Single-day cards carry a plain JSON array of slots, grouped under today's date.
                // Other cards carry an object whose keys are dates and whose values are slot
                // arrays, giving one group per key, so two date keys give two groups. Time slots
                // of the wrong JSON shape are ignored.
                if(cardType() == Message.e_2.WidgetTimeslots) {
                    selectedDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());

                    if(inputCard.getTimeSlots() != null && inputCard.getTimeSlots() instanceof JsonArray) {
                        slots.add(new TimeSlotGroup(selectedDate, inputCard.getTimeSlots().getAsJsonArray()));
                    }
                } else {
                    if(inputCard.getTimeSlots() != null && inputCard.getTimeSlots() instanceof JsonObject) {
                        Iterator<Map.Entry<String, JsonElement>> iterator = inputCard.getTimeSlots().getAsJsonObject().entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, JsonElement> entry = iterator.next();
                            slots.add(new TimeSlotGroup(entry.getKey(), entry.getValue().getAsJsonArray()));
                        }
                    }
                }
                MultiTypeListAdapter adapter = new MultiTypeListAdapter(1);
                // The empty owner string means nothing is picked yet; the send action treats a
                // non-empty owner as the chosen date and slot.
                adapter.owner = "";
                adapter.data = slots;
                slotAdapter = adapter;
                slotRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                slotRecyclerView.setAdapter(slotAdapter);
                if(Boolean.TRUE.equals(inputCard.isTimeZone())) {
                    containerLayout.setVisibility(View.VISIBLE);
                    titleView.setText(2131820839);

                    timeZoneInfo = ThemeUtils.getDefaultTimeZone();
                    String subtitle = LiveChatUtil.getString(timeZoneInfo.get("gmt")) + " " + LiveChatUtil.getString(timeZoneInfo.get("name"));
                    subtitleView.setText(subtitle);
                    containerLayout.setOnClickListener(new ClickActionHandler(8, this));
                } else {
                    containerLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only this fragment's inflated items in the menu.
        menu.clear();
        getActivity().getMenuInflater().inflate(2131558401, menu);
        Typeface face = AppConfig.getInstance().primaryTypeface;
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan(face);
        if(getContext() != null) {
            // Only the first menu item is retitled; the span covers the whole string, so the
            // entire title uses the primary typeface.
            SpannableString newTitle = new SpannableString(getContext().getString(2131820842));
            newTitle.setSpan(typefaceSpan, 0, newTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            MenuItem item = menu.getItem(0);
            item.setTitle(newTitle);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == 2131231750) {
            // Sending is refused by returning false only when the date or slot is unset and the
            // adapter has no selection; either source is enough to continue.
            if((selectedDate == null || selectedSlot == null) && (slotAdapter == null || ((String) slotAdapter.owner).length() <= 0)) {
                return false;
            }
            Hashtable<String, String> textToSend = new Hashtable<>();
            if(Boolean.TRUE.equals(inputCard.isTimeZone())) {
                textToSend.put("tz", LiveChatUtil.getString(timeZoneInfo.get("gmt")));
            }
            if (slotAdapter != null && ((String) slotAdapter.owner).length() > 0) {
                // An owner of "D S" splits into date D and slot S; single-day cards keep today's
                // date and take only the slot.
                String[] split = ((String) slotAdapter.owner).split(" ");
                if(cardType() != Message.e_2.WidgetTimeslots) {
                    selectedDate = split[0];
                }
                selectedSlot = split[1];
            }


            String spannedText;
            // Single-day cards send the bare slot and show it in upper case; other cards put the
            // date first, so date D and slot 9am give the payload "D 9am" and the text "D 9AM".
            if(cardType() == Message.e_2.WidgetTimeslots) {
                textToSend.put("slot", selectedSlot);
                spannedText = selectedSlot.toUpperCase();
            } else {
                textToSend.put("slot", selectedDate + " " + selectedSlot);
                spannedText = selectedDate + " " + selectedSlot.toUpperCase();
            }
            // With the time zone row in use, the text gains a comma and the zone's tz_name, while
            // the payload carries its gmt value under tz.
            if(Boolean.TRUE.equals(inputCard.isTimeZone())) {
                spannedText = spannedText + ", " + LiveChatUtil.getString(timeZoneInfo.get("tz_name"));
            }
            Message.e_2 type = cardType();
            String json = v1_2.w(textToSend);
            // If the chat fragment cannot be reached, the message is dropped but the screen still
            // closes.
            ChatFragment chatFragment = articleController.inner.viewHolder.chatActionCallback;
            if (chatFragment != null) {
                chatFragment.sendTextMessage(spannedText, type, json, null);
            }
            getActivity().onBackPressed();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is removed here because the window feature has to be requested before the
        // dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    /** The input card's type as a message type (the one whose text it is), or null. */
    private Message.e_2 cardType() {
        // Scans every type on each call, and the send action calls this two or three times; a null
        // card type matches nothing and yields null, which takes the branches for cards that are
        // not single-day.
        for (Message.e_2 type : Message.e_2.values()) {
            if (type.getStringValue().equals(inputCard.getType())) return type;
        }
        return null;
    }
}
