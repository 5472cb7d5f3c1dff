package com.leon.base.event;

//App 接口返回（请求失败也会发送）
public class SplashAppInterfaceEvent {
}
