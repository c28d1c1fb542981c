/*
 * Wraps a TakeoverListener and shows a progress dialog while a takeover loads. A Timer shows the
 * dialog 200 ms after construction, unless an earlier callback has already set the shared
 * shouldShowdailog flag to false. Every callback hides the dialog before it forwards to the
 * wrapped listener. If the user cancels the dialog, the takeover is later refused through
 * shouldShowTakeover.
 */
package galnofen.android.core.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import galnofen.android.core.exception.GalnofenException;
import galnofen.android.core.plugin.Listeners.TakeoverListener;

public class ProgressTakeoverListener implements TakeoverListener {

    TakeoverListener takeoverListener;
    private Activity activity;
    private Dialog pDialog;
    private Timer timer;
    /**
     * Becomes true when the user cancels the progress dialog. From then on, shouldShowTakeover
     * returns false whatever the wrapped listener says.
     */
    private Boolean forceFailShouldShow = false;
    /**
     * Gate read by the timer task. Once hideDialog clears it, a delayed show that fires later does
     * nothing.
     */
    private AtomicBoolean shouldShowdailog = new AtomicBoolean(true);

    public ProgressTakeoverListener(Dialog dialog,
            TakeoverListener listener, Activity activity)
            throws GalnofenException {
        if (listener == null || dialog == null || activity == null) {
            throw new GalnofenException("illegal argument");
        }
        this.takeoverListener = listener;

        this.activity = activity;
        this.pDialog = dialog;

        // On cancel, the flag is set before the wrapped listener is told, so a shouldShowTakeover
        // call that follows sees the cancel.
        pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                forceFailShouldShow = true;
                takeoverListener.onDismissTakeover();
            }
        });
        pDialog.setCancelable(true);

        // The delay starts at construction, so the 200 ms counts from when this listener is
        // created, not from when loading starts.
        timer = new Timer();

        // start delay timer
        delayDialog();
    }

    @Override
    public void didFinishedLoadingTakeover() {

        // hide dialog, since takeover is about to show
        hideDialog();

        takeoverListener.didFinishedLoadingTakeover();
    }

    @Override
    public boolean shouldShowTakeover() {
        // if dialog is showing
        if (pDialog.isShowing()) {
            hideDialog();
        }

        // Both the wrapped listener and the absence of a user cancel are needed. For example,
        // wrapped true with a cancelled dialog gives false.
        return takeoverListener.shouldShowTakeover()
                && !forceFailShouldShow;

    }

    @Override
    public void onDismissTakeover() {
        hideDialog();

        takeoverListener.onDismissTakeover();

    }

    @Override
    public void didFailedToLoadTakeover() {
        hideDialog();
        takeoverListener.didFailedToLoadTakeover();
    }

    /**
     * The flag is cleared on the calling thread before the UI work is posted, so a timer task that
     * has not fired yet will skip showing.
     */
    private void hideDialog() {
        // stop a pending delayed show
        shouldShowdailog.set(false);

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (pDialog != null && pDialog.isShowing()) {
                    // Uses hide(), not dismiss(), so the dialog object stays in place and
                    // isShowing reports false.
                    pDialog.hide();
                }

            }
        });
    }

    private void showDialog() {
        // Checked on the timer thread. The show itself is posted to the UI thread, where isShowing
        // is checked again.
        if (shouldShowdailog.get()) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (pDialog != null && !pDialog.isShowing()) {
                        pDialog.show();
                    }

                }
            });
        }
    }

    /**
     * Shows the dialog after a 0.2 second delay, unless the takeover has
     * already finished or failed loading by then.
     */
    private void delayDialog() {
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                showDialog();

            }
        }, 200);
    }
}
