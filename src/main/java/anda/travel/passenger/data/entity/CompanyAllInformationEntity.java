/*
 * A serializable bean of company details: address, phone, deposit, number and remark. Every field
 * is a String with a plain getter and setter, with no checks, and each stays null until it is set.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

public class CompanyAllInformationEntity implements Serializable {

    private String companyAddress;
    private String companyPhone;
    /**
     * Held as text rather than a number, so any arithmetic on the deposit needs parsing first.
     */
    private String companyDeposit;
    private String companyNum;
    private String remark;

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getCompanyDeposit() {
        return companyDeposit;
    }

    public void setCompanyDeposit(String companyDeposit) {
        this.companyDeposit = companyDeposit;
    }

    public String getCompanyNum() {
        return companyNum;
    }

    public void setCompanyNum(String companyNum) {
        this.companyNum = companyNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
