/*
 * Hosts a two-tab message screen, where a tab strip and a ViewPager show a system-message fragment
 * and a missed-order-history fragment. initData builds the tab entries from three parallel arrays
 * and fills the fragment list in the same order. It then attaches the pager adapter and wires up
 * the tabs. The adapter reads the fragment list and the titles by position, so index i of every
 * array and of the list must describe the same page. Tab selection and page selection each pass
 * their position to the other view, so both stay on the same index.
 */
package com.brilelin.driver.ui.mypage.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.model.entity.TabEntity;
import com.brilelin.driver.ui.mypage.message.missedorderrecord.MissedOrderRecordFragment;
import com.brilelin.driver.ui.mypage.message.systemmessage.SystemMessageFragment;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;

public class MessageActivity extends BaseWEActivity {

    @BindView(R.id.tl_message)
    CommonTabLayout mTlMessage;
    @BindView(R.id.view_pager_message)
    ViewPager mViewPagerMessage;
    @BindView(R.id.toolbar_tool)
    Toolbar mToolbar;
    private String[] mTitles = {"系统消息", "未接单历史"};
    private int[] mIconUnselectIds = {
            R.mipmap.tab_message_grey, R.mipmap.tab_order_record_grey};
    private int[] mIconSelectIds = {
            R.mipmap.tab_message_red, R.mipmap.tab_order_record_red};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private View mDecorView;

    /**
     * Left empty because this screen builds no injection component.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        this.setTitle(getString(R.string.my_message));
        return R.layout.activity_message;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // mTitles.length drives the loop, so each icon array needs at least that many entries.
        // Here each array has two, which gives two tabs, each with a selected and an unselected
        // icon.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        // Position 0 is the system-message page and position 1 the missed-order page, matching
        // mTitles and the tab entries built above.
        mFragments.add(new SystemMessageFragment());
        mFragments.add(new MissedOrderRecordFragment());
        mViewPagerMessage.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        setupTabLayout();
    }

    /**
     * Stays true until the first onStart, so the black back icon is set only once per activity
     * instance, not on every return to the foreground.
     */
    boolean flag = true;

    @Override
    protected void onStart() {
        super.onStart();
        if (flag) {
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.mipmap.ic_back_black));
            flag = false;
        }
    }

    /**
     * 初始化TanLayout
     */
    private void setupTabLayout() {

        mTlMessage.setTabData(mTabEntities);
        mTlMessage.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPagerMessage.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Sends swipes back to the tab strip, while the tab listener above handles the other
        // direction.
        mViewPagerMessage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTlMessage.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens the screen on the first page, system messages.
        mViewPagerMessage.setCurrentItem(0);
    }

    /**
     * Pages over the fragments created in initData. getCount follows the list size, but
     * getPageTitle indexes mTitles, so the list must never hold more entries than there are
     * titles.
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
