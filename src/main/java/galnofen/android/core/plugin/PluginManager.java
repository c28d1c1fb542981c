/*
 * Registers itself with Envars before the first build, so every later settings change reruns
 * onEnvarsChange and builds any new names. Built plugins are never rebuilt or removed: a name
 * already present is skipped even if its class has changed. Lookups and builds share the instance
 * lock, and getPlugins hands out a copy that callers may iterate freely.
 */
package galnofen.android.core.plugin;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import galnofen.android.core.exception.GalnofenException;
import galnofen.android.core.plugin.anotations.Plugin;
import galnofen.android.core.services.Envars;
import galnofen.android.core.services.EnvarsListener;
import galnofen.android.util.Logger;

import org.json.JSONObject;

/**
 * Builds the plugins the "plugins" section names (name to class) and keeps them by name, in
 * the order listed. Names added later by a settings change are built then.
 */
public class PluginManager implements EnvarsListener {

    private static final Logger log = new Logger(PluginManager.class);

    private final PluginContext pluginContext;
    private final Map<String, Object> plugins = new LinkedHashMap<String, Object>();

    public PluginManager(PluginContext pluginContext) {
        this.pluginContext = pluginContext;
        pluginContext.getGalnofenContext().getEnvars().addListeners(this);
        onEnvarsChange();
    }

    public PluginContext getPluginContext() {
        return pluginContext;
    }

    public synchronized Object getPlugin(String name) {
        return plugins.get(name);
    }

    public synchronized Map<String, Object> getPlugins() {
        return new LinkedHashMap<String, Object>(plugins);
    }

    @Override
    public synchronized void onEnvarsChange() {
        Envars envars = pluginContext.getGalnofenContext().getEnvars();
        JSONObject list = envars.getJson("plugins");
        // With no "plugins" section nothing is built, and plugins already built stay.
        if (list == null) {
            return;
        }
        for (Iterator<String> it = list.keys(); it.hasNext(); ) {
            String name = it.next();
            if (plugins.containsKey(name)) {
                continue;
            }
            try {
                Class<?> type = Class.forName(list.getString(name));
                if (!type.isAnnotationPresent(Plugin.class)) {
                    throw new GalnofenException(type + " is not a plugin");
                }
                // getConstructor finds only a public no-argument constructor; any other shape
                // throws and the entry is skipped.
                Object plugin = type.getConstructor().newInstance();
                // attach runs before init so that init can already read its own settings section.
                if (plugin instanceof BasePlugin) {
                    ((BasePlugin) plugin).attach(pluginContext, name);
                    ((BasePlugin) plugin).init();
                }
                if (plugin instanceof EnvarsListener) {
                    // If this runs during Envars.put, the copy-on-write list keeps the new
                    // listener out of that same round of calls.
                    envars.addListeners((EnvarsListener) plugin);
                }
                plugins.put(name, plugin);
            } catch (Exception e) {
                // A bad entry is logged and skipped; the remaining names are still built.
                log.d(e);
            }
        }
    }
}
