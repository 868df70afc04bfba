package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Stand-in for the app's backend (the server behind StringUtil.POST_URL): base services. Image
 * uploads (stored and served back under the image base URL), the app version and the agent's
 * voice notice.
 */
final class BaseRoutes {

    private Backend backend;
    private State state;

    void register(Backend backend) {
        this.backend = backend;
        state = backend.state();
        backend.route("base/fileUploadHeadUrlImage", request -> upload(request, "head"));
        backend.route("base/fileUploadShopAuditImage", request -> upload(request, "audit"));
        backend.route("base/getAppVersion", this::getAppVersion);
        backend.route("base/getVoicePlay", request -> voice(request, false));
        backend.route("base/getVoicePlay2", request -> {
            request.user();
            return voice(request, true);
        });
    }

    /** Stores the multipart "file" of a logged-in user; dataObj.fileName is its path under the image base URL. */
    private JsonObject upload(Request request, String folder) throws IOException {
        State.User user = request.user();
        Request.Upload file = request.file("file");
        if (file == null || file.bytes.length == 0) {
            throw Reply.failure("请选择图片");
        }
        String path = backend.storeFile(folder, file.fileName, file.bytes);
        state.uploads.put(path, user.id);
        JsonObject data = new JsonObject();
        data.addProperty("fileName", path);
        return Reply.obj("上传成功", data);
    }

    private JsonObject getAppVersion(Request request) {
        for (JsonElement version : state.list("app_versions")) {
            if (version.getAsJsonObject().get("type").getAsString().equalsIgnoreCase(request.param("type"))) {
                return Reply.obj("获取成功", version);
            }
        }
        throw Reply.failure("暂无该平台的版本信息");
    }

    /**
     * The notice of the agent serving the point sent (the logged-in one when there is one for
     * logged-in users); voice_content "" (the app shows none) outside every agent's area.
     */
    private JsonObject voice(Request request, boolean login) {
        Double x = request.decimal("zuobiao_x");
        Double y = request.decimal("zuobiao_y");
        State.Agent agent = x == null || y == null ? null : state.agentAt(x, y);
        String content = "";
        for (JsonElement element : state.list("voice_notices")) {
            JsonObject notice = element.getAsJsonObject();
            if (agent != null && notice.get("agent_id").getAsString().equals(agent.id)
                    && (content.isEmpty() || notice.get("login").getAsBoolean() == login)) {
                content = notice.get("voice_content").getAsString();
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("voice_content", content);
        return Reply.obj("获取成功", data);
    }
}
