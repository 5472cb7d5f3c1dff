package com.leon.base.event;

//开屏广告关闭（或加载失败）
public class SplashAdCloseEvent {
}
