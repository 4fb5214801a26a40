/*
 * Shows a list of chat conversations in a fragment, with an empty-state panel and a connection
 * status bar. onCreateView gets the activity-scoped ConversationsViewModel, launches an IO
 * coroutine that loads the latest messages, and looks up the views. onViewCreated builds a
 * ChatListAdapter from a merged list for queryString and observes the view model's LiveData.
 * loadConversations launches a sync coroutine, and timer ticks, pauses and refresh callbacks all
 * route into it. onResume and onPause register and unregister a local broadcast receiver, and both
 * cancel every timer in pendingTasks. updateEmptyState reads the adapter and the views, so it can
 * only run after both onCreateView and onViewCreated.
 */
package app.chat.ui2;

import app.listeners.ActionRunner;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.broadcast.MultiEventReceiver;

import app.chatlist.ChatListAdapter;

import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity;
import com.zoho.livechat.android.modules.conversations.ui.ConversationsViewModel;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;

import config.AppConfig;

import app.connection.ConnectionManager;
import app.connection.ConnectionStatus;

import app.chat.launch.ConversationsSyncCoroutineKt;
import app.chat.launch.LoadLatestMessagesCoroutineKt;
import app.chat.launch.MergeConversationsCoroutineKt;

import listeners.ChatListListener;

import app.util.ToastUtil;

import tasks.SafeTask;

import theme.ThemeUtils;

import timers.ChatTimer;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import java.util.HashMap;
import java.util.List;

public class ChatController extends BaseLocaleFragment implements ChatListListener {

    public RecyclerView recyclerView;
    public ChatListAdapter adapter;
    public ScrollView emptyView;
    public LinearLayout listContainer;
    public TextView emptyText;
    public ImageView emptyIcon;
    public ConversationsViewModel viewModel;
    public TextView connectionStatusText;
    public LinearLayout connectionBar;
    /**
     * Timers keyed by chat id. Both onResume and onPause cancel every entry and then empty the
     * map, so no timer carries over from one resume to the next.
     */
    public final HashMap<String, ChatTimer> pendingTasks = new HashMap<>();
    /**
     * Starts empty. Each load passes it to the view model, and the empty state shows a different
     * text and icon when it is non-empty.
     */
    public String queryString = "";
    /** The same map as pendingTasks: a conversation's timer by its chat id. */
    public final HashMap<String, ChatTimer> chatTimers = pendingTasks;
    /** The chat picked in the list, or null. */
    public com.zoho.livechat.android.models.SalesIQChat currentSelection;

    /**
     * Registered for local broadcasts with action "receivelivechat" in onResume and unregistered
     * in onPause, so it only receives while the fragment is resumed.
     */
    public final MultiEventReceiver connectivityReceiver = new MultiEventReceiver(6, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached; the container only supplies layout
        // parameters.
        View parentView = inflater.inflate(2131427485, container, false);
        // In a right-to-left layout the whole view is mirrored around its vertical axis. Otherwise
        // the rotation is set to 0 explicitly.
        if (ToastUtil.isRtl()) {
            parentView.setRotationY(180);
        } else {
            parentView.setRotationY(0);
        }

        // The provider is keyed by the activity, so every fragment of that activity gets this same
        // view model instance and its state.
        ConversationsViewModel model = (ConversationsViewModel) new ViewModelProvider(requireActivity()).get(ConversationsViewModel.class);
        viewModel = model;
        // Cancel the previous search job and start a new one for the current query
        String query = queryString;
        Job previousJob = model.e;
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        model.f = query;
        CoroutineScope scope = ViewModelKt.getViewModelScope(model);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // The loader runs on the IO dispatcher inside viewModelScope, so it ends when the view
        // model is cleared. The returned Job is stored in e, which is what the next onCreateView
        // cancels before launching again.
        model.e = BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> LoadLatestMessagesCoroutineKt.loadLatestMessages(model, (kotlin.coroutines.Continuation) c));

        // Every view lookup happens here. Later methods such as updateEmptyState use these fields
        // without null checks, so they must not run before onCreateView returns.
        recyclerView = parentView.findViewById(2131231478);
        emptyView = parentView.findViewById(2131231469);
        listContainer = parentView.findViewById(2131231018);
        emptyIcon = parentView.findViewById(2131231537);
        emptyText = parentView.findViewById(2131231538);
        emptyText.setTypeface(AppConfig.getTypefaces().regular);
        connectionBar = parentView.findViewById(2131231656);
        connectionStatusText = parentView.findViewById(2131231658);

