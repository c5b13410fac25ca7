package fr.ixneria.dmp.network.dto;

/**
 * Whether the patient is subscribed to the e-mail notifications.
 */
public class NotificationResponse {
    public boolean subscribed;

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
