/*
 * Registers the plan-store actions on the server, working on the lists of its shared state: plans
 * filtered by packageType, purchases appended as unpaid orders numbered by the order count, paid
 * orders listed with each own camera's bound status or given more devices up to the plan's
 * bindDeviceNum, and activation codes that push a device's cloudEndTime on from the later of now
 * and its current end.
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the plan store behind the cloud: the plans on sale, orders, the devices bound to
 * them, coupons and activation codes. A purchase stays unpaid; nothing here marks an order paid
 * (only a test may, in the state).
 */
final class CloudBilling {
    private static final String P = "/ppstrongs/";
    private static final long DAY = 24L * 3600 * 1000;

    private CloudBilling() {
    }

    static void register(CloudServer server) {
        CloudState s = server.state();
        server.register(P + "getServicePackageInfo.action", r -> {
            String type = r.param("packageType", null);
            JsonObject answer = new JsonObject();
            answer.add("packageList", ofType(s.array("plans"), type));
            answer.add("discountsPackageList", ofType(s.array("discounts"), type));
            return answer;
        });
        server.register(P + "getCanBindDeviceList.action", r -> {
            int type = Integer.parseInt(r.param("packageType"));
            JsonArray devices = new JsonArray();
            for (JsonObject info : ownCameras(s)) {
                if (type != 1 || CloudEndpoints.intOr(info, "ai", 0) > 0) devices.add(info);
            }
            boolean ten = false;
            for (JsonElement plan : s.array("plans")) {
                JsonObject p = plan.getAsJsonObject();
                ten |= p.get("packageType").getAsInt() == type && p.get("bindDeviceNum").getAsInt() == 10;
            }
            JsonObject answer = new JsonObject();
            answer.add("deviceList", devices);
            answer.addProperty("showBuyTenDeviceCard", ten);
            return answer;
        });
        server.register(P + "getCloudCouponInfo.action", r -> {
            JsonObject answer = new JsonObject();
            if (s.array("coupons").size() > 0) answer.add("coupon", s.array("coupons").get(0));
            return answer;
        });
        server.register(P + "purchaseServicePackage.action", r -> {
            JsonObject plan = plan(s, r.param("packageId"));
            JsonArray devices = new JsonArray();
            for (String id : r.param("deviceID").split(",")) {
                s.device(id);
                devices.add(id);
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderId", s.array("orders").size() + 1);
            order.add("packageId", plan.get("id"));
            order.add("productId", plan.get("productId"));
            order.add("deviceIDs", devices);
            order.addProperty("createdAt", System.currentTimeMillis());
            order.addProperty("paid", false);
            s.array("orders").add(order);
            return order;
        });
        server.register(P + "getServiceOrderList.action", r -> {
            JsonArray services = new JsonArray();
            for (JsonElement element : s.array("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (!order.get("paid").getAsBoolean()) continue;
                JsonObject plan = plan(s, order.get("packageId").getAsString());
                JsonArray bound = order.getAsJsonArray("deviceIDs");
                String status = plan.get("packageType").getAsInt() == 1 ? "bindAiStatus" : "bindStatus";
                JsonArray bindedDevices = new JsonArray();
                JsonArray devices = new JsonArray();
                for (JsonObject info : ownCameras(s)) {
                    JsonObject device = new JsonObject();
                    device.add("deviceId", info.get("deviceID"));
                    for (String key : new String[]{"deviceName", "deviceIcon", "evt", "ai"}) {
                        if (info.has(key)) device.add(key, info.get(key));
                    }
                    device.addProperty(status, bound.contains(info.get("deviceID")) ? 1 : 0);
                    if (bound.contains(info.get("deviceID"))) bindedDevices.add(device);
                    devices.add(device);
                }
                JsonObject service = new JsonObject();
                service.add("orderId", order.get("orderId"));
                for (String key : new String[]{"packageType", "storageType", "aiType", "bindDeviceNum"}) service.add(key, plan.get(key));
                service.addProperty("bindedNum", bound.size());
                long start = order.get("createdAt").getAsLong();
                service.addProperty("startTime", start);
                service.addProperty("endTime", start + plan.get("days").getAsInt() * DAY);
                service.add("bindedDeviceList", bindedDevices);
                service.add("deviceList", devices);
                services.add(service);
            }
            return services;
        });
        server.register(P + "bindServiceDevice.action", r -> {
            JsonObject order = order(s, r.param("orderId"));
            JsonArray bound = order.getAsJsonArray("deviceIDs");
            for (String id : r.param("deviceID").split(",")) {
                JsonPrimitive device = new JsonPrimitive(s.device(id).getAsJsonObject("info").get("deviceID").getAsString());
                if (!bound.contains(device)) bound.add(device);
            }
            if (bound.size() > plan(s, order.get("packageId").getAsString()).get("bindDeviceNum").getAsInt()) {
                throw new CloudServer.CloudException(CloudServer.BAD_REQUEST, "more devices than the plan takes");
            }
            return null;
        });
        server.register(P + "activateCloudService.action", r -> {
            for (JsonElement element : s.array("activationCodes")) {
                JsonObject code = element.getAsJsonObject();
                if (!code.get("code").getAsString().equals(r.param("code"))) continue;
                if (code.get("used").getAsBoolean()) throw new CloudServer.CloudException(CloudServer.BAD_REQUEST, "code already used");
                JsonObject info = s.device(r.param("deviceID")).getAsJsonObject("info");
                code.addProperty("used", true);
                info.addProperty("cloudStatus", 1);
                info.addProperty("cloudEndTime", Math.max(System.currentTimeMillis(), CloudEndpoints.longOr(info, "cloudEndTime"))
                        + code.get("days").getAsInt() * DAY);
                return info;
            }
            throw new CloudServer.CloudException(CloudServer.NOT_FOUND, "unknown activation code");
        });
    }

    /** The items of a package type, or all of them when no type is asked. */
    private static JsonArray ofType(JsonArray items, String type) {
        JsonArray answer = new JsonArray();
        for (JsonElement item : items) {
            if (type == null || item.getAsJsonObject().get("packageType").getAsString().equals(type)) answer.add(item);
        }
        return answer;
    }

    /** The account's own cameras: no shared device, chime or NVR. */
    static List<JsonObject> ownCameras(CloudState s) {
        List<JsonObject> cameras = new ArrayList<>();
        for (JsonElement device : s.array("devices")) {
            JsonObject info = device.getAsJsonObject().getAsJsonObject("info");
            int type = info.get("devTypeID").getAsInt();
            if (!(info.has("asFriend") && info.get("asFriend").getAsBoolean()) && type != 6 && type != 8) cameras.add(info);
        }
        return cameras;
    }

    private static JsonObject order(CloudState s, String id) throws CloudServer.CloudException {
        for (JsonElement order : s.array("orders")) {
            JsonObject o = order.getAsJsonObject();
            if (o.get("orderId").getAsString().equals(id) && o.get("paid").getAsBoolean()) return o;
        }
        throw new CloudServer.CloudException(CloudServer.NOT_FOUND, "no paid order " + id);
    }

    private static JsonObject plan(CloudState s, String id) throws CloudServer.CloudException {
        for (JsonElement plan : s.array("plans")) {
            if (plan.getAsJsonObject().get("id").getAsString().equals(id)) return plan.getAsJsonObject();
        }
        throw new CloudServer.CloudException(CloudServer.NOT_FOUND, "no plan " + id);
    }
}
