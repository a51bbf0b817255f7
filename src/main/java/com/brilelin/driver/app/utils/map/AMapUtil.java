/*
 * Wraps one AMap MapView as a process-wide singleton. init binds the view and activity, applies a
 * custom style read from assets, turns off gestures and controls, and registers this object as the
 * driving-route listener. drivingRoutePlan stores both endpoints, then either posts a zero
 * distance/time event for points under 50 m apart or starts an async query. onDriveRouteSearched
 * draws the first returned path and posts its distance and duration on the "distance_time"
 * EventBus tag. Marker helpers place a moving car marker and HTML label bubbles above it, and
 * clear tears everything down. init must run before route planning, because routeSearch and
 * mActivity are only set there.
 */
package com.brilelin.driver.app.utils.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.PriceRuleUtils;
import com.brilelin.driver.app.utils.Utils;
import com.brilelin.driver.model.entity.DistanceTimeData;
import com.brilelin.driver.ui.task.basemap.BaseMapActivity;
import com.jess.arms.integration.AppManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 高德地图 帮助类
 */
public class AMapUtil implements RouteSearch.OnRouteSearchListener {

    public MapView gdMapView = null;
    /**
     * Static, so every caller and the instance share it; clear sets it to null, after which the
     * null-checked helpers do nothing until init runs again.
     */
    public static AMap aMap = null;
    /**
     * Created on the first addMarkerLocation and moved on later calls; clearMap and clear reset it
     * to null so the next location adds a fresh marker.
     */
    private Marker mMoveMarker = null;
    public LatLng lastPoint = null;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile AMapUtil mapUtil;
    private RouteSearch routeSearch;
    DriveRouteResult mDriveRouteResult;
    /**
     * Overlay built from the latest successful search; removeRouteOverlay and clear act on this
     * one.
     */
    private DrivingRouteOverlayNew drivingRouteOverlay;
    /**
     * Holds the previously drawn overlay so it can be removed from the map before the new result
     * replaces it.
     */
    private DrivingRouteOverlayNew routeOverlay;
    private MarkerOptions markerOptions;
    /**
     * Label bubbles added by addMarkerPickup, addMarkerCustom and addMarkerStart; hideInfoWindow
     * removes all three before any new one is added.
     */
    private Marker startMarker;
    private Marker endMarker;
    private Marker popMarker;

    /**
     * Zoom level used by toCenter.
     */
    private final float NORMAL_ZOOM = 16f;

    private AMapUtil() {
        // Created here because setMapCustomStyleFile only stores style bytes when the options
        // already exist.
        mapStyleOptions = new CustomMapStyleOptions();
    }

    /**
     * 获取 单例
     *
     * @return
     */
    public static AMapUtil getInstance() {
        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two threads that both saw null from building two instances.
        if (mapUtil == null) {
            synchronized (AppManager.class) {
                if (mapUtil == null) {
                    mapUtil = new AMapUtil();
                }
            }
        }
        return mapUtil;
    }

    private Activity mActivity;

