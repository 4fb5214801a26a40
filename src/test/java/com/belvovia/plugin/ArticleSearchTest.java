/*
 * Runs the knowledge base articles fragment against the harness's backend data. One test checks
 * that a search launched in the fragment's lifecycle scope runs again whenever the view model's
 * errorFlow emits a new list. The other checks that the first category row carries the article and
 * subcategory counts from the server data. Both tests attach the fragment with commitNow and then
 * idle the harness so network and coroutine work can land.
 */
package com.belvovia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.knowledgebase.ArticlesFragment;
import app.knowledgebase.SearchQueryDebouncer;
import java.util.Collections;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableSharedFlow;
import ma.CategoryResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The articles screen's search, as the home screen's search box starts it (DispatchAdapter). */
@RunWith(RobolectricTestRunner.class)
public class ArticleSearchTest {

    @Test
    public void aSearchRunsAgainOverEachNewPageOfArticlesWhileTheScreenIsStarted() throws Exception {
        // The harness is AutoCloseable, so try-with-resources closes it even when an assertion
        // fails.
        try (PluginHarness app = new PluginHarness("stubs/backend/app.json")) {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ArticlesFragment articles = new ArticlesFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, articles).commitNow();
            // The debouncer is the coroutine body, launched with the default start in the
            // fragment's lifecycle scope with the query "help". After a second of idling, the
            // fragment's errorJob must be active.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(articles), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new SearchQueryDebouncer("help", articles));
            PluginHarness.idle(1000);
            assertTrue(articles.errorJob.isActive());

            // The current search job is kept so it can be compared by identity after the new page
            // arrives.
            Job search = articles.getViewModel().searchJob;
            ((MutableSharedFlow) articles.getViewModel().errorFlow.getValue()).tryEmit(Collections.emptyList());
            PluginHarness.idle(200);
            assertNotSame(search, articles.getViewModel().searchJob);
        }
    }

    @Test
    public void categoryRowsCountTheArticlesAndSubcategoriesOfTheServer() throws Exception {
        try (PluginHarness app = new PluginHarness("stubs/backend/app.json")) {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ArticlesFragment articles = new ArticlesFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, articles).commitNow();
            PluginHarness.idle(1000);
            // categoryResults holds a wrapper whose value is the list. Index 0 is the first
            // category of the server data, which is expected to have one article and one
            // subcategory.
            CategoryResource gettingStarted = articles.getViewModel().categoryResults.getValue().getValue().get(0);
            assertEquals(1, gettingStarted.articleCount);
            assertEquals(1, gettingStarted.childCount);
        }
    }
}
