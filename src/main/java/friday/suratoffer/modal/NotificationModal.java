/*
 * A notification as the app keeps it: an id, its text, and the list position it was shown at.
 * Unlike the other models, it is mutable through setters rather than filled by JSON alone.
 */
package friday.suratoffer.modal;

import java.io.Serializable;

public class NotificationModal implements Serializable {
    int id;
    String notificationData;
    /**
     * A position in a RecyclerView, kept with the data so code can find the row of this item.
     */
    int recyclerPosition;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNotificationData() {
        return notificationData;
    }

    public void setNotificationData(String notificationData) {
        this.notificationData = notificationData;
    }

    public int getRecyclerPosition() {
        return recyclerPosition;
    }

    public void setRecyclerPosition(int recyclerPosition) {
        this.recyclerPosition = recyclerPosition;
    }
}
