/*
 * Runs one attachment action for a chat fragment as a coroutine body, chosen by the request code
 * given at construction. Code 301 opens the system file chooser. Code 302 opens the camera when
 * the permission is already granted; otherwise, when no rationale is due, it records the camera
 * permission in PermissionDialogUtil.preferences. Any other code does nothing. The body has no
 * suspension point and finishes with Unit.
 */
package app.chat.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import utils.PermissionDialogUtil;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import kotlin.ResultKt;

public final class AttachmentPickerHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatFragment this$0;
    public final int $requestCode;

    public AttachmentPickerHandler(int i, ChatFragment chatFragment, Continuation continuation) {
        super(2, continuation);
        this.$requestCode = i;
        this.this$0 = chatFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AttachmentPickerHandler(this.$requestCode, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create builds a fresh instance holding the same request code and fragment, so each call
        // runs on its own copy; the first argument must be a CoroutineScope or the cast fails.
        return ((AttachmentPickerHandler) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean shouldShowRationale;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (this.$requestCode == 301) {
            // A fragment with no activity skips the picker silently.
            if (this.this$0.getActivity() != null) {
                // Accepts any MIME type, limited by the OPENABLE category to content that can be
                // opened as a stream.
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("*/*");
                intent.addCategory("android.intent.category.OPENABLE");
                try {
                    ComponentActivity activity = this.this$0.getActivity();
                    if (activity != null) {
                        // The activity is fetched and checked again because startActivityForResult
                        // needs a live host; the result returns under request code 0.
                        activity.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 0);
                    }
                } catch (ActivityNotFoundException unused) {
                    // No app can handle the chooser intent, so a short toast (duration 0) asks for
                    // a file manager.
                    Toast.makeText(this.this$0.getActivity(), "Please install a File Manager.", 0).show();
                }
            }
        } else if (this.$requestCode != 302) {
            // Codes other than 301 and 302 return here with no side effects.
            return Unit.INSTANCE;
        } else if (this.this$0.getActivity() == null || ContextCompat.checkSelfPermission(this.this$0.requireActivity(), "android.permission.CAMERA") != 0) {
            // Reached when there is no activity or the permission check returns anything but 0
            // (granted); the || short-circuit keeps requireActivity from running, and throwing, on
            // a null activity.
            androidx.fragment.app.FragmentActivity host = this.this$0.getActivity();
            if (host != null) {
                shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(host, "android.permission.CAMERA");
            } else {
                shouldShowRationale = false;
            }
            // Only when no rationale is due, which includes having no host, is the permission name
            // stored as both key and value; an exception while editing is logged and swallowed.
            if (!shouldShowRationale) {
                try {
                    SharedPreferences.Editor edit = PermissionDialogUtil.preferences.edit();
                    edit.putString("android.permission.CAMERA", "android.permission.CAMERA");
                    edit.apply();
                } catch (Exception e) {
                    LiveChatUtil.log(e);
                }
            }
        } else {
            // The permission is granted and an activity is present, so the camera opens directly.
            this.this$0.openCamera();
        }
        return Unit.INSTANCE;
    }
}
