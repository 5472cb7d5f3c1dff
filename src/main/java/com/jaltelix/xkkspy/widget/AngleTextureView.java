/*
 * Shows a live camera preview in a TextureView and hands out the open Camera through getCamera.
 * Opening and configuring happen when the surface texture becomes available. Releasing happens on
 * texture destruction or on onDestory, whichever runs first, since both clear mCamera. One helper
 * picks both preview and picture sizes, and JPEG output is rotated 90 degrees in step with the 90
 * degree display orientation.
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

public class AngleTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Holds null before the surface exists and after either release path.
     */
    private Camera mCamera;

    public AngleTextureView(Context context) {
        super(context);
    }

    public AngleTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener is set only here, so the camera callbacks run only for views built from
        // layout attributes.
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
            // The swapped arguments compare the view's height against each size's width, so a
            // 1080x1920 view looks for 1920x1080, matching the rotated display.
            Camera.Size previewSize = getCameraSize(parameters.getSupportedPreviewSizes(), height, width);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            Camera.Size pictureSize = getCameraSize(parameters.getSupportedPictureSizes(), height, width);
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setRotation(90);// 生成的图片转90°
            mCamera.setParameters(parameters);
            // The IOException handled below can only come from this call; after it, the camera
            // remains open without a preview.
            mCamera.setPreviewTexture(surface);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the size no smaller than the target in width and height whose ratio is nearest the
     * target ratio, keeping the earliest on ties. Example: for ratio 1.78, 1920x1080 scores 0 and
     * beats 2048x1536 at 0.44. With no match the first entry is returned, and an empty list
     * throws.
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
        // True tells the TextureView it may release the surface texture on its own.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Calling this twice or after the destroy callback has no effect because of the null check.
     */
    public void onDestory() {
        if (null != mCamera) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
