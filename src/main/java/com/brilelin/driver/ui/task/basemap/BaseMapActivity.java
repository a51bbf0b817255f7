/*
 * Abstract map screen that inflates the map stub, sets up the AMap MapView and the shared
 * AMapUtil, and lets subclasses fill the toolbar, top and bottom areas through abstract hooks.
 * When the map finishes loading, it reads the stored latitude and longitude from DataHelper,
 * places a location marker, and then calls mapLoadedCallback. Marker clicks are forwarded to
 * markerClickListener. The static animateMapStatus flag is switched on in onStart and off by any
 * map touch. Resume and pause are forwarded to the MapView, and onDestroy clears AMapUtil.
 */
package com.brilelin.driver.ui.task.basemap;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.map.AMapUtil;
import com.brilelin.driver.app.utils.map.LocationUtilNew;
import com.jess.arms.mvp.BasePresenter;

/**
 * 地图基类
 */
public abstract class BaseMapActivity<P extends BasePresenter> extends BaseWEActivity<P> {
    /**
     * Assigned only after the ViewStub is inflated in initData, so the lifecycle methods check it
     * for null.
     */
    private MapView mTmTask;
    private LocationUtilNew locationUtil;
    /**
     * Static, so one value is shared by every BaseMapActivity instance and by any other code that
     * reads it.
     */
    public static boolean animateMapStatus = false;
    private boolean isFirstLoc = true; // 是否首次定位


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.basemap;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The map layout sits in a ViewStub, which must be inflated before R.id.tm_task can be
        // found.
        ViewStub vs = (ViewStub) this.findViewById(R.id.vs_map);
        vs.inflate();


        mTmTask = (MapView) findViewById(R.id.tm_task);
        // MapView needs onCreate with the saved state before its map is used, and AMapUtil then
        // holds this view for its later calls.
        mTmTask.onCreate(savedInstanceState);
        AMapUtil.getInstance().init(mTmTask, this);
        initTopAndBottomView();

        AMap map = mTmTask.getMap();
        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                markerClickListener(marker);
                // Returning false leaves the click unconsumed, so the map's default marker
                // handling still runs after the subclass hook.
                return false;
            }
        });
        map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                String lat = DataHelper.getInstance().getStringSF("lat");
                String lon = DataHelper.getInstance().getStringSF("lon");
                // A stored coordinate that is null or not numeric leaves currentLoc and its marker
                // unset.
                if (lat != null && lon != null) {
                    try {
                        double lat1 = Double.parseDouble(lat);
                        double lon1 = Double.parseDouble(lon);
                        currentLoc = new LatLng(lat1, lon1);
                    } catch (NumberFormatException e) {
                        currentLoc = null;
                    }
                }
                if (currentLoc != null) {
                    AMapUtil.getInstance().addMarkerLocation(currentLoc);
                }
                if (isFirstLoc) {
                    isFirstLoc = !isFirstLoc;
                }
                // When a stored location exists, currentLoc and its marker are set before the
                // subclass callback, so the callback can read them.
                mapLoadedCallback();
            }
        });
        map.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch switches animateMapStatus off until the next onStart switches it back
                // on.
                animateMapStatus = false;
            }
        });

    }

    /**
     * Subclass hooks run in a fixed order: toolbar, then bottom, then top, then initViewData. This
     * lets initViewData rely on the views that the three add methods placed.
     */
    private void initTopAndBottomView() {
        RelativeLayout rlToolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        RelativeLayout rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        RelativeLayout rlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        addToolBar(rlToolbar);
        addBottomView(rlBottom);
        addTopView(rlTop);

        initViewData();

    }

    /**
     * 底部添加view
     *
     * @param view
     */
    protected abstract void addBottomView(RelativeLayout view);

    /**
     * 顶部添加view
     *
     * @param view
     */
    protected abstract void addTopView(RelativeLayout view);

    /**
     * toolbar布局添加
     *
     * @param view
     */
    protected abstract void addToolBar(RelativeLayout view);

    /**
     * 地图回掉函数
     */
    protected abstract void mapLoadedCallback();

    /**
     * mark覆盖物监听
     */
    protected abstract void markerClickListener(Marker marker);

    /**
     * 上下添加view操作
     */
    protected abstract void initViewData();


    /**
     * Stays null until a map load finds a parseable stored position, and is set again on each
     * load.
     */
    public LatLng currentLoc;

    @Override
    protected void onStart() {
        super.onStart();
        animateMapStatus = true;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mTmTask != null) {
            mTmTask.onResume();
        }
    }

    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause (),实现地图生命周期管理
        if (mTmTask != null) {
            mTmTask.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the AMapUtil singleton state that initData bound to this activity's map.
        AMapUtil.getInstance().clear();
    }

}
