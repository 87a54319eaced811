package anda.travel.passenger.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v4.app.FragmentActivity;

import com.amap.api.maps.model.Marker;

/**
 * Turns the "my location" marker to the direction the phone points to (orientation sensor)
 * between start() and stop().
 */
public class LocationHelper implements SensorEventListener {

    private final SensorManager sensorManager;
    private final Sensor sensor;
    private Marker marker;

    public LocationHelper(FragmentActivity activity) {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void start() {
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /** The marker to turn. */
    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (marker != null) {
            // values[0] is the heading in degrees clockwise from north; the map turns counter-clockwise.
            marker.setRotateAngle(360 - event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // The heading is used as it comes, whatever its accuracy.
    }
}
