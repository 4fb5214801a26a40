/*
 * Sends consent settings to the measurement service over its remote interface, or hands off to the
 * owning task, depending on the kind given at construction. Kind 0 pushes storage consent through
 * setConsent and kind 1 pushes DMA consent through setDmaConsent, both using
 * owner.buildConsentBundle(false). Any other kind just calls owner.execute(). After a successful
 * send, owner.onSuccess() is called; a missing service or a RemoteException is only logged.
 */
package app.livechat.pex;

import android.os.RemoteException;

public final class ConsentSendTask implements Runnable {
    /**
     * Picks the branch in run: 0 for storage consent, 1 for DMA consent, and any other value falls
     * through to owner.execute().
     */
    public final int kind;

    public final ServiceTask owner;

    public ConsentSendTask(ServiceTask owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                IMeasurementService service = owner.service;
                // The cast requires the owner's owner to be an AppMeasurement, or run throws
                // ClassCastException before anything is sent.
                AppMeasurement measurement = (AppMeasurement) owner.owner;
                if (service == null) {
                    AppLogger logger = measurement.logger;
                    AppMeasurement.checkInitialized(logger);
                    logger.errorLogger.log("Failed to send storage consent settings to service");
                    return;
                }
                try {
                    service.setConsent(owner.buildConsentBundle(false));
                    // Reached only when setConsent returns without throwing, so a failed send
                    // never counts as success.
                    owner.onSuccess();
                } catch (RemoteException remoteException) {
                    AppLogger logger = measurement.logger;
                    AppMeasurement.checkInitialized(logger);
                    logger.errorLogger.logWithArg(remoteException, "Failed to send storage consent settings to the service");
                }
                return;
            }
            case 1: {
                IMeasurementService service = owner.service;
                AppMeasurement measurement = (AppMeasurement) owner.owner;
                if (service == null) {
                    AppLogger logger = measurement.logger;
                    AppMeasurement.checkInitialized(logger);
                    logger.errorLogger.log("Failed to send Dma consent settings to service");
                    return;
                }
                try {
                    service.setDmaConsent(owner.buildConsentBundle(false));
                    owner.onSuccess();
                } catch (RemoteException remoteException) {
                    AppLogger logger = measurement.logger;
                    AppMeasurement.checkInitialized(logger);
                    logger.errorLogger.logWithArg(remoteException, "Failed to send Dma consent settings to the service");
                }
                return;
            }
            // Any kind other than 0 or 1 ends up here.
            default:
                owner.execute();
                return;
        }
    }
}
