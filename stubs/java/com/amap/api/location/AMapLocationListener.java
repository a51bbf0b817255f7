/* Stand-in for AMap location SDK (the served com.amap.api:location jar reaches the vendor's
 * servers and is left out of the build): a plain stand-in; the callback that receives fixes. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
