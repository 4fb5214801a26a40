/*
 * When run, initialises the SDK again with the stored app and access keys and reports to the
 * listener. visitorName, kind and flag are only held; run never reads them.
 */
package app.livechat.pex;

import com.zoho.livechat.android.listeners.InitListener;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.salesiqembed.ZohoSalesIQ;

import app.util.ToastUtil;

/**
 * Initialises the SDK again with the app and access keys it was first set up with
 * (app.listeners.ActionRunner kind 0 queues it once a screen name is stored, that is once the SDK
 * has been set up); the listener hears the outcome from the initialisation. Built with the
 * visitor's stored name, the task kind (23) and a flag (false), as the one caller passes them.
 */
public final class InitTask implements Runnable {
    public final String visitorName;
    public final InitListener listener;
    public final int kind;
    public final boolean flag;

    public InitTask(String visitorName, InitListener listener, int kind, boolean flag) {
        this.visitorName = visitorName;
        this.listener = listener;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        android.app.Application application = MobilistenInitProvider.L;
        // Without the application the init cannot start, so the listener gets error code -1
        // instead. With no listener the failure goes unreported.
        if (application == null) {
            if (listener != null) {
                listener.onInitError(-1, "The application is not available");
            }
            return;
        }
        // The keys are read when the task runs, not when it is built.
        ZohoSalesIQ.init(application, ToastUtil.getAppKey(), ToastUtil.getAccessKey(), listener);
    }
}
