/*
 * Registers the camera handlers on a CloudServer. register reads the camera seed from the class
 * path and merges each named camera's entry into the "camera" part of the matching cloud device;
 * then it adds one handler per operation. If the seed names a device the cloud lacks, registration
 * stops with IllegalStateException. Handlers read and change the device objects held by the
 * server's CloudState, or the seed's own "lan" and "setup" lists, so later requests see earlier
 * changes such as a removed SD record or a counted door opening. The hunting-camera handlers are
 * registered last and share this same instance.
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;

import javax.imageio.ImageIO;

/**
 * The cameras' side of the cloud stand-in: what the native player asks a camera over its link
 * ("/camera/<op>"). stubs/cloud/data/camera.json seeds the "camera" part of the cloud devices it
 * names (by serial number): video password, stream bit rate (a running live stream is asked after at "stream"), talk support, SD card ("sd": day
 * -> ["HHMMSS-HHMMSS", ...]), a doorbell's door relay ("relay") and the voice mails it plays ("voiceMails");
 * the device's "online" and parameters ("sleepMode") come from the cloud side, and SD download and delete progress goes to its "sdCard". LAN cameras, hunting
 * cameras and cameras in Wi-Fi set-up mode are listed beside. Answers are {"code": 0 when done, ...}; -18 is a wrong video password.
 * Media are made here: a frame is a small JPEG coloured by lens and time, a clip is a run of such
 * frames (a Motion-JPEG stream), both base64 in "data".
 */
public class CameraEndpoints {
    public static final int WRONG_PASSWORD = -18;

    final JsonObject root;
    private final CloudState state;

    private CameraEndpoints(JsonObject root, CloudState state) {
        this.root = root;
        this.state = state;
    }

    public static void register(CloudServer server) {
        JsonObject seed;
        try (InputStream in = CameraEndpoints.class.getResourceAsStream("/camera.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stubs/cloud/data/camera.json is not on the class path", e);
        }
        CameraEndpoints cameras = new CameraEndpoints(seed, server.state());
        for (String sn : seed.getAsJsonObject("cameras").keySet()) {
            try {
                CloudState.merge(CloudState.part(server.state().deviceBySn(sn), "camera"), seed.getAsJsonObject("cameras").getAsJsonObject(sn));
            } catch (CloudServer.CloudException e) {
                throw new IllegalStateException("camera.json names a device cloud.json lacks", e);
            }
        }
        server.register("/camera/connect", r -> {
            JsonObject device = cameras.state.deviceBySn(r.param("sn"));
            if (device.has("online") && !device.get("online").getAsBoolean()) return answer(-1, "camera offline");
            JsonObject camera = cameras.camera(r.param("sn"));
            String pwd = camera.get("videoPassword").getAsString();
            return pwd.isEmpty() || pwd.equals(r.param("pwd", "")) ? answer(0, "connected") : answer(WRONG_PASSWORD, "wrong video password");
        });
        server.register("/camera/preview", r -> cameras.streaming(r.param("sn")));
        server.register("/camera/stream", r -> cameras.streaming(r.param("sn")));
        server.register("/camera/frame", r -> {
            cameras.camera(r.param("sn"));
            return media(frames(Integer.parseInt(r.param("tag")), Long.parseLong(r.param("at")), 1));
        });
        server.register("/camera/clip", r -> cameras.clip(r));
        server.register("/camera/sddays", r -> {
            String month = r.param("month");
            JsonObject sd = cameras.sd(r.param("sn"));
            JsonArray days = new JsonArray();
            for (String day : sd.keySet()) {
                if (day.startsWith(month) && sd.getAsJsonArray(day).size() > 0) {
                    days.add(Integer.parseInt(day.substring(6)));
                }
            }
            JsonObject answer = answer(0, "days");
            answer.add("days", days);
            return answer;
        });
        server.register("/camera/sdrecords", r -> {
            JsonArray records = cameras.sd(r.param("sn")).getAsJsonArray(r.param("day"));
            JsonObject answer = answer(0, "records");
            answer.add("records", records == null ? new JsonArray() : records.deepCopy());
            return answer;
        });
        server.register("/camera/sdplay", r -> {
            String time = r.param("time");
            JsonArray records = cameras.sd(r.param("sn")).getAsJsonArray(time.substring(0, 8));
            for (JsonElement record : records == null ? new JsonArray() : records) {
                String[] span = record.getAsString().split("-");
                String clock = time.substring(8);
                if (clock.compareTo(span[1]) <= 0) {
                    JsonObject answer = cameras.streaming(r.param("sn"));
                    answer.addProperty("time", time.substring(0, 8) + (clock.compareTo(span[0]) < 0 ? span[0] : clock));
                    return answer;
                }
            }
            return answer(-1, "no recording at or after " + time);
        });
        server.register("/camera/sddelete", r -> {
            String start = r.param("start");
            String end = r.param("end");
            JsonObject sd = cameras.sd(r.param("sn"));
            for (String day : sd.keySet()) {
                for (Iterator<JsonElement> it = sd.getAsJsonArray(day).iterator(); it.hasNext(); ) {
                    String[] span = it.next().getAsString().split("-");
                    if ((day + span[0]).compareTo(start) >= 0 && (day + span[1]).compareTo(end) <= 0) it.remove();
                }
            }
            CloudState.part(cameras.state.deviceBySn(r.param("sn")), "sdCard").addProperty("deleteProgress", 0);
            return answer(0, "deleted");
        });
        server.register("/camera/talk", r -> {
            JsonObject camera = cameras.camera(r.param("sn"));
            if (!camera.get("talk").getAsBoolean()) return answer(-1, "camera has no speaker");
            camera.addProperty("talkType", Integer.parseInt(r.param("type"))); // 0: talk stopped
            camera.addProperty("talkServer", r.param("server", ""));
            return answer(0, "talking");
        });
        server.register("/camera/voice", r -> {
            cameras.camera(r.param("sn")).addProperty("voice", Integer.parseInt(r.param("voice")));
            return answer(0, "voice changed");
        });
        server.register("/camera/door", r -> {
            JsonObject camera = cameras.camera(r.param("sn"));
            if (!camera.has("relay") || !camera.get("relay").getAsBoolean()) return answer(-1, "camera has no door relay");
            camera.addProperty("doorOpened", CloudEndpoints.intOr(camera, "doorOpened", 0) + 1);
            return answer(0, "door opened");
        });
        server.register("/camera/voicemail", r -> {
            JsonObject camera = cameras.camera(r.param("sn"));
            String play = r.param("play");
            if (!CloudState.list(camera, "voiceMails").contains(new JsonPrimitive(play))) return answer(-1, "no voice mail " + play);
            camera.addProperty("voiceMailPlayed", play);
            return answer(0, "playing");
        });
        server.register("/camera/lanpwd", r -> {
            JsonObject lan = cameras.byAddress("lan", r.param("ip"));
            return lan.get("addPwd").getAsString().equals(r.param("pwd")) ? answer(0, "password accepted") : answer(-1, "wrong password");
        });
        server.register("/camera/lanwire", r -> {
            JsonObject lan = cameras.byAddress("lan", r.param("ip"));
            lan.addProperty("ssid", r.param("ssid"));
            lan.addProperty("wifiPwd", r.param("pwd"));
            return answer(0, "set");
        });
        server.register("/camera/netconfig", r -> {
            JsonObject setup = cameras.byAddress("setup", r.param("address"));
            CloudState.part(setup, "commands").addProperty(r.param("cmd"), r.param("body"));
            JsonObject answer = answer(0, "configured");
            answer.addProperty("reply", setup.get("networks").toString());
            return answer;
        });
        HuntingCameraEndpoints.register(server, cameras);
    }

