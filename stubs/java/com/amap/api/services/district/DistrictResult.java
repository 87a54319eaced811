// Stand-in for the AMap search SDK (com.amap.api.services.district): the answer to a district search.
package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

public class DistrictResult {
    private final ArrayList<DistrictItem> district;
    private final AMapException exception;

    public DistrictResult(ArrayList<DistrictItem> district, AMapException exception) {
        this.district = district;
        this.exception = exception;
    }

    public ArrayList<DistrictItem> getDistrict() {
        return district;
    }

    /** The outcome; its code is 1000 when districts were found. */
    public AMapException getAMapException() {
        return exception;
    }
}
