/*
 * Pairs an AMap CameraUpdate with an int form type; both are plain get/set fields, null and 0
 * until set.
 */
package anda.travel.passenger.data.entity;

import com.amap.api.maps.CameraUpdate;

public class OverLayEntity {

    private int formType;

    private CameraUpdate cameraUpdate;

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public CameraUpdate getCameraUpdate() {
        return cameraUpdate;
    }

    public void setCameraUpdate(CameraUpdate cameraUpdate) {
        this.cameraUpdate = cameraUpdate;
    }
}
