/*
 * Shows health entries in a three-column grid loaded from a remote endpoint, and opens a hospital
 * detail screen for a tapped entry. onAttach keeps the Context for the connectivity check, and
 * onCreateView fetches only while healthList is empty and then binds the adapter to that list. The
 * response fills the list in place and refreshes the adapter. onDestroyView cancels the fragment's
 * tagged request, and errors or a missing connection lead to a non-cancelable dialog whose only
 * button retries.
 */
package friday.suratoffer.fragments;

import android.app.AlertDialog;
import android.content.Context;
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
import friday.suratoffer.activity.HospitalDetailACtivity;
import friday.suratoffer.adapter.HealthAdapter;
import friday.suratoffer.modal.Health;
import friday.suratoffer.utils.CheckInternetStatus;
import friday.suratoffer.utils.VolleySingleton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentMenuHealth extends Fragment implements HealthAdapter.CustomAdapterOnclickListener {

    public FragmentMenuHealth() {
    }

    Context context;
    RecyclerView mHealthRecyclerView;
    HealthAdapter mHealthAdapter;
    /**
     * Outlives the view while the fragment instance does, so a rebuilt view shows the loaded
     * entries without fetching; the adapter shares this list object.
     */
    List<Health> healthList = new ArrayList<>();
    private ProgressBar progressBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the connectivity check in volleyHealthData.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health, container, false);
        /*progressBar*/
        progressBar = (ProgressBar) view.findViewById(R.id.progressBarSoS);
        /*Volley data*/
        if (healthList.size() == 0)
            volleyHealthData();
        // The adapter is made after the fetch is queued; Volley delivers the answer on the main
        // thread after this method returns, so mHealthAdapter is set by then.
        setHealthRecyclerView(view);
        return view;
    }

    public void setHealthRecyclerView(View view) {
        mHealthRecyclerView = (RecyclerView) view.findViewById(R.id.health_recycler_view);
        mHealthRecyclerView.setNestedScrollingEnabled(false);
        final int spanCount = 3;
        // spanCount 3 lays out three entries per row; with seven entries, the rows hold 3, 3 and
        // 1.
        mHealthRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        mHealthAdapter = new HealthAdapter(healthList, this, getActivity());
        mHealthRecyclerView.setAdapter(mHealthAdapter);
    }

    /*Adapter function*/
    @Override
    public void onCustomAdapterItemClicked(Health health) {
        if (health != null) {
            Intent myIntent = new Intent(getActivity(), HospitalDetailACtivity.class);
            Bundle bundle = new Bundle();
            // The entry is stored as a Serializable under "helth" in a Bundle, which goes into the
            // Intent under "helth_data"; the detail screen must read both keys.
            bundle.putSerializable("helth", health);
            myIntent.putExtra("helth_data", bundle);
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

    public void volleyHealthData() {
        // Checks connectivity with the Context kept in onAttach, while the dialogs below use
        // getActivity instead.
        if (CheckInternetStatus.isInternetAvailable(context)) {
            // Shown before queuing; both listeners hide it again.
            progressBar.setVisibility(View.VISIBLE);
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            StringRequest request = new StringRequest(Request.Method.GET, "http://offerportal.example/api/health.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String res) {
                    try {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<Health>>() {
                        }.getType();
                        // Here the whole body is parsed as a JSON array of Health with no wrapping
                        // object, unlike the bank endpoint. An empty body or one that is no such
                        // array lands in the catch and leaves the list as it was.
                        List<Health> health = gson.fromJson(res, type);
                        // addAll appends to the list the adapter already shows, and
                        // notifyDataSetChanged redraws the whole grid.
                        healthList.addAll(health);
                        mHealthAdapter.notifyDataSetChanged();
                    } catch (RuntimeException e) {
                        // Gson failures surface as runtime exceptions; they are only logged, and
                        // no error dialog is shown for a bad body, only the progress bar is
                        // hidden.
                        e.printStackTrace();
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    progressBar.setVisibility(View.GONE);
                    // Not cancelable, so the dialog closes only through Try Again, which starts a
                    // new attempt.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
                    builder.setTitle(getString(R.string.app_name));
                    builder.setMessage("Something went wrong?");
                    builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Retrying calls volleyHealthData again, which rechecks connectivity and
                            // shows a new dialog if it fails again.
                            volleyHealthData();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
            });
            // The tag is the fragment itself, matching cancelAll(this) in onDestroyView.
            request.setTag(this);
            requestQueue.add(request);
        } else {
            // With no connection nothing is queued and the progress bar is never shown; Try Again
            // repeats the whole check.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage("Internet not available?");
            builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    volleyHealthData();
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

}
