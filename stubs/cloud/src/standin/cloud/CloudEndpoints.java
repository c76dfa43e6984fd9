/*
 * Registers the device, media, account and family actions on the server, then the plan-store ones
 * through CloudBilling; the handlers find a device, user or family in the shared state and return
 * or change JSON parts of it, while the helpers at the end derive month days, day spans, the
 * bounds of a numbered part of the day and that part's clips with gaps from each device's stored
 * records and messages.
 */
package standin.cloud;

import static standin.cloud.CloudState.list;
import static standin.cloud.CloudState.merge;
import static standin.cloud.CloudState.part;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Predicate;

/**
 * The cloud stand-in's answers to the SDK (see CloudServer). Every answer is read from, or
 * written to, the shared state; lookups by day and month are computed from the stored records.
 */
final class CloudEndpoints {
    static final String SIGN_IN = "/ppstrongs/getSession.action";
    private static final String P = "/ppstrongs/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** The parts of a day the clips are asked by: 20 minutes in the new cloud, 30 in the old. */
    private static final int PART = 20 * 60, OLD_PART = 30 * 60;

    private CloudEndpoints() {
    }

    static void register(CloudServer server) {
        CloudState s = server.state();
        server.register(SIGN_IN, r -> s.account());
        server.register(P + "getDevice.action", r -> deviceList(s));
        server.register(P + "loginFenrofenIot.action", r -> {
            JsonObject status = new JsonObject();
            for (JsonElement device : s.array("devices")) {
                JsonObject info = device.getAsJsonObject().getAsJsonObject("info");
                status.addProperty(info.get("snNum").getAsString().replace("-", "").toUpperCase(),
                        !device.getAsJsonObject().has("online") || device.getAsJsonObject().get("online").getAsBoolean() ? 1 : 0);
            }
            return status;
        });

        // IoT data points, by serial number (IoT service) or thing name (device shadow)
        server.register(P + "getIotProperty.action", r -> {
            JsonObject dps = part(s.deviceBySn(r.param("sn")), "dps");
            JsonObject answer = new JsonObject();
            for (JsonElement id : r.json("dps").getAsJsonArray()) {
                if (dps.has(id.getAsString())) answer.add(id.getAsString(), dps.get(id.getAsString()));
            }
            return answer;
        });
        server.register(P + "setIotProperty.action", r -> {
            merge(part(s.deviceBySn(r.param("sn")), "dps"), r.json("dps").getAsJsonObject());
            return null;
        });
        server.register(P + "getShadow.action", r -> shadow(s.deviceByThing(r.param("thingName"))));
        server.register(P + "updateShadow.action", r -> {
            JsonObject device = s.deviceByThing(r.param("thingName"));
            merge(part(device, "dps"), r.json("desired").getAsJsonObject());
            return shadow(device);
        });

        // parameters and live state
        server.register(P + "getDeviceParams.action", r -> part(s.device(r.param("deviceID")), "params"));
        server.register(P + "setDeviceParams.action", r -> {
            JsonObject params = part(s.device(r.param("deviceID")), "params");
            merge(params, r.json("params").getAsJsonObject());
            return params;
        });
        server.register(P + "getRefreshInfo.action", r -> {
            JsonObject params = part(s.device(r.param("deviceID")), "params");
            JsonObject flight = part(params, "flightParams");
            JsonObject info = new JsonObject();
            info.addProperty("wifiStrength", intOr(params, "wifiStrength", -1));
            info.addProperty("fourGStrength", intOr(params, "fourGStrength", -1));
            info.addProperty("lightStatus", intOr(flight, "lightStatus", -1));
            info.addProperty("rgbLightStatus", intOr(params, "rgbLightStatus", -1));
            info.addProperty("sirenTimeout", intOr(flight, "sirenEnable", 0) == 1 ? intOr(flight, "sirenTimeout", 0) : 0);
            return info;
        });
        server.register(P + "remoteWakeUp.action", r -> {
            s.device(r.param("deviceID")).addProperty("awakeAt", System.currentTimeMillis());
            return null;
        });
        server.register(P + "setClosePush.action", r -> {
            s.device(r.param("deviceID")).getAsJsonObject("info").addProperty("closePush", Integer.parseInt(r.param("closePush")));
            return null;
        });
        server.register(P + "rebootDevice.action", r -> {
            s.device(r.param("deviceID")).addProperty("rebootAt", System.currentTimeMillis());
            return null;
        });
        server.register(P + "deleteDevice.action", r -> {
            s.array("devices").remove(s.device(r.param("deviceID")));
            return null;
        });
        server.register(P + "getSDCardInfo.action", r -> part(s.device(r.param("deviceID")), "sdCard"));
        server.register(P + "formatSDCard.action", r -> {
            JsonObject card = part(s.device(r.param("deviceID")), "sdCard");
            if (intOr(card, "sdStatus", 0) == 0) throw new CloudServer.CloudException(CloudServer.BAD_REQUEST, "no SD card");
            card.addProperty("sdStatus", 1);
            card.add("sdRemainingCapacity", card.get("sdCapacity"));
            return null;
        });
        server.register(P + "getSdRecordDeleteState.action", r -> new JsonPrimitive(intOr(part(s.device(r.param("deviceID")), "sdCard"), "deleteProgress", 0)));
        server.register(P + "getSdRecordDownloadProgress.action", r -> new JsonPrimitive(intOr(part(s.device(r.param("deviceID")), "sdCard"), "downloadProgress", 0)));

        // PTZ: a direction held moves the lens a step; presets remember positions
        server.register(P + "startPTZControl.action", r -> {
            JsonObject ptz = part(s.device(r.param("deviceID")), "ptz");
            String direction = r.param("direction");
            int dx = direction.equals("left") ? -10 : direction.equals("right") ? 10 : 0;
            int dy = direction.equals("up") ? -10 : direction.equals("down") ? 10 : 0;
            ptz.addProperty("x", intOr(ptz, "x", 0) + dx);
            ptz.addProperty("y", intOr(ptz, "y", 0) + dy);
            ptz.addProperty("moving", direction);
            return ptz;
        });
        server.register(P + "stopPTZControl.action", r -> {
            part(s.device(r.param("deviceID")), "ptz").remove("moving");
            return null;
        });
        server.register(P + "getPtzInfo.action", r -> part(s.device(r.param("deviceID")), "ptz"));
        server.register(P + "setPtzPresetPosition.action", r -> {
            JsonObject device = s.device(r.param("deviceID"));
            int idx = r.json("preset").getAsJsonObject().get("idx").getAsInt();
            for (JsonElement preset : list(device, "presets")) {
                if (intOr(preset.getAsJsonObject(), "idx", -1) == idx) {
                    device.add("ptz", preset.getAsJsonObject().getAsJsonObject("ptz").deepCopy());
                    return device.get("ptz");
                }
            }
            throw new CloudServer.CloudException(CloudServer.NOT_FOUND, "no preset " + idx);
        });
        server.register(P + "getPresetPointList.action", r -> list(s.device(r.param("deviceID")), "presets"));
        server.register(P + "savePresetPointList.action", r -> {
            s.device(r.param("deviceID")).add("presets", r.json("presets"));
            return null;
        });
        server.register(P + "startPatrol.action", r -> {
            part(s.device(r.param("deviceID")), "ptz").addProperty("patrol", true);
            return null;
        });
        server.register(P + "uploadPresetImage.action", r -> {
            JsonObject images = s.object("images");
            String name = "preset-" + r.param("deviceID") + "-" + (images.size() + 1) + ".jpg";
            images.addProperty(name, r.param("image"));
            JsonObject reply = new JsonObject();
            reply.addProperty("resultCode", CloudServer.OK);
            reply.addProperty("url", "http://" + r.headers.get("host") + CloudServer.IMAGES + name);
            return reply;
        });
        server.register(P + "setCameraLinkage.action", r -> {
            JsonObject device = s.device(r.param("deviceID"));
            device.add("linkage", r.json("linkage"));
            return device.get("linkage");
        });

        // old cloud: continuous recording in two storages; new cloud: event clips
        server.register(P + "getCloudHaveVideoDaysInMonth.action", r -> days(s.device(r.param("deviceID")), r.param("month"), CloudEndpoints::oldCloud));
        server.register(P + "getCloudVideoTimeRecordInDay.action", r -> records(s.device(r.param("deviceID")), r.param("date"), rec -> store(rec, "aws")));
        server.register(P + "getCloudVideoTimeRecordInDayAli.action", r -> records(s.device(r.param("deviceID")), r.param("date"), rec -> store(rec, "ali")));
        server.register(P + "getCloudAlarmMessageTimeForDate.action",
                r -> records(s.device(r.param("deviceID")), r.param("date"), rec -> oldCloud(rec) && intOr(rec, "type", 0) > 0));
        server.register(P + "getCloudVideo.action", r -> {
            JsonObject answer = segment(r, OLD_PART);
            StringBuilder m3u8 = new StringBuilder();
            JsonArray clips = clips(s.device(r.param("deviceID")), r, OLD_PART, CloudEndpoints::oldCloud);
            if (clips.size() > 0) {
                m3u8.append("#EXTM3U\n#EXT-X-TARGETDURATION:").append(OLD_PART).append('\n');
                for (JsonElement clip : clips) {
                    boolean gap = !clip.getAsJsonObject().has("url");
                    m3u8.append(gap ? "#EXT-X-GAP\n" : "").append("#EXTINF:").append(clip.getAsJsonObject().get("duration").getAsInt()).append(",\n")
                            .append(gap ? "gap" : clip.getAsJsonObject().get("url").getAsString()).append('\n');
                }
                m3u8.append("#EXT-X-ENDLIST\n");
            }
            answer.addProperty("m3u8", m3u8.toString());
            return answer;
        });
        server.register(P + "deleteCloudVideo.action", r -> remove(list(s.device(r.param("deviceID")), "records"),
                rec -> oldCloud(rec) && within(rec.get("date").getAsString() + rec.get("start").getAsString(), r)));
        server.register(P + "deleteCloudVideoByDay.action", r -> remove(list(s.device(r.param("deviceID")), "records"),
                rec -> oldCloud(rec) && rec.get("date").getAsString().equals(r.param("date", ""))));
        server.register(P + "getCloudHaveShortVideoDaysInMonth.action", r -> days(s.device(r.param("deviceID")), r.param("month"), rec -> store(rec, "event")));
        server.register(P + "getCloudShortVideoTimeRecordInDay.action", r -> {
            JsonObject device = s.device(r.param("deviceID"));
            JsonObject info = device.getAsJsonObject("info");
            JsonObject answer = new JsonObject();
            answer.addProperty("historyEventEnable", longOr(info, "historyEventEnable"));
            answer.addProperty("cloudEndTime", longOr(info, "cloudEndTime"));
            answer.addProperty("storageType", info.has("storageType") ? info.get("storageType").getAsString() : "");
            answer.add("records", records(device, r.param("date"), rec -> store(rec, "event")));
            answer.add("events", records(device, r.param("date"), rec -> store(rec, "event") && intOr(rec, "type", 0) > 0));
            return answer;
        });
        server.register(P + "getCloudShortVideo.action", r -> {
            JsonObject answer = segment(r, PART);
            answer.add("clips", clips(s.device(r.param("deviceID")), r, PART, rec -> store(rec, "event")));
            return answer;
        });
        server.register(P + "delAlertEventByDay.action", r -> deleteEvents(s.device(r.param("deviceID")),
                time -> time.startsWith(r.param("date", "-"))));
        server.register(P + "delAlertEventByPart.action", r -> deleteEvents(s.device(r.param("deviceID")), time -> within(time, r)));
        server.register(P + "delAlertEventByIndex.action", r -> {
            JsonArray times = r.json("eventTimes").getAsJsonArray();
            return deleteEvents(s.device(r.param("deviceID")), time -> times.contains(new JsonPrimitive(time)));
        });

        server.register(P + "getDeviceSeries.action", r -> s.array("deviceSeries"));
        server.register(P + "getLatestFirmware.action", r -> {
            int type = s.device(r.param("deviceID")).getAsJsonObject("info").get("devTypeID").getAsInt();
            for (JsonElement series : s.array("deviceSeries")) {
                if (series.getAsJsonObject().get("devTypeID").getAsInt() == type) return series.getAsJsonObject().get("firmware");
            }
            throw new CloudServer.CloudException(CloudServer.NOT_FOUND, "no series " + type);
        });
        server.register(P + "feedbackAiImage.action", r -> {
            for (JsonElement device : s.array("devices")) {
                for (JsonElement message : list(device.getAsJsonObject(), "messages")) {
                    if (message.getAsJsonObject().get("msgID").getAsString().equals(r.param("msgID"))) {
                        message.getAsJsonObject().addProperty("feedback", r.param("content"));
                        return null;
                    }
                }
            }
            throw new CloudServer.CloudException(CloudServer.NOT_FOUND, "no message " + r.param("msgID"));
        });
        // alarm messages: before the device's historyEventEnable they are in the old store
        server.register(P + "getAlertMsgByEventTime.action", r -> {
            JsonObject device = s.device(r.param("deviceID"));
            JsonArray messages = new JsonArray();
            for (JsonElement message : list(device, "messages")) {
                if (message.getAsJsonObject().get("eventTime").getAsString().equals(r.param("eventTime"))) messages.add(CloudMedia.linked(r, message.getAsJsonObject()));
            }
            if (messages.size() == 0) throw new CloudServer.CloudException(CloudServer.NOT_FOUND, "no message at " + r.param("eventTime"));
            JsonObject answer = new JsonObject();
            answer.add("messages", messages);
            answer.add("device", device.get("info"));
            return answer;
        });
        server.register(P + "getAlertMsgListForDate.action", r -> {
            JsonObject device = s.device(r.param("deviceID"));
            boolean newStore = r.param("version").equals("2");
            List<JsonObject> day = new ArrayList<>();
            for (JsonElement message : list(device, "messages")) {
                String time = message.getAsJsonObject().get("eventTime").getAsString();
                if (time.startsWith(r.param("date")) && newStore == inNewStore(device, time)) day.add(message.getAsJsonObject());
            }
            day.sort((a, b) -> b.get("eventTime").getAsString().compareTo(a.get("eventTime").getAsString()));
            int size = Integer.parseInt(r.param("pageSize"));
            JsonArray page = new JsonArray();
            for (int i = (Integer.parseInt(r.param("page")) - 1) * size; i < day.size() && page.size() < size; i++) page.add(CloudMedia.linked(r, day.get(i)));
            return page;
        });
        server.register(P + "getDeviceAlarmMessageTimeForDate.action", r -> {
            JsonObject device = s.device(r.param("deviceID"));
            return messageTimes(device, r.param("date"), time -> !inNewStore(device, time));
        });
        server.register(P + "getDeviceAlarmMessageTimeForDate2.action", r -> {
            JsonObject device = s.device(r.param("deviceID"));
            long since = longOr(device.getAsJsonObject("info"), "historyEventEnable");
            JsonObject answer = new JsonObject();
            answer.add("events", messageTimes(device, r.param("date"), time -> inNewStore(device, time)));
            answer.addProperty("messageTime", since);
            return answer;
        });

        // accounts, sharing and family
        server.register(P + "searchUser.action", r -> {
            JsonObject user = user(s, r.param("account"));
            JsonObject answer = new JsonObject();
            answer.add("userAccount", user.get("userAccount"));
            answer.add("userName", user.get("userName"));
            return answer;
        });
        server.register(P + "searchContactForAddFamilyMember.action", r -> {
            JsonObject user = user(s, r.param("account"));
            for (JsonElement family : s.array("families")) {
                JsonObject home = family.getAsJsonObject();
                if (home.get("homeId").getAsString().equals(r.param("homeId"))
                        && home.getAsJsonArray("members").contains(user.get("userAccount"))) {
                    throw new CloudServer.CloudException(CloudServer.BAD_REQUEST, "already a member");
                }
            }
            return user;
        });
        server.register(P + "searchContactForJoinFamily.action", r -> {
            JsonObject user = user(s, r.param("account"));
            for (JsonElement family : s.array("families")) {
                if (family.getAsJsonObject().get("owner").equals(user.get("userAccount"))) return user;
            }
            throw new CloudServer.CloudException(CloudServer.NOT_FOUND, "no family of " + r.param("account"));
        });
        server.register(P + "getFamilyInfo.action", r -> {
            JsonObject home = null;
            for (JsonElement family : s.array("families")) {
                if (family.getAsJsonObject().getAsJsonArray("members").contains(s.account().get("userAccount"))) home = family.getAsJsonObject();
            }
            if (home == null) throw new CloudServer.CloudException(CloudServer.NOT_FOUND, "no family");
            JsonArray members = new JsonArray();
            for (JsonElement account : home.getAsJsonArray("members")) members.add(member(s, home, account, 1));
            for (JsonElement account : list(home, "invited")) members.add(member(s, home, account, 2));
            JsonObject answer = new JsonObject();
            answer.add("homeId", home.get("homeId"));
            answer.add("members", members);
            return answer;
        });
        server.register(P + "addFamilyMember.action", r -> {
            for (JsonElement family : s.array("families")) {
                JsonObject home = family.getAsJsonObject();
                if (!home.get("homeId").getAsString().equals(r.param("homeId"))) continue;
                if (!home.get("owner").equals(s.account().get("userAccount"))) throw new CloudServer.CloudException(CloudServer.BAD_REQUEST, "not the owner");
                return invite(home, user(s, r.param("account")).get("userAccount"));
            }
            throw new CloudServer.CloudException(CloudServer.NOT_FOUND, "no family " + r.param("homeId"));
        });
        server.register(P + "joinFamily.action", r -> {
            JsonElement owner = user(s, r.param("account")).get("userAccount");
            for (JsonElement family : s.array("families")) {
                if (family.getAsJsonObject().get("owner").equals(owner)) return invite(family.getAsJsonObject(), s.account().get("userAccount"));
            }
            throw new CloudServer.CloudException(CloudServer.NOT_FOUND, "no family of " + r.param("account"));
        });
        server.register(P + "shareDevice.action", r -> {
            JsonObject device = s.device(r.param("deviceID"));
            JsonElement account = user(s, r.param("account")).get("userAccount");
            if (device.getAsJsonObject("info").has("asFriend") || account.equals(s.account().get("userAccount"))) {
                throw new CloudServer.CloudException(CloudServer.BAD_REQUEST, "cannot share with " + account.getAsString());
            }
            if (!list(device, "shares").contains(account)) list(device, "shares").add(account);
            return null;
        });
        server.register(P + "getShareUsers.action", r -> {
            JsonArray users = new JsonArray();
            for (JsonElement account : list(s.device(r.param("deviceID")), "shares")) {
                JsonObject user = user(s, account.getAsString());
                JsonObject share = new JsonObject();
                share.add("userAccount", user.get("userAccount"));
                share.add("userName", user.get("userName"));
                users.add(share);
            }
            return users;
        });

        // AI, storage, plans
        server.register(P + "getAiProjects.action", r -> part(s.device(r.param("deviceID")), "aiProjects"));
        server.register(P + "updateAiProjects.action", r -> {
            JsonObject projects = part(s.device(r.param("deviceID")), "aiProjects");
            merge(part(projects, "projects"), r.json("projects").getAsJsonObject());
            return projects;
        });
        server.register(P + "updateUserName.action", r -> {
            String name = r.param("userName");
            s.account().addProperty("userName", name);
            user(s, s.account().get("userAccount").getAsString()).addProperty("userName", name);
            return null;
        });
        server.register(P + "getS3Token.action", r -> {
            JsonObject token = s.object("s3").deepCopy();
            token.addProperty("endpoint", "http://" + r.headers.get("host"));
            return token;
        });
        CloudBilling.register(server);
    }

