/*
 * Connects ReceiveSpecialOrderActivity's layout to its fields and its click handling. The
 * constructor looks up fifteen views by id and assigns them to the activity's fields. It attaches
 * debounced click listeners to six of them, and all six route into the single onViewClicked
 * method. unbind reverses this by clearing the activity fields and detaching the listeners, and it
 * may run only once.
 */
package com.brilelin.driver.ui.task.receivespecialorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.driver.R;
import com.brilelin.driver.ui.widget.LoadingLayout;

public class ReceiveSpecialOrderActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  private ReceiveSpecialOrderActivity target;

  /**
   * Kept apart from the activity fields so that unbind can still remove listeners after it has
   * nulled those fields.
   */
  private View tvOrderTypeView;
  private View tvFilterView;
  private View confirmView;
  private View resetView;
  private View tvSelectTimeView;
  private View tvTripTypeView;

  @UiThread
  public ReceiveSpecialOrderActivity_ViewBinding(ReceiveSpecialOrderActivity target) {
    // Binds against the window's decor view, so lookups cover the whole activity window; if the
    // content view has not been set yet, the required-view lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveSpecialOrderActivity_ViewBinding(final ReceiveSpecialOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType' and method 'onViewClicked'");
    target.tvOrderType = Utils.castView(view, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    tvOrderTypeView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards here with itself as the argument, so onViewClicked has to
        // tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fliter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.tv_fliter, "field 'tvFilter'", TextView.class);
    tvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listener; findRequiredViewAsType does the lookup and the cast in one
    // step, and it fails if the view has a different type.
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.loadingOrderAll = Utils.findRequiredViewAsType(source, R.id.loading_order_all, "field 'loadingOrderAll'", LoadingLayout.class);
    target.refreshOrderAll = Utils.findRequiredViewAsType(source, R.id.refresh_order_all, "field 'refreshOrderAll'", SwipeRefreshLayout.class);
    target.rvOrderAll = Utils.findRequiredViewAsType(source, R.id.rv_order_all, "field 'rvOrderAll'", RecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.gvServiceType = Utils.findRequiredViewAsType(source, R.id.gv_serivice_type, "field 'gvServiceType'", GridView.class);
    target.gvTripType = Utils.findRequiredViewAsType(source, R.id.gv_trip_type, "field 'gvTripType'", GridView.class);
    target.gvTime = Utils.findRequiredViewAsType(source, R.id.gv_time, "field 'gvTime'", GridView.class);
    target.gvSort = Utils.findRequiredViewAsType(source, R.id.gv_sort, "field 'gvSort'", GridView.class);
    // Confirm and reset share the same handler as the header views above.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.tv_confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'reset' and method 'onViewClicked'");
    target.reset = Utils.castView(view, R.id.tv_reset, "field 'reset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onViewClicked'");
    target.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    tvSelectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trip_type, "field 'tvTripType' and method 'onViewClicked'");
    target.tvTripType = Utils.castView(view, R.id.tv_trip_type, "field 'tvTripType'", TextView.class);
    tvTripTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveSpecialOrderActivity target = this.target;
    // A second unbind fails fast here instead of dereferencing listener views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released so that the guard above trips on any later call.
    this.target = null;

    // Nulling the activity fields stops the activity from holding views after its layout is gone.
    target.tvOrderType = null;
    target.tvFilter = null;
    target.tvOrderNum = null;
    target.loadingOrderAll = null;
    target.refreshOrderAll = null;
    target.rvOrderAll = null;
    target.drawerLayout = null;
    target.gvServiceType = null;
    target.gvTripType = null;
    target.gvTime = null;
    target.gvSort = null;
    target.confirm = null;
    target.reset = null;
    target.tvSelectTime = null;
    target.tvTripType = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds the
    // activity through target.
    tvOrderTypeView.setOnClickListener(null);
    tvOrderTypeView = null;
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    tvSelectTimeView.setOnClickListener(null);
    tvSelectTimeView = null;
    tvTripTypeView.setOnClickListener(null);
    tvTripTypeView = null;
  }
}
