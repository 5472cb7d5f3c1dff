/*
 * Hosts a menu of measuring tools and opens each tool's screen, putting a full-screen ad in front
 * of some clicks and asking for permissions first where a tool needs them. Clicks on four tool
 * entries share one counter, and every Nth one shows an ad in kaiping_ad_layout; the ad's error
 * and close callbacks then run the same launch-or-ask logic as the direct path. Permission
 * requests go either through XXPermissions (Android 12 and up, decibel only) or through
 * EasyPermissions. EasyPermissions results come back through onRequestPermissionsResult into
 * onPermissionsGranted, which posts a message to MyHandler, and MyHandler then starts the tool's
 * activity.
 */
package com.jaltelix.xkkspy.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.leon.base.ad.AdKaiPingToolUtils;
import com.leon.base.ad.AdXinXiLiu2Utils;
import com.leon.base.base.BaseFragment;
import com.leon.base.utils.SPUtils;
import com.leon.base.utils.Utils;
import com.leon.base.widget.MyToast;
import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.activity.AngleActivity;
import com.jaltelix.xkkspy.activity.CirculationActivity;
import com.jaltelix.xkkspy.activity.CompassStyleActivity;
import com.jaltelix.xkkspy.activity.DecibelActivity;
import com.jaltelix.xkkspy.activity.LevelActivity;
import com.jaltelix.xkkspy.activity.RulerActivity;
import com.jaltelix.xkkspy.dialog.PermissionARDialog;
import com.jaltelix.xkkspy.dialog.PermissionCameraDialog;
import com.jaltelix.xkkspy.dialog.PermissionDescDialog;
import com.jaltelix.xkkspy.listener.OnAdKaiPingToolListener;
import com.jaltelix.xkkspy.listener.OnPermissionARListener;
import com.jaltelix.xkkspy.listener.OnPermissionCameraListener;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that EasyPermissions can report grant and
 * denial results back to this fragment.
 */
