package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The cloud stand-in's state: the tree read from stubs/cloud/data/cloud.json, changed in place.
 * Each device is {"info": what the device list shows, "params", "sdCard", "dps", "ptz",
 * "presets", "records", "messages", "aiProjects"}.
 */
public class CloudState {
    private final JsonObject root;

    CloudState(JsonObject root) {
        this.root = root;
    }

    public JsonObject account() {
        return root.getAsJsonObject("account");
    }

    public JsonArray array(String name) {
        return root.getAsJsonArray(name);
    }

    public JsonObject object(String name) {
        return root.getAsJsonObject(name);
    }

    public JsonObject device(String deviceID) throws CloudServer.CloudException {
        return find("deviceID", deviceID);
    }

    public JsonObject deviceBySn(String sn) throws CloudServer.CloudException {
        return find("snNum", sn);
    }

    public JsonObject deviceByThing(String thingName) throws CloudServer.CloudException {
        return find("awsThingName", thingName);
    }

    private JsonObject find(String key, String value) throws CloudServer.CloudException {
        for (JsonElement device : array("devices")) {
            JsonElement field = device.getAsJsonObject().getAsJsonObject("info").get(key);
            if (field != null && field.getAsString().equals(value)) return device.getAsJsonObject();
        }
        throw new CloudServer.CloudException(CloudServer.NOT_FOUND, "no device with " + key + " " + value);
    }

    /** The device's object of that name, made empty when missing. */
    public static JsonObject part(JsonObject device, String name) {
        if (!device.has(name)) device.add(name, new JsonObject());
        return device.getAsJsonObject(name);
    }

    /** The device's array of that name, made empty when missing. */
    public static JsonArray list(JsonObject device, String name) {
        if (!device.has(name)) device.add(name, new JsonArray());
        return device.getAsJsonArray(name);
    }

    /** Writes each value of changes into target, objects key by key. */
    public static void merge(JsonObject target, JsonObject changes) {
        for (String key : changes.keySet()) {
            JsonElement value = changes.get(key);
            if (value.isJsonObject() && target.has(key) && target.get(key).isJsonObject()) {
                merge(target.getAsJsonObject(key), value.getAsJsonObject());
            } else {
                target.add(key, value.deepCopy());
            }
        }
    }
}
