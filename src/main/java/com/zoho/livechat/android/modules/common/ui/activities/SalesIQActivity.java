/*
 * Builds the home screen once in onCreate, choosing between a two-page pager and a single
 * container from settings read once. Every later refresh goes through the shown tab that i()
 * resolves. Page changes, app status changes and chat list changes all end in the same refreshes:
 * the title, the options menu rebuilt for the shown tab, and the floating button set up again in a
 * lifecycle coroutine. Back presses, window insets and the chat broadcast are wired up in onCreate
 * and onResume.
 */
package com.zoho.livechat.android.modules.common.ui.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.adapter.DispatchAdapter;
import app.broadcast.MultiEventReceiver;
import app.chat.ui2.BaseLocaleFragment;
import app.chat.ui2.ChatController;
import app.chat.ui2.ToolbarExpandListener;
import app.knowledgebase.KnowledgeBaseFragment;
import containers.ContainerFragment;
import conversations.ConversationsFragment;
import app.chat.flow2.FabVisibilityCoroutine;
import app.chat.flow2.SalesIQSetupAction;
import app.chat.flow2.TabSelectionListener;
import app.embed.ChatHelper;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import com.zoho.livechat.android.modules.core.domain.entities.Channel;
import uikit.SalesIQBinding;

/**
 * The SDK's home screen: the conversation list and the articles, as two tabs of a pager when both
 * are on, or the one that is on alone in a plain container. The toolbar's search item searches
 * the shown tab (DispatchAdapter's query listener); expanding it hides tabs and the floating
 * button and stops paging (ToolbarExpandListener).
 */
public class SalesIQActivity extends AppCompatActivity implements androidx.core.view.OnApplyWindowInsetsListener {
    /** Kind of the DispatchAdapter that listens to the search text; its query listener reads this activity. */
    private static final int SEARCH_LISTENER_KIND = 30;

    /** The screen's views; set in onCreate. */
    public SalesIQBinding binding;
    /** The same binding as {@link #binding}, under the name the tab listener reads it by. */
    public SalesIQBinding M;
    /** The last trimmed search text, so a search runs only when the text changes. */
    public String Q = "";
    /** False while the search item is expanded. */
    public boolean isSearchCollapsed = true;

    /** Reset before each article opens (ResourceHandler); nothing else reads them. */
    public Object Z;
    public boolean a0;
    /** The query handed to the shown tab, or null when no search is on. */
    public String searchQuery;

    /** The screen's state: its floating button's last refresh, the chats its button started. */
    public SalesIQViewModel viewModel;
    /** Whether the floating button may offer a chat over the articles (conversations are on). */
    public boolean isFabEnabled;

