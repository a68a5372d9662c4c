/*
 * Adapter for the detail dialog's property table. The line count follows titles, and line n shows
 * titles[n], element n of the row array picked by row, and units[n]. The lists are held as given,
 * not copied, and nothing here tells the table when they change.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldario.aiscsteeltable.ActivityAISC;
import com.beldario.aiscsteeltable.R;

import java.util.ArrayList;

/**
 * The detail dialog's property table: one line per title, with the value of the chosen data row
 * and the unit at the same position.
 */
public class SectionDialogAdapter extends RecyclerView.Adapter<SectionDialogAdapter.LineHolder> {

    private final ActivityAISC activity;
    private final ArrayList<String[]> rows;
    private final ArrayList<String> titles, units;
    /**
     * Index into rows of the one data row shown. It is fixed for this adapter, so showing another
     * row needs a new adapter.
     */
    private final int row;

    public SectionDialogAdapter(ActivityAISC activity, ArrayList<String[]> rows, ArrayList<String> titles,
                                ArrayList<String> units, int row) {
        this.activity = activity;
        this.rows = rows;
        this.titles = titles;
        this.units = units;
        this.row = row;
    }

    @Override
    public LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineHolder(LayoutInflater.from(activity).inflate(R.layout.item_section_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(LineHolder holder, int position) {
        holder.title.setText(titles.get(position));
        // Each array in rows, and the units list, must hold at least as many entries as titles, or
        // binding a late line throws an index error.
        holder.value.setText(rows.get(row)[position]);
        holder.unit.setText(units.get(position));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    static class LineHolder extends RecyclerView.ViewHolder {
        final TextView title, value, unit;

        LineHolder(View view) {
            super(view);
            title = view.findViewById(R.id.detailRowTitle);
            value = view.findViewById(R.id.detailRowValue);
            unit = view.findViewById(R.id.detailRowUnit);
        }
    }
}
