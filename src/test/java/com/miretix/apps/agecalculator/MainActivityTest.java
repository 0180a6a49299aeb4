/*
 * Robolectric tests drive MainActivity only through its views: each test gets a new resumed
 * activity, types dates into edit fields or picks them in the calendar icons' DatePickerDialog,
 * then clicks the calculate or clear view. Results are checked as view texts joined with "|", so
 * expected strings follow the order of the id arrays. calculate fills one date group per call, so
 * the other group keeps what start-up or earlier calls put there.
 */
package com.miretix.apps.agecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final int[] CURRENT = {R.id.editTextCurrentDay, R.id.editTextCurrentMonth, R.id.editTextCurrentYear};
    private static final int[] BIRTH = {R.id.editTextBirthDay, R.id.editTextBirthMonth, R.id.editTextBirthYear};
    /**
     * Age in years, months and days, then the months and days until the next birthday.
     */
    private static final int[] RESULTS = {R.id.textViewFinalYears, R.id.textViewFinalMonths, R.id.textViewFinalDays,
            R.id.textViewNextBirthdayMonths, R.id.textViewNextBirthdayDays};
    private static final int[] LINES = {R.id.textViewPreferenceOne, R.id.textViewPreferenceTwo, R.id.textViewPreferenceThree,
            R.id.textViewPreferenceFour, R.id.textViewPreferenceFive, R.id.textViewPreferenceSix};

    /**
     * Because this is a field initializer, each test method gets a freshly created, started and
     * resumed activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private String read(int... ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) activity.findViewById(ids[i])).getText().toString();
        }
        return String.join("|", texts);
    }

    /**
     * values needs at least ids.length entries, and each call recalculates with both date groups
     * as they stand.
     */
    private void calculate(int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((TextView) activity.findViewById(ids[i])).setText(values[i]);
        }
        activity.findViewById(R.id.textViewCalculate).performClick();
    }

    private void pick(int image, int year, int month, int day) {
        activity.findViewById(image).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months here are zero-based, so 6 shows as 07 in the fields.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work so that the chosen date is in the fields before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTodayAndRequestsTheBanner() {
        assertNotNull(activity.getSupportActionBar());
        assertEquals(new SimpleDateFormat("dd|MM|yyyy").format(new Date()), read(CURRENT));
        // One AdView log line means the activity called loadAd once at start.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
    }

    @Test
    public void calculateShowsAgeLinesAndNextBirthday() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        calculate(CURRENT, "01", "02", "2000");
        calculate(BIRTH, "31", "01", "2000");
        // 31 Jan to 1 Feb 2000 is one day; the next birthday, 31 Jan 2001, is 11 months 30 days
        // away, and one day is 24 hours or 86400 seconds.
        assertEquals("0|0|1|11|30", read(RESULTS));
        assertEquals("or 0 months 1 days|or 0 weeks|or 1 days|or 24 hours|or 1440 minutes|or 86400 seconds",
                read(LINES));

        // Days borrow the month before the current one, here a leap February; a borrowed month can borrow a year too.
        calculate(CURRENT, "05", "03", "2024");
        calculate(BIRTH, "10", "06", "2000");
        // Day 5 is below 10, so days are 29+5-10=24; month 3-1=2 is below 6, so months are 14-6=8
        // and years 2024-1-2000=23.
        assertEquals("23|8|24", read(RESULTS[0], RESULTS[1], RESULTS[2]));

        // Past a shorter month, the age and the next birthday count from that month's last day.
        calculate(CURRENT, "01", "03", "2023");
        calculate(BIRTH, "31", "01", "2000");
        // Jan 31 plus one month lands on Feb 28, and one more day reaches Mar 1; the next
        // birthday, Jan 31 2024, is 10 months 30 days on.
        assertEquals("23|1|1|10|30", read(RESULTS));
        calculate(CURRENT, "31", "01", "2023");
        calculate(BIRTH, "01", "03", "2000");
        assertEquals("22|10|30|1|1", read(RESULTS));
    }

    @Test
    public void calculateRefusesBadInputAndKeepsResults() {
        calculate(BIRTH, "", "01", "2000");
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());

        calculate(BIRTH, "20", "01", "2000");
        // Snapshot of a good calculation, against which the refused inputs below are compared.
        String results = read(RESULTS) + read(LINES);
        calculate(BIRTH, "31", "02", "2023");
        assertEquals("Birth date not valid", ShadowToast.getTextOfLatestToast());
        assertEquals(results, read(RESULTS) + read(LINES));

        // Year 9999 is past any current date that start-up fills in.
        calculate(BIRTH, "01", "01", "9999");
        assertEquals("Birthday can't in future", ShadowToast.getTextOfLatestToast());
        assertEquals(results, read(RESULTS) + read(LINES));

        // An empty current day gives its own message, not the one for empty birth fields.
        calculate(CURRENT, "", "01", "2024");
        assertEquals("Current date not valid.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void birthCalendarFillsBirthDate() {
        String today = read(CURRENT);
        pick(R.id.imageViewCalenderSecond, 1990, 6, 4);
        assertEquals("04|07|1990", read(BIRTH));
        assertEquals(today, read(CURRENT));
    }

    @Test
    public void currentCalendarFillsCurrentDate() {
        pick(R.id.imageViewCalenderFirst, 2020, 11, 25);
        assertEquals("25|12|2020", read(CURRENT));
        assertEquals("||", read(BIRTH));
    }

    @Test
    public void clearEmptiesBirthDateAndResultsButKeepsCurrentDate() {
        String today = read(CURRENT);
        calculate(BIRTH, "20", "01", "2000");
        activity.findViewById(R.id.clearButton).performClick();
        assertEquals("||", read(BIRTH));
        assertEquals("|||||", read(LINES));
        // Result views go back to 00, while the lines are emptied.
        assertEquals("00|00|00|00|00", read(RESULTS));
        assertEquals(today, read(CURRENT));
    }
}
