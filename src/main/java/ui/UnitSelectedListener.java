/*
 * Stores the text of the item chosen in one of ActivityProfile's spinners into the matching unit
 * field. Which field is written depends on the spinner number fixed at construction.
 */
package ui;

import android.view.View;
import android.widget.AdapterView;

import com.beldario.aiscsteeltable.ActivityProfile;

/**
 * ActivityProfile's spinners, by spinner: 0 to 4 set the unit of rows 1 to 5 (R.array.units), 5
 * sets the weight unit (R.array.shape_items) and its rate label, then shows the weight in it.
 */
public class UnitSelectedListener implements AdapterView.OnItemSelectedListener {

    private final ActivityProfile profile;
    private final int spinner;

    public UnitSelectedListener(ActivityProfile profile, int spinner) {
        this.profile = profile;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The item's text is the unit string itself. ProfileClickListener later passes it to
        // ActivityProfile.toCentimeters, and the weight unit is also shown after "rate/".
        String unit = parent.getItemAtPosition(position).toString();
        switch (spinner) {
            case 0:
                profile.unit1 = unit;
                break;
            case 1:
                profile.unit2 = unit;
                break;
            case 2:
                profile.unit3 = unit;
                break;
            case 3:
                profile.unit4 = unit;
                break;
            case 4:
                profile.unit5 = unit;
                break;
            // Only the weight unit redraws at once. Row units take effect on the next Add, which
            // converts each entered value by its own row's unit.
            case 5:
                profile.weightUnit = unit;
                profile.rateLabelView.setText("rate/" + unit);
                profile.updateWeight();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
