/*
 * Fetches the menu list as JSON over Volley when a network is up, saving each answer so that
 * offline starts can reuse the last one; when neither is available, a dialog that cannot be
 * dismissed loops back into the fetch. setMenuData turns the JSON into pages of FragmentMenuParent
 * plus a sub-menu strip. It records each page's menu in mPageMenus, so setActionBarData can title
 * and colour the bar by page position. Notification and feedback screens are laid over the tabs on
 * the platform fragment manager's back stack, which Back unwinds before leaving.
 */
package friday.suratoffer.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import friday.suratoffer.R;
import friday.suratoffer.fragments.FragmentFeedback;
import friday.suratoffer.fragments.FragmentMenuParent;
import friday.suratoffer.fragments.FragmentNotification;
import friday.suratoffer.modal.MenuData;
import friday.suratoffer.utils.CheckInternetStatus;
import friday.suratoffer.utils.Constants;
import friday.suratoffer.utils.GetHelperFunction;
import friday.suratoffer.utils.ManageSP;
import friday.suratoffer.utils.VolleySingleton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: loads the menus (from the server, or the saved copy offline) and shows one tab a
 * menu in FragmentMenuParent, then the built-in SOS, Bank, Health and Service tabs.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Either created here or, after recreation, found again under the "menu_parent" tag, so every
     * later call goes to the fragment that is actually attached.
     */
    FragmentMenuParent mFragmentMenuParent;
    // The menu of each page, in page order.
    List<MenuData> mPageMenus = new ArrayList<>();
    /**
     * Keeps onStart from requesting again each time this activity instance returns to the
     * foreground; it is not saved, so a recreated activity requests once more.
     */
    private boolean mMenusRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only a first creation adds the fragment, because after recreation the support fragment
        // manager restores it and adding again would stack a second copy.
        if (savedInstanceState == null) {
            mFragmentMenuParent = new FragmentMenuParent();
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, mFragmentMenuParent, "menu_parent").commit();
        } else {
            mFragmentMenuParent = (FragmentMenuParent) getSupportFragmentManager().findFragmentByTag("menu_parent");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // FragmentMenuParent's view exists from here on, and the pages go into it.
        if (!mMenusRequested) {
            mMenusRequested = true;
            volleyMenuData();
        }
    }

    public void volleyMenuData() {
        // With no active connected network, it falls back to the stored copy instead of queuing a
        // request that would fail.
        if (CheckInternetStatus.isInternetAvailable(this)) {
            final ProgressDialog dialog = ProgressDialog.show(this, getString(R.string.title_menu_loading), getString(R.string.msg_menu_loading), true);
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            StringRequest request = new StringRequest(Request.Method.GET, Constants.MENU_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String res) {
                    // The raw answer is stored before it is parsed, so the next offline start
                    // shows this same menu list.
                    ManageSP.saveMenuDataSp(res, MainActivity.this);
                    setMenuData(res);
                    dialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // The progress dialog is closed before the retry dialog opens, so only the
                    // retry dialog remains on screen.
                    dialog.dismiss();
                    showTryAgainDialog("Something went wrong?");
                }
            });
            requestQueue.add(request);
        } else {
            String menuData = ManageSP.loadMenuDataSp(this);
            // "N/A" is what this code treats as no stored copy, that is, the app has never loaded
            // menus while online.
            if (menuData.equals("N/A")) {
                showTryAgainDialog("Internet not available?");
            } else {
                setMenuData(menuData);
            }
        }
    }

    /**
     * Retry reruns the whole of volleyMenuData, so it rechecks connectivity and may use the stored
     * copy if the network is still down.
     */
    private void showTryAgainDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(message);
        builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                volleyMenuData();
            }
        });
        // Not cancelable, so the only way out is the retry button; Back does not close it.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Menus of menu_type 0 become offer pages in their order, the others go to the sub-menu strip.
     */
    public void setMenuData(String menuJson) {
        // The TypeToken keeps the element type, so Gson builds MenuData objects rather than
        // generic maps.
        Type type = new TypeToken<List<MenuData>>() {
        }.getType();
        List<MenuData> menuDataList = new Gson().fromJson(menuJson, type);
        List<MenuData> subMenus = new ArrayList<>();
        for (MenuData menuData : menuDataList) {
            // Example: server menus A(type 0), B(type 3), C(type 0) give pages A, C, then SOS,
            // Bank, Health and Service, with B alone in the strip; if no menu has type 0, page 0
            // is SOS.
            if (menuData.getType() == 0) {
                addPage(menuData, 0);
            } else {
                subMenus.add(menuData);
            }
        }
        // The four built-in pages always come after the server's pages, each added with its own
        // flag as its page type.
        MenuData[] builtIn = {GetHelperFunction.getSosMenuData(), GetHelperFunction.getBankMenuData(),
                GetHelperFunction.getHealthMenuData(), GetHelperFunction.getCustomerServiceMenuData()};
        for (MenuData menuData : builtIn) {
            addPage(menuData, menuData.getFlag());
        }
        mFragmentMenuParent.setupSubMenuLayout(subMenus);
        // Page 0 is the first type 0 menu, or SOS if there is none, so the bar starts in that
        // menu's title and colour.
        setActionBarData(0);
    }

    private void addPage(MenuData menuData, int type) {
        // Listed first, since adding the page may already select it.
        mPageMenus.add(menuData);
        // The page's index in mPageMenus equals its index in the fragment, because both lists grow
        // by the same calls in the same order.
        mFragmentMenuParent.addPage(menuData, type);
    }

    public void setActionBarData(int position) {
        // position must be below mPageMenus.size(); it is read as a page index, so a pager
        // position maps directly to its menu.
        MenuData menuData = mPageMenus.get(position);
        getSupportActionBar().setTitle(menuData.getMenuName());
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse,
        // such as an empty one, so every menu must carry a valid colour like "#RRGGBB".
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(menuData.getMenuColor())));
        mFragmentMenuParent.changeMenuColor(menuData.getMenuColor());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_notification:
                showOverTabs(new FragmentNotification());
                return true;
            case R.id.action_feedback:
                showOverTabs(new FragmentFeedback());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showOverTabs(Fragment fragment) {
        // replace swaps whatever overlay is showing, but each call still pushes one back-stack
        // entry, so opening feedback over notifications takes two presses of Back to clear.
        getFragmentManager().beginTransaction().replace(R.id.overlay_container, fragment).addToBackStack(null).commit();
    }

    /**
     * Back closes what lies over the tabs first.
     */
    @Override
    public void onBackPressed() {
        // Only the platform manager's back stack is counted here, so the tab fragment held by the
        // support manager is never popped by this branch.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
