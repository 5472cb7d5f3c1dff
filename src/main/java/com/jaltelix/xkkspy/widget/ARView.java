/*
 * Shows a live camera preview in a TextureView and exposes the open Camera through getCamera. The
 * camera is opened and configured only when the surface texture becomes available. It is released
 * either when the texture is destroyed or when onDestory is called, and both paths null the shared
 * mCamera field. Preview and picture sizes come from one size-matching helper, and JPEG output is
 * rotated 90 degrees to match the 90 degree display orientation.
 */
package com.jaltelix.xkkspy.widget;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import java.io.IOException;
import java.util.List;

public class ARView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Null until the surface texture is available, and null again after release.
     */
    private Camera mCamera;

    public ARView(Context context) {
        super(context);
    }

    public ARView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor registers the listener, so the camera callbacks run for views
        // inflated with attributes.
        setSurfaceTextureListener(this);
    }

    public Camera getCamera() {
        return mCamera;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d("yunchong", "onSurfaceTextureAvailable");
        try {
            mCamera = Camera.open();
            mCamera.enableShutterSound(false);//关闭拍照时的快门音
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode( Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // Height and width are passed swapped, so a 1080x1920 portrait view is matched against
            // sizes as 1920x1080, consistent with the 90 degree display rotation.
            Camera.Size previewSize = getCameraSize(parameters.getSupportedPreviewSizes(), height, width);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            Camera.Size pictureSize = getCameraSize(parameters.getSupportedPictureSizes(), height, width);
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setRotation(90);// 生成的图片转90°
            mCamera.setParameters(parameters);
            // Only this call throws the checked IOException; on failure the trace is printed and
            // mCamera stays open with no preview.
            mCamera.setPreviewTexture(surface);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a size at least as large as the target in both dimensions whose aspect ratio is
     * closest to the target's; the strict comparison keeps the first of equal scores. Example:
     * target ratio 1.78 scores 1920x1080 at 0 and 2048x1536 at 0.44. With no qualifying size it
     * returns the first entry, and an empty list throws.
     */
    private Camera.Size getCameraSize(List<Camera.Size> sizeList, int screenWidth, int screenHeight) {
        // 根据屏幕的宽高比例来设置拍照尺寸
        float ratio = (float) screenWidth / screenHeight;

        Camera.Size finalSize = null;
        float newratio = ratio;
        for (Camera.Size s : sizeList) {
            if (s.width >= screenWidth && s.height >= screenHeight) {
                if (Math.abs(ratio - (float) s.width / s.height) < newratio) {
                    newratio = Math.abs(ratio - (float) s.width / s.height);
                    finalSize = s;
                }
            }
        }
        if (finalSize == null) {
            return sizeList.get(0);
        }
        return finalSize;
    }


    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (null != mCamera) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Returning true lets the TextureView release the surface texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * The null check makes a second call, or a call after the destroy callback, do nothing.
     */
    public void onDestory() {
        if (null != mCamera) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
