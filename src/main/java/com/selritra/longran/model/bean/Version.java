/*
 * Holds update information: a success flag, versoinName, appMarketUrl, an update log and a
 * forceUpdate flag, each behind a plain getter and setter. Both flags are Boolean wrappers that
 * can be null, and unboxing either into a boolean without a null check throws
 * NullPointerException.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;

public class Version implements Serializable {
    private Boolean success;
    private String versoinName;
    private String appMarketUrl;
    private String updateLog;
    private Boolean forceUpdate;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getVersoinName() {
        return versoinName;
    }

    public void setVersoinName(String versoinName) {
        this.versoinName = versoinName;
    }

    public String getAppMarketUrl() {
        return appMarketUrl;
    }

    public void setAppMarketUrl(String appMarketUrl) {
        this.appMarketUrl = appMarketUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public Boolean getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(Boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
