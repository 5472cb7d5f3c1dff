/*
 * Shows one guide page image loaded by Glide from the "image_url" argument. A tap posts a
 * GuideChangeEvent carrying this page's "index", so whoever listens can react to that page.
 */
package com.jaltelix.xkkspy.fragment;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.leon.base.base.BaseFragment;
import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.event.GuideChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class GuideFragment extends BaseFragment {

    @BindView(R.id.guide_iv)
    ImageView guide_iv;

    private String imageUrl;
    private int index;

    @Override
    protected int getViewId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, getFragmentView());

        // getArguments() must be set before initViews runs, and a missing index defaults to 0.
        index = getArguments().getInt("index", 0);
        imageUrl = getArguments().getString("image_url", null);

        Glide.with(getContext()).load(imageUrl).into(guide_iv);
    }

    @OnClick(R.id.guide_iv)
    public void guideBottomClick() {
        // Each post carries the index read in initViews, so page 2 always reports 2.
        EventBus.getDefault().post(new GuideChangeEvent(index));
    }

}
