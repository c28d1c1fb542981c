package galnofen.android.core.plugin;

import android.app.Activity;

import galnofen.android.core.api.Api;
import galnofen.android.core.plugin.interfaces.Plugin;

import org.json.JSONObject;

/**
 * Base of every plugin: no-op lifecycle, its own settings section and server calls.
 */
public abstract class BasePlugin implements Plugin {

    private PluginContext pluginContext;
    private String name;

    void attach(PluginContext pluginContext, String name) {
        this.pluginContext = pluginContext;
        this.name = name;
    }

    public void init() {
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    /**
     * This plugin's section of the current settings, or an empty one.
     */
    protected JSONObject getEnvars() {
        JSONObject json = pluginContext.getGalnofenContext().getEnvars().getJson(name);
        return json == null ? new JSONObject() : json;
    }

    protected Api Api() {
        return new Api(pluginContext.getGalnofenContext());
    }
}
