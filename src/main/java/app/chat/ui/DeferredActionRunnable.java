/*
 * Runs one of five deferred actions, chosen by type, against the object held in value, with
 * argument as its integer input. Type 0 shows an invalid-conversation dialog on a ChatFragment,
 * type 1 maps a focus-change code onto calls to a listener's holder, types 2 and 3 forward
 * argument to a single call, and the default branch reports a system UI visibility change over a
 * channel.
 */
package app.chat.ui;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.Arrays;
import java.util.List;

import errors.ErrorCode;
import kotlin.jvm.internal.Intrinsics;
import app.chat.launch.ChatInitiator;

public final class DeferredActionRunnable implements Runnable {
    public final int type;
    public final Object value;
    public final int argument;

    /**
     * Note the order: the first int becomes argument and the second becomes type.
     */
    public DeferredActionRunnable(int i, int i2, Object obj) {
        this.type = i2;
        this.value = obj;
        this.argument = i;
    }

    /**
     * Fixes type to 0, so run handles the given error code for this fragment.
     */
    public DeferredActionRunnable(int i, ChatFragment chatFragment) {
        this.type = 0;
        this.argument = i;
        this.value = chatFragment;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ChatFragment chatFragment = (ChatFragment) this.value;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                String str = "";
                String str2 = str;
                // Only the invalid-conversation error code loads a title and message and sets the
                // chat's status to 4; for any other code both strings stay empty and the check
                // below shows nothing.
                if (this.argument == ErrorCode.INVALID_CONVERSATION_ID.code) {
                    str = chatFragment.getString(2131820934);
                    Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                    str2 = chatFragment.getString(2131820933);
                    Intrinsics.checkNotNullExpressionValue(str2, "getString(...)");
                    SalesIQChat salesIQChat = chatFragment.chat;
                    if (salesIQChat != null) {
                        salesIQChat.setStatus(4);
                    }
                }
                if (str.length() > 0 && str2.length() > 0) {
                    View view = chatFragment.getView();
                    if (view != null) {
                        LiveChatUtil.hideKeyboard(view);
                    }
                    // The keyboard is hidden before the dialog opens, when the fragment still has
                    // a view; the click and dismiss listeners both act on this fragment.
                    ChatInitiator.showDialog(chatFragment.getContext(), null, str, str2, new ChatDialogClickListener(2, chatFragment), null, null, null, null, null, new ChatDismissListener(1, chatFragment), false, 15330);
                    return;
                }
                return;
            case 1:
                F0.c_2 listener = (F0.c_2) this.value;
                F0.d_2 focusManager = listener.b;
                focusManager.getClass();
                int i = this.argument;
                // Codes -3 and -2 share a path: for -3, unless d is set with a equal to 1, only
                // c(4) runs; otherwise, and always for -2, X(0, 1, C()) is called on the player if
                // one is held, then c(3).
                if (i == -3 || i == -2) {
                    if (i != -2) {
                        y0.e_2 attributes = focusManager.d;
                        if (!(attributes != null && attributes.a == 1)) {
                            focusManager.c(4);
                            return;
                        }
                    }
                    F0.D_2 playerControl = focusManager.c;
                    if (playerControl != null) {
                        F0.G_2 player = playerControl.a;
                        player.X(0, 1, player.C());
                    }
                    focusManager.c(3);
                } else if (i == -1) {
                    F0.D_2 playerControl2 = focusManager.c;
                    if (playerControl2 != null) {
                        F0.G_2 player2 = playerControl2.a;
                        player2.X(-1, 2, player2.C());
                    }
                    focusManager.a();
                    focusManager.c(1);
                } else if (i != 1) {
                    N1.a_2.p(i, "Unknown focus change type: ", "AudioFocusManager");
                } else {
                    focusManager.c(2);
                    F0.D_2 playerControl3 = focusManager.c;
                    if (playerControl3 != null) {
                        F0.G_2 player3 = playerControl3.a;
                        player3.X(1, 1, player3.C());
                    }
                }
                return;
            case 2:
                ((K.b_2) this.value).g(this.argument);
                return;
            case 3:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.value;
                // If no view is read from p, the call is skipped.
                View view2 = (View) sideSheetBehavior.p.get();
                if (view2 != null) {
                    sideSheetBehavior.z(view2, this.argument, false);
                    return;
                }
                return;
            default:
                G.X_2 delegate = ((io.flutter.plugin.platform.d_2) this.value).b;
                // When bit 4 of argument is clear the change is sent as true, and when it is set
                // as false, each time under the method name SystemChrome.systemUIChange with null
                // as the last argument.
                if ((this.argument & 4) == 0) {
                    E2.b_2 visibleChannel = (E2.b_2) delegate.O;
                    visibleChannel.getClass();
                    List visibleArguments = Arrays.asList(new Boolean[]{Boolean.TRUE});
                    ((Gb.q_2) visibleChannel.M).a("SystemChrome.systemUIChange", visibleArguments, null);
                    return;
                }
                E2.b_2 hiddenChannel = (E2.b_2) delegate.O;
                hiddenChannel.getClass();
                List hiddenArguments = Arrays.asList(new Boolean[]{Boolean.FALSE});
                ((Gb.q_2) hiddenChannel.M).a("SystemChrome.systemUIChange", hiddenArguments, null);
                return;
        }
    }
}
