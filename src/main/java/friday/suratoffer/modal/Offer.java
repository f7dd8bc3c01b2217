/*
 * Carries one offer together with its shop: shop name, logo and image, offer name, tag and
 * description, contact details, a flag and a list of ShopBranch entries. Accessor names differ
 * from field names, so name backs getShopName while offer_name backs getOfferName.
 */
package friday.suratoffer.modal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Offer implements Serializable {

    private int id;
    private String name;
    private String offer_name;
    private String location;
    private String logo;
    private String website;
    private String image;
    private String offer_tag;
    private String mobile_number;
    private String offerDisc;
    /**
     * Starts as an empty string instead of null, so getOfferImageUrl returns "" for an offer whose
     * thumbnail was never set.
     */
    private String image_thumb = "";
    private int flag;
    private List<ShopBranch> shop_brach = new ArrayList<>();

    public int getOfferId() {
        return id;
    }

    public void setOfferId(int offerId) {
        id = offerId;
    }

    public String getOfferName() {
        return offer_name;
    }

    public void setOfferName(String offerName) {
        offer_name = offerName;
    }

    /**
     * Returns the thumbnail field, not the full image that getShopImageUrl returns.
     */
    public String getOfferImageUrl() {
        return "" + image_thumb;
    }

    public void setOfferImageUrl(String offerImageUrl) {
        // Prefixing "" stores the text "null" when null is passed, so after setOfferImageUrl(null)
        // the getter returns "null" rather than the empty default.
        image_thumb = "" + offerImageUrl;
    }

    public String getOfferTag() {
        return offer_tag;
    }

    public void setOfferTag(String offerTag) {
        offer_tag = offerTag;
    }

    public String getOfferDisc() {
        return offerDisc;
    }

    public void setOfferDisc(String offerDisc) {
        this.offerDisc = offerDisc;
    }

    public String getShopName() {
        return name;
    }

    public void setShopName(String shopName) {
        name = shopName;
    }

    /**
     * Like getShopImageUrl, this turns an unset field into the text "null"; the other String
     * getters return the field as stored, null included.
     */
    public String getShopLogo() {
        return "" + logo;
    }

    public void setShopLogo(String shopLogo) {
        logo = shopLogo;
    }

    public String getShopImageUrl() {
        return "" + image;
    }

    public void setShopImageUrl(String shopImageUrl) {
        image = shopImageUrl;
    }

    public String getMobileNumber() {
        return mobile_number;
    }

    public void setMobileNumber(String mobileNumber) {
        mobile_number = mobileNumber;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getWebsiteUrl() {
        return website;
    }

    public void setWebsiteUrl(String websiteUrl) {
        website = websiteUrl;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<ShopBranch> getShop_brach() {
        return shop_brach;
    }

    public void setShop_brach(List<ShopBranch> shop_brach) {
        this.shop_brach = shop_brach;
    }
}
