/*
 * Uses the test backend's offers to check the Fashion and Food pages, a sub-menu, the offer screen
 * with its images and contact icons, the image slider and sharing. Taps are followed to the intent
 * or activity they start, and links are checked by parsing their data. One group of checks binds
 * each offer adapter's row twice, then finishes an image load that arrives late, to see that the
 * older image does not replace the newer one.
 */
package friday.suratoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import friday.suratoffer.activity.MainActivity;
import friday.suratoffer.activity.OfferClickActivity;
import friday.suratoffer.activity.OfferImageSlider;
import friday.suratoffer.activity.SubMenuActivity;
import friday.suratoffer.adapter.HorizontalAdapter;
import friday.suratoffer.adapter.OfferImageAdapter;
import friday.suratoffer.adapter.SpecialOfferAdapter;
import friday.suratoffer.adapter.VerticalAdapter;
import friday.suratoffer.modal.Offer;
import friday.suratoffer.modal.OfferImages;
import friday.suratoffer.utils.GetHelperFunction;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 2 to 6: the offer page, the sub-menu, the offer screen, the image slider and sharing. */
public class OffersTest extends AppTest {

    @Test
    public void offerPageShowsItsThreeListsAndATapOpensTheOffer() {
        MainActivity main = startMain();
        View page = openTab(main, "Fashion");
        // The Fashion page has three lists: vertical, special and horizontal.
        assertEquals("Shoes Sale", text(row(page, R.id.vertical_recycler_view, 0), R.id.vr_offer_name));
        assertEquals("Summer Dresses", text(row(page, R.id.special_recycler_view, 0), R.id.so_description));
        assertEquals("Watch World", text(row(page, R.id.horizontal_recycler_view, 0), R.id.hr_shop_name));

        row(page, R.id.horizontal_recycler_view, 0).findViewById(R.id.h_card_view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OfferClickActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped offer travels as a serializable extra under offer_data.
        assertEquals("Watch Week", ((friday.suratoffer.modal.Offer) intent.getSerializableExtra("offer_data")).getOfferName());
    }

    /** An offer whose images are not loaded yet (the query names the case), then one whose are. */
    private static List<Offer> lateThenLoaded(String reuse) {
        Offer late = new Offer();
        // The query string makes each case's URL distinct, so each late image is a separate load
        // that finishes only when the test calls loaded for it.
        late.setOfferImageUrl(IMAGES + "offer_bags.png?" + reuse);
        late.setShopLogo(IMAGES + "logo_bagbazaar.png?" + reuse);
        Offer loaded = new Offer();
        // The loaded offer uses the shoes picture for both the image and the logo, so every image
        // view can be checked against one bitmap.
        loaded.setOfferImageUrl(IMAGES + "offer_shoes.png");
        loaded.setShopLogo(IMAGES + "offer_shoes.png");
        return List.of(late, loaded);
    }

    @Test
    public void reusedRowsKeepTheirNewOffersImagesWhenTheOldOnesArriveLate() {
        MainActivity main = startMain();
        RecyclerView list = (RecyclerView) openTab(main, "Fashion").findViewById(R.id.vertical_recycler_view);
        // Loaded first, so the second binding of each row can show the shoes image at once.
        Bitmap shoes = loaded(IMAGES + "offer_shoes.png");
        OfferImages late = new OfferImages();
        late.setImageUrl(IMAGES + "offer_bags.png?images");
        OfferImages loaded = new OfferImages();
        loaded.setImageUrl(IMAGES + "offer_shoes.png");

        // Every adapter is attached to the same vertical list, which only provides a host for its
        // rows; each row is bound to the late offer and then to the loaded one.
        View vertical = rebound(list, new VerticalAdapter(lateThenLoaded("vertical"), null, main), 0, 1);
        View special = rebound(list, new SpecialOfferAdapter(lateThenLoaded("special"), null, main), 0, 1);
        View horizontal = rebound(list, new HorizontalAdapter(lateThenLoaded("horizontal"), null, main), 0, 1);
        View image = rebound(list, new OfferImageAdapter(List.of(late, loaded), main, null, "Shoes Sale"), 0, 1);
        // The late loads are completed only after the rows have moved on to the loaded offer.
        for (String reuse : new String[]{"vertical", "special", "horizontal", "images"}) {
            loaded(IMAGES + "offer_bags.png?" + reuse);
        }
        // Only the special row also shows a shop logo, so only its late logo needs completing.
        loaded(IMAGES + "logo_bagbazaar.png?special");
        // assertSame requires the very bitmap for the shoes, so a late bag image that slipped in
        // would fail here.
        assertSame(shoes, shown(vertical, R.id.vr_offer_image));
        assertSame(shoes, shown(special, R.id.so_offer_image));
        assertSame(shoes, shown(special, R.id.so_shop_logo));
        assertSame(shoes, shown(horizontal, R.id.hr_offer_image));
        assertSame(shoes, shown(image, R.id.rvo_offer_image));
    }

    @Test
    public void aTappedCardReusedForAnotherOfferLosesTheReadMark() {
        MainActivity main = startMain();
        View page = openTab(main, "Fashion");
        View card = row(page, R.id.vertical_recycler_view, 0);
        card.findViewById(R.id.card_view).performClick();
        // Tapping the card marks it as read by giving the visit icon a drawable.
        assertNotNull(((ImageView) card.findViewById(R.id.vr_visit_image)).getDrawable());
        RecyclerView list = (RecyclerView) page.findViewById(R.id.vertical_recycler_view);
        // Rebinding the same holder to another offer must clear the mark.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(card), 1);
        assertNull(((ImageView) card.findViewById(R.id.vr_visit_image)).getDrawable());
    }

    @Test
    public void aPlaceWithPercentAmpersandOrHashReachesTheMapWhole() {
        // &, % and # all have meanings inside a URI, so the link has to encode them for
        // getQueryParameter to return the whole place.
        String place = "Shop 5 & 6, 100% Plaza #2";
        Offer offer = new Offer();
        offer.setLocation(place);
        OfferClickActivity screen = launch(OfferClickActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfferClickActivity.class).putExtra("offer_data", offer));
        screen.findViewById(R.id.activity_oc_location_image).performClick();
        assertEquals(place, Uri.parse(shadowOf(screen).getNextStartedActivity().getDataString()).getQueryParameter("daddr"));
        // the contacts', branches' and ATMs' map links
        GetHelperFunction.setLocationOnGoogleMap(place, screen);
        assertEquals(place, Uri.parse(shadowOf(screen).getNextStartedActivity().getDataString()).getQueryParameter("daddr"));
    }

