/*
 * Collects a trip booking form: a flight and an address that arrive on the EventBus tags "flight"
 * and "airport_go", a phone number, and one to six passenger ID rows. The ID rows are backed by a
 * fixed list of six IdInfoRequest entries. The seat count decides how many rows are inflated into
 * mLlCertificationOn, and setAirportData and the row listeners keep each row's text, status (0
 * normal, 1 verified, 2 failed) and style in step. An ID can be typed or scanned: getPhoto records
 * the row in scanSign and opens the camera, then onActivityResult compresses the photo and hands
 * it to the presenter, which sends the number back through setReadIdCard. The presenter validates
 * passengers and reports the result through setSeatNum, picks the submit button background and
 * submits the trip.
 */
package com.brilelin.driver.ui.task.addpassengers.addpassengers;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.CommonUtil;
import com.brilelin.driver.model.entity.HistoryPoiInfo;
import com.brilelin.driver.model.entity.response.FlightDataNew;
import com.brilelin.driver.model.entity.response.IdInfoRequest;
import com.brilelin.driver.model.entity.response.PassengersRequest;
import com.brilelin.driver.ui.task.addpassengers.address.AddressActivity;
import com.brilelin.driver.ui.task.addpassengers.travelfloat.TravelFloatActivity;
import com.brilelin.driver.ui.widget.AlertDialog;
import com.brilelin.driver.ui.widget.NumDialog;
import com.brilelin.driver.ui.widget.TimePicker.MyTimePickerView;
import com.brilelin.driver.ui.widget.group.ImageEditImageView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the presenter's view, the seat dialog's callback and the click handler for the bound
 * header views and the submit button.
 */
public class AddPassengersActivity extends BaseWEActivity<AddPassengersPresenter> implements AddPassengersContract.View, NumDialog.CallBackItem,View.OnClickListener {
    @BindView(R.id.iev_flight)
    ImageEditImageView mIevFlight;
    @BindView(R.id.iev_seat)
    ImageEditImageView mIevSeat;
    @BindView(R.id.iev_address)
    ImageEditImageView mIevAddress;
    @BindView(R.id.iev_phone)
    ImageEditImageView mIevPhone;
    @BindView(R.id.ll_certification_on)
    LinearLayout mLlCertificationOn;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    /**
     * Holds six entries after initEmptyData, one per possible seat. Only the first seatNum are
     * shown; index i matches the i-th child row of mLlCertificationOn.
     */
    private List<IdInfoRequest> mAirportRequests;
    /**
     * Last flight received on the "flight" event; null until one arrives, and passed to the
     * presenter as is.
     */
    private FlightDataNew mFlight;
    private NumDialog mNumDialog;
    /**
     * Shown row count, from 1 to 6. The presenter reads it through getSeatNum, and setSeatNum
     * reuses it to rebuild the rows.
     */
    private int seatNum = 1;//座椅数量
    /**
     * Camera output target set by getPhoto; deleted after compression in onActivityResult.
     */
    private File tempFile;
    /**
     * Index of the row whose scan button was tapped last, so setReadIdCard writes the recognized
     * number into the matching entry and row.
     */
    private int scanSign;//扫描标志

    //年月日时间选择器
    private MyTimePickerView pvTime;

    /**
     * Address from the "airport_go" event; null until one arrives, and handed to the presenter
     * that way on submit.
     */
    private HistoryPoiInfo info = null;

