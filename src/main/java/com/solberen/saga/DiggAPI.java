/*
 * Fetches a promotion record from a remote text file on a background thread and, when the record
 * asks for display and its game is not installed, opens DiggActivity no more often than the
 * record's interval allows. startDiggApp stores the context and starts downloadRun, downloadRun
 * parses the JSON into diggAppItem and posts DIGG_MESSAGE, and the handler's showDiggActivity
 * checks again and launches. mContext and diggAppItem are static fields shared by the download
 * thread and the handler's thread.
 */
package com.solberen.saga;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

public class DiggAPI implements DiggConstant {
    /**
     * The saga.server system property, when set, replaces the default host. The path stays the
     * same.
     */
    public static final String URL_DIGG = System.getProperty("saga.server", "https://www.game-server.example")
            + "/appdig/ad_check_egyptsaga-v2.txt";
    public static final String TAG = "DiggAPI";

    public static final int UPDATE_MESSAGE = 0;
    public static final int DIGG_MESSAGE = 1;
    public static final boolean DEBUG = false;
    public static DiggInfo diggAppItem;
    public static Context mContext;

    public static final boolean DEBUG_IN_LOCAL = false;

    /**
     * The no-argument Handler binds to the looper of the thread that first loads DiggAPI, so
     * handleMessage runs there and not on the download thread.
     */
    private static Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_MESSAGE) {
                showUpdateActivity();
            } else if (msg.what == DIGG_MESSAGE) {
                showDiggActivity();
            }
        }

    };

    private static void showUpdateActivity() {

    }

    private static void showDiggActivity() {
        if (mContext != null && diggAppItem != null) {
            String gamePackage = diggAppItem.gamePackage;
            long currentTime = System.currentTimeMillis();
            boolean isGameInstall = false;
            if (gamePackage != null && !gamePackage.equals("")) {
                isGameInstall = DiggUtils.isInstalled(mContext, gamePackage);
            }

            boolean overDiggTime = false;
            long lastDiggTime = DiggUtils.getLastDisplayTime(mContext);
            // A stored time of -1 means the promotion was never shown, so the first check passes.
            // Example: diggTime 14400000 with the last display at 1000000 and now 15000000 gives
            // 14000000, which is not greater, so nothing opens.
            if (currentTime - lastDiggTime > diggAppItem.diggTime){
                overDiggTime = true;
            }

            if (!isGameInstall && overDiggTime) {
                // The time is saved before the launch, so this display counts toward the next
                // interval.
                DiggUtils.setLastDisplayTime(mContext, currentTime);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("digg", diggAppItem);
                intent.putExtras(bundle);

                // NEW_TASK is needed because mContext may be a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(mContext, DiggActivity.class);
                intent.putExtra(DiggConstant.IS_AUTO_CLOSE_KEY, true);
                mContext.startActivity(intent);
            }
        }
    }

    private static Runnable downloadRun = new Runnable() {
        public void run() {
            String jsonStr = null;
            try {
                jsonStr = Utils.getURLContent(URL_DIGG);
                // A blank body or "0" means there is no promotion.
                if (jsonStr == null || jsonStr.trim().equals("")
                        || jsonStr.trim().equals("0")) {
                    // nothing to show
                } else {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // The item is stored before the yes/no checks, so it stays set even when digg
                    // is "no".
                    diggAppItem = new DiggInfo();
                    diggAppItem.digg = jsonObj.getString("digg");
                    // getLong and getString throw JSONException on a missing key. The catch below
                    // handles it, and the run ends with diggAppItem only partly filled.
                    diggAppItem.diggTime = jsonObj.getLong("diggTime");
                    diggAppItem.gamePackage = jsonObj.getString("gamePackage");
                    diggAppItem.gamePictureUrl = jsonObj
                            .getString("gamePictureUrl");
                    diggAppItem.updateUrl = jsonObj.getString("updateUrl");
                    diggAppItem.updateDesc = jsonObj.getString("updateDesc");
                    diggAppItem.isForce = false;
                    String strIsForce = jsonObj.getString("isForce");
                    // Only the exact string "1" makes isForce true.
                    if (strIsForce.equals("1")){
                        diggAppItem.isForce = true;
                    }

                    if (diggAppItem.digg == null) {
                        return;
                    }

                    if (diggAppItem.digg.equals("no")) {

                        return;
                    }

                    // Only "yes" with a non-empty package goes on. Any other value ends the run
                    // without a message.
                    if (diggAppItem.gamePackage != null
                            && !diggAppItem.gamePackage.equals("")
                            && diggAppItem.digg != null
                            && diggAppItem.digg.equals("yes")) {
                        boolean isInstall = DiggUtils.isInstalled(mContext,
                                diggAppItem.gamePackage);
                        if (!isInstall) {
                            mHandler.sendEmptyMessage(DIGG_MESSAGE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static void startDiggApp(Context context) {
        mContext = context;
        new Thread(downloadRun).start();
    }
}
