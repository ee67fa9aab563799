/*
 * Wraps a list of ConsentUpdate entries, storing the given reference as is, with no getter and no
 * copy.
 */
package Model.request;

import java.util.List;

public class ConsentUpdateRequest {
    List<ConsentUpdate> consentUpdates;

    public ConsentUpdateRequest(List<ConsentUpdate> consentUpdates) {
        this.consentUpdates = consentUpdates;
    }
}
