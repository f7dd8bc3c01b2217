/*
 * Drives the bank tab through the real activities against the backend's bank list. It checks the
 * detail screen with its branch and ATM lists, plus the dialer and map intents they start. It
 * checks that a bank lacking fax, email or lists collapses those rows. It also checks that a
 * reused card keeps its newest image when an older load finishes after it.
 */
package friday.suratoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import friday.suratoffer.activity.BankBranchAtmList;
import friday.suratoffer.activity.BankDetailActivity;
import friday.suratoffer.activity.MainActivity;
import friday.suratoffer.adapter.BankAdapter;
import friday.suratoffer.modal.Bank;

import java.util.List;

import org.junit.Test;

public class BankTest extends AppTest {

    /** The bank tab's card at that position, tapped, and the detail screen it opens. */
    private static BankDetailActivity openBank(int position) {
        // Each call starts the main screen afresh, so every test begins with its own activity and
        // Volley queue.
        MainActivity main = startMain();
        View page = openTab(main, " Bank");
        RecyclerView banks = (RecyclerView) page.findViewById(R.id.bank_recycler_view);
        // The backend's list holds two banks: River Bank at position 0 and Hill Bank at position
        // 1.
        idleUntil(() -> banks.getAdapter().getItemCount() == 2);
        View card = row(page, R.id.bank_recycler_view, position);
        card.findViewById(R.id.bank_card_view).performClick();
        return follow(main, BankDetailActivity.class);
    }

    /**
     * Reads the declared layout height, where 0 means the screen collapsed that row instead of
     * hiding it.
     */
    private static int height(BankDetailActivity bank, int id) {
        return bank.findViewById(id).getLayoutParams().height;
    }

    @Test
    public void bankOpensItsBranchesWithHoursDialerAndMapAndItsAtmsWithMap() {
        BankDetailActivity bank = openBank(0);
        assertEquals("River Bank", text(bank.getWindow().getDecorView(), R.id.acticity_banklist_bank_name));
        assertEquals("0261 300 401", text(bank.getWindow().getDecorView(), R.id.txt_branch_fax_number));
        assertEquals("care@riverbank.example", text(bank.getWindow().getDecorView(), R.id.txt_branch_email));
        assertNotEquals(0, height(bank, R.id.bank_fax_layout));
        assertNotEquals(0, height(bank, R.id.bank_email_layout));
        assertNotEquals(0, height(bank, R.id.bank_detail_button_layout));
        assertEquals(View.VISIBLE, bank.findViewById(R.id.btn_doctor).getVisibility());
        assertEquals(View.VISIBLE, bank.findViewById(R.id.btn_department).getVisibility());

        // On the bank screen, btn_doctor opens the branch list and btn_department opens the ATM
        // list, each titled with the bank's name.
        bank.findViewById(R.id.btn_doctor).performClick();
        BankBranchAtmList branches = follow(bank, BankBranchAtmList.class);
        assertEquals("River Bank Branches", branches.getTitle().toString());
        View branch = row(branches.getWindow().getDecorView(), R.id.bank_item_recycler_view, 0);
        assertEquals("River Main Branch", text(branch, R.id.txt_branch_name));
        assertEquals("10:00-16:00", text(branch, R.id.txt_branch_timing));
        branch.findViewById(R.id.txt_shop_b_mo_no).performClick();
        // The dialer receives the number with its spaces removed, "0261300410".
        assertDialed(branches, "0261300410");
        branch.findViewById(R.id.lbl_branch_location).performClick();
        assertMapTo(branches, "Nanpura, Metro");

        bank.findViewById(R.id.btn_department).performClick();
        BankBranchAtmList atms = follow(bank, BankBranchAtmList.class);
        assertEquals("River Bank Atms", atms.getTitle().toString());
        View atm = row(atms.getWindow().getDecorView(), R.id.bank_item_recycler_view, 1);
        assertEquals("River ATM Station", text(atm, R.id.txt_atm_bank_name));
        atm.findViewById(R.id.lbl_atm_location).performClick();
        assertMapTo(atms, "Railway Station, Metro");
    }

    @Test
    public void reusedBankCardKeepsItsNewBanksImageWhenTheOldOnesArrivesLate() {
        MainActivity main = startMain();
        RecyclerView list = (RecyclerView) openTab(main, " Bank").findViewById(R.id.bank_recycler_view);
        // Loading the hill image first makes it cached, so binding the card to it later shows it
        // immediately.
        Bitmap hill = loaded(IMAGES + "bank_hill.png");
        // The "?reused" suffix makes a distinct URL that nothing has loaded yet, so its answer can
        // only arrive after the rebind.
        String late = IMAGES + "bank_river.png?reused";
        Gson gson = new Gson();
        List<Bank> banks = List.of(gson.fromJson("{\"bank_image\": \"" + late + "\"}", Bank.class),
                gson.fromJson("{\"bank_image\": \"" + IMAGES + "bank_hill.png\"}", Bank.class));
        // The card is bound to position 0 (the late image) and then to position 1 (hill), as a
        // scrolled list reuses a row.
        View card = rebound(list, new BankAdapter(banks, null, main), 0, 1);
        loaded(late);
        // assertSame demands the very bitmap instance from the loader's cache, so the late answer
        // must not have replaced it.
        assertSame(hill, shown(card, R.id.bank_item_image));
    }

    @Test
    public void bankWithoutFaxEmailOrListsCollapsesThoseRowsAndHidesTheButtons() {
        // Hill Bank has no fax, email, branches or ATMs in the backend's data.
        BankDetailActivity hill = openBank(1);
        assertEquals("Hill Bank", text(hill.getWindow().getDecorView(), R.id.acticity_banklist_bank_name));
        assertEquals(0, height(hill, R.id.bank_fax_layout));
        assertEquals(0, height(hill, R.id.bank_email_layout));
        assertEquals(0, height(hill, R.id.bank_detail_button_layout));
        assertEquals(View.GONE, hill.findViewById(R.id.btn_doctor).getVisibility());
        assertEquals(View.GONE, hill.findViewById(R.id.btn_department).getVisibility());
        // its phone row stays
        assertEquals("0261 500 600", text(hill.getWindow().getDecorView(), R.id.txt_branch_phon_number));
        assertNotEquals(0, height(hill, R.id.bank_call_layout));
    }
}
