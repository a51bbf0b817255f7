/*
 * Shows a star-rating summary: one total rating text and a counter for each star level from one to
 * five. Setup injects a StarPresenter bound to this activity as its contract view. initData then
 * asks the presenter to load the ratings, and the presenter writes the results back through
 * setTotalRate and setSvStar. The counters are ButterKnife-bound fields, so they must be bound
 * before those callbacks run.
 */
package com.brilelin.driver.ui.mypage.star;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.model.entity.response.RateDetailEntity;
import com.brilelin.driver.ui.widget.group.StarTextView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

public class StarActivity extends BaseWEActivity<StarPresenter> implements StarContract.View {



    @BindView(R.id.tv_total_rate)
    TextView mTvTotalRate;
    @BindView(R.id.sv_star_5)
    StarTextView mSvStar5;
    @BindView(R.id.sv_star_4)
    StarTextView mSvStar4;
    @BindView(R.id.sv_star_3)
    StarTextView mSvStar3;
    @BindView(R.id.sv_star_2)
    StarTextView mSvStar2;
    @BindView(R.id.sv_star_1)
    StarTextView mSvStar1;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the activity-scoped component with a StarModule holding this activity as the
        // view, then injects mPresenter; initData relies on this having run.
        DaggerStarComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .starModule(new StarModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.my_star));
        return R.layout.activity_star;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the only load for this screen; results arrive later through setTotalRate and
        // setSvStar.
        mPresenter.getStar();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each annotated field is looked up in the window's decor view, and a missing id throws.
        // The layout must therefore already be set when binding runs, which is why it follows
        // super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public void setSvStar(RateDetailEntity.Rates rates) {
        // Routes one rating bucket to its counter by star value and writes the count as text. For
        // example, rate 4 with count 12 sets mSvStar4 to "12". A rate outside 1 to 5 matches no
        // case and changes nothing.
        switch (rates.getRate()){
            case 1:
                mSvStar1.setNumber(""+rates.getCount());
                break;
            case 2:
                mSvStar2.setNumber(""+rates.getCount());
                break;
            case 3:
                mSvStar3.setNumber(""+rates.getCount());
                break;
            case 4:
                mSvStar4.setNumber(""+rates.getCount());
                break;
            case 5:
                mSvStar5.setNumber(""+rates.getCount());
                break;
        }
    }

    @Override
    public void setTotalRate(String totalRate) {
        mTvTotalRate.setText(totalRate);
    }
}
