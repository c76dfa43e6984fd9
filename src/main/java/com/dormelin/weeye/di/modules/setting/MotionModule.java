/*
 * A Dagger module that keeps the MotionContract.View passed to its constructor and provides that
 * instance wherever its component needs one.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.MotionContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MotionModule {
    private final MotionContract.View view;

    public MotionModule(MotionContract.View view) {
        this.view = view;
    }

    @Provides
    MotionContract.View provideView() {
        return view;
    }
}
