/*
 * Binds a slider input card. It renders the body and shows the card image when present. Only on
 * the last message of a chat with status 2, 5 or 6 does it show either a single Slider or a
 * RangeSlider over the indexes of the input card's values. The widgetType field, which is not
 * assigned in this class, picks which of the two is used. Slider positions are indexes into the
 * values list, so 0 maps to the first value and size − 1 to the last, and the start and end labels
 * show those two values. showSelectedValue turns a single slider's index back into its value text,
 * and SliderChangeListener calls it with each new index.
 */
package chat.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import dimens.DimenUtils;
import images.ImageLoader;
import app.chat.message.MessageContentRenderer;
import theme.ThemeUtils;

public final class SliderCardHolder extends BaseMessageViewHolder {
    public ConstraintLayout cardLayout;
    public LinearLayout sliderContainer;
    public Slider slider;
    public ImageView imageView;
    public LinearLayout rangeContainer;
    public RangeSlider rangeSlider;
    public TextView timeView;
    public TextView startLabel;
    public TextView selectedValueView;
    public TextView endLabel;
    public Message.e_2 widgetType;

    public SliderCardHolder(View view) {
        super(view);
    }

    /**
     * Returns the input card's values, or a new empty list when there is no input card; getMeta()
     * must not be null, because it is used without a check.
     */
    public static List getInputValues(Message message) {
        if (message.getMeta().getInputCard() != null) {
            return message.getMeta().getInputCard().getValues();
        }
        return new ArrayList();
    }

    @Override
    public void bindMessage(SalesIQChat chat, Message message) {
        super.bindMessage(chat, message);

        BaseMessageViewHolder.applyBackground(cardLayout, 2130904260);
        MessageContentRenderer.bindContent(getContentTextView(), message.getContent(), message, isOutgoing(), !message.isLastMessage());

        // status turns false once an image or a slider is shown, and it becomes bindFooter's flag.
        boolean status = true;
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && com.zoho.salesiqembed.d_2.h(message) != null) {
            status = false;
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.load(imageView, message.getMeta().getDisplayCard().getImage(), 10.0F);
        } else {
            imageView.setVisibility(View.GONE);
        }

