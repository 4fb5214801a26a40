/*
 * Static helpers only, behind a private constructor. The visibility pair accepts null views. Each
 * background helper builds a fresh GradientDrawable, sets colour, corners and stroke as its
 * arguments ask, and replaces the view's background with it, so a later call discards an earlier
 * one. s looks up the key's ordinal in PreferenceKeyMap's switch table and maps the number found,
 * 1 to 53, to a fixed text name.
 */
package android.support.v4.media.session;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.preferences.PreferenceKey;
import app.preferences.keys.PreferenceKeyMap;

/**
 * The SDK's own view and settings helpers that the build moved into this package: showing and
 * hiding views, flat coloured backgrounds for them, and the stored name of each PreferenceKey.
 */
public final class f_2 {

    private f_2() {
    }

    /** Shows the view; a null view is left alone. */
    public static void u(View view) {
        // The null checks let callers pass an optional view without testing it first.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the view so that it takes no space; a null view is left alone. */
    public static void A(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the view a background of one colour. cornerRadii (four x,y pairs) rounds the corners
     * one by one; a stroke is drawn when strokeColor is given. defaultsMask is the mask of the
     * arguments the caller left at their defaults (null and 0, the values such callers pass).
     */
    public static void y(View view, int color, float[] cornerRadii, Integer strokeColor, int strokeWidth, int defaultsMask) {
        // A new drawable is built on every call, so two views styled here never hold the same
        // drawable.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // cornerRadii needs at least eight values, an x,y pair for each corner starting top-left
        // and going clockwise; null leaves the corners square.
        if (cornerRadii != null) {
            drawable.setCornerRadii(cornerRadii);
        }
        if (strokeColor != null) {
            // setStroke takes the width first and the colour second, the reverse of this method's
            // parameters. strokeWidth is in pixels, and a null strokeColor means no stroke is
            // drawn, whatever strokeWidth is.
            drawable.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(drawable);
    }

    /**
     * Gives the view a background of one colour with the corners rounded either one by one
     * (cornerRadii) or all alike (cornerRadius); with neither the corners stay square.
     */
    public static void c(View view, float[] cornerRadii, Integer cornerRadius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Per-corner radii win when both forms are given: with cornerRadii set and cornerRadius
        // 12, the per-corner shape is drawn and 12 is ignored.
        if (cornerRadii != null) {
            drawable.setCornerRadii(cornerRadii);
        } else if (cornerRadius != null) {
            // The Integer is unboxed to a float radius in pixels; a value of 0 also leaves the
            // corners square.
            drawable.setCornerRadius(cornerRadius);
        }
        view.setBackground(drawable);
    }

    /**
     * Gives the view a rounded background filled with fillColor (none when null) and outlined
     * with a stroke of strokeWidth pixels in strokeColor. The last argument is false at the only
     * call; what true changes is not shown by any caller, so it is not used.
     */
    public static void a(View view, int cornerRadius, Integer fillColor, int strokeWidth, int strokeColor, boolean unused) {
        GradientDrawable drawable = new GradientDrawable();
        // Unlike y and c, this method sets the radius before the fill and sets the stroke
        // unconditionally.
        drawable.setCornerRadius(cornerRadius);
        // A null fillColor leaves the drawable with no fill colour, so only the outline shows.
        if (fillColor != null) {
            drawable.setColor(fillColor);
        }
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }

    /**
     * Gives the view a background of one colour with all corners rounded by cornerRadius pixels.
     * defaultsMask is the mask of the arguments the caller left at their defaults.
     */
    public static void b(View view, int cornerRadius, int color, int defaultsMask) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // One radius rounds all four corners; a value of 0 keeps them square.
        drawable.setCornerRadius(cornerRadius);
        view.setBackground(drawable);
    }

    /** The name a PreferenceKey is stored under. */
    public static String s(PreferenceKey key) {
        // The case numbers are the values PreferenceKeyMap's table holds at each key's ordinal,
        // not the ordinals themselves. The returned names are what stored values are filed under,
        // so changing a name separates the key from values already saved under the old one.
        switch (PreferenceKeyMap.$SwitchMap$app$preferences$PreferenceKey[key.ordinal()]) {
            case 1:
                return "is_logger_enabled";
            case 2:
                return "android_channel";
            case 3:
                return "app_key";
            case 4:
                return "access_key";
            case 5:
                return "visitor_name";
            case 6:
                return "visitor_email";
            case 7:
                return "visitor_phone";
            case 8:
                return "cvuid";
            case 9:
                return "fcm_token";
            case 10:
                return "jwt_refresh_token";
            case 11:
                return "jwt_access_token";
            case 12:
                return "jwt_access_token_expiry_time";
            case 13:
                return "jwt_refresh_expiry_time";
            case 14:
                return "show_feedback_after_skip";
            case 15:
                return "feedback_validity_duration";
            case 16:
                return "enable_drag_dismissing";
            case 17:
                return "launcher_visibility_mode";
            case 18:
                return "custom_launcher_visibility_mode";
            case 19:
                return "knowledge_base_recently_viewed_limit";
            case 20:
                return "notification_click_action_source";
            case 21:
                return "database_encryption_pass_phrase";
            case 22:
                return "is_encrypted_shared_preference_failure_acknowledged";
            case 23:
                return "jwt_visitor_unique_id";
            case 24:
                return "chat_component_end_chat";
            case 25:
                return "chat_component_end_chat_when_in_queue";
            case 26:
                return "chat_component_end_chat_with_bot";
            case 27:
                return "chat_component_end_chat_with_agent";
            case 28:
                return "chat_component_reopen_chat";
            case 29:
                return "chat_component_queue_position";
            case 30:
                return "chat_component_call";
            case 31:
                return "app_online_dorve_no_form_sync_time";
            case 32:
                return "app_offline_dorve_no_form_sync_time";
            case 33:
                return "app_call_online_dorve_no_form_sync_time";
            case 34:
                return "app_call_offline_dorve_no_form_sync_time";
            case 35:
                return "app_call_status";
            case 36:
                return "app_chat_status";
            case 37:
                return "call_recording_consent_accepted";
            case 38:
                return "conversation_consent_accepted";
            case 39:
                return "ongoing_conversation_context_acknowledgement_key";
            case 40:
                return "ongoing_conversation_context_app_status";
            case 41:
                return "ongoing_conversation_context_requested_messages";
            case 42:
                return "is_ongoing_conversation_context_auto_reply_on";
            case 43:
                return "chats_dorve_no_form";
            case 44:
                return "calls_dorve_no_form";
            case 45:
                return "calls_queue_position";
            case 46:
                return "calls_operator_image_visibility";
            case 47:
                return "calls_operator_name_visibility";
            case 48:
                return "is_campaign_suggestions_subscribed";
            case 49:
                return "app_chat_status_sync_time";
            case 50:
                return "app_call_status_sync_time";
            case 51:
                return "trigger_encrypted_visitor_info";
            case 52:
                return "triggers_alarms_data";
            case 53:
                return "widget_interaction_trigger_data";
            default:
                // A key whose table entry is 0 or above 53 lands here. A null key fails earlier,
                // on key.ordinal().
                throw new IllegalArgumentException("No stored name for " + key);
        }
    }
}
