package elneria.chatlocker.applocker;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application, named in the manifest. It hands its Context to the parts that are made
 * without one (PinViewModel, AdsHandler).
 */
public class ChatLockerApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
