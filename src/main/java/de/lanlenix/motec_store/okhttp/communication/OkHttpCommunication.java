/*
 * Requests product app info from the configured server over HTTP with OkHttp. The base URL is
 * assembled once from the server config. setAppInfoCode changes its "code" query parameter, which
 * applies to every later request. requestForAppInfo sends an asynchronous GET and hands the status
 * code and body text to the caller's callback.
 */
package de.lanlenix.motec_store.okhttp.communication;

import de.lanlenix.base_util.logger.Log;
import de.lanlenix.base_util.util.Callback;
import de.lanlenix.motec_store.business.communication.AppInfoConnector;
import de.lanlenix.motec_store.business.communication.RawResponseData;
import de.lanlenix.motec_store.business.config.ServerConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpCommunication implements AppInfoConnector {

    private static final String TAG = "de.lanlenix.motec_store.okhttp.communication.OkHttpCommunication";

    /**
     * Kept as a mutable builder so the query code can change, and each request builds a fresh URL
     * from its current state.
     */
    private final HttpUrl.Builder urlBuilder;
    private final OkHttpClient okHttpClient;

    public OkHttpCommunication(ServerConfig serverConfig, OkHttpClient okHttpClient) {
        this.urlBuilder = new HttpUrl.Builder()
                .scheme(serverConfig.getConnectionProtocol())
                .host(serverConfig.getServerName())
                .port(serverConfig.getServerPort())
                .addPathSegments("api/v1/products");
        this.okHttpClient = okHttpClient;
    }

    @Override
    public void requestForAppInfo(Callback callback) {
        Request.Builder requestBuilder = new Request.Builder()
                .url(urlBuilder.build())
                .get();

        // enqueue returns immediately, and the handlers below run later on an OkHttp thread.
        okHttpClient.newCall(requestBuilder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // On failure the error is only logged and the caller's callback is not invoked.
                Log.e(TAG, "Error on call", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and can consume it only once.
                String responseString = response.body().string();
                Log.d(TAG, "Response message:\n" + responseString);
                callback.callback(new RawResponseData(response.code(), responseString));
            }
        });
    }

    @Override
    public void setAppInfoCode(String code) {
        // This replaces any earlier "code" value instead of adding a second parameter.
        urlBuilder.setQueryParameter("code", code);
    }
}
