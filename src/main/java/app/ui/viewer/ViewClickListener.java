/*
 * Dispatches clicks for many unrelated views through one listener: kind picks the action and
 * target is the object it acts on, cast to the type that case expects. The actions include
 * finishing the image viewer, closing the inline form, toggling check boxes and expanding rows in
 * the chat list. Others remove a floating overlay, clear or mask text fields, open the inline chat
 * form, check a chat's status, open links, set a bottom sheet's state, collapse a fab and toggle a
 * bubble. A target of the wrong type for its kind throws ClassCastException at the cast.
 */
package app.ui.viewer;

import app.chat.message.MessageUtils;
import app.chat.message.ChatLayoutListener;

import app.chat.ui.ChatFragment;
import app.chat.ui.ChatStatusCoroutineKt;
import app.chat.ui.ChatCallbacks;


import app.dorveno.CheckBoxItemHolder;
import app.dorveno.CheckBoxOptionHolder;
import app.dorveno.ChatFormController;

import app.animation.CallViewHolder;
import app.listeners.ActivityHolder;
import app.scopes.ChatStateHub;
import app.chatlist.ChatListAdapter;
import app.embed.ChatHelper;

import fab.FabContainer;

import inputfield.ClearTextIconHandler;
import inputfield.DropdownIconHandler;
import inputfield.TextFieldController;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import support.ObjectHolder;
import kotlin.collections.CollectionsKt;
import items.BubbleItem;
import bubbles.QaViewerBubbleView;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.activities.MobilistenImageViewerActivity;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;

import chat.ui.ChatEndedMessageHolder;
import chat.ui.ClosedMessageHolder;
import chat.ui.ArticleCardHolder;

