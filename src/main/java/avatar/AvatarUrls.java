/*
 * Builds attender image URLs from two fixed path formats.
 */
package avatar;

import com.zoho.livechat.android.utils.LiveChatUtil;

import config.AppConfig;

/**
 * Image URLs of chat attenders (operators and bots), under the server the settings name
 * (AppConfig.buildUrl) and the app's screen name.
 */
public final class AvatarUrls {

    private AvatarUrls() {
    }

    /**
     * The image URL of the attender with that id or image key; a bot's image lies under the bots,
     * an operator's under the operators.
     */
    public static String forAttender(String attenderId, boolean isBot) {
        // %1$s takes the screen name and %2$s the id. For example, a bot with id 42 gets
        // visitor/v2/<screen name>/bots/42/image before buildUrl adds the server.
        String format = isBot ? "visitor/v2/%1$s/bots/%2$s/image" : "visitor/v2/%1$s/operators/%2$s/image";
        return AppConfig.buildUrl(format, LiveChatUtil.getScreenName(), attenderId);
    }
}
