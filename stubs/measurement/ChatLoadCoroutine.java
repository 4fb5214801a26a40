// Stand-in for Firebase Analytics (not served): the measurement service's component that
// encoders/Bridge.java logEvent holds as its data and logs through.
package measurement;

import base.Component;

public class ChatLoadCoroutine extends Component {
    public ChatLoadCoroutine(Object host) {
        super(host);
    }
}
