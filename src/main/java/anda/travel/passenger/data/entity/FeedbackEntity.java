/*
 * Holds one feedback message and its reply, each with its own time. All fields are stored and
 * returned unchanged.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * Feedback the passenger sent, with the service's reply once there is one.
 */
public class FeedbackEntity implements Serializable {
    private String uuid;
    private String content;
    private long createTime;
    /**
     * Besides being empty, the field is null if it was never set, so both cases need handling.
     */
    private String reply;  // empty until answered
    /**
     * A primitive long, so it reads 0 while there is no reply.
     */
    private long replyTime;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }
}
