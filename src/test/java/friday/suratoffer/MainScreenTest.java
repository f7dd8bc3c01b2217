package friday.suratoffer;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import friday.suratoffer.activity.MainActivity;
import friday.suratoffer.adapter.SubMenuAdapter;
import friday.suratoffer.utils.ManageSP;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainScreenTest extends AppTest {

    @Test
    public void offlineShowsTheSavedMenusAndTheBuiltInTabs() {
        ManageSP.saveMenuDataSp("[{\"name\":\"Saved\",\"menu_color\":\"#123456\",\"menu_type\":0},"
                + "{\"name\":\"Sub\",\"menu_color\":\"#654321\",\"menu_type\":1}]", RuntimeEnvironment.getApplication());
        offline();
        MainActivity activity = startMain();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.my_tab_layout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("Saved", tabName(activity, 0));
        assertEquals(" SOS", tabName(activity, 1));
        assertEquals(" Bank", tabName(activity, 2));
        assertEquals(" Health", tabName(activity, 3));
        assertEquals(" Service", tabName(activity, 4));
        RecyclerView subMenus = (RecyclerView) activity.findViewById(R.id.sub_menu_recycler_view);
        assertEquals("Sub", ((SubMenuAdapter) subMenus.getAdapter()).getItems().get(0).getMenuName());
        assertEquals("Saved", activity.getSupportActionBar().getTitle());
    }
}
