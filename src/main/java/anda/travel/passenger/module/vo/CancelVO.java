package anda.travel.passenger.module.vo;

import java.io.Serializable;

/**
 * Cancel preview of an order: the fee and the texts that explain it.
 */
public class CancelVO implements Serializable {
    private Double totalFare;  // cancel fee, null or 0 when free
    private String description;
    private String details;

    public Double getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(Double totalFare) {
        this.totalFare = totalFare;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
