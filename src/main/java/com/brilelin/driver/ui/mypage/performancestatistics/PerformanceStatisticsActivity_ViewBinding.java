/*
 * Wires the three @BindView fields of PerformanceStatisticsActivity to views found under a source
 * view, and clears them again on unbind. Binding with only the activity uses its window decor view
 * as the source.
 */
package com.brilelin.driver.ui.mypage.performancestatistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.brilelin.driver.R;
import com.brilelin.driver.ui.widget.UnScrollViewPager;

public class PerformanceStatisticsActivity_ViewBinding implements Unbinder {
  private PerformanceStatisticsActivity target;

  @UiThread
  public PerformanceStatisticsActivity_ViewBinding(PerformanceStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerformanceStatisticsActivity_ViewBinding(PerformanceStatisticsActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field
    // description goes into that error message.
    target.mToolbarTool = Utils.findRequiredViewAsType(source, R.id.toolbar_tool, "field 'mToolbarTool'", Toolbar.class);
    target.mTlPerformanceStatistics = Utils.findRequiredViewAsType(source, R.id.tl_performance_statistics, "field 'mTlPerformanceStatistics'", CommonTabLayout.class);
    target.mViewPagerPerformanceStatistics = Utils.findRequiredViewAsType(source, R.id.view_pager_performance_statistics, "field 'mViewPagerPerformanceStatistics'", UnScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceStatisticsActivity target = this.target;
    // A second unbind fails here, because the target reference is cleared before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTool = null;
    target.mTlPerformanceStatistics = null;
    target.mViewPagerPerformanceStatistics = null;
  }
}
