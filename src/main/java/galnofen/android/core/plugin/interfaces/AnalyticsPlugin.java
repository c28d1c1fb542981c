package galnofen.android.core.plugin.interfaces;

import java.util.Map;

/**
 * Called on executor threads, possibly concurrently.
 */
public interface AnalyticsPlugin extends Plugin {
    void logEvent(String eventName, Map<String, String> param);
}
