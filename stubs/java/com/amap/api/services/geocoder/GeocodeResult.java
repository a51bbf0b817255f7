/* Stand-in for AMap search SDK's GeocodeResult (the served jar reaches the vendor's servers and is
 * left out of the build): a plain stand-in; only the type the app's search listener names (the app
 * makes no address-to-point query, so none is ever delivered). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
