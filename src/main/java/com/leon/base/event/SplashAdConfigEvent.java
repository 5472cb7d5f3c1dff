package com.leon.base.event;

//广告配置返回（请求失败时广告关闭）
public class SplashAdConfigEvent {
}
