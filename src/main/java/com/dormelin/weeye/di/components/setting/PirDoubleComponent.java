/*
 * Dagger builds from this interface a component that injects a PirDoubleActivity using
 * PirDoubleModule's bindings.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.PirDoubleModule;
import com.dormelin.weeye.view.activity.setting.PirDoubleActivity;

import dagger.Component;

@Component(modules = PirDoubleModule.class)
public interface PirDoubleComponent {
    void inject(PirDoubleActivity activity);
}
