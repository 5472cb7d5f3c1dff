package com.leon.base.event;

//oaid 获取结束（取不到也会发送）
public class SplashOaidEvent {
}
