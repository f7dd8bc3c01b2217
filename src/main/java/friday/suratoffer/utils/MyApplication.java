/*
 * Keeps the running Application in a static field, so code without a Context can reach the
 * application context.
 */
package friday.suratoffer.utils;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    private static MyApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static Context getAppContext() {
        // Valid only once onCreate has run; before that, sInstance is null and this throws a
        // NullPointerException.
        return sInstance.getApplicationContext();
    }
}
