package app.chat.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import chat.ui.ArticleCardHolder
import chat.ui.AudioMessageView
import chat.ui.BaseMessageViewHolder
import chat.ui.DisplayCardViewHolder2
import chat.ui.FileAttachmentViewHolder
import chat.ui.InputCardHolder2
import chat.ui.BouncingDotsViewHolder
import chat.ui.CardElementsHolder
import chat.ui.DisplayCardHolder
import chat.ui.DisplayCardHolder2
import chat.ui.CardMessageViewHolder
import chat.ui.EmailInputMessageViewHolder
import chat.ui.FileMessageHolder
import chat.ui.ImageCardHolder
import chat.ui.LabelHolder
import chat.ui.PhoneInputHolder
import chat.ui.RatingViewHolder
import chat.ui.SliderCardHolder
import chat.ui.SliderChangeListener
import chat.ui.TextInputMessageViewHolder
import chat.ui.WidgetInputViewHolder
import chat.ui.WidgetOptionsViewHolder
import com.google.android.material.slider.RangeSlider
import com.google.android.material.slider.Slider
import com.zoho.livechat.android.R
import com.zoho.livechat.android.modules.messages.domain.entities.Message

/**
 * The chat list's rows (MessageContentRenderer.onCreateViewHolder): for each view type its layout
 * and holder, with the views that the holder takes from the list rather than finding them itself.
 */
object MessageRows {

