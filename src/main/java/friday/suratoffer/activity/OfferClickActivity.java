/*
 * Shows one offer or shop, taken as an Offer from the "offer_data" intent extra, and lists its
 * images in a RecyclerView filled from a backend request. onCreate fills in the names and the
 * collapsing toolbar, and loads the shop image and logo through the shared Volley ImageLoader. The
 * call, website, location and branch icons appear only when their data is present. The offer's
 * flag picks one of two image endpoints. volleyOfferImageData requests that endpoint with the
 * offer id, parses the JSON list with Gson, appends it to offerImages (the list the adapter was
 * given) and notifies the adapter. Refresh and both Try Again dialogs clear offerImages before
 * fetching again, and tapping an image opens OfferImageSlider with the whole list.
 */
package friday.suratoffer.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import friday.suratoffer.R;
import friday.suratoffer.adapter.OfferImageAdapter;
import friday.suratoffer.modal.Offer;
import friday.suratoffer.modal.OfferImages;
import friday.suratoffer.utils.CheckInternetStatus;
import friday.suratoffer.utils.VolleySingleton;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for the icons and as the adapter's OfferImageListener for image
 * taps.
 */
public class OfferClickActivity extends AppCompatActivity implements View.OnClickListener,
        OfferImageAdapter.OfferImageListener {

    /**
     * Created before the adapter and passed to it. Every later change is made in place on this
     * same object and followed by notifyDataSetChanged.
     */
    List<OfferImages> offerImages;
    /**
     * Kept as a field so that an empty image response can replace its text with "No Offer".
     */
    TextView  offerName;
    private String offerNametxt;

    ImageView callImageView, websiteImageView, locationImageView, branchImageView;

    /**
     * Read once in onCreate; onClick, the menu handler and the network callbacks all use it
     * without a null check.
     */
    Offer offer;
    private ImageLoader mImageLoader;
    private VolleySingleton mVolleySingleton;
    RecyclerView mOfferImageRecyclerView;
    OfferImageAdapter mOfferImageAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_image);
        mVolleySingleton=VolleySingleton.getInstance();
        mImageLoader=mVolleySingleton.getImageLoader();


        Intent intent = getIntent();
        // Must exist before the adapter is built a few lines below, because the adapter is given
        // this list.
        offerImages=new ArrayList<>();

            // The extra must be present: offer is used immediately, so a missing extra ends in a
            // NullPointerException.
            offer = (Offer) intent.getSerializableExtra("offer_data");
            offerNametxt=offer.getOfferName();
            mOfferImageRecyclerView=(RecyclerView) findViewById(R.id.offer_image_recycler_view);
            // Turns off nested scrolling so the list does not handle nested scroll events on its
            // own.
            mOfferImageRecyclerView.setNestedScrollingEnabled(false);
            RecyclerView.LayoutManager mVerticalLayoutManager = new LinearLayoutManager(OfferClickActivity.this);
            mOfferImageRecyclerView.setLayoutManager(mVerticalLayoutManager);
            // This activity is passed twice here, once as context and once as the
            // OfferImageListener it implements, along with the offer name.
            mOfferImageAdapter=new OfferImageAdapter(offerImages, OfferClickActivity.this,OfferClickActivity.this,offerNametxt);
            mOfferImageRecyclerView.setAdapter(mOfferImageAdapter);



      final   ImageView shopImage = (ImageView) findViewById(R.id.acticity_oc_shop_image);
      final   ImageView shopLogo = (ImageView) findViewById(R.id.activity_oc_shop_logo);
        TextView shopName = (TextView) findViewById(R.id.activity_oc_shop_name);
        offerName = (TextView) findViewById(R.id.activity_oc_offer_name);

        shopName.setText(offer.getShopName());
         offerName.setText(offer.getOfferName());
        setTitle(offer.getShopName());
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        collapsingToolbarLayout.setTitle(offer.getShopName());
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.text_color_white));
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));

        // intent was already used to read offer, so it is non-null by this point and this block
        // runs on every path that gets here.
        if (intent != null) {
            // onResponse may come first with a null bitmap when the image is not cached, then
            // again with the loaded one. Errors leave the view unchanged, and the logo load below
            // works the same way.
            mImageLoader.get(offer.getShopImageUrl(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

                    shopImage.setImageBitmap(response.getBitmap());

                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            mImageLoader.get(offer.getShopLogo(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

                    shopLogo.setImageBitmap(response.getBitmap());

                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            // A single margin from resources, applied on all four sides of each icon that is
            // shown.
            int margin = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
            // The call icon needs a non-null, non-empty number.
            if (offer.getMobileNumber() != null && !offer.getMobileNumber().isEmpty()) {
                callImageView = (ImageView) findViewById(R.id.activity_oc_call_image);
                callImageView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.website_image_height);
                callImageView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.website_image_width);
                // Size is set on the current params first because the copy constructor takes width
                // and height from them. The copy then carries the margins.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(callImageView.getLayoutParams());
                lp.setMargins(margin, margin, margin, margin);
                callImageView.setLayoutParams(lp);
                callImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                callImageView.setImageResource(R.drawable.ic_action_call);
                callImageView.setClickable(true);
                callImageView.setOnClickListener(this);
            }
            // The website and location icons each need a non-null, non-empty string.
            if (offer.getWebsiteUrl() != null && !offer.getWebsiteUrl().equals("")) {
                websiteImageView = (ImageView) findViewById(R.id.activity_oc_website_image);
                websiteImageView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.website_image_height);
                websiteImageView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.website_image_width);
                websiteImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(websiteImageView.getLayoutParams());
                lp.setMargins(margin, margin, margin, margin);
                websiteImageView.setLayoutParams(lp);

                websiteImageView.setImageResource(R.drawable.shop_website);
                websiteImageView.setClickable(true);
                websiteImageView.setOnClickListener(this);
            }
            if (offer.getLocation() != null && !offer.getLocation().equals("")) {
                locationImageView = (ImageView) findViewById(R.id.activity_oc_location_image);
                locationImageView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.website_image_height);
                locationImageView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.website_image_width);
                locationImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(locationImageView.getLayoutParams());
                lp.setMargins(margin, margin, margin, margin);
                locationImageView.setLayoutParams(lp);

                locationImageView.setImageResource(R.drawable.ic_action_place);
                locationImageView.setClickable(true);
                locationImageView.setOnClickListener(this);
            }
            // getShop_brach must return a list; only a non-empty list shows the branch icon.
            if (offer.getShop_brach().size() != 0) {
                branchImageView = (ImageView) findViewById(R.id.activity_oc_branch_image);
                branchImageView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.website_image_height);
                branchImageView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.website_image_width);
                branchImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(branchImageView.getLayoutParams());
                lp.setMargins(margin, margin, margin, margin);
                branchImageView.setLayoutParams(lp);

                branchImageView.setImageResource(R.drawable.shop_branch);
                branchImageView.setClickable(true);
                branchImageView.setOnClickListener(this);
            }
        }
        // Flag 1 means an offer, otherwise the images belong to a shop
        String link;

        if (offer.getFlag()==1){

            link="http://backend.example/api/offer_image.php";

        }else {

            link="http://backend.example/api/shop_image.php";
        }
        // The fetch starts after the views are set up because its callbacks write into offerName
        // and the adapter.
        volleyOfferImageData(link);

    }

    /**
     * Dispatches by view id. Each icon gets this listener only after its data check in onCreate.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activity_oc_call_image:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Spaces are removed from the number, so "98 250 11111" becomes "tel:9825011111".
                intent.setData(Uri.parse("tel:" + offer.getMobileNumber().replace(" ", "")));
                startActivity(intent);
                break;
            case R.id.activity_oc_website_image:
                // startActivity throws when no app can handle the URI. The catch shows a toast
                // instead of letting the activity crash.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(offer.getWebsiteUrl()));
                    startActivity(browserIntent);
                } catch (Exception ex) {
                    Toast.makeText(this, "No application can handle this request."
                            + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
                break;
            case R.id.activity_oc_location_image:
                // The saddr value asks for a route from the current position. The location goes
                // into daddr encoded, all but its spaces and commas.
                String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=My Location&daddr=%s", Uri.encode(offer.getLocation(), " ,"));
                Intent intentLocation = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                // Naming the class sends the intent straight to that maps activity. If it is not
                // installed, startActivity throws, and the catch retries with the same URI and no
                // class set so any app can handle it. A toast appears only if that second attempt
                // also fails.
                intentLocation.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                try{

                    startActivity(intentLocation);



                }catch(Exception ex)
                {
                    try
                    {
                        Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        startActivity(unrestrictedIntent);
                    }
                    catch(Exception innerEx)
                    {
                        Toast.makeText(this, "Please install a maps application", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.activity_oc_branch_image:
                // Uses the shop keys "shop_branch_list" and "shop_name"; the target activity and
                // bundle name "recycle_list" are the same as in the hospital screen.
                Intent branchIntent = new Intent(OfferClickActivity.this, BankBranchAtmList.class);
                Bundle branchBundle = new Bundle();
                // The cast requires the branch list to be Serializable; otherwise a
                // ClassCastException is thrown.
                branchBundle.putSerializable("shop_branch_list", (Serializable) offer.getShop_brach());
                branchBundle.putString("shop_name", offer.getShopName());
                branchIntent.putExtra("recycle_list", branchBundle);
                startActivity(branchIntent);
                break;
        }
    }


    /**
     * A null image is ignored. Otherwise the whole offerImages list goes into the "image_data"
     * bundle, not just the tapped image.
     */
    @Override
    public void onOfferImageClicked(OfferImages offerImage) {

        if (offerImage != null) {
            Intent myIntent = new Intent(OfferClickActivity.this, OfferImageSlider.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("offer_image", (Serializable) offerImages);
            bundle.putInt("position", offerImage.getOfferId());
            myIntent.putExtra("image_data", bundle);

            startActivity(myIntent);
        }
    }
    /**
     * Inflates menu_main, which supplies the action_refresh item handled below; returning true
     * makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        // Starts as true so the refresh item counts as handled here; any other item goes to the
        // superclass, and its result is returned.
        boolean handled=true;

        switch (item.getItemId()){

            case R.id.action_refresh:
                // The list is cleared first because the response appends to it; without this, the
                // images already shown would appear twice.
                offerImages.clear();
                String link;

                // Chooses the endpoint from the flag, the same way onCreate does.
                if (offer.getFlag()==1){

                    link="http://backend.example/api/offer_image.php";

                }else {

                    link="http://backend.example/api/shop_image.php";
                }
                volleyOfferImageData(link);

                break;

            default:

                handled=super.onOptionsItemSelected(item);

        }

        return handled;
    }

    /**
     * Requests url with "?id=" and the offer id added, so offer id 42 gives url?id=42. Results are
     * appended to offerImages, which is why each retry path clears the list first. Without a
     * connection, no request is made and a retry dialog is shown instead.
     */
    public void volleyOfferImageData(String url) {


        if (CheckInternetStatus.isInternetAvailable(OfferClickActivity.this)) {

            // Opens an indeterminate progress dialog that the user cannot dismiss; both response
            // callbacks close it, so the screen stays blocked until the request ends.
            final ProgressDialog dialog=ProgressDialog.show(OfferClickActivity.this,
                    getString(R.string.title_menu_loading),
                    getString(R.string.msg_menu_loading),
                    true);


            // Uses the app-wide queue from VolleySingleton. Volley delivers both callbacks on the
            // main thread, so they can update views and the adapter directly.
            RequestQueue requestQueue= VolleySingleton.getInstance().getRequestQueue();
            StringRequest request=new StringRequest(Request.Method.GET, url+"?id="+offer.getOfferId(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                Gson gson=new Gson();

                                // The TypeToken keeps the generic element type, so Gson builds
                                // OfferImages objects rather than generic maps.
                                Type listType=new TypeToken<List<OfferImages>>(){}.getType();
                                // For an empty body Gson returns null, so the size check below
                                // throws into the empty catch. Nothing is shown, and the dialog
                                // still closes.
                                List<OfferImages> imageList=gson.fromJson(response,listType);

                            // A non-empty list is appended and the adapter is notified. An empty
                            // list changes nothing in the list and replaces the offer name with
                            // "No Offer".
                            if(imageList.size()!=0){


                                offerImages.addAll(imageList);
                                mOfferImageAdapter.notifyDataSetChanged();
                            }else {
                            offerName.setText("No Offer");

                            }

                            }catch (Exception ex){

                            }

                            // Dismissed after the try block so the dialog also closes when parsing
                            // fails.
                            dialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // The progress dialog closes before the retry dialog opens.
                            dialog.dismiss();

                            AlertDialog.Builder builder= new AlertDialog.Builder(OfferClickActivity.this,R.style.MyAlertDialogStyle);
                            builder.setTitle(getString(R.string.app_name));
                            builder.setMessage("Something went wrong.");
                            builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // Clears the list, picks the endpoint from the flag as
                                    // onCreate does, and calls this method again, which repeats
                                    // the connection check.
                                    offerImages.clear();
                                    String link;

                                    if (offer.getFlag()==1){

                                        link="http://backend.example/api/offer_image.php";

                                    }else {

                                        link="http://backend.example/api/shop_image.php";
                                    }
                                    volleyOfferImageData(link);

                                }
                            });
                            // Cannot be cancelled, so Try Again is the only way to close it.
                            builder.setCancelable(false);
                            builder.show();

                        }
                    });
            requestQueue.add(request);

        } else {

            // With no connection, no request is sent; this dialog offers the same retry as the
            // error path.
            AlertDialog.Builder builder= new AlertDialog.Builder(OfferClickActivity.this,R.style.MyAlertDialogStyle);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage("Internet not available?");
            builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    offerImages.clear();
                    String link;

                    if (offer.getFlag()==1){

                    link="http://backend.example/api/offer_image.php";

                        }else {

                        link="http://backend.example/api/shop_image.php";
                    }
                    volleyOfferImageData(link);

                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

}
