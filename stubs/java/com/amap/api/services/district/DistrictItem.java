// Stand-in for the AMap search SDK (com.amap.api.services.district): a found district.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

public class DistrictItem {
    private final String adcode;
    private final String name;
    private final LatLonPoint center;
    private final String[] boundary;

    public DistrictItem(String adcode, String name, LatLonPoint center, String[] boundary) {
        this.adcode = adcode;
        this.name = name;
        this.center = center;
        this.boundary = boundary;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getName() {
        return name;
    }

    public LatLonPoint getCenter() {
        return center;
    }

    /** Outlines, each "lng,lat;lng,lat;...". */
    public String[] districtBoundary() {
        return boundary;
    }
}
