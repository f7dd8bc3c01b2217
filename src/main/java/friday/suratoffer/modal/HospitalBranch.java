/*
 * Read-only record of one hospital branch with its name, location, phone number and an integer
 * status; with only getters here, fields are set from outside these methods.
 */
package friday.suratoffer.modal;

import java.io.Serializable;

public class HospitalBranch implements Serializable {
    int id;
    String branch_name;
    String location;
    String mobile_number;
    int status;

    public int getId() {
        return id;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public String getLocation() {
        return location;
    }

    public int getStatus() {
        return status;
    }

    public String getMobile_number() {
        return mobile_number;
    }
}
