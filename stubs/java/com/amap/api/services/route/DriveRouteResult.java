/* Stand-in for AMap search SDK's DriveRouteResult (the served jar reaches the vendor's servers and
 * is left out of the build): a plain stand-in; the driving routes found for a query. */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult extends RouteResult {
    private RouteSearch.DriveRouteQuery driveQuery;
    private List<DrivePath> paths = new ArrayList<DrivePath>();

    public RouteSearch.DriveRouteQuery getDriveQuery() {
        return driveQuery;
    }

    public void setDriveQuery(RouteSearch.DriveRouteQuery driveQuery) {
        this.driveQuery = driveQuery;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    public void setPaths(List<DrivePath> paths) {
        this.paths = paths;
    }
}
