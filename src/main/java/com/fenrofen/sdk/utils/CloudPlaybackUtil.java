package com.fenrofen.sdk.utils;

import com.fenrofen.sdk.VideoInfo;

import java.util.ArrayList;

/** Turns a list of cloud clips into a playlist the player reads; a clip without url is a span without recording (a gap). */
public class CloudPlaybackUtil {

    public static String generateM3U8Content(ArrayList<VideoInfo> list) {
        int target = 1;
        for (VideoInfo info : list) target = Math.max(target, info.getDuration());
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + target + "\n");
        for (VideoInfo info : list) {
            if (info.getUrl() == null) m3u8.append("#EXT-X-GAP\n");
            m3u8.append("#EXTINF:").append(info.getDuration()).append(",\n").append(info.getUrl() == null ? "gap" : info.getUrl()).append('\n');
        }
        return m3u8.append("#EXT-X-ENDLIST\n").toString();
    }
}
