/*
 * Shows banks in a three-column grid fetched from a remote JSON endpoint, and opens a detail
 * screen for a tapped bank. onCreateView starts the fetch only while bankList is empty, then
 * builds the adapter over that same list, so the answer that arrives later fills the list in place
 * and notifyDataSetChanged redraws it. Each request is tagged with the fragment so onDestroyView
 * can cancel it. A failed request or a missing connection shows a dialog that cannot be dismissed
 * except by retrying.
 */
package friday.suratoffer.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import friday.suratoffer.R;
import friday.suratoffer.activity.BankDetailActivity;
import friday.suratoffer.adapter.BankAdapter;
import friday.suratoffer.modal.Bank;
import friday.suratoffer.utils.CheckInternetStatus;
import friday.suratoffer.utils.VolleySingleton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentBank extends Fragment implements BankAdapter.CustomAdapterOnclickListener {
    RecyclerView mBankRecyclerView;
    BankAdapter mBankAdapter;
    /**
     * Kept across view re-creation while the fragment instance lives, so a rebuilt view reuses the
     * loaded banks instead of fetching again; the adapter holds this same list object.
     */
    List<Bank> bankList = new ArrayList<>();
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank, container, false);
        // Must be found before the fetch starts, because volleyBankData shows it at once.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBarSoS);
        /*Volley data*/
        if (bankList.size() == 0)
            volleyBankData();
        // The adapter is made after the fetch is queued; Volley posts the answer to the main
        // thread, so it cannot run before this method returns and mBankAdapter is set.
        setBankRecyclerView(view);
        return view;
    }

    public void setBankRecyclerView(View view) {
        /*Bank recycler Id*/
        mBankRecyclerView = (RecyclerView) view.findViewById(R.id.bank_recycler_view);
        mBankRecyclerView.setNestedScrollingEnabled(false);
        // Three banks per row: seven banks fill rows of 3, 3 and 1.
        final int spanCount = 3;
        mBankRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        mBankAdapter = new BankAdapter(bankList, this, getActivity());
        mBankRecyclerView.setAdapter(mBankAdapter);
    }

    @Override
    public void onCustomAdapterItemClicked(Bank bank) {
        if (bank != null) {
            Intent myIntent = new Intent(getActivity(), BankDetailActivity.class);
            Bundle bundle = new Bundle();
            // The Bank travels as a Serializable inside a Bundle under "bank_data", and that
            // Bundle goes into the Intent under "bank_data_bundle"; the detail screen must read
            // both keys in that order.
            bundle.putSerializable("bank_data", bank);
            myIntent.putExtra("bank_data_bundle", bundle);
            getActivity().startActivity(myIntent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fetch still running is dropped with the view: its answer would reach a fragment that
        // may be detached, and a new view fetches again.
        VolleySingleton.getInstance().getRequestQueue().cancelAll(this);
    }

    public void volleyBankData() {
        if (CheckInternetStatus.isInternetAvailable(getActivity())) {
            // Shown before queuing and hidden again by both the success and the error listener.
            progressBar.setVisibility(View.VISIBLE);
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            StringRequest request = new StringRequest(Request.Method.GET, "http://offerportal.example/api/bank.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String res) {
                    try {
                        // The bank array sits under "bank_data". A missing key, bad JSON or a
                        // bank_data that is no array of banks lands in the catch and leaves the
                        // list as it was. The progress bar is hidden either way.
                        String data = new JSONObject(res).getString("bank_data");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<Bank>>() {
                        }.getType();
                        List<Bank> banks = gson.fromJson(data, type);
                        // addAll appends, so the list grows only by what one answer carries; the
                        // empty-list guard in onCreateView keeps a rebuilt view from fetching a
                        // second copy.
                        bankList.addAll(banks);
                        mBankAdapter.notifyDataSetChanged();
                    } catch (JSONException | RuntimeException e) {
                        e.printStackTrace();
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    progressBar.setVisibility(View.GONE);
                    // The dialog cannot be dismissed by back press or outside touch; its only
                    // button retries the fetch.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
                    builder.setTitle(getString(R.string.app_name));
                    builder.setMessage("Something went wrong?");
                    builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Retrying calls volleyBankData again, which rechecks connectivity and
                            // shows a new dialog if it fails again.
                            volleyBankData();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
            });
            // The tag lets onDestroyView cancel exactly this fragment's requests through
            // cancelAll(this).
            request.setTag(this);
            requestQueue.add(request);
        } else {
            // With no connection no request is made and the progress bar is never shown; the
            // dialog is the only way forward, and Try Again repeats the check.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage("Internet not available?");
            builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    volleyBankData();
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }
}
