/*
 * Holder for the newest release from the update check: its version code, description and download
 * address. It has getters only, and nothing in the class sets the fields.
 */
package com.valrovia.framework.bean;

import com.valrovia.framework.model.BaseBean;

/**
 * The newest release as the update check's JSON describes it (read by JsonParser).
 */
public class UpdateInfo extends BaseBean {
    private int versionCode;
    private String description;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