    @Test
    public void aMenuWithNoOffersSaysSo() {
        View page = openTab(startMain(), "Food");
        // Food has no offers, so the special section shows "No offers" and hides its "all" link.
        assertEquals("No offers", text(page, R.id.special_offer_text_view));
        assertEquals(View.GONE, page.findViewById(R.id.txt_all).getVisibility());
    }

    @Test
    public void subMenuOpensItsOffersTitledAsIt() {
        MainActivity main = startMain();
        // Sub-menu row 0 is Electronics.
        row(main.findViewById(android.R.id.content), R.id.sub_menu_recycler_view, 0).performClick();
        SubMenuActivity sub = follow(main, SubMenuActivity.class);
        assertEquals("Electronics", sub.getTitle());
        assertEquals("Phone Fest", text(row(sub.findViewById(android.R.id.content), R.id.vertical_recycler_view, 0), R.id.vr_offer_name));
    }

    @Test
    public void offerScreenShowsTheOfferItsImagesAndItsContacts() {
        OfferClickActivity offer = openOffer(startMain(), 0);
        View content = offer.findViewById(android.R.id.content);
        assertEquals("Stride Shoes", text(content, R.id.activity_oc_shop_name));
        assertEquals("Shoes Sale", text(content, R.id.activity_oc_offer_name));
        // The first offer has two images in the test backend.
        assertEquals(2, count(offer, R.id.offer_image_recycler_view));

        offer.findViewById(R.id.activity_oc_call_image).performClick();
        assertDialed(offer, "9876543210");
        offer.findViewById(R.id.activity_oc_website_image).performClick();
        // The website icon opens the shop's URL as it is.
        assertEquals("http://stride.example", shadowOf(offer).getNextStartedActivity().getDataString());
        offer.findViewById(R.id.activity_oc_location_image).performClick();
        assertMapTo(offer, "Ring Road, Metro");
    }

