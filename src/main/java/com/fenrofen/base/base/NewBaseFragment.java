/*
 * Base fragment whose subclasses supply only a layout id. onCreateView inflates it without
 * attaching, binds the ButterKnife views, then runs initData before initView, and onDestroyView
 * unbinds them again.
 */
package com.fenrofen.base.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Fragment that inflates its layout, binds its ButterKnife views, then runs initData and initView. */
public abstract class NewBaseFragment extends Fragment {
    protected Context context;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept from attach so subclasses have a context; nothing clears it after detach.
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes first so initData and initView can use the bound fields; both run on every
        // view creation, including when the fragment comes back from the back stack.
        unbinder = ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    protected void initData() {
    }

    protected void initView() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null, so code that still uses them after
        // onDestroyView sees null.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
