/*
 * Outcome-only callback for delete success, success and error, passing no data.
 */
package listeners.claimlisteners;

public interface Successlistener {
    void onDeleteSuccess();
    void onError();
    void onSuccess();
}
