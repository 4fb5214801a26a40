/*
 * Lists a chat's departments as buttons in a RecyclerView, one row per entry of departments, each
 * with a round marker whose colour shows whether that department is online. onCreateViewHolder
 * inflates view_button, themes its background once and caches the container, label and divider
 * views on a ButtonViewHolder. onBindViewHolder then fills in only that row's text, marker colour
 * and click handler. The owning BaseMessageViewHolder supplies the inflater, context and corner
 * radius and is handed to each click listener, so the adapter keeps no state beyond the owner and
 * the list.
 */
package chat.ui;

import results.CoroutineUtils;
import dimens.DimenUtils;
import theme.ThemeUtils;
import themes.ThemeColors;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.modules.core.domain.entities.Channel;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DepartmentAdapter extends RecyclerView.Adapter {
    /**
     * Supplies the inflater and context used to build rows, and is passed to each
     * DepartmentClickListener.
     */
    public final BaseMessageViewHolder owner;
    /**
     * May be null; every read checks for that, and getItemCount then passes null on to safeSize.
     */
    public final List<Channel.Department> departments;

    public DepartmentAdapter(BaseMessageViewHolder owner, List<Channel.Department> departments) {
        this.owner = owner;
        this.departments = departments;
    }

    @Override
    public int getItemCount() {
        List<Channel.Department> list = this.departments;
        return CoroutineUtils.safeSize(list != null ? Integer.valueOf(list.size()) : null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ButtonViewHolder buttonViewHolder = (ButtonViewHolder) holder;
        List<Channel.Department> list = this.departments;
        // With a null list the department is null, yet the label, marker and listener below are
        // still set, just from a null department.
        Channel.Department department = list != null ? list.get(position) : null;
        // The name goes through LiveChatUtil.unescapeHtml first; if that gives null, the raw name
        // is used instead, so a null department leaves the label with null text.
        String name = LiveChatUtil.unescapeHtml(department != null ? department.getName() : null);
        TextView textView = buttonViewHolder.labelView;
        if (name != null) {
            textView.setText(name);
        } else {
            textView.setText(department != null ? department.getName() : null);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 1 is GradientDrawable.OVAL, so the divider view is drawn as a filled oval in the
        // colour chosen below.
        gradientDrawable.setShape(1);
        // isOnline is a Boolean compared with TRUE, so null counts as offline and gets the
        // inactive colour just as false does.
        if (department != null ? Intrinsics.areEqual(department.isOnline(), Boolean.TRUE) : false) {
            gradientDrawable.setColor(ThemeColors.getColor(this.owner.getContext(), Integer.valueOf(R.attr.operatorActiveBgColor), -1.0f));
        } else {
            gradientDrawable.setColor(ThemeColors.getColor(this.owner.getContext(), Integer.valueOf(R.attr.operatorInActiveBgColor), -1.0f));
        }
        buttonViewHolder.divider.setBackground(gradientDrawable);
        // A new listener is set on every bind because a recycled row would otherwise keep the
        // previous department's listener.
        buttonViewHolder.container.setOnClickListener(new DepartmentClickListener(this.owner, department, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        BaseMessageViewHolder baseMessageViewHolder = this.owner;
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = baseMessageViewHolder.getInflater().inflate(R.layout.view_button, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        ButtonViewHolder buttonViewHolder = new ButtonViewHolder(view);
        View backgroundView = view.findViewById(R.id.background);
        Intrinsics.checkNotNullExpressionValue(backgroundView, "findViewById(...)");
        // The row background is built once per holder, not per bind, since it depends only on
        // theme values: the disabled-box colour, the shared corner radius, a 1.5 dp size and the
        // enabled action-button colour.
        int boxColor = ThemeColors.getColor(baseMessageViewHolder.getContext(), Integer.valueOf(R.attr.transferChatDisableBox), -1.0f);
        ((LinearLayout) backgroundView).setBackground(ThemeUtils.createBackground(BaseMessageViewHolder.getCornerRadius(), boxColor, DimenUtils.dpToPx(1.5f), ThemeColors.getColor(baseMessageViewHolder.getContext(), Integer.valueOf(R.attr.chatActionButtonBgEnable), -1.0f)));
        // The container is looked up by a raw resource id and cast to LinearLayout, so the layout
        // must declare it with that type.
        View containerView = view.findViewById(2131231499);
        Intrinsics.checkNotNullExpressionValue(containerView, "findViewById(...)");
        buttonViewHolder.container = (LinearLayout) containerView;
        View labelView = view.findViewById(R.id.labelView);
        Intrinsics.checkNotNullExpressionValue(labelView, "findViewById(...)");
        buttonViewHolder.labelView = (TextView) labelView;
        View dividerView = view.findViewById(R.id.divider);
        Intrinsics.checkNotNullExpressionValue(dividerView, "findViewById(...)");
        buttonViewHolder.divider = dividerView;
        return buttonViewHolder;
    }
}
