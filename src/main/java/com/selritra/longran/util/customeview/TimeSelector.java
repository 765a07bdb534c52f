/*
 * Shows a dialog of NumberPicker columns, one per Calendar field in FIELDS, limited to two dates
 * parsed in the constructor. show() starts each column at the current time, clamped to those
 * dates. updateRanges then sets each column's minimum and maximum, and it runs again on every
 * value change, so lower columns narrow whenever higher columns sit on a bound. OK rebuilds a Date
 * from the column values and passes it, with the dialog, to the handler. Months are shown from 1
 * and converted to Calendar's 0-based months in value() and in the OK handler.
 */
package com.selritra.longran.util.customeview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择对话框：年、月、日、时、分五列（MODE.YMD 只有年月日），可选范围为 startDate 到 endDate
 * （格式 yyyy-MM-dd HH:mm）。点“确定”后把所选时间和对话框交给 ResultHandler，由它决定是否关闭。
 */
public class TimeSelector {

    public enum MODE {
        YMD, YMDHM
    }

    public interface ResultHandler {
        void handle(Date time, Dialog dialog);
    }

    /**
     * The column indexes matter: index 1 is the month, shown from 1, and index 2 is the day, whose
     * maximum depends on the chosen year and month. updateRanges and the OK handler both rely on
     * this order.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private Context context;
    private ResultHandler handler;
    private Calendar start = Calendar.getInstance();
    private Calendar end = Calendar.getInstance();
    private MODE mode = MODE.YMDHM;
    /**
     * Wrap-around for every column, applied in each updateRanges pass.
     */
    private boolean loop = true;

    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        // Both dates must match this pattern. A ParseException becomes an
        // IllegalArgumentException, so bad input fails at construction rather than in show().
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            start.setTime(format.parse(startDate));
            end.setTime(format.parse(endDate));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Read only while show() builds the row, so it must be set before show() to have any effect.
     */
    public void setMode(MODE mode) {
        this.mode = mode;
    }

    /**
     * Read in updateRanges, which runs inside show() and on each value change.
     */
    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        // 初始为当前时间，超出范围时取最近的边界
        Calendar now = Calendar.getInstance();
        if (now.before(start)) {
            // now then refers to start or end itself; the loop below only reads it through
            // value(), so the bounds stay unchanged.
            now = start;
        } else if (now.after(end)) {
            now = end;
        }
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i] = new NumberPicker(context);
            // A temporary wide maximum so setValue is not clamped by the picker's default range,
            // for example a year such as 2024, before updateRanges sets the real bounds.
            pickers[i].setMaxValue(9999);
            pickers[i].setValue(value(now, i));
            pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateRanges(pickers);
                }
            });
            // In YMD mode the hour and minute pickers are still created and ranged but not added
            // to the row. They keep their starting values, and the OK handler still reads them.
            if (i < 3 || mode == MODE.YMDHM) {
                row.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        // First pass sets the real bounds, and each picker clamps its starting value into them.
        updateRanges(pickers);

        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // clear() zeroes seconds and milliseconds, so the result carries only the chosen
                // fields.
                c.clear();
                for (int i = 0; i < FIELDS.length; i++) {
                    // The month column counts from 1, so subtracting 1 gives Calendar's month: a
                    // shown 3 becomes 2, which is Calendar.MARCH.
                    c.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
                }
                handler.handle(c.getTime(), dialog);
            }
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(buttons);
        content.addView(row);
        dialog.setContentView(content);
        dialog.show();
    }

    /** 第 i 列在 c 中的值（月份从 1 起） */
    private int value(Calendar c, int i) {
        return c.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    /**
     * Limits each column to the range its higher columns allow: a column whose higher columns
     * all equal the start date's starts at the start date's value, likewise for the end date;
     * otherwise it runs over the whole field (days up to the chosen month's length).
     */
    private void updateRanges(NumberPicker[] pickers) {
        // Both flags start true, so the year column always runs from the start year to the end
        // year. Each flag stays true only while every column above the current one equals that
        // bound's value.
        boolean atStart = true, atEnd = true;
        Calendar month = Calendar.getInstance();
        month.clear();
        for (int i = 0; i < FIELDS.length; i++) {
            int min, max;
            if (i == 2) {
                // The day maximum comes from the chosen year and month: year 2024, month 2 →
                // set(2024, 1, 1) → 29 days.
                month.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
                min = 1;
                max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                min = i == 1 ? 1 : 0;
                // Default ranges for columns not at a bound: year up to the end year, month 1–12,
                // hour 0–23, minute 0–59.
                max = i == 0 ? end.get(Calendar.YEAR) : i == 1 ? 12 : i == 3 ? 23 : 59;
            }
            if (atStart) {
                min = value(start, i);
            }
            if (atEnd) {
                max = value(end, i);
            }
            // min goes to 0 first so that the range never turns empty in between
            pickers[i].setMinValue(0);
            pickers[i].setMaxValue(max);
            pickers[i].setMinValue(min);
            pickers[i].setWrapSelectorWheel(loop);
            // Example: with start 2024-03-10 08:30 and year 2024, month 3 chosen, the day column
            // starts at 10. Choosing day 11 clears atStart, so hours then run from 0.
            atStart &= pickers[i].getValue() == value(start, i);
            atEnd &= pickers[i].getValue() == value(end, i);
        }
    }
}
