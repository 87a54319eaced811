package anda.travel.passenger.module.vo;

import java.io.Serializable;
import java.util.Locale;

/**
 * Driver of an order as shown (same JSON names as DriverEntity).
 */
public class DriverVO implements Serializable {
    private String uuid;
    private String name;
    private String phone;
    private String face;  // avatar url
    private String plateNumber;
    private String vehicleBrand;
    private String vehicleModel;
    private String vehicleColor;
    private int orderCount;
    private double score;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public void setVehicleColor(String vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getScoreStr() {
        return String.format(Locale.CHINA, "%.1f", score);
    }

    /** Colour and brand, e.g. "白色·大众". */
    public String getCarBrandColor() {
        if (vehicleColor == null || vehicleColor.isEmpty()) {
            return vehicleBrand == null ? "" : vehicleBrand;
        }
        return vehicleBrand == null || vehicleBrand.isEmpty() ? vehicleColor : vehicleColor + "·" + vehicleBrand;
    }
}
