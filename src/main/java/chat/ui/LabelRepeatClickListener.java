/*
 * Remove-icon handler for one label chip drawn by the loop in RespondedLabelsBinder. It holds the
 * shared selection list and the label's index in that list. On tap it toggles that value and then
 * calls renderLabels, which rebuilds every chip with listeners whose indexes match the changed
 * list.
 */
package chat.ui;

import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.ArrayList;

public final class LabelRepeatClickListener implements View.OnClickListener{

    public final CardMessageViewHolder owner;
    public final ArrayList<Message.RespondedMessage.Value> list;
    public final int index;
    public final  RespondedLabelsBinder parent;

    public LabelRepeatClickListener(CardMessageViewHolder owner, ArrayList<Message.RespondedMessage.Value> list, int index, RespondedLabelsBinder parent){
        this.owner=owner;
        this.list=list;
        this.index=index;
        this.parent=parent;
    }

    @Override
    public void onClick(View view) {
        CardMessageViewHolder holder=owner;
        holder.selectedOption.notifyDataSetChanged();
        ArrayList<Message.RespondedMessage.Value> values = list;
        Message.RespondedMessage.Value selected = (Message.RespondedMessage.Value) values.get(index);
        boolean absent = !(values.contains(selected));
        if (absent) {
            values.add(selected);
        } else {
            values.remove(selected);
        }
        boolean isEmpty = values.isEmpty();
        // Clearing respondedValue stops renderLabels from adding it back to the now-empty list.
        if (isEmpty) {
            holder.respondedValue = null;
        }
        RespondedLabelsBinder binder=parent;
        // Each listener from before this tap is discarded along with the old chips.
        binder.renderLabels(values,binder);

    }
}
