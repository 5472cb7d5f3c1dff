/*
 * Runs the compass screen: a rotating dial, a direction label, location, altitude, pressure and
 * magnetic readouts, and up to two ad slots. initViews starts the compass sensor and decides which
 * rows and ads show. onResume reloads the dial image and, when location permission is already
 * held, starts the location and sensor helpers through location(). The @Subscribe handlers update
 * the views on the main thread as CompassSensorEvent, AltitudeEvent and MagneticEvent objects
 * arrive. Permission requests go through EasyPermissions, and each grant is queued to MyHandler,
 * which either calls location() or opens ARActivity.
 */
package com.jaltelix.xkkspy.fragment;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leon.base.ad.AdBannerUtils;
import com.leon.base.ad.AdXinXiLiu2Utils;
import com.leon.base.base.BaseFragment;
import com.leon.base.event.WeatherEvent;
import com.leon.base.utils.SPUtils;
import com.leon.base.utils.Utils;
import com.leon.base.widget.MyToast;
import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.activity.ARActivity;
import com.jaltelix.xkkspy.activity.CompassStyleActivity;
import com.jaltelix.xkkspy.dialog.PermissionCameraDialog;
import com.jaltelix.xkkspy.dialog.PermissionDescDialog;
import com.jaltelix.xkkspy.dialog.PermissionLocationDialog;
import com.jaltelix.xkkspy.event.AltitudeEvent;
import com.jaltelix.xkkspy.event.CompassSensorEvent;
import com.jaltelix.xkkspy.event.MagneticEvent;
import com.jaltelix.xkkspy.listener.OnPermissionCameraListener;
import com.jaltelix.xkkspy.listener.OnPermissionLocationListener;
import com.jaltelix.xkkspy.utils.AltitudeSensorUtils;
import com.jaltelix.xkkspy.utils.AltitudeUtils;
import com.jaltelix.xkkspy.utils.CompassSPUtils;
import com.jaltelix.xkkspy.utils.HaiBaQiYaUtils;
import com.jaltelix.xkkspy.utils.MagneticUtils;
import com.jaltelix.xkkspy.utils.SensorUtils;
import com.jaltelix.xkkspy.widget.CompassView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class CompassFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.compass_view)
    CompassView compass_view;
    @BindView(R.id.altitude_layout)
    LinearLayout altitude_layout;
    @BindView(R.id.latitude_tv)
    TextView latitude_tv;
    @BindView(R.id.longitude_tv)
    TextView longitude_tv;
    @BindView(R.id.altitude_tv)
    TextView altitude_tv;
    @BindView(R.id.pressure_tv)
    TextView pressure_tv;
    @BindView(R.id.magnetic_tv)
    TextView magnetic_tv;
    @BindView(R.id.direction_tv)
    TextView direction_tv;
    @BindView(R.id.address_layout)
    LinearLayout address_layout;
    @BindView(R.id.address_icon_iv)
    ImageView address_icon_iv;
    @BindView(R.id.address_tv)
    TextView address_tv;
    @BindView(R.id.ad_layout)
    FrameLayout ad_layout;
    @BindView(R.id.ad_layout_1)
    FrameLayout ad_layout_1;
    @BindView(R.id.haiba_layout)
    LinearLayout haiba_layout;
    @BindView(R.id.qiya_layout)
    LinearLayout qiya_layout;

    /**
     * Assigned only from a successful AltitudeEvent, so both stay null until the first successful
     * location result.
     */
    private String city,district;

    /**
     * EasyPermissions.hasPermissions is true only when every listed permission is granted, so
     * location needs both fine and coarse.
     */
    private String[] locationPermission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private String[] cameraPermission = {Manifest.permission.CAMERA};

    /**
     * The request codes must differ, because onPermissionsGranted and onPermissionsDenied tell
     * camera and location results apart only by this number.
     */
    private final int LOCATION_PERMISSION_CODE = 2101;
    private final int CAMERA_PERMISSION_CODE = 2102;

    private PermissionLocationDialog permissionLocationDialog; //位置权限弹窗
    private PermissionCameraDialog permissionCameraDialog;  //相机权限弹窗

    private PermissionDescDialog permissionDescDialog; //授权描述弹窗

    /**
     * MyHandler holds the fragment through a WeakReference, so a queued message does not keep a
     * destroyed fragment reachable.
     */
    private MyHandler myHandler = new MyHandler(this); //消息处理

    @Override
    protected int getViewId() {
        return R.layout.fragment_compass;
    }

    /**
     * The Agree button of each permission dialog starts the matching system request, and Refuse
     * only shows a toast. permissionDescDialog is shown while a request is pending.
     */
    @Override
    protected void initDialogs() {
        //初始化位置权限弹窗
        permissionLocationDialog = new PermissionLocationDialog(getContext(), new OnPermissionLocationListener() {
            @Override
            public void onRefuse() {
                MyToast.show(getContext(), "缺少定位权限，暂时无法提供数据");
            }

            @Override
            public void onAgree() {
                requestPermissionLocation();
            }
        });

        //初始化相机权限弹窗
        permissionCameraDialog = new PermissionCameraDialog(getContext(), new OnPermissionCameraListener() {
            @Override
            public void onRefuse() {
                MyToast.show(getContext(), "缺少摄像头权限，功能受限");
            }

            @Override
            public void onAgree() {
                requestPermissionCamera();
            }
        });

        //授权描述弹窗
        permissionDescDialog = new PermissionDescDialog(getContext());
    }

    //请求获取位置信息
    private void requestPermissionLocation() {
        // The explanation dialog is shown before the system prompt, so it is visible behind it. It
        // is dismissed in both onPermissionsGranted and onPermissionsDenied.
        permissionDescDialog.show();
        permissionDescDialog.setData("定位权限", "允许定位权限申请，获取当前精确位置和天气数据");
        //获取位置信息权限
        EasyPermissions.requestPermissions(this, "申请定位权限",
                LOCATION_PERMISSION_CODE, locationPermission);
    }

    //请求打开相机界面
    private void requestPermissionCamera() {
        permissionDescDialog.show();
        permissionDescDialog.setData("相机权限", "开启相机权限，使用实景指南针");
        //打开相机权限
        EasyPermissions.requestPermissions(this, "摄像头使用权限",
                CAMERA_PERMISSION_CODE, cameraPermission);
    }

    @Override
    protected void initViews() {
        // Binding must come first, because every @BindView field used below is null until bind
        // runs.
        ButterKnife.bind(this, getFragmentView());

        //指南针传感器
        SensorUtils.getInstance().init(getContext());


        //百度渠道 隐藏海拔、气压
        haiba_layout.setVisibility(Utils.getInstance().getChannelName(getContext()).equals("baidu") ? View.GONE : View.VISIBLE);
        qiya_layout.setVisibility(Utils.getInstance().getChannelName(getContext()).equals("baidu") ? View.GONE : View.VISIBLE);


        //广告
        if (SPUtils.getInstance(getContext()).getCompassMidAdShow()) {
            ad_layout.setVisibility(View.VISIBLE);
            AdBannerUtils.getInstance().showAd(getActivity(), SPUtils.getInstance(getContext()).getCompassMidAdId(), ad_layout);
        } else {
            ad_layout.setVisibility(View.GONE);
        }

        //信息流广告
        if (SPUtils.getInstance(getContext()).getXinXiLiuAdShow()) {
            AdXinXiLiu2Utils.getInstance().showAd(getActivity(), SPUtils.getInstance(getContext()).getXinXiLiuAdId(), ad_layout_1);
        }

    }

    @Override
    protected void shieldCloseAd() {
        // Has the same effect as hideAdLayout: both ad slots are hidden.
        ad_layout_1.setVisibility(View.GONE);
        ad_layout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        //指南针盘
        loadCompassImage();

        //评分关闭广告
        if (SPUtils.getInstance(getContext()).getMarketCommented()) {
            ad_layout.setVisibility(View.GONE);
            ad_layout_1.setVisibility(View.GONE);
        }

        //请求位置信息
        if (EasyPermissions.hasPermissions(getContext(), locationPermission)) {
            location();
        } else {
            direction_tv.setVisibility(View.GONE);
        }
    }

    /**
     * 指南针角度变换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void compassSensorEvent(CompassSensorEvent compassSensorEvent) {
        // 更新指南针角度
        compass_view.setCompassAngle(compassSensorEvent.getAngle());

        // Undoes the hiding done in onResume when location permission is missing, so the label
        // reappears with the first heading.
        if (direction_tv.getVisibility() != View.VISIBLE) {
            direction_tv.setVisibility(View.VISIBLE);
        }

        //更新角度方向
        direction_tv.setText(compassSensorEvent.getDirectionMark());
    }

    // 载入指南针图片
    private void loadCompassImage() {
        // Defaults to compass_1, so any stored style outside 1 to 7 also gets the first dial.
        int resId = R.mipmap.compass_1;
        switch (CompassSPUtils.getInstance().getCompassStyle()) {
            case 1:
                resId = R.mipmap.compass_1;
                break;
            case 2:
                resId = R.mipmap.compass_2;
                break;
            case 3:
                resId = R.mipmap.compass_3;
                break;
            case 4:
                resId = R.mipmap.compass_4;
                break;
            case 5:
                resId = R.mipmap.compass_5;
                break;
            case 6:
                resId = R.mipmap.compass_6;
                break;
            case 7:
                resId = R.mipmap.compass_7;
                break;
        }

        compass_view.setPanelImage(resId);
    }

    @OnClick(R.id.left_menu_iv)
    public void leftMenuClick() {
        // With camera permission the AR screen opens directly. Otherwise the permission-to-back
        // flag is set to true before the dialog is shown, and location() later resets it to false.
        if (EasyPermissions.hasPermissions(getContext(), cameraPermission)) {
            startActivity(ARActivity.class);
        } else {
            SPUtils.getInstance(getContext()).setPermissionToBack(true);
            permissionCameraDialog.show();
        }
    }

    @OnClick(R.id.right_menu_iv)
    public void rightMenuClick() {
        startActivity(CompassStyleActivity.class);
    }


    @OnClick(R.id.address_layout)
    public void locationClick() {
        // Tapping the address row either refreshes location right away or asks for permission
        // through the location dialog.
        if (EasyPermissions.hasPermissions(getContext(), locationPermission)) {
            location();
        } else {
            permissionLocationDialog.show();
        }
    }


    // 请求位置信息
    private void location() {
        // Called on every resume that has permission, on every address tap and after each location
        // grant, so each helper's init or location method can run many times. The readouts arrive
        // later through altitudeEvent and magneticEvent.
        Log.d("compass_frg", "location()");
        SPUtils.getInstance(getContext()).setPermissionToBack(false);
        //初始化高度传感器
        AltitudeSensorUtils.getInstance().init(getContext());
        //请求位置信息
        AltitudeUtils.getInstance().location(getActivity());
        //磁场传感器 磁场数值
        MagneticUtils.getInstance().init(getContext());
        //海拔气压
        HaiBaQiYaUtils.getInstance().init(getContext());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied on this fragment; without this call neither callback fires.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.d("easy_per", "CompassFragment onRequestPermissionsResult");

        //请求位置权限结果 进行回调
        //请求摄像头权限结果 进行回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d("easy_per", "权限已获取");

        permissionDescDialog.dismiss();

        // The work is queued on myHandler rather than run inline, so location() or the AR launch
        // runs after this callback returns. Message 1 means location and message 2 means camera.
        switch (requestCode) {
            case LOCATION_PERMISSION_CODE:
                myHandler.obtainMessage(1).sendToTarget();
                break;

            case CAMERA_PERMISSION_CODE:
                myHandler.obtainMessage(2).sendToTarget();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        permissionDescDialog.dismiss();
        // Any request code other than CAMERA_PERMISSION_CODE is reported as the location
        // permission.
        String name = requestCode == CAMERA_PERMISSION_CODE ? "相机" : "定位";
        Log.e("easy_per", name + "权限被拒绝");
        MyToast.show(getContext(), "未授予" + name + "权限，功能受限");
    }


    /**
     * Turns the message numbers queued by onPermissionsGranted into actions. A message with any
     * other what value is ignored.
     */
    private static class MyHandler extends Handler {

        WeakReference<CompassFragment> weakReference;

        public MyHandler(CompassFragment compassFragment) {
            weakReference = new WeakReference<>(compassFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns null once the fragment has been garbage collected.
            CompassFragment compassFragment = weakReference.get();

            switch (msg.what) {
                case 1: //请求位置信息
                    compassFragment.location();
                    break;

                case 2: //打开实景指南针
                    compassFragment.startActivity(ARActivity.class);
                    break;
            }

        }
    }


    /**
     * 海拔、经度、纬度、气压
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void altitudeEvent(AltitudeEvent altitudeEvent) {
        Log.d("compass_frg", "altitudeEvent " + altitudeEvent.isSucces());

        // On success the icon and text color switch to the located style and every readout is
        // filled. Latitude and longitude always get the fixed prefixes 北纬 and 东经, whatever the
        // value. On failure only a toast with the event's message shows, and the earlier text
        // stays.
        if (altitudeEvent.isSucces()) {

            city=altitudeEvent.getCity();
            district=altitudeEvent.getDistrict();

            address_icon_iv.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_location));
            address_tv.setTextColor(getContext().getResources().getColor(R.color.color_f16022));
            address_tv.setText(altitudeEvent.getAddress());   //地址

            latitude_tv.setText("北纬 " + altitudeEvent.getLatitude());  //纬度
            longitude_tv.setText("东经 "+altitudeEvent.getLongitude());  //经度
            altitude_tv.setText(altitudeEvent.getAltitude());   //高度
            pressure_tv.setText(altitudeEvent.getPressure()); //气压

        } else {
            MyToast.show(getContext(), altitudeEvent.getMsg());
        }

    }


    //磁场强度
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void magneticEvent(MagneticEvent magneticEvent) {
        // The integer is shown as is, for example 45 becomes "45 μT".
        magnetic_tv.setText(magneticEvent.getMagnetic() + " μT");
    }


    //天气回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weatherEvent(WeatherEvent weatherEvent) {
        Log.d("compass_frg", "天气数据回调 WeatherEvent");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the compass sensor listener registered in initViews.
        SensorUtils.getInstance().unRegisterListener();
    }

    /**
     * Public counterpart of shieldCloseAd, letting callers outside the fragment hide both ad
     * slots.
     */
    public void hideAdLayout() {
        ad_layout_1.setVisibility(View.GONE);
        ad_layout.setVisibility(View.GONE);
    }
}
