/*
 * Holds one order complaint: an id, the reasons, the passenger's text, the outcome and a status
 * code. All are plain fields with unchecked getters and setters.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * A complaint about an order and how it was handled.
 */
public class CommentEntity implements Serializable {
    private String uuid;
    private String contents;  // complaint reasons
    private String remark;  // passenger's words
    /**
     * Null until it is set. Nothing here links it to status.
     */
    private String result;  // handling result
    /**
     * An unset status reads as 0, which matches none of the states listed.
     */
    private int status;  // 1/2 handling, 3 done

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
