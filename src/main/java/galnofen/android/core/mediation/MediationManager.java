/*
 * Entry point for mediation requests: takeover and banner ads, message checks, analytics events
 * and lifecycle broadcasts. The "mediation" JSON from Envars is cached and refreshed whenever
 * onEnvarsChange fires. Each takeover or ad request looks up its type and zone in that config and
 * builds a LegacySelector for a new mediation object. Public methods catch every exception and log
 * it. Where there is a listener, they report the failure to it instead of throwing.
 */
package galnofen.android.core.mediation;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import galnofen.android.core.banner.BannerSize;
import galnofen.android.core.concurrent.UnbounedThreadpoolExecutor;
import galnofen.android.core.exception.GalnofenException;
import galnofen.android.core.messages.MessageRequest;
import galnofen.android.core.messages.MessageType;
import galnofen.android.core.plugin.Listeners.AdListener;
import galnofen.android.core.plugin.Listeners.MessagesListener;
import galnofen.android.core.plugin.Listeners.TakeoverListener;
import galnofen.android.core.plugin.PluginManager;
import galnofen.android.core.services.Envars;
import galnofen.android.core.services.EnvarsListener;
import galnofen.android.util.Logger;

import org.json.JSONObject;

public class MediationManager implements EnvarsListener {

    private static final Logger log = new Logger(MediationManager.class);

    private Envars envars;
    private PluginManager pluginManager;
    /**
     * Holds the whole "mediation" object. It is swapped as one reference, so a reader sees either
     * the old config or the new one, never a mix.
     */
    private AtomicReference<JSONObject> conf = new AtomicReference<JSONObject>(
            new JSONObject());

    public MediationManager(PluginManager pluginManager, Envars envars) {
        this.envars = envars;
        this.pluginManager = pluginManager;
        // Registers for changes first, then loads the current config once, so the cache is filled
        // before any request.
        envars.addListeners(this);

        onEnvarsChange();
    }

    /**
     * Example: with conf {"ads":{"home":{...}}}, calling ("ads","home") returns the inner "home"
     * object. A missing type or zone gives a new empty JSONObject, never null.
     */
    public JSONObject getMediationConfig(String type, String zone) {
        JSONObject typeConf = conf.get().optJSONObject(type);
        JSONObject zoneConf = null;
        if (typeConf != null) {
            zoneConf = typeConf.optJSONObject(zone);
        }
        return (zoneConf == null) ? new JSONObject() : zoneConf;
    }

    @Override
    public void onEnvarsChange() {
        JSONObject json = envars.getJson("mediation");
        // A missing "mediation" key is stored as an empty object, so getMediationConfig never has
        // to check conf itself for null.
        conf.set((json == null) ? new JSONObject() : json);
    }

    public void loadTakeover(String zone, TakeoverListener listener,
            Activity activity) {
        // The null checks throw inside the try, so they end in the same catch as a failure from
        // TakeoverMediation. The listener then gets didFailedToLoadTakeover.
        try {
            if (activity == null) {
                throw new GalnofenException("activity null");
            }
            if (listener == null) {
                throw new GalnofenException("adlistener null");
            }
            if (zone == null) {
                throw new GalnofenException("zone null");
            }
            TakeoverMediation mediation = new TakeoverMediation(pluginManager,
                    getSelector("takeovers", zone), zone, listener, activity);
            mediation.execute();
        } catch (Exception e) {
            log.d(e);
            // Needed because a null listener is one of the cases that lands here.
            if (listener != null) {
                listener.didFailedToLoadTakeover();
            }
        }
    }

    /**
     * Returns false for a null zone and for any exception raised while building or checking the
     * ZoneCheck.
     */
    public boolean canMediateTakeover(String zone) {
        try {
            if (zone == null) {
                throw new GalnofenException("zone null");
            }
            ZoneCheck check = new ZoneCheck(pluginManager, zone,
                    getSelector("takeovers", zone));
            return check.canMediate();
        } catch (Exception e) {
            log.d(e);
        }
        return false;

    }

    public void loadAd(BannerSize size, String zone, AdListener adListener,
            Activity activity) {

        try {
            if (activity == null) {
                throw new GalnofenException("activity null");
            }
            if (adListener == null) {
                throw new GalnofenException("adlistener null");
            }
            if (zone == null) {
                throw new GalnofenException("zone null");
            }
            AdMediation mediation = new AdMediation(pluginManager, getSelector(
                    "ads", zone), size, zone, adListener, activity);
            mediation.execute();
        } catch (Exception e) {
            log.d(e);
            // The failure reaches the listener as the exception's message text only.
            if (adListener != null) {
                adListener.onBannerFailed(e.getMessage());
            }

        }
    }

    public void checkMessages(MessagesListener listener, MessageType... type) {
        try {

            if (listener == null) {
                throw new GalnofenException("Messagelistener null");
            }
            // The varargs array is null only when null is passed explicitly. Calling with no types
            // gives an empty array, which is also rejected.
            if (type == null || type.length < 1) {
                throw new GalnofenException("message types not specify");
            }
            MessageRequest request = new MessageRequest(pluginManager
                    .getPluginContext().getGalnofenContext(), listener, type);

            request.start();
        } catch (Exception e) {
            log.d(e);
            if (listener != null) {
                // Wraps the caught exception so the listener always receives a GalnofenException.
                listener.onMessagesFailed(new GalnofenException(e));
            }

        }
    }

    /**
     * Nothing is validated here. Each event gets a new broadcaster on the shared executor, and
     * failures are only logged.
     */
    public void logEvent(String eventName, Map<String, String> parameter) {
        try {
            AnalyticsBoardcaster broadcaster = new AnalyticsBoardcaster(pluginManager,
                    UnbounedThreadpoolExecutor.SHARED_EXECUTOR);
            broadcaster.setEventName(eventName);
            broadcaster.setParam(parameter);
            broadcaster.execute();
        } catch (Exception e) {
            log.d(e);
        }
    }

    public void boardcastActivityLifecycle(Lifecycle cycle, Activity activity) {
        try {
            // setThreaded is not called, so each plugin callback runs on the caller's thread.
            LifecycleBoardcaster broadcaster = new LifecycleBoardcaster(pluginManager,
                    UnbounedThreadpoolExecutor.SHARED_EXECUTOR, cycle, activity);
            broadcaster.execute();
        } catch (Exception e) {
            log.d(e);
        }
    }

    /**
     * Builds a new selector from the zone config on every call, so each mediation moves through
     * its own copy.
     */
    private LegacySelector getSelector(String type, String zone)
            throws GalnofenException {
        return new LegacySelector(getMediationConfig(type, zone));
    }

}
