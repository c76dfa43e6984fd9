/*
 * Supplies a fixed row of 288 ruler items to a RecyclerView, each drawn by a RulerItemViewArenti
 * or a RulerItemView, whichever the item layout holds. Each bind hands the item its time index,
 * the current scale mode, the shared video and alarm slot lists, the view height, and a width of
 * 320 px plus the zoom value. The slot setters and setViewHeight update state and rebind every
 * item, while setScaleMode and setZoom only store values for the next bind. Background colours are
 * pushed into item views once, when each holder is created, so the colour setters must run before
 * the list is first laid out.
 */
package com.fenrofen.base.view.ruler;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.R;
import com.fenrofen.base.view.ruler.bean.ScaleMode;
import com.fenrofen.base.view.ruler.bean.TimeSlot;
import com.fenrofen.base.view.ruler.utils.CUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:刻度的适配器
 */

public class RulerAdapter extends RecyclerView.Adapter<RulerAdapter.RulerViewHolder> {

    private static final String TAG = "RulerAdapter";
    /**
     * Base item width in pixels; getCurItemWidth adds the zoom value on top of it.
     */
    private static final int ITEM_MIN_WIDTH = 320;// 最小宽度为320
    private final AnimationSet animationSetLeft;
    private final AnimationSet animationSetRight;
    /**
     * Fixed count returned by getItemCount; with the offset of 72 applied in onBindViewHolder,
     * positions 0 to 287 map to time indices -72 to 215.
     */
    private static final int ITEM_COUNT = 288;
    private Context context;
    //刻度时间数据源
    private List<TimeSlot> videoTimeSlot = new ArrayList<>();
    /**
     * Like videoTimeSlot, an internal list that the setters refill; the same list instance is
     * passed to every bound item view.
     */
    private List<TimeSlot> alarmTimeSlot = new ArrayList<>();

    //刻度单位
    private ScaleMode scaleMode = ScaleMode.KEY_MINUTE;
    //view高度
    private int viewHeight = CUtils.dip2px(71.0f);
    //屏幕宽
    private int width;
    // 视频显示，默认为横屏
    private int orientation = Configuration.ORIENTATION_LANDSCAPE;

    private int alarmBgColor;
    private int videoAreaBgColor;//视频背景
    private int videoBgColor;//存放视频背景
    private int visitorBg;
    /**
     * Extra width in pixels added to ITEM_MIN_WIDTH for every item; stays 0 until setZoom is
     * called.
     */
    private float zoom;

    public RulerAdapter(Context context) {
        this.context = context;
        // Full display width in pixels, read once at construction, so a later rotation does not
        // update it.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        width = point.x;

        // The right set fades in from 0 to 1 while shifting 3 dp to the left; each part lasts 1000
        // ms and repeats 30 times, reversing on each repeat so it swings back and forth.
        AlphaAnimation right_alpha = new AlphaAnimation(0, 1);
        TranslateAnimation right_translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,0f,
                Animation.ABSOLUTE,-CUtils.dip2px(3f),Animation.ABSOLUTE,0f,
                Animation.ABSOLUTE,0f);
        right_alpha.setDuration(1000);
        right_alpha.setRepeatCount(30);
        right_alpha.setRepeatMode(Animation.REVERSE);
        right_translateAnimation.setDuration(1000);
        right_translateAnimation.setRepeatCount(30);
        right_translateAnimation.setRepeatMode(Animation.REVERSE);

        animationSetRight = new AnimationSet(false);
        animationSetRight.addAnimation(right_alpha);
        animationSetRight.addAnimation(right_translateAnimation);
        animationSetRight.setDuration(1000);
        animationSetRight.setRepeatCount(30);

