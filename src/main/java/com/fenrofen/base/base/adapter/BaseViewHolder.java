package com.fenrofen.base.base.adapter;

import android.view.View;

/** The list row holder of the base library under the adapter package's name. */
public class BaseViewHolder extends com.fenrofen.base.view.recyclerview.BaseViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
