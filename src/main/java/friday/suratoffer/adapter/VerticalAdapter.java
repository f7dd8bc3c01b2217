/*
 * Binds offers to vertical cards in a RecyclerView that show the name, tag, shop name, a share
 * icon and an image loaded through the shared Volley ImageLoader. This adapter is the click
 * listener of both the card and its share icon, and both carry the bound Offer as their tag. In
 * onClick, a share-icon tap hands the offer's image URL and name to GetHelperFunction.shareImage,
 * while a card tap shows a read marker on the card and then reports the offer to the Listener.
 * Because holders are reused across positions, rebinding clears that marker and cancels the
 * previous image load.
 */
package friday.suratoffer.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import friday.suratoffer.R;
import friday.suratoffer.modal.Offer;
import friday.suratoffer.utils.GetHelperFunction;
import friday.suratoffer.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

public class VerticalAdapter extends RecyclerView.Adapter<VerticalAdapter.ViewHolder> implements View.OnClickListener {
    private List<Offer> offerList;
    private Listener mListener;
    private Context context;
    private VolleySingleton mVolleySingleton;
    private ImageLoader mImageLoader;

    public VerticalAdapter(List<Offer> offerList, Listener mlistener, Context context) {
        // A null list is replaced by an empty one, so getItemCount returns 0; a given list is kept
        // by reference.
        if (offerList == null) {
            this.offerList = new ArrayList<>();
        } else {
            this.offerList = offerList;
        }
        this.mListener = mlistener;
        this.context = context;
        mVolleySingleton = VolleySingleton.getInstance();
        mImageLoader = mVolleySingleton.getImageLoader();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_offer_vertical_view, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Offer offer = offerList.get(position);

        holder.offerName.setText(offer.getOfferName());
        holder.offerTag.setText(offer.getOfferTag());
        holder.shopName.setText(offer.getShopName());
        holder.shareImage.setImageResource(R.drawable.ic_share);
        // A recycled card drops the read marker that a tap on another offer put on it.
        ((ImageView) holder.cardView.findViewById(R.id.vr_visit_image)).setImageDrawable(null);

        if (mImageLoader != null) {
            // Appending "" turns a null URL into the text "null", so get always receives a string.
            // A recycled card first cancels the load of the offer it showed.
            if (holder.imageRequest != null) holder.imageRequest.cancelRequest();
            holder.imageRequest = mImageLoader.get(offer.getOfferImageUrl() + "", new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    holder.offerImageView.setImageBitmap(response.getBitmap());
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }

        // Both views get handlers and tags only when a listener exists, and onClick calls
        // mListener for card taps without a null check.
        if (mListener != null) {
            holder.cardView.setOnClickListener(this);
            holder.cardView.setTag(offer);
            holder.shareImage.setOnClickListener(this);
            holder.shareImage.setTag(offer);
        }

    }

    @Override
    public int getItemCount() {
        return offerList.size();
    }

    @Override
    public void onClick(View v) {

        // The share icon and the card both hold the Offer as their tag, so it is read once, before
        // deciding which view was tapped.
        Offer offer = (Offer) v.getTag();

        // The share icon is checked by id first; any other CardView tap falls to the read-marker
        // branch.
        if (v.getId() == R.id.vr_share_image) {
            GetHelperFunction.shareImage(offer.getOfferImageUrl(), offer.getOfferName(), mImageLoader, context);
        } else if (v instanceof CardView) {

            // Mark the offer as read by swapping in the "read" marker image
            ImageView vrv = (ImageView) v.findViewById(R.id.vr_visit_image);
            // Width and height both take visit_imageview_height, so the marker is square.
            // getDimension gives pixels, and the int cast drops any fraction.
            vrv.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.visit_imageview_height);
            vrv.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.visit_imageview_height);

            // The new params copy the width and height set above and add a left margin of 10,
            // given in pixels, before they are applied.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(vrv.getLayoutParams());
            lp.setMargins(10, 0, 0, 0);

            vrv.setLayoutParams(lp);
            vrv.setScaleType(ImageView.ScaleType.FIT_XY);
            vrv.setImageResource(R.drawable.read);

            mListener.onItemClicked(offer);
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView offerImageView;
        public TextView offerName;
        public TextView offerTag;
        public TextView shopName;
        public CardView cardView;
        public ImageView shareImage;
        /**
         * Container of the last image load started for this holder, kept so the next bind can
         * cancel it; it is null until the first load.
         */
        ImageLoader.ImageContainer imageRequest;

        public ViewHolder(View itemView) {
            super(itemView);
            offerImageView = (ImageView) itemView.findViewById(R.id.vr_offer_image);
            offerName = (TextView) itemView.findViewById(R.id.vr_offer_name);
            offerTag = (TextView) itemView.findViewById(R.id.vr_offer_tag);
            shopName = (TextView) itemView.findViewById(R.id.vr_shop_name);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            shareImage = (ImageView) itemView.findViewById(R.id.vr_share_image);
        }

    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<Offer> getItems() {
        return offerList;
    }

    public interface Listener {
        void onItemClicked(Offer offer);
    }

}
