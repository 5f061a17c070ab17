/*
 * Exercises the picture post page end to end. setUp clears a saved key, logs the app user in and
 * builds the activity. pick taps the grid's first tile and answers the picker request with a list
 * of file paths. The tests then press commit and read the published talk back from sayPubList. The
 * pictures are real PNG files written to the cache directory, so the upload has bytes to send and
 * a width to report; refusals are checked through the latest toast.
 */
package com.cyvaza.vip.talk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.framework.selectorimages.ImageSelectorActivity;
import com.cyvaza.vip.talk.publish.FPTalkPublishContentPictureActivity;
import com.sdk.storage.KvStorage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 冒个泡: a post of text and pictures (picked, uploaded, then published).
 */
@RunWith(RobolectricTestRunner.class)
public class FPTalkPublishContentPictureActivityTest {

    JSONObject me;
    FPTalkPublishContentPictureActivity page;

    @Before
    public void setUp() throws Exception {
        TalkServer.reset();
        // Removes whatever is stored under pictureContentValue so a value kept from an earlier
        // test cannot carry into this page.
        KvStorage.getInstance().remove("pictureContentValue");
        me = TalkServer.logIn("13900000081", true);
        page = Robolectric.buildActivity(FPTalkPublishContentPictureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FPTalkPublishContentPictureActivity.class)).setup().get();
    }

    static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 bitmap saved as PNG; the width 40 is what the publish test expects the
            // server to record for each image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Taps the '+' tile and hands back what the picker would return. */
    void pick(String... paths) {
        RecyclerView grid = page.presenter.pictureList;
        // Child 0 is the add tile while fewer than nine pictures are picked; with nine it is the
        // first picture, which the last test relies on.
        grid.getChildAt(0).findViewById(R.id.fp_talk_publish_rec_image_item).performClick();
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), started.intent.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>(java.util.Arrays.asList(paths));
        // The result is delivered as RESULT_OK with the paths under select_result, and idling the
        // looper lets the page put them into the grid.
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publishesTheTextWithItsUploadedPictures() throws Exception {
        page.presenter.contentInput.setText("今天的晚霞特别好看，分享给大家");
        pick(picture("a.png"), picture("b.png"));
        // Two pictures plus the add tile make three items.
        assertEquals(3, page.presenter.pictureList.getAdapter().getItemCount());

        page.findViewById(R.id.fp_talk_publish_commit).performClick();
        // Uploading and publishing run off the main thread, so this waits for the page to finish
        // before querying the server.
        TalkServer.waitFor("the publish", page::isFinishing);
        JSONArray list = TalkServer.call(me, "/say/sayPubList").getJSONArray("list");
        assertEquals(1, list.length());
        JSONObject talk = list.getJSONObject(0);
        assertEquals("今天的晚霞特别好看，分享给大家", talk.getJSONObject("talkInfo").getString("content"));
        JSONArray images = talk.getJSONArray("images");
        assertEquals(2, images.length());
        for (int i = 0; i < 2; i++) {
            // Each stored image URL contains the /files/ path and a width of 40, which shows each
            // picture was uploaded before the talk was saved.
            assertTrue(images.getJSONObject(i).getString("url").contains("/files/"));
            assertEquals(40, images.getJSONObject(i).getInt("width"));
        }
    }

    @Test
    public void picturesNeedSomeText() throws Exception {
        // an empty post is refused as well
        page.findViewById(R.id.fp_talk_publish_commit).performClick();
        // The same refusal toast covers an empty post and a post with pictures but no text.
        assertEquals("请任意填写一项哦！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes sure the next assertion sees a new toast and cannot pass on
        // the first one.
        org.robolectric.shadows.ShadowToast.reset();
        pick(picture("a.png"));
        page.findViewById(R.id.fp_talk_publish_commit).performClick();
        assertEquals("请任意填写一项哦！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ninePicturesFillTheGridAndTappingOneDoesNotOpenThePicker() throws Exception {
        String[] nine = new String[9];
        for (int i = 0; i < 9; i++) {
            nine[i] = picture(i + ".png");
        }
        pick(nine);
        RecyclerView grid = page.presenter.pictureList;
        // Nine items and no add tile, so the grid is full.
        assertEquals(9, grid.getAdapter().getItemCount());
        grid.getChildAt(0).findViewById(R.id.fp_talk_publish_rec_image_item).performClick();
        // A null result means the tap on a picture started no picker request.
        assertEquals(null, shadowOf(page).getNextStartedActivityForResult());
    }
}
