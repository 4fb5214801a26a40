/*
 * Builds the article screen's views in code, then fills them from the article view model. The
 * title and HTML content come from its article flow. A separate collection of its sync state, kept
 * in collectionJob, deals with failed or deleted reads. The article is loaded only when an id was
 * passed and the view model holds none yet. Votes are drawn by updateVoteState, which swaps the
 * chosen icon for its selected copy and cross-fades the question and buttons into the thanks row.
 */
package app.chat.ui2;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity;
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;
import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticleViewModel;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;

/**
 * One knowledge base article: its title and content (in a web view whose links open outside),
 * and the like and dislike buttons. The article id comes in the arguments.
 */
public final class ArticleFragment extends BaseLocaleFragment {
    /**
     * The argument key for the article id. When it is missing, articleId stays null and nothing is
     * loaded.
     */
    public static final String KEY_ARTICLE_ID = "article_id";

    public String articleId;
    public ArticleViewModel articleViewModel;
    /** Set by the first vote; later taps do nothing. */
    public boolean feedbackPending;
    /**
     * The sync-state collection runs in the view's lifecycle scope, so it ends with the view even
     * if nothing cancels this job.
     */
    public Job collectionJob;

    public TextView titleView;
    public WebView contentView;
    public View feedbackQuestionView;
    public View feedbackButtonsView;
    public View thanksFeedbackView;
    public ImageView likeIcon;
    public ImageView likeIconSelected;
    public ImageView dislikeIcon;
    private ImageView dislikeIconSelected;

    public final ImageView getDislikeIconSelected() {
        return dislikeIconSelected;
    }

    /**
     * The article the view model holds now. It is null before onViewCreated and before the article
     * has arrived.
     */
    public final SalesIQResource.Data getArticleData() {
        return articleViewModel != null ? articleViewModel.article.getValue() : null;
    }

    /**
     * The host activity when it is the library's own activity type, else null; it is also null
     * while detached.
     */
    public final SalesIQActivity getHostActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof SalesIQActivity ? (SalesIQActivity) activity : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.content.Context context = requireContext();
        // 16 dp converted to pixels for this screen's density; for example, density 2.0 gives 32
        // px of padding on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Color.WHITE);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, padding, padding, padding);
        // A ScrollView takes one direct child, so every row goes into this vertical column and
        // scrolls with it.
        scrollView.addView(column);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        column.addView(titleView);
        contentView = new WebView(context);
        contentView.setWebViewClient(new UrlHandlingWebViewClient(this));
        column.addView(contentView);

        TextView question = new TextView(context);
        question.setText(R.string.article_feedback_question);
        question.setGravity(Gravity.CENTER);
        feedbackQuestionView = question;
        column.addView(question);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        // The selected icons (with the vote's count) stay in the thanks row that fades in, as the
        // buttons fade out and go.
        LinearLayout thanks = new LinearLayout(context);
        thanks.setGravity(Gravity.CENTER);
        // Each vote has two icons. The plain one sits in the buttons row and is visible. A
        // selected copy sits in the thanks row and stays gone until a vote. Up arrows are for
        // like, down arrows for dislike.
        likeIcon = icon(buttons, android.R.drawable.arrow_up_float, View.VISIBLE);
        likeIconSelected = icon(thanks, android.R.drawable.arrow_up_float, View.GONE);
        dislikeIcon = icon(buttons, android.R.drawable.arrow_down_float, View.VISIBLE);
        dislikeIconSelected = icon(thanks, android.R.drawable.arrow_down_float, View.GONE);
        likeIconSelected.setColorFilter(Color.BLUE);
        dislikeIconSelected.setColorFilter(Color.BLUE);
        likeIcon.setContentDescription(getString(R.string.article_like));
        dislikeIcon.setContentDescription(getString(R.string.article_dislike));
        // Listener kind 0 is the like and kind 1 the dislike. Both share one listener class that
        // holds this fragment.
        likeIcon.setOnClickListener(new FeedbackClickListener(this, 0));
        dislikeIcon.setOnClickListener(new FeedbackClickListener(this, 1));
        feedbackButtonsView = buttons;
        column.addView(buttons);
        TextView thanksText = new TextView(context);
        thanksText.setText(R.string.article_feedback_thanks);
        thanks.addView(thanksText);
        thanks.setVisibility(View.GONE);
        thanksFeedbackView = thanks;
        column.addView(thanks);
        return scrollView;
    }

    /**
     * Adds a 48 dp square image view with the given drawable and starting visibility to the row,
     * and returns it so the caller can keep it in a field.
     */
    private static ImageView icon(LinearLayout row, int drawable, int visibility) {
        ImageView view = new ImageView(row.getContext());
        view.setImageResource(drawable);
        view.setVisibility(visibility);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, row.getResources().getDisplayMetrics());
        row.addView(view, new LinearLayout.LayoutParams(size, size));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        articleId = arguments != null ? arguments.getString(KEY_ARTICLE_ID) : null;
        // The view model is scoped to this fragment, so it outlives view rebuilds, and its article
        // may already be set when the view comes back.
        articleViewModel = new ViewModelProvider(this).get(ArticleViewModel.class);
        // The article's state: a failed or deleted read ends the collection (a deleted article
        // also closes the screen).
        collectionJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> FlowKt.filterNotNull(articleViewModel.syncState).collect(new ArticleStateCollector(this), continuation));
        // Null values are filtered out, so the title and content only change once an article has
        // arrived.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> FlowKt.filterNotNull(articleViewModel.article).collect((data, cont) -> {
                    SalesIQResource.Data article = (SalesIQResource.Data) data;
                    titleView.setText(article.getTitle());
                    // Null content is loaded as an empty page. With no base URL, relative links in
                    // the HTML have nothing to resolve against.
                    contentView.loadDataWithBaseURL(null, article.getContent() == null ? "" : article.getContent(), "text/html", "utf-8", null);
                    return Unit.INSTANCE;
                }, continuation));
        // Skipping the load when an article is already held avoids a second request. When the view
        // is rebuilt over the same view model, the collector above shows the held article again.
        if (articleId != null && articleViewModel.article.getValue() == null) {
            articleViewModel.load(articleId);
        }
    }

    /**
     * Shows the vote: the chosen icon turns to its selected form (in the thanks row) with the new
     * count, the question and buttons fade out and the thanks fade in.
     */
    public final void updateVoteState(ImageView icon, ImageView selectedIcon, boolean disliked, int count) {
        // Either icon may be null; a null icon is skipped.
        if (icon != null) {
            icon.setVisibility(View.GONE);
        }
        if (selectedIcon != null) {
            selectedIcon.setVisibility(View.VISIBLE);
            selectedIcon.setContentDescription(String.valueOf(count));
        }
        // All three fades last 300 ms and start together. Each gets its own
        // FeedbackAnimatorListener kind: 0 for the buttons, 1 for the question, 2 for the thanks
        // row.
        feedbackButtonsView.animate().alpha(0f).setDuration(300).setListener(new FeedbackAnimatorListener(this, 0)).start();
        feedbackQuestionView.animate().alpha(0f).setDuration(300).setListener(new FeedbackAnimatorListener(this, 1)).start();
        thanksFeedbackView.animate().alpha(1f).setDuration(300).setListener(new FeedbackAnimatorListener(this, 2)).start();
    }

    @Override
    public boolean shouldShowMenu() {
        return false;
    }
}
