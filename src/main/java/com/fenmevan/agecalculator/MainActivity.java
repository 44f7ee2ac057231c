/*
 * Runs the age-calculator screen: a date of birth is typed or picked, and the calculate button
 * checks it, passes it with the current time to AgeCalculator.getAge and writes the nine results
 * plus a years-divided-by-ten figure into text views. The calendar icon opens DatePicker, whose
 * onDateSet callback fills the text field in the dd-MM-yyyy form the calculate branch parses. The
 * clear button resets the field and every result view to "00". onCreate must run first because it
 * binds every view and listener the other handlers use, and the options menu leads to sharing,
 * rating, an external page and the about screen.
 */
package com.fenmevan.agecalculator;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmevan.agecalculator.alertdialog.CustomAlertDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, DatePicker.OnDateSetListener {

    private Context context;
    private Toolbar toolbar;
    private SimpleDateFormat simpleDateFormat;
    private DatePickerEditText dateofbirthEditText;
    private AppCompatButton calculateButton;
    private String dateOfBirth;
    /**
     * Replaced on every successful calculation by the whole years divided by ten, so this starting
     * value is never shown: the light view is only set after that replacement.
     */
    private double totalLight = 4.659;
    /**
     * Holds the nine-element array from AgeCalculator.getAge; it is null until the first
     * calculation succeeds, and the clear button leaves it unchanged.
     */
    private long[] ages;
    private ImageView calendarImageView;
    private AppCompatButton clearButton;
    private AdView adView;
    private AdRequest adRequest;
    /*==========================================================================================
  *text views to display the age
  * ===================================================================================================*/
    private TextView yearTextView, monthsTextView, daysTextView, eYearsTextView, eMonthsTextView, eWeekTextView, eDaysTextView, eHoursTextView, eMinutesTextView, eSecondsTextView, eLightTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, including the one inside
        // loadAd.
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        context = this;
        // Both sides of the check and the calculation go through this pattern: today's date is
        // formatted and parsed back through it, and a typed dd-MM-yyyy date gets " 00:00:00"
        // appended so it matches.
        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        dateofbirthEditText = findViewById(R.id.dateofbirthEditText);
        calculateButton = findViewById(R.id.calculateButton);
        calculateButton.setOnClickListener(this);
        clearButton=findViewById(R.id.clearButton);
        clearButton.setOnClickListener(this);
        calendarImageView = findViewById(R.id.calendarImageView);
        calendarImageView.setOnClickListener(this);
        loadAd();
        //text views to display the age
        yearTextView = findViewById(R.id.yearTextView);
        monthsTextView = findViewById(R.id.monthsTextView);
        daysTextView = findViewById(R.id.daysTextView);
        eYearsTextView = findViewById(R.id.eYearsTextView);
        eMonthsTextView = findViewById(R.id.eMonthsTextView);
        eWeekTextView = findViewById(R.id.eWeekTextView);
        eDaysTextView = findViewById(R.id.eDaysTextView);
        eHoursTextView = findViewById(R.id.eHoursTextView);
        eMinutesTextView = findViewById(R.id.eMinutesTextView);
        eSecondsTextView = findViewById(R.id.eSecondsTextView);
        eLightTextView = findViewById(R.id.eLightTextView);


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.calendarImageView:
                // A new picker is made on each tap, with this activity as listener so onDateSet
                // writes the chosen date into the text field.
                DatePicker datePicker = new DatePicker(this);
                datePicker.setOnDateSetListener(this);
                datePicker.showDatePicker();
                break;
            case R.id.calculateButton:
                try {
                    // Either check failing clears this flag, so the calculation runs only for
                    // non-empty text naming a day no later than today.
                    Boolean done = true;
                    Date mToday = new Date();
                    dateOfBirth = dateofbirthEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(dateOfBirth)) {
                        done = false;
                        new CustomAlertDialog(context).showDialog(getResources().getString(R.string.date_of_birth_empty));
                    } else {
                        // Formatting then parsing drops the milliseconds from now, and the birth
                        // date is taken at midnight, so "05-03-1990" becomes 05-03-1990 00:00:00;
                        // today's own date passes because its midnight is not after the current
                        // time.
                        if (simpleDateFormat.parse(simpleDateFormat.format(mToday)).before(simpleDateFormat.parse(dateOfBirth + " 00:00:00"))) {
                            done = false;
                            new CustomAlertDialog(context).showDialog(getResources().getString(R.string.date_of_birth_wrong));
                        }
                    }
                    if (done) {
                        try {
                            ages = AgeCalculator.getAge(simpleDateFormat.parse(dateOfBirth + " 00:00:00"),simpleDateFormat.parse(simpleDateFormat.format(mToday)));
                            // Index order follows AgeCalculator.getAge: years, months, days, then
                            // the totals in months, weeks, days, hours, minutes and seconds.
                            // Whole years divided by ten, for example 23 years gives 2.3.
                            totalLight = ages[0] / 10.0;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (ages.length > 0) {
                            yearTextView.setText(String.valueOf(ages[0]));
                            monthsTextView.setText(String.valueOf(ages[1]));
                            daysTextView.setText(String.valueOf(ages[2]));
                            eYearsTextView.setText(String.valueOf(ages[0]));
                            // The six totals are grouped through getFormatedAmount, while years,
                            // months and days are shown as plain numbers.
                            eMonthsTextView.setText(getFormatedAmount(ages[3]));
                            eWeekTextView.setText(getFormatedAmount(ages[4]));
                            eDaysTextView.setText(getFormatedAmount(ages[5]));
                            eHoursTextView.setText(getFormatedAmount(ages[6]));
                            eMinutesTextView.setText(getFormatedAmount(ages[7]));
                            eSecondsTextView.setText(getFormatedAmount(ages[8]));
                            eLightTextView.setText(String.valueOf(totalLight));

                        }
                    }
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.clearButton:
                // Clearing puts the field back to its hint and every result view to "00", but ages
                // and totalLight keep the last calculation.
                dateofbirthEditText.setText("");
                dateofbirthEditText.setHint("");
                dateofbirthEditText.setHint(getResources().getString(R.string.date_of_birth));
                yearTextView.setText("00");
                monthsTextView.setText("00");
                daysTextView.setText("00");
                eYearsTextView.setText("00");
                eMonthsTextView.setText("00");
                eWeekTextView.setText("00");
                eDaysTextView.setText("00");
                eHoursTextView.setText("00");
                eMinutesTextView.setText("00");
                eSecondsTextView.setText("00");
                eLightTextView.setText("00");
                break;

        }
    }

    /**
     * Always groups with US rules, so digits are separated by commas whatever the device locale;
     * for example, 1234567 becomes 1,234,567.
     */
    private String getFormatedAmount(long amount) {
        return NumberFormat.getNumberInstance(Locale.US).format(amount);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the four items handled here; any other item goes to the superclass, and
        // its answer is returned.
        boolean result = true;
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_share) {
            inviteFriends();
        } else if (id == R.id.action_rate) {
            showDialogToOpenPlayStore();
        } else if (id == R.id.action_facebook) {
            openBrowser();
        } else if(id==R.id.action_about){
            Intent intent=new Intent(context,aboutActivity.class);
            // CLEAR_TOP brings an about screen already in the task to the front and finishes any
            // activities above it, rather than stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    //initializing the ad units
    private void loadAd() {
        adView = findViewById(R.id.adView);//getting ad view reference
        adRequest = new AdRequest.Builder().build();
        //loading ad into adview
        adView.loadAd(adRequest);
    }

    private void openBrowser() {
        String url="https://social.example/app-page/";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The Calendar starts at the current moment and only its year, month and day are replaced;
        // the dd-MM-yyyy format then drops the time of day, as the calculate branch expects.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        dateofbirthEditText.setText(new SimpleDateFormat("dd-MM-yyyy").format(c.getTime()));
    }

    private void inviteFriends() {

        // Shares plain text holding the store listing link built from this app's package name,
        // through a chooser so the user picks the target app.
        final String appPackageName = getPackageName();

        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject test");
        i.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appPackageName);
        startActivity(Intent.createChooser(i, "Share via"));

    }

    //method to show rate dialog
    private void showDialogToOpenPlayStore() {
        // Only the positive button goes on to openPlayStore; the negative button's handler is
        // empty, so that button just closes the dialog.
        new AlertDialog.Builder(this).setMessage("Open Play Store to rate our app").setTitle("Rate us").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                openPlayStore();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        }).create().show();
    }

    //method to open play store
    private void openPlayStore() {
        final String appPackageName = getPackageName();
        // Tries the store app's market: link first; if no app can handle it,
        // ActivityNotFoundException switches to the same listing on the web.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
