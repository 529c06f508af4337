// Stand-in for the app's backend server (ApiConfig base URL), run on this machine for tests and
// local use. It does the real work of the calls the app makes to it: SMS login codes (printed to
// the console instead of sent), login with tokens, and image upload with the images served back.
// Everything else answers 404.
package com.gallevia.babyschedule.stub;

import com.google.gson.Gson;
import java.io.IOException;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Routes every request through handle, which first spends one of the forced 401 answers, then
 * matches the method and path. The calls only work in order: send_code keeps one six-digit code
 * per phone for 300 seconds, and login consumes it once to issue a random token mapped to that
 * phone, with a user id that stays the same for the phone as long as the server runs. upload
 * accepts only a Bearer token from login and keeps the "file" part under a random name, and GET
 * /files/<name> serves those bytes back. Rule errors come back as HTTP 200 with a body code other
 * than 1. Only a 401, 404 or unreadable multipart body changes the HTTP status.
 */
public class StubServer {

    private static final String API = "/api/";
    private static final String FILES = "/files/";
    private static final long CODE_TTL_SECONDS = 300;

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /** phone -> the last code issued and not yet used. */
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    /** token -> phone. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** phone -> user id, kept for the server's lifetime. */
    private final Map<String, String> userIds = new ConcurrentHashMap<>();
    /** file name -> uploaded image. */
    private final Map<String, Image> images = new ConcurrentHashMap<>();
    private final AtomicInteger forcedUnauthorized = new AtomicInteger();

    private static final class Code {
        final String value;
        final long expiresAtMs;

        Code(String value, long expiresAtMs) {
            this.value = value;
            this.expiresAtMs = expiresAtMs;
        }
    }

    private static final class Image {
        final byte[] bytes;
        final String mimeType;

        Image(byte[] bytes, String mimeType) {
            this.bytes = bytes;
            this.mimeType = mimeType;
        }
    }

    /** Body of send_code and login; login also sets code. */
    private static final class AuthReq {
        String phone;
        String code;
    }

    /** Starts on a free port and returns the base URL, e.g. http://localhost:4711/api/. */
    public String start() throws IOException {
        return start(0);
    }

    public String start(int port) throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        server.start(InetAddress.getByName("localhost"), port);
        return baseUrl();
    }

    public String baseUrl() {
        return "http://localhost:" + server.getPort() + API;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** The code last issued for phone and not yet used in a login, or null. */
    public String lastCode(String phone) {
        Code code = codes.get(phone);
        return code == null ? null : code.value;
    }

    /** The next count requests, whatever they are, answer HTTP 401. */
    public void answerUnauthorized(int count) {
        forcedUnauthorized.set(count);
    }

    private MockResponse handle(RecordedRequest request) {
        if (forcedUnauthorized.getAndUpdate(n -> Math.max(n - 1, 0)) > 0) {
            return json(401, failure(401, "登录已过期，请重新登录"));
        }
        String method = request.getMethod();
        String path = request.getRequestUrl().encodedPath();
        try {
            if ("POST".equals(method) && path.equals(API + "auth/send_code/v2")) return sendCode(request);
            if ("POST".equals(method) && path.equals(API + "auth/login/v2")) return login(request);
            if ("POST".equals(method) && path.equals(API + "child/v1/uploads/image")) return upload(request);
            if ("GET".equals(method) && path.startsWith(FILES) && images.containsKey(path.substring(FILES.length()))) {
                Image image = images.get(path.substring(FILES.length()));
                return new MockResponse().setHeader("Content-Type", image.mimeType)
                        .setBody(new Buffer().write(image.bytes));
            }
        } catch (IOException e) {
            return json(400, failure(400, "请求格式错误: " + e.getMessage()));
        }
        return json(404, failure(404, "not found: " + method + " " + path));
    }

    private MockResponse sendCode(RecordedRequest request) {
        AuthReq req = gson.fromJson(request.getBody().readUtf8(), AuthReq.class);
        if (req == null || req.phone == null || req.phone.isEmpty()) return json(200, failure(400, "请输入手机号"));
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(req.phone, new Code(code, System.currentTimeMillis() + CODE_TTL_SECONDS * 1000));
        // Stands in for the SMS gateway.
        System.out.println("SMS to " + req.phone + ": " + code);
        return json(200, success(Map.of("expires_in", CODE_TTL_SECONDS)));
    }

    private MockResponse login(RecordedRequest request) {
        AuthReq req = gson.fromJson(request.getBody().readUtf8(), AuthReq.class);
        Code code = req == null || req.phone == null ? null : codes.get(req.phone);
        if (code == null) return json(200, failure(400, "请先获取验证码"));
        if (System.currentTimeMillis() > code.expiresAtMs) {
            codes.remove(req.phone);
            return json(200, failure(400, "验证码已过期，请重新获取"));
        }
        if (!code.value.equals(req.code)) return json(200, failure(400, "验证码错误"));
        codes.remove(req.phone);
        String token = UUID.randomUUID().toString();
        tokens.put(token, req.phone);
        Map<String, Object> user = Map.of(
                "id", userIds.computeIfAbsent(req.phone, p -> UUID.randomUUID().toString()),
                "phone", req.phone,
                "nickname", "用户" + req.phone.substring(Math.max(req.phone.length() - 4, 0)));
        return json(200, success(Map.of("user", user, "access_token", token, "token_type", "Bearer")));
    }

    /** Multipart with a part named file; other parts (baby_id) are accepted and not kept. */
    private MockResponse upload(RecordedRequest request) throws IOException {
        String auth = request.getHeader("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.containsKey(auth.substring(7))) {
            return json(401, failure(401, "未登录或登录已过期"));
        }
        MediaType type = MediaType.parse(String.valueOf(request.getHeader("Content-Type")));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) return json(400, failure(400, "需要 multipart/form-data"));
        Image image = null;
        try (MultipartReader reader = new MultipartReader(request.getBody(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                if (isNamed(part.headers().get("Content-Disposition"), "file")) {
                    String mime = part.headers().get("Content-Type");
                    image = new Image(part.body().readByteArray(), mime == null ? "application/octet-stream" : mime);
                }
                part.close();
            }
        }
        if (image == null || image.bytes.length == 0) return json(200, failure(400, "缺少图片文件"));
        String name = UUID.randomUUID().toString();
        images.put(name, image);
        return json(200, success(Map.of(
                "url", "http://localhost:" + server.getPort() + FILES + name,
                "size", image.bytes.length,
                "mime_type", image.mimeType)));
    }

    private static boolean isNamed(String disposition, String name) {
        if (disposition == null) return false;
        for (String param : disposition.split(";")) {
            if (param.trim().equals("name=\"" + name + "\"")) return true;
        }
        return false;
    }

    private static Map<String, Object> success(Object data) {
        return Map.of("code", 1, "message", "ok", "data", data);
    }

    private static Map<String, Object> failure(int code, String message) {
        return Map.of("code", code, "message", message);
    }

    private MockResponse json(int status, Object body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(body));
    }

    /** Runs the server on the port given as the first argument until the process is stopped. */
    public static void main(String[] args) throws Exception {
        System.out.println("StubServer at " + new StubServer().start(Integer.parseInt(args[0])));
        Thread.currentThread().join();
    }
}
