/*
 * Restyles the host activity's tab strip and action bar whenever its view pager settles on a new
 * page. onPageSelected first highlights the chosen tab, then branches on the page's fragment type.
 * A conversations page gets a conversation title and free swiping. A knowledge-base page takes its
 * title and paging flag from its nested articles screen. In either branch the other tab is drawn
 * in unselected colours, and at the end the articles screen is notified when the knowledge-base
 * tab is current.
 */
package app.chat.flow2;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity;
import com.zoho.livechat.android.ui.customviews.CustomViewPager;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.chat.ui2.BaseLocaleFragment;

import app.knowledgebase.ArticlesFragment;
import app.knowledgebase.KnowledgeBaseFragment;

import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import E2.ActivityBinding;
import E2.ThemeColorUtil;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;

import conversations.ConversationsFragment;

import com.google.android.material.tabs.TabLayout.Tab;

import config.AppConfig;
import results.CoroutineUtils;

/**
 * Holds only the host activity; every read and write in the callbacks goes through it.
 */
public final class TabSelectionListener implements OnPageChangeListener {
    public final SalesIQActivity activity;

    public TabSelectionListener(SalesIQActivity salesIQActivity) {
        this.activity = salesIQActivity;
    }

    /**
     * Scroll state and scroll offsets are ignored; only the settled page selection drives the
     * restyling.
     */
    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    /**
     * The index i is used both as the tab index and as the adapter item index, so the tabs and the
     * pager pages must keep the same order.
     */
    @Override
    public final void onPageSelected(int i) {
        SalesIQActivity salesIQActivity = this.activity;
        // The activity's m() and n() run before any restyling, followed by a menu rebuild so the
        // options match the new page.
        salesIQActivity.m();
        salesIQActivity.n();
        salesIQActivity.supportInvalidateOptionsMenu();
        ActivityBinding activityBinding = salesIQActivity.M;
        // The binding is a late-initialised property; reaching this callback before it is set
        // throws an uninitialized-property exception here instead of failing later.
        if (activityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Tab e2 = ((TabLayout) activityBinding.tabLayout).getTabAt(i);
        View view2;
        // An index with no tab, or a tab without a custom view, leaves both icon and title null,
        // and each styling step below is then skipped on its own.
        ImageView imageView = (e2 == null || (view2 = e2.getCustomView()) == null) ? null : (ImageView) view2.findViewById(R.id.tab_icon);
        View view3;
        TextView view = null;
        if (e2 != null && (view3 = e2.getCustomView()) != null) {
            view = (TextView) view3.findViewById(R.id.tab_title);
        }
        // The theme typeface is applied before the selected colours; a missing title view just
        // skips it.
        if (view != null) {
            view.setTypeface(AppConfig.getThemeConfig().typeface);
        }
        // SRC_ATOP recolours the icon's drawn pixels with the theme's selected-icon colour and
        // keeps its transparent areas.
        if (imageView != null) {
            imageView.setColorFilter(ThemeColorUtil.getColor(salesIQActivity, Integer.valueOf(R.attr.siq_chat_tab_icon_selected_color), -1.0f), PorterDuff.Mode.SRC_ATOP);
        }
        if (view != null) {
            view.setTextColor(ThemeColorUtil.getColor(salesIQActivity, Integer.valueOf(R.attr.siq_chat_tab_title_selected_color), -1.0f));
        }
        // Branches on the adapter item type; a page of any other type only gets the selected-tab
        // styling above and the steps after the branch.
        if (salesIQActivity.j().getItem(i) instanceof ConversationsFragment) {
            ActivityBinding activityBinding2 = salesIQActivity.M;
            if (activityBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((CustomViewPager) activityBinding2.viewPager).setPagingEnabled(true);
            // A non-null conversation title wins, and otherwise the string resource is shown; for
            // example, getConversationTitle() returning null falls through to the resource. With
            // no action bar, no title is set.
            if (LiveChatUtil.getConversationTitle() != null && salesIQActivity.getSupportActionBar() != null) {
                ActionBar supportActionBar = salesIQActivity.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setTitle(LiveChatUtil.getConversationTitle());
                }
            } else if (salesIQActivity.getSupportActionBar() != null) {
                ActionBar supportActionBar2 = salesIQActivity.getSupportActionBar();
                if (supportActionBar2 != null) {
                    supportActionBar2.setTitle(salesIQActivity.getString(R.string.siq_chat_conversation_title));
                }
            }
            ActivityBinding activityBinding3 = salesIQActivity.M;
            if (activityBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Only the knowledge-base tab is reset to unselected colours; if getPosition gives an
            // index with no tab, getTabAt returns null and the reset is skipped.
            Tab e3 = ((TabLayout) activityBinding3.tabLayout).getTabAt(salesIQActivity.j().getPosition(KnowledgeBaseFragment.class));
            View view4;
            if (!(e3 == null || (view4 = e3.getCustomView()) == null)) {
                ImageView imageView2 = (ImageView) view4.findViewById(R.id.tab_icon);
                if (imageView2 != null) {
                    imageView2.setColorFilter(ThemeColorUtil.getColor(salesIQActivity, Integer.valueOf(R.attr.siq_chat_tab_icon_unselected_color), -1.0f), PorterDuff.Mode.SRC_ATOP);
                }
                TextView textView = (TextView) view4.findViewById(R.id.tab_title);
                if (textView != null) {
                    textView.setTypeface(AppConfig.getThemeConfig().typeface);
                }
                if (textView != null) {
                    textView.setTextColor(ThemeColorUtil.getColor(salesIQActivity, Integer.valueOf(R.attr.siq_chat_tab_title_unselected_color), -1.0f));
                }
            }
        } else if (salesIQActivity.j().getItem(i) instanceof KnowledgeBaseFragment) {
            // The activity's i() result is used only when it is a KnowledgeBaseFragment; otherwise
            // swiping is switched off.
            BaseLocaleFragment i2 = salesIQActivity.i();
            if (i2 instanceof KnowledgeBaseFragment) {
                if (salesIQActivity.getSupportActionBar() != null) {
                    ActionBar supportActionBar3 = salesIQActivity.getSupportActionBar();
                    if (supportActionBar3 != null) {
                        ArticlesFragment findArticlesFragment = ((KnowledgeBaseFragment) i2).findArticlesFragment();
                        // The title comes from the nested articles screen's getTitle(), or from
                        // the custom article title when no articles screen is found.
                        supportActionBar3.setTitle(findArticlesFragment != null ? findArticlesFragment.getTitle() : LiveChatUtil.getCustomArticleTitle());
                    }
                }
                ActivityBinding activityBinding4 = salesIQActivity.M;
                if (activityBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The articles screen's pagingEnabled flag decides swiping; when there is no
                // articles screen, null goes through orFalse.
                ArticlesFragment findArticlesFragment2 = ((KnowledgeBaseFragment) i2).findArticlesFragment();
                ((CustomViewPager) activityBinding4.viewPager).setPagingEnabled(CoroutineUtils.orFalse(findArticlesFragment2 != null ? Boolean.valueOf(findArticlesFragment2.pagingEnabled) : null));
            } else {
                ActivityBinding activityBindingPaging = salesIQActivity.M;
                if (activityBindingPaging == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((CustomViewPager) activityBindingPaging.viewPager).setPagingEnabled(false);
            }
            ActivityBinding activityBinding5 = salesIQActivity.M;
            if (activityBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Mirrors the conversations branch: the conversations tab gets the unselected icon
            // colour, typeface and title colour.
            Tab e4 = ((TabLayout) activityBinding5.tabLayout).getTabAt(salesIQActivity.j().getPosition(ConversationsFragment.class));
            View view5;
            if (!(e4 == null || (view5 = e4.getCustomView()) == null)) {
                ImageView imageView3 = (ImageView) view5.findViewById(R.id.tab_icon);
                if (imageView3 != null) {
                    imageView3.setColorFilter(ThemeColorUtil.getColor(salesIQActivity, Integer.valueOf(R.attr.siq_chat_tab_icon_unselected_color), -1.0f), PorterDuff.Mode.SRC_ATOP);
                }
                TextView textView2 = (TextView) view5.findViewById(R.id.tab_title);
                if (textView2 != null) {
                    textView2.setTypeface(AppConfig.getThemeConfig().typeface);
                }
                if (textView2 != null) {
                    textView2.setTextColor(ThemeColorUtil.getColor(salesIQActivity, Integer.valueOf(R.attr.siq_chat_tab_title_unselected_color), -1.0f));
                }
            }
        }
        // The menu is invalidated again, after the title and paging have changed.
        salesIQActivity.invalidateOptionsMenu();
        // This runs for every selection, but it acts only when the pager's current item equals the
        // knowledge-base position. For example, with conversations at 0 and knowledge base at 1,
        // it acts only when the current item is 1.
        if (salesIQActivity.j().hasFragment(KnowledgeBaseFragment.class)) {
            ActivityBinding activityBinding6 = salesIQActivity.M;
            if (activityBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            } else if (((CustomViewPager) activityBinding6.viewPager).getCurrentItem() == salesIQActivity.j().getPosition(KnowledgeBaseFragment.class)) {
                BaseLocaleFragment i3 = salesIQActivity.i();
                if (i3 instanceof KnowledgeBaseFragment) {
                    ArticlesFragment findArticlesFragment3 = ((KnowledgeBaseFragment) i3).findArticlesFragment();
                    if (findArticlesFragment3 != null) {
                        // Passes false to onTabSelected on the topmost articles screen; nothing
                        // happens when i() is not a knowledge-base fragment or when no articles
                        // screen exists.
                        findArticlesFragment3.onTabSelected(false);
                    }
                }
            }
        }
    }

    /**
     * Intermediate scroll positions are not tracked.
     */
    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }
}
