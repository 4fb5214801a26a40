// Stand-in for Play services' deferred lifecycle helper (served only under obfuscated internal
// names): a step of a map view's lifecycle that waits until the view's delegate exists. Its type
// is the lifecycle state the step brings the delegate to (the merged MapViewAttachOperation and
// OnDestroyOperation are such steps).
package app.maps.wrapper;

public interface LifecycleTask {
    int getType();

    void run();
}
