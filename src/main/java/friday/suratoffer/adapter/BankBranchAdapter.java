/*
 * Shows bank branches with a name, opening hours and a phone number. When a listener is supplied,
 * the location label and the phone number become clickable, and each is tagged with its branch. A
 * tap first notifies onBankBranchAdapterOnclickListener. Then the adapter acts by view id: a phone
 * tap opens the dialer, and a location tap passes the branch location to
 * GetHelperFunction.setLocationOnGoogleMap. Without a listener neither action is wired.
 */
package friday.suratoffer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import friday.suratoffer.R;
import friday.suratoffer.modal.BankBranch;
import friday.suratoffer.utils.GetHelperFunction;

import java.util.ArrayList;
import java.util.List;

public class BankBranchAdapter extends RecyclerView.Adapter<BankBranchAdapter.MyViewHolder> implements View.OnClickListener {

    private List<BankBranch> bankBranchList;
    private onBankBranchAdapterOnclickListener mListener;
    private Context context;

    public BankBranchAdapter(List<BankBranch> bankBranchList, onBankBranchAdapterOnclickListener customAdapterOnclickListener, Context context) {
        this.bankBranchList = bankBranchList == null ? new ArrayList<BankBranch>() : bankBranchList;
        mListener = customAdapterOnclickListener;
        this.context = context;
    }

    @Override
    public BankBranchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bank_branch, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BankBranchAdapter.MyViewHolder holder, int position) {
        BankBranch bankBranch = bankBranchList.get(position);

        holder.bankBranchName.setText(bankBranch.getName());
        // A start time of "10:00" and an end time of "17:00" show as "10:00-17:00". A null part is
        // printed as "null" by string concatenation.
        holder.bankBranchTiming.setText(bankBranch.getStart_time() + "-" + bankBranch.getEnd_time());
        holder.mobileNumber.setText(bankBranch.getMobile_number());
        // Both the dial action and the map action depend on this check, because a tap reaches them
        // only through this adapter's onClick.
        if (mListener != null) {
            holder.bankBranchLocation.setOnClickListener(this);
            holder.bankBranchLocation.setTag(bankBranch);
            holder.mobileNumber.setOnClickListener(this);
            holder.mobileNumber.setTag(bankBranch);
        }
    }

    @Override
    public int getItemCount() {
        return bankBranchList.size();
    }

    @Override
    public void onClick(View v) {


        BankBranch bankBranch = (BankBranch) v.getTag();
        // The listener hears about every tap, on either view, before the view id picks the
        // built-in action.
        mListener.onBankBranchItemClicked(bankBranch);
        if (v.getId() == R.id.txt_shop_b_mo_no) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            // Spaces are removed, so "98765 43210" becomes "tel:9876543210". ACTION_DIAL only
            // opens the dialer with the number filled in, so no call is placed.
            callIntent.setData(Uri.parse("tel:" + bankBranch.getMobile_number().replace(" ", "")));
            context.startActivity(callIntent);
        }else if(v.getId()==R.id.lbl_branch_location){
            GetHelperFunction.setLocationOnGoogleMap(bankBranch.getLocation(), context);
        }
    }

    /**
     * This returns the live backing list rather than a copy.
     */
    public List<BankBranch> getItems() {
        return bankBranchList;
    }

    public interface onBankBranchAdapterOnclickListener {
        void onBankBranchItemClicked(BankBranch bankBranch);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView bankBranchName, bankBranchTiming, bankBranchLocation, mobileNumber;

        public MyViewHolder(View view) {
            super(view);
            bankBranchName = (TextView) view.findViewById(R.id.txt_branch_name);
            bankBranchTiming = (TextView) view.findViewById(R.id.txt_branch_timing);
            bankBranchLocation = (TextView) view.findViewById(R.id.lbl_branch_location);
            mobileNumber = (TextView) view.findViewById(R.id.txt_shop_b_mo_no);
        }
    }
}
