/*
 * Holds one hospital record: contact details, image and logo paths, a description, and lists of
 * departments, doctors and branches. Apart from setId, no method here writes a field, so values
 * reach the package-private fields from outside these methods.
 */
package friday.suratoffer.modal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Health implements Serializable {
    int id;
    String mobile_number;
    String hospital_name;
    String fax_number;
    String email_id;
    String website;
    String hospital_image;
    String hospital_logo;
    String disc;
    /**
     * The three lists start out empty rather than null.
     */
    List<HospitalDepartment> hospital_department = new ArrayList<>();
    List<HospitalDoctor> doctor = new ArrayList<>();
    List<HospitalBranch> branch_data = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getFax_number() {
        return fax_number;
    }

    public String getEmail_id() {
        return email_id;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * Concatenation with "" yields the text "null" instead of a null reference when the field is
     * unset; getHospital_Logo below does the same.
     */
    public String getHospital_image() {
        return "" + hospital_image;
    }

    public String getHospital_Logo() {
        return "" + hospital_logo;
    }

    public String getDisc() {
        return disc;
    }

    public List<HospitalDepartment> getHospital_department() {
        return hospital_department;
    }

    public List<HospitalDoctor> getDoctor() {
        return doctor;
    }

    public List<HospitalBranch> getBranch_data() {
        return branch_data;
    }
}
