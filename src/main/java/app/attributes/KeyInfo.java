/*
 * Immutable record of a key's status, numeric id, type and prefix, compared field by field so it
 * can serve as a set member or a map key.
 */
package app.attributes;

import java.util.Objects;

import keyset.KeyStatus;

public final class KeyInfo {
  public final KeyStatus status;
  public final int keyId;
  public final String keyType;
  public final String keyPrefix;

  public KeyInfo(KeyStatus status, int keyId, String keyType, String keyPrefix) {
    this.status = status;
    this.keyId = keyId;
    this.keyType = keyType;
    this.keyPrefix = keyPrefix;
  }

  public final boolean equals(Object obj) {
    if (!(obj instanceof KeyInfo)) {
      return false;
    }
    KeyInfo that = (KeyInfo) obj;
    // Status is compared by identity and the strings with equals, so keyType and keyPrefix must be
    // non-null on the receiving object.
    return this.status == that.status
        && this.keyId == that.keyId
        && this.keyType.equals(that.keyType)
        && this.keyPrefix.equals(that.keyPrefix);
  }

  public final int hashCode() {
    return Objects.hash(status, keyId, keyType, keyPrefix);
  }

  public final String toString() {
    return "(status=" + status + ", keyId=" + keyId + ", keyType='" + keyType
        + "', keyPrefix='" + keyPrefix + "')";
  }
}
