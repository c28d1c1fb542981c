/*
 * Walks the selector until a name maps to a built TakeoverPlugin; names with no plugin fail
 * instanceof and are passed over. The walk consumes the selector, so a second canMediate call
 * resumes after the names already read.
 */
package galnofen.android.core.mediation;

import galnofen.android.core.plugin.PluginManager;
import galnofen.android.core.plugin.interfaces.TakeoverPlugin;

/**
 * Tells whether any network of a zone can serve takeovers, without loading one.
 */
public class ZoneCheck {

    private final PluginManager pluginManager;
    private final Selector selector;

    public ZoneCheck(PluginManager pluginManager, String zone, Selector selector) {
        this.pluginManager = pluginManager;
        this.selector = selector;
    }

    public boolean canMediate() {
        for (String name = selector.next(); name != null; name = selector.next()) {
            if (pluginManager.getPlugin(name) instanceof TakeoverPlugin) {
                return true;
            }
        }
        return false;
    }
}
