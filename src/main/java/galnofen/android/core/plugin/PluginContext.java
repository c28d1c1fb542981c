/*
 * Wraps the GalnofenContext that PluginManager and each BasePlugin, through attach, use to reach
 * the settings and server calls.
 */
package galnofen.android.core.plugin;

import galnofen.android.core.GalnofenContext;

public class PluginContext {

    private final GalnofenContext galnofenContext;

    public PluginContext(GalnofenContext galnofenContext) {
        this.galnofenContext = galnofenContext;
    }

    public GalnofenContext getGalnofenContext() {
        return galnofenContext;
    }
}
