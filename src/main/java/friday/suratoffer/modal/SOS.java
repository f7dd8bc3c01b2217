/*
 * One SOS contact, with its name, phone number and location read from JSON keys.
 */
package friday.suratoffer.modal;

import java.io.Serializable;

public class SOS implements Serializable {
    String name;
    String mobile_number;
    String location;

    public String getName() {
        return name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getLocation() {
        return location;
    }
}
