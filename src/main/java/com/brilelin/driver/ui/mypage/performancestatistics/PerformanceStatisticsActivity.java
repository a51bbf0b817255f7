/*
 * Shows the performance statistics screen. The title and the single order fragment are chosen from
 * the cached login data's service type: 2 selects the special-car fragment and any other value
 * selects the share-car fragment. Two tabs are always built, but the pager holds only that one
 * fragment, so switching tabs never changes the page. Instead, the tab position becomes a trip
 * type of 1 or 2, which is pushed into the fragment at pager position 0. initData and the tab
 * listener rely on serviceType having been stored by initView.
 */
package com.brilelin.driver.ui.mypage.performancestatistics;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.model.entity.TabEntity;
import com.brilelin.driver.ui.mypage.performancestatistics.sharecarorder.ShareCarOrderFragment;
import com.brilelin.driver.ui.mypage.performancestatistics.specialcarorder.SpecialCarOrderFragment;
import com.brilelin.driver.ui.widget.UnScrollViewPager;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;

/**
 * 绩效统计
 */
@Deprecated
public class PerformanceStatisticsActivity extends BaseWEActivity {
    @BindView(R.id.toolbar_tool)
    Toolbar mToolbarTool;
    @BindView(R.id.tl_performance_statistics)
    CommonTabLayout mTlPerformanceStatistics;
    @BindView(R.id.view_pager_performance_statistics)
    UnScrollViewPager mViewPagerPerformanceStatistics;
    /**
     * Holds the two tab labels; its length fixes the tab count even though the pager holds fewer
     * pages.
     */
    private String[] mTitles = new String[2];
    /**
     * Pages backing the pager adapter; initData adds exactly one fragment, so getCount returns 1.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private SpecialCarOrderFragment specialCarOrderFragment;
    private ShareCarOrderFragment shareCarOrderFragment;
    private View mDecorView;
    /**
     * Copied from login data in initView; 2 means special-car and every other value share-car, and
     * the casts in the tab listener must follow the same split.
     */
    private int serviceType;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        serviceType = DataCachingHelper.getInstance().getLoginData().getServiceType();
        // Only the value 2 picks the special title; for example, 1 or 0 both fall through to the
        // share title.
        if (serviceType == 2) {
            setTitle(getString(R.string.performance_statistics_special));
        } else {
            setTitle(getString(R.string.performance_statistics_share));
        }
        return R.layout.activity_performance_statistics;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitles[0] = getString(R.string.clear_port);
        mTitles[1] = getString(R.string.enter_port);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        // Both fragments are created, but only the one matching serviceType is added to the pager;
        // the other is never attached.
        specialCarOrderFragment = new SpecialCarOrderFragment();
        shareCarOrderFragment = new ShareCarOrderFragment();
        if (serviceType == 2) {
            mFragments.add(specialCarOrderFragment);
        } else {
            mFragments.add(shareCarOrderFragment);
        }
        mViewPagerPerformanceStatistics.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tl_2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds the annotated views against this activity's window decor view, as the
        // generated binding's one-argument constructor shows.
        ButterKnife.bind(this);
    }

    /**
     * Configures the tab strip from mTabEntities, so initData must fill that list before calling
     * here.
     */
    private void tl_2() {
        mTlPerformanceStatistics.setTabData(mTabEntities);
        mTlPerformanceStatistics.setTextBold(5);
        mTlPerformanceStatistics.setTextSelectColor(getResources().getColor(R.color.black));
        mTlPerformanceStatistics.setIndicatorWidth(15);
        mTlPerformanceStatistics.setTextsize(15);
        mTlPerformanceStatistics.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPagerPerformanceStatistics.setCurrentItem(position);
                // FragmentPagerAdapter tags each page as "android:switcher:<pager id>:<item id>",
                // so the fixed suffix 0 always targets the single page at position 0, whatever tab
                // was chosen.
                String tag = "android:switcher:" + R.id.view_pager_performance_statistics + ":0";
                // Tab 0 becomes trip type 1 and tab 1 becomes trip type 2; any other position only
                // changes the current item.
                switch (position) {
                    case 0:
                        // The cast must match the fragment added in initData, and the page must
                        // already be attached by the adapter, since findFragmentByTag returns null
                        // otherwise.
                        if (serviceType == 2) {
                            ((SpecialCarOrderFragment) getSupportFragmentManager().findFragmentByTag(tag)).setTripType(1);
                        } else {
                            ((ShareCarOrderFragment) getSupportFragmentManager().findFragmentByTag(tag)).setTripType(1);
                        }
                        break;
                    case 1:
                        if (serviceType == 2) {
                            ((SpecialCarOrderFragment) getSupportFragmentManager().findFragmentByTag(tag)).setTripType(2);
                        } else {
                            ((ShareCarOrderFragment) getSupportFragmentManager().findFragmentByTag(tag)).setTripType(2);
                        }
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Starts on page 0, the only page the adapter provides.
        mViewPagerPerformanceStatistics.setCurrentItem(0);
    }

    /**
     * Serves pages from mFragments and titles from mTitles by the same index, which works because
     * mTitles has at least as many entries as mFragments.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
