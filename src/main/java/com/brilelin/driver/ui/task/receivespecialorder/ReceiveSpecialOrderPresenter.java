/*
 * Drives the special-car order screen: it fetches paged order lists from the model, marks orders
 * whose booking IDs were not seen before, and passes the results to the view. It also loads a
 * trip's detail and sends an order acceptance with the driver's position. Seen booking IDs are
 * kept as a JSON string list under the "special_order" preference key. That list is read in the
 * constructor and rewritten after each non-empty page, so a later refresh compares against IDs
 * saved by earlier fetches. The page counter moves on only when a full page of 20 arrives, and
 * callers read it through getPage for the next request.
 */
package com.brilelin.driver.ui.task.receivespecialorder;

import android.app.Application;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.NetErrorUtils;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.request.SpecialCarOrderRequest;
import com.brilelin.driver.model.entity.response.ConfirmSpecialOrderResponse;
import com.brilelin.driver.model.entity.response.DataList;
import com.brilelin.driver.model.entity.response.SpecialCarOrderResponse;
import com.brilelin.driver.model.entity.response.Trips;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

@ActivityScope
public class ReceiveSpecialOrderPresenter extends BasePresenter<ReceiveSpecialOrderContract.Model, ReceiveSpecialOrderContract.View> {
    private RxErrorHandler mErrorHandler;
    private AppManager mAppManager;
    private Application mApplication;
    private ImageLoader mImageLoader;

    /**
     * Next page index to request. It becomes one more than the last requested page whenever that
     * page returned at least 20 items, and is otherwise left unchanged.
     */
    private int page = 1;
    /**
     * Copy of the stored booking IDs, read during a refresh before this response's IDs are merged
     * in.
     */
    private ArrayList<String> oldData;
    private Gson gson;
    ArrayList<String> oldId = new ArrayList<>();            //用于保存旧订单id列表

