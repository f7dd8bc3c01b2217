/*
 * Shows a list of MenuData as buttons in a RecyclerView, one button per entry, each labelled with
 * its menu name. The adapter is the click listener for every button: binding stores the MenuData
 * in the button's tag, and onClick reads it back and hands it to the SubMenuItemListener.
 */
package friday.suratoffer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import friday.suratoffer.R;
import friday.suratoffer.modal.MenuData;

import java.util.ArrayList;
import java.util.List;

public class SubMenuAdapter extends RecyclerView.Adapter<SubMenuAdapter.MyViewHolder> implements View.OnClickListener {

    private List<MenuData> menuDataList;
    private Context context;
    private SubMenuItemListener mListener;

    public SubMenuAdapter(List<MenuData> menuDataList, SubMenuItemListener mListener, Context context) {
        // A null list becomes an empty one, so getItemCount returns 0; a given list is kept by
        // reference.
        this.menuDataList = menuDataList == null ? new ArrayList<>() : menuDataList;
        this.context = context;
        this.mListener = mListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sub_menu, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        MenuData menuData = menuDataList.get(position);
        holder.menuName.setText(menuData.getMenuName());

        // Handlers are set only when a listener exists, which keeps the unchecked mListener call
        // in onClick from running without one.
        if (mListener != null) {
            holder.menuName.setOnClickListener(this);
            holder.menuName.setTag(menuData);
        }

    }

    @Override
    public int getItemCount() {
        return menuDataList.size();
    }

    @Override
    public void onClick(View v) {
        // Matching by view id ties this handler to the sub_menu_name button that bind registered.
        if (v.getId() == R.id.sub_menu_name) {
            MenuData menuData = (MenuData) v.getTag();
            mListener.onSubMenuItemClicked(menuData);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public Button menuName;

        public MyViewHolder(View view) {
            super(view);
            menuName = (Button) view.findViewById(R.id.sub_menu_name);
        }

    }

    public List<MenuData> getItems() {
        return menuDataList;
    }

    public interface SubMenuItemListener {
        void onSubMenuItemClicked(MenuData menuData);
    }

}
