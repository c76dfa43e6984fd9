/*
 * Bottom popup with a single NumberPicker. setPicker fills it with labels and setSelectOptions
 * moves the selection. Confirm dismisses the popup and sends the chosen index to the listener set
 * through setOnoptionsSelectListener.
 */
package com.dormelin.weeye.view.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.dormelin.weeye.R;

import java.util.List;

/** A picker of one option from a list, at the bottom of the screen; OK hands the chosen index on. */
public class TimeSetPop extends PopupWindow {
    private final NumberPicker picker;
    private OnOptionsSelectListener listener;

    public interface OnOptionsSelectListener {
        /** options2 is always 0: the picker has one column. */
        void onOptionsSelect(int options1, int options2);
    }

    public TimeSetPop(Activity activity) {
        // The final true makes the popup focusable, so it takes key and touch focus while it is
        // open.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_time_set, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.mystyle);
        View view = getContentView();
        picker = view.findViewById(R.id.np_pop_options);
        // The wheel stops at the first and last item instead of wrapping around.
        picker.setWrapSelectorWheel(false);
        view.findViewById(R.id.tv_pop_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_pop_confirm).setOnClickListener(v -> {
            dismiss();
            // With no listener set, confirm only closes the popup.
            if (listener != null) {
                listener.onOptionsSelect(picker.getValue(), 0);
            }
        });
    }

    public void setPicker(List<String> items) {
        // The displayed values are cleared first because NumberPicker indexes its current labels
        // when the max changes; going from 3 to 5 items would otherwise fail at setMaxValue.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // Three items give the range 0 to 2, which are the values confirm returns.
        picker.setMaxValue(items.size() - 1);
        picker.setDisplayedValues(items.toArray(new String[0]));
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectOptions(int option) {
        // The index must lie within the range set by setPicker, so call setPicker first.
        picker.setValue(option);
    }
}
