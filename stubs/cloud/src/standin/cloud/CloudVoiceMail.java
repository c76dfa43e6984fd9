package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

/**
 * The voice mails the host records for a device (part of the cloud stand-in, see CloudServer):
 * "voiceMails" of the device hold {voiceId, voiceName, voiceUrl, duration}, "voiceAudio" the WAV
 * files by id, served under "/voices/" without a session. At most three; a device with a camera
 * part also knows them by name there, which is the list it plays to visitors.
 */
final class CloudVoiceMail {
    static final String VOICES = "/voices/";
    private static final int MAX = 3;

    private CloudVoiceMail() {
    }

    static void register(CloudServer server) {
        CloudState s = server.state();
        server.register("/ppstrongs/getVoiceMailList.action", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement mail : CloudState.list(s.device(r.param("deviceID")), "voiceMails")) {
                JsonObject copy = mail.getAsJsonObject().deepCopy();
                copy.addProperty("voiceUrl", CloudMedia.url(r, copy.get("voiceUrl").getAsString()));
                list.add(copy);
            }
            return list;
        });
        server.register("/ppstrongs/uploadVoiceMail.action", r -> {
            JsonObject device = s.device(r.param("deviceID"));
            JsonArray mails = CloudState.list(device, "voiceMails");
            if (mails.size() >= MAX) throw new CloudServer.CloudException(CloudServer.BAD_REQUEST, "the device holds three voice mails");
            byte[] wav = Base64.getDecoder().decode(r.param("voice"));
            if (wav.length < 44 || !new String(Arrays.copyOf(wav, 4), StandardCharsets.US_ASCII).equals("RIFF")) {
                throw new CloudServer.CloudException(CloudServer.BAD_REQUEST, "not a WAV file");
            }
            int seq = CloudEndpoints.intOr(device, "voiceSeq", 0) + 1;
            device.addProperty("voiceSeq", seq);
            String id = device.getAsJsonObject("info").get("deviceID").getAsString() + "-" + seq;
            CloudState.part(device, "voiceAudio").addProperty(id, r.param("voice"));
            JsonObject mail = new JsonObject();
            mail.addProperty("voiceId", id);
            mail.addProperty("voiceName", r.param("voiceName"));
            mail.addProperty("voiceUrl", VOICES + id + ".wav");
            mail.addProperty("duration", Integer.parseInt(r.param("duration", "0")));
            mails.add(mail);
            if (device.has("camera")) CloudState.list(device.getAsJsonObject("camera"), "voiceMails").add(r.param("voiceName"));
            return mail;
        });
        server.register("/ppstrongs/deleteVoiceMail.action", r -> {
            JsonObject device = s.device(r.param("deviceID"));
            for (JsonElement mail : CloudState.list(device, "voiceMails")) {
                if (mail.getAsJsonObject().get("voiceId").getAsString().equals(r.param("voiceId"))) {
                    device.getAsJsonArray("voiceMails").remove(mail);
                    CloudState.part(device, "voiceAudio").remove(r.param("voiceId"));
                    if (device.has("camera")) CloudState.list(device.getAsJsonObject("camera"), "voiceMails").remove(mail.getAsJsonObject().get("voiceName"));
                    return null;
                }
            }
            throw new CloudServer.CloudException(CloudServer.NOT_FOUND, "no voice mail " + r.param("voiceId"));
        });
        server.serveFiles(VOICES, (name, query) -> {
            String id = name.endsWith(".wav") ? name.substring(0, name.length() - 4) : name;
            for (JsonElement device : s.array("devices")) {
                JsonObject audio = device.getAsJsonObject().getAsJsonObject("voiceAudio");
                if (audio != null && audio.has(id)) return Base64.getDecoder().decode(audio.get(id).getAsString());
            }
            return null;
        });
    }
}
