package friday.suratoffer;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import friday.suratoffer.activity.MainActivity;
import friday.suratoffer.activity.SOSActivity;
import friday.suratoffer.adapter.SOSAdapter;

import org.junit.Test;

public class SosServiceTest extends AppTest {

    private static View categories(MainActivity main, String tab, int count) {
        View page = openTab(main, tab);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.sos_category_recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == count);
        return page;
    }

    @Test
    public void sosCategoryOpensItsContactsWhoseNumberDialsAndLocationMaps() {
        MainActivity main = startMain();
        View page = categories(main, " SOS", 2);
        assertEquals("Fire and Ambulance", text(row(page, R.id.sos_category_recycler_view, 1), R.id.sos_cat_data_name));
        row(page, R.id.sos_category_recycler_view, 0).findViewById(R.id.sos_category_card_view).performClick();
        SOSActivity sos = follow(main, SOSActivity.class);
        assertEquals("Police", sos.getTitle().toString());

        View decor = sos.getWindow().getDecorView();
        View control = row(decor, R.id.sos_recycler_view, 0);
        assertEquals("Police Control Room", text(control, R.id.sos_sub_cat_name));
        assertEquals("100 200", text(control, R.id.sos_sub_cat_number));
        control.findViewById(R.id.sos_sub_cat_number).performClick();
        assertDialed(sos, "100200");
        control.findViewById(R.id.sos_location).performClick();
        assertMapTo(sos, "Athwa Lines, Metro");
        assertEquals(View.VISIBLE, control.findViewById(R.id.sos_location).getVisibility());

        // no location: the link and its icon are gone
        View helpline = row(decor, R.id.sos_recycler_view, 1);
        assertEquals("Women Helpline", text(helpline, R.id.sos_sub_cat_name));
        assertEquals(View.GONE, helpline.findViewById(R.id.sos_location).getVisibility());
        assertEquals(View.GONE, helpline.findViewById(R.id.sos_location_imagw).getVisibility());

        // that row reused for a contact with a location shows the link and its icon again
        RecyclerView list = (RecyclerView) decor.findViewById(R.id.sos_recycler_view);
        View reused = rebound(list, list.getAdapter(), 1, 0);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.sos_location).getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.sos_location_imagw).getVisibility());

        // with no listener, a location still opens the map
        SOSAdapter unlistened = new SOSAdapter(((SOSAdapter) list.getAdapter()).getItems(), null, sos, 1);
        rebound(list, unlistened, 0).findViewById(R.id.sos_location).performClick();
        assertMapTo(sos, "Athwa Lines, Metro");
    }

    @Test
    public void serviceTabListsTheCustomerServiceCategories() {
        MainActivity main = startMain();
        View page = categories(main, " Service", 2);
        assertEquals("Electricity", text(row(page, R.id.sos_category_recycler_view, 0), R.id.sos_cat_data_name));
        assertEquals("Gas", text(row(page, R.id.sos_category_recycler_view, 1), R.id.sos_cat_data_name));
        row(page, R.id.sos_category_recycler_view, 1).performClick();
        SOSActivity gas = follow(main, SOSActivity.class);
        assertEquals("Gas Leak Line", text(row(gas.getWindow().getDecorView(), R.id.sos_recycler_view, 0), R.id.sos_sub_cat_name));
    }
}