    private static JsonObject deviceList(CloudState s) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", CloudServer.OK);
        reply.addProperty("clearLocalCache", false);
        JsonArray ipcs = new JsonArray();
        JsonArray nvrs = new JsonArray();
        JsonArray chimes = new JsonArray();
        for (JsonElement device : s.array("devices")) {
            JsonObject info = device.getAsJsonObject().getAsJsonObject("info");
            int type = info.get("devTypeID").getAsInt();
            (type == 8 ? chimes : type == 6 ? nvrs : ipcs).add(info);
        }
        reply.add("ipcList", ipcs);
        reply.add("nvrList", nvrs);
        reply.add("chimes", chimes);
        return reply;
    }

    private static JsonObject shadow(JsonObject device) {
        JsonObject state = new JsonObject();
        state.add("reported", part(device, "dps"));
        JsonObject shadow = new JsonObject();
        shadow.add("state", state);
        return shadow;
    }

    private static JsonObject user(CloudState s, String account) throws CloudServer.CloudException {
        for (JsonElement user : s.array("users")) {
            JsonObject u = user.getAsJsonObject();
            if (u.get("userAccount").getAsString().equalsIgnoreCase(account) || u.get("userName").getAsString().equalsIgnoreCase(account)) return u;
        }
        throw new CloudServer.CloudException(CloudServer.NOT_FOUND, "no account " + account);
    }

    private static JsonObject member(CloudState s, JsonObject home, JsonElement account, int joinStatus) throws CloudServer.CloudException {
        JsonObject user = user(s, account.getAsString());
        JsonObject member = new JsonObject();
        member.add("nickName", user.get("userName"));
        member.add("userAccount", account);
        member.add("imageUrl", user.get("imageUrl"));
        member.addProperty("isMaster", home.get("owner").equals(account) ? 1 : 0);
        member.addProperty("joinStatus", joinStatus);
        return member;
    }

    /** Adds the account to the family's members waiting to join. */
    private static JsonElement invite(JsonObject home, JsonElement account) throws CloudServer.CloudException {
        if (home.getAsJsonArray("members").contains(account) || list(home, "invited").contains(account)) {
            throw new CloudServer.CloudException(CloudServer.BAD_REQUEST, "already a member");
        }
        list(home, "invited").add(account);
        return null;
    }

    static int intOr(JsonObject object, String name, int fallback) {
        return object.has(name) ? object.get(name).getAsInt() : fallback;
    }

    static long longOr(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsLong() : 0;
    }

    private static boolean store(JsonObject record, String store) {
        return record.get("store").getAsString().equals(store);
    }

    private static boolean oldCloud(JsonObject record) {
        return store(record, "aws") || store(record, "ali");
    }

    /**
     * Whether a message of that "yyyyMMddHHmmss" time is in the new store, by the app's rule: a device with event
     * storage (evt) keeps there those from its historyEventEnable on, all of them when that is unset (0).
     */
    private static boolean inNewStore(JsonObject device, String time) {
        JsonObject info = device.getAsJsonObject("info");
        long since = longOr(info, "historyEventEnable");
        return intOr(info, "evt", 0) > 0
                && (since == 0 || LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() >= since);
    }

    static int seconds(String hhmmss) {
        return Integer.parseInt(hhmmss.substring(0, 2)) * 3600 + Integer.parseInt(hhmmss.substring(2, 4)) * 60 + Integer.parseInt(hhmmss.substring(4, 6));
    }

    /** A part's bound as the app reads it: "yyyy/MM/dd/HH/mm/ss". */
    private static String partTime(String date, int seconds) {
        return String.format("%s/%s/%s/%02d/%02d/%02d", date.substring(0, 4), date.substring(4, 6), date.substring(6, 8),
                seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Whether a "yyyyMMddHHmmss" time lies within the request's startTime and endTime. */
    private static boolean within(String time, CloudServer.Request r) {
        return time.compareTo(r.param("startTime", "")) >= 0 && time.compareTo(r.param("endTime", "")) <= 0;
    }

    /** The days of month "yyyyMM" that have a matching record. */
    private static JsonArray days(JsonObject device, String month, Predicate<JsonObject> which) {
        TreeSet<Integer> days = new TreeSet<>();
        for (JsonElement record : list(device, "records")) {
            String date = record.getAsJsonObject().get("date").getAsString();
            if (date.startsWith(month) && which.test(record.getAsJsonObject())) days.add(Integer.parseInt(date.substring(6)));
        }
        JsonArray answer = new JsonArray();
        days.forEach(answer::add);
        return answer;
    }

    /** The matching records of day "yyyyMMdd", in the form {start, end, type}. */
    private static JsonArray records(JsonObject device, String date, Predicate<JsonObject> which) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : list(device, "records")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("date").getAsString().equals(date) && which.test(record)) {
                JsonObject span = new JsonObject();
                span.add("start", record.get("start"));
                span.add("end", record.get("end"));
                span.addProperty("type", intOr(record, "type", 0));
                answer.add(span);
            }
        }
        return answer;
    }

    /** The start and end, "yyyyMMddHHmmss", of the request's index-th part (part seconds long) of its date. */
    private static JsonObject segment(CloudServer.Request r, int part) throws CloudServer.CloudException {
        int index = Integer.parseInt(r.param("index"));
        JsonObject answer = new JsonObject();
        answer.addProperty("startTime", partTime(r.param("date"), index * part));
        answer.addProperty("endTime", partTime(r.param("date"), Math.min((index + 1) * part, 24 * 3600 - 1)));
        return answer;
    }

    /**
     * The request's part of the day (part seconds long) from its start to its end: the clips {url,
     * duration} of the part's share of each matching record that overlaps it (the url names the
     * share's seconds of the record, CloudMedia), in time order, and the spans between them as
     * clips without url. Empty when no record overlaps the part.
     */
    private static JsonArray clips(JsonObject device, CloudServer.Request r, int part, Predicate<JsonObject> which) throws CloudServer.CloudException {
        int from = Integer.parseInt(r.param("index")) * part;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list(device, "records")) {
            JsonObject record = element.getAsJsonObject();
            int start = seconds(record.get("start").getAsString());
            int end = seconds(record.get("end").getAsString());
            if (record.get("date").getAsString().equals(r.param("date")) && which.test(record) && start < from + part && end > from) {
                found.add(record);
            }
        }
        found.sort(Comparator.comparing(record -> record.get("start").getAsString()));
        JsonArray answer = new JsonArray();
        int at = from;
        for (JsonObject record : found) {
            int begins = seconds(record.get("start").getAsString());
            int start = Math.max(from, begins);
            int end = Math.min(from + part, seconds(record.get("end").getAsString()));
            if (start > at) answer.add(gap(start - at));
            JsonObject clip = new JsonObject();
            clip.addProperty("url", CloudMedia.url(r, record.get("url").getAsString()) + "?from=" + (start - begins) + "&to=" + (end - begins));
            clip.addProperty("duration", end - start);
            answer.add(clip);
            at = end;
        }
        if (!found.isEmpty() && at < from + part) answer.add(gap(from + part - at));
        return answer;
    }

    private static JsonObject gap(int duration) {
        JsonObject gap = new JsonObject();
        gap.addProperty("duration", duration);
        return gap;
    }

    private static JsonElement remove(JsonArray array, Predicate<JsonObject> which) {
        for (Iterator<JsonElement> it = array.iterator(); it.hasNext(); ) {
            if (which.test(it.next().getAsJsonObject())) it.remove();
        }
        return null;
    }

    /** Removes the event clips and the messages whose "yyyyMMddHHmmss" time matches. */
    private static JsonElement deleteEvents(JsonObject device, Predicate<String> time) {
        remove(list(device, "records"), rec -> store(rec, "event") && time.test(rec.get("date").getAsString() + rec.get("start").getAsString()));
        return remove(list(device, "messages"), message -> time.test(message.get("eventTime").getAsString()));
    }

    /** The day's alarm messages as spans of one moment, typed by their alert type. */
    private static JsonArray messageTimes(JsonObject device, String date, Predicate<String> which) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : list(device, "messages")) {
            String time = element.getAsJsonObject().get("eventTime").getAsString();
            if (time.startsWith(date) && which.test(time)) {
                JsonObject span = new JsonObject();
                span.addProperty("start", time.substring(8));
                span.addProperty("end", time.substring(8));
                span.addProperty("type", intOr(element.getAsJsonObject(), "imageAlertType", 0));
                answer.add(span);
            }
        }
        return answer;
    }
}
