package views;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldario.aiscsteeltable.ActivityAISC;

/**
 * Places ActivityAISC's eight value labels over the drawing once it is measured, with the offsets
 * that MainActivity.fnChangeDimPosition uses for the same category. Then it removes itself and
 * skips this frame, so the next one draws with the new margins.
 */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Per layout, for each label in order: x divisor, x factor, y divisor, y factor. An offset is
     * (size / divisor) * factor in integer arithmetic, width for x and height for y; a divisor of
     * 0 gives 0, and so do the labels past the end of a shorter row.
     */
    private static final int[][] OFFSETS = {
            // 0: W, M, S, HP
            {10, 3, 0, 0, 0, 0, 22, -10, 10, -2, 0, 0, 10, -2, 22, 3,
                    10, -4, 0, 0, 10, -2, 22, -3, 10, 3, 22, -8, 0, 0, 22, 9},
            // 1: C, MC
            {10, -3, 0, 0, 0, 0, 22, -10, 10, 1, 0, 0, 10, 1, 22, 3,
                    10, 3, 0, 0, 10, 1, 22, -3, 0, 0, 0, 0, 10, -2, 22, 9},
            // 2: L
            {10, -3, 22, -1, 0, 0, 22, 9, 10, 1, 22, -1, 10, 1, 22, 2},
            // 3: 2L
            {10, -4, 0, 0, 22, 4, 16, -7, 10, -3, 16, -7, 10, 2, 16, 6},
            // 4: 2L LLBB
            {10, -4, 0, 0, 26, 4, 16, -7, 10, -3, 16, -7, 10, 2, 16, 6},
            // 5: 2L SLBB
            {10, -4, 0, 0, 26, 5, 16, -7, 10, -3, 16, -6, 10, 2, 16, 6},
            // 6: WT, MT, ST
            {10, 3, 22, 2, 0, 0, 22, -10, 10, -2, 22, 2, 10, -4, 22, -7,
                    0, 0, 0, 0, 10, -2, 22, -1, 0, 0, 0, 0, 0, 0, 22, -8},
            // 7: Pipe
            {10, -4, 0, 0, 0, 0, 0, 0, 10, 4, 0, 0, 10, 4, 16, 4},
            // 8: HSS rectangular
            {10, -4, 20, -1, 0, 0, 20, 8, 10, 4, 0, 0, 10, 4, 20, 4},
            // 9: HSS square
            {10, -4, 16, -2, 0, 0, 16, 6, 10, 4, 0, 0, 10, 4, 16, 4},
            // 10: HSS round
            {10, -4, 16, 1, 0, 0, 0, 0, 10, 4, 0, 0, 10, 4, 16, 4},
    };

    /** The layout of each of the 17 categories. */
    private static final int[] LAYOUT = {0, 0, 0, 0, 1, 1, 2, 3, 4, 5, 6, 6, 6, 7, 8, 9, 10};

    private final ActivityAISC activity;

    public PreDrawListener(ActivityAISC activity, int kind) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        ActivityAISC a = activity;
        int width = a.sectionImage.getMeasuredWidth(), height = a.sectionImage.getMeasuredHeight();
        TextView[] labels = {a.depthText, a.webThicknessText, a.flangeWidthText, a.flangeThicknessText,
                a.kDistanceText, a.radiusText, a.shearAreaText, a.footnoteText};
        a.bottomParams = (FrameLayout.LayoutParams) a.depthText.getLayoutParams();
        a.sideParamsLeft = (FrameLayout.LayoutParams) a.webThicknessText.getLayoutParams();
        a.centerParams = (FrameLayout.LayoutParams) a.flangeWidthText.getLayoutParams();
        a.overlayParams = (FrameLayout.LayoutParams) a.flangeThicknessText.getLayoutParams();
        a.topParams = (FrameLayout.LayoutParams) a.kDistanceText.getLayoutParams();
        a.badgeParams = (FrameLayout.LayoutParams) a.radiusText.getLayoutParams();
        a.sideParamsRight = (FrameLayout.LayoutParams) a.shearAreaText.getLayoutParams();
        a.iconParams = (FrameLayout.LayoutParams) a.footnoteText.getLayoutParams();
        FrameLayout.LayoutParams[] params = {a.bottomParams, a.sideParamsLeft, a.centerParams, a.overlayParams,
                a.topParams, a.badgeParams, a.sideParamsRight, a.iconParams};
        int[] offsets = OFFSETS[LAYOUT[a.categoryIndex]];
        for (int i = 0; i < labels.length; i++) {
            int k = i * 4;
            int x = k < offsets.length ? offset(width, offsets[k], offsets[k + 1]) : 0;
            int y = k < offsets.length ? offset(height, offsets[k + 2], offsets[k + 3]) : 0;
            labels[i].setVisibility(View.VISIBLE);
            params[i].setMargins(x, y, 0, 0);
            labels[i].setLayoutParams(params[i]);
        }
        a.sectionImage.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }

    private static int offset(int size, int divisor, int factor) {
        return divisor == 0 ? 0 : size / divisor * factor;
    }
}
