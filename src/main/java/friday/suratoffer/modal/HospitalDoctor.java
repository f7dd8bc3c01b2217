/*
 * Describes one doctor with name, qualifications, phone number, description and an image path,
 * each reached through a getter and setter pair.
 */
package friday.suratoffer.modal;

import java.io.Serializable;

public class HospitalDoctor implements Serializable {
    int id;
    String doctor_name;
    String doctor_qualifications;
    String mobile_number;
    String disc;
    /**
     * Read and written only through getDoctore_image and setDoctore_image, whose names differ from
     * this field's.
     */
    String doctor_img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getDoctor_qualifications() {
        return doctor_qualifications;
    }

    public void setDoctor_qualifications(String doctor_qualifications) {
        this.doctor_qualifications = doctor_qualifications;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getDisc() {
        return disc;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }

    /**
     * An unset image comes back as the text "null" rather than a null reference, because of the
     * concatenation with an empty string.
     */
    public String getDoctore_image() {
        return "" + doctor_img;
    }

    public void setDoctore_image(String doctore_image) {
        this.doctor_img = doctore_image;
    }
}
