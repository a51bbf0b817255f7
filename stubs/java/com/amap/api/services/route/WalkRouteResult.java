/* Stand-in for AMap search SDK's WalkRouteResult (the served jar reaches the vendor's servers and is left out
 * of the build): a plain stand-in; only the type the app's route listener names (the app makes no
 * such search, so none is ever delivered). */
package com.amap.api.services.route;

public class WalkRouteResult extends RouteResult {
}
