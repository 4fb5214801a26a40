/*
 * Serializes a rollout assignment through Firebase's encoder API. encode casts the given Rollout
 * to RolloutAssignment and adds five values, each under a descriptor named after its field.
 * INSTANCE is the only instance, because the constructor is private and the encoder holds no
 * state.
 */
package app.rollout;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/** Writes a rollout assignment's five fields, under their own names, for the encoder registry. */
public final class RolloutAssignmentEncoder implements ObjectEncoder<Rollout> {
    public static final RolloutAssignmentEncoder INSTANCE = new RolloutAssignmentEncoder();

    /**
     * The descriptors are built once and shared by every encode call.
     */
    private static final FieldDescriptor ROLLOUT_ID = FieldDescriptor.of("rolloutId");
    private static final FieldDescriptor VARIANT_ID = FieldDescriptor.of("variantId");
    private static final FieldDescriptor PARAMETER_KEY = FieldDescriptor.of("parameterKey");
    private static final FieldDescriptor PARAMETER_VALUE = FieldDescriptor.of("parameterValue");
    private static final FieldDescriptor TEMPLATE_VERSION = FieldDescriptor.of("templateVersion");

    private RolloutAssignmentEncoder() {
    }

    @Override
    public void encode(Rollout rollout, ObjectEncoderContext context) throws IOException {
        // Only RolloutAssignment objects can be encoded. Any other Rollout fails here with
        // ClassCastException.
        RolloutAssignment assignment = (RolloutAssignment) rollout;
        context.add(ROLLOUT_ID, assignment.rolloutId);
        context.add(VARIANT_ID, assignment.variantId);
        context.add(PARAMETER_KEY, assignment.parameterKey);
        context.add(PARAMETER_VALUE, assignment.parameterValue);
        context.add(TEMPLATE_VERSION, assignment.templateVersion);
    }
}
