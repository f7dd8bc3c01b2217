/*
 * Binds banks into card rows that show a name and a logo, loaded through the shared Volley
 * ImageLoader. Each holder remembers its pending image request so that a rebind can cancel it.
 * When a listener is supplied, every card stores its Bank as a tag. The adapter is the one click
 * listener for all cards: it reads the tag back and reports the tapped bank to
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
import friday.suratoffer.modal.Bank;
import friday.suratoffer.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

public class BankAdapter extends RecyclerView.Adapter<BankAdapter.MyViewHolder> implements View.OnClickListener {

    private List<Bank> bankList;
    private CustomAdapterOnclickListener mListener;
    private Context context;
    private VolleySingleton mVolleySingleton;
    private ImageLoader mImageLoader;

    public BankAdapter(List<Bank> bankList, CustomAdapterOnclickListener customAdapterOnclickListener, Context context) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.bankList = bankList == null ? new ArrayList<Bank>() : bankList;
        mListener = customAdapterOnclickListener;
        this.context = context;
        mVolleySingleton = VolleySingleton.getInstance();
        mImageLoader = mVolleySingleton.getImageLoader();
    }

    @Override
    public BankAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the layout params, but attachToRoot is false because RecyclerView
        // attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bank, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BankAdapter.MyViewHolder holder, int position) {
        Bank bank = bankList.get(position);
        holder.bankName.setText(bank.getBank_name());
        // The shared Volley loader may call onResponse first with a null bitmap, clearing the
        // recycled row's image until the real one arrives. Errors are ignored, so a failed load
        // leaves the image blank. A recycled row first cancels the load of the bank it showed,
        // whose late answer would replace this bank's image.
        if (holder.imageRequest != null) holder.imageRequest.cancelRequest();
        holder.imageRequest = mImageLoader.get(bank.getBank_image(), new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                holder.bankImage.setImageBitmap(response.getBitmap());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Without a listener the cards get neither a click handler nor a tag, so onClick, which
        // calls mListener, can never run.
        if (mListener != null) {
            holder.cardView.setOnClickListener(this);
            // The tag is rewritten on every bind, so a recycled card reports the bank it shows
            // now, not the one it showed before.
            holder.cardView.setTag(bank);
        }
    }

    @Override
    public int getItemCount() {
        return bankList.size();
    }

    @Override
    public void onClick(View v) {
        // Only the cards register this listener and carry a Bank tag, and the type check keeps the
        // cast limited to them.
        if (v instanceof CardView) {
            Bank bank = (Bank) v.getTag();
            mListener.onCustomAdapterItemClicked(bank);
        }
    }

    /**
     * Returns the list the adapter reads from, not a copy. A caller that changes it must notify
     * the adapter.
     */
    public List<Bank> getItems() {
        return bankList;
    }

    public interface CustomAdapterOnclickListener {
        void onCustomAdapterItemClicked(Bank bank);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView bankName;
        public ImageView bankImage;
        public CardView cardView;
        /**
         * The container of the last image load started for this row. It is null until the first
         * bind and is cancelled on the next one.
         */
        ImageLoader.ImageContainer imageRequest;

        public MyViewHolder(View view) {
            super(view);
            bankName = (TextView) view.findViewById(R.id.bank_item_text);
            bankImage = (ImageView) view.findViewById(R.id.bank_item_image);
            cardView = (CardView) view.findViewById(R.id.bank_card_view);

        }
    }
}
