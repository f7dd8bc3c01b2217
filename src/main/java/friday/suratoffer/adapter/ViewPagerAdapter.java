/*
 * Supplies a ViewPager with fragments added through addFrag, each paired with the MenuData that
 * names its page and fills its tab. setTabView builds a custom tab view from that MenuData and
 * installs it on the TabLayout tab at the same position, so the tabs must exist before it is
 * called. Tab icons come from built-in drawables for flag values 1 to 4, and otherwise from the
 * menu icon URL through the shared Volley ImageLoader.
 */
package friday.suratoffer.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import friday.suratoffer.R;
import friday.suratoffer.modal.MenuData;
import friday.suratoffer.utils.VolleySingleton;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * This list and mFragmentMenuList run in parallel: index i in one belongs to index i in the
     * other. Only addFrag adds entries, and it adds to both, so their sizes stay equal.
     */
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private final ArrayList<MenuData> mFragmentMenuList = new ArrayList<>();
    Context context;
    TabLayout tabLayout;
    private VolleySingleton mVolleySingleton;
    private ImageLoader mImageLoader;

    public ViewPagerAdapter(FragmentManager manager, Context context, TabLayout tabLayout) {
        super(manager);
        this.context = context;
        this.tabLayout = tabLayout;
        mVolleySingleton = VolleySingleton.getInstance();
        mImageLoader = mVolleySingleton.getImageLoader();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment rather than creating one; position must be below getCount.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Call order sets page order: the n-th call fills position n-1 in both lists, so the third
     * call fills position 2.
     */
    public void addFrag(Fragment fragment, MenuData menuData) {
        mFragmentList.add(fragment);
        mFragmentMenuList.add(menuData);
    }

    /**
     * Installs the custom view on the existing tab. The tabLayout must
     * already hold a tab at this position, because getTabAt returns null otherwise.
     */
    public void setTabView(int position) {
        final MenuData menuData = mFragmentMenuList.get(position);
        View tabView = LayoutInflater.from(context).inflate(R.layout.item_menu_tab, null);
        TextView tabItemName = (TextView) tabView.findViewById(R.id.textViewTabItemName);
        ImageView tabItemAvatar = (ImageView) tabView.findViewById(R.id.imageViewTabItemAvatar);

        tabItemName.setText(menuData.getMenuName());
        tabItemName.setTextColor(context.getResources().getColor(android.R.color.background_light));

        // Flags 1 to 4 each pick a fixed drawable with no network load. For example, a flag of 3
        // shows R.drawable.health, while 0 or 5 falls through to loading getMenuIcon().
        if (menuData.getFlag() == 1) {
            tabItemAvatar.setImageResource(R.drawable.icon_sos);
        } else if (menuData.getFlag() == 2) {
            tabItemAvatar.setImageResource(R.drawable.bank);
        } else if (menuData.getFlag() == 3) {
            tabItemAvatar.setImageResource(R.drawable.health);
        } else if (menuData.getFlag() == 4) {
            tabItemAvatar.setImageResource(R.drawable.ic_customer_service);
        } else {
            // The callback sets whatever bitmap arrives, and the tab view is installed below
            // without waiting for it, so the icon may appear after the tab does.
            mImageLoader.get(menuData.getMenuIcon(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    tabItemAvatar.setImageBitmap(response.getBitmap());
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }

        tabLayout.getTabAt(position).setCustomView(tabView);
    }

    // Makes the pager recreate its pages whenever the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the paired MenuData, so the position must have been added through
        // addFrag.
        MenuData menuData = mFragmentMenuList.get(position);
        return menuData.getMenuName();
    }


}
