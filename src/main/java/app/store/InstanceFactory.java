/*
 * Lazily supplies the single ChatService or RestClient as a no-argument Kotlin function. Variant 0
 * picks the chat service and any other value picks the rest client. Each object is created at most
 * once, under its class's lock.
 */
package app.store;

import app.conversation.ChatService;
import app.rest.RestClient;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class InstanceFactory extends Lambda implements Function0 {
    public static final InstanceFactory chatServiceFactory = new InstanceFactory(0, 0);
    public static final InstanceFactory restClientFactory = new InstanceFactory(0, 1);
    public final int variant;

    public InstanceFactory(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public final Object invoke() {

        // Only 0 maps to ChatService; 1, the value restClientFactory uses, and any other value
        // reach the default branch.
        switch (variant) {
            case 0 -> {
                ChatService chatService;
                // Reading and assigning under the lock means simultaneous first calls share one
                // ChatService rather than each building its own.
                synchronized (ChatService.lock) {
                    chatService = ChatService.instance;
                    if (chatService == null) {
                        chatService = new ChatService();
                        ChatService.instance = chatService;
                    }
                }
                return chatService;
            }
            default -> {
                RestClient restClient;
                synchronized (RestClient.lock) {
                    restClient = RestClient.instance;
                    if (restClient == null) {
                        restClient = new RestClient();
                        RestClient.instance = restClient;
                    }
                }
                return restClient;
            }
        }
    }
}
