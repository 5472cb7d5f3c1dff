/*
 * Downloads guide images with one shared OkHttpClient into the app's private files/guide folder.
 * Each Guide gets its own asynchronous call; a shared AtomicInteger counts calls still open, and
 * whichever callback brings it to zero calls the listener. Relative image addresses are resolved
 * against R.string.server_url before the call.
 */
package com.leon.base.utils;

import android.app.Activity;
import android.util.Log;

import com.jaltelix.xkkspy.R;
import com.leon.base.listener.OnDownLoadGuideImagesListener;
import com.leon.base.model.Guide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadUtils {
    private static DownLoadUtils utils;

    private final String TAG = "download_utils";

    private final OkHttpClient client = new OkHttpClient();

    /**
     * Creates the shared instance on first call and returns that same instance afterwards.
     */
    public static DownLoadUtils getInstance() {
        if (utils == null) {
            synchronized (DownLoadUtils.class) {
                utils = new DownLoadUtils();
            }
        }
        return utils;
    }

    /**
     * Saves each guide image under files/guide and keeps its path in the guide. The listener is
     * called once every download has ended, failed ones included (on a background thread).
     */
    public void downLoadGuideImages(List<Guide> list, Activity activity, final OnDownLoadGuideImagesListener listener) {
        File dir = new File(activity.getFilesDir(), "guide");
        // The result is not checked; an existing folder is fine.
        dir.mkdirs();
        String serverUrl = activity.getString(R.string.server_url);
        // Set to the full size before any call is queued; with an empty list no call starts and
        // the listener is not called.
        final AtomicInteger count = new AtomicInteger(list.size());
        for (int i = 0; i < list.size(); i++) {
            final Guide guide = list.get(i);
            // Files are named by position, guide_0, guide_1 and so on, so a later run overwrites
            // the same names.
            final File file = new File(dir, "guide_" + i);
            String url = guide.getImageUrl();
            //相对地址拼接服务端地址
            if (!url.startsWith("http")) {
                // Example: "/img/a.png" and "img/a.png" both become server_url followed by
                // "img/a.png"; server_url is joined directly, so it has to end with "/".
                url = serverUrl + (url.startsWith("/") ? url.substring(1) : url);
            }
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "下载失败 " + call.request().url() + " " + e.getMessage());
                    complete();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Try-with-resources closes the response on every path.
                    try (Response r = response) {
                        // A non-2xx answer writes no file and leaves imagePath unchanged, but
                        // still counts as finished.
                        if (r.isSuccessful()) {
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                // The whole body is read into memory before it is written.
                                out.write(r.body().bytes());
                            }
                            // Set only after the write succeeded.
                            guide.setImagePath(file.getAbsolutePath());
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "保存失败 " + e.getMessage());
                    }
                    complete();
                }

                private void complete() {
                    // Each call ends in exactly one complete, and the atomic decrement gives every
                    // callback thread its own value, so only one of them sees zero.
                    if (count.decrementAndGet() == 0) {
                        listener.onDownloadGuideComplete();
                    }
                }
            });
        }
    }
}
