package com.fenmevan.agecalculator;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Shows Android's date dialog, opening on today, and hands the chosen date on to its listener with
 * the month 0-based, as the dialog gives it.
 */
public class DatePicker implements DatePickerDialog.OnDateSetListener {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int month, int day);
    }

    private Context context;
    private OnDateSetListener onDateSetListener;

    public DatePicker(Context context) {
        this.context = context;
    }

    public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    public void showDatePicker() {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
        onDateSetListener.onDateSet(this, year, month, day);
    }
}
