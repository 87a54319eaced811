/*
 * Holds the details of one invoice as plain fields. These cover the header and tax id, the amount
 * and content, an email with file and picture URLs, a postal recipient with phone and address, and
 * the orders the invoice covers. No getter or setter checks or converts a value, so whatever is
 * set is returned unchanged.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Detail of an issued invoice.
 */
public class InvoiceDetailEntity implements Serializable {
    private String uuid;
    private String header;
    private int headerType;  // 1 company, 2 person
    private String dutyParagraph;
    private String content;
    /**
     * A primitive double, so a missing amount reads as 0.0. Nothing here sums it from the orders.
     */
    private double money;
    private String email;
    /**
     * Stored as text. It is null until it is set.
     */
    private String fileUrl;
    private String itineraryPic;
    /**
     * Kept apart from orders. Nothing here makes it equal orders.size().
     */
    private int orderCount;
    /**
     * Typed as ArrayList rather than List, so the setter accepts only an ArrayList. For the entity
     * to serialize, the InvoiceOrders elements must be Serializable too.
     */
    private ArrayList<InvoiceOrders> orders;
    /**
     * An int code with no named constants here. It reads 0 when unset.
     */
    private int passInvoiceType;
    /**
     * A plain int, 0 when unset. No states are defined in this class.
     */
    private int status;
    /**
     * The postal fields below are separate strings. Nothing here requires them to be filled
     * together.
     */
    private String recipient;
    private String mobile;
    private String area;
    private String detailAddress;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getHeaderType() {
        return headerType;
    }

    public void setHeaderType(int headerType) {
        this.headerType = headerType;
    }

    public String getDutyParagraph() {
        return dutyParagraph;
    }

    public void setDutyParagraph(String dutyParagraph) {
        this.dutyParagraph = dutyParagraph;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getItineraryPic() {
        return itineraryPic;
    }

    public void setItineraryPic(String itineraryPic) {
        this.itineraryPic = itineraryPic;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public ArrayList<InvoiceOrders> getOrders() {
        return orders;
    }

    public void setOrders(ArrayList<InvoiceOrders> orders) {
        this.orders = orders;
    }

    public int getPassInvoiceType() {
        return passInvoiceType;
    }

    public void setPassInvoiceType(int passInvoiceType) {
        this.passInvoiceType = passInvoiceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }
}
