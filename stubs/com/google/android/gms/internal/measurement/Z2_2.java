// Stand-in for Firebase Analytics (not served): the instance of one group of measurement flags,
// handed out by its holder; its flags are the static fields of the next class (flags.ChatActionHandler).
package com.google.android.gms.internal.measurement;

public final class Z2_2 {
}
