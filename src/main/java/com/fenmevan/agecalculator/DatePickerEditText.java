package com.fenmevan.agecalculator;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The birth date field of activity_main: filled by the date picker as dd-MM-yyyy, or typed.
 */
public class DatePickerEditText extends AppCompatEditText {

    public DatePickerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
