package ui;

import android.app.Activity;
import android.app.Dialog;
import android.util.Xml;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * ActivityAISC's detail dialog and its views; showDetailDialog fills them on each call.
 */
public class DialogHolder {

    public final Activity activity;
    public Dialog dialog;
    public TextView titleView, noteView;
    public ImageView drawingImage;
    public RecyclerView tableRecycler;
    public ArrayList<String> titleList, unitList;

    public DialogHolder(Activity activity) {
        this.activity = activity;
    }

    /**
     * The texts of the item elements of an XML list in the assets, in order. As for the data
     * table, a read failure is printed and the items read so far are returned.
     */
    public ArrayList<String> loadXmlList(String asset) {
        ArrayList<String> items = new ArrayList<>();
        try (InputStream stream = activity.getAssets().open(asset)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) items.add(parser.nextText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }
}
