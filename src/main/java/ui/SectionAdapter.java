package ui;

import com.beldario.aiscsteeltable.ListenerAdapter;

/**
 * ActivityAISC's horizontal group list: MainActivity's ListenerAdapter under this version's name.
 */
public class SectionAdapter extends ListenerAdapter {
}
