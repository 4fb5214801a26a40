/*
 * Immutable value describing one rollout assignment: which rollout and variant apply, which
 * parameter key they set to which value, and under which template version. Equality and hashing
 * cover all five fields.
 */
package app.rollout;

public final class RolloutAssignment extends Rollout {
  public final String rolloutId;
  public final String variantId;
  public final String parameterKey;
  public final String parameterValue;
  public final long templateVersion;

  public RolloutAssignment(
      String rolloutId,
      String variantId,
      String parameterKey,
      String parameterValue,
      long templateVersion) {
    this.rolloutId = rolloutId;
    this.variantId = variantId;
    this.parameterKey = parameterKey;
    this.parameterValue = parameterValue;
    this.templateVersion = templateVersion;
  }

  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // A Rollout argument is cast and compared field by field; the four strings use equals, so they
    // must be non-null on this object.
    if (obj instanceof Rollout) {
      RolloutAssignment that = (RolloutAssignment) obj;
      return this.rolloutId.equals(that.rolloutId)
          && this.variantId.equals(that.variantId)
          && this.parameterKey.equals(that.parameterKey)
          && this.parameterValue.equals(that.parameterValue)
          && this.templateVersion == that.templateVersion;
    }
    return false;
  }

  public final int hashCode() {
    // Each field is folded in order by multiplying by 1000003 and then XORing in that field's
    // hash, so field order affects the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.rolloutId.hashCode();
    h$ *= 1000003;
    h$ ^= this.variantId.hashCode();
    h$ *= 1000003;
    h$ ^= this.parameterKey.hashCode();
    h$ *= 1000003;
    h$ ^= this.parameterValue.hashCode();
    h$ *= 1000003;
    // The long is folded into an int by XORing its high 32 bits into its low bits; e.g. (1L << 32)
    // | 1 gives 1 ^ 1 = 0.
    h$ ^= (int) (this.templateVersion >>> 32 ^ this.templateVersion);
    return h$;
  }

  public final String toString() {
    StringBuilder sb = new StringBuilder("RolloutAssignment{");
    sb.append("rolloutId=").append(this.rolloutId);
    sb.append(", variantId=").append(this.variantId);
    sb.append(", parameterKey=").append(this.parameterKey);
    sb.append(", parameterValue=").append(this.parameterValue);
    sb.append(", templateVersion=").append(this.templateVersion);
    sb.append("}");
    return sb.toString();
  }
}
