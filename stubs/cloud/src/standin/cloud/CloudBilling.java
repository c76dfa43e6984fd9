package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the plan store behind the cloud: the plans on sale, orders and activation codes.
 * A purchase stays unpaid; nothing here marks an order paid (only a test may, in the state).
 */
final class CloudBilling {
    private static final String P = "/ppstrongs/";
    private static final long DAY = 24L * 3600 * 1000;

    private CloudBilling() {
    }

    static void register(CloudServer server) {
        CloudState s = server.state();
        server.register(P + "getServicePackageInfo.action", r -> {
            JsonObject answer = new JsonObject();
            answer.add("packageList", s.array("plans"));
            answer.add("discountsPackageList", s.array("discounts"));
            return answer;
        });
        server.register(P + "purchaseServicePackage.action", r -> {
            JsonObject plan = plan(s, r.param("packageId"));
            s.device(r.param("deviceID"));
            JsonObject order = new JsonObject();
            order.addProperty("orderId", s.array("orders").size() + 1);
            order.add("packageId", plan.get("id"));
            order.addProperty("deviceID", r.param("deviceID"));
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
                JsonObject info = s.device(order.get("deviceID").getAsString()).getAsJsonObject("info");
                JsonObject device = new JsonObject();
                device.add("deviceId", info.get("deviceID"));
                device.add("deviceName", info.get("deviceName"));
                JsonArray devices = new JsonArray();
                devices.add(device);
                JsonObject service = new JsonObject();
                for (String key : new String[]{"packageType", "storageType", "aiType", "bindDeviceNum"}) service.add(key, plan.get(key));
                service.addProperty("bindedNum", 1);
                long start = order.get("createdAt").getAsLong();
                service.addProperty("startTime", start);
                service.addProperty("endTime", start + plan.get("days").getAsInt() * DAY);
                service.add("bindedDeviceList", devices);
                service.add("deviceList", devices);
                services.add(service);
            }
            return services;
        });
        server.register(P + "activateCloudService.action", r -> {
            for (JsonElement element : s.array("activationCodes")) {
                JsonObject code = element.getAsJsonObject();
                if (!code.get("code").getAsString().equals(r.param("code"))) continue;
                if (code.get("used").getAsBoolean()) throw new CloudServer.CloudException(CloudServer.BAD_REQUEST, "code already used");
                JsonObject info = s.device(r.param("deviceID")).getAsJsonObject("info");
                code.addProperty("used", true);
                info.addProperty("cloudStatus", 1);
                info.addProperty("cloudEndTime", Math.max(System.currentTimeMillis(), info.has("cloudEndTime") ? info.get("cloudEndTime").getAsLong() : 0)
                        + code.get("days").getAsInt() * DAY);
                return info;
            }
            throw new CloudServer.CloudException(CloudServer.NOT_FOUND, "unknown activation code");
        });
    }

    private static JsonObject plan(CloudState s, String id) throws CloudServer.CloudException {
        for (JsonElement plan : s.array("plans")) {
            if (plan.getAsJsonObject().get("id").getAsString().equals(id)) return plan.getAsJsonObject();
        }
        throw new CloudServer.CloudException(CloudServer.NOT_FOUND, "no plan " + id);
    }
}
