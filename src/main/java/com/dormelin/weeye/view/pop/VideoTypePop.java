package com.dormelin.weeye.view.pop;

import android.widget.PopupWindow;

/** The stream-type popup of a tool panel; the panels here choose streams with VideoStreamDialog. */
public class VideoTypePop extends PopupWindow {
}
