package chat.messageactions;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.viewer.SwitchLambda;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;

/**
 * The message actions bottom sheet: a list of the actions (MessageOperationData) allowed for the
 * selected message of a chat. The chat screen sets chat and selectedMessage before the actions are
 * loaded (MessageActionsLoader, MessageActionsContinuation); a picked action goes to
 * actionCallback with the selected message attached (ActionClickListener case 0), and the sheet
 * closes.
 */
public final class MessageActionsController extends BottomSheetDialogFragment {
    /** Receives the picked MessageOperationData. */
    public final Function1 actionCallback;
    /** The sheet's MessageActionAdapter, made on first use (SwitchLambda kind 1). */
    public final Lazy adapterLazy = LazyKt.lazy(new SwitchLambda(1, this));
    /** The chat the selected message belongs to. */
    public SalesIQChat chat;
    /** The message the actions apply to. */
    public Message selectedMessage;
    /** While true, no new action list is loaded (MessageActionsLoader). */
    public boolean isBusy;

    public MessageActionsController(Function1 actionCallback) {
        this.actionCallback = actionCallback;
    }

    /** The form the fragment manager re-creates a shown sheet with (a turned device, a restored process). */
    public MessageActionsController() {
        this(null);
    }

    /** The selected message, under the name the action loader reads. */
    public final Message getMessage() {
        return selectedMessage;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The sheet opens fully expanded so that every action is visible.
        dialog.setOnShowListener(new BottomSheetExpandListener());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_actions_sheet, container, false);
        RecyclerView actionList = view.findViewById(R.id.message_actions_list);
        actionList.setLayoutManager(new LinearLayoutManager(getContext()));
        actionList.setAdapter((MessageActionAdapter) adapterLazy.getValue());
        return view;
    }
}
