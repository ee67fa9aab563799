/*
 * Value object for one consent change, holding an id, a status and a name. The only constructor
 * sets all three, and setters can change them afterwards.
 */
package Model.request;

public class ConsentUpdate {
    int consentId;

    public int getConsentId() {
        return consentId;
    }

    public void setConsentId(int consentId) {
        this.consentId = consentId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getConsentName() {
        return consentName;
    }

    public void setConsentName(String consentName) {
        this.consentName = consentName;
    }

    /**
     * Declared after the accessors but set by the constructor like consentId; there is no
     * no-argument constructor.
     */
    String status;
    String consentName;

    public ConsentUpdate(int consentId, String status, String consentName) {
        this.consentId = consentId;
        this.status = status;
        this.consentName = consentName;
    }
}
