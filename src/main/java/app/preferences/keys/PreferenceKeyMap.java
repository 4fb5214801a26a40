/*
 * Builds a lookup table from each PreferenceKey constant's ordinal to a fixed case number from 1
 * to 53, so other code can switch on a small, stable integer instead of on the ordinal itself. The
 * table is filled once, when the class is first initialized, and is then published through one
 * public static array. Constants that are not listed keep the default value 0. Each assignment is
 * guarded on its own, so one missing constant does not stop the others from being recorded.
 */
package app.preferences.keys;

import app.preferences.PreferenceKey;

/**
 * It is abstract and declares only the static table, so its whole use lies in that table.
 */
public abstract class PreferenceKeyMap {
    /**
     * Indexed by PreferenceKey ordinal, it holds the case number for that key, or 0 for a key with
     * no entry. The array is public and mutable, so a write to it changes the case number that
     * every reader sees.
     */
    public static final int[] $SwitchMap$app$preferences$PreferenceKey;

    static {
        // The size comes from values().length at run time, so every ordinal the loaded enum has is
        // a valid index, including constants that have no line below; those map to 0.
        int[] mapping = new int[PreferenceKey.values().length];
        try {
            // Each step is wrapped separately because reading a constant the loaded enum does not
            // define raises NoSuchFieldError. Catching it leaves that slot at 0 and moves on.
            // Numbers follow the order of this list, not enum order: if IsLoggerEnabled has
            // ordinal 4, mapping[4] becomes 1.
            mapping[PreferenceKey.IsLoggerEnabled.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // AndroidChannel gets 2 whatever its position in the enum, so swapping two lines in
            // this block swaps their case numbers for every reader of the table.
            mapping[PreferenceKey.AndroidChannel.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.AppKey.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.AccessKey.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.VisitorName.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.VisitorEmail.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.VisitorPhone.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.CVUID.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.FcmToken.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.JwtRefreshToken.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.JwtAccessToken.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.JwtAccessTokenExpiryTime.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.JwtRefreshExpiryTime.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.ShowFeedbackAfterSkip.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.FeedbackValidityDuration.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.EnableDragDismissing.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.LauncherVisibilityMode.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.CustomLauncherVisibilityMode.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.KnowledgeBaseRecentlyViewedLimit.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.NotificationClickActionSource.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.DatabaseEncryptionPassPhrase.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.IsEncryptedSharedPreferenceFailureAcknowledged.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.JwtVisitorUniqueId.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.ChatComponentEndChat.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.ChatComponentEndChatWhenInQueue.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.ChatComponentEndChatWithBot.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.ChatComponentEndChatWithAgent.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.ChatComponentReopenChat.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.ChatComponentQueuePosition.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.ChatComponentCall.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.AppOnlineDorveNoFormSyncTime.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.AppOfflineDorveNoFormSyncTime.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.AppCallOnlineDorveNoFormSyncTime.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.AppCallOfflineDorveNoFormSyncTime.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.AppCallStatus.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.AppChatStatus.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.CallRecordingConsentAccepted.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.ConversationConsentAccepted.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.OngoingConversationContextAcknowledgementKey.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.OngoingConversationContextAppStatus.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.OngoingConversationContextRequestedMessages.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.IsOngoingConversationContextAutoReplyOn.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.ChatsDorveNoForm.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.CallsDorveNoForm.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.CallsQueuePosition.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.CallsOperatorImageVisibility.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.CallsOperatorNameVisibility.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.IsCampaignSuggestionsSubscribed.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.AppChatStatusSyncTime.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.AppCallStatusSyncTime.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.TriggerEncryptedVisitorInfo.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PreferenceKey.TriggersAlarmsData.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            // The last listed key gets 53. With one entry per key and no gaps, 53 is also the
            // number of keys this table covers; a key added to the enum without a line here reads
            // back as 0.
            mapping[PreferenceKey.WidgetInteractionTriggerData.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every entry is written, so it never exposes a
        // half-filled table, and class initialization finishes before other threads can read it.
        $SwitchMap$app$preferences$PreferenceKey = mapping;
    }
}
