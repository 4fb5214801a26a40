/*
 * Builds the chat list's row view holders for each view type the renderer knows. create inflates
 * the row's layout against the parent without attaching it and constructs the holder. For many
 * types it then assigns the holder's view references and listeners directly, so those fields are
 * set only after the holder's constructor has returned. The hosting fragment is passed in several
 * listener roles and the renderer as input state, which ties each holder to both. asLast gives a
 * copy of a message flagged as the chat's last.
 */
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

    /**
     * Exposed as a static method so that Java callers can call MessageRows.create without going
     * through INSTANCE.
     */
    @JvmStatic
    fun create(adapter: MessageContentRenderer, parent: ViewGroup, viewType: Int): BaseMessageViewHolder {
        val fragment = adapter.fragment
        val inflater = LayoutInflater.from(parent.context)
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves the attaching to the RecyclerView. The RecyclerView refuses a holder whose view
        // already has a parent.
        fun inflate(layout: Int): View = inflater.inflate(layout, parent, false)
        // A row on a ConstraintLayout root, which its holder takes as the row and as its bubble.
        fun card(layout: Int, make: (ConstraintLayout) -> BaseMessageViewHolder) = make(inflate(layout) as ConstraintLayout)
        // A row whose holder is handed its views.
        fun <H : BaseMessageViewHolder> hold(layout: Int, make: (View) -> H, bind: H.(View) -> Unit): H = inflate(layout).let { make(it).apply { bind(it) } }
        // Any view type not listed here, including an unknown value, falls through to the plain
        // chat_message_row holder.
        return when (viewType) {
            MessageContentRenderer.TYPE_SUGGESTIONS -> BaseMessageViewHolder(inflate(R.layout.chat_message_suggestions), fragment).also {
                // The suggestions row has no holder class of its own, so the generic holder is
                // given its suggestions container here.
                it.suggestionsLayout = it.itemView.findViewById(R.id.row_suggestions)
            }
            MessageContentRenderer.TYPE_IMAGE -> FileMessageHolder(inflate(R.layout.chat_message_image), fragment)
            // Both selection types share one layout and one holder class, and only the e_2 value
            // tells them apart. TYPE_SINGLE_SELECTION gives WidgetSingleSelection and the other
            // type gives WidgetMultiSelect.
            MessageContentRenderer.TYPE_SINGLE_SELECTION, MessageContentRenderer.TYPE_MULTI_SELECTION -> card(R.layout.chat_message_options) {
                val type = if (viewType == MessageContentRenderer.TYPE_SINGLE_SELECTION) Message.e_2.WidgetSingleSelection else Message.e_2.WidgetMultiSelect
                WidgetOptionsViewHolder(it, it, fragment, type, fragment)
            }
            // The text and email rows inflate the same chat_message_input_card layout, so an id
            // renamed there must be changed in both blocks.
            MessageContentRenderer.TYPE_INPUT_TEXT -> hold(R.layout.chat_message_input_card, { TextInputMessageViewHolder(it, fragment) }) { view ->
                inputState = adapter
                actionListener = fragment
                imageView = view.findViewById(R.id.row_card_image)
                inputLayout = view.findViewById(R.id.row_input_layout)
                inputField = view.findViewById(R.id.row_input_field)
                submitLayout = view.findViewById(R.id.row_input_submit)
                errorView = view.findViewById(R.id.row_input_error)
                timeView = view.findViewById(R.id.row_input_time)
            }
            MessageContentRenderer.TYPE_INPUT_EMAIL -> hold(R.layout.chat_message_input_card, { EmailInputMessageViewHolder(it, fragment) }) { view ->
                inputState = adapter
                this.fragment = fragment
                actionListener = fragment
                // The email holder also gets the row root as its container. This cast throws
                // ClassCastException if the input card layout's root is not a ConstraintLayout.
                container = view as ConstraintLayout
                imageView = view.findViewById(R.id.row_card_image)
                inputLayout = view.findViewById(R.id.row_input_layout)
                inputField = view.findViewById(R.id.row_input_field)
                submitLayout = view.findViewById(R.id.row_input_submit)
                errorView = view.findViewById(R.id.row_input_error)
                timeView = view.findViewById(R.id.row_input_time)
            }
            // The password and phone rows get the renderer as their input state through the
            // constructor rather than by assignment afterwards.
            MessageContentRenderer.TYPE_INPUT_PASSWORD -> card(R.layout.chat_message_input_password) { WidgetInputViewHolder(it, it, fragment, adapter, fragment) }
            MessageContentRenderer.TYPE_INPUT_PHONE -> card(R.layout.chat_message_input_phone) { PhoneInputHolder(it, it, fragment, adapter, fragment) }
            // The holder is built from the row view alone, then given the fragment in three
            // listener roles and its views.
            MessageContentRenderer.TYPE_STAR_RATING -> hold(R.layout.chat_message_rating, ::RatingViewHolder) { view ->
                itemListener = fragment
                ratingTarget = fragment
                secondaryTarget = fragment
                displayCardImage = view.findViewById(R.id.row_card_image)
                inputCardLayout = view.findViewById(R.id.row_rating_layout)
                timeText = view.findViewById(R.id.row_rating_time)
                // The non-null assertion throws while the row is being created if the rating
                // layout lacks row_rating_layout, rather than later when the stars are drawn.
                val rows: ViewGroup = view.findViewById(R.id.row_rating_layout)!!
                // The rating layout must hold at least ten children, each a RelativeLayout. With
                // only nine, getChildAt(9) returns null and the cast throws. Index i here is star
                // row i.
                starRows = Array(10) { rows.getChildAt(it) as RelativeLayout }
                // Each star icon is the first child of its row, so starIcons[i] always sits inside
                // starRows[i].
                starIcons = Array(10) { starRows[it].getChildAt(0) as ImageView }
            }
            MessageContentRenderer.TYPE_SLIDER, MessageContentRenderer.TYPE_RANGE_SLIDER -> hold(R.layout.chat_message_slider, ::SliderCardHolder) { view ->
                itemListener = fragment
                // The slider and range-slider rows share one layout and one holder class;
                // widgetType records which of the two the row shows.
                widgetType = if (viewType == MessageContentRenderer.TYPE_SLIDER) Message.e_2.WidgetSlider else Message.e_2.WidgetRangeSlider
                cardLayout = view.findViewById(R.id.row_slider_card)
                imageView = view.findViewById(R.id.row_slider_image)
                sliderContainer = view.findViewById(R.id.row_slider_layout)
                rangeContainer = view.findViewById(R.id.row_slider_layout)
                slider = view.findViewById(R.id.row_slider)
                rangeSlider = view.findViewById(R.id.row_range_slider)
                selectedValueView = view.findViewById(R.id.row_slider_value)
                startLabel = view.findViewById(R.id.row_slider_start)
                endLabel = view.findViewById(R.id.row_slider_end)
                timeView = view.findViewById(R.id.row_slider_time)
                // A new SliderChangeListener is made for every change event, with index 0 for the
                // single slider. The third listener argument, whether the user made the change, is
                // dropped, so values set from code reach the listener too.
                slider.addOnChangeListener(Slider.OnChangeListener { slider, value, _ -> SliderChangeListener(this, 0).onSliderChange(slider, value) })
                // The range slider uses index 1 and passes on only the value of the thumb that
                // moved, not both thumbs.
                rangeSlider.addOnChangeListener(RangeSlider.OnChangeListener { slider, value, _ -> SliderChangeListener(this, 1).onSliderChange(slider, value) })
            }
            // applyStyle runs before the layout is inflated so that the inflated views pick the
            // style up. With force false, attributes the theme already defines keep their values.
            MessageContentRenderer.TYPE_DROPDOWN -> {
                // The row's colours are the activity's, as its options dialog takes the activity.
                parent.context.theme.applyStyle(R.style.ChatRowTheme, false)
                card(R.layout.chat_message_dropdown) { CardMessageViewHolder(it, it, fragment, fragment) }
            }
            MessageContentRenderer.TYPE_FILE_UPLOAD -> card(R.layout.chat_message_file_upload) { ImageCardHolder(it, it, fragment) }
            MessageContentRenderer.TYPE_TYPING -> hold(R.layout.chat_message_typing, ::BouncingDotsViewHolder) { view ->
                firstDot = view.findViewById(R.id.row_typing_dot_1)
                secondDot = view.findViewById(R.id.row_typing_dot_2)
                thirdDot = view.findViewById(R.id.row_typing_dot_3)
            }
            // The file row gets the fragment as its target and fifteen view references, so an id
            // renamed in chat_message_file has to be renamed here too.
            MessageContentRenderer.TYPE_FILE -> hold(R.layout.chat_message_file, { FileAttachmentViewHolder(it, fragment) }) { view ->
                target = fragment
                rootLayout = view.findViewById(R.id.row_file_root)
                commentContainer = view.findViewById(R.id.row_file_comment_container)
                iconBackground = view.findViewById(R.id.row_file_icon_background)
                fileIcon = view.findViewById(R.id.row_file_icon)
                fileExtensionText = view.findViewById(R.id.row_file_extension)
                titleText = view.findViewById(R.id.row_file_title)
                fileNameText = view.findViewById(R.id.row_file_name)
                fileSizeText = view.findViewById(R.id.row_file_size)
                detailText = view.findViewById(R.id.row_file_detail)
                downloadButtonLayout = view.findViewById(R.id.row_file_download)
                actionIcon = view.findViewById(R.id.row_file_action)
                progressIndicator = view.findViewById(R.id.row_file_progress)
                openFileLayout = view.findViewById(R.id.row_file_open)
                commentLayout = view.findViewById(R.id.row_file_comment_layout)
                commentImage = view.findViewById(R.id.row_file_comment_image)
            }
            // Unlike the file row, the audio row is given no listener here; it receives the
            // fragment only through its constructor.
            MessageContentRenderer.TYPE_AUDIO -> hold(R.layout.chat_message_audio, { AudioMessageView(it, fragment) }) { view ->
                bubbleLayout = view.findViewById(R.id.row_audio_bubble)
                mediaContainer = view.findViewById(R.id.row_audio_media)
                downloadContainer = view.findViewById(R.id.row_audio_download)
                statusIcon = view.findViewById(R.id.row_audio_status)
                progressIndicator = view.findViewById(R.id.row_audio_progress)
                playContainer = view.findViewById(R.id.row_audio_play)
                playIcon = view.findViewById(R.id.row_audio_play_icon)
                seekBar = view.findViewById(R.id.row_audio_seek)
                durationText = view.findViewById(R.id.row_audio_duration)
                commentLayout = view.findViewById(R.id.row_audio_comment_layout)
                fileIcon = view.findViewById(R.id.row_audio_file_icon)
                titleView = view.findViewById(R.id.row_audio_title)
                timeView = view.findViewById(R.id.row_audio_time)
            }
            MessageContentRenderer.TYPE_ARTICLE -> card(R.layout.chat_message_article) { ArticleCardHolder(it, it, fragment, fragment) }
            // The picker holder takes the fragment as item, card and input listener, so the
            // fragment has to fill all three roles.
            MessageContentRenderer.TYPE_PICKER -> hold(R.layout.chat_message_picker_card, ::InputCardHolder2) { view ->
                itemListener = fragment
                cardListener = fragment
                inputListener = fragment
                imageView = view.findViewById(R.id.row_picker_image)
                actionButton = view.findViewById(R.id.row_picker_button)
                buttonLabel = view.findViewById(R.id.row_picker_label)
                timeView = view.findViewById(R.id.row_picker_time)
            }
            MessageContentRenderer.TYPE_DISPLAY_CARD -> card(R.layout.chat_message_display_card) { DisplayCardViewHolder2(it, it, fragment) }
            MessageContentRenderer.TYPE_CAROUSEL -> card(R.layout.chat_message_carousel) { CardElementsHolder(it, it, fragment) }
            MessageContentRenderer.TYPE_PHRASES -> card(R.layout.chat_message_phrases) { DisplayCardHolder2(it, it, fragment, fragment) }
            MessageContentRenderer.TYPE_LINKS -> hold(R.layout.chat_message_links, ::DisplayCardHolder) { view ->
                itemListener = fragment
                chatHolder = fragment
                cardImage = view.findViewById(R.id.row_card_image)
                linksList = view.findViewById(R.id.row_links)
                actionsList = view.findViewById(R.id.row_actions)
                actionsContainer = view.findViewById(R.id.row_actions_layout)
                // Each list gets its own LinearLayoutManager because a layout manager can be
                // attached to only one RecyclerView at a time.
                linksLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(view.context)
                actionsLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(view.context)
            }
            // The info row's holder is given only the fragment as item listener and its single
            // label view.
            MessageContentRenderer.TYPE_INFO -> hold(R.layout.chat_message_info, ::LabelHolder) { view ->
                itemListener = fragment
                labelText = view.findViewById(R.id.chat_message_text)
            }
            else -> BaseMessageViewHolder(inflate(R.layout.chat_message_row), fragment)
        }
    }

    /** The message marked as the chat's last one. */
    @JvmStatic
    fun asLast(message: Message): Message = message.copy(isLastMessage = true)
}
