package ui;

import android.view.View;
import android.widget.AdapterView;

import com.beldario.aiscsteeltable.ActivityAISC;

/**
 * ActivityAISC's length unit spinner over R.array.arUnit (ft, m, yd): sets lengthUnit to the
 * chosen unit and shows the weight again.
 */
public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    private final ActivityAISC activity;

    public SpinnerSelectionListener(ActivityAISC activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.lengthUnit = parent.getItemAtPosition(position).toString();
        activity.updateWeight();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
