/*
 * Routes clicks from the chat screen to one of many actions, choosing the branch by the integer
 * kind fixed at construction. Each branch casts target and extra to the types it expects, so
 * whoever creates a listener must pair each kind with matching objects, or the cast throws
 * ClassCastException on click. Most branches forward to a view holder, its listener or the chat
 * fragment; a few build intents, open a dialog or remove an overlay view. Any kind outside 0 to 21
 * falls through to LiveChatUtil.e with target, extra and the clicked view.
 */
package app.chat.ui

import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.HolderAction
import app.chatlist.MultiTypeListAdapter
import config.AppConfig
import app.knowledgebase.ResourceHandler
import app.maps.wrapper.ChatItemClickListener
import app.dorveno.ChatFormController
import app.dorveno.DropdownFieldHolder
import app.dorveno.InputTextWatcher
import app.messages.wrappers.ScrollTarget
import theme.ThemeUtils
import chat.ui.ActionViewHolder2
import chat.ui.ArticleCardHolder2
import chat.ui.AudioMessageView
import chat.ui.BaseMessageViewHolder
import chat.ui.CardMessageHolder
import chat.ui.CardMessageViewHolder
import app.dialogs.ChatDialog
import chat.ui.DisplayCardHolder
import chat.ui.DisplayCardHolder2
import chat.ui.DropdownSubmitListener
import chat.ui.FileAttachmentViewHolder
import chat.ui.ImageTextHolder
import chat.ui.InputCardHolder
import chat.ui.InputCardHolder2
import chat.ui.MessageViewHolder2
import chat.ui.OptionAdapter
import chat.ui.RespondedLabelsBinder
import chat.ui.ResourceViewHolder
import chat.ui.SliderCardHolder
import chat.ui.WidgetOptionsViewHolder
import viewholder.ChatViewHolder
import com.zoho.livechat.android.R
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.ui.customviews.FlowLayout
import com.zoho.livechat.android.utils.LiveChatUtil
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

