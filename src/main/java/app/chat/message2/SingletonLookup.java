/*
 * Zero-argument provider whose behaviour is chosen by kind. configCache (kind 0) returns
 * AppConfig.instance as it stands. sessionProvider (kind 1) returns the MessageRepository
 * singleton, creating it on first use.
 */
package app.chat.message2;

import kotlin.jvm.functions.Function0;

import config.AppConfig;

import repository.MessageRepository;

import kotlin.jvm.internal.Lambda;

public final class SingletonLookup extends Lambda implements Function0 {
    public static final SingletonLookup configCache = new SingletonLookup(0, 0);
    public static final SingletonLookup sessionProvider = new SingletonLookup(0, 1);

    public final int kind;

    public SingletonLookup(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AppConfig.instance;
            default:
                Object lock = MessageRepository.lock;
                // Checking and creating under MessageRepository.lock means two threads calling at
                // once get the same instance, provided every other creator also takes this lock.
                synchronized (lock) {
                    MessageRepository instance = MessageRepository.instance;
                    if (instance == null) {
                        instance = new MessageRepository();
                        MessageRepository.instance = instance;
                    }
                    return instance;
                }
        }
    }
}