    /**
     * 初始化地图参数
     */
    public void init(MapView map, Activity mActivity) {
        // Kept for later layout inflation, dp conversion and overlay construction, all of which
        // need this activity.
        this.mActivity = mActivity;
        gdMapView = map;
        aMap = gdMapView.getMap();

        // Style bytes are loaded before the options are enabled and applied, so the map receives
        // them in one step.
        setMapCustomStyleFile(mActivity);
        mapStyleOptions.setEnable(true);
        aMap.setCustomMapStyle(mapStyleOptions);

        UiSettings uiSettings = aMap.getUiSettings();// 设置地图属性
        uiSettings.setRotateGesturesEnabled(false);// 禁止旋转手势
        uiSettings.setTiltGesturesEnabled(false);// 禁止倾斜手势
        uiSettings.setScaleControlsEnabled(false);// 隐藏比例尺
        uiSettings.setZoomControlsEnabled(false);// 隐藏放大缩小按钮
        uiSettings.setRotateGesturesEnabled(false);// 禁止旋转手势
        uiSettings.setIndoorSwitchEnabled(false);//不显示室内地图切换药丸
        uiSettings.setCompassEnabled(false);//不显示指南针
        // Pinch zoom is centred on the map centre rather than on the gesture's focus point.
        uiSettings.setGestureScaleByMapCenter(true);

        // Loads the bitmap icons, including the car arrow that addMarkerLocation uses.
        BitmapGDUtil.init();
        // 初始化 规划路径工具
        routeSearch = new RouteSearch(mActivity);
        // Search results come back to onDriveRouteSearched on this object.
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * 添加车 Marker
     *
     * @param currentPoint
     */
    public void addMarkerLocation(LatLng currentPoint) {
        // A null location is ignored.
        if (currentPoint != null) {
            if (mMoveMarker == null) {
                // Icons are reloaded if clear has released them since init.
                if (BitmapGDUtil.bmArrowPoint == null) {
                    BitmapGDUtil.init();
                }

                markerOptions = new MarkerOptions().position(currentPoint).icon(BitmapGDUtil.bmArrowPoint).draggable(true);
                if (null != aMap) {
                    // With no map the marker stays null, so the next call tries to add it again.
                    mMoveMarker = aMap.addMarker(markerOptions);
                    // Anchored at the horizontal centre and 55% down the icon, so that point of
                    // the arrow sits on the coordinate.
                    mMoveMarker.setAnchor(0.5f, 0.55f);
                }
            } else {
                mMoveMarker.setPosition(currentPoint);
            }
        }
    }

    /**
     * 将地图center定位到当前位置
     */
    public void toCenter() {
        // Skipped when there is no map or no location fix yet; otherwise animates to the fix at
        // zoom 16.
        if (aMap != null && LocationUtilNew.getInstance().getCurrentLoc() != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LocationUtilNew.getInstance().getCurrentLoc(), NORMAL_ZOOM));
        }
    }


    /**
     * 高德坐标转自定义坐标
     *
     * @param latLonPoint
     * @return
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // Copies latitude and longitude from the route-search point type to the map type.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 自定义坐标转高德坐标
     *
     * @param latLon
     * @return
     */
    public static LatLonPoint convertToLatLngPoint(LatLng latLon) {
        return new LatLonPoint(latLon.latitude, latLon.longitude);
    }

    /**
     * 获取自定义Marker 的Bitmap
     *
     * @param view 自定义Marker View
     * @return Bitmap
     */
    public static Bitmap convertViewToBitmap(View view) {
        // Measuring with UNSPECIFIED lets the view take its wrap-content size, and laying it out
        // at 0,0 with that size lets the drawing cache render it.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * 规划路线
     *
     * @param startPoint
     * @param endPoint
     */
    public void drivingRoutePlan(LatLng startPoint, final LatLng endPoint) {
        // A null start is ignored; the end point is not checked.
        if (startPoint == null) {
            return;
        }
        // Stored so the search callback can draw dashed links from these exact points to where the
        // road path starts and ends.
        latLngStart = startPoint;
        latLngEnd = endPoint;
        // The distance is in metres: for points 30 m apart, the old route is removed and distance
        // 0, time 0 is posted with no query sent.
        if (AMapUtils.calculateLineDistance(startPoint, endPoint) < 50) {
            removeRouteOverlay();
            DistanceTimeData distanceTimeData = new DistanceTimeData();
            distanceTimeData.setDistance(0);
            distanceTimeData.setTime(0);
            EventBus.getDefault().post(distanceTimeData, "distance_time");
            return;
        }


        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(startPoint.latitude, startPoint.longitude),
                new LatLonPoint(endPoint.latitude, endPoint.longitude));
        //构建 DriveRouteQuery 对象，通过mode;来设置 规划路线的模式, fromAndTo—要设置的 FromAndTo 对象
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        //用异步方法 搜索 规划 地址适用线路
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 清除地图
     */
    public void clearMap() {
        if (aMap != null) {
            // aMap.clear drops every marker, so the car reference is reset to force
            // addMarkerLocation to add a new one.
            aMap.clear();
            mMoveMarker = null;
        }
    }

    /**
     * 调整AMap 可视范围 使得个marker在可视区域 全显
     */
    public void updateMapView(final LatLngBounds bounds) {
        // Extends the given bounds to include the current location so both fit on screen.
        final LatLngBounds fitBounds = bounds.including(LocationUtilNew.getInstance().getCurrentLoc());
        // Needs a Looper on the calling thread; the camera moves 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again when the task runs, because clear may have nulled the map in the
                // meantime.
                if (aMap != null) {
                    // Padding is 100 dp on the third side and 50 dp on the others, converted with
                    // the stored activity.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(fitBounds,
                            Utils.dip2px(mActivity, 50), Utils.dip2px(mActivity, 50),
                            Utils.dip2px(mActivity, 100), Utils.dip2px(mActivity, 50)));
                }
            }
        }, 500);
    }

    /**
     * 添加覆盖物
     *
     * @param optionsA
     * @return
     */
    public Marker addMarker(MarkerOptions optionsA) {
        // Returns null when the map is not initialised.
        if (aMap != null)
            return aMap.addMarker(optionsA);
        return null;
    }


    private CustomMapStyleOptions mapStyleOptions;


    // 设置个性化地图样式文件
    private void setMapCustomStyleFile(Context mContext) {
        String styleName = "style.data";
        InputStream inputStream = null;
        // The buffer is sized from available() and filled by one read; on IOException the options
        // carry no style data, but init still enables and applies them.
        try {
            inputStream = mContext.getAssets().open(styleName);
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            if (mapStyleOptions != null) {
                mapStyleOptions.setStyleData(b);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 公交路线 回调
     *
     * @param busRouteResult
     * @param i
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * 驾车路线 回调
     * route result
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // Only error code 1000 is handled; any other code is only logged.
        if (errorCode == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                // An empty path list is neither drawn nor logged.
                if (driveRouteResult.getPaths().size() > 0) {
                    mDriveRouteResult = driveRouteResult;
                    // Only the first returned path is drawn.
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    //定义 查询到得路线 的处理类
                    drivingRouteOverlay = new DrivingRouteOverlayNew(
                            mActivity, aMap, drivePath, mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    // The previous overlay is taken off the map before the reference is swapped,
                    // so two routes never show at once.
                    if (routeOverlay != null) {
                        routeOverlay.removeFromMap();
                    }
                    routeOverlay = drivingRouteOverlay;
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(false);

                    DistanceTimeData distanceTimeData = new DistanceTimeData();
                    // Distance in metres and duration in seconds are truncated to int, so 1234.7 m
                    // becomes 1234.
                    int distance = (int) drivePath.getDistance();
                    int duration = (int) drivePath.getDuration();
                    distanceTimeData.setDistance(distance);
                    distanceTimeData.setTime(duration);

                    List<DriveStep> drivePathSteps = drivePath.getSteps();
                    // The first point of the first step and the last point of the last step mark
                    // where the road path begins and ends. The dashed green lines bridge those
                    // points to the queried start and end, which need not lie on the path.
                    DriveStep step1 = drivePathSteps.get(0);
                    List<LatLonPoint> stepPolylines = step1.getPolyline();
                    LatLonPoint point1 = stepPolylines.get(0);


                    DriveStep step2 = drivePathSteps.get(drivePathSteps.size() - 1);
                    List<LatLonPoint> stepPolylines2 = step2.getPolyline();
                    LatLonPoint point2 = stepPolylines2.get(stepPolylines2.size() - 1);

                    drivingRouteOverlay.addPolyLine(new PolylineOptions().add(latLngStart, convertToLatLng(point1)).
                            width(25).color(Color.parseColor("#6db74d")).setDottedLine(true));
                    drivingRouteOverlay.addPolyLine(new PolylineOptions().add(latLngEnd, convertToLatLng(point2)).
                            width(25).color(Color.parseColor("#6db74d")).setDottedLine(true));
                    // The distance/time event is posted before the overlay is added to the map.
                    EventBus.getDefault().post(distanceTimeData, "distance_time");
                    drivingRouteOverlay.addToMap();
                    // Zooms to the route only while BaseMapActivity's static flag is set.
                    if (BaseMapActivity.animateMapStatus) {
                        drivingRouteOverlay.zoomToSpan();
                    }
                }
            } else {
                Log.e("routeOverLay", "暂无路径");
            }
        } else {
            Log.e("routeOverLay", "" + errorCode);
        }
    }

    /**
     * 步行路线 回调
     *
     * @param walkRouteResult
     * @param i
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * 骑行路线 回调
     *
     * @param rideRouteResult
     * @param i
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    LatLng latLngStart, latLngEnd;

    /**
     * Removes the overlay but keeps the reference, so clear or a later call removes the same
     * overlay again.
     */
    public void removeRouteOverlay() {
        if (null != drivingRouteOverlay) {
            drivingRouteOverlay.removeFromMap();
        }
    }

    /**
     * 清除数据
     */
    public void clear() {
        // Removes markers and the overlay before clearing the map, then destroys the view and
        // releases the icons; init must be called again before any route or marker helper is used.
        lastPoint = null;
        if (mMoveMarker != null) {
            mMoveMarker.remove();
            mMoveMarker = null;
        }
        if (null != drivingRouteOverlay) {
            drivingRouteOverlay.removeFromMap();
            drivingRouteOverlay = null;
        }
        if (null != aMap) {
            aMap.clear();
            aMap = null;
        }
        if (null != gdMapView) {
            gdMapView.onDestroy();
            gdMapView = null;
        }
        BitmapGDUtil.clear();
    }

    /**
     * Renders the inflated label to a bitmap and adds it as a marker; the marker is not kept, so
     * only clearing the map removes it.
     */
    public void showText(LatLng latLng, Context context, String content) {
        //加载自定义的view
        View view = LayoutInflater.from(context).inflate(R.layout.text_window_layout, null, false);

        TextView tv_address1 = (TextView) view.findViewById(R.id.tv_address1);

        tv_address1.setText(content);

        //添加marker点
        if (null != aMap) {
            aMap.addMarker(new MarkerOptions().position(latLng).icon(
                    BitmapDescriptorFactory.fromBitmap(AMapUtil.convertViewToBitmap(view))));
        }
    }


    /**
     * Chooses the bubble text in three cases. Under 50 m, for example 30, it shows an
     * arrived-nearby message. If the formatted time equals the exact zero-minute markup, it shows
     * distance only. Otherwise it shows distance and time. The bubble is anchored at its bottom
     * centre on the car position, so it sits above the car, and nothing is added when there is no
     * car marker.
     */
    public void addMarkerCustom(DistanceTimeData data) {
        hideInfoWindow();
        String html;
        if (data.getDistance() < 50) {
            html = "已到达目的地附近";
        } else if (PriceRuleUtils.getTime(data.getTime()).equals("<font color='#D23F36'>0</font><font color='#3A3A3A'>分钟</font>")) {
            html = "<font color='#3A3A3A'>距终点</font>" + PriceRuleUtils.getDistance(data.getDistance());
        } else {
            html = "<font color='#3A3A3A'>距终点</font>" + PriceRuleUtils.getDistance(data.getDistance()) + ",<font color='#3A3A3A'>约</font>" + PriceRuleUtils.getTime(data.getTime());
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.mark_popupwindow_text, null);
        TextView tvCarMark = (TextView) view.findViewById(R.id.tv_mark);
        tvCarMark.setText(Html.fromHtml(html));

        BitmapDescriptor bdF1 = BitmapDescriptorFactory.fromView(view);

        if (mMoveMarker != null) {
            endMarker = aMap.addMarker(new MarkerOptions().position(mMoveMarker.getPosition()).icon(bdF1)
                    .anchor(0.5f, 1.0f));
            endMarker.setToTop();
        }
    }

    /**
     * Same three-case text as addMarkerCustom but labelled as distance to the start point, kept in
     * startMarker.
     */
    public void addMarkerPickup(DistanceTimeData data) {
        hideInfoWindow();
        String html;
        if (data.getDistance() < 50) {
            html = "已到达目的地附近";
        } else if (PriceRuleUtils.getTime(data.getTime()).equals("<font color='#D23F36'>0</font><font color='#3A3A3A'>分钟</font>")) {
            html = "<font color='#3A3A3A'>距起点</font>" + PriceRuleUtils.getDistance(data.getDistance());
        } else {
            html = "<font color='#3A3A3A'>距起点</font>" + PriceRuleUtils.getDistance(data.getDistance()) + ",<font color='#3A3A3A'>约</font>" + PriceRuleUtils.getTime(data.getTime());
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.mark_popupwindow_text, null);
        TextView tvCarMark = (TextView) view.findViewById(R.id.tv_mark);
        tvCarMark.setText(Html.fromHtml(html));

        BitmapDescriptor bdF1 = BitmapDescriptorFactory.fromView(view);

        if (mMoveMarker != null) {
            startMarker = aMap.addMarker(new MarkerOptions().position(mMoveMarker.getPosition()).icon(bdF1)
                    .anchor(0.5f, 1.0f));
            startMarker.setToTop();
        }
    }

    /**
     * 在指定 Marker 上方显示全程距离和预计时间
     */
    public void addMarkerStart(Marker marker, DistanceTimeData data) {
        // Always shows total distance and time, with no near-arrival case, above the given marker;
        // aMap is used without a null check.
        hideInfoWindow();
        StringBuilder sb = new StringBuilder();
        sb.append("<font color='#3A3A3A'>全程</font>");
        sb.append(PriceRuleUtils.getDistance(data.getDistance()));
        sb.append(",<font color='#3A3A3A'>约</font>");
        sb.append(PriceRuleUtils.getTime(data.getTime()));
        View view = LayoutInflater.from(mActivity).inflate(R.layout.mark_popupwindow_text, null);
        TextView tvCarMark = (TextView) view.findViewById(R.id.tv_mark);
        tvCarMark.setText(Html.fromHtml(sb.toString()));
        BitmapDescriptor bdF1 = BitmapDescriptorFactory.fromView(view);

        popMarker = aMap.addMarker(new MarkerOptions().position(marker.getPosition()).icon(bdF1).anchor(0.5f, 1.0f));
        popMarker.setToTop();
    }

    /**
     * Markers are removed but their references are kept, so later calls remove them again.
     */
    public void hideInfoWindow() {
        if (popMarker != null) {
            popMarker.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
    }
}
