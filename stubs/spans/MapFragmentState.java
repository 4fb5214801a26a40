package spans;

/**
 * Stands in for an unidentified library class that app/tasks2/TaskRunnable.java kind 29 uses: the
 * state of one long press on a link in a message text (the link movement helper, the text view
 * and the pressed span), which that kind handles when the press lasts long enough.
 */
public class MapFragmentState {
    public final Object helper;
    public final Object textView;
    public final Object span;

    public MapFragmentState(Object helper, Object textView, Object span) {
        this.helper = helper;
        this.textView = textView;
        this.span = span;
    }
}
