/*
 * Shows a list of shared pickup orders handed over by the launching screen and lets the driver add
 * a scanned order to one of them or to a new trip. initData reads two extras: the scan result
 * string and a JSON list of PickupOrderShareEntity. It decodes the list with Gson and binds it to
 * a RecyclerView through AddTaskAdapter. A row tap and the create-new-trip text both call the
 * presenter's createNewTrip with the same scan result; a row passes that row's POID, and the text
 * passes an empty string.
 */
package com.brilelin.driver.ui.task.addTask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.model.entity.PickupOrderShareEntity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.List;

public class AddTaskActivity extends BaseWEActivity<AddTaskPresenter> implements AddTaskContract.View {

    private RecyclerView rcv_task_list;
    private TextView tv_create_new_trip;
    /**
     * Decoded from the INTENT_ENTITY_LIST extra; rows index into it by adapter position, so it
     * must stay the same list the adapter holds.
     */
    private List<PickupOrderShareEntity> entities;
    /**
     * Scan result from the INTENT_SCAN_RESULT extra, sent as the order number on every
     * createNewTrip call.
     */
    private String result;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with this activity as the View that the module hands to the
        // presenter, then fills mPresenter.
        DaggerAddTaskComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .addTaskModule(new AddTaskModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle("添加行程");
        return R.layout.activity_add_task;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        result = getIntent().getExtras().getString("INTENT_SCAN_RESULT");
        Log.e("123456", "initData: " + result);
        String resultEntity = getIntent().getExtras().getString("INTENT_ENTITY_LIST");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // PickupOrderShareEntity objects rather than maps.
        entities = gson.fromJson(resultEntity, new TypeToken<List<PickupOrderShareEntity>>() {
        }.getType());

        rcv_task_list = (RecyclerView) findViewById(R.id.rcv_task_list);
        tv_create_new_trip = (TextView) findViewById(R.id.tv_create_new_trip);
        AddTaskAdapter addTaskAdapter = new AddTaskAdapter(this, entities, new AddTaskAdapter.ItemClick() {
            @Override
            public void click(int position) {
                // The position comes from the adapter's getAdapterPosition, and that entity's POID
                // picks the existing trip to join.
                mPresenter.createNewTrip(result, entities.get(position).getPOID());
            }
        });
        rcv_task_list.setLayoutManager(new LinearLayoutManager(this));
        rcv_task_list.setAdapter(addTaskAdapter);

        //点击新建行程
        tv_create_new_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty POID makes the presenter take the POID from the server's reply when it
                // opens the detail screen.
                mPresenter.createNewTrip(result, "");
            }
        });
    }


    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        // Called by the presenter after a successful add.
        finish();
    }

    @Override
    public Activity getView() {
        // The presenter uses this as the Context for the carpool detail Intent.
        return this;
    }
}
