/*
 * Adapts a Runnable to a held TaskPresenter$8 instance: each run call passes that instance to the
 * static TaskPresenter$8._lambda$run$0, and instances come only from create.
 */
package com.brilelin.driver.ui.task.task.presenter;

final class TaskPresenterRunnable implements Runnable {
  private final TaskPresenter$8 presenter;

  private TaskPresenterRunnable(TaskPresenter$8 presenter) {
    this.presenter = presenter;
  }

  public static Runnable create(TaskPresenter$8 presenter) {
    return new TaskPresenterRunnable(presenter);
  }

  @Override
  public void run() {
    TaskPresenter$8._lambda$run$0(presenter);
  }
}
