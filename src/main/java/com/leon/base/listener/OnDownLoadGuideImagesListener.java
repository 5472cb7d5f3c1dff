package com.leon.base.listener;

/**
 * DownLoadUtils calls it once, on an OkHttp background thread, after the last download ends.
 */
public interface OnDownLoadGuideImagesListener {
    //引导页图片全部下载结束
    void onDownloadGuideComplete();
}
