/*
 * Keeps three shared AMap BitmapDescriptors for the vehicle, the route start and the route end,
 * each drawn from a drawable resource with the application context. init fills only the slots that
 * are null, so repeated calls reuse existing descriptors, and clear nulls them so the next init
 * rebuilds them. Both methods synchronize on the class.
 */
package com.brilelin.driver.app.utils.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;

/**
 * 高德地图 Marker 图标缓存：init() 建立，clear() 丢弃（位图不回收，仍在地图上的 Marker 可继续使用）
 */
public class BitmapGDUtil {

    /** 车辆（当前位置）图标 */
    public static BitmapDescriptor bmArrowPoint;
    /** 路线起点图标 */
    public static BitmapDescriptor bmStartPoint;
    /** 路线终点图标 */
    public static BitmapDescriptor bmEndPoint;

    public static synchronized void init() {
        Context context = IronAirApplication.getInstance();
        if (bmArrowPoint == null) {
            bmArrowPoint = fromDrawable(context, R.drawable.ic_shape_navigation);
        }
        if (bmStartPoint == null) {
            bmStartPoint = fromDrawable(context, R.mipmap.ic_starting_point);
        }
        if (bmEndPoint == null) {
            bmEndPoint = fromDrawable(context, R.mipmap.ic_terminal_point);
        }
    }

    public static synchronized void clear() {
        bmArrowPoint = null;
        bmStartPoint = null;
        bmEndPoint = null;
    }

    /**
     * 图片或 shape 资源都画成位图
     */
    private static BitmapDescriptor fromDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            // A missing drawable passes null to fromBitmap instead of returning null.
            return BitmapDescriptorFactory.fromBitmap(null);
        }
        // Shape drawables without an intrinsic size report -1, so each side is raised to at least
        // 1 pixel and createBitmap still gets a valid size.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
