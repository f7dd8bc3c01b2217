/*
 * Lists the SOS entries of one category in a vertical RecyclerView. Everything comes from the
 * "sos_category_data" bundle of the launching intent: "type" is passed on to SOSAdapter,
 * "sos_name" becomes the toolbar title and "sos_list" supplies the rows. The activity registers
 * itself as the adapter's click listener, but its callback does nothing.
 */
package friday.suratoffer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import friday.suratoffer.R;
import friday.suratoffer.adapter.SOSAdapter;
import friday.suratoffer.modal.SOS;

import java.util.List;

public class SOSActivity extends AppCompatActivity implements SOSAdapter.CustomAdapterOnclickListener {
    SOSAdapter sosAdapter;
    RecyclerView mSOSRecyclerView;
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("sos_category_data");
        mSOSRecyclerView = (RecyclerView) findViewById(R.id.sos_recycler_view);
        RecyclerView.LayoutManager mVerticalLayoutManager = new LinearLayoutManager(SOSActivity.this);
        mSOSRecyclerView.setLayoutManager(mVerticalLayoutManager);
        type = bundle.getInt("type");
        // The toolbar is installed as the support action bar before setTitle, so the title set
        // next appears on it.
        initToolbar();
        setTitle(bundle.getString("sos_name"));
        if (bundle.getSerializable("sos_list") != null) {
            List<SOS> sosList = (List<SOS>) bundle.getSerializable("sos_list");
            sosAdapter = new SOSAdapter(sosList, SOSActivity.this, SOSActivity.this,type);
        }
        // If the bundle had no "sos_list", sosAdapter is still null here, and setAdapter(null)
        // leaves the list empty.
        mSOSRecyclerView.setAdapter(sosAdapter);
    }
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
    /**
     * Row taps reported by SOSAdapter end here and have no effect.
     */
    @Override
    public void onCustomAdapterItemClicked(SOS sos) {

    }
}
