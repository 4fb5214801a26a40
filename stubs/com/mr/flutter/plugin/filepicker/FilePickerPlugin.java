// Stand-in for the file_picker Flutter plugin (not served): only the delegate's event sink that
// app.adapter.DispatchAdapter sets while the Dart side listens to the picker's status stream.
package com.mr.flutter.plugin.filepicker;

import io.flutter.plugin.common.EventChannel;

public final class FilePickerPlugin {
    /** The picker delegate. */
    public final Delegate M = new Delegate();

    public static final class Delegate {
        /** The status stream's sink; null while nobody listens. */
        public EventChannel.EventSink T;

    }
}
