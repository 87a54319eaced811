/*
 * Holds the result of an upgrade check: two flags, the text to show, a download address and a
 * size, with pass-through getters and setters. Callers combine the flags, e.g. update true with
 * used false means a newer version exists and this one may no longer be used.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * App upgrade information.
 */
public class UpgradeEntity implements Serializable {
    private boolean update;  // a newer version exists
    private boolean used;  // this version may still be used
    private String updTitle;
    private String updContent;
    private String updUrl;
    /**
     * Divide by 1024 for MB, e.g. 20480 gives 20.
     */
    private long fileSize;  // KB

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public String getUpdTitle() {
        return updTitle;
    }

    public void setUpdTitle(String updTitle) {
        this.updTitle = updTitle;
    }

    public String getUpdContent() {
        return updContent;
    }

    public void setUpdContent(String updContent) {
        this.updContent = updContent;
    }

    public String getUpdUrl() {
        return updUrl;
    }

    public void setUpdUrl(String updUrl) {
        this.updUrl = updUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
