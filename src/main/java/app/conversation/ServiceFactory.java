/*
 * Supplies one of three shared objects on demand as a no-argument Kotlin function, chosen by
 * variant. Three preset factories cover the variants. Variant 0 returns the network config
 * instance directly, while variants 1 and 2 create their repository or handler on first use under
 * that class's lock.
 */
package app.conversation;

import network.NetworkConfig;

import app.chat.message2.ChatMessageHandler;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import repository.MessageRepository;

public final class ServiceFactory extends Lambda implements Function0 {
    public static final ServiceFactory networkFactory = new ServiceFactory(0, 0);
    public static final ServiceFactory preferencesFactory = new ServiceFactory(0, 1);
    public static final ServiceFactory storageFactory = new ServiceFactory(0, 2);

    /**
     * Variant selects the object returned: 0 and 1 are fixed cases, and any other value falls to
     * the default branch.
     */
    public final int variant;

    public ServiceFactory(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }



    @Override // Function0
    public final Object invoke() {
        switch (variant) {
            case 0:{
                return NetworkConfig.instance;
            }
            case 1: {
                MessageRepository instance;
                // The check and the creation both sit under the lock, so concurrent first calls
                // still produce only one MessageRepository; the lock is taken on every call.
                synchronized (MessageRepository.lock) {
                    instance = MessageRepository.instance;
                    if (instance == null) {
                        instance = new MessageRepository();
                        MessageRepository.instance = instance;
                    }
                }
                return instance;
            }
            // Any variant other than 0 or 1, such as 2 for storageFactory, returns the shared
            // ChatMessageHandler.
            default: {
                ChatMessageHandler instance;
                synchronized (ChatMessageHandler.lock) {
                    instance = ChatMessageHandler.instance;
                    if (instance == null) {
                        instance = new ChatMessageHandler();
                        ChatMessageHandler.instance = instance;
                    }
                }
                return instance;
            }
        }
    }
}
