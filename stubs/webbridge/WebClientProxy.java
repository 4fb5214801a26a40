// Stand-in for the webview_flutter_android plugin (not served): the WebViewClient proxy whose
// callbacks are forwarded to Dart over its api's registrar (messenger and codec).
package webbridge;

import messaging.Codec;
import messaging.EngineMessenger;

public final class WebClientProxy {
    public final Api api;

    public WebClientProxy(Api api) {
        this.api = api;
    }

    /** The pigeon api of the proxy. */
    public static final class Api {
        public final Registrar registrar;

        public Api(Registrar registrar) {
            this.registrar = registrar;
        }
    }

    /** The plugin's registrar: the messenger to Dart and the codec of its channels. */
    public static final class Registrar {
        public final EngineMessenger messenger;
        private final Codec codec = new Codec();

        public Registrar(EngineMessenger messenger) {
            this.messenger = messenger;
        }

        public Codec codec() {
            return codec;
        }
    }
}
