/*
 * Groups a named SOS category with its list of SOS entries. The list starts empty, and setSosList
 * stores the passed reference itself, so later changes to that list show here.
 */
package friday.suratoffer.modal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SOSCategory implements Serializable {


    int id;
    String name;
    List<SOS> sos_category_data = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSOSName() {
        return name;
    }

    public void setSOSName(String name) {
        this.name = name;
    }

    public List<SOS> getSosList() {
        return sos_category_data;
    }

    public void setSosList(List<SOS> sosList) {
        this.sos_category_data = sosList;
    }


}
