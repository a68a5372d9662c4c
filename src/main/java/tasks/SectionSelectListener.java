package tasks;

import com.beldario.aiscsteeltable.ActivityAISC;
import com.beldario.aiscsteeltable.ListenerAdapter;

/**
 * A tap on another group in ActivityAISC's horizontal list loads that group's rows; a tap on the
 * current group does nothing.
 */
public class SectionSelectListener implements ListenerAdapter.OnItemClickListener {

    private final ActivityAISC activity;

    public SectionSelectListener(ActivityAISC activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        if (activity.sectionIndex != position) {
            activity.sectionIndex = position;
            activity.loadSectionList();
        }
    }
}
