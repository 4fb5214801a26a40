/*
 * Zero-argument function that builds a new use-case object on every call, chosen by factoryId and
 * wired to one repository of the bound ChatViewModel. The messages repository goes to the message
 * wrappers. The conversations repository goes to ChatSender and ConversationsUseCase, and the
 * brand repository to BrandUseCase and PushRegistry.
 */
package app.chat.flow;

import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel;

import app.messages.wrappers.MessageArchiver;
import app.messages.wrappers.MessageBatcher;
import app.messages.wrappers.MessageCounter;
import app.messages.wrappers.MessageExporter;
import app.messages.wrappers.MessageFactory;
import app.messages.wrappers.MessageNotifier;
import app.messages.wrappers.MessageUploader;
import app.messages.wrappers.MessageValidator;
import app.conversations.usecases.ChatSender;
import app.conversations.usecases.ConversationsUseCase;
import app.brand.usecases.BrandUseCase;
import app.brand.usecases.PushRegistry;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UseCaseFactory extends Lambda implements Function0 {
    /**
     * Ids 0 through 10 each select one class; any other id, including negatives and 11, gives a
     * MessageCounter.
     */
    public final int factoryId;
    /**
     * Its repository getters are called at invoke time, not at construction, so each use case gets
     * the repository current when it is built.
     */
    public final ChatViewModel $model;

    public UseCaseFactory(ChatViewModel chatViewModel, int i) {
        // Arity is always 0 to match Function0, whatever int the constructor receives.
        super(0);
        this.factoryId = i;
        this.$model = chatViewModel;
    }

    // builds the use case selected by factoryId
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.factoryId) {
            case 0:
                return new MessageBatcher(this.$model.getMessagesRepository());
            case 1:
                return new MessageNotifier(this.$model.getMessagesRepository());
            case 2:
                return new MessageFactory(this.$model.getMessagesRepository());
            case 3:
                return new ChatSender(this.$model.getConversationsRepository());
            case 4:
                return new BrandUseCase(this.$model.getBrandRepository());
            case 5:
                return new PushRegistry(this.$model.getBrandRepository());
            case 6:
                return new MessageUploader(this.$model.getMessagesRepository());
            case 7:
                return new MessageValidator(this.$model.getMessagesRepository());
            case 8:
                return new ConversationsUseCase(this.$model.getConversationsRepository());
            case 9:
                return new MessageArchiver(this.$model.getMessagesRepository());
            case 10:
                return new MessageExporter(this.$model.getMessagesRepository());
            default:
                return new MessageCounter(this.$model.getMessagesRepository());
        }
    }
}
