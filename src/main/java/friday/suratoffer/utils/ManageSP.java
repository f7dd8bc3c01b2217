/*
 * Stores and reads one menu string in the private "menu" preferences under the key "main".
 */
package friday.suratoffer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ManageSP {
    public static void saveMenuDataSp(String menu_data, Context ctx) {
        // menu_data must not be null, since equals is called on it; an empty string is logged and
        // not saved, which keeps any earlier value.
        if (!menu_data.equals("")) {
            SharedPreferences prf = ctx.getSharedPreferences("menu", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prf.edit();
            ed.putString("main", menu_data);
            // commit writes synchronously on the calling thread.
            ed.commit();
            Log.e("ManageSP", "save");
        } else {
            Log.e("ManageSP", "Invalid data...");
        }
    }

    public static String loadMenuDataSp(Context ctx) {
        SharedPreferences prf = ctx.getSharedPreferences("menu", Context.MODE_PRIVATE);
        // "N/A" marks that nothing was ever saved.
        return prf.getString("main", "N/A");
    }
}
