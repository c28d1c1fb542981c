package galnofen.android.core.mediation;

import galnofen.android.core.plugin.PluginManager;

/**
 * Runs a request over the plugin names the selector yields. With a BoardcastSelector every
 * plugin is called and running out ends quietly; otherwise the first plugin that takes the
 * request ends it (its failure calls retryNext), and running out calls failedParentListener.
 */
public abstract class Mediation<T> {

    protected final PluginManager pluginManager;
    protected final Selector selector;

    protected Mediation(PluginManager pluginManager, Selector selector) {
        this.pluginManager = pluginManager;
        this.selector = selector;
    }

    public void execute() {
        boolean boardcast = selector instanceof BoardcastSelector;
        for (String name = selector.next(); name != null; name = selector.next()) {
            try {
                callPlugin(name);
                if (!boardcast) {
                    return;
                }
            } catch (ClassCastException e) {
                // not a plugin of this kind: take the next name
            }
        }
        if (!boardcast) {
            failedParentListener();
        }
    }

    @SuppressWarnings("unchecked")
    protected void callPlugin(String name) {
        Object plugin = pluginManager.getPlugin(name);
        if (plugin == null) {
            retryNext();
        } else {
            callPlugin((T) plugin, name);
        }
    }

    protected void retryNext() {
        execute();
    }

    protected abstract void callPlugin(T plugin, String name);

    protected abstract void failedParentListener();
}
