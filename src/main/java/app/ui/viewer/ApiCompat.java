/*
 * Collects one-call static wrappers around newer platform APIs: ImageReader.Builder creation and
 * setup, the handwriting and back-callback helpers, SyncFence waiting, PackageManager flag
 * objects, and typed Parcelable lookups on Intents and Bundles. None of the methods keep state;
 * each forwards its argument to a single framework call with a fixed constant or key.
 */
package app.ui.viewer;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.SyncFence;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.window.OnBackInvokedCallback;

import com.zoho.livechat.android.modules.notifications.sdk.entities.SalesIQNotificationPayload;

import java.util.ArrayList;

public abstract class ApiCompat {

    public static void setUsageFlags(ImageReader.Builder image) {
        image.setUsage(256L);
    }

    public static void setPrivateFormat(ImageReader.Builder image) {
        image.setImageFormat(34);
    }

    public static void setDefaultMaxImages(ImageReader.Builder image) {
        // Paired with setMaxImagesFive; the two differ only in the image cap, 4 versus 5.
        image.setMaxImages(4);
    }

    public static void setMaxImagesFive(ImageReader.Builder image) {
        image.setMaxImages(5);
    }

    public static void disableHandwriting(View view) {
        view.setAutoHandwritingEnabled(false);
    }

    public static OnBackInvokedCallback asBackInvokedCallback(Object obj) {
        // An unchecked cast: any object that is not an OnBackInvokedCallback throws
        // ClassCastException here.
        return (OnBackInvokedCallback) obj;
    }

    public static void doNothing() {

    }

    public static void awaitFence(SyncFence obj) {
        // Blocks the calling thread, with no timeout, until the fence signals.
        obj.awaitForever();
    }

    public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(4096L);
    }

    public static PackageManager.ResolveInfoFlags getResolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    public static ImageReader.Builder createImageReaderBuilder(int width, int height) {
        return new ImageReader.Builder(width, height);
    }

    public static Object getNotificationPayload(Intent intent) {
        // The typed getParcelableExtra overload returns null when the "payload" extra is missing;
        // the two methods below follow the same pattern with other keys and classes.
        return intent.getParcelableExtra("payload", SalesIQNotificationPayload.class);
    }

    public static Object getClipRectExtra(Intent intent) {
        return intent.getParcelableExtra("clip_rect", Rect.class);
    }

    public static Object getNotificationExtra(Intent intent) {
        return intent.getParcelableExtra("notification", Notification.class);
    }

    public static ArrayList getSelectedItems(Bundle bundle) {
        // Reads "selectedItems" as a list of Parcelable; a missing key gives null.
        return bundle.getParcelableArrayList("selectedItems", Parcelable.class);
    }
}
