package com.fenrofen.base.view.ruler.bean;

/** Unit of the ruler's ticks: one item is ten minutes, a tick one minute. */
public enum ScaleMode {
    KEY_MINUTE
}
