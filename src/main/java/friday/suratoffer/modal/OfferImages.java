/*
 * Pairs an id with an image URL; getImageUrl gives the text "null" when no URL was set.
 */
package friday.suratoffer.modal;

import java.io.Serializable;

public class OfferImages implements Serializable {
    private int id;
    private String imageUrl;

    public int getOfferId() {
        return id;
    }

    public void setOfferId(int offerId) {
        id = offerId;
    }

    public String getImageUrl() {
        return "" + imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
