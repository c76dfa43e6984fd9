/*
 * A Dagger module that keeps the PirContract.View passed to its constructor and provides it
 * wherever its component needs one.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.PirContract;

import dagger.Module;
import dagger.Provides;

@Module
public class PirModule {
    private final PirContract.View view;

    public PirModule(PirContract.View view) {
        this.view = view;
    }

    @Provides
    PirContract.View provideView() {
        return view;
    }
}
