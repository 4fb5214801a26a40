/*
 * Holds one action row's binding and wires the row root to an ActionClickListener in case 0. It
 * passes the controller, the adapter and this holder, so each click resolves its item from the
 * holder's position at the moment of the click.
 */
package chat.messageactions;

import androidx.recyclerview.widget.RecyclerView;

import app.bindings.BindingHolder;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class MessageActionViewHolder extends RecyclerView.ViewHolder {

    public final BindingHolder binding;

    public MessageActionViewHolder(MessageActionAdapter messageActionAdapter,
                                   BindingHolder binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
        ConstraintLayout _ROOT_ = (ConstraintLayout) binding.root;
        _ROOT_.setOnClickListener(new ActionClickListener(
                messageActionAdapter.host,
                messageActionAdapter,
                this,
                0));
    }
}
