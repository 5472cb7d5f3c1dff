/*
 * Shows the splash layout and passes its ad container and the app name to splashInit. goHome then
 * starts HomeActivity and finishes the splash, and isGoHome makes any repeat call do nothing.
 */
package com.jaltelix.xkkspy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.jaltelix.xkkspy.R;
import com.leon.base.base.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity {

    private boolean isGoHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        FrameLayout ad_layout = findViewById(R.id.ad_layout);
        splashInit(getApplication(), ad_layout, getString(R.string.app_name));
    }

    /**
     * goHome may be called by several startup events; only the first opens the home screen.
     */
    @Override
    protected void goHome() {
        if (isGoHome) {
            return;
        }
        isGoHome = true;
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
