/*
 * Play modes for a paired device; PREVIEW is the only value.
 */
package com.fenrofen.base.common;

public enum PairPlayType {
    PREVIEW
}
