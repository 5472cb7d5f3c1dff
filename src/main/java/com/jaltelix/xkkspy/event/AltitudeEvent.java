/*
 * Holds the result of one location lookup. One constructor marks failure and keeps only a message.
 * The other marks success and fills in the place, the coordinates, and the altitude and pressure
 * text. Readers should check isSucces before reading anything else.
 */
package com.jaltelix.xkkspy.event;

/**
 * 位置信息 event：成功时带地址、经纬度、海拔、气压，失败时带提示
 */
public class AltitudeEvent {

    private boolean succes;
    private String msg;
    private String city;
    private String district;
    private String address;
    private double latitude;
    private double longitude;
    //海拔、气压 文字
    private String altitude;
    private String pressure;

    /**
     * On failure every other string is null and both coordinates are 0.
     */
    public AltitudeEvent(String msg) {
        this.succes = false;
        this.msg = msg;
    }

    /**
     * msg stays null on success.
     */
    public AltitudeEvent(String city, String district, String address, double latitude, double longitude, String altitude, String pressure) {
        this.succes = true;
        this.city = city;
        this.district = district;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.pressure = pressure;
    }

    public boolean isSucces() {
        return succes;
    }

    public String getMsg() {
        return msg;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAltitude() {
        return altitude;
    }

    public String getPressure() {
        return pressure;
    }
}
