/*
 * Remove-icon handler that renderLabels attaches to the chip it draws for the holder's
 * respondedValue. A tap toggles that value in the shared selection list. Once the list is empty,
 * it clears respondedValue so a later renderLabels does not add it back. The chips are not rebuilt
 * here.
 */
package chat.ui;

import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.ArrayList;

public final class LabelSelectListener implements View.OnClickListener{
    public final CardMessageViewHolder owner;
    public final ArrayList<Message.RespondedMessage.Value> list;
    public final Message.RespondedMessage.Value value;

    public LabelSelectListener(CardMessageViewHolder owner,ArrayList<Message.RespondedMessage.Value> list, Message.RespondedMessage.Value value){
        this.owner=owner;
        this.list=list;
        this.value=value;
    }

    @Override
    public void onClick(View view) {
        CardMessageViewHolder holder=owner;
        Message.RespondedMessage.Value selected = value;
        holder.selectedOption.notifyDataSetChanged();
        ArrayList<Message.RespondedMessage.Value> values = list;
        boolean absent = !(values.contains(selected));
        if (absent) {
            values.add(selected);
        } else {
            values.remove(selected);
        }
         boolean isEmpty = values.isEmpty();
        if (isEmpty) {
            holder.respondedValue = null;
        }
    }
}
