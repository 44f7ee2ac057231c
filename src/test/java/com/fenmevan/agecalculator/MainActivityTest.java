/*
 * Robolectric tests that drive MainActivity through its views the way a person would. Each test
 * starts from a fresh activity built in UTC, then clicks buttons or toolbar menu items and checks
 * three things: the TextViews, the latest dialog, or the next intent the activity started. The
 * private helpers all act on the shared activity field. The dialog and menu helpers run the main
 * looper so that queued work has run before the test asserts.
 */
package com.fenmevan.agecalculator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String PACKAGE = "com.fenmevan.agecalculator";
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=" + PACKAGE;
    /**
     * One day in milliseconds. Because DAY is a long, products such as 400 * DAY (34,560,000,000)
     * stay long and do not overflow int.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * The order here matters: calculatesTheAge compares its expected array against the first seven
     * ids by index.
     */
    private static final int[] RESULTS = {R.id.yearTextView, R.id.monthsTextView, R.id.daysTextView,
            R.id.eYearsTextView, R.id.eMonthsTextView, R.id.eWeekTextView, R.id.eDaysTextView,
            R.id.eHoursTextView, R.id.eMinutesTextView, R.id.eSecondsTextView, R.id.eLightTextView};
    private MainActivity activity;

    @Before
    public void setUp() {
        // This must be set before the activity is built. Then SimpleDateFormat and the midnight
        // computed as now - now % DAY both use UTC, so a typed date and its timestamp agree.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertResultsCleared() {
        for (int id : RESULTS) {
            assertEquals("00", text(id));
        }
    }

    /**
     * Types the date into the field as dd-MM-yyyy and presses calculate, so the test follows the
     * same path as typed input.
     */
    private void calculate(long dateOfBirth) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        ((TextView) activity.findViewById(R.id.dateofbirthEditText)).setText(format.format(new Date(dateOfBirth)));
        activity.findViewById(R.id.calculateButton).performClick();
    }

    private String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private void clickDialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Runs the work the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent clickMenu(int id) {
        // Lets pending main-looper work finish before the menu is used. Returns null when the item
        // started no activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensMainScreen() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("", toolbar.getTitle().toString());
        assertTrue(activity.getSupportActionBar() != null);
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        assertTrue(activity.findViewById(R.id.calculateButton).hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.clearButton).hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.calendarImageView).hasOnClickListeners());
        assertResultsCleared();
    }

    @Test
    public void pickedDateFillsTheField() {
        activity.findViewById(R.id.calendarImageView).performClick();
        android.widget.DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // The dialog opens on today. getMonth is 0-based, hence the +1, and the unpadded d-M
        // pattern matches the unpadded ints.
        assertEquals(new SimpleDateFormat("d-M-yyyy").format(new Date()),
                picker.getDayOfMonth() + "-" + (picker.getMonth() + 1) + "-" + picker.getYear());
        picker.updateDate(2000, 0, 15);
        // button1 is the positive button. Picking 2000, month 0, day 15 should land in the field
        // zero-padded as 15-01-2000.
        clickDialogButton(android.R.id.button1);
        assertEquals("15-01-2000", text(R.id.dateofbirthEditText));
    }

    @Test
    public void calculatesTheAge() {
        long now = System.currentTimeMillis();
        // Birth is set at UTC midnight 400 days back, so the elapsed time is 400 days plus part of
        // today. The 57 weeks in the expected values is 400 / 7 rounded down.
        long dateOfBirth = now - now % DAY - 400 * DAY;
        // The clock moves during calculate, so the seconds shown must fall between this bound and
        // the one taken after.
        long before = (now - dateOfBirth) / 1000;
        calculate(dateOfBirth);
        long after = (System.currentTimeMillis() - dateOfBirth) / 1000;
        String[] expected = {"1", "1", "5", "1", "13", "57", "400"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], text(RESULTS[i]));
        }
        long seconds = Long.parseLong(text(R.id.eSecondsTextView).replace(",", ""));
        assertTrue(before <= seconds && seconds <= after);
        assertEquals(String.format(Locale.US, "%,d", seconds), text(R.id.eSecondsTextView));
        // Hours and minutes are checked as whole divisions of the shown seconds, grouped with
        // commas. For example, 34,560,000 seconds gives 9,600 hours.
        assertEquals(String.format(Locale.US, "%,d", seconds / 3600), text(R.id.eHoursTextView));
        assertEquals(String.format(Locale.US, "%,d", seconds / 60), text(R.id.eMinutesTextView));
        assertEquals("0.1", text(R.id.eLightTextView));
    }

    @Test
    public void emptyOrFutureDateShowsAnErrorAndKeepsTheResults() {
        // The field is still empty here, which gives the empty-date message. The next call types
        // tomorrow, which gives the wrong-date message.
        activity.findViewById(R.id.calculateButton).performClick();
        assertEquals(activity.getString(R.string.date_of_birth_empty), dialogMessage());
        calculate(System.currentTimeMillis() + DAY);
        assertEquals(activity.getString(R.string.date_of_birth_wrong), dialogMessage());
        // The results stay at 00 because no calculation succeeded.
        assertResultsCleared();
    }

    @Test
    public void clearEmptiesFieldAndResults() {
        calculate(System.currentTimeMillis() - 400 * DAY);
        activity.findViewById(R.id.clearButton).performClick();
        TextView field = activity.findViewById(R.id.dateofbirthEditText);
        assertEquals("", field.getText().toString());
        assertEquals(activity.getString(R.string.date_of_birth), field.getHint().toString());
        assertResultsCleared();
    }

    @Test
    public void sharesTheStoreLink() {
        Intent chooser = clickMenu(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStoreOnOkOnly() {
        // Choosing rate starts nothing at first; it only opens a confirmation dialog. Pressing
        // button2, the negative button, must close it without starting anything.
        assertNull(clickMenu(R.id.action_rate));
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickDialogButton(android.R.id.button2);
        assertTrue(!dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        clickMenu(R.id.action_rate);
        clickDialogButton(android.R.id.button1);
        // With no resolve checks in place, the market: intent starts directly.
        assertEquals("market://details?id=" + PACKAGE, shadowOf(activity).getNextStartedActivity().getDataString());

        // Without an app for market: links, the store's web page opens instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Once checks are on, only this browser entry resolves. The market: intent then has no
        // target, so the activity falls back to the web page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent storePage = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(storePage, browser);
        clickMenu(R.id.action_rate);
        clickDialogButton(android.R.id.button1);
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void opensTheSocialPage() {
        Intent intent = clickMenu(R.id.action_facebook);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://social.example/app-page/", intent.getDataString());
    }

    @Test
    public void opensAbout() {
        Intent intent = clickMenu(R.id.action_about);
        assertEquals(aboutActivity.class.getName(), intent.getComponent().getClassName());
        // Compared with equals, so CLEAR_TOP must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        aboutActivity about = Robolectric.buildActivity(aboutActivity.class, intent).setup().get();
        // The first child of the content view is the layout's root, which is expected to be a
        // TextView showing the app name.
        TextView name = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.app_name), name.getText().toString());
    }

    @Test
    public void ageSplitsASpan() {
        long span = 400 * DAY;
        // The total hours, minutes and seconds follow from 400 days: 400 × 24 = 9600, then × 60 =
        // 576000, then × 60 = 34560000.
        assertArrayEquals(new long[]{1, 1, 5, 13, 57, 400, 9600, 576000, 34560000},
                AgeCalculator.getAge(new Date(0), new Date(span)));
    }
}
