/*
 * A mutable holder that groups one AMap overlay, its options and a camera update. The getters
 * return whatever was set, or null otherwise. The class itself neither adds the overlay to a map
 * nor applies the camera update.
 */
package anda.travel.passenger.data.entity;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.BaseOptions;
import com.amap.api.maps.model.BaseOverlay;

public class InterAreaMapEntity {
    private BaseOverlay overlay;
    private BaseOptions options;
    private CameraUpdate cameraUpdate;

    public BaseOverlay getOverlay() {
        return overlay;
    }

    public void setOverlay(BaseOverlay overlay) {
        this.overlay = overlay;
    }

    public BaseOptions getOptions() {
        return options;
    }

    public void setOptions(BaseOptions options) {
        this.options = options;
    }

    public CameraUpdate getCameraUpdate() {
        return cameraUpdate;
    }

    public void setCameraUpdate(CameraUpdate cameraUpdate) {
        this.cameraUpdate = cameraUpdate;
    }
}
