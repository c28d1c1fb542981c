/*
 * Builds an AlertDialog that offers an update, opening marketUri, or a cancel. When critical is
 * true, the dialog cannot be cancelled, and pressing cancel finishes the activity. Showing and
 * dismissing are posted to the activity's UI thread. onClick handles both buttons, because this
 * object is registered as the listener for each.
 */
package galnofen.android.core.ui.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

public class VersionDialog implements DialogInterface.OnClickListener {

    private String marketUri;
    private AlertDialog dialog;
    private Activity activity;
    /**
     * Decides two things: whether the dialog can be cancelled, and whether the cancel button
     * finishes the activity.
     */
    private boolean critical = false;

    public VersionDialog(Activity activity, String marketUri, String title,
            String message, String update_button_text,
            String cancel_button_text, boolean critical) {
        this.activity = activity;
        this.marketUri = marketUri;

        dialog = new AlertDialog.Builder(this.activity).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        // setButton and setButton2 attach to BUTTON1 and BUTTON2, the two cases that onClick
        // handles.
        dialog.setButton(update_button_text, this);
        dialog.setButton2(cancel_button_text, this);

        this.critical = critical;

        // A non-cancelable dialog ignores back presses and outside touches, so a critical dialog
        // can only close through its buttons.
        if (critical) {
            dialog.setCancelable(false);
        } else {
            dialog.setCancelable(true);
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                // Swallow the search key
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    // Returning true consumes the search key press. Other keys return false and
                    // get the dialog's default handling.
                    return true;
                }
                return false;
            }
        });
    }

    public Activity getActivity() {
        return activity;
    }

    public void showDialog() {
        // isShowing is read on the caller's thread. Only the show() call is posted to the UI
        // thread.
        if (dialog.isShowing() == false) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    dialog.show();
                }
            });
        }
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    dialog.dismiss();
                }
            });
        }
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case AlertDialog.BUTTON2: // Cancel
            dismissDialog();
            // For a critical update, cancelling closes the host activity rather than letting the
            // user continue.
            if (critical) {
                activity.finish();
            } else {
                dismissDialog();
            }
            break;

        case AlertDialog.BUTTON1: // Update
            // Opens marketUri with ACTION_VIEW, so whichever app handles that URI receives the
            // user.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(marketUri));
            activity.startActivity(intent);
            break;
        }
    }

}
