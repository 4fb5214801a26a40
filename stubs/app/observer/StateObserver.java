// Stands in for an unidentified library class that app/ui/viewer/SwitchLambda.kt kind 23 uses: the
// kind makes one observer for a store's StateHolder on first use. Called members only.
package app.observer;

import app.state.StateHolder;

public final class StateObserver {
    public final StateHolder holder;

    public StateObserver(StateHolder holder) {
        this.holder = holder;
    }
}