    @Inject
    public ReceiveSpecialOrderPresenter(ReceiveSpecialOrderContract.Model model, ReceiveSpecialOrderContract.View rootView
            , RxErrorHandler handler, Application application
            , ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
        // If nothing parseable is stored, fromJson can yield null, so the list falls back to empty
        // below and later contains/add calls have a list to work on.
        gson = new Gson();
        //读取存入本地的订单id
        oldId = gson.fromJson(DataHelper.getInstance().getStringSF("special_order"), new TypeToken<ArrayList<String>>() {
        }.getType());
        if (oldId == null) {
            oldId = new ArrayList<>();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Loads one booking's trip detail and, on a successful response, hands the trip to the view to
     * open the task screen. Unsuccessful responses are dropped without notice, while errors go to
     * the shared error handler.
     */
    public void getOrderDetail(String OrderNumber) {
        mModel.getGrobBookingDetail(OrderNumber)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<Trips> orderInfoResponse) {
                        if (orderInfoResponse.isSuccess()) {
                            mRootView.toTaskActivity(orderInfoResponse.getData());
                        }
                    }
                });

    }


    /**
     * Returns the page index to request next, as advanced by getSpecialOrder.
     */
    public int getPage() {
        return page;
    }


    /**
     * Sends the accept request with longitude before latitude, in the model method's argument
     * order. On success the loading indicator is hidden and the view shows a confirm dialog with
     * the whole response; otherwise a toast reports that grabbing the order failed.
     */
    public void acceptSpecialOrder(String preKey, LatLng latLng) {
        mModel.acceptOrder(preKey, latLng.longitude, latLng.latitude)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<ConfirmSpecialOrderResponse>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<ConfirmSpecialOrderResponse> order) {
                        if (order.isSuccess()) {
                            if (mRootView != null) {
                                mRootView.hideLoading();
                            }
                            mRootView.showDialogConfirm(order);
                        } else {
                            ToastUtils.showToast("抢单失败");
                        }
                    }
                });
    }

    /**
     * Requests one page of orders: page 1 replaces the list and later pages append. A freshFlag of
     * "refresh" marks unseen orders as new and moves them to the top. The page argument shadows
     * the field, which is updated only inside onNext.
     */
    public void getSpecialOrder(SpecialCarOrderRequest request, int page, boolean isShowLoading, String freshFlag) {
        Observable<BaseData<SpecialCarOrderResponse>> booking;
        request.setPageIndex(page);
        // The first subscribeOn puts the network call on the IO scheduler, while the second,
        // placed after doOnSubscribe, makes the loading indicator show on the main thread.
        // doAfterTerminate hides it on success or error, and the lifecycle binding ties the stream
        // to the view.
        booking = mModel.getSpecialCarOrder(request)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (isShowLoading && mRootView != null)
                        mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null)
                        mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView));
        //执行
        booking.subscribe(new ErrorHandleSubscriber<BaseData<SpecialCarOrderResponse>>(mErrorHandler) {
            @Override
            public void onNext(BaseData<SpecialCarOrderResponse> specialCarOrderResponse) {
                if (specialCarOrderResponse.isSuccess() && mRootView != null) {
                    List<DataList.Items> data = specialCarOrderResponse.getData().List.getItems();
                    if (data != null && data.size() > 0) {
                        mRootView.hideLoading();
                        //刷新模式下与本地保存的旧id进行对比，确定新内容
                        if (freshFlag.equals("refresh")) {
                            if (DataHelper.getInstance().getStringSF("special_order") != null) {
                                oldData = gson.fromJson(DataHelper.getInstance().getStringSF("special_order"), new TypeToken<ArrayList<String>>() {
                                }.getType());
                                // Example: stored IDs [A, B] and incoming [A, C, B] become [C, A,
                                // B], with C flagged as new.
                                Sort(oldData, data);
                            }
                        }
                        mRootView.setLoadingLayoutStatus(0);
                        if (page == 1) {
                            mRootView.setData(data);
                            mRootView.setOrderSum(specialCarOrderResponse.getData());
                        } else {
                            mRootView.addData(data);
                            mRootView.setOrderSum(specialCarOrderResponse.getData());
                        }
                        // Fewer than 20 items means the last page. With 12 items, load-more ends
                        // and the page field stays put; with 20 items after requesting page 3, the
                        // field becomes 4.
                        if (specialCarOrderResponse.getData().List.getItems().size() < 20) {
                            mRootView.setLoadMoreEnd(false);
                        } else {
                            ReceiveSpecialOrderPresenter.this.page = page + 1;
                            mRootView.setMoreComplete();
                        }
                        int len = data.size();
                        // New IDs are appended without duplicates, and the whole list is written
                        // back to preferences after each item, so the stored list only grows
                        // across fetches.
                        for (int i = 0; i < len; i++) {
                            //保存新订单id进入旧id列表
                            if (!oldId.contains(data.get(i).getBookingID())) {
                                oldId.add(data.get(i).getBookingID());
                            }
                            //保存旧id列表重新写入本地
                            String json = gson.toJson(oldId);
                            DataHelper.getInstance().SetStringSF("special_order", json);
                        }
                    } else {
                        // An empty first page shows the empty-layout state (status 1) along with
                        // the totals; an empty later page ends load-more and shows the server's
                        // message.
                        if (page == 1) {
                            mRootView.setLoadingLayoutStatus(1);
                            mRootView.setOrderSum(specialCarOrderResponse.getData());
                        } else {
                            mRootView.setLoadMoreEnd(false);
                            mRootView.showMessage(specialCarOrderResponse.getMessage());
                            mRootView.setLoadingLayoutStatus(0);
                        }
                    }
                    //通过EventBus发送当前时间
                    EventBus.getDefault().post(specialCarOrderResponse.getData().CurrentTime, "special_num");
                } else {
                    // An unsuccessful response only completes the load-more state and leaves the
                    // list as it is.
                    mRootView.setMoreComplete();
                }
            }

            @Override
            public void onError(Throwable t) {
                // After the base handler reports the error, load-more is stopped and the layout
                // switches to the error state (status 3), with a message from NetErrorUtils'
                // analysis of the throwable.
                super.onError(t);
                if (mRootView != null) {
                    mRootView.setLoadMoreEnd(false);
                    mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                }
            }
        });

    }

    //将新增订单和旧的订单比对，排序并分类
    private void Sort(ArrayList<String> oldData, List<DataList.Items> newData) {
        // Items missing from the stored copy get sortType 1 and the new flag; seen ones get 2.
        // When the stored copy is null, items keep their previous sortType and the sort still
        // runs.
        if (oldData != null && newData != null && newData.size() > 0) {
            for (DataList.Items item : newData) {
                String id = item.getBookingID();
                if (!oldData.contains(id)) {
                    item.setNew(true);
                    item.setSortType(1);

                } else {
                    item.setNew(false);
                    item.setSortType(2);
                }
            }
        }
        // Collections.sort is stable, so the server's order is kept within each group.
        Collections.sort(newData, new CompareToSortType());
    }

    public class CompareToSortType implements Comparator<DataList.Items> {
        @Override
        public int compare(DataList.Items lhs, DataList.Items rhs) {
            // Orders by sortType in ascending order, so type 1 (new) comes before type 2 (seen).
            int num = (Integer.valueOf(lhs.getSortType())).compareTo(Integer.valueOf(rhs.getSortType()));
            return num;
        }

    }


}
