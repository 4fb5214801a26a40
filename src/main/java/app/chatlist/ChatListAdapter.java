/*
 * Feeds a RecyclerView with rows built from a list of SalesIQChat objects, using two row kinds:
 * call rows and chat rows, chosen per position from the chat's type. onCreateViewHolder inflates
 * the matching layout and wires its views into a holder. onBindViewHolder resets that holder and
 * refills it from the chat at the position, branching mostly on the chat's numeric status. The
 * chats list is the shared state read by getItemCount, getItemViewType and both bind paths, so
 * changes to it must be reported to the adapter in step. Chat rows can also start and register
 * waiting countdowns, and they re-anchor the message text next to any visible progress or timer
 * indicator.
 */
package app.chatlist;

import support.ObjectHolder;
import app.chat.launch.ChatInitiator;
import binding.CallItemBinding;
import branding.AppBranding;
import callbacks.ChatListCallbacks;
import app.animation.CallViewHolder;
import config.ChatConfig;
import androidx.constraintlayout.widget.ConstraintSet;
import content.TextContent;
import chat.ui.ChatViewHolder;
import text.TextSanitizer;
import helpers.ChatQueries;
import images.ImageLoader;
import app.preferences.PreferenceKey;
import app.trigger2.PreferenceReader;
import kotlin.Result;
import kotlin.Unit;
import listeners.ItemClickListener;
import repository.CallsRepository;
import androidx.core.content.res.ResourcesCompat;
import config.AppConfig;
import settings.CallSettings;
import theme.ThemeUtils;
import time.TimeFormatter;
import timers.WaitingTimer;
import timers.WaitingTimerRegistry;
import results.CoroutineUtils;
import strings.StringUtil;
import views.ViewInflater;

import androidx.recyclerview.widget.RecyclerView;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.text.Spanned;
import android.graphics.Typeface;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.text.DecimalFormat;
import java.util.List;

public final class ChatListAdapter extends RecyclerView.Adapter {

    /**
     * Each element is cast to SalesIQChat, so the list may hold only those. A null list counts as
     * zero rows.
     */
    public List chats;
    /**
     * Copied into each chat holder when it is created, so assigning a new value later does not
     * reach holders that already exist.
     */
    public ChatListCallbacks callbacks;
    public SalesIQChat selectedChat;

