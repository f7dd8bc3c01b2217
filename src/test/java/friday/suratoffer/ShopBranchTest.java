package friday.suratoffer;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import friday.suratoffer.activity.BankBranchAtmList;
import friday.suratoffer.activity.OfferClickActivity;

import org.junit.Test;

public class ShopBranchTest extends AppTest {

    @Test
    public void offersBranchIconListsTheShopsBranchesWithDialerAndMap() {
        OfferClickActivity offer = openOffer(startMain(), 0);
        assertEquals("Shoes Sale", text(offer.getWindow().getDecorView(), R.id.activity_oc_offer_name));

        offer.findViewById(R.id.activity_oc_branch_image).performClick();
        BankBranchAtmList branches = follow(offer, BankBranchAtmList.class);
        assertEquals("Stride Shoes Branch", branches.getTitle().toString());
        View decor = branches.getWindow().getDecorView();
        View adajan = row(decor, R.id.bank_item_recycler_view, 0);
        assertEquals("Stride Adajan", text(adajan, R.id.txt_atm_bank_name));
        assertEquals("0261 222 333", text(adajan, R.id.txt_shop_branch_mo_no));
        adajan.findViewById(R.id.txt_shop_branch_mo_no).performClick();
        assertDialed(branches, "0261222333");
        adajan.findViewById(R.id.lbl_atm_location).performClick();
        assertMapTo(branches, "Adajan, Metro");

        // a branch without a number shows neither the number nor the call icon
        View vesu = row(decor, R.id.bank_item_recycler_view, 1);
        assertEquals("Stride Vesu", text(vesu, R.id.txt_atm_bank_name));
        assertEquals(View.GONE, vesu.findViewById(R.id.txt_shop_branch_mo_no).getVisibility());
        assertEquals(View.GONE, vesu.findViewById(R.id.shop_branch_call_icon).getVisibility());
        assertEquals(View.VISIBLE, adajan.findViewById(R.id.shop_branch_call_icon).getVisibility());

        // that row reused for a branch with a number shows the number and the icon again
        RecyclerView list = (RecyclerView) decor.findViewById(R.id.bank_item_recycler_view);
        View reused = rebound(list, list.getAdapter(), 1, 0);
        assertEquals("0261 222 333", text(reused, R.id.txt_shop_branch_mo_no));
        assertEquals(View.VISIBLE, reused.findViewById(R.id.txt_shop_branch_mo_no).getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.shop_branch_call_icon).getVisibility());
    }
}
