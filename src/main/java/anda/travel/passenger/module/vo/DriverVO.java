package anda.travel.passenger.module.vo;

import anda.travel.passenger.data.entity.DriverEntity;

import java.util.Locale;

/**
 * Driver of an order as shown: the backend's DriverEntity with its score and car written out.
 */
public class DriverVO extends DriverEntity {

    public String getScoreStr() {
        return String.format(Locale.CHINA, "%.1f", getScore());
    }

    /** Colour and brand, e.g. "白色·大众". */
    public String getCarBrandColor() {
        String vehicleColor = getVehicleColor();
        String vehicleBrand = getVehicleBrand();
        if (vehicleColor == null || vehicleColor.isEmpty()) {
            return vehicleBrand == null ? "" : vehicleBrand;
        }
        return vehicleBrand == null || vehicleBrand.isEmpty() ? vehicleColor : vehicleColor + "·" + vehicleBrand;
    }
}
