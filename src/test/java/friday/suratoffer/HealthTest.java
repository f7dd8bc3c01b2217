/*
 * Opens a hospital from the Health tab and checks its detail screen and the lists it leads to. The
 * doctor, department and branch lists all open in BankBranchAtmList, and each tap is followed to
 * the activity it starts. Collapsed rows are detected by a layout height of 0, and hidden buttons
 * by View.GONE. The list assertions use two hospitals from the test backend: one with doctors,
 * departments and branches, and one with none.
 */
package friday.suratoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import friday.suratoffer.activity.BankBranchAtmList;
import friday.suratoffer.activity.HospitalDetailACtivity;
import friday.suratoffer.activity.MainActivity;

import org.junit.Test;

public class HealthTest extends AppTest {

    /** The health tab's card at that position, tapped, and the detail screen it opens. */
    private static HospitalDetailACtivity openHospital(int position) {
        // Waits for the Health list to hold both hospitals before tapping, since the page loads
        // them asynchronously.
        MainActivity main = startMain();
        View page = openTab(main, " Health");
        RecyclerView hospitals = (RecyclerView) page.findViewById(R.id.health_recycler_view);
        idleUntil(() -> hospitals.getAdapter().getItemCount() == 2);
        // The tap goes to the card view inside the row, since that view carries the click handler.
        row(page, R.id.health_recycler_view, position).findViewById(R.id.helth_card_view).performClick();
        return follow(main, HospitalDetailACtivity.class);
    }

    /**
     * Reads the layout height that was set, so a value of 0 means the code collapsed the row.
     */
    private static int height(HospitalDetailACtivity hospital, int id) {
        return hospital.findViewById(id).getLayoutParams().height;
    }

    /**
     * BankBranchAtmList shows doctors, departments and branches in the same recycler view, so one
     * helper serves all three.
     */
    private static View listRow(BankBranchAtmList list, int position) {
        return row(list.getWindow().getDecorView(), R.id.bank_item_recycler_view, position);
    }

    @Test
    public void hospitalListsItsDoctorsDepartmentsAndBranches() {
        HospitalDetailACtivity hospital = openHospital(0);
        assertEquals("City Care Hospital", text(hospital.getWindow().getDecorView(), R.id.activity_hospital_hospital_name));
        assertEquals("info@citycare.example", text(hospital.getWindow().getDecorView(), R.id.txt_hospital_email));
        // A hospital with lists keeps its button row open.
        assertNotEquals(0, height(hospital, R.id.hospital_detail_button_layout));

        hospital.findViewById(R.id.btn_doctor).performClick();
        BankBranchAtmList doctors = follow(hospital, BankBranchAtmList.class);
        // Position 1 of the doctor list is Dr. Ravi Shah, and his row also carries the hospital
        // name.
        View ravi = listRow(doctors, 1);
        assertEquals("Dr. Ravi Shah", text(ravi, R.id.txt_item_list_doctor_name));
        assertEquals("City Care Hospital", text(ravi, R.id.txt_doctor_hospital_name));

        hospital.findViewById(R.id.btn_department).performClick();
        BankBranchAtmList departments = follow(hospital, BankBranchAtmList.class);
        assertEquals("Orthopaedics", text(listRow(departments, 1), R.id.txt_hospital_department_name));

        hospital.findViewById(R.id.activity_hospital_branch_image).performClick();
        BankBranchAtmList branches = follow(hospital, BankBranchAtmList.class);
        View adajan = listRow(branches, 0);
        assertEquals("City Care Adajan", text(adajan, R.id.txt_atm_bank_name));
        // Tapping the number must dial it, and tapping the location label must open a map to the
        // branch's address.
        adajan.findViewById(R.id.txt_shop_branch_mo_no).performClick();
        assertDialed(branches, "0261700810");
        adajan.findViewById(R.id.lbl_atm_location).performClick();
        assertMapTo(branches, "Adajan, Metro");
    }

    @Test
    public void reusedRowsShowTheDoctorsDescriptionAndTheBranchsNumberAgain() {
        HospitalDetailACtivity hospital = openHospital(0);
        hospital.findViewById(R.id.btn_doctor).performClick();
        RecyclerView doctors = (RecyclerView) follow(hospital, BankBranchAtmList.class).findViewById(R.id.bank_item_recycler_view);
        // Dr. Ravi Shah has no description; Dr. Asha Mehta has
        View asha = rebound(doctors, doctors.getAdapter(), 1, 0);
        assertEquals("Cardiologist", text(asha, R.id.txt_doctor_specialist));
        assertNotEquals(0, asha.findViewById(R.id.doctor_des).getLayoutParams().height);

        hospital.findViewById(R.id.activity_hospital_branch_image).performClick();
        RecyclerView branches = (RecyclerView) follow(hospital, BankBranchAtmList.class).findViewById(R.id.bank_item_recycler_view);
        // City Care Vesu has no number; City Care Adajan has
        View adajan = rebound(branches, branches.getAdapter(), 1, 0);
        // Both the number and its call icon must come back visible after a binding where they had
        // no number.
        assertEquals(View.VISIBLE, adajan.findViewById(R.id.txt_shop_branch_mo_no).getVisibility());
        assertEquals(View.VISIBLE, adajan.findViewById(R.id.shop_branch_call_icon).getVisibility());
    }

    @Test
    public void hospitalWithoutListsHidesTheButtonsAndCollapsesEmptyRows() {
        // Position 1 is Green Clinic, which has no doctors, departments, branches, fax or email.
        HospitalDetailACtivity clinic = openHospital(1);
        assertEquals("Green Clinic", text(clinic.getWindow().getDecorView(), R.id.activity_hospital_hospital_name));
        assertEquals(View.GONE, clinic.findViewById(R.id.btn_doctor).getVisibility());
        assertEquals(View.GONE, clinic.findViewById(R.id.btn_department).getVisibility());
        // Empty rows are collapsed to height 0 rather than hidden, while the phone row stays
        // filled.
        assertEquals(0, height(clinic, R.id.hospital_detail_button_layout));
        assertEquals(0, height(clinic, R.id.hospital_fax_layout));
        assertEquals(0, height(clinic, R.id.hospital_email_layout));
        assertEquals("0261 900 100", text(clinic.getWindow().getDecorView(), R.id.txt_hospital_phon_number));
        // no branches: the branch icon opens nothing
        clinic.findViewById(R.id.activity_hospital_branch_image).performClick();
        assertNull(shadowOf(clinic).getNextStartedActivity());
    }
}