        return parentView;
    }


    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        viewModel.f = queryString;
        // The first rows come straight from the returned list for the current query, so the
        // adapter has data before the LiveData emits.
        List listForAdapter = MergeConversationsCoroutineKt.mergeConversationsBlocking(viewModel, queryString);
        // One callback instance goes to the adapter for item events, and a second, separate
        // instance observes the LiveData below.
        ChatListCallback callback = new ChatListCallback(this);
        ChatListAdapter chatListAdapter = new ChatListAdapter();
        chatListAdapter.selectedChat = null;
        chatListAdapter.chats = listForAdapter;
        chatListAdapter.callbacks = callback;
        adapter = chatListAdapter;
        recyclerView.setAdapter(adapter);
        // This must follow the adapter assignment, because updateEmptyState reads
        // adapter.getItemCount().
        updateEmptyState();

        // Tells RecyclerView that adapter changes do not alter its own size, which spares it extra
        // layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        LiveData conversationsData = viewModel.d;
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        if (lifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner for " + this
                    + " when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        // Observing with the view's lifecycle owner stops updates after onDestroyView, so a
        // recreated view does not pile up observers.
        conversationsData.observe(lifecycleOwner, new ChatListCallback(this));

        // A "chat_id" argument opens that conversation in ChatActivity, passed as extra "chid".
        // The argument is removed afterwards, so a later onViewCreated does not open the same chat
        // again.
        if (getArguments() != null) {
            String id = getArguments().getString("chat_id");
            if (id != null) {
                FragmentActivity activity = this.getActivity();
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("chid", id);
                startActivity(intent);
                getArguments().remove("chat_id");
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(getActivity() != null) LocalBroadcastManager.getInstance(getActivity()).registerReceiver(connectivityReceiver, new IntentFilter("receivelivechat"));

        // Cancelling and clearing on resume as well as on pause means any timers left from before
        // start from an empty map.
        for (ChatTimer timer : pendingTasks.values()) {
            timer.cancel();
        }
        pendingTasks.clear();

        ActionRunner action = new ActionRunner(2, this);
        // The ActionRunner work is wrapped in SafeTask and handed to LiveChatUtil's executor
        // instead of being run inline.
        LiveChatUtil.submitTaskToExecutorServiceSafely(new SafeTask(this, 6, action));

    }

    @Override
    public final void refreshConversations() {
        loadConversations();
    }

    @Override
    public final boolean shouldShowMenu() {
        // Always false, so this fragment asks for no menu.
        return false;
    }

    public boolean salesIqMenuSelected = false;

    @Override
    public final void onMenuItemSelected(MenuItem item) {
        salesIqMenuSelected = false;
    }

    @Override
    public final void onMenuItemLongSelected(MenuItem item) {
        // A long press sets the flag, while a normal press clears it. When the host is a
        // SalesIQActivity, that activity is called with View.GONE.
        salesIqMenuSelected = true;

        if (this.getActivity() != null && this.getActivity() instanceof SalesIQActivity) {
            ((SalesIQActivity) this.getActivity()).t(View.GONE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if(getActivity() != null) LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(connectivityReceiver);
        for (ChatTimer timer : pendingTasks.values()) {
            timer.cancel();
        }
        pendingTasks.clear();
        // The null check lets onPause run even if onViewCreated never built the adapter. Once the
        // adapter exists, every pause starts a sync.
        if (adapter != null) {
            loadConversations();
        }
    }


    public final void updateEmptyState() {
        // The list is hidden first and made visible again only when the adapter has rows.
        recyclerView.setVisibility(View.GONE);

        if (adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
            // A non-empty query with no rows shows the no-results text and icon; an empty query
            // shows the other pair. Icons are resolved from theme attributes, so they follow the
            // current theme.
            if (!queryString.isEmpty()) {
                emptyText.setText(2131820691);
                emptyIcon.setImageResource(ThemeUtils.resolveAttribute(this.getContext(), 2130904310));
            } else {
                emptyText.setText(getString(2131820684));
                emptyIcon.setImageResource(ThemeUtils.resolveAttribute(this.getContext(), 2130904302));
            }
        }

        // The bar is hidden only when connected with network, or when neither the no-network nor
        // the connecting case applies. Example: network down while the state is CONNECTED fails
        // the first test and matches the second, so the no-network text is shown.
        connectionBar.setVisibility(View.VISIBLE);

        if (ConnectionManager.state == ConnectionStatus.CONNECTED && AppConfig.isNetworkAvailable()) {
            connectionBar.setVisibility(View.GONE);
        } else if (!AppConfig.isNetworkAvailable()) {
            connectionStatusText.setText(2131820752);
        } else if (ConnectionManager.state == ConnectionStatus.CONNECTING) {
            connectionStatusText.setText(2131821165);
        } else {
            connectionBar.setVisibility(View.GONE);
        }

    }

    public final void loadConversations() {
        ConversationsViewModel model = viewModel;
        String query = queryString;
        // The query goes into f before the launch, as in onCreateView. The Job from this launch is
        // not kept, so an earlier sync keeps running when a new one starts.
        model.f = query;
        CoroutineScope scope = ViewModelKt.getViewModelScope(model);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // query is captured at launch time, so later changes to queryString do not reach a sync
        // that is already running.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> ConversationsSyncCoroutineKt.syncConversations(model, query, (kotlin.coroutines.Continuation) c));
    }

    @Override
    public final void onTick(int number) {
        // Every tick starts a full sync; number is not used.
        loadConversations();
    }

    /** Drops the picked chat, in the list too. */
    public final void clearSelection() {
        currentSelection = null;
        if (adapter != null) {
            adapter.selectedChat = null;
            adapter.notifyDataSetChanged();
        }
    }

    /** Loads the list again once it is shown. */
    public final void updateView() {
        if (adapter != null) {
            loadConversations();
        }
    }

    public final void refreshChatList() {
        // Same as updateView: nothing is loaded until the adapter exists.
        updateView();
    }

    /** The connection changed: the connection bar and empty state are shown again. */
    public final void reconnect() {
        if (adapter != null) {
            updateEmptyState();
        }
    }
}
