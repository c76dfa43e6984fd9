/*
 * Shows a live camera preview with editable detection-area polygons drawn over it, and sends the
 * edited areas back to the device as a JSON array of percentage coordinates. initData turns the
 * stored ROI string from deviceParams into pixel polygons, sorted into three lists by v_id.
 * initView sizes the video surfaces and DragPolygonView overlays, builds a FlowLayout row of
 * numbered area chips plus an add button, and asks the presenter to start the preview. The
 * overlay, save and delete buttons stay hidden until playSuccess is called. In dual-lens mode
 * (non-empty msc), pageIndex picks which of two parallel sets of views, chip lists and selection
 * indices each editing call works on.
 */
package com.dormelin.weeye.view.activity.setting

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.common.Constant
import com.fenrofen.base.util.AppUtil
import com.fenrofen.base.util.CloudPwdHelper
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.NetUtil
import com.fenrofen.base.view.FlowLayout
import com.fenrofen.base.view.widget.DragPolygonView
import com.fenrofen.base.view.widget.DragPolygonView.Polygon
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.DeviceParams
import com.fenrofen.sdk.bean.VideoTimeRecord
import com.fenrofen.sdk.json.BaseJSONArray
import com.fenrofen.sdk.json.BaseJSONObject
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener
import com.fenrofen.sdk.utils.Logger
import com.fenrofen.sdk.utils.MMKVUtil
import com.dormelin.ppsplayer.PPSGLSurfaceView
import com.dormelin.ppsplayer.PairPPSGLSurfaceView
import com.dormelin.weeye.R
import com.dormelin.weeye.play.PlayVideoMode
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter
import com.dormelin.weeye.view.fragment.BasePlayToolFragment
import com.dormelin.weeye.widget.media.IjkVideoView

import org.json.JSONArray
import org.json.JSONException

/**
 * Serves as the view for SingleVideoPlayPresenter and as the change and click listener of both
 * polygon overlays. Most contract callbacks further down are empty, because this screen only
 * reacts to preview, sleep, password and ROI save results.
 */
class PolygonRoiActivity : BaseActivity(), SingleVideoPlayContract.View, DragPolygonView.OnChangeListener, DragPolygonView.OnPolygonClickListener {
    private var videoView: LinearLayout? = null
    private var pairSurfaceLayout: ConstraintLayout? = null
    private var pairSurfaceViewStart: PairPPSGLSurfaceView? = null
    private var pairSurfaceViewEnd: PairPPSGLSurfaceView? = null
    private var videoSurfaceView: PPSGLSurfaceView? = null
    private var polygonView: DragPolygonView? = null
    private var polygonViewSpare: DragPolygonView? = null
    private var btnRefresh: ImageView? = null
    private var btnBack: ImageView? = null
    private var tvSleep: TextView? = null
    private var btnSave: TextView? = null
    private var btnDelete: TextView? = null
    private var hsScrollView: HorizontalScrollView? = null
    private var hsScrollViewSpare: HorizontalScrollView? = null
    private var flArea: FlowLayout? = null
    private var flAreaSpare: FlowLayout? = null
    private var frameLayout: LinearLayout? = null
    private var frameLeft: TextView? = null
    private var frameRight: TextView? = null
    /**
     * Width-to-height ratio of the video frame. It starts at 16:9 and calculateRatio may replace
     * it. Surfaces and overlays get a width of Constant.width * ratio, so with Constant.width 1080
     * and 16:9 they are 1920 pixels wide.
     */
    var ratio = 16f / 9
    lateinit var videoPresenter: SingleVideoPlayPresenter
    /**
     * Chip rows for page 0 and page 1: one TextView per polygon, optionally followed by an
     * ImageView add button. A chip's index equals the index of its polygon in the matching
     * DragPolygonView, and selection, delete and click handling all rely on that.
     */
    var areaViewList: MutableList<View> = ArrayList()
    var areaViewListSpare: MutableList<View> = ArrayList()
    /**
     * Parsed polygons in pixels. polygonList holds any v_id other than 3 or 4 (single camera),
     * polygonListStart holds v_id 3 (first lens) and polygonListEnd holds v_id 4 (second lens).
     * polygonListCurrent is set once in initTools.
     */
    var polygonList: MutableList<Polygon> = ArrayList()
    var polygonListCurrent: MutableList<Polygon> = ArrayList()
    var polygonListStart: MutableList<Polygon> = ArrayList()
    var polygonListEnd: MutableList<Polygon> = ArrayList()
    /**
     * Selected chip/polygon index for page 0 and page 1; -1 until a polygon has been selected on
     * that page.
     */
    var currentIndex = -1
    var currentIndexSpare = -1
    private var pageIndex = 0
    var cameraInfo: CameraInfo? = null
    var deviceParams: DeviceParams? = null
    /**
     * Defaults are 8-point polygons and at most 6 items in a chip row. This count includes the add
     * button slot while it is present. Devices with the 0x80 idt bit switch to 4 points and 1
     * item.
     */
    private var polygonPointNumber = 8
    private var maxAreaViewSize = 6
    var playSuccess = false

    /**
     * Hands back videoPresenter. The property is lateinit, so calling this before onCreate assigns
     * it throws UninitializedPropertyAccessException.
     */
    override fun getPresenter(): SingleVideoPlayPresenter? {
        return getPresenter1()
    }

    fun getPresenter1(): SingleVideoPlayPresenter {
        return videoPresenter
    }

