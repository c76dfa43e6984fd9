/*
 * View contract for presenters: showLoading shows a busy indicator.
 */
package com.fenrofen.base.base;

public interface BaseView {
    void showLoading();
}