        if (message.isLastMessage() && chat != null && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5)) {
            rangeContainer.setVisibility(View.VISIBLE);
            sliderContainer.setVisibility(View.VISIBLE);

            Context context = itemView.getContext();
            int i = 2130904188;
            int primary = ThemeUtils.getThemeColor(context, i);
            // The primary colour with alpha 14 tints the inactive track and with alpha 54 the
            // inactive ticks; white with alpha 54 tints the active ticks and the general tick
            // tint.
            int inactiveTrack = ThemeUtils.withAlpha(primary, 14);

            int tickActive = ThemeUtils.withAlpha(primary, 54);
            int whiteAlpha = ThemeUtils.withAlpha(-1, 54);

            List<String> values = getInputValues(message);

            if (widgetType == Message.e_2.WidgetSlider) {
                android.support.v4.media.session.f_2.u(rangeSlider);
                android.support.v4.media.session.f_2.A(slider);

                slider.setTickActiveTintList(ColorStateList.valueOf(whiteAlpha));
                slider.setTickInactiveTintList(ColorStateList.valueOf(tickActive));
                slider.setTickTintList(ColorStateList.valueOf(whiteAlpha));
                slider.setTickActiveRadius(DimenUtils.dpToPx(2));
                slider.setTickInactiveRadius(DimenUtils.dpToPx(2));

                slider.setTrackTintList(ColorStateList.valueOf(inactiveTrack));
                slider.setTrackActiveTintList(ColorStateList.valueOf(primary));
                slider.setTrackHeight(DimenUtils.dpToPx(4));

                slider.setThumbTintList(ColorStateList.valueOf(primary));
                slider.setThumbRadius(DimenUtils.dpToPx(8));
                slider.setHaloRadius(DimenUtils.dpToPx(18));

                // 2 is LabelFormatter.LABEL_GONE, so no floating label appears; the choice is
                // shown in selectedValueView instead.
                slider.setLabelBehavior(2);

                // A step of 1 from 0 to size − 1 gives one stop per value; for example, 5 values
                // give stops 0 to 4.
                slider.setStepSize(1f);
                slider.setValueFrom(0f);
                slider.setValueTo(values.size() - 1);
                if (message.getMeta() != null && message.getMeta().getInputCard() != null && message.getMeta().getInputCard().getDefaultValue() != null) {
                    int defaultValue = -1;
                    // A linear search finds the first value equal to the default. With [a, b, c]
                    // and default b the result is 1; a default not in the list leaves -1, which
                    // falls back to position 0.
                    int index = 0;
                    Iterator iterator = values.iterator();
                    while (true) {
                        if (!iterator.hasNext()) break;
                        Object obj = iterator.next();
                        // This branch only guards the counter against int overflow, which only a
                        // list longer than Integer.MAX_VALUE could reach.
                        if (index >= 0) {
                            if (!message.getMeta().getInputCard().getDefaultValue().equals(obj)) {
                                index++;
                            } else {
                                defaultValue = index;
                                break;
                            }
                        } else {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                    }

                    if (defaultValue > -1) {
                        slider.setValue((float) defaultValue);
                    } else {
                        slider.setValue(0f);
                    }
                } else {
                    slider.setValue(0f);
                }
                // The text is refreshed from the value the slider actually holds after it was set.
                showSelectedValue((int) slider.getValue());
            } else {
                android.support.v4.media.session.f_2.u(slider);
                android.support.v4.media.session.f_2.A(rangeSlider);

                rangeSlider.setTickActiveTintList(ColorStateList.valueOf(whiteAlpha));
                rangeSlider.setTickInactiveTintList(ColorStateList.valueOf(tickActive));
                rangeSlider.setTickTintList(ColorStateList.valueOf(whiteAlpha));
                rangeSlider.setTickActiveRadius(DimenUtils.dpToPx(2));
                rangeSlider.setTickInactiveRadius(DimenUtils.dpToPx(2));

                rangeSlider.setTrackTintList(ColorStateList.valueOf(inactiveTrack));
                rangeSlider.setTrackActiveTintList(ColorStateList.valueOf(primary));
                rangeSlider.setTrackHeight(DimenUtils.dpToPx(4));

                rangeSlider.setThumbTintList(ColorStateList.valueOf(primary));
                rangeSlider.setThumbRadius(DimenUtils.dpToPx(8));
                rangeSlider.setHaloRadius(DimenUtils.dpToPx(18));

                rangeSlider.setLabelBehavior(2);

                rangeSlider.setStepSize(1f);
                rangeSlider.setValueFrom(0f);
                rangeSlider.setValueTo(values.size() - 1);
                // The starting range spans stops 0 and 1 only when there are at least two values,
                // and a minimum separation of 1 keeps the thumbs at least one stop apart.
                if (values.size() > 1) {
                    rangeSlider.setValues(0f, 1f);
                }
                rangeSlider.setMinSeparationValue(1f);
            }
            status = false;

            // Both labels read the ends of the list, so a single value shows the same text at both
            // ends; the list must not be empty here.
            String startLabelText = values.get(0).toString();
            startLabel.setText(startLabelText);

            String endLabelText = values.get(values.size() - 1).toString();
            endLabel.setText(endLabelText);

        } else {
            // Outside these chats both slider sections are hidden, and status keeps the value set
            // by the image check.
            sliderContainer.setVisibility(View.GONE);
            rangeContainer.setVisibility(View.GONE);
        }

        bindFooter(message, status, timeView);
    }

    /**
     * The index is a slider position used directly as a list index; text is set only for the
     * single slider type, and an empty list leaves the view unchanged.
     */
    public final void showSelectedValue(int index) {
        List values = getInputValues(currentMessage);
        if (!values.isEmpty() && widgetType == Message.e_2.WidgetSlider) {
            String value = (String) values.get(index);
            selectedValueView.setText(value);
        }
    }
}
