/*
 * Holds the store repository it was built with in one final field, which callers schedule through;
 * the class does no work of its own.
 */
package alarms;

import app.store.StoreRepository;

/**
 * The use case that schedules the alarm of a visitor-action trigger on the triggers repository
 * (TaskRunnable task 18 calls repository.schedule when the app goes to the background).
 */
public final class TriggerScheduler {
    public final StoreRepository repository;

    public TriggerScheduler(StoreRepository repository) {
        this.repository = repository;
    }
}
