package ui;

import android.view.View;
import android.widget.AdapterView;

import com.beldario.aiscsteeltable.ActivityAISC;

/**
 * A tap on a row of ActivityAISC's section list shows that row's values.
 */
public class ListItemClickListener implements AdapterView.OnItemClickListener {

    private final ActivityAISC activity;

    public ListItemClickListener(ActivityAISC activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        activity.updateDetails();
    }
}
