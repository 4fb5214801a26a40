/*
 * Builds the screen in code: a black frame with a fit-centred image filling it, and a translucent
 * bar pinned to the top that holds a white back button. Tapping the image sends a local broadcast,
 * which the receiver field handles. The receiver is registered in onCreate and unregistered in
 * onDestroy. Back-button clicks go to ClickActionHandler kind 12. The image loads through Glide
 * only when a url extra is present.
 */
package com.zoho.livechat.android;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;

import app.broadcast.MultiEventReceiver;
import app.listeners.ClickActionHandler;

/**
 * Shows the image of a bot's card message full screen. A tap on the image toggles the overlay
 * (the bar with the back button) together with the system bars: the tap is broadcast locally and
 * the screen's receiver (MultiEventReceiver, default kind) does the toggling. The image's address
 * comes in the "url" extra.
 */
public class ViewBotCardImageActivity extends AppCompatActivity {

    /** The broadcast a tap on the image sends to this screen's receiver. */
    public static final String ACTION_TOGGLE_OVERLAY = "viewbotcardimage_toggle";

    /** The bar over the image with the back button. */
    public LinearLayout overlayView;

    /**
     * Kept in one field so the instance unregistered in onDestroy is the same one registered in
     * onCreate.
     */
    private final MultiEventReceiver receiver = new MultiEventReceiver(11, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayView = new LinearLayout(this);
        // The black is partly transparent, so the image stays visible under the bar.
        overlayView.setBackgroundColor(0x99000000);
        overlayView.setGravity(Gravity.CENTER_VERTICAL);
        ImageButton back = new ImageButton(this);
        back.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        back.setColorFilter(Color.WHITE);
        back.setBackgroundColor(Color.TRANSPARENT);
        back.setOnClickListener(new ClickActionHandler(12, this));
        overlayView.addView(back);
        // Added after the image so it is drawn on top of it, at the top edge and only as tall as
        // its content.
        root.addView(overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);
        imageView.setOnClickListener(v -> LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_TOGGLE_OVERLAY)));
        String url = getIntent().getStringExtra("url");
        // Without the extra, the screen shows only the black background and the bar.
        if (url != null) {
            Glide.with(this).load(url).into(imageView);
        }
        // Registration comes after every view is built, so no toggle can arrive before overlayView
        // is set.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(ACTION_TOGGLE_OVERLAY));
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps the local broadcast manager from holding the receiver, and the
        // activity it was given, after the screen is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
