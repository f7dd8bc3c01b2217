/*
 * Opens one sub-menu's offers: the starting intent must carry a "sub_menu_data" bundle with
 * "menu_name" and a parseable "menu_color". That bundle both titles and colours the bar and
 * becomes the arguments of the FragmentMenuChild it hosts.
 */
package friday.suratoffer.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import friday.suratoffer.R;
import friday.suratoffer.fragments.FragmentMenuChild;

/**
 * Shows the offers of one sub-menu, titled and coloured as that sub-menu.
 */
public class SubMenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_menu);

        Bundle bundle = getIntent().getBundleExtra("sub_menu_data");
        // Title and colour are set on every creation, recreation included, since they come
        // straight from the intent.
        setTitle(bundle.getString("menu_name"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(bundle.getString("menu_color"))));

        // After recreation the fragment manager restores the fragment with its arguments, so
        // adding here again would duplicate it.
        if (savedInstanceState == null) {
            FragmentMenuChild fragmentMenuChild = new FragmentMenuChild();
            fragmentMenuChild.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.sub_menu_container, fragmentMenuChild).commit();
        }
    }
}
