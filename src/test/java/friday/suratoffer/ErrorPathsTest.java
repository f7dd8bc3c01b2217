/*
 * Drives MainActivity through failed and recovered fetches of the SOS, Bank and Health pages, and
 * counts the dialogs and list rows each case leaves behind. A fault is made in one of two ways:
 * the connectivity shadow reports no network, or the http.proxyPort system property points at a
 * port nobody listens on. The helpers that switch the proxy port put the earlier value back
 * afterwards, so later tests still reach the test backend. Starting the activity, opening tabs,
 * waiting and counting fetches all come from the AppTest base.
 */
package friday.suratoffer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import friday.suratoffer.activity.MainActivity;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The SOS, Bank and Health tabs offline and on a server error. Opening the Bank tab makes its
 * neighbours SOS and Health as well, so each fault shows one dialog a page.
 */
public class ErrorPathsTest extends AppTest {

    /**
     * Labels carry the leading space the tab names have; entry i names the page whose list is
     * LISTS[i].
     */
    private static final String[] TABS = {" SOS", " Bank", " Health"};
    /**
     * Kept in the same order as TABS, since rows looks up both arrays with one index.
     */
    private static final int[] LISTS = {R.id.sos_category_recycler_view, R.id.bank_recycler_view, R.id.health_recycler_view};

    /** The dialogs now showing that message. */
    private static List<AlertDialog> showing(String message) {
        // Robolectric keeps every dialog ever shown, so only those still showing are counted;
        // String.valueOf keeps a dialog with no message from throwing.
        List<AlertDialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog
                    && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                dialogs.add((AlertDialog) dialog);
            }
        }
        return dialogs;
    }

    /**
     * The tab's page must already have its view and list adapter, so it is only called after that
     * page has been opened.
     */
    private static int rows(MainActivity main, int tab) {
        return ((RecyclerView) page(main, TABS[tab]).getView().findViewById(LISTS[tab])).getAdapter().getItemCount();
    }

    /** With the menus loaded, breaks the link, opens the tabs, then mends it and taps each Try Again. */
    private static void failThenRetry(Runnable fault, String message, Runnable mend) {
        MainActivity main = startMain();
        // The fault comes after startMain, so the menus and tabs still load over a working link
        // and only the page fetches fail.
        fault.run();
        openTab(main, " Bank");
        // Three dialogs with the message are awaited, one for each of the three pages the Bank tab
        // builds.
        idleUntil(() -> showing(message).size() == TABS.length);
        assertEquals(message, dialogMessage());
        for (int tab = 0; tab < TABS.length; tab++) {
            // A failed fetch must leave each page with no rows at all.
            assertEquals(TABS[tab], 0, rows(main, tab));
        }

        // The link is mended before the taps; otherwise each Try Again would fail again and show a
        // new dialog.
        mend.run();
        // The list is taken once before clicking, so the dialogs that close during the loop do not
        // change what is iterated.
        for (AlertDialog dialog : showing(message)) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // The test backend holds two entries for each page, so 2 rows on every tab means each
        // retry loaded its page once.
        idleUntil(() -> rows(main, 0) == 2 && rows(main, 1) == 2 && rows(main, 2) == 2);
        assertEquals(0, showing(message).size());
    }

    /**
     * Binding to port 0 gets a free port, and closing the socket leaves it refusing connections,
     * so a fetch sent through it fails quickly.
     */
    private static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Selects these tabs in turn through the proxy port given, and waits until that many fetches of
     * the SOS, Bank and Health pages are through. The Bank tab makes all three pages.
     */
    private static void selectThrough(int port, MainActivity main, int fetches, String... tabs) {
        // Saved so the finally block can put the backend port back, even when the wait times out.
        String backendPort = System.getProperty("http.proxyPort");
        // The counter is started before the port changes, so no fetch that completes through the
        // new port is missed.
        AtomicInteger done = finished("sos.php", "bank.php", "health.php");
        System.setProperty("http.proxyPort", String.valueOf(port));
        try {
            select(main, tabs);
            // The fetch total covers all three pages: Bank then Fashion gives 3, and Bank,
            // Fashion, Bank gives 6.
            idleUntil(() -> done.get() == fetches);
        } finally {
            System.setProperty("http.proxyPort", backendPort);
        }
    }

    @Test
    public void tabsLeftWhileTheirFetchFailsDropItWithoutADialog() throws Exception {
        MainActivity main = startMain();
        // The three fetches fail, but Fashion is selected before their errors arrive, so the pages
        // must drop them without a dialog.
        selectThrough(closedPort(), main, 3, " Bank", "Fashion");
        assertEquals(0, showing("Something went wrong?").size());
    }

    @Test
    public void tabsLeftAndReopenedWhileLoadingListEachEntryOnce() {
        MainActivity main = startMain();
        // Reopening Bank starts a second round of three fetches while the first may still be
        // running; each list must still hold 2 rows, not 4.
        selectThrough(backend.port(), main, 6, " Bank", "Fashion", " Bank");
        for (int tab = 0; tab < TABS.length; tab++) {
            assertEquals(TABS[tab], 2, rows(main, tab));
        }
    }

    @Test
    public void answersTheTabsCannotReadLeaveThemEmpty() throws Exception {
        // A local server on a free port that answers every path the same way, with bank_data and
        // cat_data holding the string none.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"bank_data\": \"none\", \"cat_data\": \"none\"}".getBytes(StandardCharsets.UTF_8);
            // The length given is the body's length in bytes, which matches what is written next.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            MainActivity main = startMain();
            // With the proxy pointed at this server, all three page fetches get its answer.
            selectThrough(server.getAddress().getPort(), main, 3, " Bank");
            for (int tab = 0; tab < TABS.length; tab++) {
                assertEquals(TABS[tab], 0, rows(main, tab));
            }
        } finally {
            // Stops the server with no delay, even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void offlineTabsSayInternetNotAvailableAndLoadOnTryAgainOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so the mend step can restore it after offline removes it.
        NetworkInfo network = cm.getActiveNetworkInfo();
        failThenRetry(AppTest::offline, "Internet not available?", () -> shadowOf(cm).setActiveNetworkInfo(network));
    }

    @Test
    public void serverErrorTabsSaySomethingWentWrongAndLoadOnTryAgain() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Taken outside the lambda because closedPort throws a checked exception, which a Runnable
        // cannot.
        int closed = closedPort();
        try {
            failThenRetry(() -> System.setProperty("http.proxyPort", String.valueOf(closed)), "Something went wrong?",
                    () -> System.setProperty("http.proxyPort", port));
        } finally {
            // Puts the backend port back even when failThenRetry throws before its own mend step
            // runs.
            System.setProperty("http.proxyPort", port);
        }
    }
}
