/*
 * Builder for one server call: set the method, params and listeners, then call execute. execute
 * checks on the caller's thread and throws at once if the method or the "api" section is missing.
 * The POST runs on the shared executor and stores the parsed body in apiResponse. A single
 * main-thread message then calls each listener's apiSuccess or apiFailed. Params are read on the
 * worker and listeners on the main thread, so both must be set before execute.
 */
package galnofen.android.core.api;

import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import galnofen.android.core.GalnofenContext;
import galnofen.android.core.concurrent.UnbounedThreadpoolExecutor;
import galnofen.android.core.exception.GalnofenException;

import org.json.JSONObject;

/**
 * One call of a named method on the galnofen server: a JSON POST to the settings' api url plus
 * the method name, carrying the app version ("ver") and the params. It runs on the shared
 * executor; the listeners hear the result on the main thread.
 */
public class Api {

    private final GalnofenContext context;
    private final Map<String, Object> params = new HashMap<String, Object>();
    private String method;
    /**
     * Empty by default, so a call without listeners still runs but reports to no one.
     */
    private ApiListener[] listeners = {};
    /**
     * Set on the worker thread before the main-thread post; it is not updated when the call fails.
     */
    private ApiResponse apiResponse;

    public Api(GalnofenContext context) {
        this.context = context;
    }

    public Api withMethod(String method) {
        this.method = method;
        return this;
    }

    public Api withParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Api withListeners(ApiListener... listeners) {
        this.listeners = listeners;
        return this;
    }

    public ApiResponse getApiResponse() {
        return apiResponse;
    }

    public void execute() throws GalnofenException {
        JSONObject conf = context.getEnvars().getJson("api");
        if (method == null || conf == null) {
            throw new GalnofenException("no method or api settings");
        }
        // Plain concatenation: url "base/" with method "messages" posts to "base/messages".
        final String url = conf.optString("url") + method;
        UnbounedThreadpoolExecutor.SHARED_EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                GalnofenException error = null;
                try {
                    apiResponse = new ApiResponse(post(url));
                } catch (Exception e) {
                    error = new GalnofenException(e);
                }
                final GalnofenException failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        for (ApiListener l : listeners) {
                            if (failure == null) {
                                l.apiSuccess(Api.this);
                            } else {
                                // Api always passes a one-element list.
                                l.apiFailed(Api.this, Collections.singletonList(failure));
                            }
                        }
                    }
                });
            }
        });
    }

    private JSONObject post(String url) throws Exception {
        JSONObject body = new JSONObject(params);
        // Added after the params, so it replaces any "ver" param; a NameNotFoundException here
        // fails the call.
        body.put("ver", context.getVersion());
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            OutputStream out = c.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status but 200, other 2xx codes included, becomes a failure.
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new GalnofenException("HTTP " + c.getResponseCode());
            }
            // The \A delimiter reads the whole body as one token; an empty body throws, and a body
            // that is not a JSON object fails to parse.
            return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        } finally {
            c.disconnect();
        }
    }
}
