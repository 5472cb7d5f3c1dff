/*
 * Loads a splash ad into this screen's FrameLayout through AdKaiPingUtils.show, using the
 * background slot id stored in SPUtils. That helper runs the same Runnable whether the ad closes
 * or fails to load, so the screen always ends by the same path.
 */
package com.leon.base.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.jaltelix.xkkspy.R;
import com.leon.base.ad.AdKaiPingUtils;
import com.leon.base.base.BaseActivity;
import com.leon.base.event.MediationForegroundCloseEvent;
import com.leon.base.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 后台回到前台时的开屏广告，关闭或失败后发 MediationForegroundCloseEvent 并关闭页面。
 */
public class MediationForegroundActivity extends BaseActivity {

    private final String TAG = "mediation_foreground_aty";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediation_foreground);
        FrameLayout adLayout = findViewById(R.id.mediation_foreground_ad_layout);
        Log.d(TAG, "后台开屏广告位id " + SPUtils.getInstance(this).getBackgroundAdId());
        AdKaiPingUtils.show(this, SPUtils.getInstance(this).getBackgroundAdId(), adLayout, new Runnable() {
            @Override
            public void run() {
                // 返回首页后由首页决定是否弹插屏
                EventBus.getDefault().post(new MediationForegroundCloseEvent());
                // The event is posted before finish, so subscribers learn of the close as this
                // screen goes away.
                finish();
            }
        });
    }
}
