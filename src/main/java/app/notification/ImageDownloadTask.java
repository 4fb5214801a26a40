/*
 * Downloads an image in the background and shows a notification with it as the icon.
 * doInBackground builds a request from imagePath, opens a connection and decodes a Bitmap only
 * when the response is HTTP 200; any other status or an exception yields null. onPostExecute then
 * passes the bitmap, together with the chat, user, department and params fields, to
 * NotificationHelper. Every field must be set before the task runs, because both methods read
 * them.
 */
package app.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.zoho.livechat.android.utils.LiveChatUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

import api.ImagePicker;
import config.AppConfig;
import net.ConnectionHelper;
import push.NotificationHelper;
import requests.AttachmentRequest;

public final class ImageDownloadTask extends AsyncTask {
    public Context context;
    // true: imagePath is requested directly; false: it is fetched through the download endpoint
    public boolean isAbsoluteUrl;
    public String imagePath;
    public String chatId;
    public String userName;
    public String userId;
    public String department;
    public Map params;

    @Override
    public final Object doInBackground(Object[] args) {
        // The one caller passes no arguments (as an Object array); they are not read.
        Object[] params = args;
        HttpURLConnection httpUrlConnection = null;
        try {
            // The stored screen name is used only in the relative-path branch, as the format
            // argument of the endpoint path. It is null when the preference is absent.
            String value = AppConfig.getPreferences().getString("screenname", null);
            String path = this.imagePath;
            AttachmentRequest request;
            if (this.isAbsoluteUrl) {
                request = ImagePicker.createRequest(path);
            } else {
                request = ImagePicker.createRequest("%1$s/downloadsdkimg.ls", value);
                request.addParameter("imgpath", this.imagePath);
                request.addParameter("downloadtype", "sdkimage");
            }

            httpUrlConnection = ConnectionHelper.openConnection(request, true, false);
            if (httpUrlConnection.getResponseCode() == 200) {
                InputStream in = httpUrlConnection.getInputStream();
                Bitmap result;
                // A missing stream yields a null result, and onPostExecute then skips the
                // notification.
                if (in != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    result = bitmap;
                } else {
                    result = null;
                }

                return (Object)result;
            }
        } catch (Exception exception) {
            // Any failure is logged and the method falls through to return null.
            LiveChatUtil.log((Throwable)exception);
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        } finally {
            // The finally block disconnects on every path, including the successful return.
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }

        }

        return null;
    }

    @Override
    public final void onPostExecute(Object o) {
        Bitmap bitmap = (Bitmap)o;
        // A cancelled task discards the bitmap, so no notification is shown.
        Bitmap icon = this.isCancelled() ? null : bitmap;
        if (icon != null) {
            NotificationHelper.showSiqNotification(this.context, this.chatId, this.userName, this.userId, this.department, icon, params);
        }
    }
}
