/*
 * Plugs into Fresco's network fetch. A request counts as a camera file only when its caller
 * context is a HuntingThumbnailContext and its URI has the prtp prefix. The file is then pulled
 * through the controller's player into memory and handed to Fresco as one stream. Any other
 * request goes to the HTTP fetcher.
 */
package com.fenrofen.base.util.fresco;

import com.dormelin.ppsplayer.PrtpCameraPlayer;
import com.dormelin.ppsplayer.PrtpDownloadCallback;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.fenrofen.sdk.PrtpDeviceController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Pictures of a hunting camera's files. A picture asked for as "https://prtp/<file>[-<n>]" with
 * the context from {@link #getFenrofenHuntingThumbnailContext} is downloaded from the camera;
 * other pictures come over HTTP as usual.
 */
public class MyFresco {
    private static final String PRTP_PREFIX = "https://prtp/";

    public static Object getFenrofenHuntingThumbnailContext(PrtpDeviceController controller) {
        return new HuntingThumbnailContext(controller);
    }

    /**
     * Only marks a request and carries the controller; callers get it as a plain Object to pass as
     * Fresco's caller context.
     */
    public static class HuntingThumbnailContext {
        final PrtpDeviceController controller;

        HuntingThumbnailContext(PrtpDeviceController controller) {
            this.controller = controller;
        }
    }

    /** Fresco's fetcher, which also serves hunting-camera files. */
    public static class NetworkFetcher extends HttpUrlConnectionNetworkFetcher {
        @Override
        public void fetch(HttpUrlConnectionNetworkFetchState fetchState, NetworkFetcher.Callback callback) {
            Object caller = fetchState.getContext().getCallerContext();
            String uri = fetchState.getUri().toString();
            if (!(caller instanceof HuntingThumbnailContext) || !uri.startsWith(PRTP_PREFIX)) {
                super.fetch(fetchState, callback);
                return;
            }
            String fileName = uri.substring(PRTP_PREFIX.length()).split("-")[0];
            // Collects the downloaded parts in order; nothing reaches Fresco until onSuccess.
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            player(((HuntingThumbnailContext) caller).controller).downloadSource(0, fileName, new PrtpDownloadCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onDataCallback(int progress, byte[] part) {
                    data.write(part, 0, part.length);
                }

                @Override
                public void onSuccess() {
                    try {
                        // The whole buffer goes out as one stream with its exact length.
                        callback.onResponse(new ByteArrayInputStream(data.toByteArray()), data.size());
                    } catch (IOException e) {
                        callback.onFailure(e);
                    }
                }

                @Override
                public void onFail(int errorCode, String message) {
                    // The camera's error code and message become an IOException, so Fresco reports
                    // a failed fetch.
                    callback.onFailure(new IOException(errorCode + " " + message));
                }
            });
        }

        /** The controller keeps its player private; it is read the way the test screen reads it. */
        private static PrtpCameraPlayer player(PrtpDeviceController controller) {
            // Reads the private cameraPlayer field by reflection; if that fails, the
            // IllegalStateException propagates out of fetch instead of reaching the callback.
            try {
                Field field = PrtpDeviceController.class.getDeclaredField("cameraPlayer");
                field.setAccessible(true);
                return (PrtpCameraPlayer) field.get(controller);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
