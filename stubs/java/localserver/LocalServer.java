/*
 * A stand-in for the app's own server, which can't be had here: a small HTTP server on 127.0.0.1
 * that answers each request the app sends, computing each answer from the request. start() runs
 * it and points the app's one server setting (ApiUrl.PROPERTY) at it; tests and the start command
 * call it. Requests arrive as the app sends them, with the host the code names as the first path
 * segment (see ApiUrl.resolve):
 * - POST {"cmd", "param", "base"}: the command is answered by answer() below;
 * - POST .../chat/stream: the chat reply, built from the prompt, streamed as server-sent events;
 * - POST .../aippt/api/... and .../chat/api/... (bodies signed by Signer): the PPT outline or the
 *   text built from the request's content, streamed the same way;
 * - PUT (an upload to the storage): the file is stored; a GET of its address serves it back.
 * - POST .../api/c=<code>&...: a command sealed with DES under its code (ServerRecordTrans): a
 *   video's speech as text, read by ffmpeg from the text track the video carries, as the stand-in
 *   for the speech recognizer; or the older writing's streams (StreamChatApi), the text built from
 *   the request's content and streamed as server-sent events.
 * - .../cvm.tencentcloudapi.com and .../api.weixin.qq.com/...: text moderation and the WeChat
 *   mini-program API, in those services' shapes (textModeration, weChat).
 * A login opens a session of the account it is given (deleting the account, 1037, or a logout
 * ends it); VIP and payment answer "unpaid": only test code (a class of package localserver
 * under src/test) can set the paid flag.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.api.http.Signer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class LocalServer {
    /** Words whose use the content check refuses. */
    static final List<String> BLOCKED_WORDS = Arrays.asList("赌博", "毒品", "枪支");

    /** Commands whose callers read a list of texts. */
    static final List<String> TEXT_LIST_ANSWERS = Arrays.asList("1050");
    /** Commands whose callers read a list of items. */
    static final List<String> LIST_ANSWERS = Arrays.asList("10408");

    /** The prompts of the kinds of writing that ask for one. */
    static final Map<String, String> WRITE_PROMPTS = Map.of("summary", "请概括以下内容的要点");

    private static HttpServer server;
    private static String baseUrl;
    private static volatile boolean signedIn;
    /** Billing answers unpaid: nothing here sets this; only test code of this package may. */
    static volatile boolean paid;
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** The texts of the transcriptions made (task id -> text). */
    private static final Map<String, String> TRANSCRIPTS = new ConcurrentHashMap<>();
    /** The PPT outlines made (outline id -> its tree, as JSON) and where PPT templates are kept. */
    private static final Map<String, String> OUTLINES = new ConcurrentHashMap<>();
    private static final String PPT_TEMPLATES = "/files/ppt/templates/";
    private static final Gson GSON = new Gson();
    /** The signatures kept (number -> the uploaded image's address) and the last number given. */
    private static final Map<Long, String> SIGNATURES = new ConcurrentHashMap<>();
    private static final java.util.concurrent.atomic.AtomicLong SIGNATURE_IDS = new java.util.concurrent.atomic.AtomicLong();
    /** How many requests are being answered now. */
    private static final java.util.concurrent.atomic.AtomicInteger ANSWERING = new java.util.concurrent.atomic.AtomicInteger();
    /** How many video backdrops there are. */
    static final int BACKDROPS = 6;
    /** Where the dubbing templates are kept. */
    private static final String LUXURY = "/files/luxury/";
    /** Where the office (PPT and document) templates are kept. */
    private static final String OFFICE = "/files/office/";

    private LocalServer() {
    }

    /** Starts the server once, points the app's server setting at it and returns its base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("local server can't start", e);
            }
            server.createContext("/", LocalServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "local-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            keepAnchorLists();
        }
        System.setProperty(ApiUrl.PROPERTY, baseUrl);
        return baseUrl;
    }

    /** Runs the server on its own until the process ends: prints its base URL. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    /** For tests: a signed-in user. */
    public static void setSignedIn(boolean value) {
        signedIn = value;
        if (!value) {
            SESSIONS.clear();
        }
    }


    /** For tests: whether a request is being answered now. */
    public static boolean answering() {
        return ANSWERING.get() > 0;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        ANSWERING.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] body = readAll(exchange.getRequestBody());
            if ("GET".equals(method) && path.endsWith(TUTORIAL) && !FILES.containsKey(path)) {
                keepTutorial(path);
            }
            if ("GET".equals(method) && FILES.containsKey(path)) {
                send(exchange, 200, contentType(path), FILES.get(path));
            } else if ("PUT".equals(method)) {
                FILES.put(path, body);
                // An object put to /<storage host>/<bucket>/<key> is also served at the
                // address the app gives it, /<bucket>.<storage host>/<key>.
                String[] parts = path.substring(1).split("/", 3);
                if (parts.length == 3) {
                    FILES.put("/" + parts[1] + "." + parts[0] + "/" + parts[2], body);
                }
                JsonObject stored = new JsonObject();
                stored.addProperty("url", baseUrl + path);
                stored.addProperty("size", body.length);
                send(exchange, 200, "application/json", GSON.toJson(stored).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/chat/stream")) {
                streamChat(exchange, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            } else if (path.contains("/aippt/api/") || path.contains("/chat/api/")) {
                streamSigned(exchange, path, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            } else if ("POST".equals(method) && path.contains("/api/c=")) {
                sealed(exchange, path.substring(path.indexOf("/api/c=") + 7).split("&")[0], body);
            } else if (path.startsWith("/cvm.tencentcloudapi.com")) {
                send(exchange, 200, "application/json", textModeration(exchange.getRequestHeaders(), body));
            } else if (path.startsWith("/api.weixin.qq.com/")) {
                weChat(exchange, path.substring("/api.weixin.qq.com".length()), body);
            } else if ("POST".equals(method) && path.endsWith("/api.php")) {
                ttsToken(exchange, exchange.getRequestURI().getQuery(), body);
            } else if ("POST".equals(method) && body.length > 0) {
                JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject answer = answer(request.get("cmd").getAsString(), request.get("param"));
                // The older engine (HttpRequest, whose envelope carries "type") reads a drawing's success as 200.
                if ("13023".equals(request.get("cmd").getAsString()) && request.has("type") && answer.get("code").getAsInt() == 0) {
                    answer.addProperty("code", 200);
                }
                send(exchange, 200, "application/json", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(method) && path.matches("/[^/]+/ppt/view/\\d")) {
                send(exchange, 200, "text/html; charset=utf-8", pptPage(exchange.getRequestURI().getRawQuery()));
            } else if ("GET".equals(method) && path.matches(PLAIN_PAGES)) {
                send(exchange, 200, "text/html; charset=utf-8", plainPage(path, exchange.getRequestURI().getRawQuery()));
            } else {
                send(exchange, 404, "text/plain", ("no such resource: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ANSWERING.decrementAndGet();
            exchange.close();
        }
    }

    /** A command sealed with DES under its code, answered {"code": "200", "data": the sealed answer}. */
    private static void sealed(HttpExchange exchange, String code, byte[] body) throws IOException {
        JsonObject request = JsonParser.parseString(new String(des(Cipher.DECRYPT_MODE, code,
                java.util.Base64.getDecoder().decode(new String(body, StandardCharsets.UTF_8).trim())), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject params = request.getAsJsonObject("param");
        if (request.get("cmd").getAsString().matches("bdStream|pseudoMaxBd|pseudoBd|magicChatStream")) {
            streamSealed(exchange, request.get("cmd").getAsString(), params);
            return;
        }
        JsonObject data = new JsonObject();
        if ("videoTrans".equals(request.get("cmd").getAsString())) {
            String taskId = Integer.toHexString(TRANSCRIPTS.size() + 1);
            TRANSCRIPTS.put(taskId, transcribe(text(params, "videoPath")));
            data.addProperty("taskId", taskId);
        } else {
            String text = TRANSCRIPTS.get(text(params, "taskId"));
            data.addProperty("status", text == null ? "3" : "2");
            data.addProperty("result", text == null ? "" : text);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "200");
        answer.addProperty("data", java.util.Base64.getEncoder().encodeToString(
                des(Cipher.ENCRYPT_MODE, code, GSON.toJson(data).getBytes(StandardCharsets.UTF_8))));
        send(exchange, 200, "application/json", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** DES (ECB) under the first 8 bytes of the key text, padded with '0', as the app seals. */
    private static byte[] des(int mode, String key, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            byte[] key8 = Arrays.copyOf((key + "00000000").getBytes(StandardCharsets.UTF_8), 8);
            cipher.init(mode, new SecretKeySpec(key8, "DES"));
            return cipher.doFinal(input);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The lines of the text track of a video stored here; where it has none, the sentences that
     * pocketsphinx hears in its audio ("" where there are none).
     */
    private static String transcribe(String url) {
        byte[] video = FILES.get(URI.create(url).getPath());
        if (video == null) {
            return "";
        }
        try {
            java.io.File file = java.io.File.createTempFile("trans", ".mp4");
            java.nio.file.Files.write(file.toPath(), video);
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-i", file.getPath(), "-map", "0:s:0", "-f", "srt", "-")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String srt = new String(readAll(ffmpeg.getInputStream()), StandardCharsets.UTF_8);
            ffmpeg.waitFor();
            StringBuilder text = new StringBuilder();
            for (String line : srt.split("\r?\n")) {
                if (!line.trim().isEmpty() && !line.trim().matches("\\d+") && !line.contains("-->")) {
                    text.append(text.length() > 0 ? "\n" : "").append(line.trim());
                }
            }
            if (text.length() == 0) {
                for (com.tencent.aai.audio.utils.VoiceSegments.Segment sentence : heard(file.toPath())) {
                    text.append(text.length() > 0 ? "\n" : "").append(sentence.text());
                }
            }
            file.delete();
            return text.toString();
        } catch (IOException e) {
            return "";
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        }
    }

    /**
     * The pages the app opens on its server: the documents (Utils' agreement and privacy pages,
     * UnregisterActivity's page) and the web image tools (WebLinkBuilder).
     */
    private static final String PLAIN_PAGES = "/www\\.app-docs\\.example/app/default/privacy/\\w+\\.html|/h5\\.example/(erase|expansion|changeText)"
            + "|/www\\.dubbing\\.example/newapp/account_unregister\\.html";
    /** The documents' titles by their file names. */
    private static final Map<String, String> DOCUMENT_TITLES = Map.of("userstatement", "用户服务条款", "privacy", "隐私政策",
            "agreement", "会员协议", "autocost", "续费协议", "account_unregister", "注销账号");
    /** The web image tools' titles by their pages. */
    private static final Map<String, String> TOOL_TITLES = Map.of("erase", "魔法消除", "expansion", "AI扩图", "changeText", "无痕改字");

    /**
     * A plain page in place of the maker's documents and web tools, which can't be had: a document's
     * page is its title; a tool's page is its title and the picture it was given (its "imageUrl").
     */
    private static byte[] plainPage(String path, String query) {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        String title = path.endsWith(".html") ? DOCUMENT_TITLES.getOrDefault(name, name) : TOOL_TITLES.get(name);
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("imageUrl=")) {
                page.append("<img src=\"").append(java.net.URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"))
                        .append("\" style=\"max-width:100%\">");
            }
        }
        return page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The answer to one command, from its parameters. */
    static JsonObject answer(String cmd, JsonElement param) {
        JsonObject params = param != null && param.isJsonObject() ? param.getAsJsonObject() : new JsonObject();
        switch (cmd) {
            case "1070":
            case "1011":
                return moderate(text(params, "text", "content"));
            case "13023":
                return draw(text(params, "prompt"), text(params, "resolution"));
            case "10201":
                return products(params);
            case "10404":
                return order(params);
            case "videoParse":
                return parseVideo(text(params, "url"));
            case "aigcText":
                JsonObject mark = new JsonObject();
                mark.addProperty("aigcString", "本内容由AI生成 " + java.time.LocalDate.now());
                return result(200, "ok", mark);
            case "10407":
                return subscriptions();
            case "1018":
                return "lihua".equals(text(params, "content")) ? curses()
                        : "chatRole".equals(text(params, "content")) ? chatRoles() : namedList(text(params, "content"));
            case "banInfo":
                return banInfo(text(params, "userid"));
            case "1058":
                return templateTypes();
            case "1059":
                return templates(text(params, "type"), number(params, "pageNo", 1), number(params, "pageSize", 10));
            case "13002":
                return extractSubtitles(text(params, "videoUrl"));
            case "13004":
                return subtitlePreview(text(params, "text") + params.get("fontParam"));
            case "13040":
                JsonObject styled = subtitlePreview(String.valueOf(params.get("subtitles")) + params.get("fontparam"));
                return result(200, "ok", styled.getAsJsonObject("data").get("imgUrl"));
            case "13003":
                return addSubtitles(text(params, "videoUrl"), params.get("subtitles"), params.get("fontParam"));
            case "13031":
                return concat(text(params, "videoUrl"), text(params, "concatUrl"));
            case "13036":
                return dub(text(params, "templateNo"), text(params, "voiceUrl"), number(params, "videoRate", 0.5));
            case "13078":
            case "13053":
                return pictureVideoTask(params);
            case "1244":
                return songs(text(params, "belongtype"));
            case "1237":
                return creativeTemplates(text(params, "belongtype"), (int) number(params, "page", 1), (int) number(params, "pagesize", 20));
            case "1238":
                return ideaPrompts(text(params, "belongtype"));
            case "1185":
                if (Arrays.asList("twToImgStyle", "logoDesigned", "aiPoster").contains(text(params, "content"))) {
                    return drawingStyleSet(text(params, "content"));
                }
                return "AiCreationPoster".equals(text(params, "content")) ? posterStyles() : paintingStyles(text(params, "content"));
            case "13080":
                return poster(text(params, "prompt"), text(params, "resolution"), text(params, "styleName"));
            case "1257":
                return creativeWorks(text(params, "pagesize").isEmpty() ? 10 : Integer.parseInt(text(params, "pagesize")));
            case "13008":
                // The good-mixed video goes by the same code as the material pages, with its fcode.
                return params.has("fcode") ? goodMixedTask(params) : materials(text(params, "category"), text(params, "pageNo"));
            case "13010":
            case "13041":
                return videoTask(params);
            case "13047":
                return tweetSamples(text(params, "id"), text(params, "category"),
                        (int) number(params, "pageNo", 1), (int) number(params, "pageSize", 10));
            case "1009":
                return compose(params);
            case "1008":
                return polish(text(params, "content"));
            case "1130":
                return movieTypes();
            case "1131":
                return movieTexts(params);
            case "1138":
                return articleTypes();
            case "1139":
                return articles(params);
            case "1028":
                return scoreEssay(text(params, "content"), text(params, "gradeType"));
            case "10006":
                return rights();
            case "fontList":
                return fonts();
            case "subtitleStyles":
                return subtitleStyles();
            case "1069":
                if (params.has("fontParam") && params.get("fontParam").isJsonObject()) {
                    return subtitlePreview(params.getAsJsonObject("fontParam"), text(params, "ratio"));
                }
                return pptTemplates(null);
            case "1047":
                return pptTemplatePage(text(params, "category"), text(params, "keywords"), (int) number(params, "pageNo", 1), (int) number(params, "pageSize", 20));
            case "1052":
                JsonObject tree = new JsonObject();
                tree.addProperty("outLineTree", OUTLINES.get(text(params, "outlineId")));
                return OUTLINES.containsKey(text(params, "outlineId")) ? result(200, "ok", tree) : result(404, "大纲不存在", null);
            case "writePrompt":
                return writePrompt(text(params, "type"));
            case "textSummary":
                return summarize(text(params, "prompt"), text(params, "content"));
            case "1060":
                OUTLINES.put(text(params, "outlineId"), outlineTree(text(params, "outline")));
                return result(200, "ok", null);
            case "13081":
                return imageWork(cutout(text(params, "inputurl")), "抠图作品");
            case "17101":
                return imageAnswer(cutout(text(params, "imageurl")), "ossurl");
            case "17102":
                return imageAnswer(backdrop(text(params, "imageurl"), text(params, "bgcolor"),
                        params.has("addailogo") && params.get("addailogo").getAsBoolean()), "ossurl");
            case "17107":
                return imageAnswer(filtered(text(params, "imageurl"), "clear", "scale=iw*" + (text(params, "scale").isEmpty() ? "2" : text(params, "scale")) + ":-1:flags=lanczos"), "ossurl");
            case "17113":
                return ID_PHOTO_SIZES.containsKey(text(params, "photosize"))
                        ? imageAnswer(filtered(text(params, "imageurl"), "size", "scale=" + ID_PHOTO_SIZES.get(text(params, "photosize"))), "faceurl")
                        : result(400, "尺寸不存在", new JsonObject());
            case "1233":
                return outfits();
            case "13069":
                return stored(text(params, "imageurl")) == null || stored(text(params, "clothesurl")) == null
                        ? result(400, "图片不存在", new JsonObject()) : imageWork(outfitted(text(params, "imageurl"), text(params, "clothesurl")), "换装作品");
            case "1081":
                return routes(Boolean.parseBoolean(text(params, "singleRoute")));
            case "13070":
                return addSignature(text(params, "signatureUrl"));
            case "13071":
                SIGNATURES.remove((long) number(params, "id", -1));
                return result(0, "ok", null);
            case "13072":
                return signatures();
            case "1207":
            case "1227":
                return marketStyles(text(params, "type_id"));
            case "1076":
                // The video backdrops are asked for by page; the coupon asks send no page.
                return params.has("pageSize") ? backdrops(number(params, "pageNo", 1), number(params, "pageSize", 10)) : coupons();
            case "13058":
                return reviews((int) number(params, "currentPage", 1), (int) number(params, "pageSize", 10));
            case "1023":
                return redrawStoryboards(params);
            case "1073":
                JsonObject edit = EDITS.get(text(params, "taskId"));
                return edit == null ? result(404, "作品不可编辑", null) : result(200, "ok", edit);
            case "13017":
                // One shot of a work's edit drawn again from its prompt, as 1023 draws them.
                JsonObject one = params.deepCopy();
                one.add("contentList", new JsonArray());
                one.getAsJsonArray("contentList").add(params);
                JsonObject redrawn = redrawStoryboards(one);
                return redrawn.get("code").getAsInt() != 200 ? redrawn : result(200, "ok", redrawn.getAsJsonArray("data").get(0));
            case "13019":
                return remakeWork(params);
            case "13067":
                return editStyles();
            case "13068":
                return editImage(text(params, "imgUrl"), text(params, "styleId"), text(params, "description"), number(params, "scale", 0.5));
            case "1222":
                return goodMixedLenses((int) number(params, "sampleid", 0));
            case "1223":
                return footageClips((int) number(params, "footageid", -1));
            case "1225":
                return matchClips(params.get("footageresource"));
            case "wordsUrl":
                // The address keywords are extracted at: this server.
                return result(200, "ok", new JsonPrimitive(baseUrl + "/keywords"));
            case "extractWords":
                return keywords(text(params, "url"), text(params, "text"));
            case "1118":
                return officeTemplates(false);
            case "1119":
                return officeTemplates(true);
            case "1120":
                return officeFile(text(params, "fileid"));
            case "1255":
                return hotVideos(text(params, "typeid"), (int) number(params, "page", 1), (int) number(params, "pagesize", 10));
            case "convertToOffice":
            case "convertToPdf":
            case "convertToImage":
                return convertDocument(cmd, text(params, "url"), text(params, "format"));
            case "1241":
                return szrTemplates();
            case "13042":
                return szrVideoTask(params);
            case "13043":
                return myAvatars(text(params, "status"));
            case "13044":
                return createAvatar(text(params, "sourcetype"), text(params, "sourceurl"), text(params, "title"));
            case "13045":
                JsonObject avatar = AVATARS.get(text(params, "id"));
                return avatar == null ? result(404, "数字人不存在", null) : result(200, "ok", avatar);
            case "13046":
                return AVATARS.remove(text(params, "id")) == null ? result(404, "数字人不存在", null) : result(200, "ok", null);
            case "13048":
                return renameAvatar(text(params, "id"), text(params, "title"));
            case "13055":
                return videoCover(text(params, "videoUrl"));
            case "1039":
            case "1144":
                return payOrder(cmd, params);
            case "1254":
                return types(cmd, "热门", "数字人", "文字成片", "口播");
            case "1258":
                return types(cmd, "人像", "玩图", "风景", "旅行摄影");
            case "1117":
                return consumeInfo();
            case "1043":
                return deductCoins(text(params, "type", "consumetype"), text(params, "consumecoins"), text(params, "descinfo"));
            case "1041":
                return charges();
            case "freeNum":
                return freeDrawings();
            case "imageToken":
                return imageToken();
            case "imageCensor":
                return censorImage(text(params, "token"), text(params, "image"));
            case "1030":
                return bills();
            case "1112":
                return feedback(params);
            case "1031":
                return redeem(text(params, "descinfo"));
            case "1057":
                return smsCode(text(params, "telephone"));
            case "login":
                return login(params);
            case "logout":
                return endSessions(SESSIONS.remove(text(params, "sid")) != null, "已退出登录");
            case "1037":
                return endSessions(SESSIONS.values().removeIf(accountId(params)::equals), "注销成功");
            case "13005":
                return backdropPreview(text(params, "bgNo"), text(params, "appendBgUrl"), text(params, "ratio"), params.get("fontParam"));
            case "13007":
                return videoBackdrops(number(params, "pageNo", 1), number(params, "pageSize", 10));
            case "1046":
                return pptWorks((int) number(params, "pageNo", 1), (int) number(params, "pageSize", 20));
            case "1048":
                return updatePptWork(text(params, "id"), text(params, "pptName"), text(params, "delFlag"));
            case "1090":
                return speechTask(text(params, "taskId"));
            case "1092":
                return speechInProgress();
            case "13024":
                return stylized(text(params, "imgUrl"), text(params, "styleName"));
            case "1086":
                return avatarDecorations();
            case "1088":
                return avatarStyles();
            case "1017":
                return redraw(text(params, "prompt"), text(params, "inputUrl"), text(params, "resolution"), text(params, "denoisingStrength"));
            case "1202":
                return textExamples(text(params, "cat_id"));
            case "eventCall":
            case "aixzds-app":
                return adEvent(params);
            case "1049":
                return collectTemplate(text(params, "templateId"), text(params, "status"));
            case "1204":
            case "1209":
                return kinds(cmd);
            case "1205":
                return tutorials(text(params, "type_id"), (int) number(params, "page", 1), (int) number(params, "SIZE", 20));
            case "1210":
                return homeExamples(text(params, "type_id"));
            case "13001":
                return removeSubtitles(params);
            case "1066":
                return works(text(params, "type"), (int) number(params, "currentPage", number(params, "page", 1)), (int) number(params, "pageSize", 20));
            case "1067":
                return renameWork(text(params, "id"), text(params, "taskName"));
            case "1068":
            case "14320":
                return WORKS.remove(text(params, "id")) == null ? result(400, "作品不存在", null) : result(200, "ok", null);
            case "1200":
            case "1201":
                return portraitTemplates(cmd);
            case "17110":
                return portraits(text(params, "imageurl"), params.get("templateids"));
            case "13054":
                return templatePhotoWork(params.has("userurls") && params.get("userurls").isJsonArray() && params.getAsJsonArray("userurls").size() > 0
                        ? params.getAsJsonArray("userurls").get(0).getAsString() : "", text(params, "templateurl"));
            case "1188":
            case "1226":
                return strategies(cmd);
            case "10008":
                return pointsRecords(text(params, "type"));
            case "1034":
                return storyboards(text(params, "text"));
            case "13006":
                JsonObject title = subtitlePreview(text(params, "text") + params.get("fontParam"));
                title.getAsJsonObject("data").add("serverPath", title.getAsJsonObject("data").get("imgUrl"));
                return title;
            case "1001":
                return speech(text(params, "text"), text(params, "speed"), text(params, "anchorVolume"));
            case "10361":
                return spokenVideoWork(params);
            case "1186":
                return serviceQrCode(text(params, "remarkState"));
            case "1229":
                return copyTypes();
            case "1230":
                return copies(text(params, "typeid"), text(params, "keyword"));
            case "1007":
                return rewriteSentence(text(params, "content"));
            case "1022":
                return describeImage(text(params, "content"));
            case "1101":
                return anchorDetails(text(params, "anchorid"));
            case "1102":
                return anchorTypes();
            case "1078":
                return pptFromContent(text(params, "content"), text(params, "templateId"));
            case "1166":
                return offices(text(params, "cateid"), text(params, "keyword"), (int) number(params, "page", 1), (int) number(params, "pageSize", 20));
            case "1224":
                return goodMixedSample((int) number(params, "sampleid", 0));
            case "13018":
                // A video of shots: their words spoken into a video work (see 10361) that keeps the shots and the ratio.
                JsonObject shotsWork = spokenVideoWork(params.has("synthRequest") && params.get("synthRequest").isJsonObject()
                        ? params.getAsJsonObject("synthRequest") : new JsonObject());
                if (shotsWork.get("data").isJsonObject()) {
                    shotsWork.getAsJsonObject("data").add("list", params.get("contentList"));
                    shotsWork.getAsJsonObject("data").add("ratio", params.get("ratio"));
                }
                return shotsWork;
            case "13020":
                return backdropVideoWork(text(params, "videoUrl"), text(params, "bgUniqueId"));
            case "13065":
                String preview = watermarked(text(params, "imagepath"), params.get("watermarkparam"), false);
                JsonObject previewed = new JsonObject();
                previewed.addProperty("watermarkpreviewurl", preview);
                return preview == null ? result(400, "图片或水印不存在", null) : result(0, "ok", previewed);
            case "13064":
                String marked = watermarked(text(params, "videourl"), params.get("watermarkparam"), true);
                return marked == null ? result(400, "视频或水印不存在", null)
                        : result(200, "ok", keepWork(workId(marked),
                        "水印视频" + (WORKS.size() + 1), "15", marked.substring(baseUrl.length())));
            case "1005":
                // Work type 12 is a video given a cover; the older profile upload goes by the same code.
                return "12".equals(text(params, "workType")) ? videoWithCover(text(params, "mp3url"), text(params, "coverUrl"))
                        : saveProfile(text(params, "name"), text(params, "telephone"));
            case "1100":
                return articleText(text(params, "url"));
            case "1133":
                return drawingRecords(text(params, "aiType"));
            default:
                if (TEXT_LIST_ANSWERS.contains(cmd)) {
                    return sentences(text(params, "content", "text", "prompt"));
                }
                if (LIST_ANSWERS.contains(cmd)) {
                    JsonArray list = new JsonArray();
                    list.add(echo(cmd, params).get("data"));
                    return result(200, "ok", list);
                }
                return echo(cmd, params);
        }
    }

    /** The prompt of a kind of writing, by the kind the app names. */
    private static JsonObject writePrompt(String type) {
        String prompt = WRITE_PROMPTS.get(type);
        if (prompt == null) {
            return result(404, "没有此类提示词", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("prompt", prompt);
        return result(200, "ok", data);
    }

    /** A summary of the content after a prompt: its first sentence, with the length of the whole. */
    private static JsonObject summarize(String prompt, String content) {
        if (prompt.isEmpty() || content.trim().isEmpty()) {
            return result(400, "缺少提示词或内容", null);
        }
        JsonArray sentences = sentences(content).getAsJsonArray("data");
        JsonObject data = new JsonObject();
        data.addProperty("summary", sentences.get(0).getAsString() + "。（原文" + content.length() + "字，" + sentences.size() + "句）");
        return result(200, "ok", data);
    }

    /** Subtitle-removal routes: this server is the one route of each kind, free. */
    private static JsonObject routes(boolean single) {
        JsonObject route = new JsonObject();
        route.addProperty("name", (single ? "单区" : "多区") + URI.create(baseUrl).getPort());
        route.addProperty("route", (single ? "single@" : "multi@") + baseUrl);
        route.addProperty("status", "free");
        JsonArray list = new JsonArray();
        list.add(route);
        JsonObject data = new JsonObject();
        data.add("routeStatuses", list);
        return result(200, "ok", data);
    }

    private static JsonObject moderate(String text) {
        List<String> hits = blockedWordsIn(text);
        if (!hits.isEmpty()) {
            return refused(hits);
        }
        JsonObject data = new JsonObject();
        data.addProperty("text", text);
        return result(200, "ok", data);
    }

    private static JsonObject draw(String prompt, String resolution) {
        List<String> hits = blockedWordsIn(prompt);
        if (!hits.isEmpty()) {
            return refused(hits);
        }
        int[] size = parseSize(resolution);
        String path = "/files/draw/" + Integer.toHexString(prompt.hashCode()) + "_" + size[0] + "x" + size[1] + ".png";
        FILES.put(path, png(prompt, size[0], size[1]));
        if (signedIn) {
            DRAWINGS.add(new String[]{"1", baseUrl + path, prompt});
        }
        JsonObject data = new JsonObject();
        data.addProperty("results", baseUrl + path);
        data.addProperty("ctag", Integer.toHexString(prompt.hashCode()));
        data.addProperty("prompt", prompt);
        return result(0, "ok", data);
    }

    /** A shared link resolves to the address of its video, kept on this server under the link's hash. */
    private static JsonObject parseVideo(String link) {
        if (link.isEmpty()) {
            return result(400, "链接为空", new JsonObject());
        }
        JsonObject data = new JsonObject();
        String url = baseUrl + "/files/parsed/" + Integer.toHexString(link.hashCode()) + ".mp4";
        data.addProperty("url", url);
        data.addProperty("resolvedUrl", url);
        data.addProperty("type", 1);
        data.addProperty("source", link);
        // The link extraction reads the kind and the play address off the answer itself.
        JsonObject answer = result(200, "ok", data);
        answer.addProperty("type", 1);
        answer.addProperty("playAddr", url);
        return answer;
    }

    /**
     * A video task from a prompt and, for a picture-to-video task, the comma-joined addresses of
     * its pictures, each of which must be a file uploaded to this server.
     */
    private static JsonObject pictureVideoTask(JsonObject params) {
        String prompt = text(params, "prompt");
        List<String> hits = blockedWordsIn(prompt);
        if (!hits.isEmpty()) {
            return refused(hits);
        }
        String images = text(params, "imageurl");
        int frames = 0;
        for (String image : images.isEmpty() ? new String[0] : images.split(",")) {
            String path = image.startsWith(baseUrl) ? image.substring(baseUrl.length()) : image;
            if (!FILES.containsKey(path)) {
                return result(400, "图片不存在", new JsonObject());
            }
            frames++;
        }
        if (frames == 0 && prompt.isEmpty()) {
            return result(400, "请输入描述或上传图片", new JsonObject());
        }
        if (params.has("musicurl") && text(params, "musicurl").isEmpty()) {
            return result(400, "请选择或上传音频", new JsonObject());
        }
        JsonObject data = params.deepCopy();
        data.addProperty("taskid", workId(params.toString()));
        if (!params.has("musicurl")) {
            // Picture to video (13078): the pictures as slides, or a picture drawn from the prompt, at the size asked.
            int[] size = text(params, "size").isEmpty() ? ratioSize("") : parseSize(text(params, "size"));
            List<String> pictures = new ArrayList<>();
            for (String image : images.isEmpty() ? new String[0] : images.split(",")) {
                pictures.add(image.startsWith(baseUrl) ? image : baseUrl + image);
            }
            if (pictures.isEmpty()) {
                String drawn = "/files/works/" + data.get("taskid").getAsString() + ".png";
                FILES.put(drawn, png(prompt, size[0], size[1]));
                pictures.add(baseUrl + drawn);
            }
            JsonObject work = videoWork(data.get("taskid").getAsString(), firstSentence(prompt, "图生视频"), "19", size, pictures, new ArrayList<>(), new JsonObject(), false, false);
            if (work.get("code").getAsInt() != 200) {
                return work;
            }
        }
        data.addProperty("frames", frames);
        data.addProperty("status", "0");
        return result(0, "ok", data);
    }

    /** Each kind of creative video has five templates; one page of them, in order. */
    private static JsonObject creativeTemplates(String kind, int page, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize + 1; i <= Math.min(5, page * pageSize); i++) {
            JsonObject item = new JsonObject();
            String id = kind + "0" + i;
            item.addProperty("id", id);
            item.addProperty("templateid", "tpl" + id);
            item.addProperty("typeid", id);
            item.addProperty("belongtype", kind);
            item.addProperty("name", "模板" + i);
            item.addProperty("prompt", "模板" + i + "的画面");
            item.addProperty("coverurl", baseUrl + "/files/creative/" + id + ".png");
            item.addProperty("videourl", baseUrl + "/files/creative/" + id + ".mp4");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return result(0, "ok", data);
    }

    /** The example prompts of a kind of creative video: three, numbered. */
    private static JsonObject ideaPrompts(String kind) {
        JsonArray list = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("prompt", "创意" + kind + "-" + i);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return result(0, "ok", data);
    }

    /** The song categories of a kind of photo video and their songs: two categories of three. */
    private static JsonObject songs(String kind) {
        JsonArray types = new JsonArray();
        JsonArray list = new JsonArray();
        for (int t = 1; t <= 2; t++) {
            JsonObject type = new JsonObject();
            String typeId = kind + "0" + t;
            type.addProperty("childtypeid", typeId);
            type.addProperty("name", "分类" + t);
            types.add(type);
            for (int i = 1; i <= 3; i++) {
                JsonObject song = new JsonObject();
                song.addProperty("id", typeId + i);
                song.addProperty("childtypeid", typeId);
                song.addProperty("name", "歌曲" + t + "-" + i);
                song.addProperty("audiourl", baseUrl + "/files/songs/" + typeId + i + ".mp3");
                list.add(song);
            }
        }
        JsonObject data = new JsonObject();
        data.add("type", types);
        data.add("list", list);
        return result(0, "ok", data);
    }

    /** The painting styles of a style set: three, named and drawn after the set. */
    private static JsonObject paintingStyles(String set) {
        JsonArray list = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject style = new JsonObject();
            String name = set + "-" + i;
            String path = "/files/styles/" + Integer.toHexString(name.hashCode()) + ".png";
            FILES.put(path, png(name, 64, 64));
            style.addProperty("id", Math.abs(name.hashCode() % 10000));
            style.addProperty("styleId", name);
            style.addProperty("styleName", "风格" + i);
            style.addProperty("icon", baseUrl + path);
            style.addProperty("color", String.format("#%06X", name.hashCode() & 0xFFFFFF));
            style.addProperty("resolution", "720:1280");
            list.add(style);
        }
        return result(200, "ok", list);
    }

    /**
     * The text-to-image set: the painting styles of the set, the picture ratios (each its size)
     * and a sample prompt for each ratio, using the first style.
     */
    private static JsonObject drawingStyleSet(String set) {
        JsonArray styles = paintingStyles(set).getAsJsonArray("data");
        JsonArray resolutions = new JsonArray();
        JsonArray samples = new JsonArray();
        int[][] sizes = {{1024, 1024}, {768, 1024}, {1024, 768}, {576, 1024}};
        for (int[] size : sizes) {
            JsonObject ratio = new JsonObject();
            String name = size[0] + "x" + size[1];
            ratio.addProperty("id", name);
            ratio.addProperty("name", name);
            ratio.addProperty("resolution", name);
            String icon = "/files/ratios/" + name + ".png";
            FILES.put(icon, png(name, size[0] / 32, size[1] / 32));
            ratio.addProperty("icon", baseUrl + icon);
            ratio.addProperty("pixelW", String.valueOf(size[0]));
            ratio.addProperty("pixelH", String.valueOf(size[1]));
            resolutions.add(ratio);
            JsonObject sample = new JsonObject();
            sample.addProperty("name", "示例" + name);
            sample.addProperty("desc", "一幅" + name + "的风景画");
            sample.addProperty("resolutionId", name);
            sample.addProperty("styleId", styles.get(0).getAsJsonObject().get("styleId").getAsString());
            samples.add(sample);
        }
        JsonObject data = new JsonObject();
        data.add("styles", styles);
        data.add("resolutions", resolutions);
        data.add("textSamples", samples);
        JsonObject answer = result(200, "ok", data);
        // The digital human's crop screens read this set's success as status "0".
        answer.addProperty("status", "0");
        return answer;
    }

    /** The poster styles (data.styles, each a title and an id). */
    private static JsonObject posterStyles() {
        JsonArray styles = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject style = new JsonObject();
            style.addProperty("title", "海报风格" + i);
            style.addProperty("styleId", "poster-" + i);
            styles.add(style);
        }
        JsonObject data = new JsonObject();
        data.add("styles", styles);
        return result(200, "ok", data);
    }

    /** The posters drawn so far, newest first: each its prompt and its picture. */
    private static final List<JsonObject> POSTERS = new ArrayList<>();

    /** A poster: a picture of the prompt and style at the asked size, kept among the creative works. */
    private static JsonObject poster(String prompt, String resolution, String styleName) {
        JsonObject drawn = draw(prompt + " " + styleName, resolution);
        if (drawn.get("code").getAsInt() != 0) {
            return drawn;
        }
        String url = drawn.getAsJsonObject("data").get("results").getAsString();
        JsonObject work = new JsonObject();
        work.addProperty("prompt", prompt);
        JsonArray covers = new JsonArray();
        covers.add(url);
        work.add("coverurl", covers);
        synchronized (POSTERS) {
            POSTERS.add(0, work);
        }
        JsonObject data = new JsonObject();
        data.addProperty("picUrl", url);
        return result(0, "ok", data);
    }

    /** The first pageSize creative works (data.list). */
    private static JsonObject creativeWorks(int pageSize) {
        JsonArray list = new JsonArray();
        synchronized (POSTERS) {
            POSTERS.stream().limit(pageSize).forEach(list::add);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return result(0, "ok", data);
    }

    /** One page of ten video materials of a category; three pages in all. */
    private static JsonObject materials(String category, String pageNo) {
        int page = pageNo.isEmpty() ? 1 : Integer.parseInt(pageNo);
        JsonArray list = new JsonArray();
        for (int i = 0; page <= 3 && i < 10; i++) {
            int id = (Math.abs(category.hashCode()) % 100) * 1000 + (page - 1) * 10 + i + 1;
            String cover = "/files/materials/" + id + ".png";
            FILES.put(cover, png(category + id, 64, 64));
            JsonObject material = new JsonObject();
            material.addProperty("id", String.valueOf(id));
            material.addProperty("name", "素材" + id);
            material.addProperty("cover_url", baseUrl + cover);
            material.addProperty("template_url", baseUrl + "/files/materials/" + id + ".mp4");
            material.addProperty("work_path", "");
            material.addProperty("type", category);
            list.add(material);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return result(200, "ok", data);
    }

    /**
     * One page of the emotional-tweet sample templates of a category (the one template when an id
     * is given); five pages in all, each with its cover served.
     */
    private static JsonObject tweetSamples(String id, String category, int page, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = 0; page <= 5 && i < pageSize; i++) {
            String itemId = String.valueOf((Math.abs(category.hashCode()) % 100) * 1000 + (page - 1) * pageSize + i + 1);
            if (!id.isEmpty() && !id.equals(itemId)) {
                continue;
            }
            String cover = "/files/tweets/" + itemId + ".png";
            FILES.put(cover, png(category + itemId, 64, 96));
            JsonObject item = new JsonObject();
            item.addProperty("id", itemId);
            item.addProperty("title", "情感示例" + itemId);
            item.addProperty("coverurl", baseUrl + cover);
            item.addProperty("videourl", baseUrl + "/files/tweets/" + itemId + ".mp4");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return result(200, "ok", data);
    }

    /** A good-mixed video: the user's clips (urls) or a sample's shots (shotids), joined as one video task. */
    private static JsonObject goodMixedTask(JsonObject params) {
        boolean clips = params.has("urls") && params.getAsJsonArray("urls").size() > 0;
        boolean shots = params.has("shotids") && params.getAsJsonArray("shotids").size() > 0;
        return clips || shots ? videoTask(params) : result(400, "缺少素材", null);
    }

    /**
     * A video task (13010, 13041, good-mixed 13008), unless its text has blocked words: its video is
     * made from the materials and the text sent (see videoWork) and kept as a work of the type that
     * its screen's works page lists (see videoWorkType); answered with the work's id as taskId.
     */
    private static JsonObject videoTask(JsonObject params) {
        String synthKey = params.has("synthRequest") ? "synthRequest" : "synthrequest";
        JsonObject synth = params.has(synthKey) && params.get(synthKey).isJsonObject()
                ? params.getAsJsonObject(synthKey) : new JsonObject();
        List<String> hits = blockedWordsIn(text(synth, "text"));
        if (!hits.isEmpty()) {
            return refused(hits);
        }
        // The emotional tweet's material: sample templates (type 1) or uploaded files.
        String material = "1".equals(text(params, "materialtype")) ? "templateids" : "urls";
        if (params.has("materialtype") && (!params.has(material) || params.getAsJsonArray(material).size() == 0)) {
            return result(400, "缺少素材", null);
        }
        // The pictures and videos sent (url, urls), the samples' (templateids) and the shots' (shotids) covers.
        List<String> sent = new ArrayList<>();
        for (String key : new String[]{"url", "urls", "templateids", "shotids"}) {
            String folder = "templateids".equals(key) ? "/files/tweets/" : "shotids".equals(key) ? "/files/footage/" : "";
            for (JsonElement item : params.has(key) && params.get(key).isJsonArray() ? params.getAsJsonArray(key) : new JsonArray()) {
                sent.add(folder.isEmpty() ? item.getAsString() : baseUrl + folder + item.getAsString() + ".mp4");
            }
        }
        List<String> pictures = new ArrayList<>();
        List<String> videos = new ArrayList<>();
        for (String url : sent) {
            String found = material(url);
            if (found == null) {
                return result(400, "素材不存在", null);
            }
            (found.matches("(?i).*\\.(mp4|mov|m4v|3gp|avi|mkv|webm)") ? videos : pictures).add(found);
        }
        String id = workId(params.toString());
        String spoken = text(synth, "text").replaceAll("<[^>]*>", "");
        String title = !text(params, "title").isEmpty() ? text(params, "title") : firstSentence(spoken, "视频作品");
        String type = videoWorkType(params);
        int[] size = ratioSize(text(params, "ratio"));
        // The gallery film, the montage and the market tweets are made from the shots of their text.
        JsonArray shots = Arrays.asList("1", "8", "10").contains(type) ? shots(spoken, size, pictures) : null;
        if (shots != null && pictures.isEmpty() && videos.isEmpty()) {
            shots.forEach(shot -> pictures.add(text(shot.getAsJsonObject(), "picUrl")));
        }
        JsonObject voice = speak(synth);
        JsonObject work = voice != null && voice.get("code").getAsInt() != 200 ? voice : videoWork(id, title, type, size, pictures,
                videos, spoken, voice, "true".equals(text(params, "keepAudio")), "true".equals(text(params, "enableSrt", "enablesrt")));
        if (work.get("code").getAsInt() != 200) {
            return work;
        }
        if (shots != null) {
            JsonObject edit = new JsonObject();
            edit.add("list", shots);
            edit.add("ratio", params.get("ratio"));
            edit.addProperty("fontParam", params.has("fontParam") ? params.get("fontParam").toString() : null);
            edit.add("appendBgId", params.get("appendBgId"));
            edit.add("appendBgUrl", params.get("appendBgUrl"));
            edit.addProperty("enableSrt", "true".equals(text(params, "enableSrt", "enablesrt")));
            keepEdit(id, edit, synth, voice == null ? null : voice.getAsJsonObject("data").get("ossMp3Url"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("taskId", id);
        data.addProperty("status", "5");
        data.add("type", params.get("type"));
        return result(200, "ok", data);
    }

    /**
     * The shots of a text (see storyboards), each with its picture: the picture sent in its turn, or
     * else one drawn of its prompt at the size, kept as draw keeps it.
     */
    private static JsonArray shots(String text, int[] size, List<String> pictures) {
        JsonElement found = storyboards(text).get("data");
        JsonArray shots = found != null && found.isJsonArray() ? found.getAsJsonArray() : new JsonArray();
        for (int i = 0; i < shots.size(); i++) {
            JsonObject shot = shots.get(i).getAsJsonObject();
            String prompt = text(shot, "screenPrompt");
            String path = "/files/draw/" + Integer.toHexString(prompt.hashCode()) + "_" + size[0] + "x" + size[1] + ".png";
            if (pictures.isEmpty()) {
                FILES.put(path, png(prompt, size[0], size[1]));
            }
            shot.addProperty("picUrl", pictures.isEmpty() ? baseUrl + path : pictures.get(i % pictures.size()));
        }
        return shots;
    }

    /** What the video-work editor reads back of the works made from shots (1073: the edit), by the work's id. */
    private static final Map<String, JsonObject> EDITS = new ConcurrentHashMap<>();

    /**
     * Keeps the edit of a work made from shots, with the speech of its synthesis request (voicePath,
     * and the request itself, to speak it again) and its file (workPath), and marks the work editable.
     */
    private static void keepEdit(String id, JsonObject edit, JsonObject synth, JsonElement voicePath) {
        edit.add("voicePath", voicePath);
        edit.add("workPath", WORKS.get(id).get("result"));
        edit.add("synthRequest", synth);
        EDITS.put(id, edit);
        WORKS.get(id).addProperty("canEdit", true);
    }

    /**
     * A work made from shots made again (13019) under its id, from the edited list: the shots'
     * pictures as slides, with its words spoken as before; what the editor sent is its edit now.
     */
    private static JsonObject remakeWork(JsonObject params) {
        String id = text(params, "taskId");
        JsonObject edit = EDITS.get(id);
        JsonObject work = WORKS.get(id);
        JsonArray list = params.has("list") && params.get("list").isJsonArray() ? params.getAsJsonArray("list") : new JsonArray();
        if (edit == null || work == null || list.size() == 0) {
            return result(404, "作品不可编辑", null);
        }
        List<String> pictures = new ArrayList<>();
        for (JsonElement shot : list) {
            String picture = material(text(shot.getAsJsonObject(), "picUrl"));
            if (picture == null) {
                return result(400, "素材不存在", null);
            }
            pictures.add(picture);
        }
        JsonObject synth = edit.getAsJsonObject("synthRequest");
        JsonObject made = videoWork(id, work.get("taskName").getAsString(), work.get("type").getAsString(), ratioSize(text(params, "ratio")),
                pictures, new ArrayList<>(), synth, false, "true".equals(text(params, "enableSrt")));
        if (made.get("code").getAsInt() == 200) {
            JsonObject edited = params.deepCopy();
            edited.remove("taskId");
            keepEdit(id, edited, synth, edit.get("voicePath"));
        }
        return made;
    }

    /**
     * A material sent by its address: the file kept here, or else, for a template, sample or shot of
     * this server's lists, the cover picture kept beside it (its name with .png); null when neither is.
     */
    private static String material(String url) {
        String cover = url.replaceAll("\\.[^./]*$", "") + ".png";
        return stored(url) != null ? url : stored(cover) != null ? cover : null;
    }

    /**
     * The works page (AllWorkActivity's refreshIndex) that a video task's screen opens, by its
     * function code: the gallery film (fvid000x) 1, the montage (fvid020x) 8, the market tweets
     * (fvid03xx, or the older screen's backdrop) 10, the creative video (no code) 20; else a
     * plain video, which the pages of every type list.
     */
    private static String videoWorkType(JsonObject params) {
        String fcode = text(params, "fcode");
        return fcode.startsWith("fvid000") ? "1" : fcode.startsWith("fvid020") ? "8"
                : fcode.startsWith("fvid03") || params.has("appendBgUrl") ? "10" : fcode.isEmpty() ? "20" : "video";
    }

    /** The pixel size of a video ratio by its id in the app's list (2 1:1, 3 3:4, 4 16:9, 5 4:3); else 9:16. */
    private static int[] ratioSize(String ratio) {
        switch (ratio) {
            case "2":
                return new int[]{720, 720};
            case "3":
                return new int[]{768, 1024};
            case "4":
                return new int[]{1280, 720};
            case "5":
                return new int[]{1024, 768};
            default:
                return new int[]{720, 1280};
        }
    }

    /**
     * A video made by the machine's ffmpeg for a task and kept as a finished work of the type given:
     * its videos joined, or else its pictures as slides, or else a plain picture, each fitted to the
     * size; the synthesis request's text spoken (see speech) as its sound, or else, where keepAudio
     * asks, the videos' own; the text's sentences as its subtitle track where subtitles are asked
     * for. It lasts as long as the speech, or else the videos joined, or else three seconds a picture.
     * The work, in an answer, or the failure.
     */
    private static JsonObject videoWork(String id, String name, String type, int[] size, List<String> pictures,
            List<String> videos, JsonObject synth, boolean keepAudio, boolean subtitles) {
        JsonObject spoken = speak(synth);
        if (spoken != null && spoken.get("code").getAsInt() != 200) {
            return spoken;
        }
        return videoWork(id, name, type, size, pictures, videos, text(synth, "text").replaceAll("<[^>]*>", ""), spoken, keepAudio, subtitles);
    }

    /** The synthesis request's text, its markup left out, spoken (speech's answer); null when it has none. */
    private static JsonObject speak(JsonObject synth) {
        String text = text(synth, "text").replaceAll("<[^>]*>", "");
        return text.trim().isEmpty() ? null : speech(text, text(synth, "speed"), text(synth, "anchorVolume"));
    }

    /** The same, with its speech given (speech's answer: ossMp3Url and mp3Size) and its text, or null. */
    private static JsonObject videoWork(String id, String name, String type, int[] size, List<String> pictures,
            List<String> videos, String text, JsonObject spoken, boolean keepAudio, boolean subtitles) {
        double seconds = spoken != null ? spoken.getAsJsonObject("data").get("mp3Size").getAsDouble() : 3.0 * Math.max(1, pictures.size());
        boolean ownSound = spoken == null && keepAudio && !videos.isEmpty();
        List<String> sources = videos.isEmpty() ? pictures : videos;
        String wide = String.valueOf(Math.max(2, size[0] / 2 * 2));
        String high = String.valueOf(Math.max(2, size[1] / 2 * 2));
        String fit = "scale=" + wide + ":" + high + ":force_original_aspect_ratio=decrease,pad=" + wide + ":" + high
                + ":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=10,format=yuv420p";
        String path = "/files/works/" + id + ".mp4";
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("work");
            List<String> args = new ArrayList<>();
            List<String> silences = new ArrayList<>();
            StringBuilder filter = new StringBuilder();
            StringBuilder joined = new StringBuilder();
            for (int i = 0; i < sources.size(); i++) {
                java.nio.file.Path in = java.nio.file.Files.write(dir.resolve(i + extension(sources.get(i))), stored(sources.get(i)));
                if (videos.isEmpty()) {
                    args.addAll(Arrays.asList("-loop", "1", "-t", String.valueOf(seconds / sources.size())));
                }
                args.addAll(Arrays.asList("-i", in.toString()));
                filter.append('[').append(i).append(":v]").append(fit).append("[v").append(i).append("];");
                joined.append("[v").append(i).append(']');
                if (ownSound && probe(in, "stream=codec_type").contains("audio")) {
                    filter.append('[').append(i).append(":a]aresample=44100,aformat=channel_layouts=stereo[a").append(i).append("];");
                } else if (ownSound) {
                    // A clip without sound is joined with silence of its length.
                    silences.addAll(Arrays.asList("-f", "lavfi", "-t", probe(in, "format=duration"), "-i", "anullsrc=r=44100:cl=stereo"));
                    filter.append('[').append(sources.size() + silences.size() / 6 - 1).append(":a]anull[a").append(i).append("];");
                }
                joined.append(ownSound ? "[a" + i + "]" : "");
            }
            if (sources.isEmpty()) {
                args.addAll(Arrays.asList("-f", "lavfi", "-t", String.valueOf(seconds), "-i", "color=c=0x3366cc:s=" + wide + "x" + high + ":r=10"));
                filter.append("[0:v]").append(fit).append("[v0];");
                joined.append("[v0]");
            }
            args.addAll(silences);
            filter.append(joined).append("concat=n=").append(Math.max(1, sources.size())).append(":v=1:a=").append(ownSound ? 1 : 0)
                    .append(spoken != null ? "[c];[c]tpad=stop=-1:stop_mode=clone[v]" : "[v]").append(ownSound ? "[a]" : "");
            List<String> maps = new ArrayList<>(Arrays.asList("-map", "[v]"));
            int next = Math.max(1, sources.size()) + silences.size() / 6;
            if (ownSound) {
                maps.addAll(Arrays.asList("-map", "[a]"));
            }
            if (spoken != null) {
                args.addAll(Arrays.asList("-i", java.nio.file.Files.write(dir.resolve("speech.mp3"),
                        stored(spoken.getAsJsonObject("data").get("ossMp3Url").getAsString())).toString()));
                maps.addAll(Arrays.asList("-map", next++ + ":a", "-t", String.valueOf(seconds)));
            }
            if (subtitles && spoken != null) {
                // Each sentence shown for its share of the speech, by its length.
                JsonArray lines = sentences(text).getAsJsonArray("data");
                StringBuilder srt = new StringBuilder();
                double at = 0;
                for (int i = 0; i < lines.size(); i++) {
                    double end = at + seconds * lines.get(i).getAsString().length() / text.replaceAll("[。！？!?；;\\s]", "").length();
                    srt.append(i + 1).append('\n').append(srtTime(Math.round(at * 1000))).append(" --> ").append(srtTime(Math.round(end * 1000))).append('\n')
                            .append(lines.get(i).getAsString()).append("\n\n");
                    at = end;
                }
                args.addAll(Arrays.asList("-i", java.nio.file.Files.write(dir.resolve("text.srt"), srt.toString().getBytes(StandardCharsets.UTF_8)).toString()));
                maps.addAll(Arrays.asList("-map", next + ":s", "-c:s", "mov_text"));
            }
            args.addAll(Arrays.asList("-filter_complex", filter.toString()));
            args.addAll(maps);
            args.addAll(Arrays.asList("-preset", "veryfast", dir.resolve("out.mp4").toString()));
            String failure = ffmpeg(args.toArray(new String[0]));
            if (failure != null) {
                return result(500, "视频生成失败", null);
            }
            FILES.put(path, java.nio.file.Files.readAllBytes(dir.resolve("out.mp4")));
        } catch (IOException e) {
            return result(500, "视频生成失败", null);
        }
        return result(200, "ok", keepWork(id, name, type, path));
    }

    /** The first sentence of the text, or else the name followed by the number the work will have. */
    private static String firstSentence(String text, String name) {
        JsonArray sentences = sentences(text).getAsJsonArray("data");
        return sentences.size() > 0 ? sentences.get(0).getAsString() : name + (WORKS.size() + 1);
    }

    /** What the machine's ffprobe gives of the file's entries (as -show_entries takes them), one a line. */
    private static String probe(java.nio.file.Path file, String entries) throws IOException {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", file.toString())
                .redirectErrorStream(true).start();
        return new String(readAll(process.getInputStream()), StandardCharsets.UTF_8).trim();
    }

    /**
     * The user's points: none when signed out; a signed-in user has the free allowance of the
     * video tools (sellgroup 3), and a paid one also the bought quantity.
     */
    private static JsonObject rights() {
        JsonArray details = new JsonArray();
        if (signedIn) {
            JsonObject points = new JsonObject();
            points.addProperty("sellgroup", 3);
            points.addProperty("remainingfree", 3);
            points.addProperty("remainingquantity", paid ? 100 : 0);
            points.addProperty("oil", 0);
            details.add(points);
        }
        JsonObject data = new JsonObject();
        data.add("numberdetail", details);
        return result(200, "ok", data);
    }

    /**
     * The subtitle fonts: the app's default one (no file), then the fonts this machine has, each
     * served under /fonts/ for download.
     */
    private static JsonObject fonts() {
        JsonArray record = new JsonArray();
        JsonObject standard = new JsonObject();
        standard.addProperty("name", "默认");
        standard.addProperty("fontName", "default");
        standard.addProperty("code", "10000");
        standard.addProperty("fontUrl", "");
        record.add(standard);
        java.io.File[] files = new java.io.File("/usr/share/fonts/truetype/dejavu").listFiles((dir, name) -> name.endsWith(".ttf"));
        if (files != null) {
            Arrays.sort(files);
            for (int i = 0; i < files.length && i < 4; i++) {
                String file = files[i].getName();
                try {
                    FILES.put("/fonts/" + file, java.nio.file.Files.readAllBytes(files[i].toPath()));
                } catch (IOException e) {
                    continue;
                }
                JsonObject font = new JsonObject();
                font.addProperty("name", file.substring(0, file.length() - 4));
                font.addProperty("fontName", file.substring(0, file.length() - 4));
                font.addProperty("code", String.valueOf(10001 + i));
                font.addProperty("fontUrl", file);
                record.add(font);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("prefixUrl", baseUrl + "/fonts/");
        data.add("record", record);
        return result(200, "ok", data);
    }

    /** The subtitle styles: a fill colour each, with a black stroke and a highlight colour (#RRGGBBAA). */
    private static JsonObject subtitleStyles() {
        String[][] colours = {{"#FFFFFFFF", "#FFCF4DFF"}, {"#FFE14DFF", "#48E0FFFF"}, {"#A1EFFFFF", "#FFCF4DFF"},
                {"#FF6B6BFF", "#FFFFFFFF"}, {"#7CFF8AFF", "#FFCF4DFF"}};
        JsonArray list = new JsonArray();
        for (String[] colour : colours) {
            String path = "/files/styles/" + colour[0].substring(1) + ".png";
            FILES.put(path, png(colour[0], 48, 48));
            JsonObject style = new JsonObject();
            style.addProperty("strokeWidth", "2");
            style.addProperty("strokeColor", "#000000FF");
            style.addProperty("fontColor", colour[0]);
            style.addProperty("highlightingColor", colour[1]);
            style.addProperty("icon", baseUrl + path);
            list.add(style);
        }
        return result(200, "ok", list);
    }

    /** A subtitle preview: an image of the video's ratio (ids as the app's ratio list) drawn from the font settings. */
    private static JsonObject subtitlePreview(JsonObject fontParam, String ratio) {
        int[] size = "4".equals(ratio) ? new int[]{160, 90} : "2".equals(ratio) ? new int[]{90, 90}
                : "3".equals(ratio) ? new int[]{96, 128} : "5".equals(ratio) ? new int[]{128, 96} : new int[]{90, 160};
        String text = text(fontParam, "fontName") + text(fontParam, "fontSize") + text(fontParam, "fontColor");
        String path = "/files/preview/" + Integer.toHexString((text + ratio).hashCode()) + ".png";
        FILES.put(path, png(text, size[0], size[1]));
        JsonObject data = new JsonObject();
        data.addProperty("imgUrl", baseUrl + path);
        return result(200, "ok", data);
    }

    /** The text cut into its sentences, one item each. */
    private static JsonObject sentences(String text) {
        JsonArray list = new JsonArray();
        for (String sentence : text.split("[。！？!?；;\\n]+")) {
            if (!sentence.trim().isEmpty()) {
                list.add(sentence.trim());
            }
        }
        return result(200, "ok", list);
    }

    /** The ban state of the user asked for: nobody is banned on this server (status "0"). */
    private static JsonObject banInfo(String userId) {
        JsonArray users = new JsonArray();
        JsonObject user = new JsonObject();
        user.addProperty("userid", userId);
        user.addProperty("status", "0");
        users.add(user);
        JsonObject answer = result(200, "ok", users);
        answer.add("users", users);
        return answer;
    }

    /**
     * A list the app asks for by its name (image styles, chat roles...): four items named after
     * it, each with a picture drawn from its title.
     */
    private static JsonObject namedList(String name) {
        if ("txImgStyle".equals(name)) {
            return textToImageStyles();
        }
        if ("reader".equals(name) || "style".equals(name) || "articleType".equals(name)) {
            return writingOptions(name);
        }
        JsonArray list = new JsonArray();
        for (int i = 1; i <= 4; i++) {
            String title = name + i;
            String path = "/files/list/" + Integer.toHexString(title.hashCode()) + ".png";
            FILES.put(path, png(title, 64, 64));
            JsonObject item = new JsonObject();
            item.addProperty("styleId", String.valueOf(i));
            item.addProperty("title", title);
            item.addProperty("name", title);
            item.addProperty("url", baseUrl + path);
            // A gallery category (the older drawing home's "wallList") lists its pictures with
            // the prompts they were drawn from.
            JsonArray pictures = new JsonArray();
            for (int j = 1; j <= 2; j++) {
                JsonObject picture = new JsonObject();
                picture.addProperty("imgUrl", baseUrl + path);
                picture.addProperty("prompt", title + "的第" + j + "幅画");
                picture.addProperty("userName", "user" + j);
                picture.addProperty("resolution", "1:1");
                picture.addProperty("style", title);
                pictures.add(picture);
            }
            item.add("list", pictures);
            list.add(item);
        }
        return result(200, "ok", list);
    }

    /**
     * The older text-to-image page's styles ("txImgStyle"): drawing styles under the names and ids
     * that the app's image-to-image page gives them, each with a picture drawn from its name.
     */
    private static JsonObject textToImageStyles() {
        String[][] styles = {{"201", "日系动漫"}, {"101", "水墨"}, {"103", "油画"}, {"104", "水彩画"}};
        JsonArray list = new JsonArray();
        for (String[] style : styles) {
            String path = "/files/list/" + Integer.toHexString(style[1].hashCode()) + ".png";
            FILES.put(path, png(style[1], 64, 64));
            JsonObject item = new JsonObject();
            item.addProperty("styleId", style[0]);
            item.addProperty("title", style[1]);
            item.addProperty("url", baseUrl + path);
            list.add(item);
        }
        return result(200, "ok", list);
    }

    /**
     * A composition from the writing request: its title is the content where one is sent (the
     * product of the live-selling copy), else the first condition (the composition's title; the
     * SEO article and the product description give their tone first, then their subject); the
     * title line, then one paragraph on each other condition (the user's draft, the length asked for).
     */
    private static JsonObject compose(JsonObject params) {
        List<String> conditions = new ArrayList<>();
        if (params.has("conditions") && params.get("conditions").isJsonArray()) {
            params.getAsJsonArray("conditions").forEach(c -> conditions.add(c.getAsString()));
        }
        String title = text(params, "content");
        if (title.isEmpty() && !conditions.isEmpty()) {
            boolean toneFirst = Arrays.asList("46", "84").contains(text(params, "promptId")) && conditions.size() > 1;
            title = conditions.remove(toneFirst ? 1 : 0);
        }
        StringBuilder text = new StringBuilder(title);
        text.append("\n").append("这是一篇以「").append(title).append("」为题的作文。");
        for (int i = 0; i < conditions.size(); i++) {
            text.append("\n").append("要求").append(i + 1).append("：").append(conditions.get(i)).append("。");
        }
        JsonObject data = new JsonObject();
        JsonArray results = new JsonArray();
        results.add(text.toString());
        data.add("results", results);
        return result(200, "ok", data);
    }

    /** An essay polished: each sentence trimmed of spaces and closed with a full stop, one item each. */
    private static JsonObject polish(String content) {
        JsonArray results = new JsonArray();
        for (String sentence : content.split("[。！？!?]+")) {
            String trimmed = sentence.replaceAll("\\s+", "");
            if (!trimmed.isEmpty()) {
                results.add(trimmed + "。");
            }
        }
        JsonObject data = new JsonObject();
        data.add("results", results);
        return result(200, "ok", data);
    }

    /**
     * Film commentaries for the title searched for: the first page holds one for the title and the
     * type, area and year asked for; later pages, or no title, none.
     */
    /** The films the server has commentaries of: title, type, area, year. */
    static final String[][] FILMS = {{"消失的她", "悬疑", "中国", "2023"}, {"封神榜第一部", "奇幻", "中国", "2023"},
            {"八角笼中", "剧情", "中国", "2023"}, {"孤注一掷", "犯罪", "中国", "2023"}};
    /** The article categories: each main name is followed by its subcategories' names. */
    static final String[][] ARTICLE_TYPES = {{"问候", "早安", "晚安"}, {"美食", "茶饮", "美食", "喝酒"},
            {"生活", "日常", "周末", "自拍"}};

    /** The film types, in the order of the films. */
    private static JsonObject movieTypes() {
        JsonArray types = new JsonArray();
        java.util.Set<String> seen = new java.util.LinkedHashSet<>();
        for (String[] film : FILMS) {
            if (seen.add(film[1])) {
                JsonObject type = new JsonObject();
                type.addProperty("movieType", film[1]);
                type.addProperty("movieTypeSend", film[1]);
                types.add(type);
            }
        }
        JsonObject answer = result(200, "ok", new JsonObject());
        answer.addProperty("status", "0");
        answer.add("types", types);
        return answer;
    }

    /**
     * The commentaries (one page) of the films matching the title and the type, area and year
     * (a year filter is a prefix, "201" for the 2010s); a searched title the server doesn't hold
     * gets a commentary of its own. Each text is a JSON list of paragraphs.
     */
    private static JsonObject movieTexts(JsonObject params) {
        String title = text(params, "title");
        JsonArray items = new JsonArray();
        if ("1".equals(text(params, "page"))) {
            for (String[] film : FILMS) {
                if (film[0].contains(title) && film[1].startsWith(text(params, "type"))
                        && film[2].startsWith(text(params, "area")) && film[3].startsWith(text(params, "year"))) {
                    items.add(commentary(film[0], film[1] + "，" + film[2] + "，" + film[3]));
                }
            }
            if (items.size() == 0 && !title.isEmpty()) {
                StringBuilder filters = new StringBuilder();
                for (String key : new String[]{"type", "area", "year"}) {
                    if (!text(params, key).isEmpty()) {
                        filters.append(filters.length() == 0 ? "" : "，").append(text(params, key));
                    }
                }
                items.add(commentary(title, filters.toString()));
            }
        }
        JsonObject answer = result(200, "ok", new JsonObject());
        answer.addProperty("status", "0");
        answer.add("imgmovietexts", items);
        return answer;
    }

    private static JsonObject commentary(String title, String filters) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("content", paragraphs("《" + title + "》" + (filters.isEmpty() ? "" : "（" + filters + "）") + "的解说文案。"));
        return item;
    }

    /** A text as the text screens read it: a JSON list of paragraphs. */
    private static String paragraphs(String... texts) {
        JsonArray list = new JsonArray();
        for (String text : texts) {
            JsonObject paragraph = new JsonObject();
            paragraph.addProperty("content", text);
            list.add(paragraph);
        }
        return list.toString();
    }

    /** The article categories with their subcategories; ids count from 1, a sub's id follows its main's. */
    private static JsonObject articleTypes() {
        JsonArray items = new JsonArray();
        for (int i = 0; i < ARTICLE_TYPES.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", i + 1);
            item.addProperty("mainName", ARTICLE_TYPES[i][0]);
            JsonArray subs = new JsonArray();
            for (int j = 1; j < ARTICLE_TYPES[i].length; j++) {
                JsonObject sub = new JsonObject();
                sub.addProperty("id", (i + 1) + "" + j);
                sub.addProperty("subName", ARTICLE_TYPES[i][j]);
                subs.add(sub);
            }
            item.add("subCategorys", subs);
            items.add(item);
        }
        JsonObject answer = result(200, "ok", new JsonObject());
        answer.addProperty("status", "0");
        answer.add("items", items);
        return answer;
    }

    /**
     * One page of articles: those of the subcategories asked for (by subid, else all of mainid),
     * or the one on a searched title; each text is a JSON list of paragraphs.
     */
    private static JsonObject articles(JsonObject params) {
        List<String> names = new ArrayList<>();
        if (!text(params, "title").isEmpty()) {
            names.add(text(params, "title"));
        }
        for (int i = 0; i < ARTICLE_TYPES.length && names.isEmpty(); i++) {
            for (int j = 1; j < ARTICLE_TYPES[i].length; j++) {
                String subId = (i + 1) + "" + j;
                // A sub id that is no number (none, or the "all" tab's absent one, sent as "null") asks for all of the main's.
                if (String.valueOf(i + 1).equals(text(params, "mainid"))
                        && (!text(params, "subid").matches("\\d+") || subId.equals(text(params, "subid")))) {
                    names.add(ARTICLE_TYPES[i][j]);
                }
            }
        }
        JsonArray articles = new JsonArray();
        if ("1".equals(text(params, "page"))) {
            for (String name : names) {
                JsonObject article = new JsonObject();
                article.addProperty("titleName", name + "文案");
                article.addProperty("content", paragraphs("关于" + name + "的文案。"));
                articles.add(article);
            }
        }
        JsonObject answer = result(200, "ok", new JsonObject());
        answer.addProperty("status", "0");
        answer.add("articles", articles);
        return answer;
    }

    /**
     * An essay's marks: each of six items gets its share of its full score by the essay's length
     * (full at 400 characters); the total gives the grade mark, 1 best to 4.
     */
    private static JsonObject scoreEssay(String content, String grade) {
        String[] names = {"切合题意", "选材恰当", "感情真挚", "语言精妙", "结构严谨", "书写规范"};
        int[] full = {20, 10, 10, 20, 30, 10};
        int length = Math.min(400, content.codePointCount(0, content.length()));
        JsonArray items = new JsonArray();
        int total = 0;
        for (int i = 0; i < names.length; i++) {
            int score = full[i] * length / 400;
            total += score;
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(i));
            item.addProperty("name", names[i]);
            item.addProperty("score", String.valueOf(score));
            item.addProperty("fullScore", String.valueOf(full[i]));
            item.addProperty("scoreAndFullScore", score + "/" + full[i]);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("scoreInfo", items);
        data.addProperty("totalScoreType", total >= 90 ? 1 : total >= 75 ? 2 : total >= 60 ? 3 : 4);
        data.addProperty("evaluate", grade + "作文，共" + content.codePointCount(0, content.length()) + "字，得" + total + "分。");
        return result(200, "ok", data);
    }

    /** The user's subscriptions: none unless a test has set paid. */
    private static JsonObject subscriptions() {
        JsonArray list = new JsonArray();
        if (paid) {
            JsonObject subscription = new JsonObject();
            subscription.addProperty("id", "sub-" + Integer.toHexString(baseUrl.hashCode()));
            subscription.addProperty("status", "active");
            list.add(subscription);
        }
        return result(200, "ok", list);
    }

    /** The products on sale; the prices follow the product type asked for. */
    private static JsonObject products(JsonObject params) {
        String type = text(params, "producttype");
        JsonArray list = new JsonArray();
        int[] months = {1, 3, 12};
        for (int i = 0; i < months.length; i++) {
            JsonObject product = new JsonObject();
            int price = (type.hashCode() & 0xf) + 18 * months[i];
            product.addProperty("productid", type + "-" + months[i]);
            product.addProperty("productname", months[i] + "个月会员");
            product.addProperty("title", months[i] + "个月");
            product.addProperty("quantity", String.valueOf(months[i]));
            product.addProperty("realprice", String.valueOf(price));
            product.addProperty("orginalprice", String.valueOf(price + 10 * months[i]));
            list.add(product);
        }
        return result(200, "ok", list);
    }

    /** An order is made for what was asked; it stays unpaid unless a test has set paid. */
    private static JsonObject order(JsonObject params) {
        JsonObject data = params.deepCopy();
        data.addProperty("orderId", Integer.toHexString(params.toString().hashCode()));
        data.addProperty("paid", paid);
        data.addProperty("status", paid ? "paid" : "unpaid");
        return result(200, "ok", data);
    }

    /**
     * An order of the older charge screen, made for the plan and fee asked: WeChat Pay's prepay
     * fields (1039, read at the top level under status "0") or Alipay's order (1144, code 200).
     * It stays unpaid unless a test has set paid.
     */
    private static JsonObject payOrder(String cmd, JsonObject params) {
        if (text(params, "type").isEmpty() || text(params, "fee").isEmpty()) {
            return result(400, "缺少商品或金额", null);
        }
        String tradeNo = Integer.toHexString((cmd + params).hashCode());
        JsonObject alipay = new JsonObject();
        alipay.addProperty("out_trade_no", tradeNo);
        alipay.addProperty("subject", text(params, "subject"));
        alipay.addProperty("total_amount", text(params, "fee"));
        JsonObject order = "1039".equals(cmd) ? new JsonObject() : result(200, "ok", alipay);
        order.addProperty("status", "0");
        order.addProperty("out_trade_no", tradeNo);
        order.addProperty("paid", paid);
        if ("1039".equals(cmd)) {
            order.addProperty("partnerid", "local");
            order.addProperty("prepayid", "wx" + tradeNo);
            order.addProperty("noncestr", Integer.toHexString(params.toString().hashCode()));
            order.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            order.addProperty("packagevalue", "Sign=WXPay");
            order.addProperty("sign", Integer.toHexString((tradeNo + text(params, "fee")).hashCode()));
        }
        return order;
    }

    /**
     * The user's coupons (1076 without a page): none is issued. The VIP center reads them in data,
     * the older charge screen beside the status.
     */
    private static JsonObject coupons() {
        JsonObject data = new JsonObject();
        data.add("coupo", new JsonArray());
        JsonObject answer = result(200, "ok", data);
        answer.addProperty("status", "0");
        answer.add("coupo", new JsonArray());
        return answer;
    }

    /**
     * Any other command: its parameters come back with the account's state, so that each answer
     * is computed from its request.
     */
    private static JsonObject echo(String cmd, JsonObject params) {
        JsonObject data = params.deepCopy();
        data.addProperty("id", Integer.toHexString((cmd + params).hashCode()));
        data.addProperty("login", signedIn);
        data.addProperty("isVip", paid);
        data.addProperty("vip", paid ? 1 : 0);
        data.add("list", new JsonArray());
        return result(200, "ok", data);
    }

    /** Dubbing templates are the videos kept under /files/luxury/<type>/; their types, in order. */
    private static JsonObject templateTypes() {
        java.util.TreeSet<String> types = new java.util.TreeSet<>();
        for (String path : FILES.keySet()) {
            if (path.startsWith(LUXURY) && path.endsWith(".mp4")) {
                types.add(path.substring(LUXURY.length(), path.lastIndexOf('/')));
            }
        }
        JsonArray record = new JsonArray();
        for (String type : types) {
            JsonObject item = new JsonObject();
            item.addProperty("typeCode", type);
            item.addProperty("typeName", type);
            record.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("record", record);
        return result(200, "ok", data);
    }

    /** One page of the templates of a type; a template's number is its path under /files/luxury/. */
    private static JsonObject templates(String type, double pageNo, double pageSize) {
        List<String> paths = new ArrayList<>();
        for (String path : FILES.keySet()) {
            if (path.startsWith(LUXURY + type + "/") && path.endsWith(".mp4")) {
                paths.add(path);
            }
        }
        java.util.Collections.sort(paths);
        JsonArray records = new JsonArray();
        int from = (int) ((pageNo - 1) * pageSize);
        for (int i = Math.max(0, from); i < Math.min(paths.size(), from + (int) pageSize); i++) {
            String path = paths.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("templateNo", path.substring(LUXURY.length()));
            item.addProperty("templateName", path.substring(path.lastIndexOf('/') + 1, path.length() - 4));
            item.addProperty("templateUrl", baseUrl + path);
            records.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("recordList", records);
        return result(200, "ok", data);
    }

    /**
     * The drawing styles and backgrounds of a tweet type, named after the type: three styles, two
     * stronger ones and three backgrounds, each background an image of a vertical video's shape.
     */
    private static JsonObject marketStyles(String typeId) {
        JsonObject data = new JsonObject();
        String[][] kinds = {{"styles", "风格", "3"}, {"thirdprostyles", "高级风格", "2"}, {"bgs", "背景", "3"}};
        for (String[] kind : kinds) {
            JsonArray list = new JsonArray();
            for (int i = 1; i <= Integer.parseInt(kind[2]); i++) {
                String name = typeId + kind[1] + i;
                JsonObject item = new JsonObject();
                item.addProperty("id", Integer.toHexString(name.hashCode()));
                if ("bgs".equals(kind[0])) {
                    String path = "/files/market/" + Integer.toHexString(name.hashCode()) + ".png";
                    FILES.put(path, png(name, 90, 160));
                    item.addProperty("bg_url", baseUrl + path);
                } else {
                    item.addProperty("styles", name);
                    item.addProperty("style_name", kind[1] + i);
                    item.addProperty("prompt_words", name);
                }
                list.add(item);
            }
            data.add(kind[0], list);
        }
        return result(200, "ok", data);
    }

    /** Keeps an uploaded signature's address under a new number. */
    private static JsonObject addSignature(String url) {
        if (url.isEmpty()) {
            return result(400, "签名不存在", null);
        }
        long id = SIGNATURE_IDS.incrementAndGet();
        SIGNATURES.put(id, url);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        return result(0, "ok", data);
    }

    /** The signatures kept, oldest first, with code 0 as their list's callers read it. */
    private static JsonObject signatures() {
        JsonArray list = new JsonArray();
        new java.util.TreeMap<>(SIGNATURES).forEach((id, url) -> {
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("signatureUrl", url);
            list.add(item);
        });
        return result(0, "ok", list);
    }

    /** One page of the video backdrops: BACKDROPS images of a vertical video's shape, each drawn after its name. */
    private static JsonObject backdrops(double pageNo, double pageSize) {
        JsonArray record = new JsonArray();
        int from = (int) ((pageNo - 1) * pageSize);
        for (int i = Math.max(0, from); i < Math.min(BACKDROPS, from + (int) pageSize); i++) {
            String name = "背景" + (i + 1);
            String uniqueNo = Integer.toHexString(name.hashCode());
            String path = "/files/backdrops/" + uniqueNo + ".png";
            FILES.put(path, png(name, 90, 160));
            JsonObject item = new JsonObject();
            item.addProperty("uniqueNo", uniqueNo);
            item.addProperty("name", name);
            item.addProperty("url", baseUrl + path);
            record.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("record", record);
        return result(200, "ok", data);
    }

    /** The member reviews kept here: their count. Review i has score 5, or 4 for every third. */
    private static final int REVIEWS = 23;

    /** One page of the member reviews, with the average score and count of them all. */
    private static JsonObject reviews(int page, int pageSize) {
        JsonArray records = new JsonArray();
        float sum = 0;
        for (int i = 1; i <= REVIEWS; i++) {
            int score = i % 3 == 0 ? 4 : 5;
            sum += score;
            if (i > (page - 1) * pageSize && i <= page * pageSize) {
                JsonObject item = new JsonObject();
                item.addProperty("id", i);
                item.addProperty("userId", 1000000 + i);
                item.addProperty("content", "第" + i + "条评价，" + score + "星");
                item.addProperty("score", score);
                records.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("averageScore", Math.round(sum / REVIEWS * 10) / 10f);
        data.addProperty("total", REVIEWS);
        return result(200, "ok", data);
    }

    /**
     * The template's video with its sound mixed with the uploaded voice: the original at videoRate,
     * the voice at the rest (by the machine's ffmpeg).
     */
    private static JsonObject dub(String templateNo, String voiceUrl, double videoRate) {
        byte[] video = FILES.get(LUXURY + templateNo);
        byte[] voice = stored(voiceUrl);
        if (video == null || voice == null) {
            return result(400, "模板或配音不存在", new JsonObject());
        }
        String path = "/files/dub/" + Integer.toHexString((templateNo + voiceUrl + videoRate).hashCode()) + ".mp4";
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("dub");
            java.nio.file.Path in = java.nio.file.Files.write(dir.resolve("video.mp4"), video);
            java.nio.file.Path sound = java.nio.file.Files.write(dir.resolve("voice" + voiceUrl.substring(voiceUrl.lastIndexOf('.'))), voice);
            java.nio.file.Path out = dir.resolve("out.mp4");
            String mix = String.format(java.util.Locale.ROOT, "[0:a]volume=%.2f[a0];[1:a]volume=%.2f[a1];[a0][a1]amix=inputs=2:duration=first[a]",
                    videoRate, 1 - videoRate);
            String failure = ffmpeg("-i", in.toString(), "-i", sound.toString(),
                    "-filter_complex", mix, "-map", "0:v", "-map", "[a]", "-c:v", "copy", "-c:a", "aac", out.toString());
            if (failure != null) {
                return result(500, "合成失败: " + failure, new JsonObject());
            }
            FILES.put(path, java.nio.file.Files.readAllBytes(out));
        } catch (IOException e) {
            return result(500, "合成失败: " + e, new JsonObject());
        }
        JsonObject data = new JsonObject();
        data.addProperty("resultUrl", baseUrl + path);
        return result(200, "ok", data);
    }

    /** The two uploaded videos joined one after the other (by the machine's ffmpeg; they come in one form). */
    private static JsonObject concat(String videoUrl, String concatUrl) {
        byte[] first = stored(videoUrl);
        byte[] second = stored(concatUrl);
        if (first == null || second == null) {
            return result(400, "视频不存在", new JsonObject());
        }
        String path = "/files/concat/" + Integer.toHexString((videoUrl + concatUrl).hashCode()) + ".mp4";
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("concat");
            java.nio.file.Path a = java.nio.file.Files.write(dir.resolve("a.mp4"), first);
            java.nio.file.Path b = java.nio.file.Files.write(dir.resolve("b.mp4"), second);
            java.nio.file.Path list = java.nio.file.Files.write(dir.resolve("list.txt"),
                    ("file '" + a + "'\nfile '" + b + "'\n").getBytes(StandardCharsets.UTF_8));
            java.nio.file.Path out = dir.resolve("out.mp4");
            String failure = ffmpeg("-f", "concat", "-safe", "0", "-i", list.toString(), "-c", "copy", out.toString());
            if (failure != null) {
                return result(500, "拼接失败: " + failure, new JsonObject());
            }
            FILES.put(path, java.nio.file.Files.readAllBytes(out));
        } catch (IOException e) {
            return result(500, "拼接失败: " + e, new JsonObject());
        }
        // Kept as a video work of the stitching's works page (21).
        return result(200, "ok", keepWork(workId(path),
                "视频拼接" + (WORKS.size() + 1), "21", path));
    }

    /** The subtitles of the video (its subtitle track, by ffmpeg) and a frame of it to preview on. */
    private static JsonObject extractSubtitles(String videoUrl) {
        byte[] video = stored(videoUrl);
        if (video == null) {
            return result(400, "视频不存在", new JsonObject());
        }
        JsonArray lines = new JsonArray();
        JsonObject response = new JsonObject();
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("subtitles");
            java.nio.file.Path in = java.nio.file.Files.write(dir.resolve("in.mp4"), video);
            for (String[] cue : cues(in)) {
                JsonObject line = new JsonObject();
                line.addProperty("text", cue[1]);
                lines.add(line);
            }
            java.nio.file.Path frame = dir.resolve("frame.png");
            if (ffmpeg("-i", in.toString(), "-frames:v", "1", frame.toString()) == null) {
                String path = "/files/frames/" + Integer.toHexString(videoUrl.hashCode()) + ".png";
                FILES.put(path, java.nio.file.Files.readAllBytes(frame));
                response.addProperty("imgPath", baseUrl + path);
            }
        } catch (IOException e) {
            return result(500, "提取失败: " + e, new JsonObject());
        }
        JsonObject data = new JsonObject();
        data.add("videoResponse", response);
        data.add("subTitles", lines);
        return result(200, "ok", data);
    }

    /**
     * The cues of the video's first subtitle track: {timing, text} each; when it has no track, the
     * sentences that pocketsphinx hears in its audio, with their times.
     */
    private static List<String[]> cues(java.nio.file.Path video) throws IOException {
        List<String[]> cues = new ArrayList<>();
        java.nio.file.Path srt = video.resolveSibling(video.getFileName() + ".srt");
        if (ffmpeg("-i", video.toString(), "-map", "0:s:0", srt.toString()) != null) {
            for (com.tencent.aai.audio.utils.VoiceSegments.Segment sentence : heard(video)) {
                cues.add(new String[]{srtTime(sentence.startMs) + " --> " + srtTime(sentence.endMs), sentence.text()});
            }
            return cues;
        }
        for (String block : new String(java.nio.file.Files.readAllBytes(srt), StandardCharsets.UTF_8).trim().split("\\r?\\n\\s*\\r?\\n")) {
            String[] rows = block.trim().split("\\r?\\n", 3);
            if (rows.length == 3) {
                cues.add(new String[]{rows[1], rows[2].replace("\n", " ")});
            }
        }
        return cues;
    }

    /** The sentences that Debian's pocketsphinx hears in the audio of a media file (none where it can't be read). */
    private static List<com.tencent.aai.audio.utils.VoiceSegments.Segment> heard(java.nio.file.Path media) {
        List<com.tencent.aai.audio.utils.VoiceSegments.Segment> sentences = com.tencent.aai.audio.utils.VoiceSegments.recognise(media.toString());
        return sentences == null ? new ArrayList<>() : sentences;
    }

    /** A time in milliseconds as SRT writes it, 00:01:02,345. */
    private static String srtTime(long ms) {
        return String.format(java.util.Locale.ROOT, "%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /** A preview picture of the subtitle text in its settings. */
    private static JsonObject subtitlePreview(String textAndSettings) {
        String path = "/files/preview/" + Integer.toHexString(textAndSettings.hashCode()) + ".png";
        FILES.put(path, png(textAndSettings, 90, 160));
        JsonObject data = new JsonObject();
        data.addProperty("imgUrl", baseUrl + path);
        return result(200, "ok", data);
    }

    /**
     * The video with the given subtitle lines as its subtitle track (by ffmpeg): each line keeps the
     * timing of the video's own line at its place, a line beyond them a second after the last; the
     * font settings go with the video as its comment.
     */
    private static JsonObject addSubtitles(String videoUrl, JsonElement subtitles, JsonElement fontParam) {
        byte[] video = stored(videoUrl);
        if (video == null || subtitles == null || !subtitles.isJsonArray()) {
            return result(400, "视频或字幕不存在", new JsonObject());
        }
        String path = "/files/subtitled/" + Integer.toHexString((videoUrl + subtitles + fontParam).hashCode()) + ".mp4";
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("subtitled");
            java.nio.file.Path in = java.nio.file.Files.write(dir.resolve("in.mp4"), video);
            List<String[]> cues = cues(in);
            StringBuilder srt = new StringBuilder();
            JsonArray lines = subtitles.getAsJsonArray();
            for (int i = 0; i < lines.size(); i++) {
                String timing = i < cues.size() ? cues.get(i)[0]
                        : String.format(java.util.Locale.ROOT, "00:00:%02d,000 --> 00:00:%02d,000", i, i + 1);
                srt.append(i + 1).append('\n').append(timing).append('\n')
                        .append(text(lines.get(i).getAsJsonObject(), "text")).append("\n\n");
            }
            java.nio.file.Path subs = java.nio.file.Files.write(dir.resolve("new.srt"), srt.toString().getBytes(StandardCharsets.UTF_8));
            java.nio.file.Path out = dir.resolve("out.mp4");
            String failure = ffmpeg("-i", in.toString(), "-i", subs.toString(), "-map", "0:v", "-map", "0:a?", "-map", "1",
                    "-c:v", "copy", "-c:a", "copy", "-c:s", "mov_text", "-metadata", "comment=" + fontParam, out.toString());
            if (failure != null) {
                return result(500, "生成失败: " + failure, new JsonObject());
            }
            FILES.put(path, java.nio.file.Files.readAllBytes(out));
        } catch (IOException e) {
            return result(500, "生成失败: " + e, new JsonObject());
        }
        // Kept as a video work of the subtitling's works page (16).
        return result(200, "ok", keepWork(workId(path),
                "字幕视频" + (WORKS.size() + 1), "16", path));
    }

    /** Pixel sizes of the ID photo size codes the app sends (17113). */
    private static final Map<String, String> ID_PHOTO_SIZES = new java.util.HashMap<>();

    static {
        String[][] sizes = {{"ONE_INCH", "295:413"}, {"TWO_INCH", "413:579"}, {"SMALL_ONE_INCH", "260:378"},
                {"SMALL_TWO_INCH", "413:531"}, {"LARGE_ONE_INCH", "390:567"}, {"LARGE_TWO_INCH", "413:626"},
                {"SOCIAL_SECURITY", "358:441"}, {"UNIVERSITY", "295:413"}};
        for (String[] size : sizes) {
            ID_PHOTO_SIZES.put(size[0], size[1]);
        }
    }

    /** An image the server made, under key in data, or a failure when it could not be made. */
    private static JsonObject imageAnswer(String url, String key) {
        if (url == null) {
            return result(500, "图片处理失败", new JsonObject());
        }
        JsonObject data = new JsonObject();
        data.addProperty(key, url);
        data.addProperty("taskid", Integer.toHexString(url.hashCode()));
        return result(0, "ok", data);
    }

    /** An image the server made (see imageAnswer, under resultUrl), kept as a finished picture work of the name. */
    private static JsonObject imageWork(String url, String name) {
        JsonObject answer = imageAnswer(url, "resultUrl");
        if (url != null) {
            String id = Integer.toHexString(WORKS.size() + 1) + answer.getAsJsonObject("data").get("taskid").getAsString();
            keepWork(id, name + (WORKS.size() + 1), "image", url.substring(baseUrl.length())).addProperty("coverUrl", url);
            answer.getAsJsonObject("data").addProperty("taskid", id);
        }
        return answer;
    }

    /** The stored image with its backdrop (the colour of its top left pixel) made transparent. */
    private static String cutout(String url) {
        byte[] image = stored(url);
        if (image == null) {
            return null;
        }
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("pixel");
            java.nio.file.Path in = java.nio.file.Files.write(dir.resolve("in" + extension(url)), image);
            java.nio.file.Path pixel = dir.resolve("pixel.rgb");
            if (ffmpeg("-i", in.toString(), "-vf", "format=rgb24,crop=1:1:0:0", "-f", "rawvideo", "-pix_fmt", "rgb24", pixel.toString()) != null) {
                return null;
            }
            byte[] rgb = java.nio.file.Files.readAllBytes(pixel);
            String key = String.format("0x%02X%02X%02X", rgb[0] & 0xff, rgb[1] & 0xff, rgb[2] & 0xff);
            return filtered(url, "cutout", "colorkey=" + key + ":0.1:0,format=rgba");
        } catch (IOException e) {
            return null;
        }
    }

    /** The stored figure over a backdrop of the colour ("#RRGGBB"), with a small mark in a corner when asked. */
    private static String backdrop(String url, String color, boolean mark) {
        String hex = "0x" + color.replace("#", "");
        return filtered(url, "backdrop" + hex + mark, "format=rgba,split[figure][back];[back]drawbox=c=" + hex
                + ":t=fill,format=rgb24[colour];[colour][figure]overlay" + (mark ? ",drawbox=x=iw-iw/6:y=ih-ih/12:w=iw/8:h=ih/16:c=white:t=fill" : ""));
    }

    /** The person with the outfit laid over the lower half of the picture. */
    private static String outfitted(String personUrl, String clothesUrl) {
        byte[] clothes = stored(clothesUrl);
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("outfit");
            java.nio.file.Path clothesFile = java.nio.file.Files.write(dir.resolve("clothes" + extension(clothesUrl)), clothes);
            return filtered(personUrl, "outfit" + Integer.toHexString(clothesUrl.hashCode()),
                    "movie=" + clothesFile + "[clothes];[clothes][0:v]scale2ref=iw:ih/2[dress][person];[person][dress]overlay=0:H/2");
        } catch (IOException e) {
            return null;
        }
    }

    /** The stored image run through the machine's ffmpeg with the filter, kept here; its address, or null. */
    private static String filtered(String url, String tag, String filter) {
        byte[] image = stored(url);
        if (image == null) {
            return null;
        }
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("image");
            java.nio.file.Path in = java.nio.file.Files.write(dir.resolve("in" + extension(url)), image);
            java.nio.file.Path out = dir.resolve("out.png");
            if (ffmpeg("-i", in.toString(), "-filter_complex", filter, "-frames:v", "1", out.toString()) != null) {
                return null;
            }
            String path = "/files/image/" + tag + "_" + Integer.toHexString(url.hashCode()) + ".png";
            FILES.put(path, java.nio.file.Files.readAllBytes(out));
            return baseUrl + path;
        } catch (IOException e) {
            return null;
        }
    }

    private static String extension(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        return name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png";
    }

    /** The ID photo outfits: two categories of two outfits, each picture kept here. */
    private static JsonObject outfits() {
        JsonArray categories = new JsonArray();
        for (String name : new String[]{"男装", "女装"}) {
            JsonObject category = new JsonObject();
            category.addProperty("name", name);
            JsonArray list = new JsonArray();
            for (int i = 1; i <= 2; i++) {
                String path = "/files/outfits/" + Integer.toHexString(name.hashCode()) + "_" + i + ".png";
                FILES.computeIfAbsent(path, p -> png(name + p, 120, 160));
                JsonObject item = new JsonObject();
                item.addProperty("name", name + i);
                item.addProperty("cove_url", baseUrl + path);
                list.add(item);
            }
            category.add("list", list);
            categories.add(category);
        }
        return result(0, "ok", categories);
    }

    /** A file kept on this server, by its address. */
    private static byte[] stored(String url) {
        return url.startsWith(baseUrl) ? FILES.get(url.substring(baseUrl.length())) : null;
    }

    /** Runs the machine's ffmpeg; null when it succeeded, else its output. */
    private static String ffmpeg(String... args) throws IOException {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-v", "error"));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String log = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
        try {
            return process.waitFor() == 0 ? null : log;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return String.valueOf(e);
        }
    }

    private static double number(JsonObject params, String key, double fallback) {
        JsonElement value = params.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber() ? value.getAsDouble() : fallback;
    }

    /** The chat reply, built from the last message of the conversation, sent in pieces. */
    private static void streamChat(HttpExchange exchange, JsonObject request) throws IOException {
        String prompt = lastPrompt(request.get("param"));
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
        exchange.sendResponseHeaders(200, 0);
        OutputStream out = exchange.getResponseBody();
        List<String> hits = blockedWordsIn(prompt);
        JsonElement param = request.get("param");
        if (param != null && param.isJsonObject() && param.getAsJsonObject().has("isnewformat")) {
            streamDialogue(out, prompt, hits);
        } else if (!hits.isEmpty()) {
            JsonObject data = new JsonObject();
            JsonArray words = wordArray(hits);
            data.add("illegalTexts", words);
            JsonArray results = new JsonArray();
            results.add("内容包含敏感词：" + String.join("，", hits));
            data.add("results", results);
            event(out, result(406, "内容包含敏感词", data));
        } else {
            // The older chat (xzui ChatFragment) sends "你是" and its title as the system and reads
            // pieces of code 200; the newer sends its tool's system, a sentence, or none, and reads code 0.
            String system = param != null && param.isJsonObject() ? text(param.getAsJsonObject(), "system") : "";
            int code = system.startsWith("你是") && !system.endsWith("。") ? 200 : 0;
            String reply = "你说的是「" + prompt + "」，共" + prompt.codePointCount(0, prompt.length()) + "个字。";
            for (int i = 0; i < reply.length(); i += 4) {
                JsonObject chunk = result(code, "", new JsonPrimitive(reply.substring(i, Math.min(reply.length(), i + 4))));
                chunk.addProperty("chatInfo", chunk.get("data").getAsString());
                event(out, chunk);
            }
        }
        out.close();
    }

    /**
     * The AI dialogue's stream (its new format): pieces of the reply as data.result, then an
     * event with data.isEnd; a question with blocked words is refused (AW-200100) with them.
     */
    private static void streamDialogue(OutputStream out, String prompt, List<String> hits) throws IOException {
        if (!hits.isEmpty()) {
            JsonObject data = new JsonObject();
            JsonArray words = wordArray(hits);
            data.add("illegalTexts", words);
            JsonObject refusal = result(400, "内容包含敏感词", data);
            refusal.addProperty("code", "AW-200100");
            event(out, refusal);
            return;
        }
        String reply = "你说的是「" + prompt + "」，共" + prompt.codePointCount(0, prompt.length()) + "个字。";
        for (int i = 0; i <= reply.length(); i += 4) {
            JsonObject data = new JsonObject();
            data.addProperty("result", reply.substring(Math.min(i, reply.length()), Math.min(reply.length(), i + 4)));
            data.addProperty("isEnd", i + 4 > reply.length());
            event(out, result(0, "", data));
        }
    }

    /**
     * The streams of PptStreamManager and ChatApiClient, whose body Signer signed: a body whose
     * sign doesn't match is refused; else the text (chat) is built from the request's content and
     * sent in pieces, or, for the PPT, the outline (its id, each heading, the end; kept for 1052) or
     * the PPT task's file (pptTaskStream, from a kept outline).
     */
    private static void streamSigned(HttpExchange exchange, String path, JsonObject signed) throws IOException {
        String json = signed.get("data").getAsString();
        String expected = Signer.sha256(signed.get("c").getAsString() + signed.get("a").getAsString()
                + signed.get("t").getAsString() + json);
        if (!expected.equals(signed.get("sign").getAsString())) {
            send(exchange, 403, "text/plain", "bad sign".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject request = JsonParser.parseString(json).getAsJsonObject();
        JsonObject param = request.has("param") && request.get("param").isJsonObject() ? request.getAsJsonObject("param") : new JsonObject();
        String topic = text(param, "content", "mainIdea", "longText", "outlineText", "link");
        if (topic.isEmpty()) {
            topic = conditionsOf(param);
        }
        boolean ppt = path.contains("/aippt/api/");
        String cmd = request.get("cmd").getAsString();
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
        exchange.sendResponseHeaders(200, 0);
        OutputStream out = exchange.getResponseBody();
        List<String> hits = blockedWordsIn(topic);
        if (!hits.isEmpty()) {
            JsonObject data = new JsonObject();
            JsonArray words = wordArray(hits);
            data.add("illegalTexts", words);
            data.addProperty("result", "内容包含敏感词：" + String.join("，", hits));
            JsonObject refusal = result(0, "内容包含敏感词", new JsonPrimitive(data.toString()));
            refusal.addProperty("code", "AW-200100");
            event(out, refusal);
        } else if (ppt && "pptTaskStream".equals(cmd)) {
            pptTask(out, text(param, "outlineId"), text(param, "templateId"));
        } else if (ppt) {
            String markdown = "# " + topic + "\n## 一、" + topic + "是什么\n## 二、" + topic + "的要点\n## 三、总结\n";
            String outlineId = Integer.toHexString((cmd + markdown).hashCode());
            OUTLINES.put(outlineId, outlineTree(markdown));
            event(out, pptEvent("id", new JsonPrimitive(outlineId)));
            for (String line : markdown.split("\n")) {
                JsonObject item = new JsonObject();
                item.addProperty("level", line.indexOf(' '));
                item.addProperty("title", line.substring(line.indexOf(' ') + 1));
                item.addProperty("text", line.substring(line.indexOf(' ') + 1));
                event(out, pptEvent("stream", item));
            }
            event(out, pptEvent("terminate", null));
        } else {
            String reply = "关于「" + topic + "」：" + cmd + "已完成，共" + topic.length() + "字。";
            for (int i = 0; i < reply.length(); i += 4) {
                String piece = reply.substring(i, Math.min(reply.length(), i + 4));
                JsonObject chat = new JsonObject();
                JsonArray results = new JsonArray();
                results.add(piece);
                chat.add("results", results);
                chat.addProperty("result", piece);
                JsonObject chunk = result(0, "ok", chat);
                chunk.addProperty("type", "text");
                if (!ppt) {
                    chunk.addProperty("chatInfo", piece);
                }
                event(out, chunk);
            }
        }
        // As a streaming server does, the stream ends a moment after its last piece.
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        out.close();
    }

    /** A writing form's answers (the list "conditions", or the map "conditionsmap"), joined. */
    private static String conditionsOf(JsonObject param) {
        List<String> values = new ArrayList<>();
        JsonElement list = param.get("conditions");
        if (list != null && list.isJsonArray()) {
            list.getAsJsonArray().forEach(value -> values.add(value.isJsonNull() ? "" : value.getAsString()));
        }
        JsonElement map = param.has("conditionsmap") ? param.get("conditionsmap") : param.get("conditionsMap");
        if (map != null && map.isJsonObject()) {
            map.getAsJsonObject().entrySet().forEach(entry -> values.add(entry.getValue().isJsonNull() ? "" : entry.getValue().getAsString()));
        }
        return String.join("，", values);
    }

    private static String lastPrompt(JsonElement param) {
        if (param == null || !param.isJsonObject()) {
            return "";
        }
        JsonElement messages = param.getAsJsonObject().get("messages");
        if (messages != null && messages.isJsonArray() && messages.getAsJsonArray().size() > 0) {
            JsonArray list = messages.getAsJsonArray();
            return text(list.get(list.size() - 1).getAsJsonObject(), "content");
        }
        String content = text(param.getAsJsonObject(), "content", "prompt");
        if (content.startsWith("[")) {
            // The AI dialogue sends its conversation as a JSON list of {content, role}.
            JsonArray list = JsonParser.parseString(content).getAsJsonArray();
            return list.size() == 0 ? "" : text(list.get(list.size() - 1).getAsJsonObject(), "content");
        }
        return content;
    }

    private static JsonObject pptEvent(String type, JsonElement data) {
        JsonObject event = result(200, "ok", data);
        event.addProperty("type", type);
        return event;
    }

    /** An outline's tree from its Markdown: "# " is the title, each deeper "#" a level below. */
    static String outlineTree(String markdown) {
        JsonObject root = new JsonObject();
        root.addProperty("level", 1);
        root.add("children", new JsonArray());
        List<JsonObject> path = new ArrayList<>();
        path.add(root);
        for (String line : markdown.split("\n")) {
            int level = line.indexOf(' ');
            if (level < 1 || !line.substring(0, level).matches("#+")) {
                continue;
            }
            String title = line.substring(level + 1).trim();
            if (level == 1) {
                root.addProperty("title", title);
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("title", title);
            item.addProperty("text", title);
            item.addProperty("level", level);
            item.add("children", new JsonArray());
            while (path.size() >= level) {
                path.remove(path.size() - 1);
            }
            path.get(path.size() - 1).getAsJsonArray("children").add(item);
            path.add(item);
        }
        return GSON.toJson(root);
    }

    /** The server's own PPT templates: each category's name, then its templates' names. */
    static final String[][] PPT_TEMPLATE_SET = {{"商务", "蓝色商务", "灰色商务"}, {"教育", "绿色课堂", "橙色课堂"}, {"简约", "白色简约", "黑色简约"}};

    /**
     * The templates kept under /files/ppt/templates/<category>/<name>.png (the server's own, each
     * cover a picture made from its name, and any stored there), of one category or all.
     */
    private static JsonObject pptTemplates(String category) {
        for (String[] set : PPT_TEMPLATE_SET) {
            for (int i = 1; i < set.length; i++) {
                String name = set[i];
                FILES.computeIfAbsent(PPT_TEMPLATES + set[0] + "/" + name + ".png", p -> png(name, 160, 90));
            }
        }
        java.util.TreeSet<String> categories = new java.util.TreeSet<>();
        JsonArray templates = new JsonArray();
        for (String path : new java.util.TreeSet<>(FILES.keySet())) {
            if (!path.startsWith(PPT_TEMPLATES) || !path.endsWith(".png")) {
                continue;
            }
            String[] parts = path.substring(PPT_TEMPLATES.length(), path.length() - 4).split("/", 2);
            categories.add(parts[0]);
            if (category == null || category.isEmpty() || category.equals(parts[0])) {
                JsonObject template = new JsonObject();
                template.addProperty("id", parts[0] + "-" + parts[1]);
                template.addProperty("fileName", parts[1]);
                template.addProperty("cover", baseUrl + path);
                String file = path.replace(".png", ".pptx");
                FILES.computeIfAbsent(file, p -> pptx(List.of(parts[1]), parts[0] + "-" + parts[1]));
                template.addProperty("fileLink", address(file));
                template.addProperty("status", COLLECTED_TEMPLATES.contains(parts[0] + "-" + parts[1]) ? "0" : "1");
                templates.add(template);
            }
        }
        JsonArray record = templates;
        if (category == null) {
            record = new JsonArray();
            for (String name : categories) {
                JsonObject item = new JsonObject();
                item.addProperty("name", name);
                item.addProperty("code", name);
                record.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("record", record);
        return result(200, "ok", data);
    }

    /** One page of the PPT templates (1047) of a category, or all, whose names hold the keywords. */
    private static JsonObject pptTemplatePage(String category, String keywords, int pageNo, int pageSize) {
        JsonObject answer = pptTemplates(category);
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement template : answer.getAsJsonObject("data").getAsJsonArray("record")) {
            if (template.getAsJsonObject().get("fileName").getAsString().contains(keywords)) {
                found.add(template);
            }
        }
        JsonArray record = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < found.size() && i < pageNo * pageSize; i++) {
            record.add(found.get(i));
        }
        answer.getAsJsonObject("data").add("record", record);
        return answer;
    }

    /** A PPT made from a stored outline in a template: a zip of one slide per heading, served back. */
    private static void pptTask(OutputStream out, String outlineId, String templateId) throws IOException {
        String tree = OUTLINES.get(outlineId);
        if (tree == null) {
            event(out, result(404, "大纲不存在", null));
            return;
        }
        List<String> titles = new ArrayList<>();
        collectTitles(JsonParser.parseString(tree).getAsJsonObject(), titles);
        byte[] file = pptx(titles, templateId);
        for (int i = 0; i < titles.size(); i++) {
            JsonObject progress = new JsonObject();
            progress.addProperty("current", i + 1);
            progress.addProperty("total", titles.size());
            event(out, pptEvent("progress", progress));
        }
        String taskId = Integer.toHexString((outlineId + templateId).hashCode());
        String path = "/files/ppt/" + taskId + ".pptx";
        FILES.put(path, file);
        PPT_OUTLINES.put(taskId, outlineId);
        JsonObject made = new JsonObject();
        made.addProperty("taskId", taskId);
        made.addProperty("fileUrl", baseUrl + path);
        event(out, pptEvent("result", made));
    }

    /** A PPT file of the template: a zip of one slide per title. */
    private static byte[] pptx(List<String> titles, String templateId) {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(file)) {
            for (int i = 0; i < titles.size(); i++) {
                zip.putNextEntry(new java.util.zip.ZipEntry("ppt/slides/slide" + (i + 1) + ".xml"));
                zip.write(("<sld template=\"" + templateId + "\"><t>" + titles.get(i) + "</t></sld>").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return file.toByteArray();
    }

    /**
     * The PPT page (ConfigManager's pptUrl and the like) for the query that PptStreamFragment
     * gives it: a made PPT's (TaskId, else OutlineId) slide titles, else a template's name and cover.
     */
    private static byte[] pptPage(String query) {
        Map<String, String> asked = new java.util.HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            asked.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        byte[] made = FILES.get("/files/ppt/" + asked.getOrDefault("TaskId", "") + ".pptx");
        List<String> titles = new ArrayList<>();
        if (made != null) {
            titles = slideTitles(made);
        } else if (OUTLINES.containsKey(asked.getOrDefault("OutlineId", ""))) {
            collectTitles(JsonParser.parseString(OUTLINES.get(asked.get("OutlineId"))).getAsJsonObject(), titles);
        } else {
            for (JsonElement template : pptTemplates("").getAsJsonObject("data").getAsJsonArray("record")) {
                if (template.getAsJsonObject().get("id").getAsString().equals(asked.get("TemplateId"))) {
                    page.append("<h1>").append(escaped(template.getAsJsonObject().get("fileName").getAsString()))
                            .append("</h1><img src=\"").append(escaped(template.getAsJsonObject().get("cover").getAsString()))
                            .append("\" style=\"max-width:100%\">");
                }
            }
        }
        for (String title : titles) {
            page.append("<section><h2>").append(escaped(title)).append("</h2></section>");
        }
        return page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escaped(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** Where the tutorial video of 视频去字幕 (ConfigManager's tutorialUrl) is served. */
    private static final String TUTORIAL = "/conf/tutorial.mp4";

    /** That tutorial: a short plain video (by the machine's ffmpeg) whose text track tells the steps. */
    private static void keepTutorial(String path) throws IOException {
        java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("tutorial");
        String[] steps = {"1. 选择视频", "2. 框选字幕所在区域", "3. 点击去字幕，在作品中查看"};
        StringBuilder srt = new StringBuilder();
        for (int i = 0; i < steps.length; i++) {
            srt.append(i + 1).append('\n').append(String.format(java.util.Locale.ROOT, "00:00:%02d,000 --> 00:00:%02d,000", i, i + 1))
                    .append('\n').append(steps[i]).append("\n\n");
        }
        java.nio.file.Path subs = java.nio.file.Files.write(dir.resolve("steps.srt"), srt.toString().getBytes(StandardCharsets.UTF_8));
        java.nio.file.Path out = dir.resolve("tutorial.mp4");
        if (ffmpeg("-f", "lavfi", "-i", "color=c=0x3366cc:s=360x640:r=10:d=" + steps.length, "-i", subs.toString(),
                "-map", "0:v", "-map", "1", "-c:s", "mov_text", "-pix_fmt", "yuv420p", out.toString()) == null) {
            FILES.put(path, java.nio.file.Files.readAllBytes(out));
        }
    }

    private static void collectTitles(JsonObject item, List<String> titles) {
        titles.add(item.has("title") ? item.get("title").getAsString() : "");
        if (item.has("children")) {
            item.getAsJsonArray("children").forEach(child -> collectTitles(child.getAsJsonObject(), titles));
        }
    }

    private static void event(OutputStream out, JsonObject data) throws IOException {
        out.write(("data: " + GSON.toJson(data) + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    static List<String> blockedWordsIn(String text) {
        List<String> hits = new ArrayList<>();
        for (String word : BLOCKED_WORDS) {
            if (text.contains(word)) {
                hits.add(word);
            }
        }
        return hits;
    }

    /** The blocked words found, as a JSON array. */
    private static JsonArray wordArray(List<String> hits) {
        JsonArray words = new JsonArray();
        hits.forEach(words::add);
        return words;
    }

    /** A request refused for the blocked words it holds: code 400 with the words as data. */
    private static JsonObject refused(List<String> hits) {
        return result(400, "内容包含敏感词", wordArray(hits));
    }
    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        result.addProperty("message", msg);
        result.add("data", data);
        return result;
    }

    private static String text(JsonObject params, String... keys) {
        for (String key : keys) {
            JsonElement value = params.get(key);
            if (value != null && value.isJsonPrimitive()) {
                return value.getAsString();
            }
        }
        return "";
    }

    /** "1024*768", "1024x768" or "1024:768"; a square of 256 when none is given. */
    private static int[] parseSize(String resolution) {
        String[] parts = resolution.split("[*xX:]");
        try {
            return new int[]{Math.min(2048, Integer.parseInt(parts[0].trim())), Math.min(2048, Integer.parseInt(parts[1].trim()))};
        } catch (RuntimeException e) {
            return new int[]{256, 256};
        }
    }

    /** A PNG of the prompt: one band of colour for each of its characters. */
    static byte[] png(String prompt, int width, int height) {
        int[] codes = prompt.isEmpty() ? new int[]{' '} : prompt.codePoints().toArray();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            int c = codes[y * codes.length / height];
            int rgb = (int) ((c * 2654435761L) & 0xffffff);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            zipped.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] header = new byte[13];
        putInt(header, 0, width);
        putInt(header, 4, height);
        header[8] = 8;
        header[9] = 2;
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] length = new byte[4];
        putInt(length, 0, data.length);
        out.write(length, 0, 4);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] sum = new byte[4];
        putInt(sum, 0, (int) crc.getValue());
        out.write(sum, 0, 4);
    }

    private static void putInt(byte[] bytes, int at, int value) {
        bytes[at] = (byte) (value >>> 24);
        bytes[at + 1] = (byte) (value >>> 16);
        bytes[at + 2] = (byte) (value >>> 8);
        bytes[at + 3] = (byte) value;
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) {
            return "image/png";
        }
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (path.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (path.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        return "application/octet-stream";
    }

    /**
     * The keywords of a text, at the address "wordsUrl" gives: its runs of letters, the most
     * frequent first, each scored by its share of the runs.
     */
    private static JsonObject keywords(String url, String text) {
        if (!url.equals(baseUrl + "/keywords")) {
            return result(404, "地址无效", null);
        }
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        int total = 0;
        for (String word : text.split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                counts.merge(word, 1, Integer::sum);
                total++;
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray results = new JsonArray();
        for (Map.Entry<String, Integer> entry : ranked) {
            JsonObject word = new JsonObject();
            word.addProperty("word", entry.getKey());
            word.addProperty("score", entry.getValue() * 100 / total);
            results.add(word);
        }
        JsonObject data = new JsonObject();
        data.add("results", results);
        return result(200, "ok", data);
    }

    /** The server's own office templates: each kind, its category's name, then its templates' titles. */
    static final String[][] OFFICE_TEMPLATE_SET = {{"ppt", "工作汇报", "年终总结", "述职报告"}, {"ppt", "教学课件", "语文课件", "数学课件"},
            {"ppt", "商业计划", "创业计划书", "融资路演"}, {"ppt", "活动策划", "年会策划", "新品发布会"},
            {"ppt", "毕业答辩", "论文答辩"}, {"word", "求职简历", "应届生简历", "实习简历"},
            {"word", "合同协议", "劳动合同", "租赁合同"}, {"word", "行政公文", "会议通知", "工作总结"}};

    /**
     * The office templates kept under /files/office/<ppt|word>/<category>/<title>.<extension> (the
     * server's own, each a document made from its title and category, and any stored there): their
     * categories, or the templates themselves with a cover drawn from the title.
     */
    private static JsonObject officeTemplates(boolean files) {
        for (String[] set : OFFICE_TEMPLATE_SET) {
            String extension = "ppt".equals(set[0]) ? "pptx" : "docx";
            for (int i = 2; i < set.length; i++) {
                List<String> pages = Arrays.asList(set[i], set[1] + "模板：" + set[i]);
                FILES.computeIfAbsent(OFFICE + set[0] + "/" + set[1] + "/" + set[i] + "." + extension, p -> {
                    try {
                        return officeOf(pages, extension);
                    } catch (IOException e) {
                        throw new java.io.UncheckedIOException(e);
                    }
                });
            }
        }
        JsonObject answer = result(200, "ok", null);
        for (String kind : new String[]{"ppt", "word"}) {
            String root = OFFICE + kind + "/";
            java.util.Set<String> categories = new java.util.TreeSet<>();
            JsonArray list = new JsonArray();
            for (String path : new java.util.TreeSet<>(FILES.keySet())) {
                if (!path.startsWith(root) || path.endsWith(".png")) {
                    continue;
                }
                String[] parts = path.substring(root.length()).split("/", 2);
                String title = parts[1].substring(0, parts[1].lastIndexOf('.'));
                JsonObject item = new JsonObject();
                item.addProperty("cateid", parts[0]);
                item.addProperty("catename", parts[0]);
                if (files) {
                    String cover = root + parts[0] + "/" + title + ".png";
                    FILES.put(cover, png(title, 90, 120));
                    JsonArray previews = new JsonArray();
                    previews.add(address(cover));
                    item.addProperty("filetitle", title);
                    item.addProperty("fileType", kind);
                    item.addProperty("resourceid", path);
                    item.addProperty("extension", parts[1].substring(parts[1].lastIndexOf('.') + 1));
                    item.addProperty("coverurl", address(cover));
                    item.add("previewList", previews);
                    list.add(item);
                } else if (categories.add(parts[0])) {
                    list.add(item);
                }
            }
            answer.add(kind + "s", list);
        }
        return answer;
    }

    /** The download of an office template, by the number its listing gave. */
    private static JsonObject officeFile(String id) {
        if (!id.startsWith(OFFICE) || !FILES.containsKey(id)) {
            return result(404, "文件不存在", null);
        }
        String name = id.substring(id.lastIndexOf('/') + 1);
        JsonObject file = new JsonObject();
        file.addProperty("filetitle", name.substring(0, name.lastIndexOf('.')));
        file.addProperty("extension", name.substring(name.lastIndexOf('.') + 1));
        file.addProperty("downUrl", address(id));
        JsonArray list = new JsonArray();
        list.add(file);
        JsonObject answer = result(200, "ok", null);
        answer.add("file", list);
        return answer;
    }

    /** The address of a stored file, with its path percent-encoded as a client asks for it. */
    private static String address(String path) {
        try {
            return baseUrl + new URI(null, null, path, null).toASCIIString();
        } catch (java.net.URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }

    /**
     * A work's storyboards drawn again (the video-work editor): each item of contentList comes back
     * with a picture of its screen prompt, at the style's resolution.
     */
    private static JsonObject redrawStoryboards(JsonObject params) {
        String resolution = params.has("style") && params.get("style").isJsonObject() ? text(params.getAsJsonObject("style"), "resolution") : "";
        JsonArray list = new JsonArray();
        for (JsonElement element : params.has("contentList") ? params.getAsJsonArray("contentList") : new JsonArray()) {
            JsonObject drawn = draw(text(element.getAsJsonObject(), "screenPrompt"), resolution);
            if (drawn.get("code").getAsInt() != 0) {
                return drawn;
            }
            JsonObject storyboard = element.getAsJsonObject().deepCopy();
            storyboard.addProperty("picUrl", drawn.getAsJsonObject("data").get("results").getAsString());
            list.add(storyboard);
        }
        return result(200, "ok", list);
    }

    /** The image-editing style categories: three, of four styles each, every style with its picture and a suggested description. */
    private static JsonObject editStyles() {
        JsonArray categories = new JsonArray();
        String[] names = {"风格", "场景", "季节"};
        for (int c = 0; c < names.length; c++) {
            JsonArray children = new JsonArray();
            for (int i = 1; i <= 4; i++) {
                String id = "edit" + (c + 1) + "0" + i;
                String icon = "/files/edit/" + id + ".png";
                FILES.put(icon, png(id, 64, 64));
                JsonObject style = new JsonObject();
                style.addProperty("id", id);
                style.addProperty("name", names[c] + i);
                style.addProperty("icon", baseUrl + icon);
                style.addProperty("prompt", "改成" + names[c] + i + "的样子");
                children.add(style);
            }
            JsonObject category = new JsonObject();
            category.addProperty("name", names[c]);
            category.add("children", children);
            categories.add(category);
        }
        return result(0, "ok", categories);
    }

    /**
     * An edited image: the uploaded picture with its hues turned by the style and its colours
     * strengthened by the scale (0.1 to 1), unless the description has blocked words.
     */
    private static JsonObject editImage(String imageUrl, String styleId, String description, double scale) {
        List<String> hits = blockedWordsIn(description);
        if (!hits.isEmpty()) {
            return refused(hits);
        }
        if (stored(imageUrl) == null) {
            return result(500, "图片不存在", new JsonObject());
        }
        String url = filtered(imageUrl, "edit_" + Integer.toHexString((styleId + description + scale).hashCode()),
                "hue=h=" + Math.abs(styleId.hashCode()) % 360 + ":s=" + (1 + scale));
        if (url == null) {
            return result(500, "图片处理失败", new JsonObject());
        }
        JsonObject data = new JsonObject();
        data.addProperty("picUrl", url);
        data.addProperty("ctag", Integer.toHexString(url.hashCode()));
        return result(0, "ok", data);
    }

    /** The lenses of a good-mixed sample: two to four (by its id), each numbered after the sample. */
    private static JsonObject goodMixedLenses(int sampleId) {
        JsonArray footage = new JsonArray();
        for (int i = 1; i <= 2 + Math.abs(sampleId) % 3; i++) {
            JsonObject lens = new JsonObject();
            lens.addProperty("footageid", sampleId * 10 + i);
            lens.addProperty("name", "镜头" + i);
            footage.add(lens);
        }
        JsonObject data = new JsonObject();
        data.add("footage", footage);
        return result(0, "ok", data);
    }

    /** The clips offered for a lens: four, numbered after it, each with its cover kept here. */
    private static JsonObject footageClips(int footageId) {
        if (footageId < 0) {
            return result(400, "镜头不存在", new JsonObject());
        }
        JsonArray list = new JsonArray();
        for (int i = 1; i <= 4; i++) {
            int id = footageId * 10 + i;
            String cover = "/files/footage/" + id + ".png";
            FILES.put(cover, png("clip" + id, 48, 64));
            JsonObject clip = new JsonObject();
            clip.addProperty("resourceid", id);
            clip.addProperty("name", "片段" + i);
            clip.addProperty("coverurl", baseUrl + cover);
            clip.addProperty("videourl", baseUrl + "/files/footage/" + id + ".mp4");
            list.add(clip);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return result(0, "ok", data);
    }

    /** Auto-matching: for each lens, one of its offered clips, picked by the lens's id. */
    private static JsonObject matchClips(JsonElement lenses) {
        if (lenses == null || !lenses.isJsonArray() || lenses.getAsJsonArray().size() == 0) {
            return result(400, "没有可匹配的镜头", new JsonArray());
        }
        JsonArray data = new JsonArray();
        for (JsonElement element : lenses.getAsJsonArray()) {
            JsonObject lens = element.getAsJsonObject();
            JsonArray offered = lens.has("resourceid") ? lens.getAsJsonArray("resourceid") : new JsonArray();
            JsonArray picked = new JsonArray();
            if (offered.size() > 0) {
                picked.add(offered.get(Math.abs((int) number(lens, "footageid", 0)) % offered.size()));
            }
            JsonObject item = new JsonObject();
            item.add("resourceid", picked);
            data.add(item);
        }
        return result(0, "ok", data);
    }

    /**
     * The document conversion of the format conversion screen, on an uploaded file: a PDF's text
     * becomes a Word, Excel or PowerPoint file (a paragraph, row or slide per line or page), its
     * pages one tall JPEG; a Word or PowerPoint file's text becomes a PDF, the slide titles of a PPT
     * that this server made (a zip that POI can't read). The result is served
     * under /files/converted/.
     */
    private static JsonObject convertDocument(String cmd, String url, String format) {
        byte[] source = url.isEmpty() ? null : FILES.get(URI.create(url).getPath());
        if (source == null) {
            return result(404, "文件不存在", new JsonObject());
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        try {
            byte[] converted;
            String extension;
            if ("convertToOffice".equals(cmd)) {
                extension = format;
                converted = officeOf(pdfPages(source), format);
            } else if ("convertToImage".equals(cmd)) {
                extension = "jpg";
                converted = pdfImage(source);
            } else if (!slideTitles(source).isEmpty()) {
                extension = "pdf";
                converted = pdfOf(String.join("\n", slideTitles(source)));
            } else {
                extension = "pdf";
                try (org.apache.poi.extractor.POITextExtractor extractor =
                             org.apache.poi.extractor.ExtractorFactory.createExtractor(new java.io.ByteArrayInputStream(source))) {
                    converted = pdfOf(extractor.getText());
                }
            }
            String path = "/files/converted/" + base + "." + extension;
            FILES.put(path, converted);
            JsonObject data = new JsonObject();
            data.addProperty("url", baseUrl + path);
            return result(200, "ok", data);
        } catch (Exception e) {
            return result(500, "转换失败: " + e.getMessage(), new JsonObject());
        }
    }

    private static List<String> pdfPages(byte[] pdf) throws IOException {
        List<String> pages = new ArrayList<>();
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.Loader.loadPDF(pdf)) {
            org.apache.pdfbox.text.PDFTextStripper stripper = new org.apache.pdfbox.text.PDFTextStripper();
            for (int page = 1; page <= document.getNumberOfPages(); page++) {
                stripper.setStartPage(page);
                stripper.setEndPage(page);
                pages.add(stripper.getText(document).trim());
            }
        }
        return pages;
    }

    private static byte[] officeOf(List<String> pages, String extension) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if ("xlsx".equals(extension)) {
            try (org.apache.poi.xssf.usermodel.XSSFWorkbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook()) {
                org.apache.poi.ss.usermodel.Sheet sheet = book.createSheet();
                int row = 0;
                for (String page : pages) {
                    for (String line : page.split("\\r?\\n")) {
                        String[] cells = line.trim().split("\\t|\\s{2,}");
                        org.apache.poi.ss.usermodel.Row sheetRow = sheet.createRow(row++);
                        for (int i = 0; i < cells.length; i++) {
                            sheetRow.createCell(i).setCellValue(cells[i]);
                        }
                    }
                }
                book.write(out);
            }
        } else if ("pptx".equals(extension)) {
            try (org.apache.poi.xslf.usermodel.XMLSlideShow show = new org.apache.poi.xslf.usermodel.XMLSlideShow()) {
                for (String page : pages) {
                    org.apache.poi.xslf.usermodel.XSLFTextBox box = show.createSlide().createTextBox();
                    box.setAnchor(new java.awt.Rectangle(40, 40, 640, 460));
                    box.setText(page);
                }
                show.write(out);
            }
        } else {
            try (org.apache.poi.xwpf.usermodel.XWPFDocument document = new org.apache.poi.xwpf.usermodel.XWPFDocument()) {
                for (String page : pages) {
                    for (String line : page.split("\\r?\\n")) {
                        document.createParagraph().createRun().setText(line);
                    }
                }
                document.write(out);
            }
        }
        return out.toByteArray();
    }

    private static byte[] pdfImage(byte[] pdf) throws IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.Loader.loadPDF(pdf)) {
            org.apache.pdfbox.rendering.PDFRenderer renderer = new org.apache.pdfbox.rendering.PDFRenderer(document);
            List<java.awt.image.BufferedImage> pages = new ArrayList<>();
            int width = 0;
            int height = 0;
            for (int page = 0; page < document.getNumberOfPages(); page++) {
                java.awt.image.BufferedImage image = renderer.renderImageWithDPI(page, 96, org.apache.pdfbox.rendering.ImageType.RGB);
                pages.add(image);
                width = Math.max(width, image.getWidth());
                height += image.getHeight();
            }
            java.awt.image.BufferedImage all = new java.awt.image.BufferedImage(Math.max(1, width), Math.max(1, height),
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D graphics = all.createGraphics();
            graphics.setColor(java.awt.Color.WHITE);
            graphics.fillRect(0, 0, all.getWidth(), all.getHeight());
            int top = 0;
            for (java.awt.image.BufferedImage image : pages) {
                graphics.drawImage(image, 0, top, null);
                top += image.getHeight();
            }
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(all, "jpg", out);
            return out.toByteArray();
        }
    }

    /** A text as A4 PDF pages, in the machine's DejaVu Sans (characters it lacks become "?"). */
    private static byte[] pdfOf(String text) throws IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument document = new org.apache.pdfbox.pdmodel.PDDocument()) {
            java.io.File dejaVu = new java.io.File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
            org.apache.pdfbox.pdmodel.font.PDFont font = dejaVu.exists()
                    ? org.apache.pdfbox.pdmodel.font.PDType0Font.load(document, dejaVu)
                    : new org.apache.pdfbox.pdmodel.font.PDType1Font(org.apache.pdfbox.pdmodel.font.Standard14Fonts.FontName.HELVETICA);
            List<String> lines = new ArrayList<>();
            for (String paragraph : text.split("\\r?\\n")) {
                StringBuilder line = new StringBuilder();
                for (int i = 0; i < paragraph.length(); i++) {
                    String ch = paragraph.substring(i, i + 1);
                    try {
                        font.encode(ch);
                    } catch (IllegalArgumentException | IOException e) {
                        ch = "?";
                    }
                    line.append(ch);
                    if (line.length() >= 80) {
                        lines.add(line.toString());
                        line.setLength(0);
                    }
                }
                lines.add(line.toString());
            }
            int perPage = 50;
            for (int start = 0; start < lines.size(); start += perPage) {
                org.apache.pdfbox.pdmodel.PDPage page = new org.apache.pdfbox.pdmodel.PDPage(org.apache.pdfbox.pdmodel.common.PDRectangle.A4);
                document.addPage(page);
                try (org.apache.pdfbox.pdmodel.PDPageContentStream content = new org.apache.pdfbox.pdmodel.PDPageContentStream(document, page)) {
                    content.beginText();
                    content.setFont(font, 11);
                    content.setLeading(15);
                    content.newLineAtOffset(50, page.getMediaBox().getHeight() - 60);
                    for (String line : lines.subList(start, Math.min(lines.size(), start + perPage))) {
                        content.showText(line);
                        content.newLine();
                    }
                    content.endText();
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }

    /** The hot videos of a type, by page: twelve in all, each of that type, the hot kind (belongtype 5, second 2). */
    private static JsonObject hotVideos(String typeId, int page, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize + 1; i <= Math.min(12, page * pageSize); i++) {
            JsonObject item = new JsonObject();
            String id = "hot" + typeId + "-" + i;
            item.addProperty("id", id);
            item.addProperty("name", "热门视频" + typeId + "-" + i);
            item.addProperty("prompt", "写一个热门视频" + typeId + "-" + i + "同款的脚本");
            item.addProperty("typeid", typeId);
            item.addProperty("typeids", typeId);
            item.addProperty("belongtype", "5");
            item.addProperty("secondbelongtype", "2");
            item.addProperty("coverurl", baseUrl + "/files/hot/" + id + ".png");
            item.addProperty("videourl", baseUrl + "/files/hot/" + id + ".mp4");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return result(0, "ok", data);
    }

    /** The user's own digital humans by id, in the order they were made. */
    private static final Map<String, JsonObject> AVATARS = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());

    /** Digital-human templates: two kinds and two templates of each, the second also of the first kind; their cover pictures kept here. */
    private static JsonObject szrTemplates() {
        JsonArray types = new JsonArray();
        JsonArray list = new JsonArray();
        for (int t = 1; t <= 2; t++) {
            JsonObject type = new JsonObject();
            type.addProperty("id", "szr" + t);
            type.addProperty("name", "分类" + t);
            types.add(type);
            for (int i = 1; i <= 2; i++) {
                String id = "szr" + t + "0" + i;
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.addProperty("templateid", "tpl" + id);
                item.addProperty("typeid", t == 2 ? "szr2,szr1" : "szr1");
                item.addProperty("name", "数字人" + t + "-" + i);
                item.addProperty("videoresolution", i == 1 ? "9:16" : "16:9");
                item.addProperty("coverurl", baseUrl + "/files/szr/" + id + ".png");
                if (!FILES.containsKey("/files/szr/" + id + ".png")) {
                    FILES.put("/files/szr/" + id + ".png", png(item.get("name").getAsString(), i == 1 ? 360 : 640, i == 1 ? 640 : 360));
                }
                item.addProperty("videourl", baseUrl + "/files/szr/" + id + ".mp4");
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("type", types);
        return result(200, "ok", data);
    }

    /**
     * A digital-human video (13042): it needs a voice and an avatar or template. The avatar's (or
     * template's) picture, or else its video, with the audio at audioUrl as its sound and, where
     * showsrt asks, the text that the audio carries (see speech) as its subtitles (see videoWork),
     * at the resolution asked for; kept as a work of the creative videos' works page (type 20).
     */
    private static JsonObject szrVideoTask(JsonObject params) {
        if (text(params, "audioUrl").isEmpty() || text(params, "avatar").isEmpty()) {
            return result(400, "缺少配音或数字人", null);
        }
        String picture = null;
        for (JsonElement template : szrTemplates().getAsJsonObject("data").getAsJsonArray("list")) {
            if (text(params, "avatar").equals(text(template.getAsJsonObject(), "templateid"))) {
                picture = material(text(template.getAsJsonObject(), "coverurl"));
            }
        }
        synchronized (AVATARS) {
            for (JsonObject own : AVATARS.values()) {
                if (text(params, "avatar").equals(text(own, "avatar"))) {
                    String cover = material(text(own, "coverUrl"));
                    picture = cover != null ? cover : material(text(own, "videoUrl"));
                }
            }
        }
        byte[] audio = stored(text(params, "audioUrl"));
        if (audio == null || picture == null) {
            return result(400, audio == null ? "配音不存在" : "数字人不存在", null);
        }
        String id = workId(params.toString());
        JsonObject spoken = new JsonObject();
        String text;
        try {
            java.nio.file.Path file = java.nio.file.Files.write(java.nio.file.Files.createTempFile("voice", ".mp3"), audio);
            spoken.addProperty("ossMp3Url", text(params, "audioUrl"));
            spoken.addProperty("mp3Size", Double.parseDouble(probe(file, "format=duration")));
            // The text a speech carries, as ffprobe's CSV writes it (quoted where it has a comma).
            text = probe(file, "format_tags=lyrics").replaceAll("^\"(.*)\"$", "$1").replace("\"\"", "\"");
        } catch (IOException | NumberFormatException e) {
            return result(400, "配音无法读取", null);
        }
        int[] ratio = parseSize(text(params, "resolution"));
        List<String> pictures = new ArrayList<>();
        List<String> videos = new ArrayList<>();
        (picture.matches("(?i).*\\.(mp4|mov|m4v|3gp|avi|mkv|webm)") ? videos : pictures).add(picture);
        JsonObject work = videoWork(id, firstSentence(text, "数字人视频"), "20", ratioSize(ratio[0] > ratio[1] ? "4" : ratio[0] == ratio[1] ? "2" : ""),
                pictures, videos, text, result(200, "ok", spoken), false, "true".equals(text(params, "showsrt")) && !text.isEmpty());
        if (work.get("code").getAsInt() != 200) {
            return work;
        }
        JsonObject data = new JsonObject();
        data.addProperty("taskId", id);
        data.addProperty("avatar", text(params, "avatar"));
        data.addProperty("resolution", text(params, "resolution"));
        return result(200, "ok", data);
    }

    /** The user's digital humans of a status ("" for all). */
    private static JsonObject myAvatars(String status) {
        JsonArray list = new JsonArray();
        synchronized (AVATARS) {
            for (JsonObject avatar : AVATARS.values()) {
                if (status.isEmpty() || status.equals(text(avatar, "status"))) {
                    list.add(avatar.deepCopy());
                }
            }
        }
        return result(200, "ok", list);
    }

    /** A digital human made from an uploaded picture (source type 2) or video: ready at once, named by the user. */
    private static JsonObject createAvatar(String sourceType, String sourceUrl, String title) {
        if (sourceUrl.isEmpty()) {
            return result(400, "缺少素材", null);
        }
        List<String> hits = blockedWordsIn(title);
        if (!hits.isEmpty()) {
            return refused(hits);
        }
        int id = AVATARS.size() + 1;
        while (AVATARS.containsKey(String.valueOf(id))) {
            id++;
        }
        JsonObject avatar = new JsonObject();
        avatar.addProperty("id", String.valueOf(id));
        avatar.addProperty("title", title.isEmpty() ? "我的数字人" + id : title);
        avatar.addProperty("status", "success");
        avatar.addProperty("avatar", "avatar" + id);
        avatar.addProperty("coverUrl", "2".equals(sourceType) ? sourceUrl : sourceUrl + ".png");
        avatar.addProperty("videoUrl", "2".equals(sourceType) ? sourceUrl + ".mp4" : sourceUrl);
        avatar.addProperty("resolutionRatio", "9:16");
        AVATARS.put(String.valueOf(id), avatar);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("tmpCoverUrl", text(avatar, "coverUrl"));
        return result(200, "ok", data);
    }

    private static JsonObject renameAvatar(String id, String title) {
        JsonObject avatar = AVATARS.get(id);
        if (avatar == null || title.trim().isEmpty()) {
            return result(400, avatar == null ? "数字人不存在" : "名称不能为空", null);
        }
        avatar.addProperty("title", title.trim());
        return result(200, "ok", avatar.deepCopy());
    }

    /** The cover of an uploaded video: its first frame (by the machine's ffmpeg), served as tmpCoverUrl. */
    private static JsonObject videoCover(String videoUrl) {
        byte[] video = stored(videoUrl);
        if (video == null) {
            return result(400, "视频不存在", null);
        }
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("cover");
            java.nio.file.Path in = java.nio.file.Files.write(dir.resolve("in.mp4"), video);
            java.nio.file.Path frame = dir.resolve("cover.png");
            String failure = ffmpeg("-i", in.toString(), "-frames:v", "1", frame.toString());
            if (failure != null) {
                return result(500, "封面提取失败: " + failure, null);
            }
            String path = "/files/covers/" + Integer.toHexString(videoUrl.hashCode()) + ".png";
            FILES.put(path, java.nio.file.Files.readAllBytes(frame));
            JsonObject data = new JsonObject();
            data.addProperty("tmpCoverUrl", baseUrl + path);
            return result(200, "ok", data);
        } catch (IOException e) {
            return result(500, "封面提取失败: " + e, null);
        }
    }

    /** The categories of a kind of content (1254 videos, 1258 drawings), each with an id made from its code. */
    private static JsonObject types(String cmd, String... names) {
        JsonArray types = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject type = new JsonObject();
            type.addProperty("typeid", cmd + "0" + (i + 1));
            type.addProperty("name", names[i]);
            types.add(type);
        }
        JsonObject answer = result(0, "ok", null);
        answer.add("types", types);
        return answer;
    }

    /** A signed-in user's free coins (the trial uses of the tools); a paid user has PAID_COINS more. */
    static final int FREE_COINS = 3;
    static final int PAID_COINS = 100;
    /** The free uses of AI writing, of senior writing and of original writing. */
    static final int FREE_WRITES = 3;
    static final int FREE_SENIOR = 1;
    static final int FREE_ORIGINAL = 1;
    /** The coins the user has spent, and how many times each kind of use (the consume type) was paid for. */
    private static final java.util.concurrent.atomic.AtomicInteger COINS_SPENT = new java.util.concurrent.atomic.AtomicInteger();
    private static final Map<String, Integer> USES = new ConcurrentHashMap<>();

    /** The coins left: the free ones, the paid ones when paid, less those spent. */
    private static int coinsLeft() {
        return FREE_COINS + (paid ? PAID_COINS : 0) - COINS_SPENT.get();
    }

    /**
     * The account's consumption (1117), read at the top level under status "0": the coins left, the
     * VIP state (a paid user's membership runs to the end of next month's day), and each kind of
     * writing's free limit with the uses spent on it (consume types 1, 2 and 3).
     */
    private static JsonObject consumeInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("status", signedIn ? "0" : "100001");
        info.addProperty("descinfo", signedIn ? "ok" : "用户id不存在");
        info.addProperty("coins", String.valueOf(signedIn ? coinsLeft() : 0));
        info.addProperty("vipStatus", signedIn ? (paid ? "1" : "0") : "-1");
        info.addProperty("vipendtime", signedIn && paid ? java.time.LocalDate.now().plusMonths(1) + " 23:59:59" : "");
        info.addProperty("aiWriteLimit", String.valueOf(FREE_WRITES));
        info.addProperty("aiWriteNum", String.valueOf(USES.getOrDefault("1", 0)));
        info.addProperty("seniorLimit", String.valueOf(FREE_SENIOR));
        info.addProperty("seniorNum", String.valueOf(USES.getOrDefault("2", 0)));
        info.addProperty("originalLimit", String.valueOf(FREE_ORIGINAL));
        info.addProperty("originalNum", String.valueOf(USES.getOrDefault("3", 0)));
        return info;
    }

    /**
     * A deduction of coins for one use of a kind (1043), read at the top level: status "0" with the
     * coins left (the deduction becomes one of the user's bills), or a refusal with its reason when signed out, the amount isn't a positive number,
     * or too few coins are left.
     */
    private static JsonObject deductCoins(String type, String asked, String description) {
        JsonObject answer = new JsonObject();
        int amount = asked.matches("\\d{1,6}") ? Integer.parseInt(asked) : 0;
        String refusal = !signedIn ? "用户id不存在" : amount < 1 ? "扣费数额有误"
                : amount > coinsLeft() ? "金币不足" : null;
        if (refusal == null) {
            COINS_SPENT.addAndGet(amount);
            USES.merge(type, 1, Integer::sum);
            JsonObject bill = new JsonObject();
            bill.addProperty("id", String.valueOf(BILLS.size() + 1));
            bill.addProperty("type", type.matches("\\d+") ? type : "0");
            bill.addProperty("fee", "-" + amount);
            bill.addProperty("description", description.isEmpty() ? "扣除金币" : description);
            bill.addProperty("tradeno", Integer.toHexString((type + amount + BILLS.size()).hashCode()));
            bill.addProperty("time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            bill.addProperty("status", "0");
            BILLS.add(bill);
        }
        answer.addProperty("status", refusal == null ? "0" : "100002");
        answer.addProperty("descinfo", refusal == null ? "ok" : refusal);
        answer.addProperty("coins", String.valueOf(signedIn ? coinsLeft() : 0));
        return answer;
    }

    /** The membership plans of the charge screen (1041), under "product": 1, 3 and 12 months and a lifetime. */
    private static JsonObject charges() {
        JsonArray product = new JsonArray();
        int[] months = {1, 3, 12, 999};
        for (int month : months) {
            int price = month > 12 ? 298 : 18 * month + 10;
            JsonObject charge = new JsonObject();
            charge.addProperty("productId", "vip-" + month);
            charge.addProperty("productType", "vip");
            charge.addProperty("quantity", String.valueOf(month > 12 ? month * 30 : month));
            charge.addProperty("title", month > 12 ? "永久会员" : month + "个月会员");
            charge.addProperty("price", String.valueOf(price));
            charge.addProperty("promotionPrice", String.valueOf(month > 12 ? price : price - 10));
            product.add(charge);
        }
        JsonObject answer = result(200, "ok", null);
        answer.add("product", product);
        return answer;
    }

    /** The free drawings left today (freeNum): as many as the coins left; none when signed out. */
    private static JsonObject freeDrawings() {
        int left = signedIn ? Math.max(0, coinsLeft()) : 0;
        JsonObject data = new JsonObject();
        data.addProperty("resultInt", left);
        data.addProperty("results", String.valueOf(left));
        return result(200, "ok", data);
    }

    /** The tokens given for picture checks. */
    private static final java.util.Set<String> CENSOR_TOKENS = ConcurrentHashMap.newKeySet();

    /** A token for one picture check (imageToken), answered as the data itself. */
    private static JsonObject imageToken() {
        String token = java.util.UUID.randomUUID().toString();
        CENSOR_TOKENS.add(token);
        return result(200, "ok", new JsonPrimitive(token));
    }

    /**
     * The check of a picture sent in Base64 with a token given for it (imageCensor): "合规" when
     * the token was given and the data is a PNG, JPEG, GIF or WebP picture, else "不合规"; each token
     * serves one check.
     */
    private static JsonObject censorImage(String token, String image) {
        if (!CENSOR_TOKENS.remove(token)) {
            return result(401, "token无效", null);
        }
        byte[] bytes;
        try {
            bytes = java.util.Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        String head = new String(Arrays.copyOf(bytes, 12), StandardCharsets.ISO_8859_1);
        boolean picture = head.startsWith("\u0089PNG") || head.startsWith("\u00ff\u00d8\u00ff") || head.startsWith("GIF8")
                || head.startsWith("RIFF") && head.endsWith("WEBP");
        JsonObject data = new JsonObject();
        data.addProperty("conclusion", picture ? "合规" : "不合规");
        return result(200, "ok", data);
    }

    /** The user's bills: the coin deductions made, in order. */
    private static final List<JsonObject> BILLS = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The user's bills (1030), latest first, read at the top level under status "0"; refused when signed out. */
    private static JsonObject bills() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", signedIn ? "0" : "100001");
        answer.addProperty("descinfo", signedIn ? "ok" : "用户id不存在");
        JsonArray history = new JsonArray();
        for (int i = BILLS.size() - 1; signedIn && i >= 0; i--) {
            history.add(BILLS.get(i));
        }
        answer.add("history", history);
        return answer;
    }

    /** The feedback and invoice requests received. */
    static final List<JsonObject> FEEDBACK = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * Feedback (its advice) or an invoice request (its e-mail and fee) (1112), kept with its
     * number, read at the top level: status "0" with the number, or a refusal naming what is missing.
     */
    private static JsonObject feedback(JsonObject params) {
        boolean invoice = params.has("email");
        String missing = invoice ? (text(params, "email").contains("@") && !text(params, "fee").isEmpty() ? null : "请填写邮箱和金额")
                : text(params, "advice").trim().isEmpty() ? "请输入反馈内容" : null;
        JsonObject answer = new JsonObject();
        if (missing == null) {
            FEEDBACK.add(params.deepCopy());
        }
        answer.addProperty("status", missing == null ? "0" : "100003");
        answer.addProperty("descinfo", missing == null ? (invoice ? "发票申请" : "反馈") + "已提交，编号" + FEEDBACK.size() : missing);
        return answer;
    }

    /**
     * A redemption code for coins (1031, the code sent as descinfo): this server issues none, so every
     * code is refused, read at the top level with its reason.
     */
    private static JsonObject redeem(String code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "100004");
        answer.addProperty("descinfo", !signedIn ? "用户id不存在" : code.trim().isEmpty() ? "请输入兑换码" : "兑换码无效：" + code.trim());
        return answer;
    }

    /**
     * An SMS code for signing in (1057): SMS sign-in is a service that isn't rebuilt here, so the
     * request is refused, read at the top level with its reason (a malformed number is named as such).
     */
    private static JsonObject smsCode(String telephone) {
        JsonObject answer = new JsonObject();
        boolean valid = telephone.matches("1\\d{10}");
        answer.addProperty("status", valid ? "0" : "100005");
        answer.addProperty("descinfo", valid ? "验证码已发送" : "手机号格式有误");
        if (valid) {
            String code = String.valueOf(100000 + Math.floorMod((telephone + System.nanoTime()).hashCode(), 900000));
            SMS_CODES.put(telephone, code);
            System.out.println("local server: SMS code for " + telephone + " is " + code);
            answer.addProperty("authcode", Integer.parseInt(code));
        }
        return answer;
    }

    /** The sessions open (session -> the user id of its account), and the SMS codes sent (telephone -> code). */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();

    /** The user id of an account: computed from its kind and its id there (union id, else name). */
    private static String accountId(JsonObject params) {
        String account = text(params, "authtype") + ":" + text(params, "authunionid", "authname");
        return String.valueOf(10000000 + Math.floorMod(account.hashCode(), 90000000));
    }

    /**
     * A sign-in (login) with the account that a sign-in service handed over, or a phone number
     * with the SMS code sent to it as the password: a new session of the account's user, signed in
     * from then on, not VIP, with the free coins.
     */
    private static JsonObject login(JsonObject params) {
        String kind = text(params, "authtype");
        String refusal = kind.isEmpty() || text(params, "authunionid", "authname").isEmpty() ? "账号信息不完整"
                : "phone".equals(kind) && !text(params, "authpassword").equals(SMS_CODES.get(text(params, "authname")))
                ? "验证码错误" : null;
        JsonObject answer = new JsonObject();
        answer.addProperty("status", refusal == null ? "0" : "100001");
        answer.addProperty("descinfo", refusal == null ? "登录成功" : refusal);
        if (refusal == null) {
            String userId = accountId(params);
            String session = Integer.toHexString((userId + ":" + SESSIONS_OPENED.incrementAndGet()).hashCode());
            SESSIONS.put(session, userId);
            signedIn = true;
            answer.addProperty("userid", userId);
            answer.addProperty("sid", session);
            answer.addProperty("name", text(params, "name", "authname"));
            answer.addProperty("photo", text(params, "photo"));
            answer.addProperty("vipStatus", paid ? "1" : "0");
            answer.addProperty("coins", String.valueOf(coinsLeft()));
        }
        return answer;
    }

    private static final java.util.concurrent.atomic.AtomicLong SESSIONS_OPENED = new java.util.concurrent.atomic.AtomicLong();

    /** A sign-out or an account deleted: its sessions end; signed in while any other is open. */
    private static JsonObject endSessions(boolean ended, String done) {
        if (ended) {
            signedIn = !SESSIONS.isEmpty();
        }
        JsonObject answer = result(ended ? 200 : 400, ended ? done : "用户id不存在", null);
        answer.addProperty("status", ended ? "0" : "100001");
        return answer;
    }

    /**
     * The preview of a video's backdrop with its subtitle style (13005): a picture of the chosen
     * backdrop (one of those listed by 1076, or an uploaded picture), shaped by the ratio ("w:h",
     * upright 9:16 otherwise), kept here and answered as its serverPath.
     */
    private static JsonObject backdropPreview(String bgNo, String bgUrl, String ratio, JsonElement fontParam) {
        if (!bgNo.isEmpty() && !FILES.containsKey("/files/backdrops/" + bgNo + ".png")
                || !bgUrl.isEmpty() && stored(bgUrl) == null) {
            return result(404, "背景不存在", null);
        }
        int[] shape = parseSize(ratio);
        boolean wide = ratio.matches("\\d+\\s*[*xX:]\\s*\\d+") && shape[0] > shape[1];
        String name = bgNo + bgUrl + fontParam;
        String path = "/files/previews/" + Integer.toHexString((name + ratio).hashCode()) + ".png";
        FILES.put(path, png(name, wide ? 160 : 90, wide ? 90 : 160));
        JsonObject data = new JsonObject();
        data.addProperty("serverPath", baseUrl + path);
        return result(200, "ok", data);
    }

    /** The video backdrops of a type (13007): the backdrops kept here, one page of them, answered with code 0 as its caller reads. */
    private static JsonObject videoBackdrops(double pageNo, double pageSize) {
        JsonObject answer = backdrops(pageNo, pageSize);
        answer.addProperty("code", 0);
        return answer;
    }

    /** The PPT works renamed (task id -> name), deleted, and given a speech script. */
    private static final Map<String, String> PPT_WORK_NAMES = new ConcurrentHashMap<>();
    private static final java.util.Set<String> PPT_WORKS_DELETED = ConcurrentHashMap.newKeySet();
    private static final java.util.Set<String> SPEECHES = ConcurrentHashMap.newKeySet();
    /** The outline that each PPT task (task id) was made from. */
    private static final Map<String, String> PPT_OUTLINES = new ConcurrentHashMap<>();

    /** The PPT works: the files made by pptTaskStream (/files/ppt/<task id>.pptx) not deleted, by page. */
    private static JsonObject pptWorks(int pageNo, int pageSize) {
        List<String> taskIds = new ArrayList<>();
        for (String path : FILES.keySet()) {
            if (path.startsWith("/files/ppt/") && path.endsWith(".pptx") && path.indexOf('/', "/files/ppt/".length()) < 0) {
                String taskId = path.substring("/files/ppt/".length(), path.length() - ".pptx".length());
                if (!PPT_WORKS_DELETED.contains(taskId)) {
                    taskIds.add(taskId);
                }
            }
        }
        java.util.Collections.sort(taskIds);
        JsonArray record = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < taskIds.size() && i < pageNo * pageSize; i++) {
            String taskId = taskIds.get(i);
            JsonObject work = new JsonObject();
            work.addProperty("id", taskId);
            work.addProperty("taskId", taskId);
            work.addProperty("traceId", taskId);
            work.addProperty("outlineId", PPT_OUTLINES.get(taskId));
            work.addProperty("pptName", PPT_WORK_NAMES.getOrDefault(taskId, pptTitle(FILES.get("/files/ppt/" + taskId + ".pptx"))));
            work.addProperty("status", 1);
            work.addProperty("remarkStage", SPEECHES.contains(taskId) ? "2" : "0");
            work.addProperty("pptSrc", "0");
            work.addProperty("fileUrl", baseUrl + "/files/ppt/" + taskId + ".pptx");
            record.add(work);
        }
        JsonObject data = new JsonObject();
        data.addProperty("prefixUrl", baseUrl + "/files/ppt/");
        data.add("record", record);
        return result(200, "ok", data);
    }

    /** The title on a made PPT's first slide. */
    private static String pptTitle(byte[] pptx) {
        List<String> titles = slideTitles(pptx);
        return titles.isEmpty() ? "" : titles.get(0);
    }

    /** The titles on a made PPT's slides, in their order. */
    private static List<String> slideTitles(byte[] pptx) {
        List<String> titles = new ArrayList<>();
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(pptx))) {
            for (java.util.zip.ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.getName().matches("ppt/slides/slide\\d+\\.xml")) {
                    String slide = new String(readAll(zip), StandardCharsets.UTF_8);
                    titles.add(slide.substring(slide.indexOf("<t>") + 3, slide.indexOf("</t>")));
                }
            }
        } catch (IOException | RuntimeException e) {
            return titles;
        }
        return titles;
    }

    /** Renames a PPT work (a name given, checked like other texts) or deletes it (delFlag "1"). */
    private static JsonObject updatePptWork(String id, String pptName, String delFlag) {
        if (!FILES.containsKey("/files/ppt/" + id + ".pptx") || PPT_WORKS_DELETED.contains(id)) {
            return result(404, "作品不存在", null);
        }
        if (!pptName.isEmpty()) {
            JsonObject check = moderate(pptName);
            if (check.get("code").getAsInt() != 200) {
                return check;
            }
            PPT_WORK_NAMES.put(id, pptName);
        }
        if ("1".equals(delFlag)) {
            PPT_WORKS_DELETED.add(id);
        }
        return result(200, "ok", null);
    }

    /** The speech script of a PPT work: made at once here, so the work's stage becomes "2" (made). */
    private static JsonObject speechTask(String taskId) {
        if (!FILES.containsKey("/files/ppt/" + taskId + ".pptx") || PPT_WORKS_DELETED.contains(taskId)) {
            return result(404, "作品不存在", null);
        }
        SPEECHES.add(taskId);
        return result(200, "ok", new JsonPrimitive(taskId));
    }

    /** Whether a speech script is still being made: none is, as this server makes each at once. */
    private static JsonObject speechInProgress() {
        return result(200, "ok", new JsonPrimitive(false));
    }

    /**
     * The creative avatar's stylized picture (13024): the uploaded picture with its colours turned
     * by an angle that the style name gives, kept here and answered as picUrl, with the style as
     * its tag (ctag); a picture this server doesn't hold is refused.
     */
    private static JsonObject stylized(String imgUrl, String styleName) {
        String url = filtered(imgUrl, "style" + Integer.toHexString(styleName.hashCode()),
                "hue=h=" + Math.floorMod(styleName.hashCode(), 360) + ":s=1.5");
        if (url == null) {
            return result(404, "图片不存在", new JsonObject());
        }
        JsonObject data = new JsonObject();
        data.addProperty("picUrl", url);
        data.addProperty("ctag", styleName);
        return result(200, "ok", data);
    }

    /** The creative avatar's decorations (1086): the pictures kept under /files/avatars/, each one here, answered as their addresses. */
    private static JsonObject avatarDecorations() {
        JsonArray urls = new JsonArray();
        for (String name : new String[]{"相框", "贴纸", "光环"}) {
            String path = "/files/avatars/" + Integer.toHexString(name.hashCode()) + ".png";
            FILES.computeIfAbsent(path, p -> png(name, 120, 120));
            urls.add(baseUrl + path);
        }
        return result(200, "ok", urls);
    }

    /** The creative avatar's styles (1088): each style's name (dictName, which 13024 takes) and its sample picture, kept here (dictImg). */
    private static JsonObject avatarStyles() {
        JsonArray styles = new JsonArray();
        for (String name : new String[]{"油画", "水彩", "素描", "动漫"}) {
            String path = "/files/styles/" + Integer.toHexString(name.hashCode()) + ".png";
            FILES.computeIfAbsent(path, p -> png(name, 96, 96));
            JsonObject style = new JsonObject();
            style.addProperty("dictName", name);
            style.addProperty("dictImg", baseUrl + path);
            styles.add(style);
        }
        return result(200, "ok", styles);
    }

    /**
     * A drawing from an uploaded image: the image at the size asked for, its colours turned by the
     * strength (0 to 99) and the prompt; a prompt with blocked words is refused with them.
     */
    private static JsonObject redraw(String prompt, String inputUrl, String resolution, String strength) {
        List<String> hits = blockedWordsIn(prompt);
        if (!hits.isEmpty()) {
            JsonArray words = wordArray(hits);
            JsonObject refused = new JsonObject();
            refused.add("illegalTexts", words);
            return result(400, "内容包含敏感词", refused);
        }
        int[] size = parseSize(resolution);
        String url = filtered(inputUrl, "redraw" + Integer.toHexString(prompt.hashCode()),
                "scale=" + size[0] + ":" + size[1] + ",hue=h=" + (int) ((strength.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(strength) : 50) * 3.6 + Math.abs(prompt.hashCode() % 360)));
        if (url == null) {
            return result(400, "图片不存在", new JsonObject());
        }
        if (signedIn) {
            DRAWINGS.add(new String[]{"2", url, prompt});
        }
        JsonObject data = new JsonObject();
        data.addProperty("results", url);
        data.addProperty("ctag", Integer.toHexString(prompt.hashCode()));
        data.addProperty("prompt", prompt);
        return result(200, "ok", data);
    }

    /** The sample texts of a category (1202): the films' commentaries, each its title and text (example_text), in that category (style_id). */
    private static JsonObject textExamples(String catId) {
        JsonArray examples = new JsonArray();
        for (String[] film : FILMS) {
            JsonObject example = new JsonObject();
            example.addProperty("title", film[0]);
            example.addProperty("example_text", "《" + film[0] + "》（" + film[1] + "，" + film[2] + "，" + film[3] + "）的解说文案。");
            example.addProperty("style_id", catId);
            examples.add(example);
        }
        return result(200, "ok", examples);
    }

    /** The conversion events received (AdEventReporter's /bizad/... posts), their param blocks in order. */
    private static final List<JsonObject> AD_EVENTS = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static List<JsonObject> adEvents() {
        return AD_EVENTS;
    }

    /** A conversion event: kept and answered status "0" when it names its event type, else refused with descinfo. */
    private static JsonObject adEvent(JsonObject params) {
        JsonObject answer = new JsonObject();
        if (text(params, "eventType").isEmpty()) {
            answer.addProperty("status", "1");
            answer.addProperty("descinfo", "事件类型缺失");
            return answer;
        }
        AD_EVENTS.add(params);
        answer.addProperty("status", "0");
        answer.addProperty("descinfo", "事件" + text(params, "eventType") + "已记录");
        return answer;
    }

    /** The access tokens given to the WeChat mini-program (WeChatService), each valid until the process ends. */
    private static final java.util.Set<String> WECHAT_TOKENS = ConcurrentHashMap.newKeySet();

    /**
     * Tencent Cloud's text moderation (TextModerator), in the cloud API's shape: a request signed by
     * TC3-HMAC-SHA256 for the day of its timestamp is answered Pass, or Block with the blocked words
     * its Base64 Content holds; any other is refused as the cloud API refuses it (Response.Error).
     */
    private static byte[] textModeration(com.sun.net.httpserver.Headers headers, byte[] body) {
        JsonObject response = new JsonObject();
        String timestamp = String.valueOf(headers.getFirst("X-TC-Timestamp"));
        String authorization = String.valueOf(headers.getFirst("Authorization"));
        String day = timestamp.matches("\\d+")
                ? java.time.Instant.ofEpochSecond(Long.parseLong(timestamp)).toString().substring(0, 10) : "";
        if (!"TextModeration".equals(headers.getFirst("X-TC-Action"))
                || !authorization.matches("TC3-HMAC-SHA256 Credential=\\S+/" + day + "/tms/tc3_request, SignedHeaders=\\S+, Signature=[0-9a-f]{64}")) {
            JsonObject error = new JsonObject();
            error.addProperty("Code", "AuthFailure.SignatureFailure");
            error.addProperty("Message", "the request's signature or action is not that of TextModeration at its timestamp");
            response.add("Error", error);
        } else {
            String text = new String(java.util.Base64.getDecoder().decode(text(JsonParser.parseString(
                    new String(body, StandardCharsets.UTF_8)).getAsJsonObject(), "Content")), StandardCharsets.UTF_8);
            List<String> hits = blockedWordsIn(text);
            JsonArray keywords = new JsonArray();
            hits.forEach(keywords::add);
            response.addProperty("Suggestion", hits.isEmpty() ? "Pass" : "Block");
            response.addProperty("Label", hits.isEmpty() ? "Normal" : "Illegal");
            response.addProperty("Score", hits.isEmpty() ? 0 : 100);
            response.add("Keywords", keywords);
        }
        response.addProperty("RequestId", Integer.toHexString((timestamp + new String(body, StandardCharsets.UTF_8)).hashCode()));
        JsonObject answer = new JsonObject();
        answer.add("Response", response);
        return GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * WeChat's mini-program API (WeChatService): /cgi-bin/token gives an access token for an app id
     * and secret; with a token given here, /wxa/getwxacodeunlimit draws the code of the body's scene
     * (a PNG made from it, width wide) and /wxa/generate_urllink makes the link of its path and query.
     * Errors come as WeChat gives them, {"errcode", "errmsg"}.
     */
    private static void weChat(HttpExchange exchange, String path, byte[] body) throws IOException {
        Map<String, String> query = new java.util.HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        JsonObject request = body.length > 0 ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        JsonObject answer = new JsonObject();
        if (path.equals("/cgi-bin/token")) {
            if (!"client_credential".equals(query.get("grant_type")) || query.getOrDefault("appid", "").isEmpty()
                    || query.getOrDefault("secret", "").isEmpty()) {
                answer.addProperty("errcode", 40013);
                answer.addProperty("errmsg", "invalid appid or secret");
            } else {
                String token = Signer.sha256(query.get("appid") + query.get("secret") + WECHAT_TOKENS.size());
                WECHAT_TOKENS.add(token);
                answer.addProperty("access_token", token);
                answer.addProperty("expires_in", 7200);
            }
        } else if (!WECHAT_TOKENS.contains(query.get("access_token"))) {
            answer.addProperty("errcode", 40001);
            answer.addProperty("errmsg", "invalid credential, access_token is invalid");
        } else if (path.equals("/wxa/getwxacodeunlimit") && !text(request, "scene").isEmpty()) {
            int width = Math.max(280, Math.min(1280, (int) number(request, "width", 430)));
            send(exchange, 200, "image/png", png(text(request, "page") + "?scene=" + text(request, "scene"), width, width));
            return;
        } else if (path.equals("/wxa/generate_urllink")) {
            answer.addProperty("errcode", 0);
            answer.addProperty("errmsg", "ok");
            answer.addProperty("url_link", baseUrl + "/wxaurl.cn/" + text(request, "path")
                    + (text(request, "query").isEmpty() ? "" : "?" + text(request, "query")));
        } else {
            answer.addProperty("errcode", 40169);
            answer.addProperty("errmsg", "invalid scene or unknown path " + path);
        }
        send(exchange, 200, "application/json", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The PPT templates collected (by id); the template lists show them with status "0". */
    private static final java.util.Set<String> COLLECTED_TEMPLATES = ConcurrentHashMap.newKeySet();

    /** A template collected (status "0") or no longer (status "1"), as the PPT preview asks (1049). */
    private static JsonObject collectTemplate(String templateId, String status) {
        boolean exists = false;
        for (JsonElement template : pptTemplates("").getAsJsonObject("data").getAsJsonArray("record")) {
            exists |= templateId.equals(template.getAsJsonObject().get("id").getAsString());
        }
        if (!exists) {
            return result(400, "模板不存在", null);
        }
        if ("0".equals(status)) {
            COLLECTED_TEMPLATES.add(templateId);
        } else if ("1".equals(status)) {
            COLLECTED_TEMPLATES.remove(templateId);
        } else {
            return result(400, "收藏状态无效", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("templateId", templateId);
        data.addProperty("status", status);
        return result(200, "ok", data);
    }

    /**
     * The kinds that list commands name (id "<command>-<n>"): the home's examples (1209), the tweet
     * tutorials (1204), the ways of making money (1188) and the market tweets' kinds (1226: those that
     * CreateForMarketActivity has prompts for and MarketTweetDetailActivity2 video codes for).
     */
    static final Map<String, List<String>> KINDS = Map.of(
            "1209", Arrays.asList("AI绘画", "数字人", "文字成片", "PPT"),
            "1204", Arrays.asList("新手入门", "爆款文案", "剪辑技巧"),
            "1188", Arrays.asList("短视频带货", "知识付费", "直播变现"),
            "1226", Arrays.asList("书单带货", "情感语录", "儿童绘本", "知识科普", "励志鸡汤"));

    /** The kinds of a list command, each its id and name. */
    private static JsonObject kinds(String cmd) {
        JsonArray kinds = new JsonArray();
        for (int i = 0; i < KINDS.get(cmd).size(); i++) {
            JsonObject kind = new JsonObject();
            kind.addProperty("id", cmd + "-" + (i + 1));
            kind.addProperty("name", KINDS.get(cmd).get(i));
            kinds.add(kind);
        }
        return result(200, "ok", kinds);
    }

    /** The name of the kind a list command gave under this id, or null. */
    private static String kindName(String cmd, String id) {
        List<String> names = KINDS.get(cmd);
        String number = id.startsWith(cmd + "-") ? id.substring(cmd.length() + 1) : "";
        return number.matches("\\d+") && Integer.parseInt(number) >= 1 && Integer.parseInt(number) <= names.size()
                ? names.get(Integer.parseInt(number) - 1) : null;
    }

    /** The home's examples of a kind (1210): four works of that kind, each with a picture made from its name, kept here. */
    private static JsonObject homeExamples(String typeId) {
        String kind = kindName("1209", typeId);
        if (kind == null) {
            return result(400, "类型不存在", null);
        }
        JsonArray examples = new JsonArray();
        for (int i = 1; i <= 4; i++) {
            String name = kind + "示例" + i;
            String path = "/files/examples/" + typeId + "-" + i + ".png";
            FILES.computeIfAbsent(path, p -> png(name, 160, 160));
            JsonObject example = new JsonObject();
            example.addProperty("id", typeId + "-" + i);
            example.addProperty("name", kind);
            example.addProperty("resource_name", name);
            example.addProperty("cover_url", baseUrl + path);
            examples.add(example);
        }
        return result(200, "ok", examples);
    }

    /** One page of the tutorials of a kind (1205): five each, a PDF of its title with a picture of its first page, kept here. */
    private static JsonObject tutorials(String typeId, int page, int pageSize) {
        String kind = kindName("1204", typeId);
        if (kind == null) {
            return result(400, "类型不存在", null);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize + 1; i >= 1 && i <= Math.min(5, page * pageSize); i++) {
            String title = kind + "教程" + i;
            String path = "/files/tutorials/" + typeId + "-" + i;
            try {
                FILES.putIfAbsent(path + ".pdf", pdfOf(title));
            } catch (IOException e) {
                return result(500, "教程生成失败", null);
            }
            FILES.computeIfAbsent(path + ".png", p -> png(title, 120, 160));
            JsonObject tutorial = new JsonObject();
            tutorial.addProperty("title", title);
            tutorial.addProperty("resource_url", baseUrl + path + ".pdf");
            JsonArray pictures = new JsonArray();
            pictures.add(baseUrl + path + ".png");
            tutorial.add("content_imgs", pictures);
            tutorial.addProperty("size", (FILES.get(path + ".pdf").length + 1023) / 1024 + "KB");
            tutorial.addProperty("belong_type", "2");
            list.add(tutorial);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return result(200, "ok", data);
    }

    /** The user's works (id -> work), in the order they were made. */
    private static final Map<String, JsonObject> WORKS = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());

    /**
     * Subtitles removed (13001): each region of the uploaded video (in video pixels) blurred by the
     * machine's ffmpeg; the result is kept as a finished work (status 3; notGenerating false, as the
     * app reads it: the work is no longer being made).
     */
    private static JsonObject removeSubtitles(JsonObject params) {
        byte[] video = stored(text(params, "videourl"));
        JsonArray regions = params.has("subtitlesParamList") && params.get("subtitlesParamList").isJsonArray()
                ? params.getAsJsonArray("subtitlesParamList") : new JsonArray();
        if (video == null) {
            return result(400, "视频不存在", null);
        }
        if (regions.size() == 0) {
            return result(400, "请选择要擦除的区域", null);
        }
        StringBuilder filter = new StringBuilder("[0:v]null[v0]");
        for (int i = 0; i < regions.size(); i++) {
            JsonObject region = regions.get(i).getAsJsonObject();
            // Each region is kept inside the frame, at least two pixels each way.
            String w = "max(2\\,min(" + (int) number(region, "width", 2) + "\\,iw))";
            String h = "max(2\\,min(" + (int) number(region, "high", 2) + "\\,ih))";
            String x = "min(" + Math.max(0, (int) number(region, "xAxis", 0)) + "\\,iw-ow)";
            String y = "min(" + Math.max(0, (int) number(region, "yAxis", 0)) + "\\,ih-oh)";
            filter.append(";[v").append(i).append("]split[a").append(i).append("][b").append(i).append("];[b").append(i)
                    .append("]crop=").append(w).append(':').append(h).append(':').append(x).append(':').append(y)
                    .append(",boxblur=min(w\\,h)/4[c").append(i).append("];[a").append(i).append("][c").append(i).append("]overlay=")
                    .append(x.replace("iw-ow", "W-w")).append(':').append(y.replace("ih-oh", "H-h")).append("[v").append(i + 1).append(']');
        }
        String id = workId(params.toString());
        String path = "/files/works/" + id + ".mp4";
        try {
            java.nio.file.Path in = java.nio.file.Files.createTempFile("work", ".mp4");
            java.nio.file.Path out = java.nio.file.Files.createTempFile("work", ".mp4");
            java.nio.file.Files.write(in, video);
            String failure = ffmpeg("-i", in.toString(), "-filter_complex", filter.toString(), "-map", "[v" + regions.size() + "]",
                    "-map", "0:a?", "-c:a", "copy", out.toString());
            if (failure != null) {
                return result(400, "去字幕失败：" + failure.trim(), null);
            }
            FILES.put(path, java.nio.file.Files.readAllBytes(out));
            java.nio.file.Files.delete(in);
            java.nio.file.Files.delete(out);
        } catch (IOException e) {
            return result(500, "去字幕失败", null);
        }
        JsonObject work = keepWork(id, "去字幕作品" + (WORKS.size() + 1), "17", path);
        work.add("videoWidth", params.has("subtitlesvideosize") ? params.getAsJsonObject("subtitlesvideosize").get("width") : null);
        work.add("videoHeight", params.has("subtitlesvideosize") ? params.getAsJsonObject("subtitlesvideosize").get("high") : null);
        return result(200, "ok", work);
    }

    /** One page of the user's works (1066), the newest first, of one type (see keepWork) where it is asked for. */
    private static JsonObject works(String type, int page, int pageSize) {
        List<JsonObject> works;
        synchronized (WORKS) {
            works = new ArrayList<>(WORKS.values());
        }
        java.util.Collections.reverse(works);
        works.removeIf(work -> !type.isEmpty() && !type.equals(work.get("type").getAsString()));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < works.size() && i < page * pageSize; i++) {
            list.add(works.get(i));
        }
        return result(200, "ok", list);
    }

    /** A work renamed (1067); the name passes the content check first. */
    private static JsonObject renameWork(String id, String name) {
        JsonObject work = WORKS.get(id);
        if (work == null || name.trim().isEmpty()) {
            return result(400, work == null ? "作品不存在" : "名称为空", null);
        }
        JsonObject check = moderate(name);
        if (check.get("code").getAsInt() != 200) {
            return check;
        }
        work.addProperty("taskName", name);
        return result(200, "ok", work);
    }

    /** The portrait (1201: each with its poses) and ID-photo (1200) templates, by category. */
    static final Map<String, List<String>> PORTRAIT_CATEGORIES = Map.of(
            "1201", Arrays.asList("古风", "职场", "校园"),
            "1200", Arrays.asList("一寸", "二寸", "签证"));

    /** The template categories of 1200 or 1201, each with three templates whose pictures are kept here (a portrait's poses as its list). */
    private static JsonObject portraitTemplates(String cmd) {
        JsonArray categories = new JsonArray();
        for (String category : PORTRAIT_CATEGORIES.get(cmd)) {
            JsonArray templates = new JsonArray();
            for (int i = 1; i <= 3; i++) {
                JsonObject template = portraitTemplate(cmd + "-" + category + "-" + i, category + i);
                if ("1201".equals(cmd)) {
                    JsonArray poses = new JsonArray();
                    for (int pose = 1; pose <= 2; pose++) {
                        poses.add(portraitTemplate(cmd + "-" + category + "-" + i + "-" + pose, category + i + "姿势" + pose));
                    }
                    template.add("list", poses);
                }
                templates.add(template);
            }
            JsonObject item = new JsonObject();
            item.addProperty("name", category);
            item.add("list", templates);
            categories.add(item);
        }
        return result(200, "ok", categories);
    }

    private static JsonObject portraitTemplate(String id, String name) {
        String path = "/files/portraits/" + Integer.toHexString(id.hashCode()) + ".png";
        FILES.computeIfAbsent(path, p -> png(name, 90, 120));
        JsonObject template = new JsonObject();
        template.addProperty("id", id);
        template.addProperty("template_id", id);
        template.addProperty("name", name);
        template.addProperty("cove_url", baseUrl + path);
        return template;
    }

    /** The uploaded photo laid under a template's picture (by the machine's ffmpeg): its address, or null. */
    private static String underTemplate(String photoUrl, String templateUrl) {
        byte[] template = stored(templateUrl);
        if (template == null) {
            return null;
        }
        try {
            java.nio.file.Path file = java.nio.file.Files.write(java.nio.file.Files.createTempDirectory("template").resolve("t.png"), template);
            return filtered(photoUrl, "template" + Integer.toHexString(templateUrl.hashCode()), "movie=" + file
                    + "[t];[t][0:v]scale2ref[tt][p];[p]format=rgba[pa];[tt]format=rgba[ta];[pa][ta]blend=all_mode=normal:all_opacity=0.4");
        } catch (IOException e) {
            return null;
        }
    }

    /** Portraits (17110): the uploaded photo in each template asked for; their addresses, comma-joined, as imgurl. */
    private static JsonObject portraits(String imageUrl, JsonElement templateIds) {
        if (templateIds == null || !templateIds.isJsonArray() || templateIds.getAsJsonArray().size() == 0) {
            return result(400, "请选择模板", null);
        }
        List<String> urls = new ArrayList<>();
        for (JsonElement id : templateIds.getAsJsonArray()) {
            String url = underTemplate(imageUrl, baseUrl + "/files/portraits/" + Integer.toHexString(id.getAsString().hashCode()) + ".png");
            if (url == null) {
                return result(400, "图片或模板不存在", null);
            }
            urls.add(url);
        }
        JsonObject data = new JsonObject();
        data.addProperty("imgurl", String.join(",", urls));
        return result(0, "ok", data);
    }

    /** A photo made in a template (13054), kept as a finished picture work of the user's. */
    private static JsonObject templatePhotoWork(String photoUrl, String templateUrl) {
        String url = underTemplate(photoUrl, templateUrl);
        if (url == null) {
            return result(400, "图片或模板不存在", null);
        }
        JsonObject work = keepWork(workId(url),
                "证件照作品" + (WORKS.size() + 1), "image", url.substring(baseUrl.length()));
        work.addProperty("coverUrl", url);
        return result(0, "ok", work);
    }

    /** The ways of making money (1188) or the market tweets' kinds (1226): each its tip and, as its QR code, a picture made from its name, kept here. */
    private static JsonObject strategies(String cmd) {
        JsonArray strategies = kinds(cmd).getAsJsonArray("data");
        for (JsonElement element : strategies) {
            JsonObject strategy = element.getAsJsonObject();
            String name = strategy.get("name").getAsString();
            String path = "/files/strategies/" + strategy.get("id").getAsString() + ".png";
            FILES.computeIfAbsent(path, p -> png(name, 120, 120));
            strategy.addProperty("tips_text", "扫码加入「" + name + "」交流群");
            strategy.addProperty("qrcode", baseUrl + path);
        }
        return result(200, "ok", strategies);
    }

    /**
     * The user's points records of a type (10008): those added ("add": the free coins, and the paid
     * ones when paid) or those spent ("expend": the deductions among the bills, newest first); none
     * when signed out.
     */
    private static JsonObject pointsRecords(String type) {
        JsonArray list = new JsonArray();
        if (signedIn && "add".equals(type)) {
            list.add(pointsRecord("新用户赠送", "", FREE_COINS));
            if (paid) {
                list.add(pointsRecord("会员赠送", "", PAID_COINS));
            }
        } else if (signedIn && "expend".equals(type)) {
            for (int i = BILLS.size() - 1; i >= 0; i--) {
                JsonObject bill = BILLS.get(i);
                if (bill.get("fee").getAsString().startsWith("-")) {
                    list.add(pointsRecord(bill.get("description").getAsString(), bill.get("time").getAsString(),
                            -Integer.parseInt(bill.get("fee").getAsString())));
                }
            }
        } else if (!"add".equals(type) && !"expend".equals(type)) {
            return result(400, "记录类型无效", null);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return result(200, "ok", data);
    }

    private static JsonObject pointsRecord(String name, String time, int number) {
        JsonObject record = new JsonObject();
        record.addProperty("name", name);
        record.addProperty("time", time);
        record.addProperty("number", number);
        return record;
    }

    /** A text split into shots (1034): one a sentence, its words and its drawing prompt; blocked words are refused with them. */
    private static JsonObject storyboards(String text) {
        List<String> hits = blockedWordsIn(text);
        if (!hits.isEmpty()) {
            return refused(hits);
        }
        JsonArray shots = new JsonArray();
        for (JsonElement sentence : sentences(text).getAsJsonArray("data")) {
            JsonObject shot = new JsonObject();
            shot.addProperty("screenWords", sentence.getAsString());
            shot.addProperty("screenPrompt", "画面：" + sentence.getAsString());
            shot.addProperty("roleDesc", "");
            shots.add(shot);
        }
        return shots.size() == 0 ? result(400, "文本为空", null) : result(200, "ok", shots);
    }

    /**
     * A text spoken (by Debian's espeak-ng; the anchors' voices can't be had) at the speed and volume
     * asked for (about 1 being normal; a number outside 0.2 to 5, such as a slider's 50, counts as
     * normal), as MP3 kept here, which carries the text as its lyrics: its address (ossMp3Url) and
     * length in seconds (mp3Size).
     */
    private static JsonObject speech(String text, String speed, String volume) {
        if (text.trim().isEmpty()) {
            return result(400, "文本为空", null);
        }
        double rate = speed.matches("\\d+(\\.\\d+)?") && Double.parseDouble(speed) >= 0.2 && Double.parseDouble(speed) <= 5 ? Double.parseDouble(speed) : 1;
        double loudness = volume.matches("\\d+(\\.\\d+)?") && Double.parseDouble(volume) >= 0.2 && Double.parseDouble(volume) <= 5 ? Double.parseDouble(volume) : 1;
        String path = "/files/speech/" + Integer.toHexString((text + rate + loudness).hashCode()) + ".mp3";
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("speech");
            Process espeak = new ProcessBuilder("espeak-ng", "-v", "cmn", "-s", String.valueOf((int) (175 * rate)),
                    "-w", dir.resolve("s.wav").toString(), text).redirectErrorStream(true).start();
            espeak.getInputStream().readAllBytes();
            String failure = espeak.waitFor() != 0 ? "espeak-ng" : ffmpeg("-i", dir.resolve("s.wav").toString(),
                    "-filter:a", "volume=" + loudness, "-metadata", "lyrics=" + text, dir.resolve("s.mp3").toString());
            if (failure != null) {
                return result(500, "语音合成失败", null);
            }
            FILES.put(path, java.nio.file.Files.readAllBytes(dir.resolve("s.mp3")));
            JsonObject data = new JsonObject();
            data.addProperty("ossMp3Url", baseUrl + path);
            // espeak-ng writes 16-bit mono at 22050 Hz after a 44-byte header.
            data.addProperty("mp3Size", (java.nio.file.Files.size(dir.resolve("s.wav")) - 44) / 44100.0);
            return result(200, "ok", data);
        } catch (IOException e) {
            return result(500, "语音合成失败", null);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return result(500, "语音合成失败", null);
        }
    }

    /**
     * A video made from a text (10361): the text spoken (see speech) over a plain picture of the
     * ratio's size, by the machine's ffmpeg, kept as a finished video work of the user's (its
     * number as id, the first sentence as title); blocked words are refused with them.
     */
    private static JsonObject spokenVideoWork(JsonObject params) {
        String text = text(params, "text");
        List<String> hits = blockedWordsIn(text);
        if (!hits.isEmpty()) {
            return refused(hits);
        }
        JsonObject spoken = speech(text, text(params, "speed"), text(params, "anchorVolume"));
        if (spoken.get("code").getAsInt() != 200) {
            return spoken;
        }
        String id = String.valueOf(WORKS.size() + 1);
        String path = "/files/works/" + id + "-" + Integer.toHexString(text.hashCode()) + ".mp4";
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("work");
            java.nio.file.Path voice = java.nio.file.Files.write(dir.resolve("v.mp3"), stored(spoken.getAsJsonObject("data").get("ossMp3Url").getAsString()));
            String failure = ffmpeg("-f", "lavfi", "-i", "color=c=0x3366cc:s=360x640:r=10", "-i", voice.toString(),
                    "-shortest", "-pix_fmt", "yuv420p", dir.resolve("w.mp4").toString());
            if (failure != null) {
                return result(500, "视频生成失败", null);
            }
            FILES.put(path, java.nio.file.Files.readAllBytes(dir.resolve("w.mp4")));
        } catch (IOException e) {
            return result(500, "视频生成失败", null);
        }
        JsonObject work = keepWork(id, sentences(text).getAsJsonArray("data").get(0).getAsString(), "video", path);
        work.add("title", work.get("taskName"));
        return result(200, "ok", work);
    }

    /** The prompt-word catalogue (1018 for "lihua"): the one the app ships as ai_curses.data, read from its bundle. */
    private static JsonObject curses() {
        try (InputStream in = com.qj.aicze.BaseApplication.getInstance().getAssets().open("ai_curses.data")) {
            return result(200, "ok", JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            return result(500, "没有咒语数据", new JsonArray());
        }
    }

    /** The customer-service QR code (1186): a picture made from the user's remark, kept here, and its life in seconds. */
    private static JsonObject serviceQrCode(String remarkState) {
        if (remarkState.isEmpty()) {
            return result(400, "缺少备注", null);
        }
        String path = "/files/qrcode/" + Integer.toHexString(remarkState.hashCode()) + ".png";
        FILES.computeIfAbsent(path, p -> png(remarkState, 240, 240));
        JsonObject data = new JsonObject();
        data.addProperty("qr_code", baseUrl + path);
        data.addProperty("expire_seconds", 7 * 24 * 3600);
        return result(200, "ok", data);
    }

    /** The copywriting library's types (1229): the article categories, numbered from 1. */
    private static JsonObject copyTypes() {
        JsonArray types = new JsonArray();
        for (int i = 0; i < ARTICLE_TYPES.length; i++) {
            JsonObject type = new JsonObject();
            type.addProperty("typeid", String.valueOf(i + 1));
            type.addProperty("name", ARTICLE_TYPES[i][0]);
            types.add(type);
        }
        JsonObject data = new JsonObject();
        data.add("type", types);
        return result(200, "ok", data);
    }

    /** The copies of a library type (1230): one on each of its subcategories, those holding the keyword. */
    private static JsonObject copies(String typeId, String keyword) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < ARTICLE_TYPES.length; i++) {
            for (int j = 1; j < ARTICLE_TYPES[i].length && typeId.equals(String.valueOf(i + 1)); j++) {
                String content = "「" + ARTICLE_TYPES[i][j] + "」" + ARTICLE_TYPES[i][0] + "时光，愿你我都被温柔以待。";
                if (content.contains(keyword)) {
                    JsonObject copy = new JsonObject();
                    copy.addProperty("id", (i + 1) * 100 + j);
                    copy.addProperty("title", ARTICLE_TYPES[i][j]);
                    copy.addProperty("content", content);
                    list.add(copy);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return result(200, "ok", data);
    }

    /** A sentence said another way (1007): its clauses in the reverse order; blocked words are refused. */
    private static JsonObject rewriteSentence(String content) {
        if (!blockedWordsIn(content).isEmpty()) {
            return result(400, "请求内容不合法，请修改后重试!", null);
        }
        List<String> clauses = new ArrayList<>();
        for (String clause : content.split("[，,。！？!?；;]+")) {
            if (!clause.trim().isEmpty()) {
                clauses.add(0, clause.trim());
            }
        }
        if (clauses.isEmpty()) {
            return result(400, "内容为空", null);
        }
        JsonArray results = new JsonArray();
        results.add((clauses.size() == 1 ? "换句话说，" : "") + String.join("，", clauses) + "。");
        JsonObject data = new JsonObject();
        data.add("results", results);
        return result(200, "ok", data);
    }

    /** A picture told in words (1022, "<img>name</img><url>address</url>"): its size, shape and main colour. */
    private static JsonObject describeImage(String content) {
        java.util.regex.Matcher url = java.util.regex.Pattern.compile("<url>(.*?)</url>").matcher(content);
        byte[] bytes = url.find() ? stored(url.group(1)) : null;
        java.awt.image.BufferedImage image = null;
        try {
            image = bytes == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            return result(400, "图片不存在", new JsonObject());
        }
        long[] sum = new long[3];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                sum[0] += rgb >> 16 & 0xff;
                sum[1] += rgb >> 8 & 0xff;
                sum[2] += rgb & 0xff;
            }
        }
        long max = Math.max(sum[0], Math.max(sum[1], sum[2]));
        long min = Math.min(sum[0], Math.min(sum[1], sum[2]));
        long pixels = (long) image.getWidth() * image.getHeight();
        String colour = max - min < pixels * 24 ? (max / pixels > 160 ? "白" : max / pixels < 80 ? "黑" : "灰")
                : max == sum[0] ? "红" : max == sum[1] ? "绿" : "蓝";
        String shape = image.getWidth() > image.getHeight() ? "横图" : image.getWidth() < image.getHeight() ? "竖图" : "方图";
        JsonArray results = new JsonArray();
        results.add("这是一张" + image.getWidth() + "×" + image.getHeight() + "的" + shape + "，整体色调偏" + colour + "色。");
        JsonObject data = new JsonObject();
        data.add("results", results);
        return result(200, "ok", data);
    }

    /** The voice anchors (the roster the app also ships as anchors.data): id, name, gender ("1" male), language, types, character; and the names of the types. */
    static final String[][] ANCHORS = {{"al_sijia", "思佳", "0", "ZH", "1,3", "温柔知性"}, {"al_yunfei", "云飞", "1", "ZH", "1,2", "沉稳大气"},
            {"al_xiaowen", "晓雯", "0", "ZH", "3", "甜美活泼"}, {"al_aqiang", "阿强", "1", "ZH", "2", "阳光青年"},
            {"al_xiaomeng", "小萌", "0", "ZH", "6", "可爱童声"}, {"al_emily", "Emily", "0", "EN", "7", "清亮英语女声"},
            {"al_jack", "Jack", "1", "EN", "7", "浑厚英语男声"}};
    static final String[][] ANCHOR_TYPE_NAMES = {{"1", "热门"}, {"2", "男声"}, {"3", "女声"}, {"6", "童声"}, {"7", "英语"}};

    /** The voices' samples made (anchor id -> the sample's address). */
    private static final Map<String, String> ANCHOR_SAMPLES = new ConcurrentHashMap<>();

    /**
     * The anchors' details (1101): the one asked for by anchorid, else all of them, under status "0";
     * each with its sample (url): the voice introducing itself in a sentence, spoken (see speech)
     * once and kept.
     */
    private static JsonObject anchorDetails(String anchorId) {
        JsonArray anchors = new JsonArray();
        for (String[] row : ANCHORS) {
            if (anchorId.isEmpty() || anchorId.equals(row[0])) {
                JsonObject anchor = new JsonObject();
                anchor.addProperty("id", row[0]);
                anchor.addProperty("name", row[1]);
                anchor.addProperty("gender", row[2]);
                anchor.addProperty("lg", row[3]);
                anchor.addProperty("type", row[4]);
                anchor.addProperty("character", row[5]);
                anchor.addProperty("vaild", "1");
                anchor.addProperty("issvip", "0");
                anchor.addProperty("price", "20,40|50,80|100,160|300,240|1000,400|5000,560|20000,1040");
                anchor.addProperty("url", ANCHOR_SAMPLES.computeIfAbsent(row[0], id -> {
                    JsonObject sample = speech("EN".equals(row[3]) ? "Hello, I am " + row[1] + ", glad to read for you."
                            : "你好，我是" + row[1] + "，" + row[5] + "，很高兴为你配音。", "", "");
                    return sample.get("code").getAsInt() == 200 ? sample.getAsJsonObject("data").get("ossMp3Url").getAsString() : "";
                }));
                JsonObject detail = new JsonObject();
                detail.add("anchor", anchor);
                detail.add("sample", new JsonArray());
                anchors.add(detail);
            }
        }
        JsonObject answer = new JsonObject();
        if (anchors.size() == 0) {
            answer.addProperty("status", "1");
            answer.addProperty("descinfo", "主播不存在");
        } else if (anchorId.isEmpty()) {
            answer.addProperty("status", "0");
            answer.add("anchors", anchors);
        } else {
            answer = anchors.get(0).getAsJsonObject();
            answer.addProperty("status", "0");
        }
        return answer;
    }

    /** The anchors' types (1102), those that some anchor has, under status "0". */
    private static JsonObject anchorTypes() {
        JsonArray items = new JsonArray();
        for (String[] type : ANCHOR_TYPE_NAMES) {
            for (String[] anchor : ANCHORS) {
                if (Arrays.asList(anchor[4].split(",")).contains(type[0])) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", type[0]);
                    item.addProperty("name", type[1]);
                    item.addProperty("tag", type[0]);
                    items.add(item);
                    break;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.add("items", items);
        return answer;
    }

    /** The key each line of the downloaded anchor list is sealed with: the app's placeholder key, held here too. */
    private static final String ANCHORS_KEY = "CHANGEME";

    /*
     * The anchor lists where the app downloads them (ConfigManager's anchorsUrl and anchorTypesUrl,
     * on the app's server): each anchor's details on a line, sealed with DES and written as Base64,
     * and the types' list on one line. Kept once the server's address is known (start), which the
     * samples' addresses name.
     */
    private static void keepAnchorLists() {
        String folder = "/" + URI.create(ApiUrl.HOST).getHost() + "/conf/";
        StringBuilder lines = new StringBuilder();
        for (JsonElement detail : anchorDetails("").getAsJsonArray("anchors")) {
            lines.append(java.util.Base64.getEncoder().encodeToString(
                    des(Cipher.ENCRYPT_MODE, ANCHORS_KEY, GSON.toJson(detail).getBytes(StandardCharsets.UTF_8)))).append('\n');
        }
        FILES.put(folder + "anchors.data", lines.toString().getBytes(StandardCharsets.UTF_8));
        FILES.put(folder + "type.data", GSON.toJson(anchorTypes()).getBytes(StandardCharsets.UTF_8));
    }

    /** The key the speech-token request (api.php, cmd XzGetAliTTSToken) is sealed with, as the app seals it. */
    private static final String TTS_KEY = "YOUR_DES_KEY";

    /**
     * The speech engine's token: the request, sealed with DES, is opened; the token is made from
     * its base parameters and lasts a day; the app key is the app's id (the query's c).
     */
    private static void ttsToken(HttpExchange exchange, String query, byte[] body) throws IOException {
        JsonObject request = JsonParser.parseString(new String(des(Cipher.DECRYPT_MODE, TTS_KEY,
                java.util.Base64.getDecoder().decode(new String(body, StandardCharsets.UTF_8).trim())), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer = new JsonObject();
        if (!"XzGetAliTTSToken".equals(text(request, "cmd"))) {
            answer.addProperty("status", "1");
            answer.addProperty("descinfo", "未知命令");
        } else {
            long expires = System.currentTimeMillis() / 1000 + 24 * 3600;
            answer.addProperty("status", "0");
            answer.addProperty("Token", Integer.toHexString((String.valueOf(request.get("base")) + expires).hashCode()));
            answer.addProperty("ExpireTime", String.valueOf(expires));
            answer.addProperty("Appkey", query == null ? "" : query.replaceAll(".*(^|&)c=([^&]*).*", "$2"));
        }
        send(exchange, 200, "text/plain", java.util.Base64.getEncoder().encodeToString(
                des(Cipher.ENCRYPT_MODE, TTS_KEY, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8));
    }

    /** A profile sent (1005): a name with blocked words, or a phone number not of 11 digits, is refused; else it is taken, status "0". */
    private static JsonObject saveProfile(String name, String telephone) {
        JsonObject answer = new JsonObject();
        if (!blockedWordsIn(name).isEmpty()) {
            answer.addProperty("status", "1");
            answer.addProperty("descinfo", "昵称含有敏感词，请修改");
        } else if (!telephone.isEmpty() && !telephone.matches("1\\d{10}")) {
            answer.addProperty("status", "1");
            answer.addProperty("descinfo", "手机号格式不正确");
        } else {
            answer.addProperty("status", "0");
            answer.addProperty("descinfo", name.isEmpty() ? "保存成功" : "已保存：" + name);
        }
        return answer;
    }

    /**
     * A PPT made from a long text or a document's text (1078), in the template asked for: one slide
     * per sentence (at most twelve), the first the title, kept among the PPT works as the streamed
     * ones are; blocked words are refused with them.
     */
    private static JsonObject pptFromContent(String content, String templateId) {
        List<String> hits = blockedWordsIn(content);
        if (!hits.isEmpty()) {
            return refused(hits);
        }
        JsonArray sentences = sentences(content).getAsJsonArray("data");
        if (sentences.size() == 0) {
            return result(400, "内容为空", null);
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(file)) {
            for (int i = 0; i < Math.min(12, sentences.size()); i++) {
                zip.putNextEntry(new java.util.zip.ZipEntry("ppt/slides/slide" + (i + 1) + ".xml"));
                zip.write(("<sld template=\"" + templateId + "\"><t>" + sentences.get(i).getAsString() + "</t></sld>").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            return result(500, "PPT生成失败", null);
        }
        String taskId = Integer.toHexString((content + templateId).hashCode());
        FILES.put("/files/ppt/" + taskId + ".pptx", file.toByteArray());
        PPT_WORKS_DELETED.remove(taskId);
        JsonObject data = new JsonObject();
        data.addProperty("taskId", taskId);
        data.addProperty("fileUrl", baseUrl + "/files/ppt/" + taskId + ".pptx");
        return result(200, "ok", data);
    }

    /** One page of the office documents (1166): those of a category, or whose title holds the keyword, as the template lists give them. */
    private static JsonObject offices(String cateId, String keyword, int page, int pageSize) {
        JsonObject templates = officeTemplates(true);
        List<JsonElement> found = new ArrayList<>();
        for (String kind : new String[]{"ppts", "words"}) {
            for (JsonElement office : templates.getAsJsonArray(kind)) {
                JsonObject item = office.getAsJsonObject();
                if ((cateId.isEmpty() || cateId.equals(item.get("cateid").getAsString()))
                        && item.get("filetitle").getAsString().contains(keyword)) {
                    found.add(item);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < found.size() && i < page * pageSize; i++) {
            list.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return result(200, "ok", data);
    }

    /** A good-mixed sample (1224): its title, a sample text for each of its lenses (see 1222) and its length, three seconds a lens. */
    private static JsonObject goodMixedSample(int sampleId) {
        JsonArray lenses = goodMixedLenses(sampleId).getAsJsonObject("data").getAsJsonArray("footage");
        JsonArray texts = new JsonArray();
        for (JsonElement lens : lenses) {
            texts.add("好物样例" + sampleId + "的" + lens.getAsJsonObject().get("name").getAsString() + "：细节一览，品质看得见。");
        }
        JsonObject data = new JsonObject();
        data.addProperty("hottitle", "好物样例" + sampleId);
        data.add("text", texts);
        data.addProperty("duration", String.valueOf(lenses.size() * 3));
        return result(0, "ok", data);
    }

    /** A new work's id: the number it will have, then the hash of what it was made from, in hex. */
    private static String workId(Object madeFrom) {
        return Integer.toHexString(WORKS.size() + 1) + Integer.toHexString(madeFrom.hashCode());
    }

    /**
     * A finished work of the user's (status 3; notGenerating false, as the app reads it: no longer
     * being made), its file kept here at the path; kept and returned. Its type is what the works
     * lists ask for: "image", the number of the tool that the maker's works page names (15 the
     * watermark, 17 the subtitle removal), or "video".
     */
    private static JsonObject keepWork(String id, String name, String type, String path) {
        JsonObject work = new JsonObject();
        work.addProperty("id", id);
        work.addProperty("taskName", name);
        work.addProperty("type", type);
        work.addProperty("status", 3);
        work.addProperty("notGenerating", false);
        work.addProperty("error", false);
        work.addProperty("resultUrl", baseUrl + path);
        work.addProperty("result", baseUrl + path);
        work.addProperty("serverPath", path);
        WORKS.put(id, work);
        return work;
    }

    /** An uploaded video on a backdrop (13020, one of 1076's), by the machine's ffmpeg, kept as a video work. */
    private static JsonObject backdropVideoWork(String videoUrl, String backdropId) {
        byte[] video = stored(videoUrl);
        byte[] backdrop = FILES.get("/files/backdrops/" + backdropId + ".png");
        if (video == null || backdrop == null) {
            return result(400, video == null ? "视频不存在" : "背景不存在", null);
        }
        String id = workId(videoUrl + backdropId);
        String path = "/files/works/" + id + ".mp4";
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("work");
            java.nio.file.Path in = java.nio.file.Files.write(dir.resolve("in.mp4"), video);
            java.nio.file.Path bg = java.nio.file.Files.write(dir.resolve("bg.png"), backdrop);
            String failure = ffmpeg("-loop", "1", "-i", bg.toString(), "-i", in.toString(), "-filter_complex",
                    "[0:v]scale=360:640[bg];[1:v]scale=320:-2[fg];[bg][fg]overlay=(W-w)/2:(H-h)/2:shortest=1,format=yuv420p[v]",
                    "-map", "[v]", "-map", "1:a?", dir.resolve("out.mp4").toString());
            if (failure != null) {
                return result(400, "背景合成失败", null);
            }
            FILES.put(path, java.nio.file.Files.readAllBytes(dir.resolve("out.mp4")));
        } catch (IOException e) {
            return result(500, "背景合成失败", null);
        }
        return result(200, "ok", keepWork(id, "背景视频" + (WORKS.size() + 1), "video", path));
    }

    /**
     * A picture or video stored here with a watermark laid on (by the machine's ffmpeg): the content,
     * an uploaded picture scaled by imgscaling (1 its own size) and shrunk to fit the frame whole,
     * at its alpha; or else its text, drawn at fontparam's fontSize (pixels), fontColor (#RRGGBB or
     * #RRGGBBAA, as the styles give it) and fontAlpha (0 to 100) in WenQuanYi Zen Hei (Debian's
     * fonts-wqy-zenhei), as the font the screen names can't be had; the address of the result, or
     * null. Positions 1 to 4 are the corners 左上, 左下, 右上, 右下; 5 jumps
     * to a new place each second, 6 sweeps up and down, 7 left and right, 8 along the diagonal (four
     * seconds a sweep). A picture is the video's first frame, so it shows where the video starts.
     * Blocked words in the text are refused.
     */
    private static String watermarked(String url, JsonElement param, boolean video) {
        JsonObject mark = param != null && param.isJsonObject() ? param.getAsJsonObject() : new JsonObject();
        String content = text(mark, "content");
        byte[] source = stored(url);
        if (source == null || content.isEmpty() || !blockedWordsIn(content).isEmpty()) {
            return null;
        }
        byte[] picture = stored(content);
        JsonObject font = mark.has("fontparam") && mark.get("fontparam").isJsonObject() ? mark.getAsJsonObject("fontparam") : new JsonObject();
        int position = (int) number(mark, "position", 1);
        double alpha = number(mark, "imgalpha", 1) > 1 ? number(mark, "imgalpha", 100) / 100 : number(mark, "imgalpha", 1);
        // The share of the free width and height at which the mark stands; sweep runs 0 to 1 and back.
        String sweep = "(1-abs(mod(t/4,2)-1))";
        String[] place = position == 5 ? new String[]{"mod(sin(floor(t)*12.9898+1)*43758.5453,1)", "mod(sin(floor(t)*78.233+2)*43758.5453,1)"}
                : position == 6 ? new String[]{"0.5", sweep} : position == 7 ? new String[]{sweep, "0.5"}
                : position == 8 ? new String[]{sweep, sweep} : new String[]{position > 2 ? "1" : "0", position % 2 == 0 ? "1" : "0"};
        String scale = "min(" + number(mark, "imgscaling", 1) + ",min(iw/main_w,ih/main_h))";
        String colour = text(font, "fontColor").matches("#?[0-9A-Fa-f]{6}([0-9A-Fa-f]{2})?") ? text(font, "fontColor") : "white";
        String tag = Integer.toHexString((url + mark).hashCode());
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("mark");
            java.nio.file.Path in = java.nio.file.Files.write(dir.resolve("in" + extension(url)), source);
            java.nio.file.Path markFile = java.nio.file.Files.write(dir.resolve(picture != null ? "m.png" : "m.txt"),
                    picture != null ? picture : content.getBytes(StandardCharsets.UTF_8));
            java.nio.file.Path out = dir.resolve(video ? "out.mp4" : "out.png");
            String filter = picture != null
                    ? "[1:v][0:v]scale2ref=w='max(1,main_w*" + scale + ")':h='max(1,main_h*" + scale + ")'[s][v];[s]format=rgba,colorchannelmixer=aa="
                    + alpha + "[m];[v][m]overlay=x='(W-w)*" + place[0] + "':y='(H-h)*" + place[1] + "'"
                    : "[0:v]drawtext=fontfile=/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc:textfile=" + markFile + ":expansion=none:fontsize="
                    + (int) number(font, "fontSize", 20) + ":fontcolor=" + colour + ":alpha=" + number(font, "fontAlpha", 100) / 100
                    + ":x='(w-text_w)*" + place[0] + "':y='(h-text_h)*" + place[1] + "'";
            List<String> args = new ArrayList<>(Arrays.asList("-i", in.toString()));
            if (picture != null) {
                args.addAll(Arrays.asList("-i", markFile.toString()));
            }
            args.addAll(video ? Arrays.asList("-filter_complex", filter + ",format=yuv420p", "-map", "0:a?", out.toString())
                    : Arrays.asList("-filter_complex", filter, "-frames:v", "1", out.toString()));
            String failure = ffmpeg(args.toArray(new String[0]));
            if (failure != null) {
                return null;
            }
            String path = "/files/" + (video ? "works/" : "image/") + "mark" + tag + (video ? ".mp4" : ".png");
            FILES.put(path, java.nio.file.Files.readAllBytes(out));
            return baseUrl + path;
        } catch (IOException e) {
            return null;
        }
    }

    /** An uploaded video given an uploaded picture as its cover (by the machine's ffmpeg, as the cover picture the file carries): mp4Url. */
    private static JsonObject videoWithCover(String videoUrl, String coverUrl) {
        byte[] video = stored(videoUrl);
        byte[] cover = stored(coverUrl);
        if (video == null || cover == null) {
            return result(400, video == null ? "视频不存在" : "封面不存在", null);
        }
        String path = "/files/covered/" + Integer.toHexString((videoUrl + coverUrl).hashCode()) + ".mp4";
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("cover");
            java.nio.file.Path in = java.nio.file.Files.write(dir.resolve("in.mp4"), video);
            java.nio.file.Path picture = java.nio.file.Files.write(dir.resolve("cover" + extension(coverUrl)), cover);
            if (ffmpeg("-i", in.toString(), "-i", picture.toString(), "-map", "0", "-map", "1", "-c", "copy",
                    "-disposition:v:1", "attached_pic", dir.resolve("out.mp4").toString()) != null) {
                return result(400, "合成失败", null);
            }
            FILES.put(path, java.nio.file.Files.readAllBytes(dir.resolve("out.mp4")));
        } catch (IOException e) {
            return result(500, "合成失败", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("mp4Url", baseUrl + path);
        return result(200, "ok", data);
    }

    /**
     * The text of the article at the first link in what was sent (1100): a page kept here (at its
     * address here, or, for another site's link such as a public account's, under that site's host
     * as the app's server setting keeps hosts: /mp.weixin.qq.com/s/..), or else fetched from its
     * site; its scripts, styles and tags dropped, as content.
     */
    private static JsonObject articleText(String sent) {
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("https?://\\S+").matcher(sent);
        if (!link.find()) {
            return result(400, "没有链接", null);
        }
        byte[] page = stored(link.group());
        if (page == null) {
            URI address = URI.create(link.group());
            page = FILES.get("/" + address.getHost() + address.getPath());
        }
        if (page == null) {
            try {
                java.net.URLConnection connection = new java.net.URL(link.group()).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream in = connection.getInputStream()) {
                    page = readAll(in);
                }
            } catch (IOException e) {
                return result(400, "链接无法访问", null);
            }
        }
        String text = new String(page, StandardCharsets.UTF_8)
                .replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", " ")
                .replaceAll("(?i)<br\\s*/?>|</p>|</h\\d>|</div>", "\n")
                .replaceAll("<[^>]+>", " ")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&")
                .replaceAll("[ \\t\\x0B\\f\\r]+", " ")
                .replaceAll(" ?\n[ \n]*", "\n")
                .trim();
        if (text.isEmpty()) {
            return result(400, "没有可提取的文字", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("content", text);
        return result(200, "ok", data);
    }

    /** The chat roles and what each is good at, the parts split by "、". */
    static final String[][] CHAT_ROLES = {{"写作助手", "文章、文案、润色"}, {"翻译官", "中译英、英译中"}, {"旅行规划师", "行程、攻略"}};

    /** The older chat's roles (1018 for "chatRole"): each with its picture, its prompt, and a question on each thing it is good at. */
    private static JsonObject chatRoles() {
        JsonArray roles = new JsonArray();
        for (String[] row : CHAT_ROLES) {
            String path = "/files/roles/" + Integer.toHexString(row[0].hashCode()) + ".png";
            FILES.computeIfAbsent(path, p -> png(row[0], 96, 96));
            JsonArray questions = new JsonArray();
            for (String skill : row[1].split("、")) {
                JsonObject question = new JsonObject();
                question.addProperty("content", "请帮我做一份" + skill);
                questions.add(question);
            }
            JsonObject role = new JsonObject();
            role.addProperty("name", row[0]);
            role.addProperty("subName", row[1]);
            role.addProperty("avaterUrl", baseUrl + path);
            role.addProperty("desc", "我是" + row[0] + "，擅长" + row[1] + "。");
            role.addProperty("system", "你是" + row[0] + "，擅长" + row[1] + "。");
            role.addProperty("firstContent", "你好，我是" + row[0] + "，有什么可以帮你？");
            role.add("questionList", questions);
            roles.add(role);
        }
        return result(200, "ok", roles);
    }

    /**
     * The rewrite page's option lists (1018): "reader" and "style" are plain names; each
     * "articleType" carries its icons (selected and not) and the names of its sub-types.
     */
    private static JsonObject writingOptions(String name) {
        JsonArray list = new JsonArray();
        for (int i = 1; i <= 4; i++) {
            String title = name + i;
            if (!"articleType".equals(name)) {
                list.add(title);
                continue;
            }
            JsonObject type = new JsonObject();
            type.addProperty("content", title);
            for (String icon : new String[]{"selectIcon", "unSelectIcon"}) {
                String path = "/files/list/" + Integer.toHexString((title + icon).hashCode()) + ".png";
                FILES.put(path, png(title + icon, 48, 48));
                type.addProperty(icon, baseUrl + path);
            }
            JsonArray subTypes = new JsonArray();
            for (int j = 1; j <= 3; j++) {
                subTypes.add(title + "-" + j);
            }
            type.add("list", subTypes);
            list.add(type);
        }
        return result(200, "ok", list);
    }

    /**
     * The older writing's streams (StreamChatApi: bdStream, pseudoMaxBd, pseudoBd, magicChatStream):
     * the text, built from the content (or the form's answers), in pieces {"code": 200, "chatInfo"};
     * content with blocked words is refused with them in data.illegalTexts. The stream's close ends it.
     */
    private static void streamSealed(HttpExchange exchange, String cmd, JsonObject param) throws IOException {
        String topic = text(param, "content");
        if (topic.isEmpty()) {
            topic = conditionsOf(param);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
        exchange.sendResponseHeaders(200, 0);
        OutputStream out = exchange.getResponseBody();
        List<String> hits = blockedWordsIn(topic);
        if (!hits.isEmpty()) {
            JsonObject data = new JsonObject();
            JsonArray words = wordArray(hits);
            data.add("illegalTexts", words);
            data.addProperty("outputContent", "内容包含敏感词：" + String.join("，", hits));
            event(out, result(400, "内容包含敏感词", data));
        } else {
            String reply = (cmd.startsWith("pseudo") ? "改写：" : "创作：") + topic + "（共" + topic.length() + "字）";
            for (int i = 0; i < reply.length(); i += 4) {
                JsonObject chunk = new JsonObject();
                chunk.addProperty("code", 200);
                chunk.addProperty("message", "");
                chunk.addProperty("chatInfo", reply.substring(i, Math.min(reply.length(), i + 4)));
                event(out, chunk);
            }
        }
        out.close();
    }

    /** The drawings made for the signed-in user: kind ("1" from a text, "2" from a picture), address, prompt. */
    private static final List<String[]> DRAWINGS = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The user's drawings of a kind (1133), latest first, each its number, address and prompt, under status "0"; refused when signed out. */
    private static JsonObject drawingRecords(String aiType) {
        JsonArray records = new JsonArray();
        for (int i = DRAWINGS.size() - 1; signedIn && i >= 0; i--) {
            if (DRAWINGS.get(i)[0].equals(aiType)) {
                JsonObject record = new JsonObject();
                record.addProperty("id", String.valueOf(i + 1));
                record.addProperty("url", DRAWINGS.get(i)[1]);
                record.addProperty("description", DRAWINGS.get(i)[2]);
                records.add(record);
            }
        }
        JsonObject answer = result(0, signedIn ? "ok" : "请先登录", records);
        answer.addProperty("status", signedIn ? "0" : "100001");
        return answer;
    }
}
