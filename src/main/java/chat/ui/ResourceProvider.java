/*
 * Produces one object for a chat message holder on each invoke, chosen by the index fixed at
 * construction. The result is one of: a drawable looked up with the holder's context and theme, a
 * LayoutInflater, a MessageCallback, or a tinted drawable. Nothing is cached here, so every call
 * reads the owner's context again and builds its result anew. Any index outside 0 to 9 falls
 * through to the default drawable.
 */
package chat.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

import androidx.core.content.res.ResourcesCompat;

import drawable.DrawableCompat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Resource provider lambda for chat message holders.
 */
public final class ResourceProvider extends Lambda<Object> implements Function0<Object> {
    /**
     * Selects the branch that invoke takes; it cannot change after construction.
     */
    public final int index;
    public final BaseMessageViewHolder owner;

    public ResourceProvider(BaseMessageViewHolder owner, int index) {
        super(0);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        BaseMessageViewHolder holder = this.owner;
        switch (index) {
            case 0: {
                Resources res = holder.getContext().getResources();
                Resources.Theme theme = holder.getContext().getTheme();
                // The themed lookup lets theme attributes referenced inside the drawable resolve
                // against the holder's theme.
                return ResourcesCompat.getDrawable(res, 2131165384, theme);
            }
            case 1: {
                // Only case 1 takes its Resources from the host context, while still pairing them
                // with the holder's own theme.
                Resources res = holder.getHostContext().getResources();
                Resources.Theme theme = holder.getContext().getTheme();
                return ResourcesCompat.getDrawable(res, 2131165723, theme);
            }
            case 2: {
                Resources res = holder.getContext().getResources();
                Resources.Theme theme = holder.getContext().getTheme();
                return ResourcesCompat.getDrawable(res, 2131165613, theme);
            }
            case 3: {
                Resources res = holder.getContext().getResources();
                Resources.Theme theme = holder.getContext().getTheme();
                return ResourcesCompat.getDrawable(res, 2131165608, theme);
            }
            case 4: {
                Resources res = holder.getContext().getResources();
                Resources.Theme theme = holder.getContext().getTheme();
                return ResourcesCompat.getDrawable(res, 2131165399, theme);
            }
            case 5:
                // Returns an inflater for the holder's context, so layouts inflated with it use
                // that context.
                return LayoutInflater.from(holder.getContext());
            case 6:
                // Returns a new MessageCallback of variant 0, tied to this holder, on each call.
                return new MessageCallback(0, holder);
            case 7: {
                // Cases 7 to 9 each load their own drawable id. Each one is tinted with the value
                // that DrawableCompat.resolveAttrValue returns for that case's attribute id in the
                // holder's context.
                Drawable sent = DrawableCompat.getTintedDrawable(
                        holder.getContext(),
                        2131165405,
                        DrawableCompat.resolveAttrValue(holder.getContext(), 2130904412, -1.0F)
                );
                // Intrinsics.checkNotNull throws a NullPointerException when the tinted drawable
                // is null, so cases 7 to 9 never return null.
                Intrinsics.checkNotNull(sent);
                return sent;
            }
            case 8: {
                Drawable delivered = DrawableCompat.getTintedDrawable(
                        holder.getContext(),
                        2131165407,
                        DrawableCompat.resolveAttrValue(holder.getContext(), 2130904413, -1.0F)
                );
                Intrinsics.checkNotNull(delivered);
                return delivered;
            }
            case 9: {
                Drawable read = DrawableCompat.getTintedDrawable(
                        holder.getContext(),
                        2131165406,
                        DrawableCompat.resolveAttrValue(holder.getContext(), 2130904414, -1.0F)
                );
                Intrinsics.checkNotNull(read);
                return read;
            }
            // Any index outside 0 to 9, for example 10 or -1, lands here.
            default: {
                Resources res = holder.getContext().getResources();
                Resources.Theme theme = holder.getContext().getTheme();
                return ResourcesCompat.getDrawable(res, 2131165371, theme);
            }
        }
    }
}
