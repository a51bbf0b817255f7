/* Stand-in for AMap track (Falcon) SDK's lifecycle listener (not served by any registry): a plain
 * stand-in; the results of starting/stopping the track service and the gathering of points. */
package com.amap.api.track;

public interface OnTrackLifecycleListener {
    void onBindServiceCallback(int status, String msg);

    void onStartGatherCallback(int status, String msg);

    void onStartTrackCallback(int status, String msg);

    void onStopGatherCallback(int status, String msg);

    void onStopTrackCallback(int status, String msg);
}
