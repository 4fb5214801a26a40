package app.rollout;

import encoders.EncoderRegistry;

public abstract class Rollout {
    public static final int DEFAULT_VERSION = 0;

    static {
        // The same encoder is registered for the base type and its implementation.
        EncoderRegistry registry = new EncoderRegistry();
        RolloutAssignmentEncoder encoder = RolloutAssignmentEncoder.INSTANCE;
        registry.register(Rollout.class, encoder);
        registry.register(RolloutAssignment.class, encoder);
    }
}
