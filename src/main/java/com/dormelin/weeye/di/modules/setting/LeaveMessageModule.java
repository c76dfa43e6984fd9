/*
 * A Dagger module that keeps the LeaveMessageContract.View given to its constructor and provides
 * that same instance wherever its component needs one.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.LeaveMessageContract;

import dagger.Module;
import dagger.Provides;

@Module
public class LeaveMessageModule {
    private final LeaveMessageContract.View view;

    public LeaveMessageModule(LeaveMessageContract.View view) {
        this.view = view;
    }

    @Provides
    LeaveMessageContract.View provideView() {
        return view;
    }
}
