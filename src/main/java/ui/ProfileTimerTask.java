package ui;

import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.beldario.aiscsteeltable.ActivityProfile;
import com.beldario.aiscsteeltable.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Scheduled by ActivityProfile.showMessage: on the handler's thread the message goes back to
 * "Material : Steel" in its normal colour, and the timer ends.
 */
public class ProfileTimerTask extends TimerTask {

    private final ActivityProfile profile;
    private final Handler handler;
    private final Timer timer;

    public ProfileTimerTask(ActivityProfile profile, Handler handler, Timer timer) {
        this.profile = profile;
        this.handler = handler;
        this.timer = timer;
    }

    @Override
    public void run() {
        handler.post(() -> {
            profile.messageView.setText("Material : Steel");
            profile.messageView.setTextColor(ContextCompat.getColor(profile, R.color.messageText));
        });
        timer.cancel();
    }
}
