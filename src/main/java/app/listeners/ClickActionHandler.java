/*
 * Click listener that carries out one of thirteen numbered actions, or a default one, chosen by
 * kind, with target cast to what that action works on. Kind 1 captures the current activity's
 * screen into a file and adds a full-screen overlay showing it. The overlay's share icon gets a
 * kind 0 handler that removes the overlay again, so these two kinds share
 * ScreenshotManager.currentActivity and DebugFlags.screenshotFile. Kind 2 saves and sends dialog
 * feedback. Kinds 6 and 8 open a time zone search fragment, and kind 9 forwards alert dialog
 * button clicks as messages. The default kind cancels a bottom sheet dialog when outside touches
 * are allowed.
 */
package app.listeners;

import app.chat.message.FetchConfigJob;
import app.chat.message.MessageUtils;
import app.chat.message.MessagePersister;

import app.ui.viewer.ViewClickListener;

import callbacks.FragmentCallback;

import feedback.FeedbackDialog;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.text.Spanned;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.coroutines.EmptyCoroutineContext;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.ViewBotCardImageActivity;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.ZohoSalesIQ;

import chat.ui.WidgetInputViewHolder;

import app.chat.ui2.ActivityHost;
import app.chat.ui2.ChatHost;
import app.chat.ui2.TimeSlotPickerFragment;
import app.chat.ui2.TimeZoneSearchFragment;

import utils.AttachmentFileHelper;
import utils.CustomTypefaceSpan;
import theme.ThemeUtils;


import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.scopes.ChatStateHub;


import dimens.DimenUtils;

import text.TextSanitizer;

import app.channel.handlers.AppContextHolder;

import config.AppConfig;

import config.TimeUtil;

import session.ChatSessionRegistry;


import app.api.ApiRequest;

import screenshot.DebugFlags;

import encoders.Bridge;

/** Click listener whose behaviour is selected by {@code kind}; {@code target} is the object it acts on. */
public final class ClickActionHandler implements View.OnClickListener, search.SearchHelper {
    public final int kind;
    public final Object target;

