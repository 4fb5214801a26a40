/*
 * Shows a list of message actions as rows, each with an icon and a label taken from a
 * MessageOperationData. Rows are inflated from one layout whose icon and text views are both
 * required. Binding loads the icon drawable, tints it with a theme color and colors the label,
 * giving the Delete action its own theme color for both. Clicks are not handled here: each view
 * holder attaches its own listener, which reads the current item from items.
 */
package chat.messageactions;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Result;
import kotlin.Unit;

import app.bindings.BindingHolder;
import app.messages.MessageAction;
import theme.ThemeUtils;
import app.util.DrawableUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class MessageActionAdapter extends RecyclerView.Adapter {
    public final MessageActionsController host;
    /**
     * Raw list of MessageOperationData. MessageActionsContinuation replaces the whole list and
     * then calls notifyDataSetChanged; without a notify call the rows would not reflect a new
     * list.
     */
    public ArrayList items = new ArrayList();

    public MessageActionAdapter(MessageActionsController host) {
        super();
        this.host = host;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MessageActionViewHolder messageActionViewHolder = (MessageActionViewHolder) viewHolder;
        Object item = items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        MessageOperationData messageOperationData = (MessageOperationData) item;
        BindingHolder binding = messageActionViewHolder.binding;

        MobilistenTextView mobilistenTextView = (MobilistenTextView) binding.secondaryView;
        // The label text comes from the controller's string resources, so the controller fragment
        // must be attached when rows bind, or getString throws.
        mobilistenTextView.setText(host.getString(messageOperationData.messageOperationStringResourceId));
        ConstraintLayout _ROOT_ = (ConstraintLayout) binding.root;
        Context context = _ROOT_.getContext();
        Drawable drawable = null;
        // With no context, or if loading fails, drawable stays null and the icon is cleared below
        // instead of keeping a recycled row's old icon.
        if (context != null) {
            Object result;
            try {
                Resources resources = context.getResources();
                Resources.Theme theme = context.getTheme();
                Drawable iconToSet = ResourcesCompat.getDrawable(resources, messageOperationData.imageResourceId, theme);
                if (iconToSet != null) {
                    // mutate gives this row its own drawable state, so the color filter does not
                    // spread to other users of the same resource.
                    drawable = iconToSet.mutate();
                }
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(ThemeUtils.getThemeColor(context, 2130904457), PorterDuff.Mode.SRC_IN));
                }
                // A failure is captured as a Kotlin Result value and only logged, so a bad icon
                // resource does not stop the row from binding.
                result = Unit.INSTANCE;
            } catch (Throwable throwable) {
                result = ResultKt.createFailure(throwable);
            }

            Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (exception != null)
                LiveChatUtil.log(exception);
        }

        ((ImageView) binding.primaryView).setImageDrawable(drawable);

        // Delete gets one theme color for both text and icon. Every other action takes the default
        // text color and keeps the icon tint set above.
        if (messageOperationData.messageAction == MessageAction.Delete) {
            int colorDelete = ThemeUtils.getThemeColor(host.getContext(), 2130904301);
            ((MobilistenTextView) binding.secondaryView).setTextColor(colorDelete);
            DrawableUtils.tint(((ImageView) binding.primaryView).getDrawable(), colorDelete);
        } else {
            ((MobilistenTextView) binding.secondaryView).setTextColor(ThemeUtils.getThemeColor(_ROOT_.getContext(), 2130904456));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View itemView =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(2131427386, viewGroup, false);
        itemView.setClipToOutline(true);
        // id tracks the view currently being looked up, so when a lookup returns null the
        // exception message names that resource.
        int id = 2131231000;
        ImageView imageView = (ImageView) com.bumptech.glide.d_2.h(itemView, 2131231000);
        if (imageView != null) {
            id = 2131231862;
            ConstraintLayout _ROOT_ = (ConstraintLayout) itemView;
            MobilistenTextView mobilistenTextView = (MobilistenTextView) com.bumptech.glide.d_2.h(itemView, 2131231862);
            if (mobilistenTextView != null) {
                BindingHolder binding = new BindingHolder(_ROOT_, imageView, mobilistenTextView , 4);
                return new MessageActionViewHolder(this, binding);
            }
        }

        String resourceName = itemView.getResources().getResourceName(id);
        // Thrown when either required view is missing from the inflated layout, so the failure
        // shows up at view creation rather than later during binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
