/*
 * Computes a person's age from a current date and a birth date, each typed or picked into day,
 * month and year fields. It shows the age in years, months and days, in other units, and as the
 * time left to the next birthday. onCreate binds the views, fills the current date with today and
 * routes the buttons and calendar icons to onClick. onClick fills fields from date pickers, clears
 * them, or runs calculateAge once the birth fields are filled. calculateAge checks both dates,
 * computes the age and then calls nextBirthday; both methods read the input again from the text
 * fields.
 */
package com.miretix.apps.agecalculator;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Registered as the click listener of the two buttons and the two calendar icons, so onClick tells
 * them apart by view id or by reference.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    private EditText editTextCurrentDay,editTextCurrentMonth,editTextCurrentYear,editTextBirthDay,editTextBirthMonth,editTextBirthYear;

    private TextView textViewPreferenceOne,textViewPreferenceTwo,textViewPreferenceThree,textViewPreferenceFour,textViewPreferenceFive,textViewPreferenceSix,textViewFinalYears,textViewFinalMonths,textViewFinalDays,textViewNextBirthdayMonths,textViewNextBirthdayDays;
    private Button clearButton;

    private ImageView imageViewCalenderFirst,imageViewCalenderSecond;

    private Button calculateButton;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");


        // The banner view comes from the layout and loads a default ad request with no extra
        // settings.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Today's date fills the current-date fields, so only the birth date has to be entered;
        // the current-date fields can still be edited or picked.
        Calendar currentDate = Calendar.getInstance();

        editTextCurrentDay = findViewById(R.id.editTextCurrentDay);
        editTextCurrentMonth = findViewById(R.id.editTextCurrentMonth);
        editTextCurrentYear = findViewById(R.id.editTextCurrentYear);
        editTextBirthDay = findViewById(R.id.editTextBirthDay);
        editTextBirthMonth = findViewById(R.id.editTextBirthMonth);
        editTextBirthYear = findViewById(R.id.editTextBirthYear);
        textViewNextBirthdayMonths = findViewById(R.id.textViewNextBirthdayMonths);
        calculateButton = findViewById(R.id.textViewCalculate);
        textViewFinalYears = findViewById(R.id.textViewFinalYears);
        textViewFinalMonths = findViewById(R.id.textViewFinalMonths);
        textViewFinalDays = findViewById(R.id.textViewFinalDays);
        textViewNextBirthdayDays = findViewById(R.id.textViewNextBirthdayDays);
        textViewPreferenceOne = findViewById(R.id.textViewPreferenceOne);
        textViewPreferenceTwo = findViewById(R.id.textViewPreferenceTwo);
        textViewPreferenceThree = findViewById(R.id.textViewPreferenceThree);
        textViewPreferenceFour = findViewById(R.id.textViewPreferenceFour);
        textViewPreferenceFive = findViewById(R.id.textViewPreferenceFive);
        textViewPreferenceSix = findViewById(R.id.textViewPreferenceSix);
        editTextCurrentYear.setText(String.valueOf(currentDate.get(Calendar.YEAR)));
        editTextCurrentMonth.setText(addZero(currentDate.get(Calendar.MONTH) + 1)); // months are zero-based
        editTextCurrentDay.setText(addZero(currentDate.get(Calendar.DAY_OF_MONTH)));
        clearButton = findViewById(R.id.clearButton);
        calculateButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        imageViewCalenderFirst = findViewById(R.id.imageViewCalenderFirst);
        imageViewCalenderSecond = findViewById(R.id.imageViewCalenderSecond);
        imageViewCalenderSecond.setOnClickListener(this);
        imageViewCalenderFirst.setOnClickListener(this);
    }

    /**
     * Pads values below 10 with a leading zero so day and month fields show two digits: 7 becomes
     * "07" and 12 stays "12". The dd-MM-yyyy check in isDateValid accepts either form.
     */
    private String addZero(int number){
        if(number < 10){
            return "0" + number;
        }else{
            return String.valueOf(number);
        }
    }

    @Override
    public void onClick(View view) {
        // Both calendar icons open a picker that starts at today. The second icon fills the birth
        // fields and the first fills the current-date fields. The picker reports a zero-based
        // month, hence the +1 before padding.
        if(view.getId() == R.id.imageViewCalenderSecond) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDay) {
                    editTextBirthDay.setText(addZero(pickedDay));
                    editTextBirthMonth.setText(addZero(pickedMonth + 1));
                    editTextBirthYear.setText(String.valueOf(pickedYear));
                }
            },year,month,day);
            datePickerDialog.show();
        }else if(view.getId()==R.id.imageViewCalenderFirst){
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDay) {
                    editTextCurrentDay.setText(addZero(pickedDay));
                    editTextCurrentMonth.setText(addZero(pickedMonth + 1));
                    editTextCurrentYear.setText(String.valueOf(pickedYear));
                }
            },year,month,day);
            datePickerDialog.show();
        }else if(view == calculateButton){
            // Only the birth fields are checked for emptiness before calculating.
            if(TextUtils.isEmpty(editTextBirthDay.getText())||TextUtils.isEmpty(editTextBirthMonth.getText())||TextUtils.isEmpty(editTextBirthYear.getText())){
                Toast.makeText(this,"All fields are required",Toast.LENGTH_SHORT).show();
            }else{
                calculateAge();
            }
        }
        // This is a separate if, not part of the chain above, so it is tested on every click. It
        // leaves the current-date fields as they are and resets the result fields to "00".
        if(view == clearButton){
            editTextBirthDay.setText("");
            editTextBirthMonth.setText("");
            editTextBirthYear.setText("");

            textViewPreferenceOne.setText("");
            textViewPreferenceTwo.setText("");
            textViewPreferenceThree.setText("");
            textViewPreferenceFour.setText("");
            textViewPreferenceFive.setText("");
            textViewPreferenceSix.setText("");

            textViewFinalYears.setText("00");
            textViewFinalMonths.setText("00");
            textViewFinalDays.setText("00");
            textViewNextBirthdayMonths.setText("00");
            textViewNextBirthdayDays.setText("00");
        }
    }

    private void calculateAge() {
        String currentDay =editTextCurrentDay.getText().toString();
        String currentMonth =editTextCurrentMonth.getText().toString();
        String currentYear =editTextCurrentYear.getText().toString();
        String birthDay =editTextBirthDay.getText().toString();
        String birthMonth =editTextBirthMonth.getText().toString();
        String birthYear =editTextBirthYear.getText().toString();


        // Each date is joined as day-month-year to match the dd-MM-yyyy pattern in isDateValid.
        // Both checks run before the return, so two toasts can appear when both dates fail.
        boolean isCurrentDateValid = isDateValid(currentDay+"-"+currentMonth+"-"+currentYear);
        boolean isBirthDateValid = isDateValid(birthDay+"-"+birthMonth+"-"+birthYear);

        if(!isCurrentDateValid){
            Toast.makeText(this,"Current date not valid.",Toast.LENGTH_SHORT).show();
        }
        if(!isBirthDateValid){
            Toast.makeText(this,"Birth date not valid",Toast.LENGTH_SHORT).show();
        }
        if(!isCurrentDateValid||!isBirthDateValid){
            return;
        }

        // A NumberFormatException from any of these parses goes to the catch below, which shows a
        // toast and leaves earlier results on screen.
        try {
            int cDay = Integer.parseInt(editTextCurrentDay.getText().toString());
            int cMonth = Integer.parseInt(editTextCurrentMonth.getText().toString());
            int cYear = Integer.parseInt(editTextCurrentYear.getText().toString());
            // Date's constructor takes a zero-based month, so both months are given less one.
            Date currentDate = new Date(cYear,cMonth - 1,cDay); //year month day

            int bDay = Integer.parseInt(editTextBirthDay.getText().toString());
            int bMonth = Integer.parseInt(editTextBirthMonth.getText().toString());
            int bYear = Integer.parseInt(editTextBirthYear.getText().toString());
            // Both Date objects are built with the same year-month-day constructor, so after()
            // compares them consistently whatever offset that constructor applies to the year.
            Date birthDate = new Date(bYear,bMonth - 1,bDay); //year month day

            // The test is strict, so an equal birth and current date passes and gives an age of
            // zero in every unit.
            if(birthDate.after(currentDate))
            {
                Toast.makeText(this,"Birthday can't in future",Toast.LENGTH_SHORT).show();
                return;
            }

            // The borrow steps give an age in years, months and days. For example, current
            // 05-03-2024 and birth 20-01-2000: the day borrows the month before March,
            // daysInMonth[1] = 29, so cDay is 34 and cMonth is 2. There is no month borrow, so the
            // result is 24 years, 1 month and 14 days. February counts 29 days in a leap year, and
            // a birth day past the end of the borrowed month counts from that month's last day.
            int[] daysInMonth = new int[]{31, new GregorianCalendar().isLeapYear(cYear) ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
            // (cMonth + 10) % 12 is the zero-based index of the month before cMonth: March (3)
            // gives 1, February, and January (1) wraps to 11, December, whose 31 days don't depend
            // on the leap flag. Adding the larger of that length and bDay makes finalDay equal
            // cDay when bDay is past the month's end. For example, current day 1 of March and
            // birth day 31 give 1 + 31 − 31 = 1.
            if (bDay > cDay) {
                cDay += Math.max(daysInMonth[(cMonth + 10) % 12], bDay);
                cMonth--;
            }
            // After a January day borrow cMonth is 0, so a year is always borrowed. Current
            // 05-01-2024 and birth 20-11-2000 give cDay 36, cMonth 12 and cYear 2023, hence 23
            // years, 1 month and 16 days.
            if (bMonth > cMonth) {
                cYear--;
                cMonth += 12;
            }

            // With a valid birth date not after the current one, the two borrows keep each
            // difference at zero or above.
            int finalDay = cDay - bDay;
            int finalMonth = cMonth - bMonth;
            int finalYear = cYear - bYear;
            int finalTotalMonths = (finalYear*12)+finalMonth;



            // The lines that follow are built from the total months and the leftover days using an
            // average month length. They are not built from the exact span between the two dates.
            String totalMonthsLine = "or "+ finalTotalMonths +" months "+ finalDay +" days";
            // A month counts as 4.34524 weeks and a day as 0.142857 (1/7) of a week. For 289
            // months and 14 days, 1255.77 + 2.00 gives 1257.77, which rounds to 1258 weeks.
            double finalWeeks = ((finalTotalMonths*4.34524)+(finalDay*0.142857));
            String weeksLine = "or "+ Math.round(finalWeeks)+" weeks";
            // The hours, minutes and seconds lines scale the rounded day count, 8804 days for the
            // example. It is a long, so the products are computed in long arithmetic.
            long finalTotalDays = Math.round(finalWeeks*7);
            String daysLine = "or "+ finalTotalDays+" days";
            String hoursLine = "or "+ finalTotalDays*24+" hours";
            String minutesLine = "or "+ finalTotalDays*24*60+" minutes";
            String secondsLine = "or "+ finalTotalDays*24*60*60+" seconds";


            textViewFinalDays.setText(String.valueOf(finalDay));
            textViewFinalMonths.setText(String.valueOf(finalMonth));
            textViewFinalYears.setText(String.valueOf(finalYear));

            textViewPreferenceOne.setText(totalMonthsLine);
            textViewPreferenceTwo.setText(weeksLine);
            textViewPreferenceThree.setText(daysLine);
            textViewPreferenceFour.setText(hoursLine);
            textViewPreferenceFive.setText(minutesLine);
            textViewPreferenceSix.setText(secondsLine);
            // The next birthday is shown only for dates that were accepted above.
            nextBirthday();



        }catch (NumberFormatException e){
            Toast.makeText(this,"Invalid date...",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fills the next-birthday fields with the whole months and days from the current date to the
     * birth day and month. It ignores the birth year and relies on calculateAge having checked the
     * fields first.
     */
    private void nextBirthday(){
        try {
            int cDay = Integer.parseInt(editTextCurrentDay.getText().toString());
            int cMonth = Integer.parseInt(editTextCurrentMonth.getText().toString());
            int cYear = Integer.parseInt(editTextCurrentYear.getText().toString());
            // getInstance keeps the time of day and set changes only the date. birthDate is
            // created after currentDate, so on the birthday itself it is not before currentDate,
            // and the result is 0 months and 0 days.
            Calendar currentDate = Calendar.getInstance();
            currentDate.set(cYear,cMonth - 1,cDay);

            int bDay = Integer.parseInt(editTextBirthDay.getText().toString());
            int bMonth = Integer.parseInt(editTextBirthMonth.getText().toString());
            Calendar birthDate = Calendar.getInstance();
            // The next birthday is this year's, or next year's once this year's has passed.
            birthDate.set(cYear,bMonth - 1,bDay);
            // Calendar is lenient by default, so a 29 February birth date set in a non-leap
            // current year rolls over to 1 March.
            if(birthDate.before(currentDate)){
                birthDate.add(Calendar.YEAR,1);
            }

            // Whole months up to the birthday, then the days left; the days borrow the month before
            // the birthday's, counting from its last day when the current day is past it.
            int months = (birthDate.get(Calendar.YEAR)-cYear)*12+birthDate.get(Calendar.MONTH)-(cMonth - 1);
            int days = birthDate.get(Calendar.DAY_OF_MONTH)-cDay;
            // For example, current 25-03-2024 and birth 10-01 move the birthday to 10-01-2025.
            // That gives months = 12 + 0 − 2 = 10 and days = 10 − 25 = −15. December has 31 days,
            // so days become 16 and months become 9.
            if(days<0){
                // Working on a clone keeps birthDate unchanged while stepping back one month.
                Calendar calendar = (Calendar) birthDate.clone();
                calendar.add(Calendar.MONTH,-1);
                days += Math.max(calendar.getActualMaximum(Calendar.DAY_OF_MONTH),cDay);
                months--;
            }
            textViewNextBirthdayMonths.setText(String.valueOf(months));
            textViewNextBirthdayDays.setText(String.valueOf(days));

        }catch(NumberFormatException nfe){
            Toast.makeText(this,"Invalid date...",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parsing with leniency off rejects impossible dates, such as 31-04-2024 or month 13, instead
     * of rolling them over into the next month or year. Any ParseException, including one from
     * empty fields, yields false.
     */
    public boolean isDateValid(String date)
    {
        try {
            DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            df.setLenient(false);
            df.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
