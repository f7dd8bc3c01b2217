/*
 * Lists bank ATMs by name. A null list is treated as empty. When a listener is supplied, each
 * row's location label stores its BankAtm as a tag. The adapter, acting as the shared click
 * listener, reads that tag back and passes the ATM to BankAtmOnclickListener. No images are
 * loaded.
 */
package friday.suratoffer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import friday.suratoffer.R;
import friday.suratoffer.modal.BankAtm;

import java.util.ArrayList;
import java.util.List;

public class BankAtmAdapter extends RecyclerView.Adapter<BankAtmAdapter.MyViewHolder> implements View.OnClickListener {

    private List<BankAtm> bankAtmList;
    private BankAtmOnclickListener mListener;
    private Context context;
    public BankAtmAdapter(List<BankAtm> bankAtmList, BankAtmOnclickListener customAdapterOnclickListener, Context context) {
        // Replacing null with an empty list keeps getItemCount and onBindViewHolder from failing.
        this.bankAtmList = bankAtmList == null ? new ArrayList<BankAtm>() : bankAtmList;
        mListener = customAdapterOnclickListener;
        this.context = context;
    }

    @Override
    public BankAtmAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bank_atm, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BankAtmAdapter.MyViewHolder holder, int position) {
        BankAtm bankAtm = bankAtmList.get(position);

        holder.bankAtmName.setText(bankAtm.getName());

        // Only the location label is made clickable; the name text is not.
        if (mListener != null) {
            holder.bankAtmLocation.setOnClickListener(this);
            holder.bankAtmLocation.setTag(bankAtm);
        }
    }

    @Override
    public int getItemCount() {
        return bankAtmList.size();
    }

    @Override
    public void onClick(View v) {
        // No type check is needed, because only location labels register this listener, and each
        // of them carries a BankAtm tag from its latest bind.
        BankAtm bankAtm = (BankAtm) v.getTag();
        mListener.onBankAtmItemClicked(bankAtm);
    }

    /**
     * This is the adapter's own list, not a copy, so changes to it need a notify call.
     */
    public List<BankAtm> getItems() {
        return bankAtmList;
    }

    public interface BankAtmOnclickListener {
        void onBankAtmItemClicked(BankAtm bankAtmItem);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView bankAtmName,bankAtmLocation;
        public MyViewHolder(View view) {
            super(view);
            bankAtmName = (TextView) view.findViewById(R.id.txt_atm_bank_name);
            bankAtmLocation =(TextView)view.findViewById(R.id.lbl_atm_location);
        }
    }
}
