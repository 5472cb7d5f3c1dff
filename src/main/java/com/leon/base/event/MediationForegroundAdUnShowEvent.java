package com.leon.base.event;

//回到前台，后台开屏广告不展示
public class MediationForegroundAdUnShowEvent {
}
