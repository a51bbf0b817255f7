/* Stand-in for AMap search SDK's GeocodeSearch (the served jar reaches the vendor's servers and is
 * left out of the build): a plain stand-in. No address data can be had here, so a point-to-address
 * query is answered from the request alone: the address text is the point's coordinates
 * ("lat,lng") and no nearby places are listed; code 1000 (success), delivered to the listener on
 * the main looper as the SDK does. A query without a point answers code 1101 and no result. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    /** The stand-in's code for a query it cannot answer (no point given). */
    public static final int CODE_INVALID_PARAMETER = 1101;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnGeocodeSearchListener l = listener;
                if (l == null) {
                    return;
                }
                LatLonPoint p = query == null ? null : query.getPoint();
                if (p == null) {
                    l.onRegeocodeSearched(null, CODE_INVALID_PARAMETER);
                    return;
                }
                RegeocodeAddress address = new RegeocodeAddress(
                        p.getLatitude() + "," + p.getLongitude(), new ArrayList<PoiItem>());
                l.onRegeocodeSearched(new RegeocodeResult(query, address), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
