/*
 * One bank branch with name, opening and closing times, phone and location, read from JSON keys of
 * the same names.
 */
package friday.suratoffer.modal;

import java.io.Serializable;

public class BankBranch implements Serializable {
    String name;
    String start_time;
    String end_time;
    String mobile_number;
    String location;

    public String getName() {
        return name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getLocation() {
        return location;
    }
}
