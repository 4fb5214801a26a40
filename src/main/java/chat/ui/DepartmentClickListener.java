/*
 * Handles a tap on a department choice. It acts only when the holder has a listener, which is cast
 * to the chat fragment. If chat consent is required, the fragment shows a consent dialog whose
 * click listener carries the fragment and the department. Otherwise the department is selected at
 * once. Both switch branches take the same steps, so kind does not change what a tap does.
 */
package chat.ui;

import app.chat.ui.ChatFragment;
import app.chat.ui.DialogClickListener2;
import listeners.ChatTouchListener;

import android.view.View;

import com.zoho.livechat.android.modules.core.domain.entities.Channel;
import com.zoho.livechat.android.utils.LiveChatUtil;

public final class DepartmentClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseMessageViewHolder holder;
    public final Channel.Department dept;


    public DepartmentClickListener(BaseMessageViewHolder holder, Channel.Department dept, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.dept = dept;
    }


    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0 -> {
                BaseMessageViewHolder viewHolder = holder;
                Channel.Department department = dept;
                ChatTouchListener touch = viewHolder.itemListener;
                // With no listener the tap is ignored.
                if (touch != null) {
                    ChatFragment fragment = (ChatFragment) touch;
                    if (LiveChatUtil.requireChatGDPRConsent()) {
                        // The dialog gets an empty string as its first argument and a
                        // DialogClickListener2 built with kind 1.
                        fragment.showConsentDialog("", new DialogClickListener2(fragment, department, 1));
                    } else {
                        fragment.onDepartmentSelected(department);
                    }
                }
            }
            default -> {
                BaseMessageViewHolder viewHolder = holder;
                ChatTouchListener touch = viewHolder.itemListener;
                if (touch != null) {
                    ChatFragment fragment = (ChatFragment) touch;
                    Channel.Department department = dept;
                    if (LiveChatUtil.requireChatGDPRConsent()) {
                        fragment.showConsentDialog("", new DialogClickListener2(fragment, department, 1));
                    } else {
                        fragment.onDepartmentSelected(department);
                    }
                }
            }
        }
    }
}
