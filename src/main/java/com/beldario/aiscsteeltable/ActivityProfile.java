/*
 * Builds a weight calculator screen for one of nine steel profiles, picked by the integer in the
 * "sub" intent extra. onCreate uses that index to choose the image, the title, the dimension
 * labels, which of the five input rows stay visible and which unit spinner starts on feet;
 * listeners from the ui package receive this activity and a numeric code. updateWeight converts
 * the kilogram figure in baseWeight into the chosen weight unit and shows it, then updateTotal
 * multiplies that shown figure by ratePerWeight when showTotal is "yes". toCentimeters normalises
 * a length in any supported unit to centimetres, and showMessage shows red text and schedules a
 * one-shot timer task. The connectivity receiver is registered only between onStart and onStop.
 */
package com.beldario.aiscsteeltable;

import tasks.DataLoaderThread;

import ui.ActivityResultHandler;
import ui.ProfileClickListener;
import ui.UnitSelectedListener;
import ui.ProfileTimerTask;
import ui.TextChangeListener;

import receivers.ConnectivityReceiver;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityProfile extends AppCompatActivity {

    public static final int DEFAULT_PROFILE = 0;

    public TextView titleView,messageView, label1View,label2View,label3View,label4View,label5View,totalView,rateLabelView;

    public EditText dimension1Input,dimension2Input,dimension3Input,dimension4Input,dimension5Input ,priceInput;

    /**
     * Boxed doubles: onCreate sets most of them to 0.0 before any input arrives, and a field still
     * null at arithmetic time throws on unboxing.
     */
    public Double dimensionTotal1,dimensionTotal2,lengthValue,widthValue,heightValue,thicknessValue,flangeValue;

    public TextView weightResultView;

    public LinearLayout row1Layout,row2Layout,row3Layout,row4Layout,row5Layout;

    /**
     * ratePerWeight starts at 0.0, so a total computed before any price is entered is 0;
     * shownWeight is written only by updateWeight.
     */
    public Double ratePerWeight = 0.0,convertedWeight,shownWeight,baseWeight;
    /**
     * Used as a flag: only the exact string "yes" makes updateWeight and updateTotal show a total,
     * and any other value blanks it.
     */
    public String showTotal = "no";

    public AppCompatButton addButton,clearButton;

    /**
     * The dimension units are matched against the strings toCentimeters knows, and weightUnit
     * against "kg", "gm" and "lb" in updateWeight; any other string gets no conversion.
     */
    public String unit1 = "mm",unit2 = "mm",unit3 = "mm",unit4 = "mm",unit5 = "mm",weightUnit = "kg",appStatus = "";

    public int profileIndex = 0;

    public Spinner shapeSpinner,firstUnitSpinner, secondUnitSpinner,thirdUnitSpinner, fourthUnitSpinner,fifthUnitSpinner;

    /**
     * One receiver instance per activity, so onStop unregisters the same object that onStart
     * registered.
     */
    public final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(3);

    public AdView adView;

    /**
     * Indexed directly by profileIndex, so the order must match the profile numbers 0 to 8 used
     * throughout onCreate.
     */
    public final int[] imageResources = {
            R.drawable.bright0,
            R.drawable.bright1,
            R.drawable.bright2,
            R.drawable.bright3,
            R.drawable.bright4,
            R.drawable.bright5,
            R.drawable.bright6,
            R.drawable.bright7,
            R.drawable.bright8
    };



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // A missing or non-numeric "sub" extra makes parseInt throw, and a value outside 0 to 8
        // throws later when imageResources is indexed.
        profileIndex = Integer.parseInt(getIntent().getStringExtra("sub"));

        SharedPreferences settings = getSharedPreferences("units", MODE_PRIVATE);

        // With no stored value the status defaults to "free", so ads are shown unless another
        // status was saved.
        appStatus = settings.getString("appstatus", "free");

        // Started before any view is looked up, so it runs alongside the rest of onCreate.
        Thread dataLoaderThread = new Thread(new DataLoaderThread(this,3));
        dataLoaderThread.start();

        adView = findViewById(R.id.adView);

        if(appStatus.equals("free")){
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
        } else{
            adView.setVisibility(View.GONE);
        }

        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is at least started.
        getOnBackPressedDispatcher().addCallback(this, new ActivityResultHandler(this, 1));

        ImageButton shareButton = findViewById(R.id.shareButton);

        shareButton.setOnClickListener(new ProfileClickListener(this, 0));

        titleView = findViewById(R.id.titleTextView);
        messageView = findViewById(R.id.messageTextView);
        messageView.setText("Material : " + "Steel");

        row1Layout = findViewById(R.id.linearLayout31);
        row2Layout = findViewById(R.id.linearLayout32);
        row3Layout = findViewById(R.id.linearLayout33);
        row4Layout = findViewById(R.id.linearLayout34);
        row5Layout = findViewById(R.id.linearLayout35);

        label1View = findViewById(R.id.textView211);
        label2View = findViewById(R.id.textView212);
        label3View = findViewById(R.id.textView213);
        label4View = findViewById(R.id.textView214);
        label5View = findViewById(R.id.textView215);

        dimension1Input = findViewById(R.id.editText21);
        dimension2Input = findViewById(R.id.editText211);
        dimension3Input = findViewById(R.id.editText212);
        dimension4Input = findViewById(R.id.editText213);
        dimension5Input = findViewById(R.id.editText214);

        rateLabelView = findViewById(R.id.textView11);
        rateLabelView.setText("rate/kg");

        weightResultView = findViewById(R.id.resultTextView1);
        weightResultView.setText("");

        totalView = findViewById(R.id.totalTextView);
        totalView.setText("");

        ImageView profileImage = findViewById(R.id.imageViewProfile);
        profileImage.setImageResource(imageResources[profileIndex]);

        // Price per weight unit
        priceInput = findViewById(R.id.editTextPricePerKilogram);
        priceInput.setText("");
        priceInput.addTextChangedListener(new TextChangeListener(this, 2));

        addButton = findViewById(R.id.addButton);
        addButton.setOnClickListener(new ProfileClickListener(this, 1));

        clearButton = findViewById(R.id.clearButton);
        clearButton.setOnClickListener(new ProfileClickListener(this, 2));

        unit1 = "mm";
        firstUnitSpinner = findViewById(R.id.spinner21);
        // Each spinner gets its own adapter from the same units array, so the selection indices
        // below mean the same unit on every spinner.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.units, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        firstUnitSpinner.setAdapter(adapter);
        firstUnitSpinner.setOnItemSelectedListener(new UnitSelectedListener(this, 0));
        firstUnitSpinner.setSelection(0);

        secondUnitSpinner = findViewById(R.id.spinner211);
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.units, R.layout.spinner_item);
        adapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        secondUnitSpinner.setAdapter(adapter1);
        secondUnitSpinner.setOnItemSelectedListener(new UnitSelectedListener(this, 1));
        // The spinner preset to feet is always the row labelled L further down: row 2 for profiles
        // 0 and 2, row 3 for 1, 3 and 4, row 4 for 5 and row 5 for 6 to 8, while every other row
        // starts in millimetres.
        if (profileIndex == 0 || profileIndex == 2) {
            secondUnitSpinner.setSelection(3);
            unit2 = "ft"; // indexed 3 -> "ft"
        } else {
            secondUnitSpinner.setSelection(0);
            unit2 = "mm";
        }

        thirdUnitSpinner = findViewById(R.id.spinner212);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.units, R.layout.spinner_item);
        adapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        thirdUnitSpinner.setAdapter(adapter2);
        thirdUnitSpinner.setOnItemSelectedListener(new UnitSelectedListener(this, 2));
        if (profileIndex == 1 || profileIndex == 3 || profileIndex == 4) {
            thirdUnitSpinner.setSelection(3);
            unit3 = "ft";
        } else {
            thirdUnitSpinner.setSelection(0);
            unit3 = "mm";
        }

        fourthUnitSpinner = findViewById(R.id.spinner213);
        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this, R.array.units, R.layout.spinner_item);
        adapter3.setDropDownViewResource(R.layout.spinner_dropdown_item);
        fourthUnitSpinner.setAdapter(adapter3);
        fourthUnitSpinner.setOnItemSelectedListener(new UnitSelectedListener(this, 3));
        if (profileIndex == 5) {
            fourthUnitSpinner.setSelection(3);
            unit4 = "ft";
        } else {
            fourthUnitSpinner.setSelection(0);
            unit4 = "mm";
        }

        fifthUnitSpinner = findViewById(R.id.spinner214);
        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(this, R.array.units, R.layout.spinner_item);
        adapter4.setDropDownViewResource(R.layout.spinner_dropdown_item);
        fifthUnitSpinner.setAdapter(adapter4);
        fifthUnitSpinner.setOnItemSelectedListener(new UnitSelectedListener(this, 4));
        if (profileIndex == 6 || profileIndex == 7 || profileIndex == 8) {
            fifthUnitSpinner.setSelection(3);
            unit5 = "ft";
        } else {
            fifthUnitSpinner.setSelection(0);
            unit5 = "mm";
        }

        shapeSpinner = findViewById(R.id.spinner2);
        ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(this, R.array.shape_items, R.layout.spinner_item);
        adapter5.setDropDownViewResource(R.layout.spinner_dropdown_item);
        shapeSpinner.setAdapter(adapter5);
        shapeSpinner.setOnItemSelectedListener(new UnitSelectedListener(this, 5));


        // defaults

        dimensionTotal1 = 0.0;
        dimensionTotal2 = 0.0;
        lengthValue = 0.0;
        widthValue = 0.0;
        heightValue = 0.0;
        thicknessValue = 0.0;
        // With baseWeight at zero, an updateWeight call before anything is computed shows "0".
        baseWeight = 0.0;

        // All rows are made visible first, so each profile block below only has to hide the rows
        // it does not use; profiles 6 to 8 hide none.
        row1Layout.setVisibility(View.VISIBLE);
        row2Layout.setVisibility(View.VISIBLE);
        row3Layout.setVisibility(View.VISIBLE);
        row4Layout.setVisibility(View.VISIBLE);
        row5Layout.setVisibility(View.VISIBLE);


        // The label count matches the visible rows: Dia and L for profile 0 leave rows 3 to 5
        // hidden.
        if(profileIndex == 0){

            label1View.setText("Dia");
            label2View.setText("L");

            row3Layout.setVisibility(View.GONE);
            row4Layout.setVisibility(View.GONE);
            row5Layout.setVisibility(View.GONE);
        }

        if(profileIndex == 1){

            label1View.setText("OD");
            label2View.setText("ID");
            label3View.setText("L");

            row4Layout.setVisibility(View.GONE);
            row5Layout.setVisibility(View.GONE);

        }

        if(profileIndex == 2){

            label1View.setText("W");
            label2View.setText("L");

            row3Layout.setVisibility(View.GONE);
            row4Layout.setVisibility(View.GONE);
            row5Layout.setVisibility(View.GONE);

        }

        if(profileIndex == 3 || profileIndex == 4){

            label1View.setText("W");
            label2View.setText("T");
            label3View.setText("L");

            row4Layout.setVisibility(View.GONE);
            row5Layout.setVisibility(View.GONE);

        }

        if(profileIndex == 5){

            label1View.setText("W");
            label2View.setText("H");
            label3View.setText("T");
            label4View.setText("L");

            row5Layout.setVisibility(View.GONE);

        }

        if(profileIndex == 6 || profileIndex == 7 || profileIndex == 8){

            label1View.setText("W");
            label2View.setText("H");
            label3View.setText("T1");
            label4View.setText("T2");
            label5View.setText("L");

        }

        // An index with no case leaves the title as the layout set it, though such an index has
        // already failed at the image lookup.
        switch (profileIndex) {
            case 0:
                titleView.setText(getResources().getString(R.string.profile_bar));
                break;

            case 1:
                titleView.setText(getResources().getString(R.string.profile_pipe));
                break;

            case 2:
                titleView.setText(getResources().getString(R.string.profile_round_bar));
                break;

            case 3:
                titleView.setText(getResources().getString(R.string.profile_channel));
                break;

            case 4:
                titleView.setText(getResources().getString(R.string.profile_angle));
                break;

            case 5:
                titleView.setText(getResources().getString(R.string.profile_section));
                break;

            case 6:
                titleView.setText(getResources().getString(R.string.profile_rail));
                break;

            case 7:
                titleView.setText(getResources().getString(R.string.profile_tebe));
                break;

            case 8:
                titleView.setText(getResources().getString(R.string.profile_ibeam));
                break;
        }





    }



    @Override
    public final void onStart() {
        // Registered before super.onStart and unregistered before super.onStop, so the pair
        // balances on every start and stop.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
        super.onStart();
    }

    @Override
    public final void onStop() {
        unregisterReceiver(connectivityReceiver);
        super.onStop();
    }


    public final void updateTotal(){

        if(showTotal.equals("yes")){

            // shownWeight must already be set by updateWeight; if it is still null, unboxing throws.
            // It holds the weight in the displayed unit, so the rate applies per that unit.
            Double totalValue = ratePerWeight * shownWeight;

            // "#.##" rounds to at most two decimals and drops trailing zeros, for example a rate
            // of 50 times a weight of 4.41 shows as "220.5".
            DecimalFormat df = new DecimalFormat("#.##");

            totalView.setText(df.format(totalValue));
        }else{
            totalView.setText("");
        }
    }


    public final void updateWeight(){


        // Reset first so an unrecognised weightUnit shows 0 instead of a value from an earlier
        // call.
        convertedWeight = 0.0;

        if(weightUnit.equals("kg")){convertedWeight = baseWeight;}
        if(weightUnit.equals("gm")){convertedWeight = baseWeight * 1000.0;}
        // Example: baseWeight 2.0 with unit "lb" gives 2.0 × 2.205 = 4.41, and with "gm" gives
        // 2000.
        if(weightUnit.equals("lb")){convertedWeight = baseWeight * 2.205;}

        // updateTotal reads this copy, so the price is charged per displayed unit, not per
        // kilogram.
        shownWeight = convertedWeight;

        DecimalFormat df = new DecimalFormat("#.##");

        weightResultView.setText(df.format(convertedWeight));

        // The total is refreshed only after the new weight is stored, so it never multiplies a
        // stale shownWeight.
        if(showTotal.equals("yes")){
            updateTotal();
        }




    }



    /**
     * A null unit or value throws here. Millimetres are divided by 10 and then pass through the
     * checks below unchanged, since "mm" matches none of them, so 25 mm returns 2.5.
     */
    public static Double toCentimeters(Double value, String unit) {

        if (unit.equals("mm")) {
            value = value / 10.0;
        }

        if (unit.equals("cm")) return value * 1.0;
        if (unit.equals("in")) return value * 2.54;
        if (unit.equals("m")) return value * 100.0;
        if (unit.equals("ft")) return value * 30.48;
        if (unit.equals("yd")) return value * 91.44;

        // Reached by "mm" after its division and by any unit not listed, which comes back
        // unconverted.
        return value;

    }


    public final void showMessage(String messageText){




        messageView.setText(messageText);

        // The colour is set on each call and nothing in this method restores it, so the red stays
        // until other code changes it.
        messageView.setTextColor(Color.parseColor("#FF0000"));

        // The Handler is created on the calling thread and bound to its looper, while the task
        // runs once, 2500 ms later, on the Timer's own thread; both are handed to the task.
        final Handler handler = new Handler();
        final Timer timer = new Timer();

        final TimerTask timerTask = new ProfileTimerTask(this,handler,timer);

        timer.schedule(timerTask, 2500);

    }

}
