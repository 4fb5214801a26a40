// Stand-in for Play services' deferred lifecycle helper (served only under obfuscated internal
// names): it holds a map view's lifecycle delegate (app.maps.state.MapFragmentState) once that is
// created; the merged lifecycle steps (app.maps.wrapper.LifecycleTask) read it from here.
package app.binding;

public class CallViewBinding {
    /** The created lifecycle delegate; null until the delegate exists. */
    public Object fragmentState;
}
