/*
 * Logs each request and response passing through intercept to the Android log under one tag,
 * marking both with a running request number and the sanitized c query value. Request bodies are
 * rendered by describeRequestBody unless an InputTag supplies the text, and responses are rendered
 * by describeResponseBody. Event-stream responses instead get a logging source from
 * wrapStreamingResponse, which writes each line as the caller reads it. All text goes through
 * logChunked, which cuts long messages into numbered pieces.
 */
package com.qj.aicze.net.logging;

import LiliIlll.IIlLIl;
import LiliIlll.LIl1Lu4e28;
import LiliIlll.Li;
import LiliIlll.Lu4e28u4e28lIIu4e28II;
import LiliIlll.iLiu4e28;
import LiliIlll.liii1u4e28iu4e28i;
import LiliIlll.u4e28IiL;
import LiliIlll.u4e28u4e28L1;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public final class LoggingInterceptor implements u4e28IiL {

    private static final String TAG = "BizNetwork";
    private static final int MAX_CHUNK_LENGTH = 1000;
    private static final AtomicLong requestCounter = new AtomicLong();

    /**
     * Gives type/subtype, or "unknown" for a null media type; callers compare this string against
     * fixed types such as "text/event-stream".
     */
    private static String describeType(Lu4e28u4e28lIIu4e28II contentType) {
        if (contentType == null) {
            return "unknown";
        }
        return contentType.I丨L1I() + "/" + contentType.iiIlLlIIl();
    }

    /**
     * Returns "none" for no body, "type bytes=N" for bodies it will not print, "type unavailable"
     * on a read failure, or otherwise the type followed by the text read through Il丨丨L1丨1.
     */
    static String describeResponseBody(u4e28u4e28L1 response) {
        IIlLIl body = response.lliI();
        if (body == null) {
            return "none";
        }
        Lu4e28u4e28lIIu4e28II contentType = body.contentType();
        String type = describeType(contentType);
        long contentLength = body.contentLength();
        String contentDisposition = response.iLl("Content-Disposition", "");
        // Keeps only the part before the first ';', e.g. "attachment; filename=a.zip" gives
        // "attachment"; an absent header yields "".
        String mode = contentDisposition.split(";", 2)[0].trim();
        iLiu4e28 url = response.LlI1i().il();
        String path = url.L丨丨lII丨II();
        boolean apiPath = path.contains("/api");
        boolean readable = isJsonType(contentType)
                || type.startsWith("text/")
                || "application/octet-stream".equals(type) && apiPath;
        // Event streams, unprintable types and attachments are summarized by length, except that
        // attachments under /biz/rights are still printed.
        if (!readable || "text/event-stream".equals(type)
                || "attachment".equalsIgnoreCase(mode) && !path.startsWith("/biz/rights")) {
            return type + " bytes=" + contentLength;
        }
        try {
            // A negative length means unknown, so no byte limit is passed.
            long peekBytes = contentLength < 0 ? Long.MAX_VALUE : contentLength;
            return type + " " + response.Il丨丨L1丨1(peekBytes).string();
        } catch (IOException | RuntimeException exception) {
            return type + " unavailable";
        }
    }

    /**
     * Prints JSON, text/plain and form bodies by writing them into a scratch buffer; any other
     * type, and any failure, is reported by type and length only.
     */
    static String describeRequestBody(liii1u4e28iu4e28i body) {
        if (body == null) {
            return "none";
        }
        Lu4e28u4e28lIIu4e28II contentType = body.contentType();
        String type = describeType(contentType);
        try {
            if (!isJsonType(contentType) && !"text/plain".equals(type)
                    && !"application/x-www-form-urlencoded".equals(type)) {
                return type + " bytes=" + body.contentLength();
            }
            // Duplex and one-shot bodies are reported by length only, so writeTo is never invoked
            // on them here.
            if (body.isDuplex() || body.isOneShot()) {
                return type + " bytes=" + body.contentLength();
            }
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            // contentType is non-null here, because a null type reads as "unknown" and has already
            // returned above.
            Charset charset = contentType.ILiL(StandardCharsets.UTF_8);
            return buffer.readString(charset);
        } catch (IOException | RuntimeException exception) {
            return type + " unavailable";
        }
    }

    /**
     * True for a json subtype or a +json suffix, e.g. application/json or
     * application/problem+json; false for null.
     */
    private static boolean isJsonType(Lu4e28u4e28lIIu4e28II mediaType) {
        return mediaType != null
                && ("json".equals(mediaType.iiIlLlIIl()) || mediaType.iiIlLlIIl().endsWith("+json"));
    }

    /**
     * Looks the name up through ILiLIlii first; if that gives null, it scans the last path segment
     * for name=value pairs and returns "" when none matches.
     */
    private static String queryParam(iLiu4e28 url, String name) {
        String value = url.ILiLIlii(name);
        if (value != null) {
            return value;
        }

        // Fall back to parameters written into the last path segment.
        List<String> segments = url.i11Ll丨();
        String lastSegment = segments.get(url.丨丨Ii1iII() - 1);
        for (String param : lastSegment.split("&")) {
            // E.g. a last segment "x&c=42&v=3" with name "c" yields "42"; because the check
            // includes '=', "cc=1" does not match "c".
            if (param.startsWith(name + "=")) {
                return param.substring(name.length() + 1);
            }
        }
        return "";
    }

    /**
     * Short text goes out as one prefix+text message; longer text is cut into pieces tagged [1],
     * [2] and so on, e.g. 2500 chars give pieces of 1000, 1000 and 500.
     */
    static void logChunked(String prefix, String text, Consumer<String> sink) {
        if (text.length() <= MAX_CHUNK_LENGTH) {
            sink.accept(prefix + text);
            return;
        }

        int start = 0;
        int index = 1;
        while (start < text.length()) {
            int end = Math.min(start + MAX_CHUNK_LENGTH, text.length());
            // Ends a piece one char early when it would split a surrogate pair, so the pair stays
            // together at the start of the next piece.
            if (end < text.length() && Character.isHighSurrogate(text.charAt(end - 1))) {
                end--;
            }
            sink.accept(prefix + "[" + index + "] " + text.substring(start, end));
            start = end;
            index++;
        }
    }

    // Logs every complete line of an event stream while the caller reads it.
    private static u4e28u4e28L1 wrapStreamingResponse(u4e28u4e28L1 response, String prefix, long startNanos) {
        IIlLIl original = response.lliI();
        BufferedSource source = Okio.buffer(new ForwardingSource(original.source()) {
            private final Buffer pending = new Buffer();

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long before = sink.size();
                long result = super.read(sink, byteCount);
                if (result > 0) {
                    Buffer added = new Buffer();
                    // Copies only the bytes this call appended, starting at the old sink size,
                    // without removing them from sink, so the caller still receives them.
                    sink.copyTo(added, before, result);
                    pending.writeAll(added);
                    long newlineIndex;
                    // Logs and drains every complete line, newline included; a partial line waits
                    // in pending for later reads.
                    while ((newlineIndex = pending.indexOf((byte) '\n')) >= 0) {
                        logChunked(prefix + " output-stream=",
                                pending.readUtf8(newlineIndex + 1),
                                message -> Log.d(TAG, message));
                    }
                } else if (result == -1) {
                    // At end of stream, a trailing unterminated line is flushed before the
                    // completion message with the total elapsed time.
                    if (pending.size() > 0) {
                        logChunked(prefix + " output-stream=",
                                pending.readUtf8(),
                                message -> Log.d(TAG, message));
                    }
                    Log.d(TAG, prefix + " stream-complete " + elapsedSince(startNanos));
                }
                return result;
            }
        });

        // Reports the original length and type but hands out the logging source, so reads through
        // this body pass through the wrapper.
        IIlLIl proxied = new IIlLIl() {
            @Override
            public long contentLength() {
                return original.contentLength();
            }

            @Override
            public Lu4e28u4e28lIIu4e28II contentType() {
                return original.contentType();
            }

            @Override
            public BufferedSource source() {
                return source;
            }
        };
        return response.LILIi1i().LliL(proxied).l丨();
    }

    /**
     * Accepts up to eight digits with an optional sign and up to two decimals, e.g. "42" or
     * "-3.50"; anything else, including "" from queryParam, becomes "-".
     */
    private static String sanitizeNumber(String value) {
        return value.matches("-?[0-9]{1,8}(\\.[0-9]{1,2})?") ? value : "-";
    }

    private static String elapsedSince(long startNanos) {
        long elapsedMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
        return "elapsedMs=" + elapsedMillis;
    }

    /**
     * Method, URL and input are logged before the request is passed on and the status after it
     * returns; failures are logged with their exception class and rethrown unchanged.
     */
    @Override
    public u4e28u4e28L1 intercept(u4e28IiL.iiLlu4e2811LI_2 chain) throws IOException {
        LIl1Lu4e28 request = chain.request();
        iLiu4e28 url = request.il();
        String client = sanitizeNumber(queryParam(url, "c"));
        String version = sanitizeNumber(queryParam(url, "v"));
        String requestId = "[req=" + requestCounter.incrementAndGet() + " c=" + client + "]";
        long startNanos = System.nanoTime();
        // When a request carries an InputTag, its text is logged in place of the serialized body.
        InputTag inputTag = request.i丨lliIi(InputTag.class);

        logChunked(requestId + " " + request.丨L() + " url=", url + " v=" + version, message -> Log.d(TAG, message));
        logChunked(requestId + " input=", inputTag == null ? describeRequestBody(request.ILiL()) : inputTag.input, message -> Log.d(TAG, message));
        try {
            u4e28u4e28L1 response = chain.iiLl丨11LI(request);
            // Event streams are not read here: only the status is logged now, and the body lines
            // are logged later as the caller reads them.
            if (response.lliI() != null
                    && response.lliI().contentType() != null
                    && "text/event-stream".equals(describeType(response.lliI().contentType()))) {
                Log.d(TAG, requestId + " http=" + response.LI1lL1IL() + " " + elapsedSince(startNanos));
                return wrapStreamingResponse(response, requestId, startNanos);
            }
            String output = describeResponseBody(response);
            String responseLog = requestId + " http=" + response.LI1lL1IL() + " " + elapsedSince(startNanos);
            logChunked(responseLog + " output=", output, message -> Log.d(TAG, message));
            return response;
        } catch (IOException | RuntimeException exception) {
            Log.d(TAG, requestId + " failed=" + exception.getClass().getSimpleName()
                    + " " + elapsedSince(startNanos));
            throw exception;
        }
    }

    public static LIl1Lu4e28.iiLlu4e2811LI_2 identityRequest(LIl1Lu4e28.iiLlu4e2811LI_2 builder, String requestId) {
        return builder;
    }

    public static Li.iiLlu4e2811LI_2 identityChain(Li.iiLlu4e2811LI_2 builder) {
        return builder;
    }

    private static final class InputTag {
        final String input;

        InputTag(String input) {
            this.input = input;
        }
    }
}
