// Stand-in for the AMap search SDK (com.amap.api.services.route): a driving route as steps.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath extends Path {
    private List<DriveStep> steps;

    public List<DriveStep> getSteps() {
        return steps;
    }

    public void setSteps(List<DriveStep> steps) {
        this.steps = steps;
    }
}