    @Test
    public void offerWithoutContactsOrImagesShowsNoIconsAndNoOffer() {
        OfferClickActivity offer = openOffer(startMain(), 1);
        assertEquals("No Offer", text(offer.findViewById(android.R.id.content), R.id.activity_oc_offer_name));
        // Offer 1 has no contacts, so none of the four icons has a click listener.
        for (int id : new int[]{R.id.activity_oc_call_image, R.id.activity_oc_website_image, R.id.activity_oc_location_image, R.id.activity_oc_branch_image}) {
            assertFalse(offer.findViewById(id).hasOnClickListeners());
        }
    }

    @Test
    public void offerScreenOfflineAsksToTryAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        MainActivity main = startMain();
        row(openTab(main, "Fashion"), R.id.vertical_recycler_view, 0).findViewById(R.id.card_view).performClick();
        // The network is removed after the tap but before the offer screen is created, so that
        // screen's image fetch is the one that meets no network.
        offline();
        OfferClickActivity offer = follow(main, OfferClickActivity.class);
        assertEquals("Internet not available?", dialogMessage());
        shadowOf(cm).setActiveNetworkInfo(online);
        tryAgain();
        // After Try Again the two images load.
        idleUntil(() -> count(offer, R.id.offer_image_recycler_view) == 2);
    }

    @Test
    public void refreshFetchesTheImagesAgain() {
        OfferClickActivity offer = openOffer(startMain(), 0);
        shadowOf(offer).clickMenuItem(R.id.action_refresh);
        // Refreshing empties the list at once, and the images then load again.
        assertEquals(0, count(offer, R.id.offer_image_recycler_view));
        idleUntil(() -> count(offer, R.id.offer_image_recycler_view) == 2);
    }

    @Test
    public void tappedImageOpensTheSliderAtIt() {
        OfferClickActivity offer = openOffer(startMain(), 0);
        row(offer.findViewById(android.R.id.content), R.id.offer_image_recycler_view, 1).performClick();
        OfferImageSlider slider = follow(offer, OfferImageSlider.class);
        ViewPager pager = (ViewPager) slider.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The slider holds both images and opens at the one that was tapped.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void shareWithPermissionOpensTheChooserWithTheOfferName() {
        // With the write permission granted up front, sharing goes straight to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        row(openTab(main, "Fashion"), R.id.vertical_recycler_view, 0).findViewById(R.id.vr_share_image).performClick();
        // The chooser is started later rather than at the tap, so the test waits for it.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent itself, which carries the offer name and an image
        // type.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Shoes Sale", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", share.getType());
    }

    @Test
    public void shareWithoutPermissionAsksForIt() {
        OfferClickActivity offer = openOffer(startMain(), 0);
        row(offer.findViewById(android.R.id.content), R.id.offer_image_recycler_view, 0).findViewById(R.id.rvo_share_image).performClick();
        // Without the grant, the tap only leads to a permission request, which the test waits for.
        idleUntil(() -> shadowOf(offer).getLastRequestedPermission() != null);
        assertEquals(1, shadowOf(offer).getLastRequestedPermission().requestCode);
        // The write permission is the second entry of the requested array, under request code 1.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(offer).getLastRequestedPermission().requestedPermissions[1]);
    }
}