    @JvmStatic
    fun create(adapter: MessageContentRenderer, parent: ViewGroup, viewType: Int): BaseMessageViewHolder {
        val fragment = adapter.fragment
        val inflater = LayoutInflater.from(parent.context)
        fun inflate(layout: Int): View = inflater.inflate(layout, parent, false)
        return when (viewType) {
            MessageContentRenderer.TYPE_SUGGESTIONS -> BaseMessageViewHolder(inflate(R.layout.chat_message_suggestions), fragment).also {
                it.suggestionsLayout = it.itemView.findViewById(R.id.row_suggestions)
            }
            MessageContentRenderer.TYPE_IMAGE -> FileMessageHolder(inflate(R.layout.chat_message_image), fragment)
            MessageContentRenderer.TYPE_SINGLE_SELECTION, MessageContentRenderer.TYPE_MULTI_SELECTION -> {
                val root = inflate(R.layout.chat_message_options) as ConstraintLayout
                val type = if (viewType == MessageContentRenderer.TYPE_SINGLE_SELECTION) Message.e_2.WidgetSingleSelection else Message.e_2.WidgetMultiSelect
                WidgetOptionsViewHolder(root, root, fragment, type, fragment)
            }
            MessageContentRenderer.TYPE_INPUT_TEXT -> {
                val view = inflate(R.layout.chat_message_input_card)
                TextInputMessageViewHolder(view, fragment).also {
                    it.inputState = adapter
                    it.actionListener = fragment
                    it.imageView = view.findViewById(R.id.row_card_image)
                    it.inputLayout = view.findViewById(R.id.row_input_layout)
                    it.inputField = view.findViewById(R.id.row_input_field)
                    it.submitLayout = view.findViewById(R.id.row_input_submit)
                    it.errorView = view.findViewById(R.id.row_input_error)
                    it.timeView = view.findViewById(R.id.row_input_time)
                }
            }
            MessageContentRenderer.TYPE_INPUT_EMAIL -> {
                val view = inflate(R.layout.chat_message_input_card)
                EmailInputMessageViewHolder(view, fragment).also {
                    it.inputState = adapter
                    it.fragment = fragment
                    it.actionListener = fragment
                    it.container = view as ConstraintLayout
                    it.imageView = view.findViewById(R.id.row_card_image)
                    it.inputLayout = view.findViewById(R.id.row_input_layout)
                    it.inputField = view.findViewById(R.id.row_input_field)
                    it.submitLayout = view.findViewById(R.id.row_input_submit)
                    it.errorView = view.findViewById(R.id.row_input_error)
                    it.timeView = view.findViewById(R.id.row_input_time)
                }
            }
            MessageContentRenderer.TYPE_INPUT_PASSWORD -> {
                val root = inflate(R.layout.chat_message_input_password) as ConstraintLayout
                WidgetInputViewHolder(root, root, fragment, adapter, fragment)
            }
            MessageContentRenderer.TYPE_INPUT_PHONE -> {
                val root = inflate(R.layout.chat_message_input_phone) as ConstraintLayout
                PhoneInputHolder(root, root, fragment, adapter, fragment)
            }
            MessageContentRenderer.TYPE_STAR_RATING -> {
                val view = inflate(R.layout.chat_message_rating)
                RatingViewHolder(view).also { holder ->
                    holder.itemListener = fragment
                    holder.ratingTarget = fragment
                    holder.secondaryTarget = fragment
                    holder.displayCardImage = view.findViewById(R.id.row_card_image)
                    holder.inputCardLayout = view.findViewById(R.id.row_rating_layout)
                    holder.timeText = view.findViewById(R.id.row_rating_time)
                    val rows: ViewGroup = view.findViewById(R.id.row_rating_layout)!!
                    holder.starRows = Array(10) { rows.getChildAt(it) as RelativeLayout }
                    holder.starIcons = Array(10) { holder.starRows[it].getChildAt(0) as ImageView }
                }
            }
            MessageContentRenderer.TYPE_SLIDER, MessageContentRenderer.TYPE_RANGE_SLIDER -> {
                val view = inflate(R.layout.chat_message_slider)
                SliderCardHolder(view).also { holder ->
                    holder.itemListener = fragment
                    holder.widgetType = if (viewType == MessageContentRenderer.TYPE_SLIDER) Message.e_2.WidgetSlider else Message.e_2.WidgetRangeSlider
                    holder.cardLayout = view.findViewById(R.id.row_slider_card)
                    holder.imageView = view.findViewById(R.id.row_slider_image)
                    holder.sliderContainer = view.findViewById(R.id.row_slider_layout)
                    holder.rangeContainer = view.findViewById(R.id.row_slider_layout)
                    holder.slider = view.findViewById(R.id.row_slider)
                    holder.rangeSlider = view.findViewById(R.id.row_range_slider)
                    holder.selectedValueView = view.findViewById(R.id.row_slider_value)
                    holder.startLabel = view.findViewById(R.id.row_slider_start)
                    holder.endLabel = view.findViewById(R.id.row_slider_end)
                    holder.timeView = view.findViewById(R.id.row_slider_time)
                    holder.slider.addOnChangeListener(Slider.OnChangeListener { slider, value, _ -> SliderChangeListener(holder, 0).onSliderChange(slider, value) })
                    holder.rangeSlider.addOnChangeListener(RangeSlider.OnChangeListener { slider, value, _ -> SliderChangeListener(holder, 1).onSliderChange(slider, value) })
                }
            }
            MessageContentRenderer.TYPE_DROPDOWN -> {
                // The row's colours are the activity's, as its options dialog takes the activity.
                parent.context.theme.applyStyle(R.style.ChatRowTheme, false)
                val root = inflate(R.layout.chat_message_dropdown) as ConstraintLayout
                CardMessageViewHolder(root, root, fragment, fragment)
            }
            MessageContentRenderer.TYPE_FILE_UPLOAD -> {
                val root = inflate(R.layout.chat_message_file_upload) as ConstraintLayout
                ImageCardHolder(root, root, fragment)
            }
            MessageContentRenderer.TYPE_TYPING -> {
                val view = inflate(R.layout.chat_message_typing)
                BouncingDotsViewHolder(view).also {
                    it.firstDot = view.findViewById(R.id.row_typing_dot_1)
                    it.secondDot = view.findViewById(R.id.row_typing_dot_2)
                    it.thirdDot = view.findViewById(R.id.row_typing_dot_3)
                }
            }
            MessageContentRenderer.TYPE_FILE -> {
                val view = inflate(R.layout.chat_message_file)
                FileAttachmentViewHolder(view, fragment).also {
                    it.target = fragment
                    it.rootLayout = view.findViewById(R.id.row_file_root)
                    it.commentContainer = view.findViewById(R.id.row_file_comment_container)
                    it.iconBackground = view.findViewById(R.id.row_file_icon_background)
                    it.fileIcon = view.findViewById(R.id.row_file_icon)
                    it.fileExtensionText = view.findViewById(R.id.row_file_extension)
                    it.titleText = view.findViewById(R.id.row_file_title)
                    it.fileNameText = view.findViewById(R.id.row_file_name)
                    it.fileSizeText = view.findViewById(R.id.row_file_size)
                    it.detailText = view.findViewById(R.id.row_file_detail)
                    it.downloadButtonLayout = view.findViewById(R.id.row_file_download)
                    it.actionIcon = view.findViewById(R.id.row_file_action)
                    it.progressIndicator = view.findViewById(R.id.row_file_progress)
                    it.openFileLayout = view.findViewById(R.id.row_file_open)
                    it.commentLayout = view.findViewById(R.id.row_file_comment_layout)
                    it.commentImage = view.findViewById(R.id.row_file_comment_image)
                }
            }
            MessageContentRenderer.TYPE_AUDIO -> {
                val view = inflate(R.layout.chat_message_audio)
                AudioMessageView(view, fragment).also {
                    it.bubbleLayout = view.findViewById(R.id.row_audio_bubble)
                    it.mediaContainer = view.findViewById(R.id.row_audio_media)
                    it.downloadContainer = view.findViewById(R.id.row_audio_download)
                    it.statusIcon = view.findViewById(R.id.row_audio_status)
                    it.progressIndicator = view.findViewById(R.id.row_audio_progress)
                    it.playContainer = view.findViewById(R.id.row_audio_play)
                    it.playIcon = view.findViewById(R.id.row_audio_play_icon)
                    it.seekBar = view.findViewById(R.id.row_audio_seek)
                    it.durationText = view.findViewById(R.id.row_audio_duration)
                    it.commentLayout = view.findViewById(R.id.row_audio_comment_layout)
                    it.fileIcon = view.findViewById(R.id.row_audio_file_icon)
                    it.titleView = view.findViewById(R.id.row_audio_title)
                    it.timeView = view.findViewById(R.id.row_audio_time)
                }
            }
            MessageContentRenderer.TYPE_ARTICLE -> {
                val root = inflate(R.layout.chat_message_article) as ConstraintLayout
                ArticleCardHolder(root, root, fragment, fragment)
            }
            MessageContentRenderer.TYPE_PICKER -> {
                val view = inflate(R.layout.chat_message_picker_card)
                InputCardHolder2(view).also {
                    it.itemListener = fragment
                    it.cardListener = fragment
                    it.inputListener = fragment
                    it.imageView = view.findViewById(R.id.row_picker_image)
                    it.actionButton = view.findViewById(R.id.row_picker_button)
                    it.buttonLabel = view.findViewById(R.id.row_picker_label)
                    it.timeView = view.findViewById(R.id.row_picker_time)
                }
            }
            MessageContentRenderer.TYPE_DISPLAY_CARD -> {
                val root = inflate(R.layout.chat_message_display_card) as ConstraintLayout
                DisplayCardViewHolder2(root, root, fragment)
            }
            MessageContentRenderer.TYPE_CAROUSEL -> {
                val root = inflate(R.layout.chat_message_carousel) as ConstraintLayout
                CardElementsHolder(root, root, fragment)
            }
            MessageContentRenderer.TYPE_PHRASES -> {
                val root = inflate(R.layout.chat_message_phrases) as ConstraintLayout
                DisplayCardHolder2(root, root, fragment, fragment)
            }
            MessageContentRenderer.TYPE_LINKS -> {
                val view = inflate(R.layout.chat_message_links)
                DisplayCardHolder(view).also {
                    it.itemListener = fragment
                    it.chatHolder = fragment
                    it.cardImage = view.findViewById(R.id.row_card_image)
                    it.linksList = view.findViewById(R.id.row_links)
                    it.actionsList = view.findViewById(R.id.row_actions)
                    it.actionsContainer = view.findViewById(R.id.row_actions_layout)
                    it.linksLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(view.context)
                    it.actionsLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(view.context)
                }
            }
            MessageContentRenderer.TYPE_INFO -> {
                val view = inflate(R.layout.chat_message_info)
                LabelHolder(view).also {
                    it.itemListener = fragment
                    it.labelText = view.findViewById(R.id.chat_message_text)
                }
            }
            else -> BaseMessageViewHolder(inflate(R.layout.chat_message_row), fragment)
        }
    }

    /** The message marked as the chat's last one. */
    @JvmStatic
    fun asLast(message: Message): Message = message.copy(isLastMessage = true)
}
