/*
 * Shows offer images in a swipeable pager that opens on a chosen image. The activity reads the
 * "image_data" bundle from the launching intent. If that bundle holds a serialized "offer_image"
 * list, the list is handed to a SlidingImageAdapter on the ExtendedViewPager and the pager jumps
 * to "position". If the list is absent, the pager is left without an adapter.
 */
package friday.suratoffer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import friday.suratoffer.R;
import friday.suratoffer.adapter.SlidingImageAdapter;
import friday.suratoffer.modal.OfferImages;
import friday.suratoffer.utils.ExtendedViewPager;

import java.util.List;

public class OfferImageSlider extends AppCompatActivity {
    List<OfferImages> offerImages;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_image_slider);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("image_data");

        if (bundle.getSerializable("offer_image") != null) {
            offerImages = (List<OfferImages>) bundle.getSerializable("offer_image");
            int position = bundle.getInt("position");
            ExtendedViewPager mViewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
            mViewPager.setAdapter(new SlidingImageAdapter(this, offerImages));
            // This runs after setAdapter so that the pager knows its page count. If "position" is
            // missing, getInt returns 0 and the first image is shown.
            mViewPager.setCurrentItem(position);
        }


    }
}
