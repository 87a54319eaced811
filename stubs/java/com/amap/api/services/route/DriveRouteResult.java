// Stand-in for the AMap search SDK (com.amap.api.services.route): the answer to a driving route search.
package com.amap.api.services.route;

import java.util.List;

public class DriveRouteResult extends RouteResult {
    private List<DrivePath> paths;

    public List<DrivePath> getPaths() {
        return paths;
    }

    public void setPaths(List<DrivePath> paths) {
        this.paths = paths;
    }
}