public class ToolFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Holds the feed ad that initViews loads; onResume and shieldCloseAd hide it.
     */
    @BindView(R.id.ad_layout)
    FrameLayout ad_layout; // 广告视窗

    /**
     * Container into which the tool-menu ad is drawn before a tool opens.
     */
    @BindView(R.id.kaiping_ad_layout)
    FrameLayout kaiping_ad_layout; // 广告视窗

    /**
     * Exactly one of this and fby_layout is visible, chosen by the channel check in initViews.
     */
    @BindView(R.id.mid_menu_layout)
    LinearLayout mid_menu_layout; // 中间菜单
    @BindView(R.id.fby_layout)
    LinearLayout fby_layout; // 中间菜单

    /**
     * Shown by the decibel entry points when recording or storage access is missing; its agree
     * button starts the request.
     */
    private PermissionARDialog permissionARDialog; // 录音、读写权限
    private PermissionCameraDialog permissionAngleDialog; // 相机权限
    private PermissionDescDialog permissionDescDialog; // 权限说明

    /**
     * Used for the pre-Android 12 check and request, and its length (2) is what
     * onPermissionsGranted compares against before opening the decibel tool.
     */
    private String [] decibelPermission = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}; // 录音、读写权限
    private String [] cameraPermission = {Manifest.permission.CAMERA}; // 相机权限
    /**
     * Request codes let onPermissionsGranted tell which tool asked for permission.
     */
    private final int PERMISSION_DECIBEL_CODE = 1101;
    private final int PERMISSION_ANGLE_CODE = 1102;

    /**
     * Launches are posted through this handler from onPermissionsGranted instead of being started
     * directly inside the permission callback.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * One counter shared by the angle, ruler, decibel, danmu and compass-style clicks, so an ad
     * can fall on any of them; the level click does not count.
     */
    private int menuCount = 0;
    /**
     * Records which tool's click led to the ad (0 angle, 1 ruler, 2 decibel, 3 danmu, 4 compass
     * style); menuClick reads it.
     */
    private int menuIndex = 0;

    @Override
    protected int getViewId() {
        return R.layout.fragment_tool;
    }

    @Override
    protected void initDialogs() {
        // 麦克风
        permissionARDialog = new PermissionARDialog(getContext(), new OnPermissionARListener() {
            @Override
            public void onAgree() {
                // On Android 12 and up the decibel request goes through XXPermissions with
                // all-files access; below that it goes through requestPermissionDecibel and
                // EasyPermissions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    XXPermissions.with(getContext())
                        .permission(Permission.RECORD_AUDIO)
                        .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // all is true only when every requested permission was granted; a
                                // partial grant shows a toast and opens nothing.
                                if (all) {
                                    startActivity(DecibelActivity.class);
                                    Log.d("tool_frg", "获取权限成功");
                                } else {
                                    MyToast.show(getActivity(), "缺少权限，该功能暂时无法使用");
                                }
                            }
                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // After a permanent denial the system dialog cannot be shown
                                // again, so the user is sent to the app's permission settings
                                // page.
                                if (never) {
                                    Log.e("tool_frg", "被永久拒绝授权，请手动授予读写权限");
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(getActivity(), permissions);
                                } else {
                                    Log.e("tool_frg", "获取读写权限失败");
                                    MyToast.show(getActivity(), "缺少权限，该功能暂时无法使用");
                                }
                            }
                        });
                } else {
                    requestPermissionDecibel();
                }
            }

            @Override
            public void onRefuse() {

            }
        });
        // 相机
        permissionAngleDialog = new PermissionCameraDialog(getContext(), new OnPermissionCameraListener() {
            @Override
            public void onAgree() {
                requestPermissionAngle();
            }

            @Override
            public void onRefuse() {

            }
        });
        // 通用说明
        permissionDescDialog = new PermissionDescDialog(getContext());
    }

    // 分贝仪需要麦克风和文件读写权限
    private void requestPermissionDecibel() {
        SPUtils.getInstance(getContext()).setPermissionToBack(true);
        permissionDescDialog.show();
        permissionDescDialog.setData("麦克风权限、读写权限", "允许应用录制环境音频并进行本地数据分析处理");
        EasyPermissions.requestPermissions(this, "录音权限、读写权限", PERMISSION_DECIBEL_CODE, decibelPermission);
    }
    // 实景量角器需要相机权限
    private void requestPermissionAngle() {
        SPUtils.getInstance(getContext()).setPermissionToBack(true);
        permissionDescDialog.show();
        permissionDescDialog.setData("相机权限", "开启相机权限，使用实景量角器");
        EasyPermissions.requestPermissions(this, "摄像头权限", PERMISSION_ANGLE_CODE, cameraPermission);
    }

    /**
     * Holds the fragment through a WeakReference, so a queued message does not keep the fragment
     * reachable.
     */
    private static class MyHandler extends Handler {

        WeakReference<ToolFragment> weakReference;

        public MyHandler(ToolFragment toolFragment) {
            weakReference = new WeakReference<>(toolFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ToolFragment toolFragment = weakReference.get();
            // Message 1 comes from a granted camera request and message 2 from a fully granted
            // decibel request; each clears the permission-to-back flag before starting the
            // activity.
            switch (msg.what) {
                case 1: // 实景量角器
                    SPUtils.getInstance(toolFragment.getContext()).setPermissionToBack(false);
                    toolFragment.startActivity(AngleActivity.class);
                    break;
                case 2: // 分贝仪
                    SPUtils.getInstance(toolFragment.getContext()).setPermissionToBack(false);
                    toolFragment.startActivity(DecibelActivity.class);
                    break;
            }
        }
    }


    @Override
    protected void initViews() {

        ButterKnife.bind(this, getFragmentView());

        // When the channel name matches, the single decibel entry (fby_layout) replaces the middle
        // menu.
        if (Utils.getInstance().getChannelName(getContext()).equals("huawei")) {
            fby_layout.setVisibility(View.VISIBLE);
            mid_menu_layout.setVisibility(View.GONE);
        } else {
            fby_layout.setVisibility(View.GONE);
            mid_menu_layout.setVisibility(View.VISIBLE);
        }

        // The feed ad loads only when the stored flag allows it, using the ad id that is also
        // stored.
        if (SPUtils.getInstance(getContext()).getXinXiLiuAdShow()) {
            AdXinXiLiu2Utils.getInstance().showAd(getActivity(), SPUtils.getInstance(getContext()).getXinXiLiuAdId(),
                ad_layout);
        }

    }

    /**
     * 屏蔽时,关闭广告
     */
    @Override
    protected void shieldCloseAd() {
        ad_layout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 已去市场评论时隐藏广告
        if (SPUtils.getInstance(getContext()).getMarketCommented()) {
            ad_layout.setVisibility(View.GONE);
        }
    }

    // 量角器
    @OnClick(R.id.liangjiaoqi_layout)
    public void liangJiaoQiClick() {
        menuCount++;
        // Logs the same condition that the if below tests.
        Log.e("tool_frg", "点击菜单，展示广告 " + (SPUtils.getInstance(getContext()).getToolMenuAdShow() &&
            (menuCount % SPUtils.getInstance(getContext()).getToolMenuAdCount()) == 0));
        if (SPUtils.getInstance(getContext()).getToolMenuAdShow() &&
            (menuCount % SPUtils.getInstance(getContext()).getToolMenuAdCount()) == 0) {
            menuIndex = 0;
            Log.e("tool_frg", "点击菜单，展示广告");
        AdKaiPingToolUtils.getInstance().showAd(getContext(), SPUtils.getInstance(getContext()).getToolMenuAdId(),
            kaiping_ad_layout, new OnAdKaiPingToolListener() {
                // An ad error and an ad close lead to the same result: open the camera tool if the
                // camera is granted, otherwise show the camera permission dialog.
                @Override
                public void onError() {
                    if (EasyPermissions.hasPermissions(getContext(), cameraPermission)) {
                        startActivity(AngleActivity.class);
                    } else {
                        permissionAngleDialog.show();
                    }
                }

                @Override
                public void onClose() {
                    if (EasyPermissions.hasPermissions(getContext(), cameraPermission)) {
                        startActivity(AngleActivity.class);
                    } else {
                        permissionAngleDialog.show();
                    }
                }
            });
    } else {
        // The no-ad path applies the same camera check as the ad callbacks.
        if (EasyPermissions.hasPermissions(getContext(), cameraPermission)) {
            startActivity(AngleActivity.class);
        } else {
            permissionAngleDialog.show();
        }
    }
    }

    // 直尺
    @OnClick(R.id.zhichi_layout)
    public void zhiChiClick() {
        menuCount++;
        if (SPUtils.getInstance(getContext()).getToolMenuAdShow() &&
            (menuCount % SPUtils.getInstance(getContext()).getToolMenuAdCount()) == 0) {
            menuIndex = 1;
            Log.e("tool_frg", "点击菜单，展示广告");
            AdKaiPingToolUtils.getInstance().showAd(getContext(), SPUtils.getInstance(getContext()).getToolMenuAdId(),
                kaiping_ad_layout, new OnAdKaiPingToolListener() {
                    @Override
                    public void onError() {
                        startActivity(RulerActivity.class);
                    }

                    @Override
                    public void onClose() {
                        startActivity(RulerActivity.class);
                    }
                });

        } else {
            startActivity(RulerActivity.class);
        }
    }

    // 分贝仪
    @OnClick({R.id.fenbeiyi_layout, R.id.fby_layout})
    public void fenBeiYiClick() {
        menuCount++;
        if (SPUtils.getInstance(getContext()).getToolMenuAdShow() &&
            (menuCount % SPUtils.getInstance(getContext()).getToolMenuAdCount()) == 0) {
            menuIndex = 2;
            Log.e("tool_frg", "点击菜单，展示广告");
            AdKaiPingToolUtils.getInstance().showAd(getContext(), SPUtils.getInstance(getContext()).getToolMenuAdId(),
                kaiping_ad_layout, new OnAdKaiPingToolListener() {
                    @Override
                    public void onError() {
                        // On Android 12 and up the check requires both all-files access and
                        // recording; below that it checks decibelPermission, which includes
                        // write-external-storage.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (XXPermissions.isGranted(getContext(), Permission.MANAGE_EXTERNAL_STORAGE, Permission.RECORD_AUDIO)) {
                                startActivity(DecibelActivity.class);
                            } else {
                                permissionARDialog.show();
                            }
                        } else {
                            if (EasyPermissions.hasPermissions(getContext(), decibelPermission)) {
                                startActivity(DecibelActivity.class);
                            } else {
                                permissionARDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onClose() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (XXPermissions.isGranted(getContext(), Permission.MANAGE_EXTERNAL_STORAGE, Permission.RECORD_AUDIO)) {
                                startActivity(DecibelActivity.class);
                            } else {
                                permissionARDialog.show();
                            }
                        } else {
                            if (EasyPermissions.hasPermissions(getContext(), decibelPermission)) {
                                startActivity(DecibelActivity.class);
                            } else {
                                permissionARDialog.show();
                            }
                        }

                    }
                });

        } else {
            // The no-ad path repeats the version-dependent check used in the ad callbacks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (XXPermissions.isGranted(getContext(), Permission.MANAGE_EXTERNAL_STORAGE, Permission.RECORD_AUDIO)) {
                    startActivity(DecibelActivity.class);
                } else {
                    permissionARDialog.show();
                }

        } else {
            if (EasyPermissions.hasPermissions(getContext(), decibelPermission)) {
                startActivity(DecibelActivity.class);
            } else {
                permissionARDialog.show();
            }
        }
        }

    }

    // 水平仪
    @OnClick(R.id.shuipingyi_layout)
    public void shuiPingYiClick() {
        startActivity(LevelActivity.class);
    }

    // 手持弹幕
    @OnClick(R.id.shouchidanmu_layout)
    public void shouChiDanMuClick() {
        menuCount++;
        if (SPUtils.getInstance(getContext()).getToolMenuAdShow() &&
            (menuCount % SPUtils.getInstance(getContext()).getToolMenuAdCount()) == 0) {
            menuIndex = 3;
            Log.e("tool_frg", "点击菜单，展示广告");
            AdKaiPingToolUtils.getInstance().showAd(getContext(), SPUtils.getInstance(getContext()).getToolMenuAdId(),
                kaiping_ad_layout, new OnAdKaiPingToolListener() {
                    @Override
                    public void onError() {
                        startActivity(CirculationActivity.class);
                    }

                    @Override
                    public void onClose() {
                        startActivity(CirculationActivity.class);
                    }
                });

        } else {
            startActivity(CirculationActivity.class);
        }
    }

    // 指南针样式
    public void zhiNanZhenYangShiClick() {
        menuCount++;
        if (SPUtils.getInstance(getContext()).getToolMenuAdShow() &&
            (menuCount % SPUtils.getInstance(getContext()).getToolMenuAdCount()) == 0) {
            menuIndex = 4;
            Log.e("tool_frg", "点击菜单，展示广告");
            AdKaiPingToolUtils.getInstance().showAd(getContext(), SPUtils.getInstance(getContext()).getToolMenuAdId(),
                kaiping_ad_layout, new OnAdKaiPingToolListener() {
                    @Override
                    public void onError() {
                        startActivity(CompassStyleActivity.class);
                    }

                    @Override
                    public void onClose() {
                        startActivity(CompassStyleActivity.class);
                    }
                });

        } else {
            startActivity(CompassStyleActivity.class);
        }
    }

    /**
     * Opens the tool recorded in menuIndex. The decibel case checks only decibelPermission through
     * EasyPermissions, whatever the Android version.
     */
    private void menuClick() {
        switch (menuIndex) {
            case 0:
                if (EasyPermissions.hasPermissions(getContext(), cameraPermission)) {
                    startActivity(AngleActivity.class);
                } else {
                    permissionAngleDialog.show();
                }
            break;
            case 1:
                startActivity(RulerActivity.class);
            break;
            case 2:
                if (EasyPermissions.hasPermissions(getContext(), decibelPermission)) {
                    startActivity(DecibelActivity.class);
                } else {
                    permissionARDialog.show();
                }
            break;
            case 3:
                startActivity(CirculationActivity.class);
            break;
            case 4:
                startActivity(CompassStyleActivity.class);
            break;
        }
    }


    /**
     * Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.d("easy_per", "ToolFragment onRequestPermissionsResult");
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // 已授予权限：实景量角器 / 分贝仪
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d("easy_per", "onPermissionsGranted requestCode " + requestCode);
        permissionDescDialog.dismiss();
        if (requestCode == PERMISSION_ANGLE_CODE) {
            myHandler.obtainMessage(1).sendToTarget();
        }
        // If the user grants recording but denies storage, perms has size 1 against a length of 2,
        // and nothing opens.
        if (requestCode == PERMISSION_DECIBEL_CODE && perms.size() == decibelPermission.length) {
            myHandler.obtainMessage(2).sendToTarget();
        }

    }

    // 未授予权限：实景量角器 / 分贝仪
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        permissionDescDialog.dismiss();
        Log.e("easy_per", "onPermissionsDenied");

    }


}
