package ui;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Back on ActivityAISC (screen 0) and ActivityProfile (screen 1): leaves the screen.
 */
public class ActivityResultHandler extends OnBackPressedCallback {

    private final Activity activity;

    public ActivityResultHandler(Activity activity, int screen) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}