    /**
     * The order matters: the presenter must exist before initData, because initData and
     * calculateRatio read presenter.cameraInfo, and initView needs the ratio and polygon lists
     * that initData produces.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_polygon_roi)
        videoPresenter = SingleVideoPlayPresenter(this)
        initData(this, intent.extras)
        initView()
    }

    override fun initData(mContext: Context?, mBundle: Bundle?) {
        presenter?.initDataWithNoPlayback(mContext, mBundle)
        // The extras are cast to non-null types, so the launching Intent has to carry both
        // "cameraInfo" and "deviceParams".
        cameraInfo = mBundle?.getSerializable("cameraInfo") as CameraInfo
        deviceParams = mBundle.getSerializable("deviceParams") as DeviceParams

        //判断是否是smart
        if (cameraInfo != null) {
            val idt = cameraInfo!!.idt
            // An idt of -1 is skipped. Otherwise the 0x80 bit selects the four-point mode, which
            // reads smartPolygonRoi here and saves through setSmartPolygonRoi, with a single area
            // allowed.
            if (idt != -1 && (idt and 0x80) == 128) {
                polygonPointNumber = 4
                maxAreaViewSize = 1
            }
        }

        //计算屏幕宽高比
        calculateRatio()
        // Without device parameters no polygons are loaded, so every page starts with only the add
        // button.
        if (deviceParams == null) return

        //解析json数组，然后初始化数据
        if (polygonPointNumber == 4) {
            initPolygonList(deviceParams!!.smartPolygonRoi)
        } else {
            initPolygonList(deviceParams!!.polygonRoi)
        }
    }

    /**
     * A camera counts as dual-lens when msc is non-null and non-empty; both null and "" give
     * single-camera mode.
     */
    private val isMultiCamera: Boolean
        get() = !cameraInfo?.msc.isNullOrEmpty()
    /**
     * These getters follow pageIndex, so every chip, overlay and delete action changes page as
     * soon as frameSelect updates pageIndex.
     */
    private val flowView: FlowLayout?
        get() = if (pageIndex == 0) flArea else flAreaSpare
    private val areaViews: MutableList<View>
        get() = if (pageIndex == 0) areaViewList else areaViewListSpare
    private val dragPolygonView: DragPolygonView?
        get() = if (pageIndex == 0) polygonView else polygonViewSpare
    private var currentIndexValue: Int
        private get() = if (pageIndex == 0) currentIndex else currentIndexSpare
        /**
         * Only pageIndex 0 or 1 stores the value; any other page index drops it silently.
         */
        private set(index) {
            if (pageIndex == 0) currentIndex = index else if (pageIndex == 1) currentIndexSpare = index
        }

