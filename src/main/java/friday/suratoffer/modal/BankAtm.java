/*
 * One ATM of a bank, filled by Gson from the "name" and "location" keys.
 */
package friday.suratoffer.modal;

import java.io.Serializable;

public class BankAtm implements Serializable {
    String name;
    String location;

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }
}
