package galnofen.android.core.services;

import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import galnofen.android.core.exception.GalnofenException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK settings, read from the galnofen.json asset. Each top-level key is a section:
 * "api", "plugins", "mediation" and one per plugin name.
 */
public class Envars {

    private final List<EnvarsListener> listeners = new CopyOnWriteArrayList<EnvarsListener>();
    private volatile JSONObject json;

    public Envars(AssetManager assets) throws GalnofenException {
        try {
            InputStream in = assets.open("galnofen.json");
            try {
                json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new GalnofenException(e);
        }
    }

    public void addListeners(EnvarsListener... listener) {
        for (EnvarsListener l : listener) {
            listeners.add(l);
        }
    }

    public JSONObject getJson(String section) {
        return json.optJSONObject(section);
    }

    /**
     * Replaces one section in a new copy of the settings and tells every listener.
     */
    public void put(String section, JSONObject value) throws JSONException {
        JSONObject copy = new JSONObject(json.toString());
        copy.put(section, value);
        json = copy;
        for (EnvarsListener l : listeners) {
            l.onEnvarsChange();
        }
    }
}
