/*
 * Shows a full-width dialog, dropped from the top of the screen, where the user picks one alarm
 * event type and any number of AI types, then passes the choice to a listener on save. The
 * constructor inflates the layout and binds two RecyclerViews to eventTypeList and aiTypeList.
 * setEventTypeList and setAiTypeList fill those lists from descriptors, and setCurMsgType re-marks
 * them from a given selection. Item clicks, reset and save all read and write the same selection
 * state, curEventType and curAiTypeList. Both setters check items against the current selection,
 * so the setters and setCurMsgType can be called in either order.
 */
package com.dormelin.weeye.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.bean.BaseItemInfo;
import com.dormelin.weeye.view.adapter.MessageAiAdapter;
import com.dormelin.weeye.view.adapter.MessageEventAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 报警消息类型选择对话框
 */
public class AlarmMsgTypeSelectDialog extends Dialog {


    /**
     * The single selected event type. It starts as TYPE_ALL, the same value that reset restores.
     */
    private @MsgType
    int curEventType = TYPE_ALL;
    /**
     * Selected AI types in the order they were clicked. setCurMsgType replaces it with a copy, so
     * later clicks never change the caller's list.
     */
    private ArrayList<Integer> curAiTypeList = new ArrayList<>();
    /**
     * Both item lists are shared by reference with the adapters, so the setters clear and refill
     * them in place and never reassign them.
     */
    private List<BaseItemInfo> eventTypeList = new ArrayList<>();
    private List<BaseItemInfo> aiTypeList = new ArrayList<>();
    private MessageEventAdapter eventAdapter;
    private MessageAiAdapter aiAdapter;
    private Context context;
    private onMsgTypeSelectedListener listener;
    private RecyclerView rvEvent;
    private RecyclerView rvAi;

    /**
     * The whole view is built here, so the list setters and setCurMsgType work before show() is
     * called.
     */
    public AlarmMsgTypeSelectDialog(Context context, onMsgTypeSelectedListener listener) {
        super(context, R.style.custom_dialog2);
        init(listener);

    }


    /**
     * aiList must be non-null, because it is both copied and queried for each AI item.
     */
    public void setCurMsgType(int eventType, ArrayList<Integer> aiList) {
        this.curEventType = eventType;
        this.curAiTypeList = new ArrayList<>(aiList);
        for (BaseItemInfo info : eventTypeList) {
            info.setCheck(info.getType() == eventType ? true : false);
        }
        for (BaseItemInfo info : aiTypeList) {
            info.setCheck(aiList.contains(info.getType()) ? true : false);
        }
        if (eventAdapter != null) eventAdapter.notifyDataSetChanged();
        if (aiAdapter != null) aiAdapter.notifyDataSetChanged();
    }


