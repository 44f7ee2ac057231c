package com.fenmevan.agecalculator.alertdialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Shows a message in a dialog that the person closes with "Ok".
 */
public class CustomAlertDialog {

    private Context context;

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    public void showDialog(String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("Ok", null).create().show();
    }
}
