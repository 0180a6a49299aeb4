package com.miretix.apps.agecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTodayAndRequestsTheBanner() {
        assertNotNull(activity.getSupportActionBar());
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertEquals(today, text(R.id.editTextCurrentDay) + "-" + text(R.id.editTextCurrentMonth)
                + "-" + text(R.id.editTextCurrentYear));
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
    }
}
