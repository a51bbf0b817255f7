/*
 * Runs the driver's main page: it loads the driver's unfinished orders from the model, caches
 * every response, shows pending-confirmation orders as a header and confirmed orders as an
 * expandable list, and sets the view's loading status. The confirmed orders are kept in
 * taskUnfinishedEntities, which pickUpTaskJudge reads to choose between opening a detail page for
 * a trip in progress, showing a toast, or opening the detail page with servers_type 99. If that
 * list has not been loaded, pickUpTaskJudge starts a fetch with the flag set, and the fetch calls
 * pickUpTaskJudge back once the list is stored. Accepting an order and fetching an order's detail
 * both open the carpool or special-business detail page with the returned trip, and a
 * "task_list_refresh_getui" event reloads the list.
 */
package com.brilelin.driver.ui.mainpage.main;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.DataSecretHelper;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.app.utils.NetErrorUtils;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.model.entity.response.TaskUnfinishedEntity;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.model.entity.response.UnfinishedOrderResponse;
import com.brilelin.driver.ui.task.basespecialbusiness.BaseSpecialBusinessActivity;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.Subscriber;

@ActivityScope
public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> {
    /**
     * Passed to every ErrorHandleSubscriber built here, so it must be set before any request
     * starts; onDestroy clears it.
     */
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;
    /**
     * Confirmed orders from the last fetch that stored them. It is null before any load, and
     * getUnfinishedOrderList sets it back to null when a successful response has no confirmed
     * orders; pickUpTaskJudge treats null as not loaded and fetches.
     */
    private List<TaskUnfinishedEntity> taskUnfinishedEntities;
    private LatLng aMapLocation;

    /**
     * Called by MainPresenter_Factory with the objects Dagger provides for the activity scope.
     */
    @Inject
    public MainPresenter(MainContract.Model model, MainContract.View rootView, RxErrorHandler handler, Application
            application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
        // The location is read from the cached "amaplocation" JSON when the presenter is built,
        // and read again by driverAcceptOrder, which uses its longitude and latitude, so a
        // location must be stored before an order is accepted.
        this.aMapLocation = new Gson().fromJson(DataHelper.getInstance().getStringSF("amaplocation"), LatLng.class);
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then the references to application-level objects are
        // dropped.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 获取占用订单 列表
     */
    public void getUnfinishedOrderList(final boolean pickUpJudgeFlag) {
        // pickUpTaskJudge calls this when the view's service type is 2. With pickUpJudgeFlag true,
        // pickUpTaskJudge runs once the list is stored, in place of the loading-status update.
        mModel.getUnfinishedOrderList()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<UnfinishedOrderResponse>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<UnfinishedOrderResponse> response) {
                        UnfinishedOrderResponse entity = response.getData();
                        List<TaskUnfinishedEntity> tripsListEntitys = null;
                        ArrayList<MultiItemEntity> res = new ArrayList<>();
                        // The whole response is cached even when it is unsuccessful, under the
                        // same keys the other two list fetches use, so whichever fetch finishes
                        // last is the one kept.
                        DataSecretHelper.getInstance().saveSecretDeviceData("caheData", "UnfinishedOrderList", response);
                        if (response.isSuccess()) {
                            //是否处于拼车状态
                            if (response.getData() != null && response.getData().getPendConfirmOrder() != null) {
                                // Writing the pending orders to JSON and reading them back turns
                                // them into TaskUnfinishedEntity objects, whatever type the
                                // response holds them in.
                                Type tripsType = new TypeToken<List<TaskUnfinishedEntity>>() {
                                }.getType();
                                String tripsString = new Gson().toJson(response.getData().getPendConfirmOrder());
                                List<TaskUnfinishedEntity> tripsList = new Gson().fromJson(tripsString, tripsType);
                                mRootView.setHeaderData(tripsList);
                            }

                            if (response.getData() != null && entity.getConfirmOrders() != null) {

                                Type tripsType = new TypeToken<List<TaskUnfinishedEntity>>() {
                                }.getType();
                                String tripsString = new Gson().toJson(entity.getConfirmOrders());
                                tripsListEntitys = new Gson().fromJson(tripsString, tripsType);

                                // Each confirmed order gets its trips as sub-items so the adapter
                                // can expand it, and it starts collapsed. For example, order A
                                // with 2 trips and order B with 0 trips give res = [A, B], with A
                                // holding 2 sub-items. Every fetch parses fresh objects, so
                                // sub-items never pile up across refreshes.
                                for (int i = 0; i < tripsListEntitys.size(); i++) {
                                    for (int z = 0; z < tripsListEntitys.get(i).getTrip().size(); z++) {
                                        tripsListEntitys.get(i).setExpanded(false);
                                        tripsListEntitys.get(i).addSubItem(tripsListEntitys.get(i).getTrip().get(z));
                                    }
                                    // The cast only works because TaskUnfinishedEntity implements
                                    // MultiItemEntity; otherwise it throws ClassCastException.
                                    res.add((MultiItemEntity) tripsListEntitys.get(i));
                                }
                                // This is set when the response holds confirmed orders. A
                                // response without them clears it below.
                                taskUnfinishedEntities = tripsListEntitys;
                                if (mRootView != null) {
                                    mRootView.setData(res);
                                    // The list is now non-null, so pickUpTaskJudge acts on it
                                    // rather than fetching again.
                                    if (pickUpJudgeFlag) {
                                        pickUpTaskJudge();
                                    } else {
                                        // With 0 confirmed and 0 pending orders the status is 1.
                                        // With 0 confirmed and 1 pending it is 0.
                                        if (taskUnfinishedEntities.size() <= 0 && (entity.getPendConfirmOrder() == null || entity.getPendConfirmOrder().size() <= 0)) {
                                            mRootView.setLoadingLayoutStatus(1);
                                        } else {
                                            mRootView.setLoadingLayoutStatus(0);
                                        }

                                    }
                                }
                            } else {
                                // Clearing the list means the next pickUpTaskJudge fetches again.
                                // This branch never calls pickUpTaskJudge, so a flagged call ends
                                // here without looping.
                                taskUnfinishedEntities = null;
                                if (mRootView != null) {
                                    // A response with no data at all also gets status 1.
                                    if (entity == null || entity.getPendConfirmOrder() == null || entity.getPendConfirmOrder().size() <= 0) {
                                        mRootView.setLoadingLayoutStatus(1);
                                    } else {
                                        mRootView.setLoadingLayoutStatus(0);
                                    }
                                }
                            }
                        } else if (mRootView != null) {
                            // A response the server marks unsuccessful shows status 3 with the
                            // server's message.
                            mRootView.setLoadingLayoutStatus(3, response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        // The base subscriber hands the error to RxErrorHandler first. The view
                        // then gets status 3 with a message that NetErrorUtils derives from the
                        // throwable.
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                        }
                    }
                });
    }

    /**
     * Works like getUnfinishedOrderList, against the share-order endpoint, which pickUpTaskJudge
     * uses for every service type other than 2. An unsuccessful response, or one without confirmed
     * orders, leaves taskUnfinishedEntities and the loading status as they were.
     */
    public void getShareUnfinishedOrderList(final boolean pickUpJudgeFlag) {
        mModel.getShareOrderList()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<UnfinishedOrderResponse>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<UnfinishedOrderResponse> response) {
                        UnfinishedOrderResponse entity = response.getData();
                        List<TaskUnfinishedEntity> tripsListEntitys = null;
                        ArrayList<MultiItemEntity> res = new ArrayList<>();
                        // Written under the same cache keys as the other list fetches.
                        DataSecretHelper.getInstance().saveSecretDeviceData("caheData", "UnfinishedOrderList", response);
                        if (response.isSuccess()) {
                            //是否处于拼车状态
                            if (response.getData().getPendConfirmOrder() != null) {
                                Type tripsType = new TypeToken<List<TaskUnfinishedEntity>>() {
                                }.getType();
                                String tripsString = new Gson().toJson(response.getData().getPendConfirmOrder());
                                List<TaskUnfinishedEntity> tripsList = new Gson().fromJson(tripsString, tripsType);
                                mRootView.setHeaderData(tripsList);
                            }

                            if (response.getData() != null && entity.getConfirmOrders() != null) {

                                Type tripsType = new TypeToken<List<TaskUnfinishedEntity>>() {
                                }.getType();
                                String tripsString = new Gson().toJson(entity.getConfirmOrders());
                                tripsListEntitys = new Gson().fromJson(tripsString, tripsType);

                                for (int i = 0; i < tripsListEntitys.size(); i++) {
                                    for (int z = 0; z < tripsListEntitys.get(i).getTrip().size(); z++) {
                                        tripsListEntitys.get(i).setExpanded(false);
                                        tripsListEntitys.get(i).addSubItem(tripsListEntitys.get(i).getTrip().get(z));
                                    }
                                    res.add((MultiItemEntity) tripsListEntitys.get(i));
                                }
                                // Stored so that pickUpTaskJudge can read it.
                                taskUnfinishedEntities = tripsListEntitys;
                                if (mRootView != null) {
                                    mRootView.setData(res);
                                    if (pickUpJudgeFlag) {
                                        pickUpTaskJudge();
                                    } else {
                                        if (taskUnfinishedEntities.size() <= 0 && (entity.getPendConfirmOrder() == null || entity.getPendConfirmOrder().size() <= 0)) {
                                            mRootView.setLoadingLayoutStatus(1);
                                        } else {
                                            mRootView.setLoadingLayoutStatus(0);
                                        }

                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        // On error the view gets status 3 with the analysed message, as in the
                        // other fetches.
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                        }
                    }
                });
    }


    /**
     * Receives events posted on this tag. The event's content is not read; the list reloads with
     * the flag off, so only the list and the status change and no page opens.
     */
    @Subscriber(tag = "task_list_refresh_getui")
    public void getUnfinishedOrderListFofGetui(TransparentMessageEntity event) {
        getUnfinishedOrderListNew(false);

    }

    /**
     * 拼车未完成订单判断
     */
    public void pickUpServiceJudge() {
        // The unfinished-order check only runs when the cached login data has a non-empty city
        // name.
        String areaName = DataCachingHelper.getInstance().getLoginData().getCityName();
        if (!TextUtils.isEmpty(areaName)) {
            pickUpTaskJudge();
        }
    }

    /**
     * 处理未完成订单逻辑
     */
    public void pickUpTaskJudge() {
        // Null means the list has not been loaded. The fetch runs with the flag set, so this
        // method is re-entered from onNext once a list is stored.
        if (taskUnfinishedEntities == null) {
            if (mRootView.getServiceType() == 2) {
                getUnfinishedOrderList(true);
            } else {
                getShareUnfinishedOrderList(true);
            }
        } else {
            // taskFlag stays true until a detail page has been opened. pickFlag becomes true when
            // any trip outside the trip-type-1 and service-type-1 group is InHand.
            boolean taskFlag = true;
            boolean pickFlag = false;
            Intent intent;
            // Service type 1 opens the carpool detail page and any other type opens the
            // special-business page. driverAcceptOrder uses the same rule, while getOrderDetail
            // picks by the trip's own service type.
            if (mRootView.getServiceType() == 1) {
                intent = new Intent(mRootView.getActivity(), CarpoolDetailActivity.class);
            } else {
                intent = new Intent(mRootView.getActivity(), BaseSpecialBusinessActivity.class);
            }
            for (int i = 0; i < taskUnfinishedEntities.size(); i++) {
                for (int j = 0; j < taskUnfinishedEntities.get(i).getTrip().size(); j++) {
                    // Only trips with trip type 1 and service type 1 in state InHand or Confirmed
                    // open the detail page, and only the first of them does.
                    if (taskUnfinishedEntities.get(i).getTrip().get(j).getTripType() == 1 && taskUnfinishedEntities.get(i).getTrip().get(j).getServiceType() == 1) {
                        if (taskFlag && (taskUnfinishedEntities.get(i).getTrip().get(j).getOrderStatus().equals("InHand") || taskUnfinishedEntities.get(i).getTrip().get(j).getOrderStatus().equals("Confirmed"))) {
                            intent.putExtra("Data", taskUnfinishedEntities.get(i).getTrip().get(j));
                            ArmsUtils.startActivity(intent);
                            taskFlag = false;
                        }
                    } else {
                        if (taskUnfinishedEntities.get(i).getTrip().get(j).getOrderStatus().equals("InHand")) {
                            pickFlag = true;
                        }
                    }
                }
            }
            // Example: with trips [(type 1, service 1, Confirmed), (type 2, service 1, InHand)],
            // the first opens the detail page and the second sets pickFlag, so the toast also
            // shows. With no trips at all, both flags keep their start values and the page opens
            // with servers_type 99.
            if (pickFlag) {
                ToastUtils.showToast(mApplication.getString(R.string.you_have_unfinished_orders));
            } else {
                if (taskFlag) {
                    // Reached when no matching trip was opened and no other trip is InHand. The
                    // page opens with servers_type 99 and no "Data" extra.
                    intent.putExtra("servers_type", 99);
                    ArmsUtils.startActivity(intent);

                }

            }

        }


    }

    /**
     * 接受订单
     */
    public void driverAcceptOrder(String poId) {
        // This replaces the location read in the constructor with the latest cached value.
        // Longitude is passed before latitude.
        aMapLocation = new Gson().fromJson(DataHelper.getInstance().getStringSF("amaplocation"), LatLng.class);
        mModel.driverAcceptOrder(poId, aMapLocation.longitude, aMapLocation.latitude)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> response) {
                        // On success the view's service type picks the detail page, which opens
                        // with the trip the server returned.
                        if (response.isSuccess()) {
                            Intent intent;
                            if (mRootView.getServiceType() == 1) {
                                intent = new Intent(mRootView.getActivity(), CarpoolDetailActivity.class);
                            } else {
                                intent = new Intent(mRootView.getActivity(), BaseSpecialBusinessActivity.class);
                            }
                            intent.putExtra("Data", response.getData());
                            mRootView.getActivity().startActivity(intent);
                        } else {
                            // On failure the view is told a dialog is up, and the server message
                            // is shown. When the dialog's consumer runs, the list reloads with the
                            // flag off.
                            mRootView.hasDialog(true);
                            DialogUtils.getInstance().hintCustomDialog(mRootView.getActivity(), response.getMessage(), mRootView.getActivity().getString(R.string.i_know), new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    //刷新列表
                                    getUnfinishedOrderListNew(false);
                                }
                            });
                        }
                    }
                });
    }


    /**
     * 获取未完成订单列表
     */
    public void getUnfinishedOrderListNew(final boolean pickUpJudgeFlag) {
        // Third list endpoint, used by the push-refresh event and after a failed accept. As in the
        // share fetch, an unsuccessful response or one without confirmed orders changes neither
        // the stored list nor the loading status.
        mModel.getUnfinishedOrderListNew()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<UnfinishedOrderResponse>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<UnfinishedOrderResponse> response) {
                        UnfinishedOrderResponse entity = response.getData();
                        List<TaskUnfinishedEntity> tripsListEntitys = null;
                        ArrayList<MultiItemEntity> res = new ArrayList<>();
                        //存起来
                        DataSecretHelper.getInstance().saveSecretDeviceData("caheData", "UnfinishedOrderList", response);
                        if (response.isSuccess()) {
                            //是否处于拼车状态
                            if (response.getData().getPendConfirmOrder() != null) {
                                Type tripsType = new TypeToken<List<TaskUnfinishedEntity>>() {
                                }.getType();
                                String tripsString = new Gson().toJson(response.getData().getPendConfirmOrder());
                                List<TaskUnfinishedEntity> tripsList = new Gson().fromJson(tripsString, tripsType);
                                mRootView.setHeaderData(tripsList);
                            }

                            if (response.getData() != null && entity.getConfirmOrders() != null) {

                                Type tripsType = new TypeToken<List<TaskUnfinishedEntity>>() {
                                }.getType();
                                String tripsString = new Gson().toJson(entity.getConfirmOrders());
                                tripsListEntitys = new Gson().fromJson(tripsString, tripsType);

                                for (int i = 0; i < tripsListEntitys.size(); i++) {
                                    for (int z = 0; z < tripsListEntitys.get(i).getTrip().size(); z++) {
                                        tripsListEntitys.get(i).setExpanded(false);
                                        tripsListEntitys.get(i).addSubItem(tripsListEntitys.get(i).getTrip().get(z));
                                    }
                                    res.add((MultiItemEntity) tripsListEntitys.get(i));
                                }
                                // Replaces the list that pickUpTaskJudge reads.
                                taskUnfinishedEntities = tripsListEntitys;
                                if (mRootView != null) {
                                    mRootView.setData(res);
                                    if (pickUpJudgeFlag) {
                                        pickUpTaskJudge();
                                    } else {
                                        if (taskUnfinishedEntities.size() <= 0 && (entity.getPendConfirmOrder() == null || entity.getPendConfirmOrder().size() <= 0)) {
                                            mRootView.setLoadingLayoutStatus(1);
                                        } else {
                                            mRootView.setLoadingLayoutStatus(0);
                                        }

                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        // On error the view gets status 3 with the analysed message.
                        if (mRootView != null) {
                            mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                        }
                    }
                });
    }

    /**
     * 根据订单页推送内容获取订单信息
     * @param orderId
     */
    public void getOrderDetail(String orderId,TransparentMessageEntity event) {
        // The detail page is chosen by the returned trip's service type, not the view's. An
        // unsuccessful response opens nothing.
        mModel.getOrderDetail(orderId)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> response) {
                        if(response.isSuccess()){
                            Intent intent;
                            if (response.getData().getServiceType() == 1) {
                                intent = new Intent(mRootView.getActivity(), CarpoolDetailActivity.class);
                            } else {
                                intent = new Intent(mRootView.getActivity(), BaseSpecialBusinessActivity.class);
                            }
                            intent.putExtra("Data", response.getData());
                            ArmsUtils.startActivity(intent);
                        }
                    }

                    // This override does not call super, so errors from this request skip
                    // RxErrorHandler and nothing is shown.
                    @Override
                    public void onError(@NonNull Throwable t) {

                    }
                });
    }
}
