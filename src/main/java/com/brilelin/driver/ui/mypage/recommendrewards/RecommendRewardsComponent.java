/*
 * Activity-scoped Dagger component for the referral screen, taking shared objects from
 * AppComponent and screen objects from RecommendRewardsModule.
 */
package com.brilelin.driver.ui.mypage.recommendrewards;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = RecommendRewardsModule.class)
public interface RecommendRewardsComponent {
    void inject(RecommendRewardsActivity activity);
}
