/*
 * Shows alarm-message images in a swipeable pager, marks the message behind a newly selected page
 * as read in the local alert database, and shares the current image. Callers use
 * startImagePreview, which posts the message list as a sticky RxBus event and passes the start
 * message index and device sn as extras. onCreate subscribes to that event, and initImages
 * flattens each message into one or two URLs, records them per message index in sparseArray, and
 * builds SamplePagerAdapter through initViewPager. When the first message's image URL is flagged,
 * it is downloaded and decoded on an io thread first, and the pager is built only after that
 * succeeds or fails.
 */
package com.dormelin.weeye.view.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.ShareUtil;
import com.fenrofen.base.util.db.AlertMsgDb;
import com.fenrofen.base.view.FenrofenViewPager;
import com.fenrofen.base.view.photoview.PhotoView;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.utils.FenrofenMediaUtil;
import com.dormelin.utils.MrNativeAlarmImage;
import com.dormelin.weeye.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 图片浏览
 */
public class ImagePagerActivity extends BaseActivity {

    /**
     * Request code that both startImagePreview overloads pass to startActivityForResult.
     */
    public static final int CODE_PREVIEW = 1001;
    /**
     * Bundle key under which onSaveInstanceState stores the current pager item.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    /**
     * Extra holding the index of the message, not the page, to open at; onCreate falls back to 0
     * when it is absent.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    @BindView(R.id.fenrofen_view_pager)
    FenrofenViewPager fenrofenViewPager;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.layout_share_image)
    RelativeLayout layoutShareImage;
    /**
     * List taken from the sticky event; message 0 is the one whose image URLs may be rewritten in
     * place after a download.
     */
    private List<DeviceAlarmMessage> alarmMessageInfo;
    /**
     * Message index from the intent; the plain path in initImages turns it into a page index.
     */
    int pagerPosition;
    /**
     * True when message 0 has a non-empty event time; makes instantiateItem pass AI video info and
     * create date to PhotoView and possibly fetch the image again.
     */
    private boolean isNew = false;
    private AlertMsgDb alertMsgDb;
    /**
     * Maps each message index to the URLs of its pages, so keys run from 0 to size minus 1 in step
     * with alarmMessageInfo; getAlarmMessage relies on that.
     */
    private SparseArray<List<String>> sparseArray;
    private String sn;//告警消息的设备sn

