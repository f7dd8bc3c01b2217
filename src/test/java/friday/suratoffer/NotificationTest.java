/*
 * Stores notifications through DAL, then checks that the notification overlay lists them newest
 * first and that its delete icon removes one row from both the list and the database. Each use
 * opens the DAL and closes it when done, and stored rereads the table in DAL order as id:text
 * strings, so order and ids can be compared directly.
 */
package friday.suratoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import friday.suratoffer.activity.MainActivity;
import friday.suratoffer.dal.DAL;
import friday.suratoffer.fragments.FragmentNotification;
import friday.suratoffer.modal.NotificationModal;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NotificationTest extends AppTest {

    private static DAL openDal() {
        // The DAL is built on the application context and opened; every caller closes it after
        // use.
        DAL dal = new DAL(RuntimeEnvironment.getApplication().getApplicationContext());
        dal.openDB();
        return dal;
    }

    private static List<String> stored() {
        DAL dal = openDal();
        List<String> texts = new ArrayList<>();
        for (NotificationModal modal : dal.getAllData()) {
            // The id is combined with the text so that a deletion removing the wrong row, even one
            // with the same text, would show up.
            texts.add(modal.getId() + ":" + modal.getNotificationData());
        }
        dal.closeDB();
        return texts;
    }

    @Test
    public void notificationsShowNewestFirstAndTheDeleteIconRemovesOne() {
        DAL dal = openDal();
        // The id of the older entry is kept, because it should be the only row left after the
        // delete.
        long first = dal.insertINTODB("Sale starts today");
        dal.insertINTODB("New shop in town");
        dal.closeDB();

        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_notification);
        main.getFragmentManager().executePendingTransactions();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.overlay_container) instanceof FragmentNotification);
        View overlay = main.findViewById(R.id.overlay_container);
        RecyclerView list = (RecyclerView) overlay.findViewById(R.id.notification_recycler_view);
        // The overlay loads its list asynchronously, so the test waits until both entries are
        // there.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("New shop in town", text(row(overlay, R.id.notification_recycler_view, 0), R.id.txt_notification_name));
        assertEquals("Sale starts today", text(row(overlay, R.id.notification_recycler_view, 1), R.id.txt_notification_name));

        // Deletes the top row, which is the newer entry.
        row(overlay, R.id.notification_recycler_view, 0).findViewById(R.id.delete_notification).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Sale starts today", text(row(overlay, R.id.notification_recycler_view, 0), R.id.txt_notification_name));
        // The deletion reaches the database as well, leaving only the first insert under its own
        // id.
        assertEquals(List.of(first + ":Sale starts today"), stored());
    }

    @Test
    public void dalGivesEachInsertItsIdListsNewestFirstAndDeletesOnlyThatRow() {
        DAL dal = openDal();
        long a = dal.insertINTODB("a");
        long b = dal.insertINTODB("b");
        long c = dal.insertINTODB("c");
        dal.closeDB();
        assertEquals(List.of(c + ":c", b + ":b", a + ":a"), stored());

        dal = openDal();
        // delete takes an int, so the long id from insertINTODB is narrowed here.
        dal.delete((int) b);
        dal.closeDB();
        assertEquals(List.of(c + ":c", a + ":a"), stored());
    }
}
