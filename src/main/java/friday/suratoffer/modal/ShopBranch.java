/*
 * One shop branch, with its name, phone number and location, filled by Gson from the JSON keys.
 */
package friday.suratoffer.modal;

import java.io.Serializable;

public class ShopBranch implements Serializable {
    String branch_name;
    String mobile_number;
    String location;

    public String getBranch_name() {
        return branch_name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getLocation() {
        return location;
    }
}
