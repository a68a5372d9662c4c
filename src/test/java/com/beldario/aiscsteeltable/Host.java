package com.beldario.aiscsteeltable;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.vending.StoreStandIn;

import org.robolectric.RuntimeEnvironment;

/**
 * What the phone gives the app in tests and README's start (Google Play's billing service, as stubs/'
 * stand-in), and the tests' shared steps.
 */
final class Host {

    private Host() {
    }

    static void bindStore() {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", StoreStandIn.class.getName()), new StoreStandIn());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }
}
