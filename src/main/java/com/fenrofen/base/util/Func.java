package com.fenrofen.base.util;

/** Callback of {@link PermissionUtil}. */
public abstract class Func {
    protected abstract void call();
}
