package com.leon.base.event;

//vpn 状态检测结束
public class SplashVpnEvent {
}
