package ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.beldario.aiscsteeltable.ActivityAISC;
import com.beldario.aiscsteeltable.ActivityProfile;

/**
 * Number fields, by field: 0 ActivityAISC's length, 1 its rate, 2 ActivityProfile's rate. As in
 * MainActivity's watchers, "0" is put before the text, so an empty field reads as 0.
 */
public class TextChangeListener implements TextWatcher {

    private final Activity activity;
    private final int field;

    public TextChangeListener(Activity activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        double value = Double.parseDouble("0" + editable);
        if (field == 0) {
            // As updateDetails reads it: an empty or zero length counts as 1.
            ActivityAISC screen = (ActivityAISC) activity;
            screen.lengthValue = value > 0 ? value : 1.0;
            screen.updateWeight();
        }
        if (field == 1) {
            // A positive rate turns the price on; zero turns it off and clears the shown price.
            ActivityAISC screen = (ActivityAISC) activity;
            screen.pricePerLb = value;
            if (value > 0) {
                screen.hasPrice = "yes";
                screen.updatePrice();
            } else {
                screen.hasPrice = "no";
                screen.costText.setText("");
            }
        }
        if (field == 2) {
            // updateWeight sets shownWeight before it calls updateTotal; with no rate, updateTotal
            // clears the total.
            ActivityProfile screen = (ActivityProfile) activity;
            screen.ratePerWeight = value;
            screen.showTotal = value > 0 ? "yes" : "no";
            screen.updateWeight();
            if (value <= 0) screen.updateTotal();
        }
    }
}
