package anda.travel.passenger.service.socket;

/**
 * A pushed change of an order (body of a type 300 message), posted on the EventBus as it arrives:
 * the order, its new sub-status, and a title and text to show.
 */
public class PushOrderBean {
    private String orderUuid;
    private int subStatus;
    private String typeStr;
    private String content;

    public String getOrderUuid() {
        return orderUuid;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
