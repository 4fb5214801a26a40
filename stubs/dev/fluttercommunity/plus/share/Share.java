// Stand-in for the share_plus Flutter plugin's Share class (not served): the sharing helper whose
// file-provider authority app/ui/viewer/SwitchLambda.kt kind 22 builds from the activity it is
// attached to, else from its application context. Called members only.
package dev.fluttercommunity.plus.share;

import android.app.Activity;
import android.content.Context;

public final class Share {
    public final Context context;
    public Activity activity;

    public Share(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }
}
