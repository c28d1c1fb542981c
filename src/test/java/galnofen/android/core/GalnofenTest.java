/*
 * Robolectric tests of the Galnofen plugin layer: analytics events and the activity lifecycle
 * fanned out to plugins, banner and takeover ads through mediation, and messages and version
 * checks fetched from a local StandInServer. setUp builds a plain Activity and starts the server,
 * and tearDown stops it. Tests change the configuration after start by putting entries into the
 * running Envars. Listener callbacks collect in heard, which await polls while idling the main
 * looper.
 */
package galnofen.android.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvovan.android.CinderellaCafe.GameRunner;
import com.velvovan.android.CinderellaCafe.PrettyPetTycoonActivity;
import com.velvovan.dcgt.GalnofenWrapper;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.utilities.BANNER_POSITION;

import galnofen.android.core.api.Api;
import galnofen.android.core.api.ApiListener;
import galnofen.android.core.exception.GalnofenException;
import galnofen.android.core.mediation.LegacySelector;
import galnofen.android.core.mediation.Lifecycle;
import galnofen.android.core.mediation.MediationManager;
import galnofen.android.core.messages.MessageType;
import galnofen.android.core.plugin.Listeners.AdListener;
import galnofen.android.core.plugin.Listeners.MessagesListener;
import galnofen.android.core.plugin.Listeners.TakeoverListener;
import galnofen.android.core.plugin.PluginContext;
import galnofen.android.core.plugin.PluginManager;
import galnofen.android.core.services.Envars;
import galnofen.android.plugins.VersionPlugin;
import galnofen.standin.StandInAnalytics;
import galnofen.standin.StandInServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GalnofenTest {
    private Activity activity;
    private StandInServer server;
    /**
     * Synchronized so callbacks from other threads can add to it while the test thread reads it.
     */
    private final List<Object> heard = Collections.synchronizedList(new ArrayList<Object>());

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = new StandInServer(48621); // the api url in assets/galnofen.json
    }

    @After
    public void tearDown() {
        // Stopping the server frees its port for the next test's setUp.
        server.stop();
    }

    /**
     * The running configuration; put changes plugins, networks and mediation for calls made
     * afterwards.
     */
    private static Envars envars() {
        return Galnofen.getPluginManager().getPluginContext().getGalnofenContext().getEnvars();
    }

    private static Object plugin(String name) {
        return Galnofen.getPluginManager().getPlugin(name);
    }

    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Up to 300 polls 10 ms apart, about 3 s, idling the main looper so posted callbacks run.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void logEventReachesEveryAnalyticsPluginAndNoneIsQuiet() throws Exception {
        Galnofen.start(activity);
        // Naming a second class under plugins after start is enough for logEvent to reach it as
        // A2, alongside the Analytics plugin.
        envars().put("plugins", json("{\"A2\":\"galnofen.standin.StandInAnalytics\"}"));
        Galnofen.logEvent("GoogleInApp", Collections.singletonMap("Package Purchased", "5 PET POINTS"));
        for (String name : new String[] {"Analytics", "A2"}) {
            List<String> events = ((StandInAnalytics) plugin(name)).events;
            await(() -> events.contains("GoogleInApp {Package Purchased=5 PET POINTS}"));
        }
        // A manager built over an empty plugins object must log an event with null parameters and
        // broadcast onStart without throwing; nothing else is asserted.
        Envars bare = new Envars(activity.getAssets());
        bare.put("plugins", new JSONObject());
        MediationManager mm = new MediationManager(new PluginManager(new PluginContext(
                new GalnofenContext(activity, bare))), bare);
        mm.logEvent("AmazonInApp", null);
        mm.boardcastActivityLifecycle(Lifecycle.onStart, activity);
    }

    @Test
    public void lifecycleReachesEveryPlugin() throws Exception {
        ActivityController<PrettyPetTycoonActivity> game = Robolectric.buildActivity(PrettyPetTycoonActivity.class).setup();
        envars().put("plugins", json("{\"A2\":\"galnofen.standin.StandInAnalytics\"}"));
        // VersionPlugin keeps the activity in a private field that is set on start, cleared on
        // stop and set again on restart.
        Field kept = VersionPlugin.class.getDeclaredField("activity");
        kept.setAccessible(true);
        assertSame(game.get(), kept.get(plugin("VersionPlugin")));
        game.pause().stop();
        assertNull(kept.get(plugin("VersionPlugin")));
        game.restart();
        assertSame(game.get(), kept.get(plugin("VersionPlugin")));
        // Only onStart and onStop entries appear, though pause and restart also ran; A2,
        // configured after the first start, hears only the later two.
        assertEquals("[onStart, onStop, onStart]", ((StandInAnalytics) plugin("Analytics")).events.toString());
        assertEquals("[onStop, onStart]", ((StandInAnalytics) plugin("A2")).events.toString());
    }

    @Test
    public void bannerAtTheBottomGoneOnHideAndFailsWithoutNetwork() throws Exception {
        PrettyPetTycoonActivity game = GameRunner.launch();
        ViewGroup content = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        int views = content.getChildCount();
        // A bottom banner is added as the content root's next child, with text Ad and bottom
        // gravity; hiding it removes that child again.
        game.showBannerAdView(BANNER_POSITION.BOTTOM, false);
        shadowOf(Looper.getMainLooper()).idle();
        TextView banner = (TextView) content.getChildAt(views);
        assertEquals("Ad", banner.getText().toString());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        game.hideBannerAdView(true);
        assertEquals(views, content.getChildCount());
        // With no network serving the zone, onBannerFailed has been called with that reason by the
        // time loadAd returns.
        Galnofen.loadAd("nozone", new AdListener() {
            public void onBannerLoaded(View banner) {
            }

            public void onBannerFailed(String reason) {
                heard.add(reason);
            }
        }, game);
        assertEquals("[no network served zone nozone]", heard.toString());
    }

    @Test
    public void takeoverShowsFailsOverAndNeedsANetwork() throws Exception {
        // reportAppEvent takes no activity, so the shared activity is set before it is called.
        NSObject.sharedActivity = activity;
        Galnofen.start(activity);
        // With a 500 ms delay a progress dialog shows while the takeover loads. After it is
        // cancelled and 600 ms pass, no takeover appears: the latest dialog stays the cancelled
        // progress dialog.
        envars().put("AdNetwork", json("{\"delay\":500}"));
        GalnofenWrapper.reportAppEvent("privacypolicy");
        await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // NoFill is listed first and does not fill, so mediation moves on to AdNetwork, now with
        // no delay. After the looper runs, a real 300 ms wait and the looper again, a takeover
        // dialog is showing.
        envars().put("plugins", json("{\"NoFill\":\"galnofen.standin.StandInAdNetwork\"}"));
        envars().put("NoFill", json("{\"fill\":false}"));
        envars().put("AdNetwork", json("{\"delay\":0}"));
        envars().put("mediation", json("{\"takeovers\":{\"privacypolicy\":{\"networks\":[\"NoFill\",\"AdNetwork\"]}}}"));
        GalnofenWrapper.reportAppEvent("privacypolicy");
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog takeover = ShadowDialog.getLatestDialog();
        assertFalse(takeover instanceof ProgressDialog);
        assertTrue(takeover.isShowing());

        takeover.dismiss();
        // banner has no takeover config, so it cannot be mediated, and reporting it leaves the
        // dismissed takeover as the latest dialog.
        assertFalse(Galnofen.canMediateTakeover("banner"));
        GalnofenWrapper.reportAppEvent("banner");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(takeover, ShadowDialog.getLatestDialog());
    }

    @Test
    public void messagesOfTheAskedTypes() throws Exception {
        // The server holds one NEWS and one PROMO message.
        server.addMessage(MessageType.NEWS, "n1");
        server.addMessage(MessageType.PROMO, "p1");
        Galnofen.start(activity);
        MessagesListener listener = new MessagesListener() {
            public void onMessages(JSONArray messages) {
                heard.add(messages.toString());
            }

            public void onMessagesFailed(GalnofenException e) {
                heard.add(e);
            }
        };
        // Without any types the call has failed with a GalnofenException by the time it returns; a
        // null listener with a type adds nothing; asking for NEWS returns only n1, the second
        // entry in heard.
        Galnofen.checkMessages(listener);
        Galnofen.checkMessages(null, MessageType.NEWS);
        assertTrue(heard.get(0) instanceof GalnofenException);
        Galnofen.checkMessages(listener, MessageType.NEWS);
        await(() -> heard.size() == 2);
        assertEquals("[{\"type\":\"NEWS\",\"text\":\"n1\"}]", heard.get(1));
    }

    @Test
    public void versionCheckAtStart() throws Exception {
        // Without force, the update dialog's positive button opens the given link and its negative
        // button dismisses it, leaving the activity running; with force, the negative button
        // finishes the activity.
        server.setLatest("1.0.6", "market://details?id=cafe", false);
        Galnofen.start(activity);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=cafe", shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        ShadowAlertDialog.reset();
        server.setLatest("1.0.6", "market://details?id=cafe", true);
        Galnofen.start(activity);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        ShadowAlertDialog.reset();
        // Reporting 1.0.5 with force brings no dialog; the direct checkAppVersion call lets
        // VersionPlugin handle the result while done records that it succeeded.
        server.setLatest("1.0.5", "market://details?id=cafe", true);
        Galnofen.start(activity);
        ApiListener done = new ApiListener() {
            public void apiSuccess(Api api) {
                heard.add(api);
            }

            public void apiFailed(Api api, List<GalnofenException> exceptions) {
            }
        };
        new Api(Galnofen.getPluginManager().getPluginContext().getGalnofenContext())
                .withMethod("checkAppVersion").withListeners((ApiListener) plugin("VersionPlugin"), done).execute();
        await(() -> heard.size() == 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        server.setLatest("1.0.6", "market://details?id=cafe", false);
        // A newer version found while paused shows no dialog until onResume, when the dialog
        // appears.
        Galnofen.lifecycle(Lifecycle.onPause, activity);
        new Api(Galnofen.getPluginManager().getPluginContext().getGalnofenContext())
                .withMethod("checkAppVersion").withListeners((ApiListener) plugin("VersionPlugin"), done).execute();
        await(() -> heard.size() == 2);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Galnofen.lifecycle(Lifecycle.onResume, activity);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void legacySelectorOrdersZoneNetworksAndRejectsMalformedConfig() throws Exception {
        // Networks come out in listed order with repeats skipped, then null; an empty config gives
        // null at once; a networks value that is not an array throws GalnofenException.
        LegacySelector selector = new LegacySelector(json("{\"networks\":[\"a\",\"b\",\"a\"]}"));
        assertEquals("a", selector.next());
        assertEquals("b", selector.next());
        assertNull(selector.next());
        assertNull(new LegacySelector(new JSONObject()).next());
        try {
            new LegacySelector(json("{\"networks\":\"a\"}"));
            fail();
        } catch (GalnofenException expected) {
        }
        Galnofen.start(activity);
        // A takeover config with no networks cannot be mediated, and loadTakeover has reported
        // didFailedToLoadTakeover by the time it returns.
        envars().put("mediation", json("{\"takeovers\":{\"privacypolicy\":{\"order\":1}}}"));
        assertFalse(Galnofen.canMediateTakeover("privacypolicy"));
        Galnofen.loadTakeover("privacypolicy", new TakeoverListener() {
            public void didFinishedLoadingTakeover() {
            }

            public boolean shouldShowTakeover() {
                return true;
            }

            public void onDismissTakeover() {
            }

            public void didFailedToLoadTakeover() {
                heard.add("failed");
            }
        }, activity);
        assertEquals("[failed]", heard.toString());
    }
}
