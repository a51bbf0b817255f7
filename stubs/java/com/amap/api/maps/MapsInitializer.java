/* Stand-in for AMap 3D map SDK's MapsInitializer (the served jar cannot run here and is left out of
 * the build): a plain stand-in that keeps the application context the map SDK works with (a
 * MapView sets it when created). */
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private static volatile Context context;

    private MapsInitializer() {
    }

    public static void initialize(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }
}
