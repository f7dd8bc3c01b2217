/*
 * Describes one menu entry: name, icon, color, a type, a flag and three separate lists of Offer
 * objects. Accessor names differ from the fields they use; for example, getType reads menu_type
 * and getSpecialOffer reads speicalOffer.
 */
package friday.suratoffer.modal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuData implements Serializable {
    private int id;
    private String name;
    private String menu_icon;
    private String menu_color;
    /**
     * All three lists start empty, so an entry built with the no-argument constructor has no null
     * lists until a setter passes one.
     */
    private List<Offer> offerList = new ArrayList<>();
    private List<Offer> speicalOffer = new ArrayList<>();
    private List<Offer> shopOffer = new ArrayList<>();
    private int menu_type;
    private int flag;

    public MenuData() {
    }

    /**
     * Stores the given list references as they are, replacing the empty defaults; id, icon and
     * color stay unset.
     */
    public MenuData(String name, int menu_type, int flag, List<Offer> offerList, List<Offer> speicalOffer, List<Offer> shopOffer) {
        this.name = name;
        this.menu_type = menu_type;
        this.flag = flag;
        this.offerList = offerList;
        this.speicalOffer = speicalOffer;
        this.shopOffer = shopOffer;
    }

    public int getMenuId() {
        return id;
    }

    public void setMenuId(int menuId) {
        id = menuId;
    }

    public String getMenuName() {
        return name;
    }

    public void setMenuName(String menuName) {
        name = menuName;
    }

    /**
     * An unset icon yields the text "null" rather than null; getMenuColor has no such conversion
     * and can return null.
     */
    public String getMenuIcon() {
        return "" + menu_icon;
    }

    public void setMenuIcon(String menuIcon) {
        menu_icon = menuIcon;
    }

    public List<Offer> getOfferList() {
        return offerList;
    }

    public void setOfferList(List<Offer> offerList) {
        this.offerList = offerList;
    }

    public String getMenuColor() {
        return menu_color;
    }

    public void setMenuColor(String menuColor) {
        menu_color = menuColor;
    }

    public List<Offer> getSpecialOffer() {
        return speicalOffer;
    }

    public void setSpecialOffer(List<Offer> specialOffer) {
        speicalOffer = specialOffer;
    }

    public int getType() {
        return menu_type;
    }

    public void setType(int type) {
        menu_type = type;
    }

    /**
     * GetHelperFunction builds its SOS, bank, health and service entries with flags 1, 2, 3 and 4,
     * each with type 1.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<Offer> getShopOffer() {
        return shopOffer;
    }

    public void setShopOffer(List<Offer> shopOffer) {
        this.shopOffer = shopOffer;
    }
}
