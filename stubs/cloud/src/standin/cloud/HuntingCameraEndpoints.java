package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The hunting cameras' side of the cloud stand-in ("/camera/prtp/<op>"): each one, found by the
 * {"ip","port"} its player connected with, keeps its signed-in user, binding, data points
 * ("params") and recorded files.
 */
class HuntingCameraEndpoints {
    private static final int CMD_LIST_FILES = 200106;

    static void register(CloudServer server, CameraEndpoints cameras) {
        server.register("/camera/prtp/discover", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement camera : cameras.root.getAsJsonArray("hunting")) {
                String[] address = camera.getAsJsonObject().get("address").getAsString().split(":");
                JsonObject device = new JsonObject();
                device.addProperty("ip", address[0]);
                device.addProperty("port", Integer.parseInt(address[1]));
                device.add("model", camera.getAsJsonObject().get("model"));
                found.add(device);
            }
            JsonObject answer = CameraEndpoints.answer(0, "discovered");
            answer.add("devices", found);
            return answer;
        });
        server.register("/camera/prtp/connect", r -> {
            hunting(cameras, r);
            return CameraEndpoints.answer(0, "connected");
        });
        server.register("/camera/prtp/login", r -> {
            hunting(cameras, r).addProperty("user", r.param("user"));
            return CameraEndpoints.answer(0, "signed in");
        });
        server.register("/camera/prtp/logout", r -> {
            hunting(cameras, r).remove("user");
            return CameraEndpoints.answer(0, "signed out");
        });
        server.register("/camera/prtp/preview", r -> CameraEndpoints.answer(signedIn(hunting(cameras, r)), "streaming"));
        server.register("/camera/prtp/file", r -> {
            JsonObject camera = hunting(cameras, r);
            return CameraEndpoints.answer(signedIn(camera) == 0 && file(camera, r.param("name")) ? 0 : -1, "file " + r.param("name"));
        });
        server.register("/camera/prtp/download", r -> {
            JsonObject camera = hunting(cameras, r);
            if (signedIn(camera) != 0 || !file(camera, r.param("name"))) return CameraEndpoints.answer(-1, "no file " + r.param("name"));
            return CameraEndpoints.media(CameraEndpoints.frames(0, r.param("name").hashCode(), 1));
        });
        server.register("/camera/prtp/cmd", r -> {
            JsonObject camera = hunting(cameras, r);
            if (Integer.parseInt(r.param("cmd")) != CMD_LIST_FILES) return CameraEndpoints.answer(-1, "unknown command " + r.param("cmd"));
            JsonObject body = JsonParser.parseString(r.param("body")).getAsJsonObject();
            int seq = body.get("seq").getAsInt();
            JsonArray all = camera.getAsJsonArray("files");
            JsonArray page = new JsonArray();
            for (int i = seq; i < all.size() && page.size() < body.get("nMaxNum").getAsInt(); i++) page.add(all.get(i).deepCopy());
            JsonObject answer = CameraEndpoints.answer(0, "files");
            answer.addProperty("seq", seq);
            answer.addProperty("nfiles", page.size());
            answer.addProperty("year", camera.get("year").getAsInt());
            answer.add("files", page);
            return answer;
        });
        server.register("/camera/prtp/bind", r -> {
            hunting(cameras, r).addProperty("boundTo", r.param("user"));
            return CameraEndpoints.answer(0, "bound");
        });
        server.register("/camera/prtp/unbind", r -> {
            JsonObject camera = hunting(cameras, r);
            JsonElement bound = camera.remove("boundTo");
            return CameraEndpoints.answer(bound != null && bound.getAsString().equals(r.param("user")) ? 0 : -1, "unbound");
        });
        server.register("/camera/prtp/params", r -> {
            JsonObject params = CloudState.part(hunting(cameras, r), "params");
            JsonObject picked = new JsonObject();
            for (JsonElement id : JsonParser.parseString(r.param("ids")).getAsJsonArray()) {
                if (id.getAsInt() == 0) picked = params.deepCopy();
                else if (params.has(id.getAsString())) picked.add(id.getAsString(), params.get(id.getAsString()));
            }
            JsonObject answer = CameraEndpoints.answer(0, "params");
            answer.add("params", picked);
            return answer;
        });
        server.register("/camera/prtp/setparam", r -> {
            CloudState.part(hunting(cameras, r), "params").addProperty(r.param("id"), Integer.parseInt(r.param("value")));
            return CameraEndpoints.answer(0, "set");
        });
        server.register("/camera/prtp/capability", r -> {
            JsonObject answer = CameraEndpoints.answer(0, "capability");
            answer.add("capability", hunting(cameras, r).get("capability").deepCopy());
            return answer;
        });
        server.register("/camera/prtp/upgrade", r -> {
            JsonObject camera = hunting(cameras, r);
            if (Integer.parseInt(r.param("size")) <= 0) return CameraEndpoints.answer(-1, "empty firmware");
            camera.addProperty("firmware", r.param("name"));
            return CameraEndpoints.answer(0, "upgraded");
        });
    }

    private static JsonObject hunting(CameraEndpoints cameras, CloudServer.Request r) throws CloudServer.CloudException {
        JsonObject device = JsonParser.parseString(r.param("device")).getAsJsonObject();
        return cameras.byAddress("hunting", device.get("ip").getAsString() + ":" + device.get("port").getAsString());
    }

    private static int signedIn(JsonObject camera) {
        return camera.has("user") ? 0 : -1;
    }

    private static boolean file(JsonObject camera, String name) {
        for (JsonElement file : camera.getAsJsonArray("files")) {
            if (name.startsWith(file.getAsJsonObject().get("record_name").getAsString())) return true;
        }
        return false;
    }
}
