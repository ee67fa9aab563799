/*
 * Collects the settings in fields through chained setters. show then builds an AlertDialog once
 * from them and reuses it on later calls. Buttons are created with null dialog listeners, and
 * after each show their View listeners are replaced by the stored ones. This keeps AlertDialog
 * from closing the dialog on a tap. dismiss and cancel act only once show has built the dialog.
 */
package utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/**
 * A confirmation dialog set up with chained calls: title, message, whether a touch outside closes
 * it, and a positive and a negative button. The buttons take View.OnClickListener and do not close
 * the dialog on their own; the listener decides (the screens call cancel() or dismiss()).
 */
public class MaterialDialog {

    private final Context context;
    private String title;
    private String message;
    /**
     * True by default; dismissOnTouchOutside also applies a new value to a dialog that already
     * exists.
     */
    private boolean cancelOnTouchOutside = true;
    private String positiveText;
    private View.OnClickListener positiveListener;
    private String negativeText;
    private View.OnClickListener negativeListener;
    private AlertDialog dialog;

    public MaterialDialog(Context context) {
        this.context = context;
    }

    public MaterialDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MaterialDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public MaterialDialog dismissOnTouchOutside(boolean dismiss) {
        this.cancelOnTouchOutside = dismiss;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(dismiss);
        }
        return this;
    }

    public MaterialDialog setupPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public MaterialDialog setupNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /** Builds the dialog on first use and shows it. */
    public void show() {
        // Title, message and button texts are read only here, so changing them after the first
        // show leaves the dialog unchanged.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message);
            if (positiveText != null) {
                // A button exists only when its text was set; its null listener is later replaced
                // through attach.
                builder.setPositiveButton(positiveText, (DialogInterface.OnClickListener) null);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, (DialogInterface.OnClickListener) null);
            }
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        }
        dialog.show();
        // getButton returns the buttons only after the dialog has been shown and its views
        // created, so attaching must follow show.
        attach(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveListener);
        attach(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeListener);
    }

    private void attach(Button button, View.OnClickListener listener) {
        // A button that has text but no listener keeps AlertDialog's own handling, which closes
        // the dialog.
        if (button != null && listener != null) {
            button.setOnClickListener(listener);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void cancel() {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
