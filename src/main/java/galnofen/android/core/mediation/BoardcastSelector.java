/*
 * Collects the names once, in the constructor, from a copy of the plugin map, so plugins built
 * later are never yielded. After the last name, next keeps returning null. Mediation checks for
 * this type to call every plugin instead of stopping at the first.
 */
package galnofen.android.core.mediation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import galnofen.android.core.plugin.PluginManager;

/**
 * Yields, once each in registration order, every plugin that is a T.
 */
public class BoardcastSelector<T> implements Selector {

    private final Iterator<String> names;

    public BoardcastSelector(PluginManager pluginManager, Class<T> type) {
        List<String> list = new ArrayList<String>();
        for (Map.Entry<String, Object> e : pluginManager.getPlugins().entrySet()) {
            if (type.isInstance(e.getValue())) {
                list.add(e.getKey());
            }
        }
        names = list.iterator();
    }

    @Override
    public String next() {
        return names.hasNext() ? names.next() : null;
    }
}
