/* Stand-in for AMap search SDK's DrivePath (the served jar reaches the vendor's servers and is left
 * out of the build): a plain stand-in; a driving route made of steps. */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DrivePath extends Path {
    private List<DriveStep> steps = new ArrayList<DriveStep>();

    public List<DriveStep> getSteps() {
        return steps;
    }

    public void setSteps(List<DriveStep> steps) {
        this.steps = steps;
    }
}
