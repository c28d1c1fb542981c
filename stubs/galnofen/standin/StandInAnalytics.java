/* Stand-in for an analytics back end behind the galnofen SDK: it keeps every event it gets, and the session start and end (onStart/onStop). */
package galnofen.standin;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import galnofen.android.core.plugin.BasePlugin;
import galnofen.android.core.plugin.anotations.Plugin;
import galnofen.android.core.plugin.interfaces.AnalyticsPlugin;

@Plugin(preload = true, version = "1.0")
public class StandInAnalytics extends BasePlugin implements AnalyticsPlugin {

    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void logEvent(String eventName, Map<String, String> param) {
        events.add(eventName + " " + param);
    }

    @Override
    public void onStart(Activity activity) {
        events.add("onStart");
    }

    @Override
    public void onStop(Activity activity) {
        events.add("onStop");
    }
}
