/*
 * Dagger builds from this interface a component that injects a MotionActivity using MotionModule's
 * bindings.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.MotionModule;
import com.dormelin.weeye.view.activity.setting.MotionActivity;

import dagger.Component;

@Component(modules = MotionModule.class)
public interface MotionComponent {
    void inject(MotionActivity activity);
}
