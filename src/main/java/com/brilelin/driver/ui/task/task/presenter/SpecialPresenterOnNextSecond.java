/*
 * Adapts an RxJava Consumer to a held SpecialPresenter$2 instance: each accept call passes that
 * instance and the received value to the static SpecialPresenter$2._lambda$onNext$1, and instances
 * come only from create.
 */
package com.brilelin.driver.ui.task.task.presenter;

import io.reactivex.functions.Consumer;

final class SpecialPresenterOnNextSecond implements Consumer {
  private final SpecialPresenter$2 presenter;

  private SpecialPresenterOnNextSecond(SpecialPresenter$2 presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(SpecialPresenter$2 presenter) {
    return new SpecialPresenterOnNextSecond(presenter);
  }

  @Override
  public void accept(Object disposable) {
    SpecialPresenter$2._lambda$onNext$1(presenter, disposable);
  }
}
