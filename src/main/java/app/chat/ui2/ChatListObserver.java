/*
 * Observer that feeds each emitted chat list into the ChatController's adapter and redraws it,
 * notifies a SalesIQActivity host, and then rebuilds the options menu when the pager shows the
 * Conversations tab. The menu step is skipped while the SalesIQ menu is selected, when no activity
 * is attached, or when there are no tabs.
 */
package app.chat.ui2;

import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity;
import com.zoho.livechat.android.ui.customviews.CustomViewPager;
import com.zoho.salesiqembed.Tab;

import app.chatlist.ChatListAdapter;
import uikit.SalesIQBinding;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public final class ChatListObserver implements androidx.lifecycle.Observer {

    public final ChatController fragment;

    public ChatListObserver(ChatController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // The emitted value must be a List; anything else throws ClassCastException here.
        List it = (List) obj;
        ChatController chatFrag = fragment;
        ChatListAdapter adapter = chatFrag.adapter;
        adapter.chats = it;
        adapter.notifyDataSetChanged();
        if (chatFrag.getActivity() instanceof SalesIQActivity) {
            ((SalesIQActivity)chatFrag.getActivity()).onChatListChanged();
        }
        if (chatFrag.salesIqMenuSelected || chatFrag.getActivity() == null) return;
        ArrayList tabs = ToastUtil.getTabs();
        // An empty tab list returns before the current pager index is looked up in it.
        if (tabs.isEmpty()) return;
        Tab conversationsTab = Tab.Conversations;
        ArrayList currentTabs = ToastUtil.getTabs();
        // From here the host is cast to SalesIQActivity without a check.
        SalesIQActivity activity = (SalesIQActivity)chatFrag.getActivity();
        SalesIQBinding binding = activity.binding;
        // Only the conversations tab needs its menu rebuilt
        if (conversationsTab == currentTabs.get(((CustomViewPager) binding.viewPager).getCurrentItem())) {
            chatFrag.getActivity().invalidateOptionsMenu();
        }
    }
}
