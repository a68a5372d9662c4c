/*
 * Robolectric tests drive the ActivityProfile weight calculator the way a user would. start
 * launches it with the profile index as a string extra named sub and drains the main looper; add
 * then fills the first dimension fields in order and presses Add. Assertions read the activity's
 * views and fields directly, such as baseWeight, which holds the unrounded weight in kilograms.
 * Spinner changes post their work, so tests call idle after each selection before reading results.
 */
package com.beldario.aiscsteeltable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.beldario.aiscsteeltable.Host.idle;
import static com.beldario.aiscsteeltable.Host.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityProfileTest {

    /**
     * The profile goes in as a String, not an int. setup takes the activity through create, start
     * and resume, and idle runs what that posted, so labels and rows are in place before a test
     * reads them.
     */
    private static ActivityProfile start(int profile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityProfile.class)
                .putExtra("sub", String.valueOf(profile));
        ActivityProfile activity = Robolectric.buildActivity(ActivityProfile.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Types the dimensions into the visible rows, in their default units, and presses Add. */
    private static ActivityProfile add(int profile, String... dimensions) {
        ActivityProfile activity = start(profile);
        EditText[] fields = {activity.dimension1Input, activity.dimension2Input, activity.dimension3Input,
                activity.dimension4Input, activity.dimension5Input};
        // Only as many fields as dimensions given are filled and the rest stay empty, which is how
        // add(0, 100) leaves L blank for the hint test.
        for (int i = 0; i < dimensions.length; i++) fields[i].setText(dimensions[i]);
        activity.addButton.performClick();
        return activity;
    }

    @Test
    public void opensTheProfileWithItsTitleRowsAndUnits() {
        ActivityProfile activity = start(0);
        assertEquals("Round Bar", text(activity.titleView));
        assertEquals("Material : Steel", text(activity.messageView));
        assertEquals("Dia", text(activity.label1View));
        assertEquals("L", text(activity.label2View));
        // Round Bar uses two rows only, so the third is hidden; Rail, checked below, shows all
        // five.
        assertEquals(View.GONE, activity.row3Layout.getVisibility());
        assertEquals("mm", activity.unit1);
        assertEquals("ft", activity.unit2);
        assertEquals("rate/kg", text(activity.rateLabelView));
        activity = start(6);
        assertEquals("Rail", text(activity.titleView));
        assertEquals("T2", text(activity.label4View));
        assertEquals(View.VISIBLE, activity.row5Layout.getVisibility());
        assertEquals("ft", activity.unit5);
    }

    @Test
    public void addComputesTheSteelWeightInKg() {
        // Dia 100 mm, L 1 ft: pi * 10^2 / 4 cm2 * 30.48 cm * 7.85 g/cm3 = 18792.07 g.
        ActivityProfile activity = add(0, "100", "1");
        // The shown weight is rounded to two decimals in kg, so 18792.07 g becomes 18.79, while
        // baseWeight keeps the full value.
        assertEquals("18.79", text(activity.weightResultView));
        assertEquals(18.792066, activity.baseWeight, 1e-5);
    }

    /** Each kind of profile, in its default units (mm, length in ft), worked out by hand. */
    @Test
    public void eachProfileHasItsCrossSectionArea() {
        // pipe: pi * (5^2 - 4^2) / 4 = 7.0686 cm2
        assertEquals(7.0686 * 30.48 * 7.85 / 1000, add(1, "50", "40", "1").baseWeight, 1e-4);
        // square bar: 10 * 10 = 100 cm2
        assertEquals("23.93", text(add(2, "100", "1").weightResultView));
        // channel, legs of 10 cm, 1 cm thick: 1 * (3 * 10 - 2 * 1) = 28 cm2
        assertEquals("6.7", text(add(3, "100", "10", "1").weightResultView));
        // angle: 1 * (2 * 10 - 1) = 19 cm2
        assertEquals("4.55", text(add(4, "100", "10", "1").weightResultView));
        // hollow section 10 x 5, 0.5 thick: 50 - 9 * 4 = 14 cm2
        assertEquals("3.35", text(add(5, "100", "50", "5", "1").weightResultView));
        // rail and I beam 10 wide, 20 high, flanges 1, web 0.5: 2 * 10 * 1 + 18 * 0.5 = 29 cm2
        assertEquals("6.94", text(add(6, "100", "200", "10", "5", "1").weightResultView));
        // Each add starts a fresh activity. Profile 8 takes the same five inputs as Rail and gets
        // the same area: 29 cm2 × 30.48 cm × 7.85 g/cm3 = 6938.8 g, shown as 6.94. The channel
        // above shows 6.7, not 6.70, so trailing zeros are dropped.
        assertEquals("6.94", text(add(8, "100", "200", "10", "5", "1").weightResultView));
        // tee 10 wide, 10 high, flange 1, stem 0.5: 10 * 1 + 9 * 0.5 = 14.5 cm2
        assertEquals("3.47", text(add(7, "100", "100", "10", "5", "1").weightResultView));
    }

    @Test
    public void toCentimetersKnowsEachUnit() {
        assertEquals(2.5, ActivityProfile.toCentimeters(25.0, "mm"), 1e-9);
        assertEquals(3.0, ActivityProfile.toCentimeters(3.0, "cm"), 1e-9);
        assertEquals(2.54, ActivityProfile.toCentimeters(1.0, "in"), 1e-9);
        assertEquals(200.0, ActivityProfile.toCentimeters(2.0, "m"), 1e-9);
        assertEquals(60.96, ActivityProfile.toCentimeters(2.0, "ft"), 1e-9);
        assertEquals(91.44, ActivityProfile.toCentimeters(1.0, "yd"), 1e-9);
        // A unit outside the known six passes through unchanged, so 5 furlong counts as 5 cm.
        assertEquals(5.0, ActivityProfile.toCentimeters(5.0, "furlong"), 1e-9);
    }

    @Test
    public void rowUnitsAndTheWeightUnitConvert() {
        ActivityProfile activity = start(0);
        // Index 2 of the first row's units is inches and index 4 of the second row's is metres, as
        // the 2.54 cm and 100 cm below show.
        activity.firstUnitSpinner.setSelection(2);
        activity.secondUnitSpinner.setSelection(4);
        // The selections take effect through posted calls, so the looper is drained before typing.
        idle();
        activity.dimension1Input.setText("1");
        activity.dimension2Input.setText("1");
        activity.addButton.performClick();
        // 2.54 cm across, 100 cm long: 5.06707 cm2 * 100 cm * 7.85 g/cm3 = 3977.65 g
        assertEquals("3.98", text(activity.weightResultView));
        // Here shapeSpinner picks the weight unit and the shown weight is recomputed without
        // another Add. Index 2 gives pounds, 3.97765 kg shown as 8.77 with the label rate/lb.
        // Index 1 gives grams, 3977.65.
        activity.shapeSpinner.setSelection(2);
        idle();
        assertEquals("8.77", text(activity.weightResultView));
        assertEquals("rate/lb", text(activity.rateLabelView));
        activity.shapeSpinner.setSelection(1);
        idle();
        assertEquals("3977.65", text(activity.weightResultView));
    }

    @Test
    public void aRateGivesTheTotalInTheShownUnit() {
        ActivityProfile activity = add(0, "100", "1");
        activity.priceInput.setText("2");
        // The total is worked out as soon as the rate changes, from the unrounded weight: 2 ×
        // 18.792066 = 37.584, shown as 37.58.
        assertEquals("37.58", text(activity.totalView));
        activity.shapeSpinner.setSelection(2);
        idle();
        // Switching to pounds recomputes the total in that unit with the same rate.
        assertEquals("82.87", text(activity.totalView));
        activity.priceInput.setText("");
        // An empty rate clears the total instead of showing zero.
        assertEquals("", text(activity.totalView));
    }

    @Test
    public void aRateTypedBeforeAddGivesNoWeight() {
        ActivityProfile activity = start(0);
        activity.priceInput.setText("5");
        // No weight has been computed, so baseWeight is 0 and any rate gives 0 rather than an
        // empty total.
        assertEquals("0", text(activity.totalView));
    }

    @Test
    public void anEmptyFieldShowsARedHintThatGoesBack() throws InterruptedException {
        ActivityProfile activity = add(0, "100");
        // L was left empty, so the message line names the missing row in red and no weight is
        // stored.
        assertEquals("Enter L", text(activity.messageView));
        assertEquals(Color.parseColor("#FF0000"), activity.messageView.getCurrentTextColor());
        assertEquals(0.0, activity.baseWeight, 0);
        // The test waits 2.8 s of real time and then drains the looper, so the usual message and
        // its colour must be back by then.
        Thread.sleep(2800);
        idle();
        assertEquals("Material : Steel", text(activity.messageView));
        assertEquals(ContextCompat.getColor(activity, R.color.messageText), activity.messageView.getCurrentTextColor());
    }

    @Test
    public void clearEmptiesInputsAndResults() {
        ActivityProfile activity = add(0, "100", "1");
        activity.priceInput.setText("2");
        // Clear empties every input and result and resets baseWeight to 0, as after a fresh start.
        activity.clearButton.performClick();
        assertEquals("", text(activity.dimension1Input));
        assertEquals("", text(activity.dimension2Input));
        assertEquals("", text(activity.priceInput));
        assertEquals("", text(activity.weightResultView));
        assertEquals("", text(activity.totalView));
        assertEquals(0.0, activity.baseWeight, 0);
    }

    @Test
    public void shareSendsTheTitleAndTheWeight() {
        ActivityProfile activity = add(0, "100", "1");
        activity.findViewById(R.id.shareButton).performClick();
        // The share button starts a chooser. The ACTION_SEND intent it wraps is in EXTRA_INTENT,
        // and its text joins the title and the shown weight with kg.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Round Bar : 18.79 kg", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adsFollowTheAppStatusAndBackLeaves() {
        assertEquals(View.VISIBLE, start(0).adView.getVisibility());
        // With nothing stored the ad shows. The flag lives in the units preferences under
        // appstatus, and commit writes it before the next start reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("units", Context.MODE_PRIVATE).edit()
                .putString("appstatus", "paid").commit();
        ActivityProfile activity = start(0);
        assertEquals(View.GONE, activity.adView.getVisibility());
        // Back goes through the dispatcher and leaves the activity finishing.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
