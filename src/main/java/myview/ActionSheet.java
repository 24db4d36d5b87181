/*
 * Builder collects the titles, the outside-tap flag and the listener; show packs all but the
 * listener into the fragment arguments and adds the fragment over android.R.id.content.
 * onCreateView builds every view in code from those arguments, and each button's id carries its
 * meaning: 100 is cancel and 101 onward are the options in order. onClick decodes that id, and
 * dismiss removes the fragment and reports onDismiss once.
 */
package myview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * iOS-style action sheet: a dimmed screen with a column of option buttons at the bottom and a
 * cancel button under them. It is a fragment laid over the activity's content. Picking an option
 * reports its index and closes the sheet; cancel (or, if allowed, a tap on the dimmed area)
 * closes it as cancelled.
 */
public class ActionSheet extends Fragment implements View.OnClickListener {
    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
    /**
     * Option ids start just above this one, so any id greater than 100 is an option and its index
     * is id minus 101.
     */
    private static final int CANCEL_BUTTON_ID = 100;
    private static final int BG_VIEW_ID = 10;

    private ActionSheetListener listener;
    /**
     * Stays true unless an option was picked; this is the isCancel value handed to onDismiss.
     */
    private boolean isCancel = true;
    /**
     * Guards against a second tap arriving before the removal, which would otherwise commit
     * another remove and call onDismiss twice.
     */
    private boolean dismissed;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = getArguments();
        float density = context.getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(context);
        root.setId(BG_VIEW_ID);
        root.setBackgroundColor(Color.parseColor("#80000000"));
        // A tap on the root reaches onClick with BG_VIEW_ID, which is checked against the
        // outside-tap flag there.
        root.setOnClickListener(this);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // Sizes are given in dp and converted with the screen density; at density 2 this padding
        // is 20 px.
        int pad = (int) (10 * density);
        panel.setPadding(pad, pad, pad, pad);
        // Swallows taps between the buttons so they do not reach the dimmed background.
        panel.setClickable(true);
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                TextView button = createButton(context, titles[i], Color.parseColor("#333333"));
                // Example: with three options the ids are 101, 102 and 103, so a tap on 103 later
                // reports index 2.
                button.setId(CANCEL_BUTTON_ID + 1 + i);
                // The first option sits flush at the top and each later one is 1 dp below the
                // previous.
                panel.addView(button, buttonParams(density, i == 0 ? 0 : 1));
            }
        }
        TextView cancel = createButton(context, args.getString(ARG_CANCEL_TITLE), Color.parseColor("#FF7A00"));
        cancel.setId(CANCEL_BUTTON_ID);
        // The 10 dp margin sets the cancel button apart from the options above it.
        panel.addView(cancel, buttonParams(density, 10));

        // BOTTOM gravity keeps the panel at the foot of the full-screen root.
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    private TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(17);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.WHITE);
        button.setOnClickListener(this);
        return button;
    }

    private LinearLayout.LayoutParams buttonParams(float density, int topMarginDp) {
        // Every button is 48 dp tall; at density 1.5 that is 72 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
        lp.topMargin = (int) (topMarginDp * density);
        return lp;
    }

    @Override
    public void onClick(View v) {
        // An allowed background tap falls through: id 10 is not above 100, so the sheet closes as
        // cancelled.
        if (v.getId() == BG_VIEW_ID && !getArguments().getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE)) {
            return;
        }
        if (v.getId() > CANCEL_BUTTON_ID) {
            isCancel = false;
            if (listener != null) {
                listener.onOtherButtonClick(this, v.getId() - CANCEL_BUTTON_ID - 1);
            }
        }
        // Cancel (id 100) and allowed background taps reach this too, with isCancel still true.
        dismiss();
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        // onDismiss is called right after the removal is committed.
        getFragmentManager().beginTransaction().remove(this).commit();
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    public static class Builder {
        private FragmentManager fragmentManager;
        private String cancelButtonTitle;
        private String[] otherButtonTitles;
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_TITLE, cancelButtonTitle);
            args.putStringArray(ARG_OTHER_TITLES, otherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, cancelableOnTouchOutside);
            ActionSheet actionSheet = new ActionSheet();
            actionSheet.setArguments(args);
            // The listener lives only in this field, not in the arguments Bundle.
            actionSheet.listener = listener;
            // Laid over the activity's content view, above everything already in it.
            fragmentManager.beginTransaction().add(android.R.id.content, actionSheet, "actionSheet").commit();
            return actionSheet;
        }
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        /**
         * For an option this is called before onDismiss, which then gets isCancel false.
         */
        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }
}
