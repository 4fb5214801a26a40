// Stand-in for an unidentified library class: a helper bound to one TextView (the target of
// app.adapter.DispatchAdapter kind 24, which reads nothing else of it).
package text;

import android.widget.TextView;

public final class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
