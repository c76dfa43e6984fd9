/*
 * Dagger builds from this interface a component that injects a BellCallActivity using the bindings
 * of BellCallModule.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.BellCallModule;
import com.dormelin.weeye.view.activity.device.BellCallActivity;

import dagger.Component;

@Component(modules = BellCallModule.class)
public interface BellCallComponent {
    void inject(BellCallActivity activity);
}
