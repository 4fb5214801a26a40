/*
 * Bundles six no-argument UI actions into one Function0, where the int i chosen at construction
 * picks the branch, and target and extra carry the objects that branch casts and works on. The
 * branches send a message from a chat fragment, close a chat dialog, report an opened article,
 * locate a preferences data store file, move a launcher window, and hand a result to a callback.
 * Every branch returns Unit except the file branch, which returns the File it built.
 */
package app.chat.ui;

import app.util.Reflection;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import app.api.SendMessageTask;
import app.chat.ui2.ArticleFragment;
import app.dialogs.ChatDialog;
import launcher.LauncherDragListener;
import launcher.LauncherManager;
import launcher.LauncherViews;
import app.livechat.pex.MessageSendCallback;
import app.resources.ResourceAction;
import app.resources.ResourceHelper;
import app.results.ResultCallback;
import app.results.ResultHolder;
import app.results.ResultValue;
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatActionLambda extends Lambda implements Function0 {
    /**
     * Branch selector: 0 to 4 pick their own cases, and any other value, negatives included, falls
     * to the result callback branch.
     */
    public final int i;
    public final Object target;
    public final Object extra;

    public ChatActionLambda(Object target, int i, Object extra) {
        super(0);
        this.i = i;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch(this.i) {
            case 0: {
                String chid = null;
                EditText msgEditText = ((ChatFragment)this.target).getChatViewHolder().getMsgEditText();
                ((ChatFragment)this.target).setInputText(msgEditText, "");
                SalesIQChat chat;
                // Sends the Message in extra using its content and id, with visitor id and chid
                // read from the fragment's chat; each is null when chat is null. The input box is
                // cleared just before, so the text sent comes from the Message and not from the
                // box.
                new SendMessageTask(((Message)this.extra).getContent(), (chat = ((ChatFragment)this.target).chat) != null ? chat.getVisitorid() : null, ((Message)this.extra).getId(), (chat = ((ChatFragment)this.target).chat) != null ? chat.getChid() : chid, new MessageSendCallback(((ChatFragment)this.target), ((Message)this.extra), 2, false)).start();
                return unit;
            }
            case 1: {
                LiveChatUtil.hideKeyboard(((EditText)this.target));
                ((ChatDialog)this.extra).dismiss();
                return unit;
            }
            case 2: {
                // Reports the article as opened only when the Bundle in target is null; a non-null
                // Bundle returns without sending anything.
                if(((Bundle)this.target) == null) {
                    ResourceHelper.sendResourceAction(ResourceAction.Opened, ((ArticleFragment)this.extra).articleId);
                }

                return unit;
            }
            case 3: {
                Intrinsics.checkNotNullExpressionValue(((Context)this.target), "applicationContext");
                Intrinsics.checkNotNullParameter((String) Reflection.get(PreferenceDataStoreSingletonDelegate.class, "name", this.extra), "name");

                // Builds the file name from the delegate's name field, read by reflection. For
                // example, the name settings gives datastore/settings.preferences_pb under the app
                // files directory. A null name already fails the check above before this line
                // runs.
                String fileName = new StringBuilder(String.valueOf((String) Reflection.get(PreferenceDataStoreSingletonDelegate.class, "name", this.extra))).append(".preferences_pb").toString();
                Intrinsics.checkNotNullParameter(fileName, "fileName");
                File file = new File(((Context)this.target).getApplicationContext().getFilesDir(), "datastore/" + fileName);
                return file;
            }
            case 4: {
                ((LauncherViews)this.target).getWindowParams().y = ((LauncherDragListener)this.extra).lastY;
                ((LauncherViews)this.target).getWindowParams().x = ((LauncherDragListener)this.extra).lastX;
                // Both coordinates are copied from the drag listener into the window params before
                // the manager is asked to update, so the update sees both new values.
                LauncherManager.INSTANCE.updateLauncherView(((LauncherViews)this.target));
                return unit;
            }
            // Passes extra, a ResultValue, to the callback stored on the ResultHolder in target.
            default: {
                ((ResultCallback)((ResultHolder)this.target).callback).onResult(((ResultValue)this.extra));
                return unit;
            }
        }
    }
}
