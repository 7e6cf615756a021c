package com.valrovia.framework.web;

/**
 * Ordered from smallest to largest. DeviceInfo.getScreenSize chooses a value by width alone.
 */
public enum ScreenSize {

    /**
     * screen width below 320 px
     */
    L,

    /**
     * screen width from 320 to below 480 px
     */
    M,

    /**
     * screen width from 480 to below 720 px
     */
    H,

    /**
     * screen width from 720 to below 1080 px
     */
    XH,

    /**
     * screen width of 1080 px or more
     */
    XXH

}
