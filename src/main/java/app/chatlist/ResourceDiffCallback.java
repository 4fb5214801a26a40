/*
 * Tells DiffUtil how two lists of SalesIQResource rows differ, handling four kinds: Data articles,
 * categories, departments and headers. areItemsTheSame decides identity from ids, or from kind for
 * headers. areContentsTheSame then compares the fields each row shows. getChangePayload flags the
 * one case where only an article's view count changed, so a bound row can update just that part.
 * Rows of different kinds are never treated as the same item.
 */
package app.chatlist;

import androidx.recyclerview.widget.DiffUtil;

import results.CoroutineUtils;
import ma.CategoryResource;
import ma.DepartmentResource;
import ma.HeaderResource;
import kotlin.jvm.internal.Intrinsics;

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;

import java.util.List;

public final class ResourceDiffCallback extends DiffUtil.Callback {

	public final List oldData;
	public final List newData;

	/**
	 * Both lists must be non-null, or Intrinsics throws.
	 */
	public ResourceDiffCallback(List oldData, List newData) {
		Intrinsics.checkNotNullParameter(oldData, "oldData");
		Intrinsics.checkNotNullParameter(newData, "newData");
		this.oldData = oldData;
		this.newData = newData;
	}

	@Override
	public final boolean areContentsTheSame(int oldPosition, int newPosition) {
		SalesIQResource salesIQResource = (SalesIQResource) oldData.get(oldPosition);
		SalesIQResource salesIQResource_2 = (SalesIQResource) newData.get(newPosition);
		if ((salesIQResource instanceof SalesIQResource.Data) && (salesIQResource_2 instanceof SalesIQResource.Data)) {
			// Articles match when their titles and view counts are equal, and a missing stats
			// object passes null to CoroutineUtils.orZero. With equal titles and counts of 12 and
			// 13, this returns false.
			return Intrinsics.areEqual(((SalesIQResource.Data) salesIQResource).getTitle(), ((SalesIQResource.Data) salesIQResource_2).getTitle()) && CoroutineUtils.orZero(((SalesIQResource.Data) salesIQResource).getStats() != null ? Integer.valueOf(((SalesIQResource.Data) salesIQResource).getStats().getViewed()) : null) == CoroutineUtils.orZero(((SalesIQResource.Data) salesIQResource_2).getStats() != null ? Integer.valueOf(((SalesIQResource.Data) salesIQResource_2).getStats().getViewed()) : null);
		}
		// Every pair that is not two categories is handled inside this block. Two categories fall
		// through to the comparison of name, articleCount and childCount below.
		if (!(salesIQResource instanceof CategoryResource) || !(salesIQResource_2 instanceof CategoryResource)) {
			if ((salesIQResource instanceof DepartmentResource) && (salesIQResource_2 instanceof DepartmentResource)) {
				return Intrinsics.areEqual(((DepartmentResource) salesIQResource).name, ((DepartmentResource) salesIQResource_2).name);
			}
			boolean bothHeaders = (salesIQResource instanceof HeaderResource) && (salesIQResource_2 instanceof HeaderResource);
			if (bothHeaders) {
				// Headers count as unchanged when their kind fields are equal, the same test
				// areItemsTheSame uses.
				return ((HeaderResource) salesIQResource).kind == ((HeaderResource) salesIQResource_2).kind;
			}
			// Mixed kinds, and any other resource type, never count as unchanged.
			return false;
		}
		CategoryResource oldCategory = (CategoryResource) salesIQResource;
		String oldName = oldCategory.name;
		CategoryResource newCategory = (CategoryResource) salesIQResource_2;
		return Intrinsics.areEqual(oldName, newCategory.name) && oldCategory.articleCount == newCategory.articleCount && oldCategory.childCount == newCategory.childCount;
	}

	@Override
	public final boolean areItemsTheSame(int oldPosition, int newPosition) {
		SalesIQResource salesIQResource = (SalesIQResource) oldData.get(oldPosition);
		SalesIQResource salesIQResource_2 = (SalesIQResource) newData.get(newPosition);
		// Ids are compared with Intrinsics.areEqual, so two null ids also count as the same item.
		if ((salesIQResource instanceof SalesIQResource.Data) && (salesIQResource_2 instanceof SalesIQResource.Data)) {
			return Intrinsics.areEqual(((SalesIQResource.Data) salesIQResource).getId(), ((SalesIQResource.Data) salesIQResource_2).getId());
		}
		if ((salesIQResource instanceof CategoryResource) && (salesIQResource_2 instanceof CategoryResource)) {
			return Intrinsics.areEqual(((CategoryResource) salesIQResource).id, ((CategoryResource) salesIQResource_2).id);
		}
		if ((salesIQResource instanceof DepartmentResource) && (salesIQResource_2 instanceof DepartmentResource)) {
			return Intrinsics.areEqual(((DepartmentResource) salesIQResource).id, ((DepartmentResource) salesIQResource_2).id);
		}
		boolean bothHeaders = (salesIQResource instanceof HeaderResource) && (salesIQResource_2 instanceof HeaderResource);
		if (bothHeaders) {
			return ((HeaderResource) salesIQResource).kind == ((HeaderResource) salesIQResource_2).kind;
		}
		return false;
	}

	@Override
	public final Object getChangePayload(int oldPosition, int newPosition) {
		SalesIQResource salesIQResource = (SalesIQResource) oldData.get(oldPosition);
		SalesIQResource salesIQResource_2 = (SalesIQResource) newData.get(newPosition);
		// A payload is built only for two articles with equal titles and different view counts.
		// Any other change, including a title change, returns null, and the row is bound again
		// without a payload.
		if ((salesIQResource instanceof SalesIQResource.Data) && (salesIQResource_2 instanceof SalesIQResource.Data) && Intrinsics.areEqual(((SalesIQResource.Data) salesIQResource).getTitle(), ((SalesIQResource.Data) salesIQResource_2).getTitle()) && CoroutineUtils.orZero(((SalesIQResource.Data) salesIQResource).getStats() != null ? Integer.valueOf(((SalesIQResource.Data) salesIQResource).getStats().getViewed()) : null) != CoroutineUtils.orZero(((SalesIQResource.Data) salesIQResource_2).getStats() != null ? Integer.valueOf(((SalesIQResource.Data) salesIQResource_2).getStats().getViewed()) : null)) {
			return com.bumptech.glide.c_2.o(ResourceChangeType.ViewsCount);
		}
		return null;
	}

	@Override
	public final int getNewListSize() {
		return newData.size();
	}

	@Override
	public final int getOldListSize() {
		return oldData.size();
	}
}
