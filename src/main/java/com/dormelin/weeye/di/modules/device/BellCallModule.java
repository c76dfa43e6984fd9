/*
 * A Dagger module that keeps the BellCallContract.View given to its constructor and provides that
 * same instance wherever its component needs one.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.BellCallContract;

import dagger.Module;
import dagger.Provides;

@Module
public class BellCallModule {
    private final BellCallContract.View view;

    public BellCallModule(BellCallContract.View view) {
        this.view = view;
    }

    @Provides
    BellCallContract.View provideView() {
        return view;
    }
}
