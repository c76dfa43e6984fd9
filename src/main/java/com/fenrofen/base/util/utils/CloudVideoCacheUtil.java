package com.fenrofen.base.util.utils;

import com.dormelin.utils.FenrofenFFmpeg;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.sdk.VideoInfo;
import com.fenrofen.sdk.utils.CloudPlaybackUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Local copies of cloud clips. A clip is named by the device serial and its start (yyyyMMddHHmmss);
 * kept clips go to the cache folder with a marker written once the download is complete, others to
 * the temp folder. The clip's segments are downloaded and joined, then ffmpeg writes the mp4.
 */
public class CloudVideoCacheUtil {

    public interface IDownloadResult {
        void success(String path);

        void error();
    }

    private static File dir(boolean cache) {
        File dir = new File(FileUtil.getInstance().getCacheFilePath(), cache ? "cloud_cache" : "cloud_temp");
        dir.mkdirs();
        return dir;
    }

    private static File clip(boolean cache, String sn, String seek, boolean multi) {
        return new File(dir(cache), sn + "_" + seek + (multi ? "_multi" : "") + ".mp4");
    }

    private static String ifExists(File file) {
        return file.isFile() ? file.getAbsolutePath() : "";
    }

    /** The kept clip, or "" when there is none. */
    public static String getCachePath(String sn, String seek, boolean multi) {
        return ifExists(clip(true, sn, seek, multi));
    }

    /** The clip downloaded without keeping, or "". */
    public static String getTempPath(String sn, String seek, boolean multi) {
        return ifExists(clip(false, sn, seek, multi));
    }

    /** The marker of a complete kept download, or "". */
    public static String getVerifyDownloadFinishPath(String sn, String seek) {
        return ifExists(new File(dir(true), sn + "_" + seek + ".finish"));
    }

    /** Writes the clips' playlist to a file and returns its path. */
    public static String getM3U8Path(List<VideoInfo> videoInfoList) {
        File file = new File(FileUtil.getInstance().getCacheFilePath(), System.currentTimeMillis() + ".m3u8");
        try {
            Files.write(file.toPath(), CloudPlaybackUtil.generateM3U8Content(new ArrayList<>(videoInfoList)).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return "";
        }
        return file.getAbsolutePath();
    }

    /**
     * Downloads the playlist's clip into one mp4 (on the calling thread); the key opens an encrypted
     * clip (version encV, -1 for none). The stream options (audio, voice, rotation, redundant sound,
     * audio track to drop) are not applied: the streams are copied as they are.
     */
    public static void downloadMp4FromM3U8(boolean isSupportAudio, boolean isSupportVoice, int rotation, boolean isRedundantSound,
                                           int removeAudioTrack, String sn, String seek, String m3u8, int encV, String key,
                                           boolean cache, IDownloadResult result) {
        download(m3u8, clip(cache, sn, seek, false), cache, sn, seek, encV, key, result);
    }

    /** The same for a clip of a multi-lens camera, whose lenses stay in one file. */
    public static void downloadMultiCameraM3u8(List<VideoInfo> videoInfoList, String sn, String seek, String key,
                                               boolean cache, IDownloadResult result) {
        download(getM3U8Path(videoInfoList), clip(cache, sn, seek, true), cache, sn, seek, -1, key, result);
    }

    private static void download(String m3u8, File out, boolean cache, String sn, String seek, int encV, String key,
                                 IDownloadResult result) {
        File joined = new File(out.getPath() + ".part");
        try (OutputStream stream = new FileOutputStream(joined)) {
            for (String line : Files.readAllLines(new File(m3u8).toPath())) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                byte[] segment = FileUtil.getImgFromNetSync(line.trim());
                if (segment == null) {
                    throw new IOException("segment failed: " + line);
                }
                stream.write(segment);
            }
        } catch (IOException e) {
            joined.delete();
            result.error();
            return;
        }
        int code = ffmpeg("-y", "-i", joined.getPath(), "-enc_version", String.valueOf(encV), "-key", key, "-c", "copy", out.getPath());
        joined.delete();
        if (code != 0) {
            out.delete();
            result.error();
            return;
        }
        if (cache) {
            try {
                new File(dir(true), sn + "_" + seek + ".finish").createNewFile();
            } catch (IOException ignored) {
                // without the marker the clip is downloaded again next time
            }
        }
        result.success(out.getAbsolutePath());
    }

    /** Splits a multi-lens clip into one mp4 per lens tag; null on failure. */
    public static String[] convertMultiCloudFile(String sn, String seek, String path, int encV, String key, int[] tags) {
        String[] files = new String[tags.length];
        for (int i = 0; i < tags.length; i++) {
            files[i] = new File(dir(false), sn + "_" + seek + "_" + tags[i] + ".mp4").getAbsolutePath();
            if (ffmpeg("-y", "-i", path, "-enc_version", String.valueOf(encV), "-key", key, "-map", "0:v:" + tags[i], "-c", "copy", files[i]) != 0) {
                return null;
            }
        }
        return files;
    }

    private static int ffmpeg(String... args) {
        String[] argv = new String[args.length + 1];
        argv[0] = "ffmpeg";
        System.arraycopy(args, 0, argv, 1, args.length);
        return FenrofenFFmpeg.ffmpegCmd(argv.length, argv);
    }

    /** A play time: mm:ss, or HH:mm:ss from an hour on. */
    public static String secondToTime(int seconds) {
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.ENGLISH, "%02d:%02d:%02d", h, m, s) : String.format(Locale.ENGLISH, "%02d:%02d", m, s);
    }
}
