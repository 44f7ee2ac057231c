package com.fenmevan.agecalculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * About screen, started from the main screen's menu.
 */
public class aboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
