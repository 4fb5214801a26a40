/*
 * Routes four kinds of click through one listener class, picking the behavior by a case number
 * fixed at construction and reading its three untyped slots as that case expects. Case 0 hands the
 * clicked message action to the controller's callback and closes the sheet. Case 1 closes a
 * feedback dialog, first running a skip handler or loading feedback messages depending on a stored
 * flag. Case 2 starts selection of a department, and any other number submits a slider card's
 * value to the chat. Callers must pass objects whose runtime types match the chosen case, because
 * every branch casts them directly.
 */
package chat.messageactions;

import app.chat.message.LoadMessagesByTypeJob;
import app.chat.ui.ChatFragment;
import app.chatlist.DepartmentAdapter;
import app.chatlist.DepartmentViewHolder;
import config.AppConfig;
import app.departments.DepartmentSelector;
import feedback.FeedbackDialog;
import app.preferences.PreferenceKey;
import app.scopes.ChatStateHub;
import app.trigger2.PreferenceReader;
import app.ui.viewer.SwitchLambda;

import chat.ui.SliderCardHolder;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.slider.RangeSlider;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.core.domain.entities.Channel;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value other than 0, 1 and 2 falls to the slider branch.
     */
    public final int __case__;
    /**
     * The meaning of the three slots depends on __case__. For 0 they are the controller, adapter
     * and view holder; for the default branch they are the slider holder, the chat fragment and
     * the expected input type.
     */
    public final Object _host_;
    public final Object _data_;
    public final Object _preData_;

    public ActionClickListener(Object _host_,
                               Object _data_,
                               Object _preData_,
                               int __case__) {
        this.__case__ = __case__;
        this._host_ = _host_;
        this._data_ = _data_;
        this._preData_ = _preData_;
    }

    @Override
    public final void onClick(View view) {

        switch (__case__) {
            case 0: {
                MessageActionsController messageActionController = (MessageActionsController) _host_;
                MessageActionAdapter messageActionAdapter = (MessageActionAdapter) _data_;
                MessageActionViewHolder messageActionViewHolder = (MessageActionViewHolder) _preData_;
                // These checks throw if any slot is null, before the item lookup below runs.
                Intrinsics.checkNotNullParameter(messageActionController, "this$0");
                Intrinsics.checkNotNullParameter(messageActionAdapter, "this$1");
                Intrinsics.checkNotNullParameter(messageActionViewHolder, "this$2");
                // The position is read from the holder at click time, so the item matches what the
                // row shows now, even if the list was replaced after the row was created.
                Object item = messageActionAdapter.items.get(messageActionViewHolder.getBindingAdapterPosition());
                Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                // Mask 7 includes bit 4, so the 0 passed for the label is ignored and the item's
                // own label id is kept. Only the message changes: it becomes the controller's
                // currently selected message.
                MessageOperationData messageOperationData =
                        MessageOperationData.copy((MessageOperationData)item, 0, messageActionController.selectedMessage, 7);
                // The callback runs before dismissal. dismissNow is called only while the
                // controller is added.
                messageActionController.actionCallback.invoke(messageOperationData);
                if (messageActionController.isAdded()) {
                    messageActionController.dismissNow();
                }
                break;
            }
            case 1: {
                FeedbackDialog feedbackHelper = (FeedbackDialog) _host_;
                SalesIQChat salesIQChat = (SalesIQChat) _data_;
                Dialog dialog = (Dialog) _preData_;
                // The flag defaults to false when unset, so only an explicit true takes the skip
                // path; Boolean.TRUE.equals also treats a null result as false.
                Object showFeedbackAfterSkipDialog = PreferenceReader.readBooleanOrDefault(PreferenceKey.ShowFeedbackAfterSkip, false);
                if (Boolean.TRUE.equals(showFeedbackAfterSkipDialog)) {
                    // The keyboard is hidden only if handleSkip returns true. On false it is left
                    // as it is, but the dialog is still dismissed below.
                    if (feedbackHelper.handleSkip()) {
                        LiveChatUtil.hideKeyboard(feedbackHelper.feedbackInput);
                    }
                } else {
                    LiveChatUtil.hideKeyboard(feedbackHelper.feedbackInput);
                    // Loads the feedback messages of this chat in the background
                    BuildersKt.launch(ChatStateHub.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> new LoadMessagesByTypeJob(salesIQChat.getChid(), Message.e_2.Feedback).execute(continuation));
                }
                // Reached on both paths, so the dialog closes on every click whatever the flag
                // holds.
                dialog.dismiss();
                break;
            }
            case 2: {
                DepartmentAdapter departmentAdapter = (DepartmentAdapter)_host_;
                // With no listener the click does nothing, not even showing the loading indicator.
                if(departmentAdapter.listener != null) {
                    DepartmentViewHolder departmentViewHolder = (DepartmentViewHolder)_data_;
                    Channel.Department department = (Channel.Department)_preData_;
                    // The indicator is shown before the selection callback runs; nothing in this
                    // branch hides it again.
                    departmentViewHolder.loadingIndicator.setVisibility(View.VISIBLE);
                    // listener.owner must be a DepartmentSelector. The chosen department and a
                    // SwitchLambda built from code 21 and that selector are passed to its
                    // onDepartmentSelected callback.
                    DepartmentSelector selector = (DepartmentSelector) departmentAdapter.listener.owner;
                    SwitchLambda switchLambda = new SwitchLambda(21, selector);
                    selector.onDepartmentSelected.invoke(department, switchLambda);
                }
                break;
            }
            default: {
                SliderCardHolder sliderCardHolder = (SliderCardHolder) _host_;
                Message.e_2 inputType = Message.e_2.WidgetSlider;
                // An empty value list means the card has nothing to submit, so the click is
                // ignored; a null fragment is ignored in the same way.
                List<String> values = SliderCardHolder.getInputValues(sliderCardHolder.currentMessage);
                if (!values.isEmpty()) {
                    ChatFragment chatFragment = (ChatFragment)_data_;
                    String value = null;
                    String content = null;
                    if(chatFragment != null) {
                        // _preData_ is the input type the card was built for. WidgetSlider reads
                        // one thumb, and any other value is handled as WidgetRangeSlider.
                        if ((Message.e_2) _preData_ == inputType) {
                            // The slider's float value is truncated to an index into the values
                            // list. A value of 2.0 sends values.get(2) as both the display text
                            // and the content.
                            value = values.get((int) sliderCardHolder.slider.getValue());
                            content = value;
                        } else {
                            inputType = Message.e_2.WidgetRangeSlider;
                            RangeSlider rangeSlider = sliderCardHolder.rangeSlider;
                            List<Float> sliderValues = rangeSlider.getValues();
                            // Thumb positions become integer indices, and the list is sized to the
                            // number of thumbs.
                            ArrayList<Integer> valueList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sliderValues, 10));
                            for (Float sliderValue : sliderValues) {
                                valueList.add(Integer.valueOf(sliderValue.intValue()));
                            }
                            // With fewer than two thumbs, value stays null and nothing is sent.
                            if (valueList.size() > 1) {
                                List<String> labels = SliderCardHolder.getInputValues(sliderCardHolder.currentMessage);
                                NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
                                // Only the first two thumbs are used. Each label must parse as an
                                // integer, which is then formatted with the default locale's
                                // grouping. Example: labels ["100","1000","5000"] with thumbs at
                                // 1.0 and 2.0 give "1,000 - 5,000" in an English locale.
                                String startLabel = labels.get(valueList.get(0));
                                String endLabel = labels.get(valueList.get(1));
                                value = formatter.format(Integer.parseInt(startLabel)) + " - " + formatter.format(Integer.parseInt(endLabel));
                                List<Float> currentValues = rangeSlider.getValues();
                                ArrayList<String> contentValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(currentValues, 10));
                                for (Float currentValue : currentValues) {
                                    contentValues.add(String.valueOf(currentValue.intValue()));
                                }
                                // The content is a JSON array of the thumb indices as strings, not
                                // the labels: the example above yields ["1","2"], while the
                                // visible text shows the formatted labels.
                                content = AppConfig.gson.toJson(contentValues);
                            }
                        }

                        // Sends with the input type chosen above; the fourth argument is always
                        // null here.
                        if (value != null && !TextUtils.isEmpty(value)) {
                            chatFragment.sendTextMessage(value, inputType, content, null);
                        }
                    }
                }
            }
        }
    }
}
