/*
 * Binds hospitals into card rows that show a name and an image, loaded through the shared Volley
 * ImageLoader. A null list is treated as empty. Each holder keeps its latest image request so a
 * rebind can cancel it. When a listener is supplied, each card stores its Health item as a tag.
 * The adapter, acting as the shared click listener, reads that tag back and reports the item to
 * CustomAdapterOnclickListener.
 */
package friday.suratoffer.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import friday.suratoffer.R;
import friday.suratoffer.modal.Health;
import friday.suratoffer.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

public class HealthAdapter extends RecyclerView.Adapter<HealthAdapter.MyViewHolder> implements View.OnClickListener {

    private List<Health> healthList;
    private CustomAdapterOnclickListener mListener;
    private Context context;
    private VolleySingleton mVolleySingleton;
    private ImageLoader mImageLoader;

    public HealthAdapter(List<Health> healthList, CustomAdapterOnclickListener customAdapterOnclickListener, Context context) {
        // Substituting an empty list for null makes getItemCount return 0.
        this.healthList = healthList == null ? new ArrayList<Health>() : healthList;
        mListener = customAdapterOnclickListener;
        this.context = context;
        mVolleySingleton = VolleySingleton.getInstance();
        mImageLoader = mVolleySingleton.getImageLoader();
    }

    @Override
    public HealthAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_health, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HealthAdapter.MyViewHolder holder, int position) {
        Health health = healthList.get(position);
        // A leading space is added to the name, so "City Hospital" is shown as " City Hospital". A
        // null name is shown as " null".
        holder.healthName.setText(" " + health.getHospital_name());
        // The first callback can carry a null bitmap, blanking the recycled image; load errors are
        // ignored. A recycled row first cancels the load of the hospital it showed.
        if (holder.imageRequest != null) holder.imageRequest.cancelRequest();
        holder.imageRequest = mImageLoader.get(health.getHospital_image(), new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                holder.healthImage.setImageBitmap(response.getBitmap());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Cards are wired only when a listener exists, because onClick calls mListener without a
        // null check. The tag is refreshed on each bind, so a recycled card reports its current
        // hospital.
        if (mListener != null) {
            holder.cardView.setOnClickListener(this);
            holder.cardView.setTag(health);
        }
    }

    @Override
    public int getItemCount() {
        return healthList.size();
    }

    @Override
    public void onClick(View v) {
        // Only cards register this listener, and the check keeps the Health cast limited to them.
        if (v instanceof CardView) {
            Health health = (Health) v.getTag();
            mListener.onCustomAdapterItemClicked(health);
        }
    }

    /**
     * This exposes the list the adapter renders, not a copy.
     */
    public List<Health> getItems() {
        return healthList;
    }

    public interface CustomAdapterOnclickListener {
        void onCustomAdapterItemClicked(Health healthItem);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView healthName;
        public ImageView healthImage;
        public CardView cardView;
        /**
         * The container of the last image load for this row, used to cancel it when the holder is
         * rebound. It is null until the first bind.
         */
        ImageLoader.ImageContainer imageRequest;

        public MyViewHolder(View view) {
            super(view);
            healthName = (TextView) view.findViewById(R.id.health_item_name);
            healthImage = (ImageView) view.findViewById(R.id.health_item_image);
            cardView = (CardView) view.findViewById(R.id.helth_card_view);

        }
    }
}
