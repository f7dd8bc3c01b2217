/*
 * Checks that the menus fetched at startup become tabs, sub-menus and a saved copy, and what the
 * screen does when that fetch fails or is offline. A tab change sets the title and the bar
 * colours, and the options menu puts notification and feedback overlays over the tabs. tabs and
 * subMenu are package-level so other tests in the package can reuse them. The offline and
 * server-error tests recover through Try Again and wait for all six tabs.
 */
package friday.suratoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import friday.suratoffer.activity.MainActivity;
import friday.suratoffer.adapter.SubMenuAdapter;
import friday.suratoffer.fragments.FragmentFeedback;
import friday.suratoffer.fragments.FragmentNotification;
import friday.suratoffer.utils.ManageSP;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 1, the main screen, and the menu loading it rests on. */
public class MainScreenTest extends AppTest {

    static TabLayout tabs(MainActivity activity) {
        return (TabLayout) activity.findViewById(R.id.my_tab_layout);
    }

    static String subMenu(MainActivity activity, int position) {
        RecyclerView subMenus = (RecyclerView) activity.findViewById(R.id.sub_menu_recycler_view);
        // Reads the adapter's model items rather than views, so rows not yet laid out are still
        // counted.
        return ((SubMenuAdapter) subMenus.getAdapter()).getItems().get(position).getMenuName();
    }

    @Test
    public void menusFromTheServerBecomeTabsAndSubMenusAndAreSaved() {
        MainActivity activity = startMain();
        // Fashion and Food come from the server; the four names with a leading space are added
        // after them, giving six tabs.
        String[] names = {"Fashion", "Food", " SOS", " Bank", " Health", " Service"};
        assertEquals(names.length, tabs(activity).getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabName(activity, i));
        }
        assertEquals("Electronics", subMenu(activity, 0));
        assertEquals("Travel", subMenu(activity, 1));
        // The title follows the first tab.
        assertEquals("Fashion", activity.getSupportActionBar().getTitle());
        // The raw server answer is saved, so it still contains the sub-menu name in its JSON.
        assertTrue(ManageSP.loadMenuDataSp(activity).contains("\"Electronics\""));
    }

    @Test
    public void aTabChangeRetitlesAndRecoloursTheScreen() {
        MainActivity activity = startMain();
        openTab(activity, " Bank");
        assertEquals(" Bank", activity.getSupportActionBar().getTitle());
        // Bank's colour 0xff009688 is applied to both the tab bar and the sub-menu bar.
        assertEquals(0xff009688, ((ColorDrawable) tabs(activity).getBackground()).getColor());
        assertEquals(0xff009688, ((ColorDrawable) activity.findViewById(R.id.sub_menu_recycler_view).getBackground()).getColor());
    }

    @Test
    public void optionsMenuOpensNotificationsAndFeedbackAndBackReturnsToTheTabs() {
        MainActivity activity = startMain();
        shadowOf(activity).clickMenuItem(R.id.action_notification);
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.overlay_container) instanceof FragmentNotification);
        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.overlay_container) instanceof FragmentFeedback);
        // Each back press pops one of the two overlays, and the activity must not close.
        activity.onBackPressed();
        activity.onBackPressed();
        activity.getFragmentManager().executePendingTransactions();
        assertNull(activity.getFragmentManager().findFragmentById(R.id.overlay_container));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineWithNothingSavedAsksToTryAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        offline();
        MainActivity activity = startMain();
        // "N/A" is what the saved menus read as when nothing has been saved.
        assertEquals("N/A", ManageSP.loadMenuDataSp(activity));
        assertEquals("Internet not available?", dialogMessage());
        // With no saved menus and no network, no tabs are built at all, not even the four fixed
        // ones.
        assertEquals(0, tabs(activity).getTabCount());

        shadowOf(cm).setActiveNetworkInfo(online);
        tryAgain();
        idleUntil(() -> tabs(activity).getTabCount() == 6);
    }

    @Test
    public void serverErrorAsksToTryAgain() throws Exception {
        // The socket is closed when the block ends, so the port set here refuses connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        MainActivity activity = startMain();
        assertEquals("Something went wrong?", dialogMessage());
        assertEquals("N/A", ManageSP.loadMenuDataSp(activity));

        // Switches back to the backend before Try Again, so the retry succeeds.
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        tryAgain();
        idleUntil(() -> tabs(activity).getTabCount() == 6);
    }

    @Test
    public void offlineShowsTheSavedMenusAndAnEmptyAnswerKeepsThem() {
        Context context = RuntimeEnvironment.getApplication();
        ManageSP.saveMenuDataSp("[{\"name\":\"Saved\",\"menu_color\":\"#123456\",\"menu_type\":0},"
                + "{\"name\":\"Sub\",\"menu_color\":\"#654321\",\"menu_type\":1}]", context);
        // An empty answer being saved must leave the earlier menus in place, which the assertions
        // below depend on.
        ManageSP.saveMenuDataSp("", context);
        offline();
        MainActivity activity = startMain();
        // The menu_type 0 entry becomes a tab and the type 1 entry a sub-menu, so 5 is "Saved"
        // plus the four fixed tabs, with " Service" last at index 4.
        assertEquals(5, tabs(activity).getTabCount());
        assertEquals("Saved", tabName(activity, 0));
        assertEquals(" Service", tabName(activity, 4));
        assertEquals("Sub", subMenu(activity, 0));
        assertEquals("Saved", activity.getSupportActionBar().getTitle());
    }
}
