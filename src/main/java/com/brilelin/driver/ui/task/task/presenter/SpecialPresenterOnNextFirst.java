/*
 * Adapts an RxJava Consumer to a held SpecialPresenter$2 instance: each accept call passes that
 * instance and the received value to the static SpecialPresenter$2._lambda$onNext$0, and instances
 * come only from create.
 */
package com.brilelin.driver.ui.task.task.presenter;

import io.reactivex.functions.Consumer;

final class SpecialPresenterOnNextFirst implements Consumer {
  private final SpecialPresenter$2 presenter;

  private SpecialPresenterOnNextFirst(SpecialPresenter$2 presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(SpecialPresenter$2 presenter) {
    return new SpecialPresenterOnNextFirst(presenter);
  }

  @Override
  public void accept(Object disposable) {
    SpecialPresenter$2._lambda$onNext$0(presenter, disposable);
  }
}
