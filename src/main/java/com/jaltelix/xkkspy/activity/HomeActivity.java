/*
 * Hosts the three home tabs in one container. onCreate adds every fragment, hidden, in a single
 * transaction and then opens the compass tab. onMenu is called at start and by the bottom menu. It
 * hides all fragments, shows the chosen one and tells the menu which position is active.
 */
package com.jaltelix.xkkspy.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.fragment.CompassFragment;
import com.jaltelix.xkkspy.fragment.SettingFragment;
import com.jaltelix.xkkspy.fragment.ToolFragment;
import com.jaltelix.xkkspy.listener.OnHomeBottomMenuListener;
import com.jaltelix.xkkspy.widget.HomeBottomMenu;
import com.leon.base.base.BaseHomeActivity;

/**
 * Tabs: 0 tool, 1 compass (shown first), 2 setting.
 */
public class HomeActivity extends BaseHomeActivity implements OnHomeBottomMenuListener {

    /**
     * The index in this array is the tab position that onMenu receives.
     */
    private final Fragment[] fragments = {new ToolFragment(), new CompassFragment(), new SettingFragment()};

    private HomeBottomMenu home_menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setAdLayout(findViewById(R.id.ad_layout));
        home_menu = findViewById(R.id.home_menu);
        home_menu.setOnHomeBottomMenuListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            // Every fragment is added and hidden up front, so switching tabs later only toggles
            // visibility instead of adding or replacing fragments.
            transaction.add(R.id.home_container, fragment).hide(fragment);
        }
        transaction.commit();
        onMenu(1);
    }

    @Override
    public void onMenu(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }
        // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException here.
        transaction.show(fragments[position]).commit();
        home_menu.menuChange(position);
    }
}
