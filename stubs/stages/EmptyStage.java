// Stand-in for an unidentified library: the one shared stage that does nothing.
package stages;

public final class EmptyStage implements Stage {
    public static final EmptyStage INSTANCE = new EmptyStage();

    private EmptyStage() {
    }
}
