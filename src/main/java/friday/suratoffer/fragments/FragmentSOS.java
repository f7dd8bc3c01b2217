/*
 * Downloads either SOS or customer-service categories, chosen by the "type" argument, and shows
 * them in a vertical list whose taps open a detail activity. onCreateView reads the type, starts a
 * fetch only while the category list is empty, and builds the adapter. The Volley response then
 * appends the parsed categories and refreshes the list. Network errors and a missing connection
 * show a dialog whose only button retries the same URL. Requests carry the fragment as their tag
 * so that onDestroyView can cancel them.
 */
package friday.suratoffer.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import friday.suratoffer.activity.SOSActivity;
import friday.suratoffer.adapter.SOSCategoryAdapter;
import friday.suratoffer.modal.SOSCategory;
import friday.suratoffer.utils.CheckInternetStatus;
import friday.suratoffer.utils.VolleySingleton;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSOS extends Fragment implements SOSCategoryAdapter.SOSCategoryListener {

    /**
     * Read from the "type" argument: 1 selects the SOS listing and 4 the customer-service listing,
     * and any other value fetches nothing.
     */
    private int type;

    private ProgressBar progressBar;
    RecyclerView mSOSCategoryRecyclerView;
    SOSCategoryAdapter mSOSCategoryAdapter;

    List<SOSCategory> sosCategories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sos, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBarSoS);

        // Arguments must be set before the view is made, as FragmentMenuParent.addPage does;
        // without them this line throws NullPointerException.
        type = getArguments().getInt("type");

        // Only an empty list starts a download, so a fragment instance whose view is rebuilt keeps
        // what it already loaded.
        if (sosCategories.size() == 0) {

            if (type == 1)
                volleySOSData("http://listings.example/api/sos.php");
            else if (type == 4)
                volleySOSData("http://listings.example/api/customerservice.php");
        }

        // The adapter is built after the request is queued. Volley delivers the response on the
        // main thread once this method has returned, so mSOSCategoryAdapter is set by then.
        setSOSCategoryRecyclerView(view);

        return view;
    }

    public void setSOSCategoryRecyclerView(View view) {

        mSOSCategoryRecyclerView = (RecyclerView) view.findViewById(R.id.sos_category_recycler_view);
        mSOSCategoryRecyclerView.setNestedScrollingEnabled(false);

        RecyclerView.LayoutManager mVerticalLayoutManager = new LinearLayoutManager(getActivity());
        mSOSCategoryRecyclerView.setLayoutManager(mVerticalLayoutManager);

        mSOSCategoryAdapter = new SOSCategoryAdapter(sosCategories, this, getActivity(), type);
        mSOSCategoryRecyclerView.setAdapter(mSOSCategoryAdapter);
    }

    @Override
    public void onSOSItemClicked(SOSCategory sosCategory) {

        // A null category opens nothing. Otherwise its entries, its name and this fragment's type
        // go nested in one bundle under "sos_category_data".
        if (sosCategory != null) {
            Intent myIntent = new Intent(getActivity(), SOSActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("sos_list", (Serializable) sosCategory.getSosList());
            bundle.putString("sos_name", sosCategory.getSOSName());
            bundle.putInt("type", type);
            myIntent.putExtra("sos_category_data", bundle);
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

    /**
     * Needs the view from onCreateView, since it uses progressBar. Without a connection it sends
     * no request and shows only the retry dialog.
     */
    public void volleySOSData(String url) {

        if (CheckInternetStatus.isInternetAvailable(getActivity())) {

            progressBar.setVisibility(View.VISIBLE);

            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String res) {

                    try {

                        // The response must be a JSON object with a "cat_data" entry that Gson can
                        // read as a category list. A missing key or an entry Gson can't read lands
                        // in the catch, leaving the list unchanged.
                        String data = new JSONObject(res).getString("cat_data");

                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<SOSCategory>>() {
                        }.getType();
                        List<SOSCategory> sosCategoryList = gson.fromJson(data, listType);

                        // Parsed categories are appended to what the list already holds, not
                        // swapped in.
                        sosCategories.addAll(sosCategoryList);
                        mSOSCategoryAdapter.notifyDataSetChanged();

                    } catch (JSONException | RuntimeException e) {
                        e.printStackTrace();
                    }

                    // Runs after both a successful parse and a caught exception, so the bar
                    // never stays visible.
                    progressBar.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // On a network or server error the list is left unchanged, the bar is hidden
                    // and the retry dialog appears.
                    progressBar.setVisibility(View.GONE);

                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
                    builder.setTitle(getString(R.string.app_name));
                    builder.setMessage("Something went wrong?");
                    builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            if (type == 1)
                                volleySOSData("http://listings.example/api/sos.php");
                            else if (type == 4)
                                volleySOSData("http://listings.example/api/customerservice.php");
                        }
                    });
                    // Not cancelable, so the dialog closes only through Try Again, which starts a
                    // new fetch for the same type; for types other than 1 and 4 it just closes.
                    builder.setCancelable(false);
                    builder.show();
                }
            });
            // The tag is the fragment itself, which matches cancelAll(this) in onDestroyView.
            request.setTag(this);
            requestQueue.add(request);

        } else {

            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage("Internet not available?");
            builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    if (type == 1)
                        volleySOSData("http://listings.example/api/sos.php");
                    else if (type == 4)
                        volleySOSData("http://listings.example/api/customerservice.php");
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }
}