    /**
     * Expects a JSON array of objects, each with a flat "points" array [x0, y0, x1, y1, ...] in
     * percent and an optional v_id (optInt, so it defaults to 0). Each pair becomes pixels as
     * width * x / 100 and height * y / 100, with width = Constant.width * ratio and height =
     * Constant.width. With width 1920 and height 1080, [25, 50] becomes (480, 540). A
     * JSONException stops parsing but keeps the objects already added.
     */
    private fun initPolygonList(polygonRoi: String) {
        Logger.i("tag", "--->initPolygonList: $polygonRoi")
        try {
            val polygonArray = BaseJSONArray(polygonRoi)
            val width = (Constant.width * ratio).toInt()
            val height = Constant.width
            Logger.i("tag", "--->initPolygonList2: width=$width height=$height")
            for (i in 0 until polygonArray.length()) {
                val polygon = polygonArray.getJSONObject(i).getJSONArray("points")
                val v_id = polygonArray.getJSONObject(i).optInt("v_id")
                val polygonPoints: MutableList<PointF> = ArrayList()
                val polygonPointsStart: MutableList<PointF> = ArrayList()
                val polygonPointsEnd: MutableList<PointF> = ArrayList()
                var k = 0
                // Iterates over pairs, reading indices 2k and 2k+1. An odd trailing value is
                // ignored because length / 2 rounds down.
                while (k < polygon.length() / 2) {
                    when (v_id) {
                        3 -> polygonPointsStart.add(PointF(width * polygon.getString(k * 2).toFloat() / 100, height * polygon.getString(k * 2 + 1).toFloat() / 100))
                        4 -> polygonPointsEnd.add(PointF(width * polygon.getString(k * 2).toFloat() / 100, height * polygon.getString(k * 2 + 1).toFloat() / 100))
                        else -> polygonPoints.add(PointF(width * polygon.getString(k * 2).toFloat() / 100, height * polygon.getString(k * 2 + 1).toFloat() / 100))
                    }
                    Logger.i("tag", "--->initPolygonList3: " + PointF(width * polygon.getString(k).toFloat() / 100, height * polygon.getString(k + 1).toFloat() / 100))
                    k++
                }
                // Polygons for v_id 3 and 4 keep their id through setvId, so getPolygonRoiFromView
                // can write it back on save. All other ids go into the single-camera list without
                // an id.
                when (v_id) {
                    3 -> {
                        val pDefault = Polygon(polygonPointsStart)
                        pDefault.setvId(v_id)
                        polygonListStart.add(pDefault)
                    }
                    4 -> {
                        val pEnd = Polygon(polygonPointsEnd)
                        pEnd.setvId(v_id)
                        polygonListEnd.add(pEnd)
                    }
                    else -> polygonList.add(Polygon(polygonPoints))
                }
                Logger.i("tag", "--->initPolygonList: v_id = $v_id")
                Logger.i("tag", "--->initPolygonList4: " + Polygon(polygonPoints))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilt from the overlays on every read: the first overlay always contributes, and the spare
     * overlay contributes only in dual-lens mode. Page 0 areas therefore come first in the array.
     */
    private val polygonRoiString: String
        get() {
            val polygonArray = BaseJSONArray()
            getPolygonRoiFromView(polygonView, polygonArray)
            if (isMultiCamera) getPolygonRoiFromView(polygonViewSpare, polygonArray)
            Logger.i("tag", "getPolygonRoiString: $polygonArray")
            return polygonArray.toString()
        }

    /**
     * Reverses the parse using the overlay's current size: percent = (coordinate / view size *
     * 100), truncated by toInt. x 480 in a 1920-pixel-wide view gives 25. Each polygon becomes
     * {"v_id" (dual-lens only), "type": 1, "points": [...]}. The objects are appended to the array
     * passed in, which is also returned, so several overlays can share one array.
     */
    private fun getPolygonRoiFromView(dragPolygonView: DragPolygonView?, polygonArray: BaseJSONArray): BaseJSONArray {
        for (p in dragPolygonView!!.polygons) {
            val polygon = p as Polygon
            val polygonObject = BaseJSONObject()
            if (isMultiCamera) polygonObject.put("v_id", polygon.getvId())
            polygonObject.put("type", 1)
            val jsonArray = JSONArray()
            for (i in polygon.points.indices) {
                println("getPolygonRoiString:(" + polygon.points[i].x + "," + polygon.points[i] + ") width=" + dragPolygonView.width + ",height=" + dragPolygonView.height)
                jsonArray.put((polygon.points[i].x / dragPolygonView.width * 100).toInt())
                jsonArray.put((polygon.points[i].y / dragPolygonView.height * 100).toInt())
            }
            polygonObject.put("points", jsonArray)
            polygonArray.put(polygonObject)
        }
        return polygonArray
    }

    /**
     * Views are built and the editing controls hidden before the preview starts. Without a network
     * a toast is shown and the method returns, leaving the overlays hidden and no preview
     * requested. Dual-lens mode passes both pair surfaces, start first, as the vararg.
     */
    override fun initView() {
        initVideoView()
        initPolygonView()
        initTools()
        hideView()
        if (!NetUtil.isConnected(this)) {
            CommonUtils.showToast(R.string.toast_network_error)
            return
        }
        if (isMultiCamera) {
            presenter!!.onResumePreview(*getMultiVideoView() as Array<PPSGLSurfaceView>)
        } else {
            presenter!!.onResumePreview()
        }
    }

    /**
     * Hides the page 0 overlay, save, delete and the page 0 chip row until playSuccess calls
     * showView. In dual-lens mode the spare overlay is controlled by frameSelect.
     */
    private fun hideView() {
        polygonView!!.visibility = View.GONE
        btnSave!!.visibility = View.GONE
        btnDelete!!.visibility = View.GONE
        flArea!!.visibility = View.GONE
    }

    /**
     * Shows the overlay and chip row of the current page, and shows delete only if that page has
     * at least one area.
     */
    private fun showView() {
        dragPolygonView!!.visibility = View.VISIBLE
        btnSave!!.visibility = View.VISIBLE
        setDeleteView()
        flowView!!.visibility = View.VISIBLE
        flArea!!.visibility = View.VISIBLE
    }

    /**
     * The first item is a TextView only when at least one area chip exists. Otherwise the row
     * holds just the add ImageView, or is empty, and delete is hidden.
     */
    private fun setDeleteView() {
        if (areaViews.size > 0 && areaViews[0] is TextView) {
            btnDelete!!.visibility = View.VISIBLE
        } else {
            btnDelete!!.visibility = View.GONE
        }
    }

    /**
     * Reads the current stream id from the "videoType_Preference" file. Only when CommonUtils
     * reports a new pixel format does the ratio become pixel[0] / pixel[1]; for 2560x1440 that is
     * about 1.78. Dividing by 1 does not change the value.
     */
    private fun calculateRatio() {
        val sharedPreferences: SharedPreferences = getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE)
        val currentStreamId = CommonUtils.getCurrentStreamId(sharedPreferences, presenter!!.cameraInfo)
        val pixel = CommonUtils.getPixel(presenter!!.cameraInfo, currentStreamId, 0)
        if (CommonUtils.isNewPixel(presenter!!.cameraInfo, currentStreamId, 0)) {
            ratio = pixel[0].toFloat() / 1.toFloat() / pixel[1]
        }
    }

    /**
     * The single-camera surface is always created and added to ll_video_view, but only resized in
     * single mode; in dual-lens mode initTools hides its container. A height of -1 is
     * MATCH_PARENT, and every width uses the same Constant.width * ratio as the overlays so that
     * points line up with the picture.
     */
    private fun initVideoView() {
        val decorView = window.decorView
        //沉浸式全屏，隐藏导航栏和状态栏
        val uiOptions = 0x1206
        decorView.systemUiVisibility = uiOptions
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val attrs = window.attributes
        attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.attributes = attrs
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        videoView = findViewById(R.id.ll_video_view)
        pairSurfaceViewStart = findViewById(R.id.surface_view_start)
        pairSurfaceViewEnd = findViewById(R.id.surface_view_end)
        videoSurfaceView = PPSGLSurfaceView(this, Constant.width, Constant.height)
        videoView!!.addView(videoSurfaceView)
        if (isMultiCamera) {
            var params = pairSurfaceViewStart!!.layoutParams
            params.width = (Constant.width * ratio).toInt()
            params.height = -1
            pairSurfaceViewStart!!.layoutParams = params
            params = pairSurfaceViewEnd!!.layoutParams
            params.width = (Constant.width * ratio).toInt()
            params.height = -1
            pairSurfaceViewEnd!!.layoutParams = params
        } else {
            val videoParams = videoSurfaceView!!.layoutParams
            videoParams.width = (Constant.width * ratio).toInt()
            videoParams.height = -1
            videoSurfaceView!!.layoutParams = videoParams
        }
    }

    /**
     * The overlays get the same width as the video surfaces, because saved percentages are
     * relative to the overlay size. Dragging inside is turned on only for four-point polygons.
     */
    private fun initPolygonView() {
        polygonView = findViewById(R.id.dpv)
        polygonViewSpare = findViewById(R.id.dpv_spare)
        val dragParams = polygonView!!.layoutParams
        dragParams.width = (Constant.width * ratio).toInt()
        dragParams.height = -1
        polygonView!!.layoutParams = dragParams
        polygonView!!.setOnPolygonClickListener(this)
        polygonView!!.setOnChangeListener(this)
        Logger.i("tag", "--->initPolygonView polygonPointNumber: $polygonPointNumber")
        if (polygonPointNumber == 4) {
            polygonView!!.setDragInside(true)
        }
        if (isMultiCamera) {
            val dragParamsSpare = polygonViewSpare!!.layoutParams
            dragParamsSpare.width = (Constant.width * ratio).toInt()
            dragParamsSpare.height = -1
            polygonViewSpare!!.layoutParams = dragParamsSpare
            polygonViewSpare!!.setOnPolygonClickListener(this)
            polygonViewSpare!!.setOnChangeListener(this)
            if (polygonPointNumber == 4) {
                polygonViewSpare!!.setDragInside(true)
            }
        }
    }

    /**
     * Finds the tool views, sets which containers each mode shows, wires back and save, and fills
     * the page 0 chip row from the parsed polygons. In dual-lens mode it also fills the page 1
     * row. Each chip's click lambda captures its loop index i, and its tag holds the page number.
     */
    private fun initTools() {
        btnRefresh = findViewById(R.id.btn_refresh)
        btnRefresh!!.setOnClickListener { onRefreshClick() }
        btnBack = findViewById(R.id.layout_back)
        tvSleep = findViewById(R.id.text_sleep)
        btnSave = findViewById(R.id.tv_save)
        btnDelete = findViewById(R.id.tv_delete)
        hsScrollView = findViewById(R.id.hs_area)
        hsScrollViewSpare = findViewById(R.id.hs_area_spare)
        flArea = findViewById(R.id.fl_area)
        flAreaSpare = findViewById(R.id.fl_area_spare)
        frameLayout = findViewById(R.id.ll_frame_layout)
        frameLeft = findViewById(R.id.tv_frame_left)
        frameRight = findViewById(R.id.tv_frame_right)
        pairSurfaceLayout = findViewById(R.id.pair_surface_layout)
        if (isMultiCamera) {
            // Runs while pageIndex is still 0, so the first lens is shown at start.
            frameSelect(pageIndex)
            pairSurfaceLayout!!.visibility = View.VISIBLE
            frameLayout!!.visibility = View.VISIBLE
            videoView!!.visibility = View.GONE
        } else {
            pairSurfaceLayout!!.visibility = View.GONE
            frameLayout!!.visibility = View.GONE
            videoView!!.visibility = View.VISIBLE
        }
        // hasModify returns true, so leaving after a successful preview always asks whether to
        // save. Before playback, back finishes straight away.
        btnBack!!.setOnClickListener {
            if (hasModify() && playSuccess) {
                showSaveDialog()
            } else finish()
        }
        // The save result arrives through savePolygonRoiSuccess, which finishes, or
        // savePolygonRoiFailed, which shows a toast. Nothing is sent before the preview has
        // played.
        btnSave!!.setOnClickListener(OnClickListener {
            if (hasModify() && playSuccess) {
                //对应于服务器json格式，将polygonRoi数据转换成json数组
                if (polygonPointNumber == 4) {
                    presenter!!.setSmartPolygonRoi(polygonRoiString, false)
                } else presenter!!.setPolygonRoi(polygonRoiString, false)
            }
        })

        //2、用textView填充flowLayout，大小、宽度、颜色、文字可调
        val list: MutableList<Polygon>
        // pageIndex is still 0 here, so dual-lens mode loads polygonListStart into the first row;
        // polygonListEnd is handled below.
        list = if (isMultiCamera) {
            if (pageIndex == 0) polygonListStart else polygonListEnd
        } else polygonList
        polygonListCurrent = list
        for (i in list.indices) {
            val textView = LayoutInflater.from(this).inflate(R.layout.item_polygon_area, flArea, false) as TextView
            textView.tag = 0
            textView.setOnClickListener(OnClickListener { selectPolygon(i) })
            areaViewList.add(textView)
        }
        // Loads the polygons into the page 0 overlay and selects the last one, which also styles
        // and numbers the chips just created.
        addPolygon(polygonListCurrent, 0)

        //5、手动添加按钮
        if (areaViewList.size < maxAreaViewSize) {
            val imageView = LayoutInflater.from(this).inflate(R.layout.item_polygon_area_add, flArea, false) as ImageView
            imageView.setOnClickListener(OnClickListener { dealAdd() })
            areaViewList.add(imageView)
        }
        flArea!!.setNeedFeed(false)
        flArea!!.setItemList(areaViewList)
        flArea!!.setExpand(true)

        //6、双镜头补充
        if (isMultiCamera) {
            // Builds the page 1 row the same way. selectPolygonDefault is given page 1 explicitly
            // because pageIndex is still 0.
            for (i in polygonListEnd.indices) {
                val textView = LayoutInflater.from(this).inflate(R.layout.item_polygon_area, flAreaSpare, false) as TextView
                textView.tag = 1
                textView.setOnClickListener(OnClickListener { selectPolygon(i) })
                areaViewListSpare.add(textView)
            }
            addPolygon(polygonListEnd, 1)
            if (areaViewListSpare.size < maxAreaViewSize) {
                val imageView = LayoutInflater.from(this).inflate(R.layout.item_polygon_area_add, flAreaSpare, false) as ImageView
                imageView.setOnClickListener(OnClickListener { dealAdd() })
                areaViewListSpare.add(imageView)
            }
            flAreaSpare!!.setNeedFeed(false)
            flAreaSpare!!.setItemList(areaViewListSpare)
            flAreaSpare!!.setExpand(true)
        }
        btnDelete!!.setOnClickListener { dealDelete() }
        frameLeft!!.setOnClickListener { frameSelect(0) }
        frameRight!!.setOnClickListener { frameSelect(1) }
    }

    /**
     * pageIndex is set first so that setDeleteView and the page getters already refer to the new
     * page. The overlay for the page is shown only after playSuccess. Indices other than 0 and 1
     * change pageIndex but no visibility.
     */
    private fun frameSelect(index: Int) {
        pageIndex = index
        when (index) {
            0 -> {
                frameLeft!!.background = ResourcesCompat.getDrawable(resources, R.drawable.shape_corner8_left_main, null)
                frameRight!!.background = ResourcesCompat.getDrawable(resources, R.drawable.shape_corner8_right_gray, null)
                pairSurfaceViewStart!!.visibility = View.VISIBLE
                pairSurfaceViewEnd!!.visibility = View.GONE
                polygonView!!.visibility = if (playSuccess) View.VISIBLE else View.GONE
                polygonViewSpare!!.visibility = View.GONE
                hsScrollView!!.visibility = View.VISIBLE
                hsScrollViewSpare!!.visibility = View.GONE
            }
            1 -> {
                frameLeft!!.background = ResourcesCompat.getDrawable(resources, R.drawable.shape_corner8_left_gray, null)
                frameRight!!.background = ResourcesCompat.getDrawable(resources, R.drawable.shape_corner8_right_main, null)
                pairSurfaceViewStart!!.visibility = View.GONE
                pairSurfaceViewEnd!!.visibility = View.VISIBLE
                polygonView!!.visibility = View.GONE
                polygonViewSpare!!.visibility = if (playSuccess) View.VISIBLE else View.GONE
                hsScrollView!!.visibility = View.GONE
                hsScrollViewSpare!!.visibility = View.VISIBLE
            }
        }
        setDeleteView()
    }

    /**
     * Adds a centred default polygon and a chip for it on the current page, then selects it. When
     * the row is full (its last item is then the add button), the button is replaced by the chip:
     * [A1..A5, +] becomes [A1..A6] and index 5 is selected. Otherwise the chip goes in before the
     * button: [A1, A2, +] becomes [A1, A2, A3, +] and index 2 is selected. The polygon is added
     * before selectPolygon so the overlay has an entry at that index.
     */
    private fun dealAdd() {
        val textViewAdd = LayoutInflater.from(this).inflate(R.layout.item_polygon_area, flowView, false) as TextView
        if (areaViews.size == maxAreaViewSize) {
            areaViews.removeAt(areaViews.size - 1)
            // This lambda reads areaViews.size when it is clicked, not when it is created;
            // deletePolygonRoiSuccess later rebinds it to a fixed index anyway.
            textViewAdd.setOnClickListener(OnClickListener { selectPolygon(areaViews.size - 1) })
            areaViews.add(textViewAdd)
            addPolygon()
            selectPolygon(areaViews.size - 1)
        } else {
            areaViews.add(areaViews.size - 1, textViewAdd)
            addPolygon()
            selectPolygon(areaViews.size - 2)
            val count = areaViews.size
            textViewAdd.setOnClickListener(OnClickListener { selectPolygon(count - 2) })
        }
        btnDelete!!.visibility = View.VISIBLE
        // The FlowLayout is cleared and given the list again so it shows the new order.
        flowView!!.removeAllViews()
        flowView!!.setItemList(areaViews)
    }

    /**
     * Deletion changes only the local row and overlay; the device sees it when the areas are
     * saved.
     */
    private fun dealDelete() {
        deletePolygonRoiSuccess()
    }

    override fun savePolygonRoiSuccess() {
        finish()
    }

    override fun savePolygonRoiFailed() {
        showToast(getString(R.string.save_fail))
    }

    /**
     * Removes the selected chip and polygon on the current page. flag is true when the row was
     * full of chips with no add button, and in that case the button is appended again. Every item
     * except the last, which is then the add button, gets a listener bound to its new index. The
     * next selection is the same index, or the previous one if the last chip was removed: deleting
     * index 2 of [A1, A2, A3, +] gives [A1, A2, +] and selects 1.
     */
    override fun deletePolygonRoiSuccess() {
        val flag = areaViews.size == maxAreaViewSize && areaViews.get(areaViews.size - 1) is TextView
        areaViews.removeAt(currentIndexValue)
        removePolygon(currentIndexValue)
        if (flag) {
            val textView = LayoutInflater.from(this).inflate(R.layout.item_polygon_area_add, flowView, false) as ImageView
            textView.setOnClickListener(OnClickListener { dealAdd() })
            areaViews.add(textView)
        }
        for (i in areaViews.indices) {
            // 当最后添加了+的时候，不用重新设置监听，否则，设置的是当时的位置索引，后面删除的时候会出错
            if (i != areaViews.size - 1) {
                areaViews[i].setOnClickListener(OnClickListener { selectPolygon(i) })
            }
        }
        if (flag) {
            if (areaViews.size > 1 && currentIndexValue == areaViews.size - 1) {
                selectPolygon(areaViews.size - 2)
            } else {
                selectPolygon(currentIndexValue)
            }
        } else {
            // When the row is down to just the add button (size 1), nothing is selected, and
            // setDeleteView then hides delete.
            if (areaViews.size > 1) {
                if (currentIndexValue == areaViews.size - 1) {
                    selectPolygon(areaViews.size - 2)
                } else {
                    selectPolygon(currentIndexValue)
                }
            }
        }
        flowView!!.removeAllViews()
        flowView!!.setItemList(areaViews)
        setDeleteView()
    }

    override fun deletePolygonRoiFailed() {
        showToast(getString(R.string.toast_fail))
    }

    /**
     * Restyles every chip, marks the chosen one and renumbers all labels from 1, so labels stay in
     * sequence after deletes. It then stores the index for the current page and selects the same
     * polygon in the current overlay.
     */
    private fun selectPolygon(index: Int) {
        println("selectPolygon from area:$index")
        for (i in areaViews.indices) {
            if (areaViews[i] is TextView) {
                if (i == index) {
                    (areaViews[i] as TextView).setTextColor(ContextCompat.getColor(this, R.color.white))
                    areaViews[i].background = AppCompatResources.getDrawable(this, R.drawable.shape_polygon_area_selected)
                } else {
                    (areaViews[i] as TextView).setTextColor(ContextCompat.getColor(this, R.color.font_dark))
                    areaViews[i].background = AppCompatResources.getDrawable(this, R.drawable.shape_polygon_area)
                }
                (areaViews[i] as TextView).text = getString(R.string.device_setting_detection_area_desc) + (i + 1)
            }
        }
        currentIndexValue = index
        dragPolygonView!!.setPolygonSelected(index)
    }

    /**
     * Does the same as selectPolygon for an explicitly given row, overlay and page. Setup uses it
     * while pageIndex may still point at the other page.
     */
    private fun selectPolygonDefault(areaViews: List<View>, dragPolygonView: DragPolygonView?, index: Int, mPageIndex: Int) {
        for (i in areaViews.indices) {
            if (areaViews[i] is TextView) {
                if (i == index) {
                    (areaViews[i] as TextView).setTextColor(ContextCompat.getColor(this, R.color.white))
                    areaViews[i].background = AppCompatResources.getDrawable(this, R.drawable.shape_polygon_area_selected)
                } else {
                    (areaViews[i] as TextView).setTextColor(ContextCompat.getColor(this, R.color.font_dark))
                    areaViews[i].background = AppCompatResources.getDrawable(this, R.drawable.shape_polygon_area)
                }
                (areaViews[i] as TextView).text = getString(R.string.device_setting_detection_area_desc) + (i + 1)
            }
        }
        if (mPageIndex == 0) {
            currentIndex = index
        } else if (mPageIndex == 1) {
            currentIndexSpare = index
        }
        dragPolygonView!!.setPolygonSelected(index)
    }

    /**
     * An empty list adds nothing and leaves that page's index at -1; any other list is added, and
     * its last polygon is selected.
     */
    private fun addPolygon(polygonList: List<Polygon>, mPageIndex: Int) {
        if (polygonList.size > 0) {
            if (mPageIndex == 0) {
                polygonView!!.addPolygon(polygonList)
                selectPolygonDefault(areaViewList, polygonView, polygonList.size - 1, mPageIndex)
            } else if (mPageIndex == 1) {
                polygonViewSpare!!.addPolygon(polygonList)
                selectPolygonDefault(areaViewListSpare, polygonViewSpare, polygonList.size - 1, mPageIndex)
            }
        }
    }

    /**
     * The new polygon is a box centred in the overlay, extending 10% of the width and height each
     * way. In a 1920x1080 view the centre is (960, 540) and the deltas are (192, 108), so the
     * corners are (768, 432) to (1152, 648). Four-point mode uses the corners clockwise from the
     * top-left; eight-point mode adds the edge midpoints in the same order. Other point counts
     * produce an empty list.
     */
    private fun addPolygon() {
        val centerX = dragPolygonView!!.width / 2.0f
        val centerY = dragPolygonView!!.height / 2.0f
        val deltaX = dragPolygonView!!.width * 0.1f
        val deltaY = dragPolygonView!!.height * 0.1f
        val points: MutableList<PointF> = ArrayList()
        val point1 = PointF(centerX - deltaX, centerY - deltaY)
        val point2 = PointF(centerX, centerY - deltaY)
        val point3 = PointF(centerX + deltaX, centerY - deltaY)
        val point4 = PointF(centerX + deltaX, centerY)
        val point5 = PointF(centerX + deltaX, centerY + deltaY)
        val point6 = PointF(centerX, centerY + deltaY)
        val point7 = PointF(centerX - deltaX, centerY + deltaY)
        val point8 = PointF(centerX - deltaX, centerY)
        when (polygonPointNumber) {
            4 -> {
                points.add(point1)
                points.add(point3)
                points.add(point5)
                points.add(point7)
            }
            8 -> {
                points.add(point1)
                points.add(point2)
                points.add(point3)
                points.add(point4)
                points.add(point5)
                points.add(point6)
                points.add(point7)
                points.add(point8)
            }
        }
        // The initial 4 is always overwritten: dual-lens pages get 3 or 4 to match the v_id values
        // parsed in initPolygonList, and single mode gets 0.
        var verticesId = 4
        if (isMultiCamera) {
            verticesId = if (pageIndex == 0) 3 else 4
        } else {
            verticesId = 0
        }
        dragPolygonView!!.addPolygon(points, verticesId)
    }

    private fun removePolygon(index: Int) {
        dragPolygonView!!.removePolygon(index)
    }

    /**
     * "Cancel" in the save prompt discards the edits and finishes. "OK" sends the save, and
     * finishing then waits for savePolygonRoiSuccess.
     */
    private val mNegativeOnClickListener = DialogInterface.OnClickListener { dialogInterface, which ->
        dialogInterface.dismiss()
        finish()
    }
    private val mPositiveOnClickListener = DialogInterface.OnClickListener { dialogInterface, which ->
        dialogInterface.dismiss()
        savePolygonRoi()
    }

    private fun showSaveDialog() {
        val title: String = getString(R.string.alert_tips)
        val msg: String = getString(R.string.alert_save_changes)
        val cancelTxt: String = getString(R.string.com_cancel)
        val sureTxt: String = getString(R.string.com_ok)
        CommonUtils.showDlg(this, title, msg, sureTxt, mPositiveOnClickListener, cancelTxt, mNegativeOnClickListener, false)
        Logger.i("tag", "--->savePolygonRoi: " + polygonRoiString)
    }

    /**
     * Sends the same JSON as the save button, to the smart endpoint in four-point mode and to the
     * normal one otherwise.
     */
    private fun savePolygonRoi() {
        if (polygonPointNumber == 4) {
            presenter!!.setSmartPolygonRoi(polygonRoiString, false)
        } else presenter!!.setPolygonRoi(polygonRoiString, false)
    }

    private fun hasModify(): Boolean {
        return true
    }

    /**
     * Start comes before end, matching pageIndex 0 and 1; the same array is used for
     * onResumePreview and startPreview3.
     */
    private fun getMultiVideoView(): Array<PairPPSGLSurfaceView?> {
        return arrayOf(pairSurfaceViewStart, pairSurfaceViewEnd)
    }

    /**
     * Only status 2 starts the preview, with the stream id from preferences. In single mode the
     * surface is first brought to the front of its container.
     */
    override fun videoViewStatus(status: Int) {
        if (status == 2) {
            val sharedPreferences = getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE)
            val currentStreamId = CommonUtils.getCurrentStreamId(sharedPreferences, presenter!!.cameraInfo)
            if (isMultiCamera) {
                presenter!!.startPreview3(getMultiVideoView() as Array<PPSGLSurfaceView>, currentStreamId)
            } else {
                videoSurfaceView!!.bringToFront()
                presenter!!.startPreview3(videoSurfaceView, currentStreamId)
            }
        }
    }

    /**
     * getCurrentPosition returns 0, so the refresh always acts on the first play slot, and the
     * loading indicator appears only if that slot exists.
     */
    override fun onRefreshClick() {
        if (!NetUtil.isConnected(this)) {
            CommonUtils.showToast(R.string.toast_network_error)
            return
        }
        val playMode = presenter!!.getCurPlayMode(getCurrentPosition())
        if (playMode != null) {
            Logger.i("tag", "polygon roi-点击刷新")
            showLoading()
            playMode.onRefreshClick()
        }
    }

    /**
     * The first successful preview reveals the editing controls, because hideView hid them in
     * initView. After this, back and save start sending areas.
     */
    override fun playSuccess(playMode: Int) {
        Logger.i("tag", "polygon roi-预览成功")
        dismissLoading()
        playSuccess = true
        btnRefresh!!.visibility = View.GONE
        showView()
        setVoiceView(0, true)
    }

    /**
     * On preview or connection failure the refresh button reappears and back finishes without
     * prompting, because playSuccess is false.
     */
    override fun playFailed(playMode: Int) {
        Logger.i("tag", "polygon roi-预览失败")
        dismissLoading()
        playSuccess = false
        btnRefresh!!.visibility = View.VISIBLE
    }

    override fun connectFailed(errorCode: Int) {
        Logger.i("tag", "polygon roi-打洞失败")
        dismissLoading()
        playSuccess = false
        btnRefresh!!.visibility = View.VISIBLE
    }

    /**
     * Modes 6, 7 and 8 pick the sleep message; other modes keep the current text but still show
     * the black cover and the message. Nothing happens once the activity is finishing.
     */
    override fun setSleepView(mode: Int) {
        if (isFinishing) {
            return
        }
        dismissLoading()
        btnRefresh!!.visibility = View.GONE
        when (mode) {
            6 -> tvSleep!!.setText(R.string.device_setting_sleepmode_lens_Off_time)
            7 -> tvSleep!!.setText(R.string.device_setting_sleepmode_lens_Off_geog)
            8 -> tvSleep!!.setText(R.string.device_preview_sleep)
        }
        findViewById<View>(R.id.img_black).visibility = View.VISIBLE
        tvSleep!!.visibility = View.VISIBLE
        btnBack!!.visibility = View.VISIBLE
    }

    /**
     * Applies the voice setting to the play mode at currentPosition; a null play mode means
     * nothing happens.
     */
    override fun setVoiceView(currentPosition: Int, enableVoice: Boolean) {
        val playVideoMode: PlayVideoMode? = presenter!!.getPlayVideoMode(currentPosition)
        playVideoMode?.enableMute(enableVoice, 0)
    }

    /**
     * The contract callbacks from here on are not needed by this screen. They do nothing or return
     * fixed defaults: null views, false flags and position 0.
     */
    override fun addAlarmTime(typePlayback: Int, mEventList: ArrayList<VideoTimeRecord>) {}
    override fun autoHideToolView() {}
    override fun changePreviewVideo(parseInt: Int) {}
    override fun finishActivity() {}
    override fun freshCurPlayTime(typePlayback: Int, hour: Int, minute: Int, second: Int) {}
    override fun freshDoubleTalkView(content: String) {}
    override fun getCloudVideoView(): IjkVideoView? {
        return null
    }

    override fun getCurrentPosition(): Int {
        return 0
    }

    override fun getPreviewFragment(): BasePlayToolFragment? {
        return null
    }

    override fun hiddenScreenShotImage() {}
    override fun initSetView() {}
    override fun isBackground(): Boolean {
        return false
    }

    override fun isPlaybackPause(): Boolean {
        return false
    }

    override fun isRecording(playMode: Int): Boolean {
        return false
    }

    override fun onChangeScreen() {}
    override fun onCheckAudioPermissionClick(): Boolean {
        return false
    }

    override fun poorTransmission() {}
    override fun refreshAlarmList(typePlayback: Int, eventList: ArrayList<VideoTimeRecord>) {}
    override fun release() {}
    override fun requestAudioPermissionClick() {}
    override fun resetRulerViewRecord() {}
    override fun resetScreen() {}
    override fun seekAlarmVideo(record: VideoTimeRecord, arm: Boolean) {}
    override fun setBatteryPercent(isShow: Boolean, isCharging: Boolean, batteryPercent: Int) {}
    override fun setBitRateView(content: String) {}
    override fun setCharmView(isEnable: Boolean, isOpen: Boolean) {}
    override fun setCloseCamera(isEnable: Boolean, isOpen: Boolean) {}
    override fun setDelayedChangeProgressRule() {}
    override fun setEnableProgress(isEnableProgress: Boolean) {}
    override fun setHumidity(humidity: Int) {}
    override fun setHumitureView(enable: Boolean, isOpen: Boolean) {}
    override fun setLightSwitchView(isEnable: Boolean, isOpen: Boolean) {}
    override fun setMotionView(enable: Boolean, isOpen: Boolean) {}
    override fun setNetworkStrengthView(type: Int, wifiContent: String) {}
    override fun setNetworkStrengthViewIot(wifiStrength: Int) {}
    override fun setNightColorSwitchView(isEnable: Boolean, isOpen: Boolean) {}
    override fun setPauseView(mode: Int, isPause: Boolean) {}
    override fun setPirAlarmView(isEnable: Boolean, isOpen: Boolean) {}
    override fun setRgbLightSwitchView(isEnable: Boolean, isOpen: Boolean) {}
    override fun setSoundLightSwitchView(isEnable: Boolean, isOpen: Boolean) {}
    override fun setTalkVoiceVolume(value: Int) {}
    override fun setTamperAlarmView(isEnable: Boolean, isOpen: Boolean) {}
    override fun setTemperature(temperature: Int) {}
    override fun setVideoTime(videoRecordList: List<VideoTimeRecord>, isShowVideoTime: Boolean) {}
    override fun setVoiceTalkView(isEnable: Boolean, isRecording: Boolean) {}
    override fun showAlarmList(typePlayback: Int, isShow: Boolean) {}
    override fun showBackView(isShow: Boolean) {}
    override fun showBottomCall(isShow: Boolean) {}
    override fun showBottomRecord(isShow: Boolean) {}
    override fun showCustomToast(toastString: String) {}
    override fun showDoubleTalkView(isShow: Boolean, content: String) {}
    override fun showLoadingView(isShow: Boolean) {}
    override fun showPauseView(isShow: Boolean) {}
    override fun showPlayRecordView(typePlayback: Int, isEnable: Boolean, isRecording: Boolean) {}
    override fun showPlayToast(toastString: String) {}
    override fun showPlayToast(mode: Int, toastString: String) {}
    override fun showRecordView(isShow: Boolean) {}

    override fun showScreenShotImage(uri: Uri, type: Int) {}
    override fun showSpeedDialog(isShow: Boolean) {}
    override fun startLightSchedule() {}
    override fun startMusicPlay() {}
    override fun startShowSirenTimeView(leftTime: Int) {}
    override fun stopSleepView() {}
    /**
     * Asks for the device video password in a dialog that cannot be cancelled. The keyboard action
     * and OK both take the trimmed text: an empty password shows a toast and keeps the dialog
     * open. Otherwise the password is stored in MMKV under DEVICE_VIDEO_PASSWORD + snNum, that key
     * is added to the delete list, the password is passed to CloudPwdHelper, and the listener gets
     * onSuccess only if a play mode exists at position 0. Cancel reports onFailed and closes the
     * whole activity.
     */
    override fun setVideoPwdDialog(listener: FenrofenSetPwdDeviceListener) {
        val videoPwdDialog = Dialog(this)
        val contentView = layoutInflater.inflate(R.layout.dialog_video_pwd, null)
        val tvCANCEL = contentView.findViewById<TextView>(R.id.negativeButton)
        val tvOK = contentView.findViewById<TextView>(R.id.positiveButton)
        val etDevicePwd = contentView.findViewById<EditText>(R.id.et_password)
        etDevicePwd.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        etDevicePwd.setOnEditorActionListener { _, actionId, event ->
            val pwd = etDevicePwd.getText().toString().trim()
            if (!AppUtil.isNull2(pwd)) {
                MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter!!.cameraInfo.snNum)
                MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter!!.cameraInfo.snNum, pwd)
                CloudPwdHelper.savePwd(presenter!!.cameraInfo.snNum, pwd)
                val playMode = presenter!!.getCurPlayMode(getCurrentPosition())
                if (playMode != null) listener.onSuccess(pwd)
                CommonUtils.hideKeyBoard(this, contentView)
                videoPwdDialog.dismiss()
            } else {
                showToast(getString(R.string.toast_null_password))
            }
            // Returning false lets the EditText go on with its normal editor-action handling.
            false
        }
        tvCANCEL.setOnClickListener {
            listener.onFailed()
            CommonUtils.hideKeyBoard(this, etDevicePwd)
            videoPwdDialog.dismiss()
            finish()
        }
        tvOK.setOnClickListener {
            val pwd = etDevicePwd.getText().toString().trim()
            if (!AppUtil.isNull2(pwd)) {
                MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter!!.cameraInfo.snNum)
                MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter!!.cameraInfo.snNum, pwd)
                CloudPwdHelper.savePwd(presenter!!.cameraInfo.snNum, pwd)
                val playMode = presenter!!.getCurPlayMode(getCurrentPosition())
                if (playMode != null) listener.onSuccess(pwd)
                CommonUtils.hideKeyBoard(this, contentView)
                videoPwdDialog.dismiss()
            } else {
                showToast(getString(R.string.toast_null_password))
            }
        }
        etDevicePwd.postDelayed({
            etDevicePwd.isFocusable = true
            etDevicePwd.isFocusableInTouchMode = true
            etDevicePwd.requestFocus()
            val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(etDevicePwd, 2)
        }, 200) //可以延迟一下再弹出键盘
        // The back key cannot dismiss the dialog, so the user has to choose OK or Cancel.
        videoPwdDialog.setCancelable(false)
        val dialogWindow: Window = videoPwdDialog.getWindow()!!
        val lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp
        videoPwdDialog.setContentView(contentView)
        videoPwdDialog.show()
    }

    /**
     * Dismisses any loading indicator before showing the toast, so the toast is not left behind a
     * spinner.
     */
    override fun showToast(toastId: Int) {
        dismissLoading()
        CommonUtils.showToast(toastId)
    }

    override fun onChanged(position: Int, fromUser: Boolean) {}
    /**
     * Starting a drag on a polygon selects it and its chip in the same way as tapping it.
     */
    override fun onStartTrackingTouch(position: Int) {
        onPolygonClick(position)
    }

    override fun onStopTrackingTouch(position: Int) {}
    /**
     * Keeps the chip row in step when a polygon is tapped in the overlay. It repeats
     * selectPolygon's styling, then stores position for the current page.
     */
    override fun onPolygonClick(position: Int) {
        println("selectPolygon from polygon:$position")
        for (i in areaViews.indices) {
            if (areaViews[i] is TextView) {
                if (i == position) {
                    (areaViews[i] as TextView).setTextColor(ContextCompat.getColor(this, R.color.white))
                    areaViews[i].background = AppCompatResources.getDrawable(this, R.drawable.shape_polygon_area_selected)
                } else {
                    (areaViews[i] as TextView).setTextColor(ContextCompat.getColor(this, R.color.font_dark))
                    areaViews[i].background = AppCompatResources.getDrawable(this, R.drawable.shape_polygon_area)
                }
                (areaViews[i] as TextView).text = getString(R.string.device_setting_detection_area_desc) + (i + 1)
            }
        }
        currentIndexValue = position
        dragPolygonView!!.setPolygonSelected(position)
    }

    /**
     * Every exit, including after a save or the password dialog's cancel, returns RESULT_OK with
     * cameraInfo and deviceParams. presenter.finish runs before super.finish.
     */
    override fun finish() {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putSerializable("cameraInfo", cameraInfo)
        bundle.putSerializable("deviceParams", deviceParams)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        presenter!!.finish()
        super.finish()
    }
}
