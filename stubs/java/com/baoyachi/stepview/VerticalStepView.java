/*
 * Rebuilds every child on each setter call: redraw clears the layout, then for each text adds a
 * connecting line (none before the first) and an icon-and-text row, reverses that list when asked,
 * and appends it. Sizes are dp values scaled by the display density, so a 24dp icon is 48 pixels
 * at density 2.
 */
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the step-view library, which no registry here serves: a vertical list of steps,
 * each an icon and a text, joined by lines. The steps before the completing position are
 * completed, the one at it needs attention (default icon while no attention icon is set), the
 * rest are to come. Only the members the
 * dashboards call; every setter redraws and returns the view.
 */
public class VerticalStepView extends LinearLayout {

    private List<String> texts = new ArrayList<>();
    private int completingPosition;
    private boolean reverse;
    private float linePaddingProportion = 1f;
    private Drawable completeIcon, attentionIcon, defaultIcon;
    private int completedLineColor = Color.BLACK, unCompletedLineColor = Color.GRAY;
    private int completedTextColor = Color.BLACK, unCompletedTextColor = Color.GRAY;
    private int textSize = 14;

    public VerticalStepView(Context context) {
        this(context, null);
    }

    public VerticalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public VerticalStepView setStepViewTexts(List<String> texts) {
        this.texts = new ArrayList<>(texts);
        return redraw();
    }

    public VerticalStepView setStepsViewIndicatorComplectingPosition(int position) {
        completingPosition = position;
        return redraw();
    }

    public VerticalStepView reverseDraw(boolean reverse) {
        this.reverse = reverse;
        return redraw();
    }

    public VerticalStepView setLinePaddingProportion(float proportion) {
        linePaddingProportion = proportion;
        return redraw();
    }

    public VerticalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        return redraw();
    }

    public VerticalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        return redraw();
    }

    public VerticalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        return redraw();
    }

    public VerticalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        completedLineColor = color;
        return redraw();
    }

    public VerticalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        unCompletedLineColor = color;
        return redraw();
    }

    public VerticalStepView setStepViewComplectedTextColor(int color) {
        completedTextColor = color;
        return redraw();
    }

    public VerticalStepView setStepViewUnComplectedTextColor(int color) {
        unCompletedTextColor = color;
        return redraw();
    }

    public VerticalStepView setTextSize(int sp) {
        textSize = sp;
        return redraw();
    }

    public void ondrawIndicator() {
        redraw();
    }

    private VerticalStepView redraw() {
        removeAllViews();
        int icon = dp(24);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < texts.size(); i++) {
            boolean completed = i < completingPosition;
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(completed ? completedLineColor : unCompletedLineColor);
                LayoutParams params = new LayoutParams(dp(2), Math.round(dp(24) * linePaddingProportion));
                params.leftMargin = (icon - dp(2)) / 2;
                line.setLayoutParams(params);
                rows.add(line);
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(completed ? completeIcon : i == completingPosition && attentionIcon != null ? attentionIcon : defaultIcon);
            row.addView(image, new LayoutParams(icon, icon));
            TextView text = new TextView(getContext());
            text.setText(texts.get(i));
            text.setTextColor(completed ? completedTextColor : unCompletedTextColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            text.setPadding(dp(12), 0, 0, 0);
            row.addView(text);
            rows.add(row);
        }
        if (reverse) {
            Collections.reverse(rows);
        }
        for (View row : rows) {
            addView(row);
        }
        return this;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