    /**
     * Set only in pager mode, in onCreate; null otherwise, which i() and conversationsFragment()
     * check for.
     */
    private HomePagerAdapter pagerAdapter;
    /** Whether this screen was built with the pager; fixed at the first ask. */
    private Boolean pagerMode;
    /**
     * The single tab, either restored by tag or newly made; it stays null in pager mode.
     */
    private BaseLocaleFragment singleFragment;
    /**
     * Hears the "receivelivechat" broadcast only while the screen is resumed; see onResume and
     * onPause.
     */
    private final MultiEventReceiver chatReceiver = new MultiEventReceiver(10, this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider returns the same view model after a configuration change, so the state
        // it holds survives rotation.
        viewModel = new ViewModelProvider(this).get(SalesIQViewModel.class);
        // Read once here; a later change to the conversation setting is not seen until the
        // activity is created again.
        isFabEnabled = LiveChatUtil.isConversationEnabled();
        binding = SalesIQBinding.inflate(getLayoutInflater());
        M = binding;
        setContentView(binding.root);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The up arrow goes through the back dispatcher, so it meets the tab callback registered
        // below just as the back key does.
        binding.toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        // The first call to r() fixes the layout mode for this instance, so every branch below
        // relies on one reading of the settings.
        if (r()) {
            pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
            // Conversations go first and articles second, at positions 0 and 1; getPosition finds
            // them by class whatever the order.
            pagerAdapter.addPage(new ConversationsFragment(), conversationsTitle());
            pagerAdapter.addPage(new KnowledgeBaseFragment(), articlesTitle());
            binding.viewPager.setAdapter(pagerAdapter);
            binding.tabLayout.setupWithViewPager(binding.viewPager);
            // Each tab has its own title, search and floating button, so they are built again on a
            // page change.
            binding.viewPager.addOnPageChangeListener(new TabSelectionListener(this));
            binding.viewPager.setVisibility(View.VISIBLE);
            binding.container.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.VISIBLE);
        } else {
            binding.viewPager.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.GONE);
            binding.container.setVisibility(View.VISIBLE);
            // A fixed tag lets a recreated activity find the fragment the manager restored,
            // instead of adding a second one over it.
            String tag = "home_single_tab";
            Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
            if (restored instanceof BaseLocaleFragment) {
                singleFragment = (BaseLocaleFragment) restored;
            } else {
                // Articles show alone only when conversations are off and articles are on; every
                // other case, including both off, shows conversations.
                boolean articlesOnly = !LiveChatUtil.isConversationEnabled() && LiveChatUtil.isArticlesEnabled();
                singleFragment = articlesOnly ? new KnowledgeBaseFragment() : new ConversationsFragment();
                // The single tab gets the launching intent's extras as its arguments; the pager's
                // pages get none.
                singleFragment.setArguments(getIntent().getExtras());
                // commitNow attaches the tab synchronously, so it is in place before the title and
                // the button are set up below.
                getSupportFragmentManager().beginTransaction().replace(binding.container.getId(), singleFragment, tag).commitNow();
            }
        }
        // On a fresh start the pager is still on its first page here, so the conversations title
        // shows first.
        updateTitle();

        // The toolbar, the tabs and the floating button (its chat and call actions) are set up
        // for the shown tab; without conversations there is nothing to start.
        t(LiveChatUtil.isConversationEnabled() ? View.VISIBLE : View.GONE);
        new SalesIQSetupAction(this, 0).invoke();

        // The back key first goes to the shown tab: the knowledge base pops its own screen stack
        // (a category, an article) before the home screen is left.
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // With no shown tab, or one whose shouldShowMenu() is false, the press is handed
                // on; otherwise this callback consumes it.
                BaseLocaleFragment current = i();
                if (current == null || !current.shouldShowMenu()) {
                    // Disabled before dispatching again, so the dispatcher skips this callback and
                    // reaches the next one or finishes the screen; without this the call would
                    // come straight back here. Enabling it afterwards keeps it for the next press.
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
            }
        });

        View rootView = getWindow().getDecorView().getRootView();
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new callbacks.FragmentCallback(19, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause as a balanced pair, so broadcasts sent while the
        // screen is paused or stopped are not received.
        LocalBroadcastManager.getInstance(this).registerReceiver(chatReceiver, new IntentFilter("receivelivechat"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatReceiver);
    }

    /** True when both tabs are on, so the pager and the tab bar are used. */
    public final boolean r() {
        // Null means not asked yet; the first answer is kept, so a later change to the settings
        // does not switch an existing screen between layouts.
        if (pagerMode == null) {
            pagerMode = LiveChatUtil.isConversationEnabled() && LiveChatUtil.isArticlesEnabled();
        }
        return pagerMode;
    }

    /** The pager's pages; null when only one tab is on. */
    public final HomePagerAdapter j() {
        return pagerAdapter;
    }

    /** The shown tab: the pager's current page, or the single tab. */
    public final BaseLocaleFragment i() {
        if (r() && pagerAdapter != null) {
            // fragmentAt gives null for a position outside the pages, and a page that is not a
            // BaseLocaleFragment also gives null; once the pager has instantiated the page, this
            // is the restored instance.
            Fragment page = pagerAdapter.fragmentAt(binding.viewPager.getCurrentItem());
            return page instanceof BaseLocaleFragment ? (BaseLocaleFragment) page : null;
        }
        return singleFragment;
    }

    public final BaseLocaleFragment getCurrentFragment() {
        return i();
    }

    public final BaseLocaleFragment currentFragment() {
        return i();
    }

    /** The conversations tab, where the floating button's new chat starts; null without it. */
    public final ConversationsFragment conversationsFragment() {
        if (r() && pagerAdapter != null) {
            // Without a conversations page getPosition gives -1, fragmentAt(-1) gives null, and so
            // the method returns null.
            Fragment page = pagerAdapter.fragmentAt(pagerAdapter.getPosition(ConversationsFragment.class));
            return page instanceof ConversationsFragment ? (ConversationsFragment) page : null;
        }
        return singleFragment instanceof ConversationsFragment ? (ConversationsFragment) singleFragment : null;
    }

    /** A wide screen (600 dp or more) shows the tab's content beside its list. */
    public final boolean isTabletLayout() {
        // Smallest width ignores orientation, so a device 600 dp wide and 960 dp tall counts in
        // both portrait and landscape.
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Whether a chat can be started now: chats are on and the visitor may start one. */
    public final boolean isChatActionAvailable() {
        return LiveChatUtil.isChatEnabled() && forms.ChatFormsManager.canStartChat();
    }

    /** Whether an operator of some department is online. */
    public final boolean isChatOnline() {
        // Only a department reporting Boolean.TRUE counts; with no departments the answer is
        // false.
        for (Channel.Department department : ChatHelper.getDepartments()) {
            if (department.isOnline() == Boolean.TRUE) {
                return true;
            }
        }
        return false;
    }

    /** The toolbar's title and menu, for the shown tab. */
    public final void updateToolbar() {
        updateTitle();
        invalidateOptionsMenu();
    }

    /** The tab bar shows with the pager only. */
    public final void updateTabs() {
        // In single-tab mode setTabLayoutVisibility turns this into GONE, so the tab bar never
        // shows there.
        setTabLayoutVisibility(View.VISIBLE);
    }

    /** The floating button is set up again for the shown tab (FabVisibilityCoroutine). */
    public final void updateFab() {
        // Launched in the activity's lifecycle scope, so it is cancelled when the activity is
        // destroyed; each call starts a fresh coroutine.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> {
                    Object result = new FabVisibilityCoroutine(this).run(continuation);
                    // The base button's visibility, as read after run returns, is kept on the view
                    // model so it outlives a recreation.
                    viewModel.mainFabVisible = binding.toggleFab.getBaseFab().getVisibility() == View.VISIBLE;
                    return result;
                });
    }

    /**
     * The conversation list changed (ChatListObserver): whether a chat can be started, and so the
     * floating button, may depend on the chats that are open.
     */
    public final void onChatListChanged() {
        updateFab();
    }

    /** A page was selected (TabSelectionListener): the toolbar first, then the button. */
    public final void m() {
        updateToolbar();
    }

    public final void n() {
        updateFab();
    }

    /** Shows or hides the floating button (a View visibility). */
    public final void t(int visibility) {
        if (binding != null) binding.fab.setVisibility(visibility);
    }

    public final void setSearchQuery(String query) {
        searchQuery = query;
    }

    /** The tab bar is only ever shown with the pager. */
    public final void setTabLayoutVisibility(int visibility) {
        // For example, VISIBLE asked for in single-tab mode becomes GONE; in pager mode the given
        // value is applied as it is.
        binding.tabLayout.setVisibility(r() ? visibility : View.GONE);
    }

    /**
     * Puts the toolbar back into its normal state (normal true) or into its search state: the
     * divider under it only shows in the normal state, and the toolbar lifts over the content
     * while searching.
     */
    public final void updateToolbar(boolean normal, CoordinatorLayout coordinatorLayout, MaterialToolbar toolbar, View divider) {
        divider.setVisibility(normal ? View.VISIBLE : View.GONE);
        // 4 dp of elevation converted to pixels: at a density of 2.0 that is 8 px, and 0 in the
        // normal state lays the toolbar flat.
        ViewCompat.setElevation(toolbar, normal ? 0f : getResources().getDisplayMetrics().density * 4f);
        coordinatorLayout.requestLayout();
    }

    /** Keeps the screen clear of the system bars and the keyboard. */
    public final WindowInsetsCompat applyWindowInsets(WindowInsetsCompat insets) {
        if (insets == null || binding == null) return insets;
        // The combined type gives, for each side, the larger of the system-bar and keyboard
        // insets, so with a 48 px navigation bar and an 800 px keyboard the bottom padding is 800.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
        // The top padding stays 0 while left, right and bottom follow the insets; the insets are
        // returned unconsumed, so child views still receive them.
        binding.root.setPadding(bars.left, 0, bars.right, bars.bottom);
        return insets;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return applyWindowInsets(insets);
    }

    /** The app's status changed: the menu and title are built again, and the new-chat button set up again. */
    public final void onAppStatusChanged() {
        updateTitle();
        invalidateOptionsMenu();
        updateFab();
    }

    /** Chats changed: the conversation list, where shown, loads again. */
    public final void onRefreshChat() {
        // Only a conversations container whose ChatController child already has an adapter
        // reloads; with the articles tab shown, or before that adapter exists, nothing happens.
        BaseLocaleFragment current = i();
        if (current instanceof ContainerFragment) {
            Fragment child = ((ContainerFragment) current).childFragment();
            if (child instanceof ChatController && ((ChatController) child).adapter != null) {
                ((ChatController) child).loadConversations();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs again on every invalidateOptionsMenu, so a page change rebuilds the menu for the
        // new tab and the search item appears only on tabs that offer search.
        BaseLocaleFragment current = i();
        // Search is offered on the conversation list and on the articles.
        if (current instanceof ContainerFragment || current instanceof KnowledgeBaseFragment) {
            MenuItem item = menu.add(Menu.NONE, R.id.home_search_item, Menu.NONE, getString(R.string.home_search));
            // The action bar's themed context, when there is one, styles the search field like the
            // toolbar.
            SearchView searchView = new SearchView(getSupportActionBar() != null ? getSupportActionBar().getThemedContext() : this);
            item.setActionView(searchView);
            item.setIcon(androidx.appcompat.R.drawable.abc_ic_search_api_material);
            // With COLLAPSE_ACTION_VIEW the item shows as an icon until tapped and then expands
            // into the search field; the expand listener reacts to that change.
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            item.setOnActionExpandListener(new ToolbarExpandListener(1, this));
            searchView.setOnQueryTextListener(new DispatchAdapter(SEARCH_LISTENER_KIND, this));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void supportInvalidateOptionsMenu() {
        super.supportInvalidateOptionsMenu();
        updateTitle();
    }

    private void updateTitle() {
        if (getSupportActionBar() == null) return;
        BaseLocaleFragment current = i();
        // The articles tab gets the articles title; any other tab, or none, gets the conversations
        // title.
        getSupportActionBar().setTitle(current instanceof KnowledgeBaseFragment ? articlesTitle() : conversationsTitle());
    }

    private CharSequence conversationsTitle() {
        String title = LiveChatUtil.getConversationTitle();
        // A custom title from the settings wins; with none, the string resource is used.
        return title != null ? title : getString(R.string.home_tab_conversations);
    }

    private CharSequence articlesTitle() {
        String title = LiveChatUtil.getCustomArticleTitle();
        return title != null ? title : getString(R.string.home_tab_articles);
    }
}
