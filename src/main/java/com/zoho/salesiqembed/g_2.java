/*
 * Holds no fields; each constant only selects how the trigger flow opens a chat.
 */
package com.zoho.salesiqembed;

/**
 * The mode a chat is opened in through the trigger flow (LiveChatUtil.openChat,
 * ChatTriggerHelper.launchTriggerChat). With a mode a chat may open without a chat id; the
 * trigger reports EMBED_MODE for Embedded and DEFAULT for Default to the chat callback.
 */
public enum g_2 {
    Embedded,
    Default
}
