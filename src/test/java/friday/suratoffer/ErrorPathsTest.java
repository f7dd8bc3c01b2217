package friday.suratoffer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import friday.suratoffer.activity.MainActivity;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The SOS, Bank and Health tabs offline and on a server error. Opening the Bank tab makes its
 * neighbours SOS and Health as well, so each fault shows one dialog a page.
 */
public class ErrorPathsTest extends AppTest {

    private static final String[] TABS = {" SOS", " Bank", " Health"};
    private static final int[] LISTS = {R.id.sos_category_recycler_view, R.id.bank_recycler_view, R.id.health_recycler_view};

    /** The dialogs now showing that message. */
    private static List<AlertDialog> showing(String message) {
        List<AlertDialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog
                    && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                dialogs.add((AlertDialog) dialog);
            }
        }
        return dialogs;
    }

    private static int rows(MainActivity main, int tab) {
        return ((RecyclerView) page(main, TABS[tab]).getView().findViewById(LISTS[tab])).getAdapter().getItemCount();
    }

    /** With the menus loaded, breaks the link, opens the tabs, then mends it and taps each Try Again. */
    private static void failThenRetry(Runnable fault, String message, Runnable mend) {
        MainActivity main = startMain();
        fault.run();
        openTab(main, " Bank");
        idleUntil(() -> showing(message).size() == TABS.length);
        assertEquals(message, dialogMessage());
        for (int tab = 0; tab < TABS.length; tab++) {
            assertEquals(TABS[tab], 0, rows(main, tab));
        }

        mend.run();
        for (AlertDialog dialog : showing(message)) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        idleUntil(() -> rows(main, 0) == 2 && rows(main, 1) == 2 && rows(main, 2) == 2);
        assertEquals(0, showing(message).size());
    }

    @Test
    public void offlineTabsSayInternetNotAvailableAndLoadOnTryAgainOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        failThenRetry(AppTest::offline, "Internet not available?", () -> shadowOf(cm).setActiveNetworkInfo(network));
    }

    @Test
    public void serverErrorTabsSaySomethingWentWrongAndLoadOnTryAgain() throws Exception {
        String port = System.getProperty("http.proxyPort");
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        try {
            failThenRetry(() -> System.setProperty("http.proxyPort", String.valueOf(closed)), "Something went wrong?",
                    () -> System.setProperty("http.proxyPort", port));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
