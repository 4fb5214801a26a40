/*
 * Answers a Flutter MethodChannel call for conversation lists, an operator image and paged
 * resource lists, converting SDK objects into values the channel can send. callbackType only
 * affects how failure codes are formed.
 */
package com.belvovia.plugin;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.zoho.livechat.android.listeners.ConversationListener;
import com.zoho.livechat.android.listeners.OperatorImageListener;
import com.zoho.livechat.android.modules.knowledgebase.ui.listeners.ResourcesListener;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.ErrorMessages;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.notification.VisitorInfo;

import io.flutter.plugin.common.MethodChannel;

public final class ResourcesCallback implements ConversationListener, OperatorImageListener, ResourcesListener {

    public final MethodChannel.Result result;

    public final int callbackType;

    public ResourcesCallback(MethodChannel.Result result, int i) {
        this.callbackType = i;
        this.result = result;
    }

    @Override
    public final void onFailure(int i, String str) {
        // Type 1 uses ErrorMessages.getLocalizedError with an empty default for the error code;
        // every other type uses LiveChatUtil.getString.
        switch (this.callbackType) {
            case 0:
                String string = LiveChatUtil.getString(i);
                this.result.error(string, str, null);
                return;
            case 1:
                String localizedError = ErrorMessages.getLocalizedError(i, "");
                this.result.error(localizedError, str, null);
                return;
            default:
                String string2 = LiveChatUtil.getString(i);
                this.result.error(string2, str, null);
                return;
        }
    }

    @Override
    public final void onSuccess(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList2.add(DeleteRunnable.toVisitorInfoMap((VisitorInfo) arrayList.get(i), false));
        }
        this.result.success(arrayList2);
    }

    @Override
    public final void onSuccess(Drawable drawable) {
        // The drawable must be a BitmapDrawable, otherwise the cast throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Encoded as JPEG at quality 100, so any transparency in the bitmap is not kept.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        // Base64 flag 0 is DEFAULT, which wraps output into lines; removing the newlines sends one
        // continuous string.
        this.result.success(Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0).replace("\n", ""));
    }

    @Override
    public final void onSuccess(List list, boolean z) {
        // The reply map holds the converted list under "resources" and z as a Boolean under
        // "more_data_available".
        HashMap hashMap = new HashMap();
        hashMap.put("resources", DeleteRunnable.toResourceList(list));
        hashMap.put("more_data_available", Boolean.valueOf(z));
        this.result.success(hashMap);
    }
}
