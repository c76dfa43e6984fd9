/*
 * A Dagger module that keeps the PirDoubleContract.View passed to its constructor and provides
 * that instance wherever its component needs one.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.PirDoubleContract;

import dagger.Module;
import dagger.Provides;

@Module
public class PirDoubleModule {
    private final PirDoubleContract.View view;

    public PirDoubleModule(PirDoubleContract.View view) {
        this.view = view;
    }

    @Provides
    PirDoubleContract.View provideView() {
        return view;
    }
}
