/*
 * Static wrappers over single platform calls: marking broadcast options to share the sender's
 * identity, sending a broadcast with an options bundle and no receiver permission, and turning off
 * a window's move animation.
 */
package io.flutter.services;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

/** API level-specific platform calls. */
public abstract class PlatformCompat {
  public static BroadcastOptions enableShareIdentity(BroadcastOptions options) {
    return options.setShareIdentityEnabled(true);
  }

  public static void sendBroadcastWithOptions(
      Context context, Intent intent, Bundle broadcastOptions) {
    context.sendBroadcast(intent, /*receiverPermission=*/ null, broadcastOptions);
  }

  public static void disableMoveAnimation(WindowManager.LayoutParams foregroundWindowParams) {
    foregroundWindowParams.setCanPlayMoveAnimation(false);
  }
}
