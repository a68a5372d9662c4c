package ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldario.aiscsteeltable.ActivityProfile;

/**
 * ActivityProfile's buttons, by action: 0 shares the title and the shown weight as text, 1 (Add)
 * computes the steel weight, 2 (Clear) empties the fields and the results.
 */
public class ProfileClickListener implements View.OnClickListener {

    /** Density of steel in g/cm³. */
    private static final double STEEL_DENSITY = 7.85;

    private final ActivityProfile profile;
    private final int action;

    public ProfileClickListener(ActivityProfile profile, int action) {
        this.profile = profile;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        ActivityProfile p = profile;
        EditText[] fields = {p.dimension1Input, p.dimension2Input, p.dimension3Input, p.dimension4Input, p.dimension5Input};
        if (action == 0) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, p.titleView.getText() + " : " + p.weightResultView.getText() + " " + p.weightUnit);
            p.startActivity(Intent.createChooser(intent, "Share"));
        }
        if (action == 1) {
            LinearLayout[] rows = {p.row1Layout, p.row2Layout, p.row3Layout, p.row4Layout, p.row5Layout};
            TextView[] labels = {p.label1View, p.label2View, p.label3View, p.label4View, p.label5View};
            String[] units = {p.unit1, p.unit2, p.unit3, p.unit4, p.unit5};
            // The visible rows in order, in cm; the last of them is always the length L.
            double[] cm = new double[rows.length];
            int count = 0;
            for (int i = 0; i < rows.length; i++) {
                if (rows[i].getVisibility() != View.VISIBLE) continue;
                String text = fields[i].getText().toString();
                if (text.isEmpty()) {
                    p.showMessage("Enter " + labels[i].getText());
                    return;
                }
                cm[count++] = ActivityProfile.toCentimeters(Double.parseDouble(text), units[i]);
            }
            // cm² times cm gives cm³, times g/cm³ gives g: kg is a thousandth of that.
            p.baseWeight = area(p.profileIndex, cm) * cm[count - 1] * STEEL_DENSITY / 1000.0;
            p.updateWeight();
        }
        if (action == 2) {
            for (EditText field : fields) field.setText("");
            p.priceInput.setText("");
            p.baseWeight = 0.0;
            p.weightResultView.setText("");
            p.totalView.setText("");
        }
    }

    /**
     * Cross-section area of the profile, from its dimensions in the order of ActivityProfile's
     * labels: 0 round bar (Dia), 1 pipe (OD, ID), 2 square bar (W), 3 channel and 4 angle (W, T,
     * legs of width W), 5 hollow section (W, H, T), 6 rail and 8 I beam (W, H, flange T1, web T2),
     * 7 tee (W, H, flange T1, stem T2).
     */
    private static double area(int profileIndex, double[] d) {
        switch (profileIndex) {
            case 0:
                return Math.PI * d[0] * d[0] / 4;
            case 1:
                return Math.PI * (d[0] * d[0] - d[1] * d[1]) / 4;
            case 2:
                return d[0] * d[0];
            case 3:
                return d[1] * (3 * d[0] - 2 * d[1]);
            case 4:
                return d[1] * (2 * d[0] - d[1]);
            case 5:
                return d[0] * d[1] - (d[0] - 2 * d[2]) * (d[1] - 2 * d[2]);
            case 7:
                return d[0] * d[2] + (d[1] - d[2]) * d[3];
            default:
                return 2 * d[0] * d[2] + (d[1] - 2 * d[2]) * d[3];
        }
    }
}
