package com.fenrofen.base.view;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.fenrofen.base.R;

/** The first-visit hint under the help and feedback entry of the "Me" tab. */
public class GuideComponentFourth implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_guide_text, null);
        ((android.widget.TextView) view).setText(R.string.base_guide_feedback);
        return view;
    }
}
