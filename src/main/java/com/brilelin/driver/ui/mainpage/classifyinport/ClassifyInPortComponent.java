package com.brilelin.driver.ui.mainpage.classifyinport;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * 这是 {@link ClassifyInPortActivity} 的 Dagger 组件,
 * 由 Dagger2 生成的实现类 {@code DaggerClassifyInPortComponent} 使用
 */
@ActivityScope
@Component(modules = ClassifyInPortModule.class, dependencies = AppComponent.class)
public interface ClassifyInPortComponent {
    /**
     * This fills the activity's injected members. It must run before the activity touches
     * mPresenter; setupActivityComponent is where it is called.
     */
    void inject(ClassifyInPortActivity activity);
}
