package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/** Stand-in for guideview's Component (no registry serves it): the view shown under the highlighted target. */
public interface Component {
    View getView(LayoutInflater inflater);
}
