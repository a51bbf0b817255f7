/*
 * Lets the driver type an order number and add that order's passengers. initData reads the JSON
 * entity list, the JUMP_FROM marker and POID from the launching intent. The confirm button either
 * books the number into the given POID or asks the presenter for the trip type, which comes back
 * through toDetail. toDetail then books, or forwards the number and entity list to
 * AddTaskActivity. The presenter reads getJumpFrom and getView to choose where to go after a
 * successful booking.
 */
package com.brilelin.driver.ui.task.addpassengers.orderinput;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.model.entity.PickupOrderShareEntity;
import com.brilelin.driver.ui.task.addTask.AddTaskActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.List;

/**
 * 功能描述：手动输入
 */

public class OrderInputActivity extends BaseWEActivity<OrderInputPresenter> implements OrderInputContract.View {
    private String result;
    /**
     * Entities parsed from the INTENT_ENTITY_LIST extra; when the list is non-empty, toDetail
     * hands it on to AddTaskActivity instead of booking here.
     */
    private List<PickupOrderShareEntity> entities;
    /**
     * Marker of the calling screen, 0 when the extra is absent; 1 or 2 together with a POID make
     * the confirm button book straight into that POID.
     */
    private int jump_from = 0;
    /**
     * getStringExtra returns null when POID is absent and replaces this empty default, so the
     * checks use TextUtils.isEmpty, which treats null and empty alike.
     */
    private String POID = "";

    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.et_numeral)
    EditText mEtNumeral;
    @BindView(R.id.tv_determine_cancel)
    TextView mTvDetermineCancel;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Wires this activity in as the module's view and injects mPresenter, which onClick and
        // toDetail depend on.
        DaggerOrderInputComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .orderInputModule(new OrderInputModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.order_id));

        return R.layout.activity_order_input; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The launcher must pass extras, because getExtras returns null otherwise and the next
        // line would throw.
        Bundle bundle = getIntent().getExtras();
        String result = bundle.getString("INTENT_ENTITY_LIST");
        entities = new Gson().fromJson(result,
                new TypeToken<List<PickupOrderShareEntity>>() {
                }.getType());
        jump_from = getIntent().getIntExtra("JUMP_FROM", 0);
        POID = getIntent().getStringExtra("POID");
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
        finish();
    }


    @OnClick(R.id.tv_determine_cancel)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_determine_cancel:
                // An empty entry only shows a toast and sends no request.
                if(TextUtils.isEmpty(mEtNumeral.getText().toString())){
                    ToastUtils.showToast(R.string.input_order);
                }else{
                    // Callers 2 and 1 that supply a POID both book the typed number into that POID
                    // and skip the trip type lookup.
                    if(jump_from == 2 && !TextUtils.isEmpty(POID)){
                        mPresenter.driverDddBookingByScan(mEtNumeral.getText().toString(), POID);
                    }else{
                        if(jump_from == 1 && !TextUtils.isEmpty(POID)){
                            mPresenter.driverDddBookingByScan(mEtNumeral.getText().toString(), POID);
                        }else{
                            // Every other case asks for the trip type first; the answer arrives in
                            // toDetail.
                            mPresenter.getOrderTripType(mEtNumeral.getText().toString());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void toDetail(double tripType) {
        // tripType is the server's ServiceType as a double; 3.0 books immediately with a null
        // POID.
        if(tripType == 3){
            mPresenter.driverDddBookingByScan(mEtNumeral.getText().toString(), null);
        } else {
            // Other types are forwarded when the caller supplied entities; finish removes this
            // screen from the back stack.
            if (entities != null && entities.size() > 0) {
                Intent intent = new Intent(this, AddTaskActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_SCAN_RESULT", mEtNumeral.getText().toString());
                Gson gson = new Gson();
                String json = gson.toJson(entities);
                bundle.putString("INTENT_ENTITY_LIST", json);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            } else {
                // With no entities, the booking uses an empty-string POID, unlike the null passed
                // for type 3.
                mPresenter.driverDddBookingByScan(mEtNumeral.getText().toString(), "");
            }
        }
    }

    @Override
    public Activity getView() {
        return this;
    }

    @Override
    public int getJumpFrom() {
        return jump_from;
    }
}
