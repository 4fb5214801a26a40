package services;

import api.Service;
import core.AppConfig;
import mc.i_2;

/**
 * Singleton supplier that fetches the Service from the app registry each time it is invoked.
 */
public final class ServiceSupplier extends i_2 implements lc.a_2 {
    public static final ServiceSupplier INSTANCE = new ServiceSupplier(0);

    @Override
    public final Object invoke() {
        return (Service) AppConfig.registry.get(Service.class);
    }

    public ServiceSupplier(int arity) {
        super(arity);
    }
}
