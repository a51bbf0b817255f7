/*
 * Adapts an RxJava Consumer to a held TaskPresenter$10 instance: each accept call passes that
 * instance and the received value to the static TaskPresenter$10._lambda$onNext$1, and instances
 * come only from create.
 */
package com.brilelin.driver.ui.task.task.presenter;

import io.reactivex.functions.Consumer;

final class TaskPresenterOnNextSecond implements Consumer {
  private final TaskPresenter$10 presenter;

  private TaskPresenterOnNextSecond(TaskPresenter$10 presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TaskPresenter$10 presenter) {
    return new TaskPresenterOnNextSecond(presenter);
  }

  @Override
  public void accept(Object disposable) {
    TaskPresenter$10._lambda$onNext$1(presenter, disposable);
  }
}