    @Override
    public final int getItemCount() {
        // Null is treated as empty so the RecyclerView can ask for a count before any data is set.
        List list = this.chats;
        return list != null ? list.size() : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // Any type other than Call, including a null type, falls through to Chat.
        // onCreateViewHolder compares against Call's ordinal only, so every other value gets the
        // chat layout.
        if (((SalesIQChat) this.chats.get(position)).getType() == SalesIQChat.a_2.Call) {
            return ConversationType.Call.ordinal();
        }
        return ConversationType.Chat.ordinal();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder's class, fixed in onCreateViewHolder by view type, decides which of the two
        // bind paths runs.
        if (viewHolder instanceof ChatViewHolder) {
            ChatViewHolder holder = (ChatViewHolder) viewHolder;
            SalesIQChat salesIQChat = (SalesIQChat) this.chats.get(position);
            // Set first because the waiting timer below reads holder.chat for its chid and for
            // registration.
            holder.chat = salesIQChat;
            holder.bindAvatar(holder.avatarView);
            // Holders are recycled, so text, colour and the visibility of the progress bar,
            // trailing icon and status icon are reset here. Without this, a row could keep state
            // left over from the chat it showed before.
            holder.messageView.setText((CharSequence) null);
            int defaultColor = ThemeUtils.getColor(holder.context(), 2130904315);
            TextView messageView = holder.messageView;
            messageView.setTextColor(defaultColor);
            View progressBar = holder.progressBar;
            progressBar.setVisibility(View.GONE);
            holder.trailingIcon.setVisibility(View.GONE);
            ImageView statusIcon = holder.statusIcon;
            statusIcon.setVisibility(View.GONE);
            int status = salesIQChat.getStatus();
            ImageView timerIcon = holder.timerIcon;
            TextView unreadCountView = holder.unreadCountView;
            TextView titleView = holder.titleView;
            // Statuses 3 and 4 hide the badge, the unread count and the timer icon. The title is
            // the unescaped question, prefixed with the visit id when there is one: visit id "12"
            // and question "Hi" give "#12 | Hi".
            if (status == 4 || status == 3) {
                holder.statusBadge.setVisibility(View.GONE);
                SpannableStringBuilder question = TextSanitizer.getInstance().format(LiveChatUtil.unescapeHtml(salesIQChat.getQuestion()), null, true);
                // With no visit id this stays empty, so the title is only the question.
                StringBuilder sb = new StringBuilder();
                if (salesIQChat.getVisitid() != null && salesIQChat.getVisitid().length() > 0) {
                    sb = new StringBuilder("#");
                    sb.append(salesIQChat.getVisitid());
                    sb.append(" | ");
                }
                sb.append(question);
                titleView.setText(sb);
                if (salesIQChat.getStatus() == 3) {
                    statusIcon.setVisibility(View.VISIBLE);
                    // getChatLastInitiatedTime returns a Long that is unboxed here, so for status
                    // 3 it must not be null. Equal times pick one string and icon pair; any other
                    // value picks the other pair.
                    if (salesIQChat.getMissedTime() == salesIQChat.getChatLastInitiatedTime().longValue()) {
                        messageView.setText(messageView.getContext().getString(2131821150));
                        statusIcon.setImageResource(2131165389);
                    } else {
                        messageView.setText(messageView.getContext().getString(2131821149));
                        statusIcon.setImageResource(2131165404);
                    }
                    messageView.setTextColor(ThemeUtils.getColorAttr(messageView.getContext(), 2130904315));
                } else {
                    // For status 4 with no attender, the text and icon depend on whether the
                    // status key equals "open", ignoring case. When an attender is present, their
                    // formatted name is shown instead.
                    if (salesIQChat.getAttenderName() == null || salesIQChat.getAttenderName().isEmpty()) {
                        statusIcon.setVisibility(View.VISIBLE);
                        if ("open".equalsIgnoreCase(salesIQChat.getStatusKey())) {
                            messageView.setText(messageView.getContext().getString(2131821149));
                            statusIcon.setImageResource(2131165404);
                        } else {
                            messageView.setText(messageView.getContext().getString(2131821150));
                            statusIcon.setImageResource(2131165389);
                        }
                    } else {
                        messageView.setText(TextSanitizer.getInstance().format(LiveChatUtil.unescapeHtml(salesIQChat.getAttenderName()), null, true));
                    }
                    messageView.setTextColor(ThemeUtils.getColorAttr(messageView.getContext(), 2130904315));
                }
                unreadCountView.setVisibility(View.GONE);
                timerIcon.setVisibility(View.GONE);
            } else {
                // Every status outside 3 and 4 shows the badge on a rounded background with a 10
                // dp radius.
                TextView statusBadge = holder.statusBadge;
                statusBadge.setVisibility(View.VISIBLE);
                int badgeColor = ThemeUtils.getColorAttr(statusBadge.getContext(), 2130904311);
                statusBadge.setBackground(ThemeUtils.createRoundedDrawable(AppConfig.dpToPx(10.0f), badgeColor, 0, 0));
                statusBadge.setText(2131820693);
                // Status 2 puts the attender name in the title and lets bindMessage fill the
                // message line.
                if (salesIQChat.getStatus() == 2) {
                    titleView.setText(LiveChatUtil.unescapeHtml(salesIQChat.getAttenderName()));
                    holder.bindMessage(messageView, salesIQChat);
                } else if (salesIQChat.getStatus() == 1 || salesIQChat.getStatus() == 5) {
                    holder.bindMessage(titleView, salesIQChat);
                    String string = AppConfig.getPreferences().getString("proactive_chid", null);
                    // Temporary, triggered and proactive chats show the progress bar
                    if (salesIQChat.getChid() != null && (salesIQChat.getChid().equalsIgnoreCase("temp_chid")
                            || salesIQChat.isTriggeredChat()
                            || string != null && salesIQChat.getChid().equalsIgnoreCase(string) && LiveChatUtil.isProActiveFormContextStarted()
                            || salesIQChat.getConvID() != null && salesIQChat.getConvID().equals(salesIQChat.getChid()))) {
                        // A visible progress bar also decides, at the end of this bind, where the
                        // message view is anchored.
                        progressBar.setVisibility(View.VISIBLE);
                        messageView.setText(messageView.getContext().getString(2131820696));
                    } else {
                        messageView.setText(messageView.getContext().getString(2131820818));
                    }
                } else {
                    // Statuses outside 1 to 5 try three title sources in order: the attender name,
                    // then a formatted department label, then bindMessage into the title.
                    holder.bindMessage(messageView, salesIQChat);
                    if (salesIQChat.getAttenderName() != null && salesIQChat.getAttenderName().length() > 0) {
                        titleView.setText(LiveChatUtil.unescapeHtml(salesIQChat.getAttenderName()));
                    } else if (salesIQChat.getDepartmentName() != null && salesIQChat.getDepartmentName().length() > 0) {
                        String departmentName = salesIQChat.getDepartmentName();
                        int length;
                        if (departmentName != null) {
                            length = departmentName.length();
                        } else {
                            length = 0;
                        }
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        if (length > 0) {
                            spannableStringBuilder.append(titleView.getContext().getString(2131820690, departmentName));
                            // The bold span covers the last `length` characters of the formatted
                            // string. For example, with "Sales" (5) and a formatted result of 17
                            // characters, the span runs from 12 to 17. This matches the department
                            // name only when the format places it last.
                            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), spannableStringBuilder.length() - length, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (!TextUtils.isEmpty(salesIQChat.getAttenderName())) {
                            spannableStringBuilder.append(titleView.getContext().getString(2131820698, salesIQChat.getAttenderName()));
                            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), spannableStringBuilder.length() - salesIQChat.getAttenderName().length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        titleView.setText(spannableStringBuilder);
                    } else {
                        holder.bindMessage(titleView, salesIQChat);
                    }
                }
                // A countdown replaces the unread display only for status 2 with a positive
                // remaining time. All other cases go through the unread check.
                if (salesIQChat.getStatus() != 2 || salesIQChat.getRemainingTime() <= 0) {
                    // The unread count appears only when it is positive, a last message with a
                    // sender exists, and that sender differs from the id returned by getAnnonID.
                    // Otherwise the count and timer are hidden and the default colour is restored.
                    if (salesIQChat.getUnreadCount() <= 0 || salesIQChat.getLastMessage() == null || salesIQChat.getLastMessage().getSender() == null || salesIQChat.getLastMessage().getSender().equals(LiveChatUtil.getAnnonID())) {
                        timerIcon.setVisibility(View.GONE);
                        unreadCountView.setVisibility(View.GONE);
                        messageView.setTextColor(ThemeUtils.getColorAttr(messageView.getContext(), 2130904315));
                    } else {
                        int unreadColor = ThemeUtils.getColor(holder.context(), 2130904313);
                        messageView.setTextColor(unreadColor);
                        timerIcon.setVisibility(View.GONE);
                        unreadCountView.setVisibility(View.VISIBLE);
                        unreadCountView.setText(String.valueOf(salesIQChat.getUnreadCount()));
                    }
                } else {
                    timerIcon.setVisibility(View.VISIBLE);
                    timerIcon.setColorFilter(ThemeUtils.getColorAttr(timerIcon.getContext(), 2130904317));
                    // The remaining time is joined to the first unit label and then trimmed. With
                    // 30 and an empty label this gives "30 ", which is trimmed to "30" before it
                    // goes into the format string.
                    messageView.setText(messageView.getContext().getString(2131820685, (salesIQChat.getRemainingTime() + " " + ThemeUtils.TIME_UNIT_LABELS[0].trim()).trim()));
                    messageView.setTextColor(ThemeUtils.getColorAttr(messageView.getContext(), 2130904318));
                    unreadCountView.setVisibility(View.GONE);
                }
                // For statuses 1, 5 and 2, the queue and waiting logic runs after the text set
                // above and can overwrite the message line.
                if (salesIQChat.getStatus() == 1 || salesIQChat.getStatus() == 5 || salesIQChat.getStatus() == 2) {
                    if (salesIQChat.canShowQueue() && salesIQChat.getQueuePosition() > 0) {
                        // The "00" pattern pads to at least two digits: 3 becomes "03", 12 stays
                        // "12" and 123 stays "123".
                        DecimalFormat decimalFormat = new DecimalFormat("00");
                        boolean pending = salesIQChat.getStatus() == 5;
                        // Looks up the chats that share this conversation id. The pending flag is
                        // true only for status 5.
                        List queuedChats = ChatQueries.getChats(null, salesIQChat.getConvID(), pending);
                        SpannableStringBuilder queueText = new SpannableStringBuilder();
                        // When more than one chat is found, the department name is prepended. The
                        // coloured span starts after the name plus the three characters of " | ":
                        // "Sales" (5) gives a start of 8. The department name must be non-null
                        // here.
                        if (queuedChats != null && queuedChats.size() > 1) {
                            String str = salesIQChat.getDepartmentName() + " | " + (ChatInitiator.isQueuePositionEnabled() ? messageView.getContext().getResources().getString(2131820695, new Object[]{decimalFormat.format((long) salesIQChat.getQueuePosition())}) : messageView.getContext().getString(2131820676));
                            queueText.append(str);
                            queueText.setSpan(new ForegroundColorSpan(ThemeUtils.getColor(messageView.getContext(), 2130904314)), salesIQChat.getDepartmentName().length() + 3, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            messageView.setTextColor(ThemeUtils.getColor(messageView.getContext(), 2130904315));
                        } else {
                            queueText.append(ChatInitiator.isQueuePositionEnabled() ? messageView.getContext().getResources().getString(2131820695, new Object[]{decimalFormat.format((long) salesIQChat.getQueuePosition())}) : messageView.getContext().getString(2131820676));
                            messageView.setTextColor(ThemeUtils.getColorAttr(messageView.getContext(), 2130904314));
                        }
                        messageView.setText(queueText);
                    } else if ((LiveChatUtil.getChatWaitingTime() > 0 && salesIQChat.getStatus() == 1) || salesIQChat.getStatus() == 5) {
                        long waitingTimerStartTime = salesIQChat.getWaitingTimerStartTime();
                        // The remaining seconds come from the timer start time and the configured
                        // waiting time. They are converted to milliseconds for the timer below.
                        int timeRemaining = LiveChatUtil.getTimeRemaining(waitingTimerStartTime, LiveChatUtil.getInteger(LiveChatUtil.getChatWaitingTime()));
                        CountDownTimer countDownTimer = holder.waitingTimer;
                        // The holder may be recycled with a timer still running for an earlier
                        // chat, so that timer is cancelled before it is replaced. Otherwise two
                        // timers would report to the same holder.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // A new timer starts only while time remains. At zero or below, the old
                        // timer is only cancelled and the holder keeps a reference to it.
                        if (timeRemaining > 0) {
                            holder.waitingTimer = new WaitingTimer(holder.chat.getChid(), timeRemaining * 1000);
                            WaitingTimer waitingTimer = holder.waitingTimer;
                            // The holder listens to its own timer, and the chat is then registered
                            // in WaitingTimerRegistry.
                            waitingTimer.listeners.add(holder);
                            holder.waitingTimer.start();
                            WaitingTimerRegistry.register(holder.chat);
                        }
                    }
                    // Status 2 stops any waiting countdown. The cancelled timer stays referenced
                    // in holder.waitingTimer.
                    if (salesIQChat.getStatus() == 2) {
                        CountDownTimer countDownTimer2 = holder.waitingTimer;
                        if (countDownTimer2 != null) {
                            countDownTimer2.cancel();
                        }
                    }
                }
            }
            // The time and the click listener are set for every chat row, whatever its status.
            holder.bindTime(holder.timeView);
            holder.itemLayout.setOnClickListener(new ItemClickListener(holder, 3, salesIQChat));
            // The constraints are cloned from the layout and edited on every bind, because a
            // recycled row may carry the anchoring from its last chat.
            ConstraintSet constraintEditor = new ConstraintSet();
            ConstraintLayout constraintLayout = holder.contentLayout;
            constraintEditor.clone(constraintLayout);
            // 0 is View.VISIBLE. When neither the progress bar nor the timer icon is visible, the
            // message view's START (6) is aligned with the title view's START. Otherwise the
            // message START is joined to the progress bar's END (7).
            if (progressBar.getVisibility() != 0) {
                if (timerIcon.getVisibility() != 0) {
                    constraintEditor.connect(2131231474, 6, 2131231477, 6);
                    constraintEditor.applyTo(constraintLayout);
                    return;
                }
            }
            constraintEditor.connect(2131231474, 6, 2131231471, 7);
            constraintEditor.applyTo(constraintLayout);
        } else if (viewHolder instanceof CallViewHolder) {
            CallViewHolder callHolder = (CallViewHolder) viewHolder;
            SalesIQChat salesIQChat = (SalesIQChat) this.chats.get(position);
            CallItemBinding binding = callHolder.binding;
            callHolder.chat = salesIQChat;
            // Default status icon, kept for some ended or missed cases below. It is a Number so it
            // can become null, meaning no icon.
            Number statusIconRes = 2131165404;
            Object backgroundResult;
            // An exception from the background styling is caught, wrapped as a Result failure and
            // logged, so the rest of the row still binds.
            try {
                ConstraintLayout root = (ConstraintLayout) binding.root;
                android.support.v4.media.session.f_2.y(root, ThemeUtils.getColorWithAlpha(callHolder.context(), 2130904309, -1.0F), null, null, 0, 30);
                backgroundResult = Unit.INSTANCE;
            } catch (Throwable e) {
                backgroundResult = CoroutineUtils.createFailure(e);
            }
            Throwable error = backgroundResult instanceof Result.Failure ? ((Result.Failure) backgroundResult).exception : null;
            if (error != null) {
                LiveChatUtil.log(error);
            }
            SalesIQChat.Media media = salesIQChat.getMedia();
            SalesIQChat.Media.Status mediaStatus = media != null ? media.status : null;
            SalesIQChat.Media.Status cancelled = SalesIQChat.Media.Status.CANCELLED;
            // A null media or any status other than CANCELLED loads the normal avatar and clears
            // the padding and background that a recycled cancelled row may have set. CANCELLED
            // shows a fixed image on a tinted background with 10 dp padding.
            if (mediaStatus != cancelled) {
                callHolder.bindAvatar((ImageView) binding.avatarView);
                View avatar = (ImageView) binding.avatarView;
                avatar.setBackgroundColor(0);
                avatar.setPadding(0, 0, 0, 0);
            } else {
                View avatar = (ImageView) binding.avatarView;
                int padding = AppConfig.dpToPx(10);
                avatar.setPadding(padding, padding, padding, padding);
                Drawable background = ThemeUtils.getTintedDrawable(callHolder.context(), 2131165547, ThemeUtils.getColorWithAlpha(callHolder.context(), 2130904376, -1.0F));
                ImageView avatarImage = (ImageView) binding.avatarView;
                avatarImage.setBackground(background);
                ImageLoader.load(avatarImage, 2131165388, null, false, true, null, null, null, null, null, 4076);
            }
            AppBranding branding = AppBranding.INSTANCE;
            Application application = MobilistenInitProvider.L;
            Context context = MobilistenInitProvider.application;
            Resources resources;
            boolean resourceFlag;
            // Without a context or its resources the flag defaults to true, which skips the title
            // lookup and leaves title null.
            if (context != null && (resources = context.getResources()) != null) {
                resourceFlag = resources.getBoolean(2130968588);
            } else {
                resourceFlag = true;
            }
            // Unless the resource flag is set, the call's own title wins over the configured one
            String title;
            // Breaking out of this block keeps the call's non-empty title. Falling through tries
            // the display name of the repository's current CallSettings instead. Empty strings
            // become null at each step.
            titleLookup: {
                if (!resourceFlag) {
                    SalesIQChat.Extras extras = salesIQChat.getExtras();
                    if (extras != null) {
                        com.zoho.livechat.android.models.g_2 call = extras.call;
                        if (call != null) {
                            title = call.a;
                            if (title != null) {
                                if (title.length() <= 0) {
                                    title = null;
                                }
                                if (title != null) {
                                    break titleLookup;
                                }
                            }
                        }
                    }
                    CallSettings settings = (CallSettings) ((CallsRepository) ChatConfig.callsRepository.getValue()).getState().current();
                    if (settings == null || (title = settings.displayName) == null || title.length() <= 0) {
                        title = null;
                    }
                } else {
                    title = null;
                }
            }
            TextView titleView = (MobilistenTextView) binding.titleView;
            // Any status other than 1, 2 or 4 uses the default title and discards the lookup.
            if (salesIQChat.getStatus() != 1 && salesIQChat.getStatus() != 2 && salesIQChat.getStatus() != 4) {
                title = AppBranding.getDefaultTitle();
            } else if (title == null) {
                String attenderName = salesIQChat.getAttenderName();
                if (attenderName != null) {
                    title = StringUtil.normalize(attenderName);
                    if (!PreferenceReader.readBooleanOrDefault(PreferenceKey.CallsOperatorNameVisibility, true)) {
                        title = null;
                    }
                    if (title == null || title.length() <= 0) {
                        title = null;
                    }
                } else {
                    title = null;
                }
                if (title == null) {
                    title = AppBranding.getDefaultTitle();
                }
            }
            TextContent titleContent = new TextContent(title, true);
            titleView.setText(TextSanitizer.getInstance().formatContent(titleContent));
            SpannableStringBuilder lastMessageContentForCall = salesIQChat.getLastMessageContentForCall(callHolder.context());
            ((MobilistenTextView) binding.messageView).setText(lastMessageContentForCall);
            callHolder.bindTime((MobilistenTextView) binding.timeView);
            ImageView statusIcon = (ImageView) binding.statusIcon;
            SalesIQChat boundChat = callHolder.chat;
            // Ongoing calls show the queue icons; ended and missed calls depend on the media status
            iconLookup: {
                // A null chat or any status except 3 or 4 gets a queue icon: 2131165412 when the
                // queue can be shown and its position is above 0, otherwise 2131165411.
                if (boundChat == null || boundChat.getStatus() != 4) {
                    SalesIQChat missedCandidate = callHolder.chat;
                    if (missedCandidate == null || missedCandidate.getStatus() != 3) {
                        SalesIQChat queueCandidate = callHolder.chat;
                        int queueIconRes;
                        if (queueCandidate != null && queueCandidate.canShowQueue()) {
                            SalesIQChat queuedChat = callHolder.chat;
                            // orZero turns a missing chat's null position into 0, which selects
                            // 2131165411.
                            if (CoroutineUtils.orZero(queuedChat != null ? Integer.valueOf(queuedChat.getQueuePosition()) : null) > 0) {
                                queueIconRes = 2131165412;
                            } else {
                                queueIconRes = 2131165411;
                            }
                        } else {
                            queueIconRes = 2131165411;
                        }
                        statusIconRes = queueIconRes;
                        break iconLookup;
                    }
                }
                SalesIQChat missedChat = callHolder.chat;
                // Status 3 with non-cancelled or missing media leaves the loop holding the default
                // icon. Status 4, and status 3 with cancelled media, go on to the media switch.
                if (missedChat != null && missedChat.getStatus() == 3) {
                    SalesIQChat missedMediaChat = callHolder.chat;
                    SalesIQChat.Media missedMedia;
                    SalesIQChat.Media.Status missedStatus;
                    if (missedMediaChat != null && (missedMedia = missedMediaChat.getMedia()) != null) {
                        missedStatus = missedMedia.status;
                    } else {
                        missedStatus = null;
                    }
                    if (missedStatus != cancelled) {
                        break iconLookup;
                    }
                }
                SalesIQChat endedChat = callHolder.chat;
                SalesIQChat.Media endedMedia;
                SalesIQChat.Media.Status endedStatus;
                if (endedChat != null && (endedMedia = endedChat.getMedia()) != null) {
                    endedStatus = endedMedia.status;
                } else {
                    endedStatus = null;
                }
                int statusCase;
                if (endedStatus == null) {
                    statusCase = -1;
                } else {
                    // The switch map turns the enum ordinal into a case number. A null status
                    // becomes -1, which clears the icon.
                    statusCase = app.animation.StatusSwitchMap.$SwitchMap$com$zoho$livechat$android$models$SalesIQChat$Media$Status[endedStatus.ordinal()];
                }
                // Case 1 picks 2131165410, cases 2 and 3 keep the default, and any other case
                // leaves no icon.
                if (statusCase != 1) {
                    if (statusCase != 2 && statusCase != 3) {
                        statusIconRes = null;
                    }
                } else {
                    statusIconRes = 2131165410;
                }
            }
            Drawable statusDrawable;
            // A null resource clears the drawable, so a recycled row does not keep a stale icon.
            if (statusIconRes != null) {
                int intValue = statusIconRes.intValue();
                Resources holderResources = callHolder.context().getResources();
                Resources.Theme theme = callHolder.context().getTheme();
                statusDrawable = ResourcesCompat.getDrawable(holderResources, intValue, theme);
            } else {
                statusDrawable = null;
            }
            statusIcon.setImageDrawable(statusDrawable);
            TextView departmentView = (MobilistenTextView) binding.departmentView;
            SalesIQChat departmentChat = callHolder.chat;
            departmentView.setText(departmentChat != null ? departmentChat.getDepartmentName() : null);
            TextView dateView = (MobilistenTextView) binding.dateView;
            SalesIQChat dateChat = callHolder.chat;
            Long chatLastInitiatedTime;
            String formattedDate;
            if (dateChat != null && (chatLastInitiatedTime = dateChat.getChatLastInitiatedTime()) != null) {
                // Both a 24-hour pattern and a 12-hour pattern with an am/pm marker are passed to
                // TimeFormatter. A null time leaves the date view empty.
                formattedDate = TimeFormatter.format("dd/MM/yyyy, HH:mm", "dd/MM/yyyy, hh:mm aa", chatLastInitiatedTime);
            } else {
                formattedDate = null;
            }
            dateView.setText(formattedDate);
            // The holder's selection function is called with this chat. Its Boolean result is
            // unboxed, so it must not return null.
            if ((Boolean) callHolder.isSelected.invoke(salesIQChat)) {
                callHolder.showSelected();
            } else {
                callHolder.showUnselected();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Call rows use their own layout. Every other view type falls through to the chat layout
        // below.
        if (viewType == ConversationType.Call.ordinal()) {
            View view = ViewInflater.inflate(viewGroup, 2131427382, viewGroup, false);
            // missingId always holds the id being checked, so the exception below names the first
            // lookup that returned null.
            int missingId = 2131231314;
            // This lookup, the one for 2131231323 and the one for 2131231491 are only checked for
            // presence. Their views are not stored in the binding.
            if (((ImageView) com.bumptech.glide.d_2.h(view, 2131231314)) != null) {
                missingId = 2131231321;
                MobilistenTextView dateView = (MobilistenTextView) com.bumptech.glide.d_2.h(view, 2131231321);
                if (dateView != null) {
                    missingId = 2131231322;
                    MobilistenTextView departmentView = (MobilistenTextView) com.bumptech.glide.d_2.h(view, 2131231322);
                    if (departmentView != null) {
                        missingId = 2131231323;
                        if (com.bumptech.glide.d_2.h(view, 2131231323) != null) {
                            missingId = 2131231324;
                            Group group = (Group) com.bumptech.glide.d_2.h(view, 2131231324);
                            if (group != null) {
                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                missingId = 2131231326;
                                ImageView statusIcon = (ImageView) com.bumptech.glide.d_2.h(view, 2131231326);
                                if (statusIcon != null) {
                                    missingId = 2131231328;
                                    MobilistenTextView messageView = (MobilistenTextView) com.bumptech.glide.d_2.h(view, 2131231328);
                                    if (messageView != null) {
                                        missingId = 2131231329;
                                        MobilistenTextView titleView = (MobilistenTextView) com.bumptech.glide.d_2.h(view, 2131231329);
                                        if (titleView != null) {
                                            missingId = 2131231491;
                                            if (((ImageView) com.bumptech.glide.d_2.h(view, 2131231491)) != null) {
                                                missingId = 2131231597;
                                                MobilistenTextView timeView = (MobilistenTextView) com.bumptech.glide.d_2.h(view, 2131231597);
                                                if (timeView != null) {
                                                    missingId = 2131231794;
                                                    ImageView avatarView = (ImageView) com.bumptech.glide.d_2.h(view, 2131231794);
                                                    if (avatarView != null) {
                                                        CallItemBinding binding = new CallItemBinding();
                                                        binding.root = constraintLayout;
                                                        binding.dateView = dateView;
                                                        binding.departmentView = departmentView;
                                                        binding.group = group;
                                                        binding.statusIcon = statusIcon;
                                                        binding.messageView = messageView;
                                                        binding.titleView = titleView;
                                                        binding.timeView = timeView;
                                                        binding.avatarView = avatarView;
                                                        // The holder receives two callbacks that both
                                                        // capture this adapter. The second also captures the
                                                        // parent ViewGroup.
                                                        DispatchLambda chatAction = new DispatchLambda(0, this);
                                                        return new CallViewHolder(binding, chatAction, new ObjectHolder(this, 9, viewGroup));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Thrown only when a required child is missing, with the resource name of the failing
            // id in the message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        View itemView = ViewInflater.inflate(viewGroup, 2131427499, viewGroup, false);
        // Unlike the call path, the findViewById results below are not null-checked.
        ChatViewHolder holder = new ChatViewHolder(itemView);
        // The holder gets the adapter's callbacks as they are at creation time.
        holder.callbacks = this.callbacks;
        holder.contentLayout = (ConstraintLayout) itemView.findViewById(2131231479);
        holder.avatarView = (ImageView) itemView.findViewById(2131231470);
        holder.statusIcon = (ImageView) itemView.findViewById(2131231461);
        TextView titleView = (TextView) itemView.findViewById(2131231477);
        holder.titleView = titleView;
        titleView.setTypeface(AppConfig.getFonts().mediumTypeface);
        TextView messageView = (TextView) itemView.findViewById(2131231474);
        holder.messageView = messageView;
        // A 20 dp minimum height keeps the message line from collapsing when its text is cleared
        // during bind.
        messageView.setMinimumHeight(AppConfig.dpToPx(20));
        TextView timeView = (TextView) itemView.findViewById(2131231476);
        holder.timeView = timeView;
        timeView.setTypeface(AppConfig.getFonts().regularTypeface);
        holder.progressBar = (ProgressBar) itemView.findViewById(2131231471);
        holder.timerIcon = (ImageView) itemView.findViewById(2131231223);
        TextView unreadCountView = (TextView) itemView.findViewById(2131231466);
        holder.unreadCountView = unreadCountView;
        unreadCountView.setTypeface(AppConfig.getFonts().regularTypeface);
        // The unread badge background is built once here from a theme colour and is not changed
        // again during bind.
        unreadCountView.setBackground(ThemeUtils.getBackgroundDrawable(ThemeUtils.getColorAttr(unreadCountView.getContext(), 2130904320)));
        TextView statusBadge = (TextView) itemView.findViewById(2131231472);
        holder.statusBadge = statusBadge;
        statusBadge.setTypeface(AppConfig.getFonts().regularTypeface);
        holder.trailingIcon = (ImageView) itemView.findViewById(2131231473);
        return holder;
    }
}