    /**
     * "POID" extra of the launching intent, passed unchanged to getTripsListNew; null if the
     * intent lacks it.
     */
    private String poid;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger graph with this activity as the view, which is how mPresenter gets
        // injected.
        DaggerAddPassengersComponent.builder()
                .appComponent(appComponent)
                .addPassengersModule(new AddPassengersModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.add_passenger));
        return R.layout.activity_add_passengers;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        //软键盘 输入框就不会编写布局冲突了
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        poid = getIntent().getStringExtra("POID");
        //座位栏功能按钮监听
        mIevSeat.setFunctionClickListener((view) -> {
            //校验乘机人证件信息
            if (mPresenter.passengerJudge(mFlight, mAirportRequests)) {
                mPresenter.passengersVerification(mFlight, mAirportRequests);
            }

        });


        // The dialog lists the six labels from getNumsData; a pick arrives in numDialogGetItem as
        // a 0-based position.
        mNumDialog = new NumDialog(this, getNumsData(), this, 12);
        // initEmptyData must come before setSeat, which reads entries from mAirportRequests;
        // setSeat(1) opens the form with one ID row.
        initEmptyData();
        setSeat(1);

        pvTime = new MyTimePickerView(this, MyTimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTitle(getResources().getString(R.string.take_off_date));
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener((date) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
        });

        // Below API 29 all three permissions are requested up front unless hasPermission reports
        // them granted; from API 29 nothing is asked here, and the scan button asks when tapped.
        if (Build.VERSION.SDK_INT < 29&&!AndPermission.hasPermission(IronAirApplication.getInstance(), Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale((requestCode, rationale) -> {
                        AndPermission.rationaleDialog(AddPassengersActivity.this, rationale).show();
                    })
                    .start();
        }

        //手机号变化时刷新提交按钮状态
        mIevPhone.getEditTextView().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                mPresenter.submitShowControl();
            }
        });


    }

    @Override
    public void showLoading() {
        super.showProgressDialog();
    }

    @Override
    public void hideLoading() {
        super.dismissProgressDialog();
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


    /**
     * 选择座椅数量
     *
     * @param position
     */
    @Override
    public void numDialogGetItem(int position, int type) {
        // position is the 0-based dialog index. Picking the third option (position 2) gives
        // seatNum 3, resets entries 3 to 5 and builds three rows.
        mIevSeat.setText("需要" + (position + 1) + "个座位");
        seatNum = position + 1;

        clearMoreData(position);

        List<IdInfoRequest> list = new ArrayList<IdInfoRequest>();

        for (int i = 0; i < position; i++) {
            list.add(mAirportRequests.get(i));
        }
        //动态创建添加乘机人
        addLinearLayout(position + 1);
        mNumDialog.dismiss();
    }

    @Override
    public void setSeatNum(List<PassengersRequest> list) {

        boolean flag = false;//已在本平台订过航班
        StringBuilder prompt = new StringBuilder();

        // First pass matches IDs ignoring letter case and sets the status from validity alone: 1
        // if valid, 2 if not.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < mAirportRequests.size(); j++) {
                if (list.get(i).getIDCardNo() != null && list.get(i).getIDCardNo().equalsIgnoreCase(mAirportRequests.get(j).getIdCard())) {
                    if (list.get(i).isValid()) {//证件号无误
                        mAirportRequests.get(j).setStatus(1);
                    } else {
                        mAirportRequests.get(j).setStatus(2);//证件号有误
                    }
                }
            }
        }

        // Second pass uses case-sensitive equals and also checks bookings. Valid and unbooked
        // gives 1; valid but booked gives 2 and adds the ID to the prompt; invalid gives 2. An ID
        // that matched above only by ignoring case keeps its first-pass status.
        if (list != null && list.size() > 0) {
            for (int i = 0; i <list.size() ; i++) {
                for (int j = 0; j <mAirportRequests.size() ; j++) {

                    if (list.get(i).getIDCardNo()!=null&&list.get(i).getIDCardNo().equals(mAirportRequests.get(j).getIdCard())) {
                        if (list.get(i).isValid() && !list.get(i).isHasBooked()) {
                            mAirportRequests.get(j).setStatus(1);
                        }
                        else if (list.get(i).isValid() && list.get(i).isHasBooked()) {
                            mAirportRequests.get(j).setStatus(2);
                            flag=true;

                            prompt.append(list.get(i).getIDCardNo()).append(",");

                        }
                        else {
                            //证件号有误
                            mAirportRequests.get(j).setStatus(2);
                        }
                    }
                }
            }

            if (flag) {
                // Drops the trailing comma: booked IDs A and B build "A,B," and show "A,B".
                showDialog(prompt.toString().substring(0, prompt.length() - 1));
            }
        }

        // Rebuilds the shown rows so each row's style reflects the statuses just set.
        setSeat(seatNum);
    }

    @Override
    public int getSeatNum() {
        return seatNum;
    }

    @Override
    public void setReadIdCard(String idCard) {
        // The model is written first. The setText below then fires that row's watcher, which
        // stores the same value again. This needs the row at scanSign to still be shown.
        mAirportRequests.get(scanSign).setIdCard(idCard);

        EditText mEdtContent = (EditText) mLlCertificationOn.getChildAt(scanSign).findViewById(R.id.edt_content);
        mEdtContent.setText(idCard);

    }

    @Override
    public List<IdInfoRequest> getListAirportRequests() {
        // Returns the live list, so the presenter works on the same entries the rows read and
        // write.
        return this.mAirportRequests;
    }

    @Override
    public String getIevFlight() {
        return mIevFlight.getText().toString();
    }


    @Override
    public String getIevAddress() {
        return mIevAddress.getText().toString();
    }

    @Override
    public String getIevPhone() {

        return mIevPhone.getEditText().toString();
    }

    @Override
    public void showTvSubmitBackground(int backgroundId) {
        mTvSubmit.setBackgroundResource(backgroundId);
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    /**
     * 显示Dialog
     *
     * @param msg
     */
    public void showDialog(String msg) {


        // The message is the booked IDs followed by a string resource; the single button's handler
        // does nothing of its own.
        AlertDialog dialog = new AlertDialog(this);
        dialog.builder()
                .setTitle("温馨提示")
                .setMsg(msg + getString(R.string.already_flight_booking))
                .setOneButton("确定", v -> {

                })
                .show();
    }


    /**
     * Holds the four views of one inflated ID row, so the style methods and setlistener can reach
     * them.
     */
    public class MyAirportHolder {
        public ImageView mIvLogo;//logo

        public EditText mEdtContent;//内容

        public ImageView mIvStatus;//状态

        public ImageView mIwDelete;//删除

    }

    @OnClick({R.id.iev_flight, R.id.iev_seat, R.id.iev_address, R.id.tv_submit,R.id.iev_phone})
    @Override
    public void onClick(View view) {
        // iev_phone is bound here but has no case, so tapping it does nothing in this switch.
        switch (view.getId()) {

            case R.id.iev_flight:
                ArmsUtils.startActivity(TravelFloatActivity.class);
                break;


            case R.id.iev_seat:
                mNumDialog.show();
                break;

            case R.id.iev_address:
                ArmsUtils.startActivity(AddressActivity.class);
                break;


            case R.id.tv_submit:

                // Submission goes ahead only if tripsListJudge accepts the address and phone; poid
                // and the current flight are sent with them.
                if (mPresenter.tripsListJudge(getAddress(), getPhone())) {
                    mPresenter.getTripsListNew(poid, mFlight, getAddress(), getPhone());
                }
                break;

        }
    }

    @Subscriber(tag = "airport_go")
    public void getAddress(HistoryPoiInfo info) {
        this.info = info;
        mIevAddress.setText(info.name);
        mPresenter.submitShowControl();
    }


    @Subscriber(tag = "flight")
    public void getFlightInfo(FlightDataNew flight) {
        // Both branches store the new flight and show its number, so a changed flight and a first
        // or repeated one end in the same state.
        if (mFlight != null && !TextUtils.isEmpty(mFlight.getFlightNo()) && !mFlight.getFlightNo().equals(flight.getFlightNo())) {

            mFlight = flight;

            mIevFlight.setText(flight.getFlightNo());

        } else {
            mFlight = flight;
            mIevFlight.setText(flight.getFlightNo());
        }
        mPresenter.submitShowControl();
    }


    /**
     * Six labels, from "1个座位" to "6个座位", one per entry of mAirportRequests; a label's dialog index
     * is its number minus one.
     */
    public List<String> getNumsData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list.add(i + 1 + "个座位");
        }
        return list;
    }

    /**
     * 动态创建乘机人证件输入行
     *
     * @param num
     */
    public void addLinearLayout(int num) {
        // Old rows are removed first so rows are never doubled. num must not exceed 6, because
        // each row reads mAirportRequests.get(i).
        mLlCertificationOn.removeAllViews();
        for (int i = 0; i < num; i++) {
            MyAirportHolder holder = new MyAirportHolder();
            View view = LayoutInflater.from(this).inflate(R.layout.include_image_edit_image, null, false);
            holder.mIvLogo = (ImageView) view.findViewById(R.id.iv_logo);
            holder.mIvStatus = (ImageView) view.findViewById(R.id.iv_function);
            holder.mEdtContent = (EditText) view.findViewById(R.id.edt_content);
            holder.mIwDelete = (ImageView) view.findViewById(R.id.iw_delete);

            // The text is set before setlistener attaches the watcher, so filling the row does not
            // write back into the entry.
            setAirportData(holder, mAirportRequests.get(i));
            setlistener(holder, i);

            mLlCertificationOn.addView(view);
        }
    }

    public void clearData() {
        // Goes back to one row; setSeat(1) resets entries from index 2 on.
        setSeat(1);
    }

    public void setSeat(int position) {
        mIevSeat.setText("需要" + position + "个座位");
        // Resets entries from index position+1 to 5 and leaves entries 0 to position as they are.
        // For example, setSeat(2) resets 3 to 5, keeps 0 to 2 and shows rows 0 and 1.
        clearMoreData(position);

        List<IdInfoRequest> list = new ArrayList<IdInfoRequest>();
        for (int i = 0; i < position; i++) {
            list.add(mAirportRequests.get(i));
        }

        addLinearLayout(position);
    }


    /**
     * 正常模式
     *
     * @param holder
     */
    public void setNomal(MyAirportHolder holder) {
        // Status 0 style: editable, scan icon shown, delete hidden.
        holder.mIvLogo.setImageResource(R.mipmap.ic_id_number);
        holder.mIvStatus.setVisibility(View.VISIBLE);
        holder.mIvStatus.setImageResource(R.mipmap.ic_sweep_code_red);
        holder.mIwDelete.setVisibility(View.GONE);
        holder.mEdtContent.setEnabled(true);
    }

    /**
     * 认证成功样式
     *
     * @param holder
     */
    public void setSuccess(MyAirportHolder holder) {
        // Status 1 style: the number is read-only, and the delete icon is the only way to clear
        // it; the scan icon is hidden.
        holder.mIvLogo.setImageResource(R.mipmap.ic_authentication_successful);
        holder.mIvStatus.setVisibility(View.GONE);
        holder.mIwDelete.setImageResource(R.mipmap.ic_delete);
        holder.mIwDelete.setVisibility(View.VISIBLE);
        holder.mEdtContent.setEnabled(false);

    }

    public void setFailure(MyAirportHolder holder) {
        // Status 2 style: editable again with the scan icon shown, so the user can correct or
        // rescan the number.
        holder.mIvLogo.setImageResource(R.mipmap.ic_authentication_failed);
        holder.mIvStatus.setImageResource(R.mipmap.ic_sweep_code_red);
        holder.mIwDelete.setVisibility(View.GONE);
        holder.mIvStatus.setVisibility(View.VISIBLE);
        holder.mEdtContent.setEnabled(true);

    }

    /**
     * 摄像头拍照数据回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one getPhoto uses. A cancelled capture skips this block, so
        // tempFile is not deleted.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            try {
                Luban.compress(this, tempFile)
                        .putGear(3) // 设定压缩档次
                        .setMaxSize(1024) // 限制图片大小
                        .launch(new OnCompressListener() { // 设置回调
                            @Override
                            public void onStart() {
                                // The progress dialog opens when compression starts.
                                showProgressDialog("识别中");
                            }

                            @Override
                            public void onSuccess(File file) {
                                try {
                                    // Recognition runs only when deleting the original photo
                                    // succeeds; if delete returns false, the compressed file is
                                    // not sent.
                                    if (tempFile.delete()) {
                                        //保证身份证拍照后删除
                                        mPresenter.certificateJUHE(file);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Failures are printed and reported through MobclickAgent
                                    // rather than thrown.
                                    MobclickAgent.reportError(IronAirApplication.getInstance(), e);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a compression error the progress dialog closes and the
                                // original photo is deleted; nothing is sent for recognition.
                                dismissProgressDialog();
                                tempFile.delete();
                            }
                        });


            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(IronAirApplication.getInstance(), e);
            }


        }
    }

    /**
     * 设置监听事件
     **/
    public void setlistener(MyAirportHolder holder, int position) {

        // Resets the row to an empty status-0 entry with normal style, and tells the presenter to
        // drop its cached passenger at the same index.
        holder.mIwDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mEdtContent.setText("");

                mAirportRequests.get(position).setStatus(0);
                mAirportRequests.get(position).setIdCard("");
                setNomal(holder);

                //清空缓存
                mPresenter.clearPassenger(position);
            }
        });

        // With all three permissions granted the camera opens for this row. Otherwise permissions
        // are only requested and getPhoto is not called, so the user taps again after granting.
        holder.mIvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (AndPermission.hasPermission(IronAirApplication.getInstance(), Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // 有权限
                        getPhoto(position);
                    } else {
                        // Below API 29 each permission gets its own request; from API 29 all three
                        // go in a single request.
                        if (Build.VERSION.SDK_INT < 29) {//无权限
                            AndPermission.with(AddPassengersActivity.this)
                                    .requestCode(100)
                                    .permission(Manifest.permission.CAMERA)
                                    .rationale((requestCode, rationale) -> {
                                        AndPermission.rationaleDialog(AddPassengersActivity.this, rationale).show();
                                    })
                                    .start();

                            AndPermission.with(AddPassengersActivity.this)
                                    .requestCode(100)
                                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .rationale((requestCode, rationale) -> {
                                        AndPermission.rationaleDialog(AddPassengersActivity.this, rationale).show();
                                    })
                                    .start();

                            AndPermission.with(AddPassengersActivity.this)
                                    .requestCode(100)
                                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .rationale((requestCode, rationale) -> {
                                        AndPermission.rationaleDialog(AddPassengersActivity.this, rationale).show();
                                    })
                                    .start();

                        } else {
                            AndPermission.with(AddPassengersActivity.this)
                                    .requestCode(100)
                                    .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .rationale((requestCode, rationale) -> {
                                        AndPermission.rationaleDialog(AddPassengersActivity.this, rationale).show();
                                    })
                                    .start();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Keeps the entry's idCard in step with every edit of this row, including text set by
        // setReadIdCard or the delete button.
        holder.mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mAirportRequests.get(position).setIdCard(editable.toString());
            }
        });
    }


    /**
     * 拍照
     *
     * @throws Exception
     */
    final void getPhoto(int position) throws Exception {

        // Each capture gets a new file, named by the current time in milliseconds, under the
        // id_phone_cach folder of external storage.
        tempFile = new File(CommonUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath()
                + "/id_phone_cach"), System.currentTimeMillis() + ".png");
        // Records the row so the later recognition result lands in it.
        this.scanSign = position;

        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

        Uri mUri;
        //如果是7.0
        if (Build.VERSION.SDK_INT >= 24) {
            mUri = FileProvider.getUriForFile(this, "com.brilelin.driver.fileProvider", tempFile);
        } else {
            mUri = Uri.fromFile(tempFile);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);

        // Request code 1 is what onActivityResult checks for.
        startActivityForResult(intent, 1);


    }


    /**
     * 根据数据适配View
     *
     * @param holder
     */
    public void setAirportData(MyAirportHolder holder, IdInfoRequest mAirportRequest) {

        //根据内容判断选择状态
        holder.mEdtContent.setVisibility(View.VISIBLE);
        holder.mEdtContent.setText(mAirportRequest.getIdCard());
        holder.mEdtContent.setHint(getString(R.string.add_passenger_id_hint));


        /**
         * 根据状态来设置View展示样式
         */
        if (mAirportRequest.getStatus() == 1) {
            setSuccess(holder);
        } else if (mAirportRequest.getStatus() == 2) {
            setFailure(holder);
        } else {
            setNomal(holder);
        }
    }

    public void clearMoreData(int position) {
        // Resets the entries after index position; at position 5 or more the loop does nothing.
        // The bound 6 matches the list size from initEmptyData.
        for (int i = position + 1; i < 6; i++) {
            mAirportRequests.get(i).setIdCard("");
            mAirportRequests.get(i).setStatus(0);
        }
    }

    public void initEmptyData() {
        mAirportRequests = new ArrayList<IdInfoRequest>();
        // Creates all six entries at once, so later seat changes only show or reset entries and
        // never add or remove them.
        for (int i = 0; i < 6; i++) {

            IdInfoRequest mAirportRequest = new IdInfoRequest();
            mAirportRequest.setStatus(0);

            mAirportRequests.add(mAirportRequest);
        }
    }


    public String getPhone() {
        // Raw phone text, handed to the presenter on submit.
        return mIevPhone.getEditText();
    }

    public HistoryPoiInfo getAddress() {
        // Null until an "airport_go" event arrives.
        return info;
    }
}
