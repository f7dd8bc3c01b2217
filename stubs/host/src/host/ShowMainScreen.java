package host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendStub;
import friday.suratoffer.R;
import friday.suratoffer.activity.MainActivity;
import friday.suratoffer.adapter.SubMenuAdapter;
import friday.suratoffer.adapter.VerticalAdapter;
import friday.suratoffer.modal.MenuData;
import friday.suratoffer.modal.Offer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, standing in for a device: Robolectric is the Android host here. It starts the
 * backend's stand-in on a free port, points the JVM's HTTP proxy at it, launches MainActivity,
 * waits for the menus, prints what the main screen shows and saves it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowMainScreen {

    @Test
    public void show() throws Exception {
        BackendStub backend = BackendStub.start(new File("stubs/backend/data"), new File("target/feedback"), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TabLayout tabs = (TabLayout) activity.findViewById(R.id.my_tab_layout);
            for (int i = 0; i < 500 && tabs.getTabCount() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("Title: " + activity.getSupportActionBar().getTitle());
            for (int i = 0; i < tabs.getTabCount(); i++) {
                View tab = tabs.getTabAt(i).getCustomView();
                System.out.println("Tab: " + ((TextView) tab.findViewById(R.id.textViewTabItemName)).getText());
            }
            RecyclerView subMenus = (RecyclerView) activity.findViewById(R.id.sub_menu_recycler_view);
            for (MenuData menuData : ((SubMenuAdapter) subMenus.getAdapter()).getItems()) {
                System.out.println("Sub-menu: " + menuData.getMenuName());
            }
            RecyclerView offers = (RecyclerView) activity.findViewById(R.id.vertical_recycler_view);
            if (offers != null && offers.getAdapter() != null) {
                for (Offer offer : ((VerticalAdapter) offers.getAdapter()).getItems()) {
                    System.out.println("Offer: " + offer.getOfferName() + " (" + offer.getShopName() + ")");
                }
            }
            // the images arrive through Volley too, handed on in batches 100 ms apart, so the clock moves with the wait
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }
}
