/*
 * Keeps two lists: resources holds every row handed in, and shown holds what refresh keeps after
 * the tab filter and the empty-state switch. Every change path (setResources, update) ends in
 * refresh, which swaps shown and tells RecyclerView what moved, through DiffUtil or a full redraw.
 * getItemViewType maps each shown row to a ResourceItemType ordinal, onCreateViewHolder builds
 * that type's views in code, and onBindViewHolder fills them and sends taps to handler.
 */
package app.chatlist;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;

import java.util.ArrayList;
import java.util.List;

import app.knowledgebase.ResourceHandler;
import chat.ui.ResourceViewHolder;
import ma.CategoryResource;
import ma.DepartmentResource;
import ma.HeaderResource;

/**
 * The knowledge base list: section headers, departments, categories and articles. The articles
 * tab and the subcategories tab choose which kinds are shown; with showEmptyState nothing is
 * listed (the screen shows its empty view instead). A tap hands the row to the handler.
 */
public final class ResourcesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ResourceHandler handler;
    /** Every row given with setResources, before the tab filter. */
    private List<SalesIQResource> resources = new ArrayList<>();
    /** The rows shown. */
    private List<SalesIQResource> shown = new ArrayList<>();
    /**
     * Read by refresh; setting either field directly shows only after the next refresh.
     */
    public boolean showArticles = true;
    public boolean showSubCategories = true;
    private boolean showEmptyState;

    public ResourcesAdapter(ResourceHandler handler) {
        this.handler = handler;
    }

    public final boolean getShowEmptyState() {
        return showEmptyState;
    }

    /**
     * Only stores the flag; the rows change on the next refresh, which update and setResources
     * both run.
     */
    public final void setShowEmptyState(boolean showEmptyState) {
        this.showEmptyState = showEmptyState;
    }

    public final List<SalesIQResource> getResources() {
        return resources;
    }

    /** Replaces the rows and shows the change. */
    public final void setResources(List<? extends SalesIQResource> list) {
        // Copies the list, so later changes to the caller's list don't change the rows; null
        // counts as empty.
        resources = list == null ? new ArrayList<>() : new ArrayList<>(list);
        refresh(false);
    }

    /**
     * Sets the tab filter and the rows; a null argument keeps the current value. The mask tells
     * which arguments were left out by the caller (bit 0 showArticles, bit 1 showSubCategories,
     * bit 2 resources, bit 3 showEmptyState) and counts them as null.
     */
    public static void update(ResourcesAdapter adapter, Boolean showArticles, Boolean showSubCategories,
                              List<? extends SalesIQResource> list, Boolean showEmptyState, int mask) {
        // Flags are set before the rows so the single refresh below already uses them. Example:
        // mask 4 with a list given ignores the list and refreshes the current rows with the new
        // flags.
        if ((mask & 1) == 0 && showArticles != null) adapter.showArticles = showArticles;
        if ((mask & 2) == 0 && showSubCategories != null) adapter.showSubCategories = showSubCategories;
        if ((mask & 8) == 0 && showEmptyState != null) adapter.showEmptyState = showEmptyState;
        if ((mask & 4) == 0 && list != null) {
            adapter.setResources(list);
        } else {
            adapter.refresh(false);
        }
    }

    /** Recomputes the rows shown; with all, every row is redrawn rather than only the changes. */
    public final void refresh(boolean all) {
        List<SalesIQResource> next = new ArrayList<>();
        // With the empty state on, next stays empty and every row leaves the list.
        if (!showEmptyState) {
            for (SalesIQResource resource : resources) {
                boolean article = resource instanceof SalesIQResource.Data;
                boolean category = resource instanceof CategoryResource;
                // Articles follow showArticles, categories follow showSubCategories, and every
                // other kind (headers, departments) is always kept. Example: with showArticles
                // false, [header, article, department] becomes [header, department].
                if ((article && showArticles) || (category && showSubCategories) || (!article && !category)) {
                    next.add(resource);
                }
            }
        }
        List<SalesIQResource> old = shown;
        // shown is swapped before the updates are dispatched, so getItemCount and binding already
        // read the new rows when RecyclerView reacts.
        shown = next;
        if (all) {
            notifyDataSetChanged();
        } else {
            // DiffUtil runs ResourceDiffCallback over the old and new lists and sends only the
            // inserts, removals, moves and changes it finds.
            DiffUtil.calculateDiff(new ResourceDiffCallback(old, next)).dispatchUpdatesTo(this);
        }
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public int getItemViewType(int position) {
        SalesIQResource resource = shown.get(position);
        if (resource instanceof SalesIQResource.Data) return ResourceItemType.Resource.ordinal();
        if (resource instanceof CategoryResource) return ResourceItemType.ResourceCategory.ordinal();
        if (resource instanceof DepartmentResource) return ResourceItemType.ResourceDepartment.ordinal();
        // Anything not an article, category or department is drawn as a section header.
        return ResourceItemType.ResourceHeaderItem.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 14dp in pixels for this screen, e.g. 28px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        if (viewType == ResourceItemType.Resource.ordinal()) {
            // Article rows get a ResourceViewHolder with a title and a stats line, and the
            // adapter's handler is handed to it.
            ResourceViewHolder holder = new ResourceViewHolder(row);
            holder.imageView = new ImageView(context);
            holder.titleView = new MobilistenTextView(context);
            holder.statsView = new MobilistenTextView(context);
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.statsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            row.addView(holder.titleView);
            row.addView(holder.statsView);
            holder.handler = handler;
            return holder;
        }
        // Every other type is a row with one label at child index 0, which onBindViewHolder reads
        // back; headers get 13sp text, categories and departments 15sp.
        TextView label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewType == ResourceItemType.ResourceHeaderItem.ordinal() ? 13 : 15);
        row.addView(label);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SalesIQResource resource = shown.get(position);
        if (holder instanceof ResourceViewHolder) {
            ResourceViewHolder resourceHolder = (ResourceViewHolder) holder;
            // The cast holds because ResourceViewHolder is only made for the Resource type, which
            // getItemViewType gives only to SalesIQResource.Data.
            SalesIQResource.Data data = (SalesIQResource.Data) resource;
            resourceHolder.titleView.setText(data.getTitle());
            resourceHolder.bindStats(data);
        } else {
            TextView label = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
            if (resource instanceof CategoryResource) {
                CategoryResource category = (CategoryResource) resource;
                // Example: a category named Billing with 4 articles reads "Billing (4)".
                label.setText(category.name + " (" + category.articleCount + ")");
            } else if (resource instanceof DepartmentResource) {
                label.setText(((DepartmentResource) resource).name);
            } else if (resource instanceof HeaderResource) {
                // Any header kind other than CATEGORIES is labelled "Articles".
                label.setText(((HeaderResource) resource).kind == HeaderResource.CATEGORIES ? "Categories" : "Articles");
            }
        }
        View row = holder.itemView;
        // Set on every bind because rows are reused: the listener must capture the resource now at
        // this position.
        row.setOnClickListener(v -> handler.invoke(resource));
    }
}
