/*
 * Picks the text to show when a channel is offline. Each method walks a chain of nullable channel
 * configuration objects and returns the configured response if it is non-empty. Otherwise it
 * returns a string resource looked up through the context from AppContextHolder, or an empty
 * string when no context is available. The two methods differ only in which configuration branch
 * they read and which resource id they fall back to.
 */
package app.chat.responses;

import app.channel.handlers.AppContextHolder;

import android.app.Application;
import android.content.Context;

import com.zoho.livechat.android.modules.core.domain.entities.Channel;
import com.zoho.livechat.android.provider.MobilistenInitProvider;

public abstract class ChannelResponses {
    /**
     * Never returns null. A null channel, a missing nested object, or configured text that is null
     * or zero-length all fall through to the resource lookup, and a missing context yields "".
     */
    public static final String getOfflineResponse(Channel channel) {
        String str;
        String str2 = null;
        if (channel != null) {
            Channel.CallConfigurations callConfigurations = channel.getCallConfigurations();
            if (callConfigurations != null) {
                Channel.CallConfigurations.Messages messages = callConfigurations.getMessages();
                if (messages != null) {
                    str = messages.getOfflineResponse();
                    if (str != null) {
                        // A zero-length configured string counts as missing, so an empty value
                        // from the configuration still gets the default text instead of a blank
                        // message.
                        if (str.length() <= 0) {
                            str = null;
                        }
                        if (str != null) {
                            return str;
                        }
                    }
                }
            }
        }
        // Fall back to the bundled default text
        Application application = MobilistenInitProvider.L;
        Context context = AppContextHolder.getContext();
        // Without a context the lookup is skipped and str2 stays null, which the next check turns
        // into an empty string.
        if (context != null) {
            str2 = context.getString(2131821159);
        }
        if (str2 == null) {
            return "";
        }
        return str2;
    }

    /**
     * Follows the same steps as getOfflineResponse, but reads the chat's agents-offline response
     * and falls back to a different resource id.
     */
    public static final String getAgentsOfflineResponse(Channel channel) {
        String str;
        String str2 = null;
        if (channel != null) {
            Channel.Chat chat = channel.getChat();
            if (chat != null) {
                Channel.Chat.AgentsOffline agentsOffline = chat.getAgentsOffline();
                if (agentsOffline != null) {
                    str = agentsOffline.getResponse();
                    if (str != null) {
                        if (str.length() <= 0) {
                            str = null;
                        }
                        if (str != null) {
                            return str;
                        }
                    }
                }
            }
        }
        // Fall back to the bundled default text
        Application application = MobilistenInitProvider.L;
        Context context = AppContextHolder.getContext();
        if (context != null) {
            str2 = context.getString(2131821160);
        }
        if (str2 == null) {
            return "";
        }
        return str2;
    }
}
