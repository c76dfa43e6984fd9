/*
 * Bottom-sheet dialog that lists the supported playback speeds as factor-plus-"X" rows, with the
 * row equal to the current speed checked. Selecting a row dismisses the dialog and passes the
 * factor at that position to the listener; the close text only dismisses.
 */
package com.fenrofen.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.R;
import com.fenrofen.base.entity.app_bean.SpeedDataBean;

import java.util.ArrayList;
import java.util.List;

public class VideoSpeedDialog extends Dialog {

    private final Context context;
    private RecyclerView recyclerView;
    private BottomSelectViewAdapter adapter;
    private final OnSpeedClickListener listener;
    /**
     * Rows are built in array order, so an adapter position indexes this array directly.
     */
    private final double[] supportFactor;
    private double curSpeed;
    private TextView tv_close;

    public VideoSpeedDialog(Context context, double[] factor, double curSpeed, OnSpeedClickListener listener) {
        super(context, R.style.custom_dialog);
        this.supportFactor = factor;
        this.curSpeed = curSpeed;
        this.context = context;
        this.listener = listener;
        setCustomDialog();
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_select, null);
        super.setContentView(mView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        //获取对话框当前的参数值
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度填满屏幕
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        recyclerView = findViewById(R.id.recycler_view);
        tv_close = findViewById(R.id.tv_close);
        List<SpeedDataBean> list = new ArrayList<>();
        for (int i = 0; i < supportFactor.length; i++) {
            SpeedDataBean bean = new SpeedDataBean();
            // Uses exact double equality. With factors {0.5, 1.0, 2.0} and curSpeed 1.0, only the
            // second row is checked; a curSpeed not in the array leaves no row checked.
            bean.setCheck(supportFactor[i] == curSpeed);
            // Concatenating a double prints at least one decimal, so 1.0 becomes "1.0X" and 2
            // becomes "2.0X".
            bean.setSpeed(supportFactor[i]+"X");
            list.add(bean);
        }
        adapter = new BottomSelectViewAdapter(getContext(),list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {

            // Dismisses before calling back, and sends the numeric factor rather than the label
            // text.
            dismiss();
            if (this.listener != null) {
                listener.onSpeedClick(supportFactor[position]);
            }
        });
        tv_close.setOnClickListener(v -> dismiss());
    }





    public interface OnSpeedClickListener {
        void onSpeedClick(double speed);
    }
}