    /**
     * initView runs first so that the content view is set before the window is sized, animated and
     * anchored to the top.
     */
    private void init(onMsgTypeSelectedListener listener) {
        context = getContext();
        this.listener = listener;
        initView();

        //可取消
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.fromTopDialogAnim);
        // 设置dialog从顶部显示出来
        window.setGravity(Gravity.TOP);
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_MOVE, TYPE_AIR_DRY, TYPE_AIR_HUMID, TYPE_BELL_GUEST, TYPE_HIGH_TEMP,
            TYPE_LOW_TEMP, TYPE_CRY, TYPE_NOISE, TYPE_FACE, TYPE_DEVICE_DESTROY, TYPE_PET_BARK, TYPE_PET, TYPE_ALL})
    public @interface MsgType {

    }

    public static final int TYPE_ALL = -1;
    public static final int TYPE_MOVE = 1;
    public static final int TYPE_CRY = 2;
    public static final int TYPE_NOISE = 3;
    public static final int TYPE_FACE = 4;
    public static final int TYPE_DEVICE_DESTROY = 6;
    public static final int TYPE_SB = 5;
    public static final int TYPE_BELL_GUEST = 0;
    public static final int TYPE_HIGH_TEMP = 7;
    public static final int TYPE_LOW_TEMP = 8;
    public static final int TYPE_AIR_DRY = 9;
    public static final int TYPE_AIR_HUMID = 10;
    public static final int TYPE_PET_BARK = 11;
    public static final int TYPE_PET = 12;


    private void initView() {
        // The view is inflated without a parent. setContentView attaches it, so it has layout
        // params by the time onGlobalLayout runs.
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.dialog_alarm_msg_type_select, null);
        // The listener is never removed, so every later layout pass checks the height again. For a
        // 2000 px display the limit is 1600 px, so an 1800 px view is cut to 1600.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //如果弹框高度大于屏幕的百分之八十，那么就设置弹框的高度为屏幕的百分之八十
                if (view.getHeight() > DisplayUtil.getDisplayPxHeight(context) * 0.8) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = (int) (DisplayUtil.getDisplayPxHeight(context) * 0.8);
                    view.setLayoutParams(layoutParams);
                }
            }
        });

        // Reset changes only the dialog's state. The listener hears of it only if save is pressed
        // afterwards.
        view.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-marking from the cleared state unchecks every AI item and checks only an
                // event item whose type is TYPE_ALL.
                curEventType = TYPE_ALL;
                curAiTypeList.clear();
                for (BaseItemInfo info : eventTypeList) {
                    info.setCheck(info.getType() == curEventType ? true : false);
                }
                for (BaseItemInfo info : aiTypeList) {
                    info.setCheck(curAiTypeList.contains(info.getType()) ? true : false);
                }
                eventAdapter.notifyDataSetChanged();
                aiAdapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives a copy, so a later reset leaves what it was given.
                if (listener != null) listener.onMsgTypeSelected(curEventType, new ArrayList<>(curAiTypeList));
                // The dialog dismisses only after the listener has returned.
                dismiss();
            }
        });
        rvEvent = view.findViewById(R.id.rv_event);
        rvAi = view.findViewById(R.id.rv_ai);

        // This must come after rvEvent and rvAi are looked up, because initRecyclerView uses both.
        initRecyclerView();

        setContentView(view);
    }

    /**
     * When CustomUiManager.isArenti() is true, both lists use a 3-column grid and the alternate
     * item layouts; otherwise they use a vertical list.
     */
    private void initRecyclerView() {
        if (CustomUiManager.isArenti()) {
            eventAdapter = new MessageEventAdapter(eventTypeList, R.layout.item_message_event_arenti);
            rvEvent.setLayoutManager(new GridLayoutManager(context, 3));
        } else {
            eventAdapter = new MessageEventAdapter(eventTypeList, R.layout.item_message_event);
            rvEvent.setLayoutManager(new LinearLayoutManager(context));
        }
        rvEvent.setAdapter(eventAdapter);

        if (CustomUiManager.isArenti()){
            aiAdapter = new MessageAiAdapter(aiTypeList, R.layout.item_message_ai_arenti);
            rvAi.setLayoutManager(new GridLayoutManager(context, 3));
        }else {
            aiAdapter = new MessageAiAdapter(aiTypeList, R.layout.item_message_ai);
            rvAi.setLayoutManager(new LinearLayoutManager(context));
        }
        rvAi.setAdapter(aiAdapter);
        // Single choice: the clicked position becomes checked and every other item is unchecked.
        eventAdapter.setOnItemClickListener((adapter, view1, position) -> {
            //只能选一个
            for (int i = 0; i < eventTypeList.size(); i++) {
                if (i == position) {
                    adapter.getData().get(position).setCheck(true);
                } else {
                    adapter.getData().get(i).setCheck(false);
                }
            }
            //当前选择的事件类型
            curEventType = adapter.getData().get(position).getType();

            adapter.notifyDataSetChanged();
        });
        // Multiple choice: each tap toggles the item's check and adds its type to, or removes it
        // from, curAiTypeList.
        aiAdapter.setOnItemClickListener((adapter, view1, position) -> {
            //可以选多个
            BaseItemInfo item = adapter.getData().get(position);
            // An item with a negative type, such as TYPE_ALL, does nothing when tapped.
            if (item.getType() < 0) return;
            item.setCheck(!item.isCheck());
            if (item.isCheck())
                curAiTypeList.add(item.getType());
            else
                curAiTypeList.remove((Integer) item.getType());

            adapter.notifyDataSetChanged();

        });
    }

    /**
     * A null list leaves the event list empty. Each item is checked only if its type equals
     * curEventType, and typeName must be a valid string resource.
     */
    public void setEventTypeList(List<AlarmMsgType> data) {
        eventTypeList.clear();
        if (data != null) {
            for (AlarmMsgType alarmMsgType : data) {
                BaseItemInfo eventType = new BaseItemInfo();
                eventType.setContent(context.getString(alarmMsgType.typeName));
                eventType.setIconRes(alarmMsgType.iconResId);
                eventType.setIconRes2(alarmMsgType.iconResId2);
                eventType.setCheck(curEventType == alarmMsgType.type ? true : false);
                eventType.setType(alarmMsgType.type);
                eventTypeList.add(eventType);
            }
        }
        if (eventAdapter != null) eventAdapter.notifyDataSetChanged();
    }

    /**
     * Items are checked if their type is in curAiTypeList.
     */
    public void setAiTypeList(List<AiType> data) {
        aiTypeList.clear();
        if (data != null) {
            for (AiType type : data) {
                BaseItemInfo aiType = new BaseItemInfo();
                aiType.setContent(context.getString(type.typeName));
                aiType.setIconRes(type.iconResId);
                aiType.setIconRes2(type.iconResId2);
                aiType.setCheck(curAiTypeList.contains(type.type) ? true : false);
                aiType.setType(type.type);
                aiTypeList.add(aiType);
            }

            // Only a non-null, empty list hides the video tag and card. Nothing here shows them
            // again if a later list is not empty.
            if(data.size()==0){
                findViewById(R.id.tv_video_tag).setVisibility(View.GONE);
                findViewById(R.id.cv_video).setVisibility(View.GONE);
            }
        }
        if (aiAdapter != null) aiAdapter.notifyDataSetChanged();
    }

    /**
     * Describes one event entry for setEventTypeList, which reads the fields directly.
     */
    public static class AlarmMsgType {
        private final int type;
        private final int iconResId;
        private final int iconResId2;
        @StringRes
        private final int typeName;

        public AlarmMsgType(int type, int iconResId, int iconResId2, int typeName) {
            this.type = type;
            this.iconResId = iconResId;
            this.iconResId2 = iconResId2;
            this.typeName = typeName;
        }

        public int getTypeName() {
            return typeName;
        }

        public int getIconResId() {
            return iconResId;
        }

        public int getIconResId2() {
            return iconResId2;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Describes one AI entry for setAiTypeList, which reads the fields directly.
     */
    public static class AiType {
        private final int type;
        private final int iconResId;
        private final int iconResId2;
        @StringRes
        private final int typeName;

        public AiType(int type, int iconResId, int iconResId2, int typeName) {
            this.type = type;
            this.iconResId = iconResId;
            this.iconResId2 = iconResId2;
            this.typeName = typeName;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * eventType is the single chosen event type, and aiType is a copy of the chosen AI types.
     */
    public interface onMsgTypeSelectedListener {

        void onMsgTypeSelected(int eventType, ArrayList<Integer> aiType);

    }
}