import java.util.Iterator;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class ViewClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Any value outside 0 to 16 falls to the default branch, which
     * expects a QaViewerBubbleView.
     */
    public final int kind;
    /**
     * The object the action works on; the type it must have depends on kind.
     */
    public final Object target;

    public ViewClickListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Stays -1 when the previously selected chat's id is not found in the adapter's list.
        int position = -1;
        int index = 0;
        // Stays null when the fragment has no chat, and is then stored as a null "chid" argument
        // for the form.
        String chid = null;
        Object obj = this.target;
        switch (kind) {
            // Finishes the viewer through the support transition call, which plays any
            // shared-element return transition set up for it.
            case 0:
                ((MobilistenImageViewerActivity)obj).supportFinishAfterTransition();
                return;
            case 1:
                ((ChatFormController)obj).close();
                return;
            case 2:
                CheckBoxItemHolder checkBoxItemHolder = (CheckBoxItemHolder)obj;
                CompoundButton checkBox = checkBoxItemHolder.checkBox;
                // XOR with true flips the state; setChecked then notifies any change listener
                // registered on the box.
                checkBox.setChecked(checkBox.isChecked() ^ true);
                return;
            case 3:
                CheckBoxOptionHolder checkBoxOptionHolder = (CheckBoxOptionHolder)obj;
                TextView labelView = checkBoxOptionHolder.label;
                // Toggle only when the label has no active text selection.
                if (labelView.getSelectionStart() == -1 && labelView.getSelectionEnd() == -1) {
                    CompoundButton checkBox2 = checkBoxOptionHolder.checkBox;
                    checkBox2.setChecked(checkBox2.isChecked() ^ true);
                }
                return;
            case 4:
                CallViewHolder callViewHolder = (CallViewHolder)obj;
                Intrinsics.checkNotNullParameter(callViewHolder, "this$0");
                SalesIQChat salesIQChat = callViewHolder.chat;
                // Only chats whose status is 4 or 3 go on. A null chat or any other status returns
                // without touching the selection.
                if (salesIQChat == null || salesIQChat.getStatus() != 4) {
                    SalesIQChat salesIQChat3 = callViewHolder.chat;
                    if (salesIQChat3 == null || salesIQChat3.getStatus() != 3) {
                        ChatHelper chatHelper = ChatHelper.INSTANCE;
                        return;
                    }
                }
                // listHolder carries the adapter in value and its RecyclerView in view.
                ObjectHolder wrapper = callViewHolder.listHolder;
                SalesIQChat salesIQChat4 = callViewHolder.chat;
                ChatListAdapter chatListAdapter = (ChatListAdapter)wrapper.value;
                SalesIQChat salesIQChat5 = chatListAdapter.selectedChat;
                // Collapse the previously selected chat's row before selecting the new one.
                if (salesIQChat5 != null && salesIQChat5.getChid() != null && !chatListAdapter.selectedChat.getChid().equals(salesIQChat4.getChid())) {
                    ViewGroup viewGroup = (ViewGroup)wrapper.view;
                    Iterable chatList = chatListAdapter.chats;
                    Intrinsics.checkNotNullParameter(chatList, "<this>");
                    // A linear search for the previously selected chat's position by chid; the
                    // first match wins.
                    Iterator iterator = chatList.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Object obj2 = iterator.next();
                        // Throws instead of letting the index wrap past Integer.MAX_VALUE.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        SalesIQChat salesIQChat6 = (SalesIQChat)obj2;
                        if (chatListAdapter.selectedChat.getChid().equals(salesIQChat6.getChid())) {
                            position = index;
                            break;
                        }
                        index++;
                    }
                    RecyclerView recyclerView = (RecyclerView)viewGroup;
                    // Only a row that is currently laid out yields a holder, so an off-screen
                    // previous row is not collapsed here.
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                    if (viewHolder instanceof CallViewHolder) {
                        ((CallViewHolder)viewHolder).collapse();
                    }
                }
                // The tapped chat is stored as selected even when it was already selected, so
                // tapping the same row again skips the collapse above and only toggles that row.
                chatListAdapter.selectedChat = salesIQChat4;
                // The row's group visibility picks the direction: a value of 8 expands the row and
                // any other value collapses it.
                if (((Group)callViewHolder.binding.group).getVisibility() == 8) {
                    callViewHolder.expand();
                    return;
                } else {
                    callViewHolder.collapse();
                    return;
                }
            // Removes the overlay view from the current activity's window at once, then launches
            // ChatLayoutListener in ChatStateHub.messagesState. The overlay flag is cleared right
            // after the launch, without waiting for the coroutine.
            case 5:
                ((WindowManager)ActivityHolder.currentActivity.getSystemService("window")).removeViewImmediate((View)obj);
                // Computed before the launch, so the coroutine sees whether the activity current
                // at click time was a ChatActivity.
                boolean isOutsideChat = !(ActivityHolder.currentActivity instanceof ChatActivity);
                MessageUtils messageUtils = MessageUtils.INSTANCE;
                BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ChatLayoutListener(isOutsideChat).run(continuation));
                ActivityHolder.setOverlayShown(false);
                return;
            case 6:
                // A new handler wraps the target on every click.
                ClearTextIconHandler formBaseController = new ClearTextIconHandler(obj);
                EditText editText = formBaseController.editText;
                // With no EditText nothing happens. A null text only skips the clear, and the icon
                // state is still refreshed.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    formBaseController.refreshIconState();
                }
                return;
            case 7:
                new DropdownIconHandler(obj).toggleDropdown();
                return;
            case 8:
                TextFieldController textFieldController = new TextFieldController(obj);
                TextView textView = textFieldController.textField;
                if (textView != null) {
                    // Saves the cursor before the transformation method is swapped and restores it
                    // afterward, so the cursor keeps its place. A value of -1 means there is no
                    // cursor and nothing is restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = textFieldController.textField;
                    // An installed PasswordTransformationMethod is removed to show the text;
                    // anything else, including no method, is replaced by masking.
                    if (textView2 != null && textView2.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        textFieldController.textField.setTransformationMethod(null);
                    } else {
                        textFieldController.textField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        textFieldController.textField.setSelection(selectionEnd);
                    }
                    textFieldController.refreshIconState();
                }
                return;
            case 9:
                com.google.android.material.datepicker.ViewClickListenerAccess.toggleInputMode(obj);
                return;
            case 10:
                // footer is the hosting chat fragment; when it is null the click does nothing.
                ChatFragment chatFragment = ((ChatEndedMessageHolder)obj).footer;
                if (chatFragment != null) {
                    androidx.fragment.app.Fragment formController = new ChatFormController();
                    // The result listener is registered under the form's class name before the
                    // form is added, so a result the form sets under that key reaches
                    // ChatCallbacks kind 3 while chatFragment's lifecycle allows it.
                    chatFragment.getParentFragmentManager().setFragmentResultListener(ChatFormController.class.getName(), chatFragment, new ChatCallbacks(3, chatFragment));
                    Bundle bundle = new Bundle();
                    SalesIQChat salesIQChat7 = chatFragment.chat;
                    if (salesIQChat7 != null) {
                        chid = salesIQChat7.getChid();
                    }
                    bundle.putString("chid", chid);
                    bundle.putBoolean("is_inline_form", true);
                    formController.setArguments(bundle);
                    // Without an attached activity, the listener stays registered but the form is
                    // never shown.
                    if (chatFragment.getActivity() != null) {
                        FragmentManager fragmentManager = chatFragment.getParentFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The form is tagged with its class name and put on the back stack under
                        // the same name, so back navigation removes it.
                        transaction.add(2131231258, formController, ChatFormController.class.getName());
                        transaction.addToBackStack(ChatFormController.class.getName());
                        transaction.setTransition(4097);
                        // Commits even if the state has already been saved, accepting that the add
                        // may be lost on restore.
                        transaction.commitAllowingStateLoss();
                    }
                }
                return;
            case 11:
                ChatFragment chatFragment2 = ((ClosedMessageHolder)obj).footer;
                if (chatFragment2 != null) {
                    LifecycleCoroutineScopeImpl lifecycleCoroutineScope;
                    // The status check runs on the IO dispatcher within the fragment's lifecycle
                    // scope, so it is cancelled when that lifecycle is destroyed.
                    lifecycleCoroutineScope = (LifecycleCoroutineScopeImpl) LifecycleOwnerKt.getLifecycleScope(chatFragment2);
                    CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();
                    BuildersKt.launch(lifecycleCoroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> ChatStatusCoroutineKt.checkChatStatus(chatFragment2, continuation));
                }
                return;
            case 12:
                ArticleCardHolder articleCardHolder = (ArticleCardHolder)obj;
                articleCardHolder.onClick(view);
                return;
            case 13:
                // Opens the action's link; kind 14 does the same with the target itself as the URL
                // string.
                LiveChatUtil.openUrl(((Message.Meta.DisplayCard.Action)obj).getLink());
                return;
            case 14:
                LiveChatUtil.openUrl((String)obj);
                return;
            case 15:
                ((BottomSheetBehavior)obj).setState(3);
                return;
            case 16:
                FabContainer fabContainer = (FabContainer)obj;
                // Builds the follow-up action first and passes it to collapse as a callback, so
                // SwitchLambda kind 19 runs only if collapse calls it.
                SwitchLambda switchLambda = new SwitchLambda(19, fabContainer);
                fabContainer.toggleFab.collapse(true, () -> { switchLambda.invoke(); return kotlin.Unit.INSTANCE; });
                return;
            default:
                // Reached by every kind not handled above, so the target must be a
                // QaViewerBubbleView.
                QaViewerBubbleView qAViewerBubbleView = (QaViewerBubbleView)obj;
                Intrinsics.checkNotNullParameter(qAViewerBubbleView, "this$0");
                BubbleItem bubbleItem = qAViewerBubbleView.item;
                boolean clickable = false;
                // A null item or a non-clickable one skips the article callback, but the expand
                // toggle below still runs.
                if (bubbleItem != null && bubbleItem.clickable) {
                    clickable = true;
                }
                if (clickable) {
                    // Only the Article type triggers a callback; every other type goes straight on
                    // to the toggle.
                    switch (bubbleItem.type) {
                        case Article:
                            BubbleItem currentItem = qAViewerBubbleView.item;
                            // Reads item again and asserts that it is non-null before passing its
                            // value to onArticleClick.
                            Intrinsics.checkNotNull(currentItem);
                            qAViewerBubbleView.onArticleClick.invoke(currentItem.value);
                            break;
                    }
                }
                // Flips expanded and picks the icon from the old value: going from collapsed to
                // expanded sets 2131165397, and going from expanded to collapsed sets 2131165398.
                boolean wasExpanded = qAViewerBubbleView.expanded;
                qAViewerBubbleView.expanded = !wasExpanded;
                if (!wasExpanded) {
                    qAViewerBubbleView.toggleIcon.setImageResource(2131165397);
                    return;
                } else {
                    qAViewerBubbleView.toggleIcon.setImageResource(2131165398);
                    return;
                }
        }
    }
}
