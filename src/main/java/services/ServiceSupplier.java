/*
 * Zero-argument function that returns the Service component registered with the default
 * FirebaseApp. Each call looks the component up again, and FirebaseApp.getInstance throws if the
 * default app has not been initialised.
 */
package services;

import api.Service;
import com.google.firebase.FirebaseApp;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServiceSupplier extends Lambda implements Function0 {
    public static final ServiceSupplier INSTANCE = new ServiceSupplier(0);

    @Override
    public final Object invoke() {
        return (Service) FirebaseApp.getInstance().get(Service.class);
    }

    public ServiceSupplier(int arity) {
        super(arity);
    }
}
