// Stand-in for the Flutter embedding (not served): the embedder key responder, which keeps the
// pressed keys in step with the framework, synthesising key events where they differ.
package keyboard;

import java.util.HashMap;
import java.util.Map;

public final class KeyResponder {
    /** Physical key to logical key of the keys held down. */
    public final Map<Long, Long> pressingRecords = new HashMap<>();

    /** Records a synthesised down (isDown) or up event of the keys at timestamp. */
    public void synthesizeEvent(boolean isDown, long logicalKey, long physicalKey, long timestamp) {
        if (isDown) {
            pressingRecords.put(physicalKey, logicalKey);
        } else {
            pressingRecords.remove(physicalKey);
        }
    }
}
