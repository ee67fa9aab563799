/*
 * Declares one no-argument callback for a click on a snackbar's action button.
 */
package listeners;

public interface SnackBarListener {
    public void onSnanckActionBtnClicked();
}
