/*
 * Resolves the screen class from its simple name in this package and builds the intent that screen
 * expects. It then starts the screen through setup and a drained looper. Finally it walks the
 * window's view tree, and any dialogs still showing, to print their texts before saving pictures.
 */
package com.beldario.aiscsteeltable;

import static com.beldario.aiscsteeltable.Host.idle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * README's start, not a test: starts the screen that -Dscreen names (MainActivity, the launcher, by
 * default; ActivityAISC or ActivityProfile with -Dsub) as Android does, prints the texts it shows
 * and, under native graphics, saves a picture of it as target/SCREEN.png (and, where it scrolls, one
 * scrolled to the end as target/SCREEN-scrolled.png).
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Host.bindStore();
        String screen = System.getProperty("screen", "MainActivity"), sub = System.getProperty("sub", "0");
        // forName fails for a name not in this package, and asSubclass fails for a class that is
        // not an Activity.
        Class<? extends Activity> type = Class.forName(getClass().getPackage().getName() + "." + screen)
                .asSubclass(Activity.class);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // ActivityAISC reads sub as an int, so it is parsed here and a non-number throws;
        // ActivityProfile gets the same value as a String.
        if (type == ActivityAISC.class) intent = new Intent().putExtra("sub", Integer.parseInt(sub));
        if (type == ActivityProfile.class) intent = new Intent().putExtra("sub", sub);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        View screenView = activity.getWindow().getDecorView();
        print(screenView, "");
        // Every dialog shown during start is listed, but only those still showing are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) print(dialog.getWindow().getDecorView(), "dialog: ");
        }
        // Pictures need native graphics; in other modes only the texts are printed.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            save(screenView, screen);
            View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            // Only a root ScrollView that can still scroll down gets a second picture. It is
            // scrolled by its child's height, and scrollTo clamps that to the end.
            if (content instanceof ScrollView && content.canScrollVertically(1)) {
                content.scrollTo(0, ((ScrollView) content).getChildAt(0).getHeight());
                save(screenView, screen + "-scrolled");
            }
        }
    }

    private static void save(View screenView, String name) throws Exception {
        // The picture takes the decor view's laid-out size and is drawn in full.
        Bitmap picture = Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888);
        screenView.draw(new Canvas(picture));
        // The target folder must already exist.
        try (OutputStream file = new FileOutputStream("target/" + name + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("saved target/" + name + ".png");
    }

    private static void print(View view, String prefix) {
        // A hidden or gone view is skipped with all its children, and newlines are flattened so
        // each text prints on one line.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(prefix + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), prefix);
        }
    }
}
