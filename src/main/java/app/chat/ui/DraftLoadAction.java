/*
 * Loads the conversation draft asynchronously, then records the input card type of a form message
 * in a preference set. The set stored under OngoingConversationContextRequestedMessages is read,
 * extended with the type and written back through a preference batch, so repeated calls grow one
 * set and duplicate types collapse.
 */
package app.chat.ui;

import editing.PreferenceBatch;
import app.preferences.PreferenceStore;
import app.preferences.PreferenceKey;
import app.prefs.PreferenceAccess;
import app.trigger2.PreferenceReader;

import com.zoho.livechat.android.modules.common.domain.entities.Form;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// loads draft message into chat and saves inputcard type in preferences
public final class DraftLoadAction extends Lambda implements Function0 {
    public final ChatFragment fragment;
    public final Form.Message message;

    public DraftLoadAction(ChatFragment chatFragment, Form.Message message) {
        super(0);
        this.fragment = chatFragment;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        this.fragment.getChatViewModel().loadDraftIntoConversationAsync();
        PreferenceKey preferenceKey = PreferenceKey.OngoingConversationContextRequestedMessages;
        PreferenceStore preferenceStore = PreferenceReader.getPreferenceStore();
        preferenceStore.getPreferences();
        Set preference = (Set) PreferenceAccess.forKey(preferenceKey).getValue();
        HashSet ret;
        // A stored value that is not a HashSet, including null or another Set type, is replaced by
        // a new empty HashSet, so its earlier entries are not carried over.
        if (preference instanceof HashSet) {
            ret = (HashSet) preference;
        } else {
            ret = null;
        }
        if (ret == null) {
            ret = new HashSet<>();
        }
        // Stays null when the message has no meta, no input card or no type, and that null is then
        // added to the set.
        String inputCardType = null;
        Form.Message.Meta meta = message.getMeta();
        if (meta != null) {
            Form.Message.Meta.InputCard inputCard = meta.getInputCard();
            if (inputCard != null) {
                Form.Message.Meta.InputCard.Type type = inputCard.getType();
                if (type != null) {
                    inputCardType = com.zoho.livechat.android.modules.common.domain.entities.e_2.a(type);
                }
            }
        }
        // A stored HashSet is changed in place here, before the batch writes it back.
        ret.add(inputCardType);
        PreferenceBatch batch = PreferenceReader.newPreferenceBatch();
        ((LinkedHashMap) batch.values).put(preferenceKey, ret);
        batch.commit(false);
        return Unit.INSTANCE;
    }
}
