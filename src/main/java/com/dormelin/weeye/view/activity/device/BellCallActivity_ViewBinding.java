/*
 * Binds the views of a doorbell call screen to fields of BellCallActivity and wires up its click
 * handling. The constructor looks up each required view by id under a root view, casts it, and
 * stores it in the activity's fields. Six of those views get a debouncing click listener that
 * forwards to the activity's single onClickView method, and each of the six is also kept in a
 * field of this class. unbind reverses this: it clears the activity's fields, detaches the six
 * listeners and then lets the base class unbind. unbind may run only once per instance.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.LoadingView;
import com.fenrofen.base.view.widget.MultipleSurfaceMotionLayout;
import com.dormelin.weeye.R;

/**
 * Each instance serves one activity for one bind/unbind cycle, and the base class binding covers
 * whatever views BaseActivity_ViewBinding declares.
 */
public class BellCallActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind, and unbind uses it as the flag that the
     * bindings are still live.
     */
    private BellCallActivity target;

    /**
     * These six fields hold the views that got click listeners, so unbind can detach those
     * listeners without looking the views up again.
     */
    private View view7f0904ec;
    private View view7f090605;
    private View view7f09012f;
    private View view7f090116;
    private View view7f09013b;
    private View view7f09046e;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or the required-view lookups will fail.
     */
    public BellCallActivity_ViewBinding(BellCallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BellCallActivity_ViewBinding(final BellCallActivity target, View source) {
        // The superclass binds its own views first, with the same target and root.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is absent under source or the
        // view has another type, and the quoted text names the field in that error.
        target.sdvPreviewImage = Utils.findRequiredViewAsType(source, R.id.sdv_preview_image, "field 'sdvPreviewImage'", SimpleDraweeView.class);
        target.sdvPairPreviewImage = Utils.findRequiredViewAsType(source, R.id.sdv_pair_preview_image, "field 'sdvPairPreviewImage'", SimpleDraweeView.class);
        target.ivVoiceBell = Utils.findRequiredViewAsType(source, R.id.iv_voice_bell, "field 'ivVoiceBell'", ImageView.class);
        target.tvBellName = Utils.findRequiredViewAsType(source, R.id.tv_bell_name, "field 'tvBellName'", TextView.class);
        target.tvBellNameFullScreen = Utils.findRequiredViewAsType(source, R.id.tv_bell_name_full_screen, "field 'tvBellNameFullScreen'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.layoutCalling = Utils.findRequiredViewAsType(source, R.id.layout_calling, "field 'layoutCalling'", LinearLayout.class);
        target.pairPreview = Utils.findRequiredViewAsType(source, R.id.pair_preview, "field 'pairPreview'", CardView.class);
        target.surfaceMotionLayout = Utils.findRequiredViewAsType(source, R.id.preview_content_layout, "field 'surfaceMotionLayout'", MultipleSurfaceMotionLayout.class);
        target.cwPreview = Utils.findRequiredViewAsType(source, R.id.cw_preview, "field 'cwPreview'", CardView.class);
        target.layoutPreview = Utils.findRequiredViewAsType(source, R.id.layout_preview, "field 'layoutPreview'", RelativeLayout.class);
        target.layoutPairPreview = Utils.findRequiredViewAsType(source, R.id.layout_pair_preview, "field 'layoutPairPreview'", RelativeLayout.class);
        target.anchorView = Utils.findRequiredViewAsType(source, R.id.rl_anchor, "field 'anchorView'", RelativeLayout.class);
        target.layoutPreviewPlay = Utils.findRequiredViewAsType(source, R.id.layout_preview_play, "field 'layoutPreviewPlay'", RelativeLayout.class);
        target.layoutPairPreviewPlay = Utils.findRequiredViewAsType(source, R.id.layout_pair_preview_play, "field 'layoutPairPreviewPlay'", RelativeLayout.class);
        target.layoutPreviewSurface = Utils.findRequiredViewAsType(source, R.id.layout_preview_surface, "field 'layoutPreviewSurface'", LinearLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
        target.pairLoadingView = Utils.findRequiredViewAsType(source, R.id.pair_loading_view, "field 'pairLoadingView'", LoadingView.class);
        // One local variable is reused for every view that needs both a field and a listener, or a
        // listener alone.
        View view;
        // Here lookup and cast are split because the uncast view is needed again to store it and
        // attach the listener.
        view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onClickView'");
        target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        view7f0904ec = view;
        // ButterKnife's DebouncingOnClickListener drops a click that follows another debounced
        // click before the main thread has re-enabled clicks, which guards against double taps
        // that start the same call action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this class calls the same method, so onClickView must tell the
                // buttons apart from the view it receives.
                target.onClickView(p0);
            }
        });
        // ivPairRefresh is bound as a field only; unlike ivRefresh it gets no click listener here.
        target.ivPairRefresh = Utils.findRequiredViewAsType(source, R.id.iv_pair_refresh, "field 'ivPairRefresh'", ImageView.class);
        target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", LinearLayout.class);
        target.tvVoiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_voice_status, "field 'tvVoiceStatus'", TextView.class);
        target.layoutSpeak = Utils.findRequiredViewAsType(source, R.id.layout_speak, "field 'layoutSpeak'", LinearLayout.class);
        target.cbxTalk = Utils.findRequiredViewAsType(source, R.id.cbx_talk, "field 'cbxTalk'", CheckBox.class);
        target.cbxMute = Utils.findRequiredViewAsType(source, R.id.cbx_mute, "field 'cbxMute'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.layout_call_call, "field 'layoutCallCall' and method 'onClickView'");
        target.layoutCallCall = Utils.castView(view, R.id.layout_call_call, "field 'layoutCallCall'", RelativeLayout.class);
        view7f090605 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.ivCallCall = Utils.findRequiredViewAsType(source, R.id.iv_call_call, "field 'ivCallCall'", ImageView.class);
        target.tvCallCall = Utils.findRequiredViewAsType(source, R.id.tv_call_call, "field 'tvCallCall'", TextView.class);
        target.tvSpeakTime = Utils.findRequiredViewAsType(source, R.id.tv_speak_time, "field 'tvSpeakTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'onClickView'");
        target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", ImageView.class);
        view7f09012f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // layoutVoiceMail, ll_sound_touch and ll_relay are bound as plain View with no cast, so
        // any view type with those ids is accepted.
        target.layoutVoiceMail = Utils.findRequiredView(source, R.id.layout_voice_mail, "field 'layoutVoiceMail'");
        target.snapPlayView = Utils.findRequiredViewAsType(source, R.id.iv_snap_shot, "field 'snapPlayView'", ImageSwitcher.class);
        target.ll_sound_touch = Utils.findRequiredView(source,R.id.ll_sound_touch,"field 'll_sound_touch'");
        target.ll_relay = Utils.findRequiredView(source,R.id.ll_relay,"field 'll_relay'");
        target.iv_relay = Utils.findRequiredViewAsType(source,R.id.iv_relay,"field 'iv_relay'",ImageView.class);

        // btn_accept, btn_refuse and iv_hangup have no activity field; they are looked up only to
        // attach listeners and are kept in this class so unbind can remove those listeners.
        view = Utils.findRequiredView(source, R.id.btn_accept, "method 'onClickView'");
        view7f090116 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refuse, "method 'onClickView'");
        view7f09013b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hangup, "method 'onClickView'");
        view7f09046e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {

        // The target is read into a local before the field is cleared, so the rest of the method
        // can still reach the activity.
        BellCallActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Clearing every bound field means the activity no longer refers to these views once
        // unbind returns.
        target.sdvPreviewImage = null;
        target.sdvPairPreviewImage = null;
        target.ivVoiceBell = null;
        target.tvBellName = null;
        target.tvBellNameFullScreen = null;
        target.tvStatus = null;
        target.layoutCalling = null;
        target.pairPreview = null;
        target.surfaceMotionLayout = null;
        target.cwPreview = null;
        target.layoutPreview = null;
        target.layoutPairPreview = null;
        target.anchorView = null;
        target.layoutPreviewPlay = null;
        target.layoutPairPreviewPlay = null;
        target.layoutPreviewSurface = null;
        target.loadingView = null;
        target.pairLoadingView = null;
        target.ivRefresh = null;
        target.ivPairRefresh = null;
        target.layoutStatus = null;
        target.tvVoiceStatus = null;
        target.layoutSpeak = null;
        target.cbxTalk = null;
        target.cbxMute = null;
        target.layoutCallCall = null;
        target.ivCallCall = null;
        target.tvCallCall = null;
        target.tvSpeakTime = null;
        target.btnMessage = null;
        target.layoutVoiceMail = null;
        target.snapPlayView = null;
        target.ll_sound_touch = null;
        target.ll_relay = null;
        target.iv_relay = null;

        // Each listener captures the activity, so setting it to null breaks the link from the view
        // back to the activity before the stored view reference is dropped.
        view7f0904ec.setOnClickListener(null);
        view7f0904ec = null;
        view7f090605.setOnClickListener(null);
        view7f090605 = null;
        view7f09012f.setOnClickListener(null);
        view7f09012f = null;
        view7f090116.setOnClickListener(null);
        view7f090116 = null;
        view7f09013b.setOnClickListener(null);
        view7f09013b = null;
        view7f09046e.setOnClickListener(null);
        view7f09046e = null;

        // The base class unbinds last, after this class has cleared everything it set up on top of
        // it.
        super.unbind();
    }
}