    /**
     * The list goes through a sticky RxBus event rather than the Intent; it is copied into a new
     * ArrayList, so later changes to the caller's list are not seen, though the message objects
     * themselves are shared.
     */
    public static void startImagePreview(Fragment fragment, int position, List<DeviceAlarmMessage> alarmMessages, String sn) {
        Intent intent = new Intent(fragment.getActivity(), ImagePagerActivity.class);
        Bundle bundle = new Bundle();
        RxBus.getInstance().postSticky(new RxEvent.AlertImageData(new ArrayList<>(alarmMessages)));
        bundle.putInt(EXTRA_IMAGE_INDEX, position);
        bundle.putString("sn", sn);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, CODE_PREVIEW);
    }

    /**
     * Same as the Fragment overload, but the result is delivered to the launching activity.
     */
    public static void startImagePreview(Activity activity, int position, List<DeviceAlarmMessage> alarmMessages, String sn) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        Bundle bundle = new Bundle();
        RxBus.getInstance().postSticky(new RxEvent.AlertImageData(new ArrayList<>(alarmMessages)));
        bundle.putInt(EXTRA_IMAGE_INDEX, position);
        bundle.putString("sn", sn);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, CODE_PREVIEW);
    }

    /**
     * Subscription to the sticky image-data event, disposed in onDestroy.
     */
    private Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_image);
        setStatusBarColorSingle(R.color.color_preview_black_2);
        setToolBarColorSingle(R.color.color_preview_black_2);
        alertMsgDb = AlertMsgDb.getInstance(this);
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        sn = getIntent().getStringExtra("sn");
        // Each delivered event replaces alarmMessageInfo and reruns initImages, which builds a new
        // adapter.
        disposable = RxBus.getInstance()
                .toObservableSticky(RxEvent.AlertImageData.class)
                .subscribe(alertImageData -> {
                    alarmMessageInfo = alertImageData.deviceAlarmMessages;
                    initImages();
                });
        // ivSubmit is the toolbar share button; its click reaches onViewClicked through the
        // generated binding.
        ivSubmit.setVisibility(View.VISIBLE);
        ivSubmit.setImageResource(R.drawable.icon_share);
    }

    /**
     * Example: position 2 with count 5 gives "3/5", shown as the white toolbar title and in
     * tvIndicator; Locale.CHINA keeps the digit format independent of the device locale.
     */
    private void handleTitle(int position, int count) {
        String text = String.format(Locale.CHINA, "%d/%d", position + 1, count);
        setTitle(text);
        title.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
        tvIndicator.setText(text);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume to set the white back icon and the black toolbar.
        ivBack.setImageResource(R.drawable.btn_back_white);
        setToolBarColor(R.color.black);
    }

    private void initImages() {
        sparseArray = new SparseArray<>();
        List<String> images = new ArrayList<>();//所有照片
        String imageUrl = alarmMessageInfo.get(0).getImageUrl1();
        // Only message 0's event time is checked; it decides isNew for the whole list.
        if (!TextUtils.isEmpty(alarmMessageInfo.get(0).getEventTime())) {
            //新告警
            isNew = true;
        }
        //有加密过的图片，则获取，解密，存储
        boolean isEnc = !TextUtils.isEmpty(imageUrl) && FileUtil.isDecError(imageUrl) && imageUrl.contains(".5656");
        // This branch shows only message 0's images and opens at page 0, ignoring pagerPosition
        // and the other messages. It needs all three conditions: a non-empty URL, isDecError true,
        // and the ".5656" substring.
        if (isEnc) {
            getImgDisposable =
                    Observable.create(new ObservableOnSubscribe<byte[]>() {
                        @Override
                        public void subscribe(ObservableEmitter<byte[]> emitter) throws Exception {
                            // Blocking download on the io thread; the disposal check afterwards
                            // stops the work if the activity was destroyed meanwhile.
                            byte[] img = FileUtil.getImgFromNetSync(imageUrl);
                            if (emitter.isDisposed()) {
                                return;
                            }
                            // Splits the downloaded bytes into several images, each carrying its
                            // own sourceValue and isAlarmSource flag.
                            MrNativeAlarmImage[] multiAlarmImages = FenrofenMediaUtil.parseMrAvAlarmImages(img);
                            if (multiAlarmImages == null) {
                                Logger.i("tag", "downloadAlertImage multi fail: multiAlarmImages is null");
                                // The error consumer below then sets up the pager with the
                                // flagged URL.
                                emitter.onError(new Throwable("multiAlarmImages is null"));
                                return;
                            }
                            String imgPath = FileUtil.getInstance().getAlertImagePath();
                            File alertImageFile = new File(imgPath);
                            if (!alertImageFile.exists()) {
                                alertImageFile.mkdirs();
                            }
                            byte[] saveImgByte = null;
                            boolean success = false;
                            // handleEncodedImage returns the raw bytes at index 0 and a debug flag
                            // at index 1; the loop moves on to the next part only while that flag
                            // is true, otherwise it stops after the current part.
                            for (int i = 0; i < multiAlarmImages.length; i++) {
                                byte[] multiAlarmImage = multiAlarmImages[i].data;
                                Object[] objects = FileUtil.handleEncodedImage(imageUrl, multiAlarmImage, sn);
                                boolean debugImage = (boolean) objects[1];
                                byte[] rawData = (byte[]) objects[0];
                                int indexEnd = imageUrl.indexOf(".jpg");
                                // Example: "dir/a.jpg?x" with sourceValue 3 becomes "dir/a_3.jpg".
                                // A URL without ".jpg" makes substring throw, and that exception
                                // reaches the error consumer.
                                String name = imageUrl.substring(0, indexEnd) + "_" + multiAlarmImages[i].sourceValue + imageUrl.substring(indexEnd, indexEnd + 4);
                                File file = FileUtil.saveImage(alertImageFile, debugImage, name, rawData);
                                if (emitter.isDisposed()) {
                                    return;
                                }
                                if (file != null) {
                                    // The alarm-source part's saved path replaces imageUrl1 and
                                    // counts as success; any other saved part goes into imageUrl2.
                                    // Both are written to message 0 from the io thread.
                                    if (multiAlarmImages[i].isAlarmSource) {
                                        alarmMessageInfo.get(0).setImageUrl1(file.getAbsolutePath());
                                        success = true;
                                        saveImgByte = rawData;
                                    } else {
                                        alarmMessageInfo.get(0).setImageUrl2(file.getAbsolutePath());
                                    }
                                }
                                if (!debugImage) {
                                    break;
                                }
                            }
                            // Success needs a saved alarm-source part; otherwise the error
                            // consumer still builds the pager from whatever URLs message 0 holds.
                            if (success) {
                                emitter.onNext(saveImgByte);
                            } else {
                                emitter.onError(new Throwable("img file write error"));
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<byte[]>() {
                                           @Override
                                           public void accept(byte[] bytes) throws Exception {
                                               // Runs on the main thread; on success imageUrl1 now
                                               // holds a local path, so the pages point at the
                                               // saved files.
                                               List<String> imageList = new ArrayList<>();
                                               if (!TextUtils.isEmpty(alarmMessageInfo.get(0).getImageUrl1())) {
                                                   imageList = dealImageUrl(alarmMessageInfo.get(0));
                                                   alarmMessageInfo.get(0).setUrList(imageList);
                                               }
                                               images.addAll(imageList);
                                               sparseArray.put(0, imageList);
                                               initViewPager(0, images);

                                           }
                                       }
                                    , new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            Logger.i("tag", "downloadAlertImage fail: " + throwable.getMessage());
                                            // dealImageUrl falls back to urList when imageUrl1 is
                                            // empty, so urList must hold at least one entry in
                                            // that case.
                                            List<String> imageList = dealImageUrl(alarmMessageInfo.get(0));
                                            alarmMessageInfo.get(0).setUrList(imageList);
                                            images.addAll(imageList);
                                            sparseArray.put(0, imageList);
                                            initViewPager(0, images);
                                        }
                                    });
        } else {
            // Example: messages with 2, 1 and 2 images and pagerPosition 2 give indexPos 3, the
            // count of pages before message 2.
            int indexPos = 0;
            for (int i = 0; i < alarmMessageInfo.size(); i++) {
                if (i == pagerPosition) {
                    indexPos = images.size();
                }
                DeviceAlarmMessage deviceAlarmMessage = alarmMessageInfo.get(i);
                List<String> imageList;
                // A message without imageUrl1 keeps its existing urList; otherwise the list is
                // derived and written back to the message.
                if (TextUtils.isEmpty(deviceAlarmMessage.getImageUrl1())) {
                    imageList = deviceAlarmMessage.getUrList();
                } else {
                    imageList = dealImageUrl(deviceAlarmMessage);
                    deviceAlarmMessage.setUrList(imageList);
                }
                images.addAll(imageList);
                sparseArray.put(i, imageList);
            }
            initViewPager(indexPos, images);
        }
    }

    /**
     * Holds the initial download, then is reassigned to each page fetch; onDestroy disposes only
     * its latest value.
     */
    Disposable getImgDisposable;
    /**
     * Collects every page fetch so that all of them can be disposed together.
     */
    private final CompositeDisposable pageDisposables = new CompositeDisposable();

    /**
     * Returns at most two URLs: imageUrl1 or else urList[0], then imageUrl2 or else urList[1], the
     * latter only when urList has exactly two entries. Example: imageUrl1 "p", empty imageUrl2,
     * urList [a, b] gives [p, b].
     */
    private List<String> dealImageUrl(DeviceAlarmMessage message) {
        List<String> imageList = new ArrayList<>();
        if (!TextUtils.isEmpty(message.getImageUrl1())) {
            imageList.add(message.getImageUrl1());
        } else {
            imageList.add(message.getUrList().get(0));
        }
        if (!TextUtils.isEmpty(message.getImageUrl2())) {
            imageList.add(message.getImageUrl2());
        } else if (message.getUrList().size() == 2) {
            imageList.add(message.getUrList().get(1));
        }
        return imageList;
    }

    /**
     * The parameter shadows the field and is a page index. The title is set here because setting
     * the starting item may not trigger onPageSelected.
     */
    public void initViewPager(int pagerPosition, List<String> urlList) {
        handleTitle(pagerPosition, urlList.size());
        SamplePagerAdapter samplePagerAdapter = new SamplePagerAdapter(urlList);
        fenrofenViewPager.setAdapter(samplePagerAdapter);
        fenrofenViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The count comes from the adapter currently attached, while the URL lookup uses
                // the list this listener captured.
                SamplePagerAdapter samplePagerAdapter = (SamplePagerAdapter) fenrofenViewPager.getAdapter();
                if (samplePagerAdapter == null) {
                    return;
                }
                handleTitle(position, samplePagerAdapter.getCount());
                String path = urlList.get(position);
                // When the same URL belongs to several messages, the one with the lowest index is
                // marked read, in memory and in the database by message ID.
                DeviceAlarmMessage alarmMessage = getAlarmMessage(path);
                if (alarmMessage == null) {
                    return;
                }
                alarmMessage.setIsRead("Y");
                alertMsgDb.updateAlertMsgIsRead(alarmMessage.getMsgID());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        fenrofenViewPager.setCurrentItem(pagerPosition);
    }


    /**
     * Disposing all three keeps fetch callbacks from reaching PhotoViews after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        if (getImgDisposable != null) {
            getImgDisposable.dispose();
        }
        pageDisposables.dispose();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current page index before the superclass state.
        outState.putInt(STATE_POSITION, fenrofenViewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    /**
     * Resolves the current page to a local file in three steps: a path already under the alert
     * image folder, then a file in that folder named after the URL, then Fresco's disk cache.
     */
    @OnClick({R.id.iv_submit})
    public void onViewClicked() {
        int currentItem = fenrofenViewPager.getCurrentItem();
        SamplePagerAdapter samplePagerAdapter = (SamplePagerAdapter) fenrofenViewPager.getAdapter();
        if (samplePagerAdapter == null) {
            return;
        }
        String monoUrl = samplePagerAdapter.urls.get(currentItem);
        Logger.i("tag", "filePath--alarmImage--share:" + monoUrl);
        File file = null;
        if (monoUrl.startsWith(FileUtil.getInstance().getAlertImagePath())) {
            file = new File(monoUrl);
        } else {
            String[] tempArr = monoUrl.split(".jpg\\?");
            if (tempArr.length > 0) {
                String firstPart = tempArr[0];//./jpg前面的部分
                String[] firstPartSplit = firstPart.split("/");
                String suff = firstPartSplit[firstPartSplit.length - 1];
                file = new File(FileUtil.getInstance().getAlertImagePath(), suff);
                if (!file.exists()) {
                    file = new File(FileUtil.getInstance().getAlertImagePath(), suff + ".jpg");
                }
            }
        }
        if (file == null || !file.exists()) {
            // Builds the same encoded cache key that a request for this URI would use, and takes
            // the cached file only when the resource is file-backed.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(monoUrl)).build();
            ImagePipelineFactory factory = Fresco.getImagePipelineFactory();
            CacheKey cacheKey = factory.getImagePipeline().getCacheKeyFactory()
                    .getEncodedCacheKey(imageRequest, null);
            BinaryResource resource = factory.getMainFileCache().getResource(cacheKey);
            if (resource instanceof FileBinaryResource) {
                file = ((FileBinaryResource) resource).getFile();
            }
        }
        // If none of the three steps finds an existing file, the click does nothing.
        if (file != null && file.exists()) {
            ShareUtil.shareImage(this, file, "");
            Logger.i("tag", "filePath--alarmImage--share2:" + file.getAbsolutePath());
        }
    }

    /**
     * Linear scan over all pages of all messages; returns null when no page URL matches.
     */
    private DeviceAlarmMessage getAlarmMessage(String url) {
        for (int i = 0; i < sparseArray.size(); i++) {
            List<String> values = sparseArray.get(i);
            for (int j = 0; j < values.size(); j++) {
                String value = values.get(j);
                if (value.equals(url)) {
                    return alarmMessageInfo.get(i);
                }
            }
        }
        return null;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * One PhotoView per URL; as an inner class it reads the activity's isNew, alarmMessageInfo and
     * sn directly.
     */
    public class SamplePagerAdapter extends PagerAdapter {

        private List<String> urls;

        public SamplePagerAdapter(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // For a new list, each page's URL is shown with message 0's AI video info and create
            // date.
            if (isNew && alarmMessageInfo.size() > 0) {
                // Message 0 is still flagged, so it is fetched and decoded again. Each page keeps
                // its own fetch until the activity is destroyed.
                if (FileUtil.isDecError(alarmMessageInfo.get(0).getImageUrl1())) {
                    // The flag is stripped before the URL is downloaded again; the saved file's
                    // path replaces message 0's imageUrl1.
                    String imgUrl = FileUtil.removeDecInfoFlag(alarmMessageInfo.get(0).getImageUrl1());
                    getImgDisposable = Observable.create(new ObservableOnSubscribe<byte[]>() {
                        @Override
                        public void subscribe(ObservableEmitter<byte[]> emitter) throws Exception {
                            byte[] img = FileUtil.getImgFromNetSync(imgUrl);
                            if (emitter.isDisposed()) {
                                return;
                            }
                            // Here the download is treated as a single image and is not split into
                            // parts; null raw data is reported as an error.
                            Object[] objects = FileUtil.handleEncodedImage(imgUrl, img, sn);
                            boolean debugImage = (boolean) objects[1];
                            byte[] rawData = (byte[]) objects[0];
                            if (rawData != null) {
                                String imgPath = FileUtil.getInstance().getAlertImagePath();
                                File alertImageFile = new File(imgPath);
                                if (!alertImageFile.exists()) {
                                    alertImageFile.mkdirs();
                                }
                                File file = FileUtil.saveImage(alertImageFile, debugImage, imgUrl, rawData);
                                if (emitter.isDisposed()) {
                                    return;
                                }
                                if (file != null) {
                                    alarmMessageInfo.get(0).setImageUrl1(file.getAbsolutePath());
                                }
                                emitter.onNext(rawData);
                            } else {
                                emitter.onError(new Throwable("img file write error"));
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<byte[]>() {
                                @Override
                                public void accept(byte[] bytes) throws Exception {
                                    // The image is set once the fetch succeeds. On error the URL
                                    // is set as it is.
                                    photoView.setImageUri(urls.get(position), alarmMessageInfo.get(0).getAiVideoInfoList(), alarmMessageInfo.get(0).getCreateDate());
                                }
                            }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Logger.i("tag", "page image fetch fail: " + throwable.getMessage());
                                    photoView.setImageUri(urls.get(position), alarmMessageInfo.get(0).getAiVideoInfoList(), alarmMessageInfo.get(0).getCreateDate());
                                }
                            });
                    // Because getImgDisposable is reassigned for each page, pageDisposables is
                    // what keeps every page's fetch reachable for disposal.
                    pageDisposables.add(getImgDisposable);
                } else {
                    photoView.setImageUri(urls.get(position), alarmMessageInfo.get(0).getAiVideoInfoList(), alarmMessageInfo.get(0).getCreateDate());
                }
            } else {
                // Not a new list: the page's URL alone is shown.
                photoView.setImageUri(urls.get(position));
            }
            // The view is its own page key; isViewFromObject compares by identity, and destroyItem
            // removes the same object.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