    public ClickActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 9 fills this, with a copy of the clicked button's message to send.
        Message obj = null;
        Object obj2 = this.target;
        MenuItemImpl menuItemImpl = null;
        switch (this.kind) {
            case 0:
                ((WindowManager) ScreenshotManager.currentActivity.getSystemService("window")).removeViewImmediate((View) obj2);
                ScreenshotManager.reset(true);
                break;
            case 1:
                // Any exception during capture or overlay setup is logged, and
                // DebugFlags.screenshotFile is cleared.
                try {
                    // With no tracked activity, a click does nothing.
                    if (ScreenshotManager.currentActivity != null) {
                        View rootView = ScreenshotManager.currentActivity.getWindow().getDecorView().getRootView();
                        Rect rect = new Rect();
                        rootView.getWindowVisibleDisplayFrame(rect);
                        // The capture height is the visible frame's bottom, capped so it stays
                        // above the navigation bar. For example, a visible bottom of 2400, a root
                        // height of 2400 and a bar height of 126 give min(2400, 2274) = 2274.
                        rect.bottom = Math.min(rect.bottom, rootView.getMeasuredHeight() - AppConfig.getNavigationBarHeight());
                        View rootView2 = ScreenshotManager.currentActivity.getWindow().getDecorView().getRootView();
                        File file = AttachmentFileHelper.INSTANCE.takeScreenshot(rootView2, rect.bottom);
                        ScreenshotManager.onScreenshotTaken(ScreenshotManager.currentActivity);
                        // A missing or empty file resets the screenshot state instead of showing
                        // the overlay. onScreenshotTaken has already run in either case.
                        if (file == null || file.length() <= 0) {
                            ScreenshotManager.reset(true);
                        } else {
                            // The file is kept globally; the catch block clears it again on
                            // failure.
                            DebugFlags.screenshotFile = file;
                            LayoutInflater layoutInflater = (LayoutInflater) ScreenshotManager.currentActivity.getSystemService("layout_inflater");
                            View viewInflate = layoutInflater.inflate(R.layout.chat_new_screenshot_view, (ViewGroup) null);
                            ImageView imageView = (ImageView) viewInflate.findViewById(R.id.imageThumb);
                            View viewFindViewById = (ImageView) viewInflate.findViewById(R.id.shareIcon);
                            TextView textView = (TextView) viewInflate.findViewById(R.id.shareText);
                            Typeface typeface = AppConfig.getFonts().regular;
                            CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan(typeface);
                            String string = textView.getContext().getString(R.string.chat_screenshot);
                            SpannableString spannableString = new SpannableString(string);
                            // The span covers the whole label, from 0 to its length, so the
                            // regular app font applies to every character.
                            spannableString.setSpan(typefaceSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.setText(spannableString);
                            // Here target must be an Activity. It only serves as the base of the
                            // themed context used for colours, while the overlay itself goes
                            // through currentActivity's window manager.
                            Activity activity = (Activity) obj2;
                            int styleForCurrentThemeMode = ZohoSalesIQ.getStyleForCurrentThemeMode();
                            ContextThemeWrapper themedContext = new ContextThemeWrapper(activity, styleForCurrentThemeMode);
                            FrameLayout frameLayout = (FrameLayout) viewInflate.findViewById(R.id.imageFramelayout);
                            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) frameLayout.getLayoutParams();
                            // The thumbnail frame sits 16 dp above the navigation bar, and the
                            // image's bottom margin equals the bar height, so neither is drawn
                            // under the bar.
                            constraintLayoutParams.bottomMargin = DimenUtils.dpToPx(16) + AppConfig.getNavigationBarHeight();
                            frameLayout.setLayoutParams(constraintLayoutParams);
                            ConstraintLayout.LayoutParams constraintLayoutParams2 = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                            constraintLayoutParams2.bottomMargin = AppConfig.getNavigationBarHeight();
                            imageView.setLayoutParams(constraintLayoutParams2);
                            // The frame background and the pencil icon take their colours from the
                            // style of the current theme mode, resolved through the wrapper
                            // context.
                            int primaryColor = ThemeUtils.getAttributeColor(themedContext, R.attr.siq_chat_widget_primarycolor);
                            Drawable background = ThemeUtils.getBackgroundDrawable(primaryColor);
                            frameLayout.setBackground(background);
                            ImageView imageView3 = (ImageView) viewInflate.findViewById(R.id.editIcon);
                            Drawable pencilDrawable = ThemeUtils.getTintedDrawable(themedContext, R.drawable.chat_pencil, -1);
                            imageView3.setImageDrawable(pencilDrawable);
                            // The thumbnail is decoded straight from the saved file's path.
                            imageView.setImageDrawable(Drawable.createFromPath(file.getAbsolutePath()));
                            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                            // The overlay is sized to the full screen height and width that
                            // AppConfig reports.
                            layoutParams.height = AppConfig.getScreenHeight();
                            layoutParams.width = AppConfig.getScreenWidth();
                            layoutParams.type = 2;
                            layoutParams.flags = 296;
                            ((WindowManager) ScreenshotManager.currentActivity.getSystemService("window")).addView(viewInflate, layoutParams);
                            // Tapping the share icon runs kind 0 on this same overlay. Tapping the
                            // frame runs ViewClickListener kind 5 with the overlay.
                            viewFindViewById.setOnClickListener(new ClickActionHandler(0, viewInflate));
                            frameLayout.setOnClickListener(new ViewClickListener(5, viewInflate));
                        }
                    }
                } catch (Exception e) {
                    Log.e("Mobilisten", e.getLocalizedMessage(), e);
                    DebugFlags.screenshotFile = null;
                }
                break;
            case 2:
                // Kind 2 submits a FeedbackDialog. When canSubmit is false, it only shows the
                // mandatory-fields message and leaves the dialog open.
                FeedbackDialog feedbackDialog = (FeedbackDialog) obj2;
                if (AppConfig.canSubmit()) {
                    LiveChatUtil.hideKeyboard(feedbackDialog.feedbackInput);
                    String strTrim = feedbackDialog.feedbackInput.getText().toString().trim();
                    // The feedback response is shown only for a non-empty trimmed comment, but the
                    // rating is processed either way.
                    if (strTrim.length() > 0) {
                        FeedbackDialog.showMessage(feedbackDialog.feedbackInput.getContext(), LiveChatUtil.getFeedbackResponse(feedbackDialog.chat, feedbackDialog.rootView.getContext()));
                    }
                    int i = feedbackDialog.rating;
                    // Rating 1 maps to "sad", 2 to "neutral", 3 to "happy", and any other value to
                    // "". For example, rating 2 passes i != 1, fails i != 2, and yields "neutral".
                    String str = i != 1 ? i != 2 ? i != 3 ? "" : "happy" : "neutral" : "sad";
                    String chid = feedbackDialog.chat.getChid();
                    MessageUtils messageUtils = MessageUtils.INSTANCE;
                    Intrinsics.checkNotNullParameter(chid, "chatId");
                    FetchConfigJob fetchConfigJob = new FetchConfigJob(chid);
                    // Runs FetchConfigJob for this chat through CoroutineUtils.runBlocking. Its
                    // result, cast to Message, decides who the feedback message is attributed to.
                    com.zoho.livechat.android.modules.messages.domain.entities.Message lastMessage = (com.zoho.livechat.android.modules.messages.domain.entities.Message) results.CoroutineUtils.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> fetchConfigJob.execute(continuation));
                    String sender;
                    String senderName;
                    // The sender id and name come from that message when there is one, else from
                    // the chat's attender.
                    if (lastMessage != null) {
                        sender = lastMessage.getSender();
                        senderName = lastMessage.getSenderName();
                    } else {
                        sender = feedbackDialog.chat.getAttenderid();
                        senderName = feedbackDialog.chat.getAttenderName();
                    }
                    // A null or empty sender name falls back to the attender name. That name is
                    // HTML-unescaped and formatted to become the message text, while the raw name
                    // is passed on as the display name.
                    String displayName = senderName == null || senderName.length() == 0 ? feedbackDialog.chat.getAttenderName() : senderName;
                    CharSequence formattedName = TextSanitizer.getInstance().format(LiveChatUtil.unescapeHtml(displayName), null, true);
                    SalesIQChat salesIQChat = feedbackDialog.chat;
                    String string2 = String.valueOf(formattedName);
                    Long clientTime = TimeUtil.now();
                    com.zoho.livechat.android.modules.messages.domain.entities.Message.e_2 messageType = com.zoho.livechat.android.modules.messages.domain.entities.Message.e_2.Feedback;
                    com.zoho.livechat.android.modules.messages.domain.entities.Message.d_2 status = com.zoho.livechat.android.modules.messages.domain.entities.Message.d_2.Sent;
                    Intrinsics.checkNotNullParameter(messageType, "messageType");
                    Intrinsics.checkNotNullParameter(status, "status");
                    // Builds a Feedback message in Sent state stamped with the current client
                    // time. If this returns null, the attachment and the save are skipped, but the
                    // broadcast, the request and the dismiss below still happen.
                    com.zoho.livechat.android.modules.messages.domain.entities.Message feedbackMessage = MessageUtils.createMessage(salesIQChat, string2, clientTime,
                            sender, displayName, "", messageType, status, 256);
                    JsonObject json = new JsonObject();
                    json.addProperty("rating", feedbackDialog.rating);
                    json.addProperty("ratingmessage", strTrim);
                    if (feedbackMessage != null) {
                        // The rating and comment JSON is turned into an attachment through Gson.
                        // It is stamped with the message's client time and attached before the
                        // save is launched.
                        com.zoho.livechat.android.modules.messages.domain.entities.Message.Attachment attachment = AppConfig.gson.fromJson(json, com.zoho.livechat.android.modules.messages.domain.entities.Message.Attachment.class);
                        attachment.setFeedbackTime(feedbackMessage.getClientTime());
                        com.zoho.livechat.android.modules.messages.domain.entities.Message messageWithAttachment = com.zoho.livechat.android.modules.messages.domain.entities.Message.addAttachment(feedbackMessage, attachment);
                        Intrinsics.checkNotNullParameter(messageWithAttachment, "message");
                        // The save is launched in the messages scope and not awaited, so it may
                        // complete after onClick has returned.
                        BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new MessagePersister(messageWithAttachment).persist(continuation));
                    }
                    // A local broadcast carrying "refreshchat" and this chat's id tells its
                    // receivers to refresh the chat.
                    Intent intent = new Intent("receivelivechat");
                    intent.putExtra("message", "refreshchat");
                    intent.putExtra("chid", feedbackDialog.chat.getChid());
                    Application application = MobilistenInitProvider.application;
                    LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).sendBroadcast(intent);
                    // The request is started only when the rating differs from previousRating. A
                    // changed comment with the same rating is saved locally but not sent this way.
                    if (feedbackDialog.previousRating != feedbackDialog.rating) {
                        String chid3 = feedbackDialog.chat.getChid();
                        String visitorid = feedbackDialog.chat.getVisitorid();
                        ApiRequest apiRequest = new ApiRequest();
                        apiRequest.chatId = chid3;
                        apiRequest.visitorId = visitorid;
                        apiRequest.feedback = strTrim;
                        apiRequest.ratingType = str;
                        apiRequest.start();
                    }
                    // The dialog closes only on the submit path; the mandatory-fields branch keeps
                    // it open.
                    feedbackDialog.dialog.dismiss();
                } else {
                    FeedbackDialog.showMessage(feedbackDialog.feedbackInput.getContext(), feedbackDialog.feedbackInput.getContext().getString(R.string.form_enter_mandatory_fields));
                }
                break;
            case 3:
                com.google.android.material.datepicker.MaterialCalendar picker = (com.google.android.material.datepicker.MaterialCalendar) obj2;
                // Kind 3 flips the calendar's selector between 1 and 2; any other value is left
                // unchanged.
                int i2 = com.google.android.material.datepicker.ClickActionHandlerAccess.selector(picker);
                if (i2 == 2) {
                    com.google.android.material.datepicker.ClickActionHandlerAccess.setSelector(picker, 1);
                } else if (i2 == 1) {
                    com.google.android.material.datepicker.ClickActionHandlerAccess.setSelector(picker, 2);
                }
                break;
            case 4:
                WidgetInputViewHolder widgetInputViewHolder = (WidgetInputViewHolder) obj2;
                // A null transformation means the text is visible, so the click masks it;
                // otherwise it unmasks. Both ways the cursor moves to the end and the icon is
                // swapped and tinted with the theme's button text colour.
                if (widgetInputViewHolder.inputField.getTransformationMethod() == null) {
                    widgetInputViewHolder.inputField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    EditText editText = widgetInputViewHolder.inputField;
                    editText.setSelection(editText.getText().length());
                    widgetInputViewHolder.cardIcon.setImageDrawable(widgetInputViewHolder.cardIcon.getContext().getResources().getDrawable(R.drawable.chat_visibility_disabled));
                    widgetInputViewHolder.cardIcon.setColorFilter(ThemeUtils.getAttributeColor(widgetInputViewHolder.cardIcon.getContext(), R.attr.siq_chat_widget_buttontextcolor), PorterDuff.Mode.SRC_ATOP);
                } else {
                    widgetInputViewHolder.inputField.setTransformationMethod(null);
                    EditText editText2 = widgetInputViewHolder.inputField;
                    editText2.setSelection(editText2.getText().length());
                    widgetInputViewHolder.cardIcon.setImageDrawable(widgetInputViewHolder.cardIcon.getContext().getResources().getDrawable(R.drawable.chat_visibility_enabled));
                    widgetInputViewHolder.cardIcon.setColorFilter(ThemeUtils.getAttributeColor(widgetInputViewHolder.cardIcon.getContext(), R.attr.siq_chat_widget_buttontextcolor), PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case 5:
                // Kind 5 treats target as a URI string and handles it with the clicked view's
                // context.
                LiveChatUtil.handleUri(view.getContext(), (String) obj2);
                break;
            case 6:
                FragmentManager supportFragmentManager = ((ActivityHost) obj2).getActivity().getSupportFragmentManager();
                TimeZoneSearchFragment timeZoneSearchFragment = new TimeZoneSearchFragment();
                // The search result goes through FragmentCallback kind 13 wrapping this handler,
                // which ends in onUserInfo.
                timeZoneSearchFragment.searchHelper = new FragmentCallback(13, this);
                supportFragmentManager.getClass();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(android.R.id.content, timeZoneSearchFragment, null);
                transaction.addToBackStack(null);
                // The fragment is added over android.R.id.content and put on the back stack, so
                // back removes it. commitAllowingStateLoss lets the commit proceed even after the
                // activity has saved its state.
                transaction.commitAllowingStateLoss();
                break;
            case 7:
                ChatHost chatHost = (ChatHost) obj2;
                LatLng latLng = chatHost.selectedLatLng;
                // The map target falls back in order: selected, searched, current, then default.
                // For example, with nothing selected or searched but a known current position, the
                // map moves to the current position.
                if (latLng == null) {
                    latLng = chatHost.searchedLatLng;
                    if (latLng == null && (latLng = chatHost.currentLatLng) == null) {
                        latLng = chatHost.defaultLatLng;
                    }
                }
                chatHost.moveToLocation(latLng, null);
                break;
            case 8:
                FragmentManager supportFragmentManager2 = ((TimeSlotPickerFragment) obj2).getActivity().getSupportFragmentManager();
                TimeZoneSearchFragment timeZoneSearchFragment2 = new TimeZoneSearchFragment();
                // Same flow as kind 6, started from a TimeSlotPickerFragment, but the result goes
                // through Bridge kind 11 wrapping this handler.
                timeZoneSearchFragment2.searchHelper = new Bridge(11, this);
                supportFragmentManager2.getClass();
                FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
                transaction2.add(android.R.id.content, timeZoneSearchFragment2, null);
                transaction2.addToBackStack(null);
                transaction2.commitAllowingStateLoss();
                break;
            case 9:
                Object messageTargets = obj2;
                Message message;
                // Kind 9 handles alert dialog buttons. The first button equal to the clicked view
                // that has a stored Message gets a copy of that message sent, via Message.obtain,
                // so the stored one stays reusable. A view matching none of the three buttons
                // sends nothing here.
                if (view == androidx.appcompat.app.ClickActionHandlerAccess.positiveButton(messageTargets) && (message = androidx.appcompat.app.ClickActionHandlerAccess.positiveMessage(messageTargets)) != null) {
                    obj = Message.obtain(message);
                } else {
                    if (view == androidx.appcompat.app.ClickActionHandlerAccess.negativeButton(messageTargets) && (message = androidx.appcompat.app.ClickActionHandlerAccess.negativeMessage(messageTargets)) != null) {
                        obj = Message.obtain(message);
                    } else {
                        if (view == androidx.appcompat.app.ClickActionHandlerAccess.neutralButton(messageTargets) && (message = androidx.appcompat.app.ClickActionHandlerAccess.neutralMessage(messageTargets)) != null) {
                            obj = Message.obtain(message);
                        }
                    }
                }
                if (obj != null) {
                    obj.sendToTarget();
                }
                // Whichever button was clicked, message 1 with the dialog as its object then goes
                // to the dialog's handler.
                androidx.appcompat.app.ClickActionHandlerAccess.handler(messageTargets).obtainMessage(1, androidx.appcompat.app.ClickActionHandlerAccess.dialog(messageTargets)).sendToTarget();
                break;
            // Kinds 10 to 12 finish an action mode, collapse the toolbar's expanded action view,
            // or run the activity's back handling.
            case 10:
                ((ActionMode) obj2).finish();
                break;
            case 11:
                ((Toolbar) obj2).collapseActionView();
                break;
            case 12:
                ((ViewBotCardImageActivity) obj2).onBackPressed();
                break;
            default:
                com.google.android.material.bottomsheet.BottomSheetDialog outsideTouchDialog = (com.google.android.material.bottomsheet.BottomSheetDialog) obj2;
                // Only a cancelable dialog that is showing reacts. The outside-touch setting is
                // read once from the theme's windowCloseOnTouchOutside, defaulting to true, and
                // then marked as set so later clicks skip the lookup.
                if (com.google.android.material.bottomsheet.ClickActionHandlerAccess.cancelable(outsideTouchDialog) && outsideTouchDialog.isShowing()) {
                    if (!com.google.android.material.bottomsheet.ClickActionHandlerAccess.canceledOnTouchOutsideSet(outsideTouchDialog)) {
                        TypedArray typedArrayObtainStyledAttributes = outsideTouchDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        com.google.android.material.bottomsheet.ClickActionHandlerAccess.setCanceledOnTouchOutside(outsideTouchDialog, typedArrayObtainStyledAttributes.getBoolean(0, true));
                        // The TypedArray is recycled as soon as its single value is read.
                        typedArrayObtainStyledAttributes.recycle();
                        com.google.android.material.bottomsheet.ClickActionHandlerAccess.setCanceledOnTouchOutsideSet(outsideTouchDialog, true);
                    }
                    if (com.google.android.material.bottomsheet.ClickActionHandlerAccess.canceledOnTouchOutside(outsideTouchDialog)) {
                        outsideTouchDialog.cancel();
                        break;
                    }
                }
                break;
        }
    }

    /**
     * The zone picked in the time zone search that kind 6 opened (through FragmentCallback kind 13)
     * goes to the screen whose time zone row was clicked.
     */
    @Override
    public final void onUserInfo(java.util.Map timeZoneInfo) {
        ((ActivityHost) this.target).onUserInfo(timeZoneInfo);
    }
}
