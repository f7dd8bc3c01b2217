/*
 * One hospital department, holding only its name, read from a "name" key.
 */
package friday.suratoffer.modal;

import java.io.Serializable;

public class HospitalDepartment implements Serializable {
    String name;

    public String getName() {
        return name;
    }
}
