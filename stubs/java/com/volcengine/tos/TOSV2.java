/*
 * Stand-in for the Volcengine TOS SDK client: putObject sends the object with an HTTP PUT to
 * <endpoint>/<bucket>/<key> (an endpoint without a scheme is taken as https) and reports the bytes
 * sent to the input's DataTransferListener.
 */
package com.volcengine.tos;

import com.volcengine.tos.comm.event.DataTransferListener;
import com.volcengine.tos.comm.event.DataTransferStatus;
import com.volcengine.tos.comm.event.DataTransferType;
import com.volcengine.tos.model.object.PutObjectInput;
import com.volcengine.tos.model.object.PutObjectOutput;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TOSV2 {
    private final String endpoint;
    private final String accessKey;

    TOSV2(String endpoint, String accessKey) {
        this.endpoint = endpoint.contains("://") ? endpoint : "https://" + endpoint;
        this.accessKey = accessKey;
    }

    public PutObjectOutput putObject(PutObjectInput input) {
        long total = input.getOptions() != null ? input.getOptions().getContentLength() : -1;
        DataTransferListener listener = input.getDataTransferListener();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + "/" + input.getBucket() + "/" + input.getKey()).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            // This header carries only the access key and no signature, and the secret key given
            // to the builder goes unused, unlike the real TOS client, which signs each request
            // with the secret key.
            connection.setRequestProperty("Authorization", "TOS " + accessKey);
            if (total >= 0) {
                connection.setFixedLengthStreamingMode(total);
            }
            notify(listener, DataTransferType.DATA_TRANSFER_STARTED, 0, total);
            long sent = 0;
            try (OutputStream out = connection.getOutputStream()) {
                InputStream in = input.getContent();
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    sent += n;
                    notify(listener, DataTransferType.DATA_TRANSFER_RW, sent, total);
                }
            }
            int status = connection.getResponseCode();
            connection.disconnect();
            if (status / 100 != 2) {
                notify(listener, DataTransferType.DATA_TRANSFER_FAILED, sent, total);
                throw new TosException(status, "put object failed: " + status);
            }
            notify(listener, DataTransferType.DATA_TRANSFER_SUCCEED, sent, total);
            return new PutObjectOutput();
        } catch (IOException e) {
            notify(listener, DataTransferType.DATA_TRANSFER_FAILED, 0, total);
            throw new TosException(-1, e.getMessage());
        }
    }

    private static void notify(DataTransferListener listener, DataTransferType type, long consumed, long total) {
        if (listener != null) {
            listener.dataTransferStatusChange(new DataTransferStatus(type, consumed, total));
        }
    }
}
