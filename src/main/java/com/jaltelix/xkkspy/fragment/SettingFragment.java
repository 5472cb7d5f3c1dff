/*
 * Builds the settings tab. One row opens CompassStyleActivity, and a label shows the version
 * string resource followed by the installed package's version name.
 */
package com.jaltelix.xkkspy.fragment;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.activity.CompassStyleActivity;
import com.leon.base.base.BaseFragment;

/**
 * 设置: the compass style row and the app's version name.
 */
public class SettingFragment extends BaseFragment {

    @Override
    protected int getViewId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initViews() {
        getFragmentView().findViewById(R.id.compass_style_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CompassStyleActivity.class);
            }
        });
        TextView version_tv = getFragmentView().findViewById(R.id.version_tv);
        try {
            // If the package name is not found, the stack trace is printed and the label keeps its
            // layout text.
            String versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
            version_tv.setText(getString(R.string.setting_version) + " " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