    /** The camera part of the device with that serial number. */
    JsonObject camera(String sn) throws CloudServer.CloudException {
        JsonObject camera = state.deviceBySn(sn).getAsJsonObject("camera");
        if (camera == null) throw new CloudServer.CloudException(CloudServer.NOT_FOUND, "no camera link to " + sn);
        return camera;
    }

    JsonObject byAddress(String list, String address) throws CloudServer.CloudException {
        for (JsonElement item : root.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("address").getAsString().equals(address)) return item.getAsJsonObject();
        }
        throw new CloudServer.CloudException(CloudServer.NOT_FOUND, "nothing answers at " + address);
    }

    private JsonObject sd(String sn) throws CloudServer.CloudException {
        return CloudState.part(camera(sn), "sd");
    }

    /** A new or running live stream; a camera put to sleep by its switch (sleepMode 1 in its parameters) closes it with code 8. */
    private JsonObject streaming(String sn) throws CloudServer.CloudException {
        JsonObject answer = answer(0, "streaming");
        answer.addProperty("bitrate", camera(sn).get("bitrate").getAsInt());
        JsonObject params = CloudState.part(state.deviceBySn(sn), "params");
        if (CloudEndpoints.intOr(params, "sleepMode", 0) == 1) answer.addProperty("closed", 8);
        return answer;
    }

    /** Seconds of live video, or the recorded part of start..end (yyyyMMddHHmmss, one day). */
    private JsonObject clip(CloudServer.Request r) throws Exception {
        int tag = Integer.parseInt(r.param("tag"));
        String seconds = r.param("seconds", null);
        if (seconds != null) return media(frames(tag, System.currentTimeMillis() / 1000, Integer.parseInt(seconds)));
        String start = r.param("start");
        String end = r.param("end");
        JsonArray records = sd(r.param("sn")).getAsJsonArray(start.substring(0, 8));
        int recorded = 0;
        for (JsonElement record : records == null ? new JsonArray() : records) {
            String[] span = record.getAsString().split("-");
            int from = Math.max(CloudEndpoints.seconds(span[0]), CloudEndpoints.seconds(start.substring(8)));
            int to = Math.min(CloudEndpoints.seconds(span[1]), CloudEndpoints.seconds(end.substring(8)));
            recorded += Math.max(0, to - from);
        }
        if (recorded == 0) return answer(-1, "no recordings between " + start + " and " + end);
        JsonObject clip = media(frames(tag, CloudEndpoints.seconds(start.substring(8)), recorded));
        int part = Integer.parseInt(r.param("part", "1"));
        int parts = Integer.parseInt(r.param("parts", "1"));
        CloudState.part(state.deviceBySn(r.param("sn")), "sdCard").addProperty("downloadProgress", part * 100 / parts);
        return clip;
    }

    static JsonObject answer(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    static JsonObject media(byte[] data) {
        JsonObject answer = answer(0, "media");
        answer.addProperty("data", Base64.getEncoder().encodeToString(data));
        return answer;
    }

    /** One small JPEG per second (at most five): lens colour, a bar that moves with the time. */
    static byte[] frames(int tag, long at, int count) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < Math.min(5, Math.max(1, count)); i++) {
            BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((tag % 8) / 8f, 0.6f, 0.8f));
            g.fillRect(0, 0, 64, 36);
            g.setColor(Color.WHITE);
            g.fillRect((int) ((at + i) % 60), 30, 4, 6);
            g.dispose();
            ImageIO.write(image, "jpg", out);
        }
        return out.toByteArray();
    }
}
