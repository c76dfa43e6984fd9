/*
 * Stream-quality picker for a camera. It is shown as a bottom sheet when orientation is 0; for any
 * other value it is a full-height 240 dp panel on the right edge in immersive full screen. The
 * constructor only builds the window and finds views; init must then be called with the current
 * stream id, because it creates the adapter and click handlers. Choosing a row stores the stream
 * id in a private preferences file, dismisses, and passes the chosen item from the original list
 * to the callback.
 */
package com.fenrofen.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.R;
import com.fenrofen.base.entity.entity.VideoTypeInfo;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.sdk.bean.CameraInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoStreamDialog extends Dialog {

    private final Context context;
    private RecyclerView recyclerView;
    private StreamTypeSelectAdapter adapter;
    private final VideoStreamCallback listener;
    /**
     * The original list. init shows fresh copies of its items, while clicks look up entries here
     * by the same position.
     */
    private List<VideoTypeInfo> streamList;
    private String curStream;
    private TextView tv_close;
    private SharedPreferences mVideoTypePreferences;
    private CameraInfo cameraInfo;
    private int orientation;

    public VideoStreamDialog(Context context, CameraInfo cameraInfo, List<VideoTypeInfo> list, int orientation,VideoStreamCallback listener) {
        super(context, R.style.custom_dialog);
        this.streamList = list;
        this.orientation = orientation;
        this.context = context;
        this.cameraInfo = cameraInfo;
        this.listener = listener;
        mVideoTypePreferences = context.getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE);
        setCustomDialog();
    }

    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_select, null);
        super.setContentView(mView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 0 gives a full-width bottom sheet with a rounded white background; any other value gives
        // a right-aligned dark panel with its own animation.
        if (orientation == 0){
            //获取对话框当前的参数值
            window.setGravity(Gravity.BOTTOM);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度填满屏幕
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mView.setBackground(ResourcesCompat.getDrawable(getContext().getResources(),R.drawable.shape_bg_top_corner_white_16,null));
            window.setWindowAnimations(R.style.mystyle);
        }else {

            window.setGravity(Gravity.END);
            layoutParams.width = DisplayUtil.dip2px(context,240);
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            mView.setBackground(ResourcesCompat.getDrawable(getContext().getResources(),R.drawable.shape_bg_black_alpha_90,null));
            window.setWindowAnimations(R.style.horizontal_style);
            // Immersive sticky hides the status and navigation bars. Full screen is also ORed into
            // layoutParams, which setAttributes below writes back.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }


        // Writes the gravity, size and flags chosen above; the window background is then made
        // transparent so only mView's background shows.
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        recyclerView = findViewById(R.id.recycler_view);
        tv_close = findViewById(R.id.tv_close);

    }

    /**
     * Must be called after construction and before showing, since the list, adapter and close
     * handler are created here.
     */
    public void init(String curStream){
        this.curStream = curStream;
        List<VideoTypeInfo> list = new ArrayList<>();

        for (int i = 0;i < streamList.size();i++){
            VideoTypeInfo info = new VideoTypeInfo();
            info.setStreamId(streamList.get(i).getStreamId());
            // A row is checked only when its id equals curStream; if nothing matches, no row is
            // checked. A null stream id throws here.
            info.setCheck(streamList.get(i).getStreamId().equals(curStream));
            info.setVideoTypeName(streamList.get(i).getVideoTypeName());
            list.add(info);
            Log.e("wwk",info.toString());
        }


        // Each call builds a new adapter, so calling init again replaces the previous selection
        // state.
        adapter = new StreamTypeSelectAdapter(getContext(),list,orientation);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            SharedPreferences.Editor editor = mVideoTypePreferences.edit();
            // The key is the camera's channel serial followed by "extend", and the value is the id
            // as text; apply writes it asynchronously.
            editor.putString(CommonUtils.getChannelSn(cameraInfo) + "extend",String.valueOf(streamList.get(position).getStreamId()));
            editor.apply();
            dismiss();
            if (this.listener != null) {
                // The callback gets the original object from streamList, not the displayed copy.
                listener.changeVideoStream(streamList.get(position));
            }
        });
        adapter.notifyDataSetChanged();
        tv_close.setOnClickListener(v -> dismiss());
    }




    public interface VideoStreamCallback {
        void changeVideoStream(VideoTypeInfo videoType);
    }
}
