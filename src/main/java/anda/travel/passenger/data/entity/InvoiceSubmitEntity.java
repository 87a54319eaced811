/*
 * Carries an invoice request as five String fields with pass-through getters and setters; even
 * type and isNeedOrder are Strings, so no flag or code is checked or converted here.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * What the passenger submits to request an invoice.
 */
public class InvoiceSubmitEntity implements Serializable {
    private String type;
    private String name;  // header
    private String num;  // tax number
    private String email;
    /**
     * A String, not a boolean; whatever text is set is returned as is, and it is null until set.
     */
    private String isNeedOrder;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIsNeedOrder() {
        return isNeedOrder;
    }

    public void setIsNeedOrder(String isNeedOrder) {
        this.isNeedOrder = isNeedOrder;
    }
}