        // Mirror of the right set: it fades out from 1 to 0 while shifting 3 dp to the right, with
        // the same 1000 ms timing, 30 repeats and reverse mode.
        AlphaAnimation left_alpha = new AlphaAnimation(1, 0);
        TranslateAnimation left_translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,0f,
                Animation.ABSOLUTE, CUtils.dip2px(3f),Animation.ABSOLUTE,0f,
                Animation.ABSOLUTE,0f);
        left_alpha.setDuration(1000);
        left_alpha.setRepeatCount(30);
        left_alpha.setRepeatMode(Animation.REVERSE);
        left_translateAnimation.setDuration(1000);
        left_translateAnimation.setRepeatCount(30);
        left_translateAnimation.setRepeatMode(Animation.REVERSE);

        animationSetLeft = new AnimationSet(false);
        animationSetLeft.addAnimation(left_alpha);
        animationSetLeft.addAnimation(left_translateAnimation);
        animationSetLeft.setDuration(1000);
        animationSetLeft.setRepeatCount(30);
    }

    @Override
    public RulerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item has no layout params of its own until
        // onBindViewHolder assigns them.
        return new RulerViewHolder(View.inflate(context, R.layout.item_ruler, null));
    }

    @Override
    public void onBindViewHolder(RulerViewHolder holder, int position) {
        // Example: with zoom 80.6 the width is (int)(320 + 80.6) = 400 px; with zoom 0 it is 320
        // px.
        int width = getCurItemWidth();
        holder.parentView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                viewHeight));
        // Both branches do the same work for the two possible item view types; any other view
        // under riv_ruler_item fails the cast in the else branch.
        if(holder.view instanceof  RulerItemViewArenti){
            ((RulerItemViewArenti) holder.view).setCurTimeIndex(position - 72);
            ((RulerItemViewArenti) holder.view).setScaleMode(scaleMode);
            ((RulerItemViewArenti) holder.view).setVideoTimeSlot(videoTimeSlot);
            ((RulerItemViewArenti) holder.view).setAlarmTimeSlot(alarmTimeSlot);
            // Applied after the height-based params above, so the item keeps these: the zoomed
            // width and wrap-content height. postInvalidate only queues a redraw, so the height
            // set just after it is already in place when the item draws.
            holder.parentView.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT));
            ((RulerItemViewArenti) holder.view).postInvalidate();
            ((RulerItemViewArenti) holder.view).setViewHeight(viewHeight);
        }else{
            ((RulerItemView) holder.view).setCurTimeIndex(position - 72);
            ((RulerItemView) holder.view).setScaleMode(scaleMode);
            ((RulerItemView) holder.view).setVideoTimeSlot(videoTimeSlot);
            ((RulerItemView) holder.view).setAlarmTimeSlot(alarmTimeSlot);
            holder.parentView.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT));
            ((RulerItemView) holder.view).postInvalidate();
            ((RulerItemView) holder.view).setViewHeight(viewHeight);
        }
    }


    /**
     * 时间段数据
     */
    public List<TimeSlot> getVideoTimeSlot() {
        // Returns the internal list itself, not a copy, so changes made through it reach every
        // item on its next bind.
        return videoTimeSlot;
    }

    public void setVideoTimeSlot(List<TimeSlot> videoTimeSlot) {
        // Clearing and refilling keeps the list instance that the item views already hold; a null
        // argument makes addAll throw.
        this.videoTimeSlot.clear();
        this.videoTimeSlot.addAll(videoTimeSlot);
        notifyDataSetChanged();
    }

    /**
     * Same clear, copy and rebind steps as setVideoTimeSlot, applied to the alarm slots.
     */
    public void setAlarmTimeSlot(List<TimeSlot> alarmTimeSlot){
        this.alarmTimeSlot.clear();
        this.alarmTimeSlot.addAll(alarmTimeSlot);
        notifyDataSetChanged();
    }

    /**
     * The colour setters only store a value; holders created earlier keep the colour they were
     * built with.
     */
    public void setAlarmBg(int alarmBgColor) {
        this.alarmBgColor = alarmBgColor;
    }

    public void setVideoAreaBg(int videoAreaBgColor) {
        this.videoAreaBgColor = videoAreaBgColor;
    }

    public void setVideoBg(int videoBgColor) {
        this.videoBgColor = videoBgColor;
    }

    public void setVisitorBg(int visitorBg) {
        this.visitorBg = visitorBg;
    }

    /**
     * No refresh is requested here, so a new zoom changes item widths only once they are rebound.
     */
    public void setZoom(float zoom){
        this.zoom = zoom;
    }

    /**
     * 刻度单位
     */
    public void setScaleMode(ScaleMode scaleMode) {
        // No refresh is requested, so items show the new mode only once they are rebound.
        this.scaleMode = scaleMode;
    }

    /**
     * 视图高度
     */
    public void setViewHeight(int viewHeight) {
        //高度变大，代表横屏
        if(this.viewHeight < viewHeight){
            // Example: from the default height of 71 dp, a larger value marks landscape, and the
            // same or a smaller value marks portrait.
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        }else{
            orientation = Configuration.ORIENTATION_PORTRAIT;
        }
        this.viewHeight = viewHeight;
        // Rebinding every item passes the new height to each one through onBindViewHolder.
        notifyDataSetChanged();
    }

    private int getCurItemWidth() {
       return (int) (ITEM_MIN_WIDTH + zoom);
    }

    @Override
    public int getItemCount() {
        return ITEM_COUNT;
    }

    /**
     * An inner, non-static class, so its constructor can read the adapter's colour fields at the
     * moment each holder is created.
     */
    class RulerViewHolder extends RecyclerView.ViewHolder {

        private View parentView;
        private View view;

        public RulerViewHolder(View itemView) {
            super(itemView);
            parentView = itemView;
            // The ruler view is found by id inside the inflated item; parentView is the item root
            // whose layout params onBindViewHolder sets.
            view = itemView.findViewById(R.id.riv_ruler_item);
            if(view instanceof  RulerItemViewArenti){
                RulerItemViewArenti rulerItemView = (RulerItemViewArenti) view;
                rulerItemView.setAlarmBg(alarmBgColor);
                rulerItemView.setVisitorBg(visitorBg);
                rulerItemView.setVideoAreaBg(videoAreaBgColor);
                rulerItemView.setVideoBg(videoBgColor);
            }else{
                RulerItemView rulerItemView = (RulerItemView) view;
                rulerItemView.setAlarmBg(alarmBgColor);
                rulerItemView.setVisitorBg(visitorBg);
                rulerItemView.setVideoAreaBg(videoAreaBgColor);
                rulerItemView.setVideoBg(videoBgColor);
            }
        }
    }
}
