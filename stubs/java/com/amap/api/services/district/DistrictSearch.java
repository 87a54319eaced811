// Stand-in for the AMap search SDK (com.amap.api.services.district), a remote district service that
// is not rebuilt: it answers from a local table of the cities the backend stand-in serves (centre and
// radius; the boundary is that circle). It reaches no outside host.
package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/** District search; the result is delivered on the main looper. */
public class DistrictSearch {

    /** adcode, name, centre lat, centre lng, radius in metres */
    private static final Object[][] DISTRICTS = {
            {"320400", "常州市", 31.772752, 119.946973, 30000.0},
            {"320100", "南京市", 32.060255, 118.796877, 35000.0},
            {"320200", "无锡市", 31.491169, 120.311910, 30000.0},
    };
    private static final int BOUNDARY_POINTS = 72;

    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        DistrictResult result = search(query);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onDistrictSearched(result);
            }
        });
    }

    private static DistrictResult search(DistrictSearchQuery query) {
        ArrayList<DistrictItem> found = new ArrayList<>();
        String keywords = query == null ? null : query.getKeywords();
        for (Object[] d : DISTRICTS) {
            if (d[0].equals(keywords) || d[1].equals(keywords)) {
                double lat = (Double) d[2], lng = (Double) d[3], radius = (Double) d[4];
                String[] boundary = query.isShowBoundary() ? new String[]{circle(lat, lng, radius)} : new String[0];
                found.add(new DistrictItem((String) d[0], (String) d[1], new LatLonPoint(lat, lng), boundary));
            }
        }
        AMapException outcome = found.isEmpty()
                ? new AMapException(AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER, "no district " + keywords)
                : new AMapException(AMapException.CODE_AMAP_SUCCESS, "success");
        return new DistrictResult(found, outcome);
    }

    private static String circle(double lat, double lng, double radius) {
        StringBuilder outline = new StringBuilder();
        for (int i = 0; i < BOUNDARY_POINTS; i++) {
            double angle = 2 * Math.PI * i / BOUNDARY_POINTS;
            double pLat = lat + Math.toDegrees(radius * Math.cos(angle) / 6378137);
            double pLng = lng + Math.toDegrees(radius * Math.sin(angle) / (6378137 * Math.cos(Math.toRadians(lat))));
            outline.append(i == 0 ? "" : ";").append(pLng).append(',').append(pLat);
        }
        return outline.toString();
    }

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }
}
