/*
 * Dagger builds from this interface a component that injects a LeaveMessageActivity using the
 * bindings of LeaveMessageModule.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.LeaveMessageModule;
import com.dormelin.weeye.view.activity.setting.LeaveMessageActivity;

import dagger.Component;

@Component(modules = LeaveMessageModule.class)
public interface LeaveMessageComponent {
    void inject(LeaveMessageActivity activity);
}
