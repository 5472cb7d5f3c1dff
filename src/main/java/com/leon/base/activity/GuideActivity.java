/*
 * Builds one GuideFragment for each guide parsed from the intent's JSON extra, passing its
 * position and image path as arguments, and pages them in a ViewPager backed by that fixed list.
 * BaseActivity registers this screen with EventBus because it has a public @Subscribe handler.
 * That handler either moves the pager forward or ends the guide.
 */
package com.leon.base.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.activity.HomeActivity;
import com.jaltelix.xkkspy.event.GuideChangeEvent;
import com.jaltelix.xkkspy.fragment.GuideFragment;
import com.leon.base.base.BaseActivity;
import com.leon.base.model.Guide;
import com.leon.base.utils.GsonUtil;
import com.leon.base.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * First-run guide: one page per guide of "guide_list" (JSON). A tap moves to the next page; the
 * tap on the last one marks the guide shown and opens the home screen.
 */
public class GuideActivity extends BaseActivity {

    private ViewPager guide_vp;

    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        guide_vp = findViewById(R.id.guide_vp);

        List<Guide> guideList = GsonUtil.stringToList(getIntent().getStringExtra("guide_list"), Guide.class);
        for (int i = 0; i < guideList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            bundle.putString("image_url", guideList.get(i).getImagePath());
            GuideFragment fragment = new GuideFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // With this behaviour only the page on screen reaches RESUMED; the other pages stop at
        // STARTED.
        guide_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Pages come from the prebuilt list instead of being created here, so a position
                // always maps to the fragment built for that guide index.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    //引导页点击 下一页, 最后一页进入首页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void guideChangeEvent(GuideChangeEvent event) {
        // The event's index is treated as the current page. With three guides, index 1 moves to
        // page 2, and index 2 gives next = 3, which is not below the size, so the guide ends.
        int next = event.getIndex() + 1;
        if (next < fragments.size()) {
            guide_vp.setCurrentItem(next);
        } else {
            SPUtils.getInstance(this).setGuideIsShow(true);
            startActivity(new Intent(this, HomeActivity.class));
            // finish takes the guide off the back stack, so Back on the home screen does not
            // return to it.
            finish();
        }
    }
}
