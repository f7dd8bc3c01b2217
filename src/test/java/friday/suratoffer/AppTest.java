package friday.suratoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendStub;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import friday.suratoffer.activity.MainActivity;
import friday.suratoffer.activity.OfferClickActivity;
import friday.suratoffer.adapter.ViewPagerAdapter;
import friday.suratoffer.utils.VolleySingleton;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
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
    static final String IMAGES = "http://img.example/images/";
    private static final ImageLoader.ImageListener IGNORED = new ImageLoader.ImageListener() {
        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    };
    static BackendStub backend;

    @Before
    public void pointAtBackend() throws Exception {
        if (backend == null) {
            backend = BackendStub.start(new File("stubs/backend/data"), FEEDBACK_DIR, 0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    /**
     * Each test gets a new request queue and image loader, as a new app process does: the old
     * loader may hold answers for a looper that Robolectric has since reset.
     */
    @Before
    public void newVolley() throws Exception {
        Field instance = VolleySingleton.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((VolleySingleton) instance.get(null)).getRequestQueue().stop();
            instance.set(null, null);
        }
    }

    /** Lets Volley's threads finish and the main looper run what they post, its clock moving 20 ms a round as a device's would, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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

    public static String tabName(Activity activity, int position) {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.my_tab_layout);
        return text(tabs.getTabAt(position).getCustomView(), R.id.textViewTabItemName);
    }

    private static int tabIndex(Activity activity, String name) {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.my_tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (name.equals(tabName(activity, i))) {
                return i;
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** The page (fragment) of the tab of that name. */
    public static android.support.v4.app.Fragment page(Activity activity, String name) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.my_viewpager);
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(tabIndex(activity, name));
    }

    /** Selects these tabs one after the other, with no answer from the backend let in between. */
    public static void select(Activity activity, String... names) {
        for (String name : names) {
            ((TabLayout) activity.findViewById(R.id.my_tab_layout)).getTabAt(tabIndex(activity, name)).select();
        }
    }

    /** Selects the tab of that name and returns its page's view once the page has made it. */
    public static View openTab(Activity activity, String name) {
        android.support.v4.app.Fragment page = page(activity, name);
        select(activity, name);
        idleUntil(() -> page.getView() != null);
        return page.getView();
    }

    /** The next intent started (by the activity or its views), checked to be the dialer for that number. */
    public static void assertDialed(Activity from, String tel) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:" + tel, intent.getDataString());
    }

    /** The next intent started (by the activity or its views), checked to be the map to that location. */
    public static void assertMapTo(Activity from, String location) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://maps.google.com/maps?saddr=My Location&daddr=" + location, intent.getDataString());
    }

    public static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The offer screen that a tap on an offer of the first page opens. */
    public static OfferClickActivity openOffer(MainActivity main, int position) {
        row(openTab(main, "Fashion"), R.id.vertical_recycler_view, position).findViewById(R.id.card_view).performClick();
        OfferClickActivity offer = follow(main, OfferClickActivity.class);
        idleUntil(() -> !text(offer.findViewById(android.R.id.content), R.id.activity_oc_offer_name).equals("")
                && (count(offer, R.id.offer_image_recycler_view) > 0
                || text(offer.findViewById(android.R.id.content), R.id.activity_oc_offer_name).equals("No Offer")));
        return offer;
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

    /** A new row of the adapter, bound to each position in turn, as a list reuses its rows while scrolling. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View rebound(RecyclerView list, RecyclerView.Adapter adapter, int... positions) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        for (int position : positions) {
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    /** The image of that url, once the app's image loader holds it and has handed it to all that wait for it. */
    public static Bitmap loaded(String url) {
        ImageLoader loader = VolleySingleton.getInstance().getImageLoader();
        loader.get(url, IGNORED);
        idleUntil(() -> loader.isCached(url, 0, 0));
        // the loader hands its answers on in batches, 100 ms apart
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return loader.get(url, IGNORED).getBitmap();
    }

    public static Bitmap shown(View row, int imageId) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(imageId)).getDrawable()).getBitmap();
    }

    /** Counts the app's requests whose url holds one of these parts as Volley finishes them: answered, failed or cancelled. */
    public static AtomicInteger finished(String... parts) {
        AtomicInteger count = new AtomicInteger();
        VolleySingleton.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event != RequestQueue.RequestEvent.REQUEST_FINISHED) {
                return;
            }
            for (String part : parts) {
                if (request.getUrl().contains(part)) {
                    count.incrementAndGet();
                }
            }
        });
        return count;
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
