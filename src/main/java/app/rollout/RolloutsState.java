/*
 * Holds a set of rollout assignments as a value: two states are equal when their sets hold equal
 * elements, in any order.
 */
package app.rollout;

import java.util.HashSet;

public final class RolloutsState {
  public final HashSet rolloutAssignments;

  public RolloutsState(HashSet rolloutAssignments) {
    this.rolloutAssignments = rolloutAssignments;
  }

  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof RolloutsState) {
      HashSet that = ((RolloutsState) obj).rolloutAssignments;
      return this.rolloutAssignments.equals(that);
    }
    return false;
  }

  public final int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Same multiply-and-XOR scheme as RolloutAssignment, with the set as the only field, so equal
    // sets give equal hashes.
    h$ ^= rolloutAssignments.hashCode();
    return h$;
  }

  public final String toString() {
    StringBuilder sb = new StringBuilder("RolloutsState{");
    sb.append("rolloutAssignments=").append(this.rolloutAssignments);
    sb.append("}");
    return sb.toString();
  }
}
