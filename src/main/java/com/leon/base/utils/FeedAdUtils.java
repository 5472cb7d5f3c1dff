/*
 * Builds a vertical LinearLayout in code for a TTFeedAd: a full-width image loaded by Glide, then
 * title and description text. The whole layout is registered with the ad as the clickable area and
 * the image as its creative view, with the caller's listener; the caller places the returned view.
 */
package com.leon.base.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 自渲染信息流广告的视图：图片、标题、描述。
 */
public class FeedAdUtils {

    public static View getFeedAdFromFeedInfo(TTFeedAd ad, Activity activity, TTNativeAd.AdInteractionListener listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(activity);
        // With wrap_content height this keeps the image's aspect ratio at full width.
        imageView.setAdjustViewBounds(true);
        layout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no image URL nothing is loaded and the image view stays empty.
        if (!TextUtils.isEmpty(ad.getImageUrl())) {
            Glide.with(activity).load(ad.getImageUrl()).into(imageView);
        }
        TextView titleTv = new TextView(activity);
        titleTv.setText(ad.getTitle());
        layout.addView(titleTv);
        TextView descTv = new TextView(activity);
        descTv.setText(ad.getDescription());
        layout.addView(descTv);
        // 整块可点击，图片为创意区域
        List<View> clickViews = new ArrayList<>();
        clickViews.add(layout);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(imageView);
        ad.registerViewForInteraction(layout, clickViews, creativeViews, listener);
        return layout;
    }
}
