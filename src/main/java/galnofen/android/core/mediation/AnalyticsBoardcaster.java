/*
 * Sends one analytics event to every plugin a BoardcastSelector picks for AnalyticsPlugin. Each
 * plugin gets its own logEvent task on the given executor. The event name and parameters are set
 * through setters before execute() runs.
 */
package galnofen.android.core.mediation;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import galnofen.android.core.plugin.PluginManager;
import galnofen.android.core.plugin.interfaces.AnalyticsPlugin;

public class AnalyticsBoardcaster extends Mediation<AnalyticsPlugin> {

    /**
     * Makes a communication between analytics plugins
     */
    public AnalyticsBoardcaster(PluginManager pluginManager,
            ThreadPoolExecutor executor) {
        // Chains to the protected constructor and assigns the executor only after it returns, so
        // callPlugin depends on this public constructor having been used.
        this(pluginManager, new BoardcastSelector<AnalyticsPlugin>(
                pluginManager, AnalyticsPlugin.class));

        this.executor = executor;
    }

    protected AnalyticsBoardcaster(PluginManager pluginManager, Selector selector) {
        super(pluginManager, selector);
    }

    private ThreadPoolExecutor executor;
    private String eventName;
    private Map<String, String> param;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setParam(Map<String, String> param) {
        this.param = param;
    }

    /**
     * A failed lookup makes it call execute() again instead of reporting anything.
     */
    @Override
    protected void failedParentListener() {
        // since this is a boardcast, there's no parent listener
        execute();
    }

    @Override
    protected void callPlugin(final AnalyticsPlugin plugin,
            final String name) {
        // Each plugin call runs as a separate executor task. The task reads eventName and param
        // when it runs, not when it is queued.
        executor.execute(new Runnable() {
            
            @Override
            public void run() {
                plugin.logEvent(eventName,
                        param);
                
            }
        });
    }

}
