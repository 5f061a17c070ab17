/*
 * Opens the photo viewer with an intent carrying three file paths and a start index of 1. It
 * checks that the pager has three pages and starts on the second, then clicks the pager's first
 * child view and expects the viewer to finish.
 */
package com.cyvaza.vip.framework.perview;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.cyvaza.vip.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FPPerViewActivityTest {

    @Test
    public void opensOnTheTappedPhotoAndATapCloses() {
        // the intent a talk's picture grid sends for its second picture
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FPPerViewActivity.class)
                .putExtra("index", 1)
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("/files/1.png", "/files/2.png", "/files/3.png")));
        FPPerViewActivity viewer = Robolectric.buildActivity(FPPerViewActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.fp_perview_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // Child 0 is the first page view the pager has attached, which need not be the current
        // page; the test expects a click on it to close the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }
}
