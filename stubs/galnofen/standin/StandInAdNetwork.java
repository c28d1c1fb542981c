/* Stand-in for an ad network SDK behind the galnofen mediation: it serves a banner (a plain view with the word "Ad") and a takeover (a plain full-screen dialog with a close button). Its settings section: "fill" (false: no ad, it reports a failure) and "delay" (ms until the ad is ready). */
package galnofen.standin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import galnofen.android.core.banner.BannerSize;
import galnofen.android.core.plugin.BasePlugin;
import galnofen.android.core.plugin.Listeners.AdListener;
import galnofen.android.core.plugin.Listeners.TakeoverListener;
import galnofen.android.core.plugin.anotations.Plugin;
import galnofen.android.core.plugin.interfaces.AdPlugin;
import galnofen.android.core.plugin.interfaces.TakeoverPlugin;

@Plugin(preload = true, version = "1.0")
public class StandInAdNetwork extends BasePlugin implements AdPlugin, TakeoverPlugin {

    @Override
    public void loadAd(BannerSize size, String zone, AdListener listener, Activity activity) {
        later(() -> {
            if (!getEnvars().optBoolean("fill", true)) {
                listener.onBannerFailed("no fill");
                return;
            }
            float dp = activity.getResources().getDisplayMetrics().density;
            TextView ad = label(activity);
            ad.setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * dp), (int) (size.height * dp)));
            listener.onBannerLoaded(ad);
        });
    }

    @Override
    public void loadTakeover(String zone, TakeoverListener listener, Activity activity) {
        later(() -> {
            if (!getEnvars().optBoolean("fill", true)) {
                listener.didFailedToLoadTakeover();
                return;
            }
            listener.didFinishedLoadingTakeover();
            if (!listener.shouldShowTakeover()) {
                return;
            }
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.addView(label(activity));
            Button close = new Button(activity);
            close.setText("Close");
            close.setOnClickListener(v -> dialog.dismiss());
            box.addView(close);
            dialog.setContentView(box);
            dialog.setOnDismissListener(d -> listener.onDismissTakeover());
            dialog.show();
        });
    }

    private TextView label(Activity activity) {
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.YELLOW);
        return ad;
    }

    private void later(Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, getEnvars().optLong("delay", 0));
    }
}