// Dispatches a click to the action selected by `kind`.
class ActionClickListener(
    val target: Any?,
    val kind: Int,
    val extra: Any?,
) : android.view.View.OnClickListener {
        /**
         * No state changes between clicks apart from what the branches set on other objects, so
         * one instance can serve repeated clicks on the same view.
         */
        override fun onClick(v: android.view.View) {
            when (kind) {
        // Kind 0: target is the chat view holder and extra the fragment. It flattens the input
        // card, shows the input actions row and, if an edit is pending, puts the original message
        // text back into the input before resetting the action state.
        0 -> run {
                val scope = target as ChatViewHolder
                scope.inputCard.setElevation(0f)
                val fragment = extra as ChatFragment
                fragment.updateAdvertiseBadge()
                fragment.hideInput(0f)
                scope.inputActionsView.setVisibility(View.VISIBLE)
                // The input text is replaced only when an edit message is pending; otherwise what
                // the user has typed stays in place.
                if (fragment.chatViewModel.getCurrentEditMessage().value != null) {
                    val vh = fragment.chatViewHolder
                    val str = fragment.chatViewModel.getOriginalMessageContent().value.toString()
                    val et = vh.messageInput
                    et.setText(str)
                    // Selection at length() puts the cursor after the last character, e.g. at 5
                    // for "Hello".
                    et.setSelection(et.length())
                }
                fragment.chatViewModel.resetMessageActionState()
            }
        // Kind 1: removes the view in extra from the window manager at once; a null manager skips
        // the call.
        1 -> (target as WindowManager?)?.removeViewImmediate(extra as View?)
        // Kind 2: a click on an unfocused dropdown only gives it focus; a click while the dropdown
        // or its layout already has focus hands the holder to the form controller.
        2 -> run {
                val provider = target as ChatFormController
                val vh = extra as DropdownFieldHolder
                if (vh.dropdown.hasFocus() || vh.layout.hasFocus()) {
                    provider.onFieldAction(vh)
                } else {
                    vh.dropdown.requestFocus()
                }
            }
        // Kind 3: acts only while the holder is bound to an adapter position, since -1 means it is
        // not. It tints the progress bar, hides the dismiss button and asks the view model to sync
        // the transcript.
        3 -> run {
                val fragment = target as ActionViewHolder2
                if (fragment.adapterPosition != -1) {
                    val list = ThemeUtils.getColorWithAlpha(fragment.container.getContext(), R.attr.ActivityIndicatorColor, -1f)
                    fragment.progressBar.setIndeterminateTintList(ColorStateList.valueOf(list))
                    fragment.dismissButton.setVisibility(View.INVISIBLE)
                    val message = fragment.message
                    if (message != null) {
                        val chatFragment = extra as ChatFragment?
                        if (chatFragment != null) {
                            // When the chat has no visitor id, the sync goes ahead only for status
                            // 7; any other status returns with nothing synced.
                            if (chatFragment.chat?.visitorid == null) {
                                val chat = chatFragment.chat
                                if (chat?.status != 7) {
                                    return
                                }
                            }
                            val chatId = chatFragment.chat?.convID
                            val ownerId = chatFragment.chat?.visitorid
                            val departmentId = chatFragment.chat!!.chid
                            val userId = chatFragment.chat?.rchatid
                            val messageId = message.serverTime
                            val chat = chatFragment.chat
                            // The message's server time is passed as the message id. The flag
                            // after the two nulls is true only when the chat exists and has status
                            // 7.
                            chatFragment.chatViewModel.syncMessagesTranscript(chatId, ownerId, departmentId, userId, messageId, null, null, chat != null && chat.status == 7, false, ScrollTarget.LoadMore, null)
                        }
                    }
                }
            }
        // Kinds 4 and 6 send file and audio clicks through the holder's performMessageAction,
        // tagged with HolderAction code 3 or 4 and the holder itself.
        4 -> run {
                val holder = target as FileAttachmentViewHolder
                holder.performMessageAction(holder.chat, holder.boundMessage, holder.actionData, extra as ChatFragment, HolderAction(3, holder))
            }
        // Kind 5: opens the file in extra through the holder's target; if that target is null, the
        // click does nothing.
        5 -> (target as FileAttachmentViewHolder).target?.openFile(extra as File)
        6 -> run {
                val provider = target as AudioMessageView
                provider.performMessageAction(provider.boundChat, provider.boundMessage, provider.actionData, extra as ChatFragment, HolderAction(4, provider))
            }
        7 -> {
            // Kind 7: extra may be null and is passed as it is to the feedback dialog, together
            // with the dialog's host activity.
            LiveChatUtil.showFeedbackDialog((target as ChatDialog).hostActivity(), extra as SalesIQChat?)
        }
        8 -> {
            val viewHolder = target as CardMessageHolder
            val coordinates = viewHolder.locationValue()
            val builder = StringBuilder("https://maps.google.com/maps?q=")
            try {
                builder.append(URLEncoder.encode(viewHolder.boundMessage.content, "UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                LiveChatUtil.log(e)
            }
            val uri = Uri.parse(builder.append("@").append(coordinates.getLatitude()).append(",").append(coordinates.getLongitude()).toString())
            val intent = Intent("android.intent.action.VIEW", uri)
            val conLay = extra as ConstraintLayout
            // The intent starts only when an installed activity resolves it; with no handler the
            // click does nothing.
            if (intent.resolveActivity(conLay.getContext().packageManager) != null) {
                conLay.getContext().startActivity(intent)
            }
        }
        // Kinds 9, 11, 13 and 15 each hand the message in extra to the holder's listener.
        9 -> (target as ArticleCardHolder2).listener.onMessageAction(extra as Message)
        10 -> run {
                // Kind 10: the adapter's host must be an ArticleCardHolder2; extra is the article
                // id, possibly null, sent under the article_id key.
                val adapter = target as MultiTypeListAdapter
                val holder = adapter.host as ArticleCardHolder2
                val context = holder.itemView.getContext()
                // The article screen is named by its class name: it is the SDK's activity declared in the
                // manifest.
                val intent = Intent().setClassName(context, "com.zoho.livechat.android.ui.activities.ArticlesActivity")
                intent.putExtra("article_id", extra as String?)
                holder.itemView.getContext().startActivity(intent)
            }
        11 -> (target as InputCardHolder2).cardListener.onMessageAction(extra as Message)
        // Kind 12: opens a searchable option picker in a ChatDialog. The holder's selected values
        // are cleared first, then seeded with the value in extra.
        12 -> run {
                val viewHolder = target as CardMessageViewHolder
                val selectedValues = viewHolder.selectedValues
                selectedValues.clear()
                val dialog = ChatDialog(v.getContext())
                // The clicked view's context must be an AppCompatActivity for this cast to
                // succeed; the layout is inflated with no parent and then set as the dialog
                // content.
                val inflater = (v.getContext() as AppCompatActivity).layoutInflater.inflate(R.layout.widget_reponse_dialog_item, null)
                dialog.setContentView(inflater)
                val backArrow = inflater.findViewById<View>(R.id.back_arrow)
                val spinner = inflater.findViewById<FlowLayout>(R.id.spinner)
                val tvSubmit = inflater.findViewById<TextView>(R.id.send)!!
                val greetings = viewHolder.selectLabel
                // The submit button keeps its layout text unless the holder's selectLabel is
                // non-empty.
                if (greetings != null) {
                    if (greetings.length > 0) {
                        tvSubmit.setText(viewHolder.selectLabel)
                    }
                }
                tvSubmit.setTypeface(AppConfig.instance().buttonTypeface)
                tvSubmit.setTextColor(ThemeUtils.getAttrColor(tvSubmit.getContext(), android.R.attr.textColorTertiary))
                val tvCancel = inflater.findViewById<TextView>(R.id.cancel)!!
                tvCancel.setTypeface(AppConfig.instance().buttonTypeface)
                tvCancel.setTextColor(ThemeUtils.getAttrColor(tvCancel.getContext(), android.R.attr.textColorTertiary))
                tvCancel.setPadding(BaseMessageViewHolder.horizontalPadding(), BaseMessageViewHolder.verticalPadding(), BaseMessageViewHolder.horizontalPadding(), BaseMessageViewHolder.verticalPadding())
                tvSubmit.setPadding(BaseMessageViewHolder.horizontalPadding(), BaseMessageViewHolder.verticalPadding(), BaseMessageViewHolder.horizontalPadding(), BaseMessageViewHolder.verticalPadding())
                LiveChatUtil.applySelectableItemBackground(tvCancel)
                LiveChatUtil.applySelectableItemBackground(tvSubmit)
                val searchView = inflater.findViewById<EditText>(R.id.search_view)!!
                searchView.setTypeface(AppConfig.instance().inputTypeface)
                val searchCard = inflater.findViewById<RelativeLayout>(R.id.search_card)!!
                // SRC_ATOP tints the search card background with the notice card colour while
                // keeping its drawn shape.
                searchCard.getBackground().setColorFilter(ThemeUtils.getAttrColor(searchCard.getContext(), R.attr.NoticeCardColor), PorterDuff.Mode.SRC_ATOP)
                val warning = inflater.findViewById<TextView>(R.id.warning)!!
                warning.setVisibility(View.GONE)
                val rv = inflater.findViewById<RecyclerView>(R.id.search_list)!!
                if (dialog.getWindow() != null) {
                    dialog.getWindow()!!.setBackgroundDrawableResource(R.drawable.round_all_dialog_bg)
                }
                val selected = extra as Message.RespondedMessage.Value?
                if (selected != null && selected.label != null && selected.label!!.length > 0 && !selectedValues.contains(selected)) {
                    selectedValues.add(selected)
                }
                // The same holder is shared by the labels binder, the option adapter, the text
                // watcher and the submit and cancel listeners, so all of them work on one
                // selectedValues list.
                val childTextClicked = RespondedLabelsBinder(viewHolder, spinner, backArrow, tvSubmit)
                viewHolder.selectedOption = OptionAdapter(viewHolder, viewHolder.options, childTextClicked)
                rv.setAdapter(viewHolder.selectedOption)
                rv.setHasFixedSize(true)
                rv.setLayoutManager(LinearLayoutManager(v.getContext()))
                searchView.addTextChangedListener(InputTextWatcher(viewHolder, 1, warning))
                tvSubmit.setOnClickListener(DropdownSubmitListener(viewHolder, dialog))
                // Cancel reuses ChatItemClickListener with kind 5 and the dialog.
                tvCancel.setOnClickListener(ChatItemClickListener(viewHolder, 5, dialog))
                dialog.show()
                // The size is applied after show(); e.g. if dpToPx(50f) is 150 px, a 1080 px wide
                // screen gives a 930 px wide dialog.
                if (dialog.getWindow() != null) {
                    dialog.getWindow()!!.setLayout(AppConfig.screenWidth() - AppConfig.dpToPx(50f), AppConfig.screenHeight() - AppConfig.dpToPx(50f))
                }
            }
        13 -> (target as DisplayCardHolder).chatHolder.onMessageAction(extra as Message)
        // Kind 14: extra is a URI string, handled with the context of the holder's item view, so
        // any RecyclerView holder works here.
        14 -> LiveChatUtil.handleUri((target as RecyclerView.ViewHolder).itemView.getContext(), extra as String)
        15 -> (target as InputCardHolder).chatHolder.onMessageAction(extra as Message)
        16 -> (target as DisplayCardHolder2).chatFragment.sendTextMessage(extra as String, Message.e_2.WidgetInputDropdown, extra as String, null)
        // Kind 17: opens the display card's link only when the holder has a listener and every
        // level down to the link url is non-null.
        17 -> run {
                val viewHolder = target as WidgetOptionsViewHolder
                if (viewHolder.listener != null) {
                    val message = extra as Message
                    if (message.meta != null && message.meta?.displayCard != null && message.meta?.displayCard?.linkInfo != null && message.meta?.displayCard?.linkInfo?.url != null) {
                        LiveChatUtil.openUrl(LiveChatUtil.getString(message.meta?.displayCard?.linkInfo?.url))
                    }
                }
            }
        // Kind 18: here extra is the fragment and target the slider holder whose bound message is
        // acted on.
        18 -> (extra as ChatFragment).onMessageAction((target as SliderCardHolder).boundMessage)
        // Kinds 19 to 21 pass the resource, or for kind 21 the resource data, to the holder's
        // callback.
        19 -> (target as MessageViewHolder2).callbacks.invoke(extra as SalesIQResource)
        20 -> (target as ImageTextHolder).handler.invoke(extra as SalesIQResource)
        21 -> (target as ResourceViewHolder).handler.invoke(extra as SalesIQResource.Data)
        else -> LiveChatUtil.e(target as EditText, extra as Dialog, v)
            }
        }
    }
