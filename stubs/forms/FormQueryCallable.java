// Stand-in for the Flutter engine's loader start-up task (the engine is not served): it keeps the
// loader that started it (app/tasks/TaskRunnable.java kind 2 reaches the loader through it).
package forms;

public final class FormQueryCallable {

    /** The loader that started this task (an EngineLoader). */
    public final Object engineLoader;

    public FormQueryCallable(EngineLoader engineLoader) {
        this.engineLoader = engineLoader;
    }
}
