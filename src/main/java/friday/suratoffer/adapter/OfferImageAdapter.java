/*
 * Shows offer images in a RecyclerView, each row a card with the downloaded image and a share
 * icon. Images load through the shared Volley ImageLoader, and each holder keeps its pending
 * request so a later bind can cancel it. Clicks come back to the adapter. The share icon shares
 * the image under the offer name through GetHelperFunction. The card hands its OfferImages, with
 * the row position stored in it, to the caller's listener.
 */
package friday.suratoffer.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import friday.suratoffer.R;
import friday.suratoffer.modal.OfferImages;
import friday.suratoffer.utils.GetHelperFunction;
import friday.suratoffer.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

public class OfferImageAdapter extends RecyclerView.Adapter<OfferImageAdapter.MyViewHolder> implements View.OnClickListener {

    private List<OfferImages> offerImageList;
    private Context context;
    private String offerName;
    private OfferImageListener mListener;
    /**
     * Both come from VolleySingleton, so every adapter uses the same image loader.
     */
    private VolleySingleton mVolleySingleton;
    private ImageLoader mImageLoader;

    public interface OfferImageListener {
        void onOfferImageClicked(OfferImages offerImages);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView rvo_offer_image, rvo_share_image;
        public CardView cardView;
        /**
         * The load started by this holder's last bind, or null before its first bind; it is kept
         * so the load can be cancelled.
         */
        ImageLoader.ImageContainer imageRequest;

        public MyViewHolder(View view) {
            super(view);
            rvo_offer_image = (ImageView) view.findViewById(R.id.rvo_offer_image);
            rvo_share_image = (ImageView) view.findViewById(R.id.rvo_share_image);
            cardView = (CardView) view.findViewById(R.id.h_card_view);
        }
    }

    public OfferImageAdapter(List<OfferImages> offerImageList, Context context, OfferImageAdapter.OfferImageListener mListener, String offerName) {
        this.offerImageList = (offerImageList == null) ? new ArrayList<OfferImages>() : offerImageList;
        this.context = context;
        this.offerName = offerName;
        this.mListener = mListener;
        mVolleySingleton = VolleySingleton.getInstance();
        mImageLoader = mVolleySingleton.getImageLoader();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_offer_image, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        OfferImages offerImage = offerImageList.get(position);

        // Prefixing "" turns a null URL into the string "null" rather than passing null. A
        // recycled row first cancels the load of the image it showed.
        if (holder.imageRequest != null) holder.imageRequest.cancelRequest();
        holder.imageRequest = mImageLoader.get("" + offerImage.getImageUrl(), new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley's ImageLoader calls this at once with a cached bitmap or null, then again
                // when a download finishes. An uncached image therefore leaves the row blank until
                // the download arrives.
                holder.rvo_offer_image.setImageBitmap(response.getBitmap());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The stock share icon is set again on every bind.
        holder.rvo_share_image.setImageResource(R.drawable.ic_share);
        // Both the share icon and the card are wired only when a listener exists, so onClick
        // always has one.
        if (this.mListener != null) {
            holder.rvo_share_image.setOnClickListener(this);
            holder.rvo_share_image.setTag(offerImage);

            holder.cardView.setOnClickListener(this);
            // The image id is overwritten with the row position, so the listener receives the
            // position through getOfferId.
            offerImage.setOfferId(position);
            holder.cardView.setTag(offerImage);
        }
    }

    @Override
    public int getItemCount() {
        return offerImageList.size();
    }

    public void onClick(View v) {
        // The share icon is checked first; any other click on a CardView reports the tagged image.
        if (v.getId() == R.id.rvo_share_image) {
            OfferImages offerImage = (OfferImages) v.getTag();
            // Passes on the URL, the offer name, this adapter's loader and its context; the
            // sharing itself happens in GetHelperFunction.
            GetHelperFunction.shareImage(offerImage.getImageUrl(), offerName, this.mImageLoader, context);
        } else if (v instanceof CardView) {
            OfferImages offerImage = (OfferImages) v.getTag();
            mListener.onOfferImageClicked(offerImage);
        }
    }

    public List<OfferImages> getItems() {
        return this.offerImageList;
    }


}
