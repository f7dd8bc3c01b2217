/*
 * Holds one bank as parsed from JSON: its field names are the JSON keys Gson fills by reflection.
 * It is Serializable, so it can travel in intents and bundles together with its branch and ATM
 * lists.
 */
package friday.suratoffer.modal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Bank implements Serializable {
    String bank_name;
    String bank_image;
    String bank_logo;
    String mobile_number;
    String fax_number;
    String email_id;
    String bank_website;
    /**
     * Because the class has a default constructor, Gson runs these initialisers, so a bank whose
     * JSON lacks these keys has empty lists rather than null.
     */
    List<BankAtm> bank_atm = new ArrayList<>();
    List<BankBranch> bank_branch = new ArrayList<>();

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_image() {
        return bank_image;
    }

    public String getBank_logo() {
        return bank_logo;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getFax_number() {
        return fax_number;
    }

    public String getEmail_id() {
        return email_id;
    }

    public String getBank_website() {
        return bank_website;
    }

    public List<BankAtm> getBank_atm() {
        return bank_atm;
    }

    public List<BankBranch> getBank_branch() {
        return bank_branch;
    }
}
