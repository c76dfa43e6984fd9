package standin.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The cloud's media storage: the bytes of the clips and pictures its records and messages name,
 * served without a session under "/clips/" and "/images/". A clip is made the way the camera makes
 * one, a Motion-JPEG stream of one frame a second of its length (with "?from=a&to=b", of its
 * seconds a to b only); a seeded picture is one such frame; uploaded pictures are served as
 * stored. A name holding "__v<N>-<check>" is encrypted with
 * the video password whose FenrofenMediaUtil.passwordCheck is <check>: the player opens such a clip
 * only with that password, and its picture is "ENC" + check + ":" + the JPEG. The answers that
 * hand out these names make them whole URLs of this server (url).
 */
public class CloudMedia {
    static final String CLIPS = "/clips/";
    private static final Pattern ENCRYPTED = Pattern.compile("__v\\d+-([0-9A-Fa-f]+)");
    private static final Pattern SHARE = Pattern.compile("from=(\\d+)&to=(\\d+)");

    private CloudMedia() {
    }

    static void register(CloudServer server) {
        CloudState state = server.state();
        server.serveFiles(CLIPS, (name, query) -> {
            Matcher share = SHARE.matcher(query == null ? "" : query);
            boolean part = share.matches();
            int[] span = find(state, CLIPS + name);
            if (span == null) return null;
            int to = part ? Integer.parseInt(share.group(2)) : span[1];
            ByteArrayOutputStream clip = new ByteArrayOutputStream();
            for (int second = part ? Integer.parseInt(share.group(1)) : 0; second < to; second += 5) {
                clip.write(CameraEndpoints.frames(0, span[0] + second, Math.min(5, to - second)));
            }
            return clip.toByteArray();
        });
        server.serveFiles(CloudServer.IMAGES, (name, query) -> {
            JsonElement uploaded = state.object("images").get(name);
            if (uploaded != null) return Base64.getDecoder().decode(uploaded.getAsString());
            int[] span = find(state, CloudServer.IMAGES + name);
            if (span == null) return null;
            byte[] jpeg = CameraEndpoints.frames(1, span[0], 1);
            Matcher encrypted = ENCRYPTED.matcher(name);
            if (!encrypted.find()) return jpeg;
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            picture.write(("ENC" + encrypted.group(1) + ":").getBytes(StandardCharsets.US_ASCII));
            picture.write(jpeg);
            return picture.toByteArray();
        });
    }

    /** {second of the day, seconds long} of the record or message that names path, or null. */
    private static int[] find(CloudState state, String path) {
        for (JsonElement element : state.array("devices")) {
            JsonObject device = element.getAsJsonObject();
            for (JsonElement record : CloudState.list(device, "records")) {
                JsonObject r = record.getAsJsonObject();
                if (path.equals(r.get("url").getAsString())) {
                    int start = CloudEndpoints.seconds(r.get("start").getAsString());
                    return new int[]{start, CloudEndpoints.seconds(r.get("end").getAsString()) - start};
                }
            }
            for (JsonElement message : CloudState.list(device, "messages")) {
                JsonObject m = message.getAsJsonObject();
                int start = CloudEndpoints.seconds(m.get("eventTime").getAsString().substring(8));
                if (path.equals(m.get("imageUrl").getAsString())) return new int[]{start, 1};
                for (JsonElement video : CloudState.list(m, "videoUrl")) {
                    if (path.equals(video.getAsJsonObject().get("url").getAsString())) {
                        return new int[]{start, video.getAsJsonObject().get("duration").getAsInt()};
                    }
                }
            }
        }
        return null;
    }

    /** The whole URL of a path on this server, as the request reached it. */
    static String url(CloudServer.Request r, String path) {
        return path.startsWith("/") ? "http://" + r.headers.get("host") + path : path;
    }

    /** A copy of a message whose picture and clips are whole URLs. */
    static JsonObject linked(CloudServer.Request r, JsonObject message) {
        JsonObject copy = message.deepCopy();
        copy.addProperty("imageUrl", url(r, copy.get("imageUrl").getAsString()));
        for (JsonElement video : CloudState.list(copy, "videoUrl")) {
            video.getAsJsonObject().addProperty("url", url(r, video.getAsJsonObject().get("url").getAsString()));
        }
        return copy;
    }
}
