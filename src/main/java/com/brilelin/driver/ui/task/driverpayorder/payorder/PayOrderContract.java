package com.brilelin.driver.ui.task.driverpayorder.payorder;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * 这是 {@link PayOrderModel}, {@link PayOrderActivity} 及 {@link PayOrderPresenter} 的 "约定"
 */
public interface PayOrderContract {
  //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
  interface View extends IView {

  }

  /**
   * Empty: this screen declares no model operations beyond IModel.
   */
  interface Model extends IModel {

  }
}
