package ui;

import android.view.View;

/**
 * The detail dialog's close button: dismisses the holder's dialog.
 */
public class DialogCloseListener implements View.OnClickListener {

    private final DialogHolder holder;

    public DialogCloseListener(DialogHolder holder, int kind) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.dialog.dismiss();
    }
}
