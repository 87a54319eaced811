package anda.travel.passenger.util;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the arc between the two cities of an inter-city trip, growing it from start to end frame
 * by frame; pause() keeps what is drawn, stop() removes it.
 */
public class RouteOverlayManager {

    private static final int STEPS = 50;
    private static final long FRAME_MS = 30;
    private static final RouteOverlayManager INSTANCE = new RouteOverlayManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> arc = new ArrayList<>();
    private AMap map;
    private Polyline polyline;
    private int drawn;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            drawn++;
            if (polyline == null) {
                polyline = map.addPolyline(new PolylineOptions().width(10f).color(0xFF1E88E5).addAll(arc.subList(0, drawn)));
            } else {
                polyline.setPoints(new ArrayList<>(arc.subList(0, drawn)));
            }
            if (drawn < arc.size()) {
                handler.postDelayed(this, FRAME_MS);
            } else {
                running = false;
            }
        }
    };

    private RouteOverlayManager() {
    }

    public static RouteOverlayManager getInstance() {
        return INSTANCE;
    }

    /** Clears any earlier arc and prepares a new one from start to end on map. */
    public void setup(AMap map, LatLng start, LatLng end) {
        stop();
        this.map = map;
        arc.clear();
        // Quadratic curve bowing to one side by a quarter of the distance.
        double controlLat = (start.latitude + end.latitude) / 2 + (end.longitude - start.longitude) / 4;
        double controlLng = (start.longitude + end.longitude) / 2 - (end.latitude - start.latitude) / 4;
        for (int i = 0; i <= STEPS; i++) {
            double t = i / (double) STEPS;
            double u = 1 - t;
            arc.add(new LatLng(u * u * start.latitude + 2 * u * t * controlLat + t * t * end.latitude,
                    u * u * start.longitude + 2 * u * t * controlLng + t * t * end.longitude));
        }
    }

    /** Starts or resumes drawing. */
    public void start() {
        if (map == null || running || drawn >= arc.size()) {
            return;
        }
        running = true;
        handler.post(frame);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(frame);
    }

    public void stop() {
        pause();
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        drawn = 0;
    }
}
