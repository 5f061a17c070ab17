/*
 * Tests the wheel picker dialogs: the three-wheel birthday picker, the single-list picker filled
 * from the plist config, and the province-city picker opened from the register screen. setUp
 * builds a host activity and waits for the plist to load. birthday opens a date dialog whose
 * listener stores its result in picked, which the tests compare. Wheels are moved by
 * setCurrentItem, by doScroll, or by synthetic touches with Choreographer frames stepped 16 ms at
 * a time to check that a finger on a moving wheel stops its fling.
 */
package com.cyvaza.vip.framework.picker;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaza.vip.fatelogin.activity.FPRegisterActivity;
import com.cyvaza.vip.framework.wheelwidget.FPThreeWheelDialog;
import com.cyvaza.vip.framework.wheelwidget.FPWheelView;
import com.sdk.dialog3.PickerHelper;
import com.sdk.plist.PlistConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    AppCompatActivity activity;
    String[] picked;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // profile.plist is read on a background thread started by the Application.
        for (int i = 0; i < 200 && PlistConfig.getInstance().root == null; i++)
            Thread.sleep(20);
    }

    /**
     * picked is set only by this listener, so it stays null if the sure button does not fire it.
     */
    FPThreeWheelDialog birthday(String date) {
        FPThreeWheelDialog dialog = new FPThreeWheelDialog(activity, date);
        dialog.setOnDateSelectedListener(new FPThreeWheelDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String zodiac, String year, String month, String day) {
                picked = new String[]{zodiac, year, month, day};
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void birthdayOpensOnDateAndReturnsPick() {
        FPThreeWheelDialog dialog = birthday("1990-03-15");
        assertEquals("1990年", dialog.yearAdapter.getItemText(dialog.leftWheel.getCurrentItem()));
        assertEquals("3月", dialog.monthAdapter.getItemText(dialog.centerWheel.getCurrentItem()));
        assertEquals("15日", dialog.dayAdapter.getItemText(dialog.rightWheel.getCurrentItem()));
        // drag the day wheel up by five items
        dialog.rightWheel.doScroll(-5 * dialog.rightWheel.getItemHeight());
        dialog.sureButton.performClick();
        // The result is year, month and day without their 年/月/日 suffixes, with month and day
        // padded to two digits.
        assertArrayEquals(new String[]{"双鱼座", "1990", "03", "20"}, picked);
    }

    @Test
    public void aFingerOnAFlingingWheelHoldsIt() {
        FPWheelView wheel = birthday("1990-03-15").rightWheel;
        // Lets the work posted by show finish before the choreographer is paused.
        shadowOf(Looper.getMainLooper()).idle();
        // frames come one at a time, 16 ms apart, as on a device
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // flung gently down towards the earlier days
        long t = SystemClock.uptimeMillis();
        // The fling is a downward drag of 40 px over 40 ms, released at the time of the last move.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 70, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 50, 90, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 90, 0));
        // Three frames let the released wheel start turning before the finger comes back.
        frames(3);
        // a finger comes down on the turning wheel and drags it a little
        t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 70, 0));
        // Position and offset are captured right after the second drag; if 30 more frames (about
        // 480 ms) leave both unchanged, the finger has held the wheel.
        int item = wheel.getCurrentItem(), offset = wheel.scrollingOffset;
        frames(30);
        assertEquals(item, wheel.getCurrentItem());
        assertEquals(offset, wheel.scrollingOffset);
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    @Test
    public void birthdayOpensOnLastDayOfMonth() {
        FPThreeWheelDialog dialog = birthday("2000-06-30");
        dialog.sureButton.performClick();
        // The 30th is kept as given, and the result echoes it.
        assertArrayEquals(new String[]{"巨蟹座", "2000", "06", "30"}, picked);
    }

    @Test
    public void monthChangeFollowsLeapYearAndResetsDay() {
        FPThreeWheelDialog dialog = birthday("2000-01-31");
        // Index 1 is February, and its 29 days confirm the leap year 2000.
        dialog.centerWheel.setCurrentItem(1);
        assertEquals(29, dialog.dayAdapter.getItemsCount());
        dialog.sureButton.performClick();
        // The day comes back as 14 after the month change rather than 31 clamped to 29.
        assertArrayEquals(new String[]{"水瓶座", "2000", "02", "14"}, picked);
    }

    @Test
    public void oneListShowsPlistGroupAndReturnsPick() {
        PickerHelper.showOneListPicker(activity, FPOneListWheelDialog.OneListWheelDialogType.EDUCATION, "学历", "本科",
                new PickerHelper.OnOneListSelectListener() {
                    @Override
                    public void onSelected(String item) {
                        picked = new String[]{item};
                    }
                });
        FPOneListWheelDialog dialog = (FPOneListWheelDialog) ShadowDialog.getLatestDialog();
        // The EDUCATION group is expected to hold five entries, opening on the initial value
        // passed in.
        assertEquals(5, dialog.wheelAdapter.getItemsCount());
        assertEquals("本科", dialog.wheelAdapter.getItemText(dialog.centerWheel.getCurrentItem()));
        // Index 3 is expected to be 硕士.
        dialog.centerWheel.setCurrentItem(3);
        dialog.sureButton.performClick();
        assertArrayEquals(new String[]{"硕士"}, picked);
    }

    @Test
    public void locationShowsProvinceCitiesAndReturnsBoth() {
        FPRegisterActivity register = Robolectric.buildActivity(FPRegisterActivity.class).setup().get();
        // Clicking the city row opens the province-city dialog, taken as the latest dialog shown.
        register.cityLayout.performClick();
        FPDoubleLinkageWheelDialog dialog = (FPDoubleLinkageWheelDialog) ShadowDialog.getLatestDialog();
        assertEquals("朝阳", dialog.rightAdapter.getItemText(dialog.rightWheel.getCurrentItem()));
        dialog.leftWheel.setCurrentItem(3);
        // Choosing province index 3 is expected to refill the right wheel with four cities.
        assertEquals(4, dialog.rightAdapter.getItemsCount());
        dialog.rightWheel.setCurrentItem(1);
        dialog.sureView.performClick();
        // The pick is written into the register screen as province and city joined by a hyphen.
        assertEquals("江苏-苏州", register.cityText.getText().toString());
    }
}
