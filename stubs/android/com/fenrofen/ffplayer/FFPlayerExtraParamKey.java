package com.fenrofen.ffplayer;

/** Stand-in for the native file player's extra-parameter keys. */
public enum FFPlayerExtraParamKey {
    ENC_VERSION(1);

    private final int value;

    FFPlayerExtraParamKey(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
