/*
 * Maps Trigger.Type ordinals to switch case numbers, built once when the class loads:
 * SendChatInvite gets 1 and every other type keeps 0.
 */
package app.chat.launch;

import com.zoho.livechat.android.modules.triggers.domain.entities.Trigger;

public abstract class TriggerTypeSwitchMap {
    public static final int[] $SwitchMap$com$zoho$livechat$android$modules$triggers$domain$entities$Trigger$Type;

    static {
        // The array is sized from values() at runtime, so every ordinal present falls inside it.
        int[] mapping = new int[Trigger.Type.values().length];
        // If the lookup throws NoSuchFieldError, the entry stays 0 and a switch on it takes its
        // default case.
        try {
            mapping[Trigger.Type.SendChatInvite.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant absent at runtime
        }
        $SwitchMap$com$zoho$livechat$android$modules$triggers$domain$entities$Trigger$Type = mapping;
    }
}
