// Stand-in for the MSA OAID SDK's result codes (values are this stand-in's own).
package com.bun.miitmdid.core;

public class InfoCode {
    public static final int INIT_INFO_RESULT_OK = 0;
    public static final int INIT_INFO_RESULT_DELAY = 1;
    public static final int INIT_ERROR_CERT_ERROR = -1;
    public static final int INIT_ERROR_SDK_FAILED = -2;
}
