// Stand-in for Picasso 2.5's UrlConnectionDownloader (gone from the Picasso in this build): loads over the HttpURLConnection that openConnection gives.
package com.squareup.picasso;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UrlConnectionDownloader implements Downloader {

    /**
     * The context goes unused here, while Picasso 2.5's downloader installed a response cache with
     * it.
     */
    public UrlConnectionDownloader(Context context) {
    }

    protected HttpURLConnection openConnection(Uri path) throws IOException {
        return (HttpURLConnection) new URL(path.toString()).openConnection();
    }

    @Override
    public Response load(Request request) throws IOException {
        HttpURLConnection connection = openConnection(Uri.parse(request.url().toString()));
        try {
            int code = connection.getResponseCode();
            // Error codes still give a Response here, while Picasso 2.5's downloader threw on
            // codes of 300 and up.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            String type = connection.getContentType();
            String message = connection.getResponseMessage();
            return new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(code)
                    .message(message == null ? "" : message)
                    .body(ResponseBody.create(bytes.toByteArray(), type == null ? null : MediaType.parse(type)))
                    .build();
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public void shutdown() {
    }
}
