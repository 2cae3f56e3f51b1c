/*
 * Shows a full-screen promotion for the game in the DiggInfo passed as the "digg" extra, then
 * closes itself after a short countdown. initView stacks a WebView with the game picture, a
 * download button and a countdown label in one FrameLayout, and it queues the first tick. The
 * handler then counts secondsLeft down and finishes the activity at zero. A tap on the page or the
 * button opens the game's store listing.
 */
package com.solberen.saga;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DiggActivity extends Activity {

    private int secondsLeft = 6;
    private TextView txtView;
    private DiggInfo diggItem;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        Intent intent = this.getIntent();
        // diggItem is null if the intent has no "digg" extra. The picture load below checks for
        // that.
        diggItem = (DiggInfo) intent.getSerializableExtra("digg");

        initView();

    }

    private void initView() {
        try {

            FrameLayout frame = new FrameLayout(this);
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            frame.setLayoutParams(frameParams);
            addContentView(frame, frameParams);


            LayoutParams webViewParams = new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            WebView webView = new WebView(this);
            WebSettings webSetting = webView.getSettings();
            // A wide viewport with overview mode zooms the page out to fit the screen width.
            webSetting.setUseWideViewPort(true);
            webSetting.setLoadWithOverviewMode(true);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setLayoutParams(webViewParams);
            frame.addView(webView);
            if (diggItem != null && diggItem.gamePictureUrl != null && !diggItem.gamePictureUrl.equals("")) {
                webView.loadUrl(diggItem.gamePictureUrl);
            }


            webView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToGooglePlay();
                }
            });


            LinearLayout buttonRow = new LinearLayout(this);
            buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Later FrameLayout children draw over earlier ones, so the button row and the
            // countdown sit on top of the web view.
            frame.addView(buttonRow);

            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // The weight lets the button stretch across the row.
            btnParams.weight = 1;
            Button freeDownloadBtn = new Button(this);
            freeDownloadBtn.setLayoutParams(btnParams);
            freeDownloadBtn.setText("Free Download");
            freeDownloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToGooglePlay();
                }
            });


            buttonRow.addView(freeDownloadBtn);

            txtView = new TextView(this);
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, not dp.
            textViewParams.setMargins(16, 6, 0, 0);
            txtView.setLayoutParams(textViewParams);
            txtView.setTextSize(25);
            txtView.setTextColor(Color.RED);
            txtView.setGravity(Gravity.CENTER);
            frame.addView(txtView);


            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        goToGooglePlay();
                    }
                    // Returning false lets the WebView still handle the touch. Only the finger
                    // lift opens the store.
                    return false;
                }
            });

            // The first tick is queued only after txtView exists, so handleMessage never finds it
            // unset. If an exception happens earlier, no tick is queued and the activity stays
            // open.
            Message message = handler.obtainMessage(1);
            handler.sendMessageDelayed(message, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTimerTextView() {
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 300);

    }


    private void goToGooglePlay() {
        String gamePackage = diggItem.gamePackage;
        try {
            // Tries the store app's market link first and falls back to the web page when no app
            // handles that scheme.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + gamePackage)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + gamePackage)));
        }
    }

    // Counts down once per tick and closes the activity when it reaches zero.
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Trace from 6: ticks at 300, 1400, 2500, 3600, 4700 and 5800 ms show 5, 4, 3, 2,
                // 1 and 0. The last tick hides the label and closes the activity, about 5.8 s
                // after it opens.
                --secondsLeft;
                txtView.setText("" + secondsLeft);
                if (secondsLeft > 0) {
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1100);
                } else {
                    txtView.setVisibility(View.GONE);
                    finish();
                }

            }
            super.handleMessage(msg);
        }
    };

}
