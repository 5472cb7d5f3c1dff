// Stand-in for the ad SDK (GDT), not rebuilt: only the members the app calls.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    NOConfirm
}
