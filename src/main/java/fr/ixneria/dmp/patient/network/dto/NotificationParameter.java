package fr.ixneria.dmp.patient.network.dto;

/**
 * Subscribes (or unsubscribes) the e-mail address to the notifications.
 */
public class NotificationParameter {
    public boolean subscribed;
    public String email;

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
