package friday.suratoffer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendStub;
import friday.suratoffer.activity.MainActivity;
import friday.suratoffer.adapter.ViewPagerAdapter;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The tests' common part: the backend's stand-in with the proxy pointed at it, and the steps a
 * user takes from one screen to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final File FEEDBACK_DIR = new File("target/test-feedback");
    static BackendStub backend;

    @Before
    public void pointAtBackend() throws Exception {
        if (backend == null) {
            backend = BackendStub.start(new File("stubs/backend/data"), FEEDBACK_DIR, 0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    /** Lets Volley's threads finish and the main looper run what they post, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** The screen that the activity itself started, launched from its own intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> activityClass) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return launch(activityClass, intent);
    }

    public static MainActivity startMain() {
        MainActivity activity = launch(MainActivity.class, null);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.my_tab_layout);
        idleUntil(() -> tabs.getTabCount() > 0 || tryAgainShown());
        return activity;
    }

    /** The view of a page of the main screen, its tab selected. */
    public static View page(Activity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.my_viewpager);
        ((TabLayout) activity.findViewById(R.id.my_tab_layout)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    public static String tabName(Activity activity, int position) {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.my_tab_layout);
        return text(tabs.getTabAt(position).getCustomView(), R.id.textViewTabItemName);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The row at a position of a list, laid out. */
    public static View row(View parent, int listId, int position) {
        RecyclerView list = (RecyclerView) parent.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    public static boolean tryAgainShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
    }

    public static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    public static void tryAgain() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
