package com.leon.base.event;

/**
 * 天气数据 event
 */
public class WeatherEvent {
}
