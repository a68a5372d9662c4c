package tasks;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

/**
 * Run on a thread of its own by ActivityAISC (kind 2) and ActivityProfile (kind 3): starts the ad
 * SDK off the main thread.
 */
public class DataLoaderThread implements Runnable {

    private final Activity activity;

    public DataLoaderThread(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MobileAds.initialize(activity);
    }
}
