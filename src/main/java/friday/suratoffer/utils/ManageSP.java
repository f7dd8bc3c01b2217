package friday.suratoffer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ManageSP {
    public static void saveMenuDataSp(String menu_data, Context ctx) {
        // An empty string is rejected and the previously saved menu stays. A null argument throws
        // here.
        if (!menu_data.equals("")) {
            SharedPreferences prf = ctx.getSharedPreferences("menu", 0);
            SharedPreferences.Editor ed = prf.edit();
            ed.putString("main", menu_data);
            ed.commit();
            Log.e("ManageSP", "save");
        } else {
            Log.e("ManageSP", "Invalid data...");
        }
    }

    public static String loadMenuDataSp(Context ctx) {
        SharedPreferences prf = ctx.getSharedPreferences("menu", 0);
        // "N/A" marks that nothing was ever saved. Mode 0 is private to this app.
        String menu_data = prf.getString("main", "N/A");
        return menu_data;
    }
}
