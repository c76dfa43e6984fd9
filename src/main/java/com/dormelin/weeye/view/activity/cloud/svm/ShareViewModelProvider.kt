package com.dormelin.weeye.view.activity.cloud.svm

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * View models shared by the screens of one flow: a screen that asks joins the flow, and the models
 * are cleared once its last screen is destroyed.
 */
object ShareViewModelProvider {
    private val store = ViewModelStore()
    private val owners = mutableSetOf<LifecycleOwner>()

    fun <T : ViewModel> get(activity: ComponentActivity, modelClass: Class<T>): T {
        if (owners.add(activity)) {
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    owners.remove(owner)
                    if (owners.isEmpty() && !activity.isChangingConfigurations) store.clear()
                }
            })
        }
        return ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[modelClass]
    }
}
