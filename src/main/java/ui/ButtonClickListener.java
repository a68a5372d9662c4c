package ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.beldario.aiscsteeltable.ActivityAISC;
import com.beldario.aiscsteeltable.R;

/**
 * ActivityAISC's buttons, by action: 0 the menu button leaves the screen; 1 lb and 2 kg set the
 * weight unit; 3, 5 and 4 are the "in", "mm" and "cm" tabs; 6, the fourth tab, opens the detail
 * dialog.
 */
public class ButtonClickListener implements View.OnClickListener {

    private final ActivityAISC activity;
    private final int action;

    public ButtonClickListener(ActivityAISC activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                setWeightUnit("lb");
                break;
            case 2:
                setWeightUnit("kg");
                break;
            case 3:
                selectTab(activity.firstTabButton, "in");
                break;
            case 4:
                selectTab(activity.thirdTabButton, "cm");
                break;
            case 5:
                selectTab(activity.secondTabButton, "mm");
                break;
            case 6:
                activity.showDetailDialog();
                break;
        }
    }

    private void setWeightUnit(String unit) {
        activity.weightUnit = unit;
        activity.rateLabel.setText("rate/" + unit);
        activity.updateWeight();
    }

    /** Shows the values in the tab's length unit; the selected tab's text is white. */
    private void selectTab(AppCompatButton tab, String system) {
        int unselected = ContextCompat.getColor(activity, R.color.tabText);
        activity.firstTabButton.setTextColor(unselected);
        activity.secondTabButton.setTextColor(unselected);
        activity.thirdTabButton.setTextColor(unselected);
        tab.setTextColor(ContextCompat.getColor(activity, R.color.white));
        activity.lengthSystem = system;
        activity.updateDetails();
    }
}
