/*
 * Hands the activity's own View implementation, given at construction, to the object graph, and
 * binds CarpoolDetailModel as the Model interface, each within the activity scope.
 */
package com.brilelin.driver.ui.task.carpooldetail;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class CarpoolDetailModule {
  private CarpoolDetailContract.View view;

  /**
   * 构建CarpoolDetailModule时,将View的实现类传进来,这样就可以提供View的依赖
   *
   * @param view
   */
  public CarpoolDetailModule(CarpoolDetailContract.View view) {
    this.view = view;
  }

  @ActivityScope
  @Provides
  CarpoolDetailContract.View provideCarpoolDetailView() {
    return this.view;
  }

  /**
   * Lets consumers ask for the Model interface while the concrete class is built through its
   * injectable constructor.
   */
  @ActivityScope
  @Provides
  CarpoolDetailContract.Model provideCarpoolDetailModel(CarpoolDetailModel model) {
    return model;
  }
}
