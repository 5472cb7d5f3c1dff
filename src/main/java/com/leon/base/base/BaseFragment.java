/*
 * Base class for the app's fragments: subclasses override getViewId and the init hooks instead of
 * onCreateView. The field fragmentView is set before initDialogs and initViews run, so both can
 * use getFragmentView. Each onResume rereads the shield flag from SPUtils and calls shieldCloseAd
 * while the device is flagged.
 */
package com.leon.base.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.leon.base.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Inflates getViewId, then initDialogs and initViews. Registered with EventBus while its view
 * lives when it has @Subscribe methods.
 */
public class BaseFragment extends Fragment {

    private View fragmentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the container only
        // supplies layout parameters.
        fragmentView = inflater.inflate(getViewId(), container, false);
        initDialogs();
        initViews();
        // EventBus refuses to register an object that has no @Subscribe methods, so registration
        // is asked for only when the check passes.
        if (BaseActivity.hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //风险设备 关闭广告
        if (SPUtils.getInstance(getContext()).getShield()) {
            shieldCloseAd();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here lets a recreated view register again; EventBus rejects a second
        // registration of the same object.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected View getFragmentView() {
        return fragmentView;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    /**
     * Subclasses must return a layout resource; 0 is not one, so inflating it fails.
     */
    protected int getViewId() {
        return 0;
    }

    protected void initDialogs() {
    }

    protected void initViews() {
    }

    protected void shieldCloseAd() {
    }
}
