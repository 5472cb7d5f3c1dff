/*
 * marketCommentLooperTask is the entry point: it checks the stored review settings, adds the
 * foreground listener once per process and schedules showCommentDialog on the main-thread handler.
 * The dialog's rate button calls goMarket, which sets a persisted jumping flag only when the
 * market activity started; the foreground listener turns that flag into the commented flag. All
 * state lives in SPUtils except isForegroundListener, which lasts only as long as the process.
 */
package com.leon.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jaltelix.xkkspy.R;
import com.leon.base.ad.ForegroundCallbacks;

/**
 * 应用内评论：评论设置打开且未评论时，延时 getMarketCommentDelay() 秒弹出评分框。
 * "去评分"打开应用市场详情页，从市场回到 App 即记为已评论，首页、工具、指南针的广告位随之隐藏。
 */
public class MarketCommentUtils {
    private final String TAG = "market_comment_utils";
    private static MarketCommentUtils utils;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stops a second foreground listener being added when the task is scheduled again.
     */
    private boolean isForegroundListener;

    /**
     * Creates the shared instance on first call and returns that same instance afterwards.
     */
    public static MarketCommentUtils getInstance() {
        if (utils == null) {
            synchronized (MarketCommentUtils.class) {
                utils = new MarketCommentUtils();
            }
        }
        return utils;
    }

    public void marketCommentLooperTask(Activity activity) {
        SPUtils sp = SPUtils.getInstance(activity);
        Log.d(TAG, "marketCommentShow " + sp.getMarketCommentShow() + " , commented " + sp.getMarketCommented());
        // Both flags come from SPUtils: show from HttpUtils.scenePraise, commented from the
        // foreground listener.
        if (!sp.getMarketCommentShow() || sp.getMarketCommented()) {
            return;
        }
        addForegroundListener(activity.getApplication());
        // Each call schedules another post; example: a stored delay of 5 gives 5 * 1000L = 5000
        // ms, computed as a long.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showCommentDialog(activity);
            }
        }, sp.getMarketCommentDelay() * 1000L);
    }

    private void showCommentDialog(Activity activity) {
        SPUtils sp = SPUtils.getInstance(activity);
        // Rechecked when the post fires, because the state can change during the delay; the
        // showing flag stops a second dialog when several posts fire.
        if (activity.isFinishing() || sp.getMarketCommented() || sp.getMarketCommentShowing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.market_comment_title)
                .setMessage(R.string.market_comment_message)
                .setPositiveButton(R.string.market_comment_rate, (d, which) -> goMarket(activity))
                .setNegativeButton(R.string.market_comment_later, null)
                .create();
        // Set before show, so dismissal by either button or by back clears the showing flag.
        dialog.setOnDismissListener(d -> sp.setMarketCommentShowing(false));
        sp.setMarketCommentShowing(true);
        dialog.show();
    }

    //跳转应用市场详情页
    private void goMarket(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // The market page opens in its own task rather than on top of this app's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            // Set only after startActivity returned; when no market app exists the exception skips
            // it and nothing is recorded.
            SPUtils.getInstance(activity).setMarketCommentFloatJumping(true);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no market app");
        }
    }

    //从应用市场回到前台，记为已评论
    private void addForegroundListener(Application app) {
        if (isForegroundListener) {
            return;
        }
        isForegroundListener = true;
        ForegroundCallbacks.init(app).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                // Only a return after a market jump counts; clearing the jump flag makes each jump
                // count once.
                if (SPUtils.getInstance(app).getMarketCommentFloatJumping()) {
                    SPUtils.getInstance(app).setMarketCommentFloatJumping(false);
                    SPUtils.getInstance(app).setMarketCommented(true);
                }
            }

            @Override
            public void onBecameBackground() {
            }
        });
    }
}
