/*
 * A Dagger module that keeps the SdCardContract.View passed to its constructor and provides it
 * wherever its component needs one.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.SdCardContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SdCardModule {
    private final SdCardContract.View view;

    public SdCardModule(SdCardContract.View view) {
        this.view = view;
    }

    @Provides
    SdCardContract.View provideView() {
        return view;
    }
}
