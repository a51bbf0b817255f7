package com.brilelin.driver.ui.task.driverpayorder.payorder;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

/**
 * 这里存放一些用于提供给 {@link PayOrderActivity} 实例的对象
 * 当前类需要一个 {@link PayOrderContract.View} 的实现类给它
 * 因此 module 中需要提供 {@link PayOrderContract.View} 给其他对象处理回调
 */
@dagger.Module
public class PayOrderModule {
  //构建PayOrderModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
  private PayOrderContract.View view;

  /**
   * 构建PayOrderModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
   */
  public PayOrderModule(PayOrderContract.View view) {
    // The view is stored as given, null included; a null view then fails in the view provider's
    // get().
    this.view = view;
  }

  @ActivityScope
  @Provides
  PayOrderContract.View providePayOrderView() {
    return this.view;
  }

  /**
   * Binds the Model interface to PayOrderModel. It is scoped, so one model is shared per
   * component.
   */
  @ActivityScope
  @Provides
  PayOrderContract.Model providePayOrderModel(PayOrderModel model) {
    return model;
  }
}
