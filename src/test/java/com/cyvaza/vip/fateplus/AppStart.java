/*
 * Starts StandInServer, resolves the package's launch intent to its activity class and builds that
 * activity under Robolectric with native graphics. After the main looper has run three seconds of
 * queued work, it prints the activity and any screen it started next. It then dumps the activity's
 * window and every dialog still showing. show prints the visible texts of a view tree through
 * printTexts and, when the view has a size, draws it into a bitmap saved as a PNG.
 */
package com.cyvaza.vip.fateplus;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.vip.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (the host's part): starts the stand-in server, launches the manifest's launcher
 * activity under Robolectric, prints the texts of the screen and writes a PNG of each window to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("server: " + StandInServer.start());
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent names the manifest's launcher, whose class is only known at run time
        // and is therefore loaded by name.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets tasks posted with delays of up to three seconds run before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // peek leaves the intent queued, unlike getNextStartedActivity.
        Intent next = shadowOf(app).peekNextStartedActivity();
        System.out.println("screen: " + activity.getClass().getName() + (next == null ? "" : " -> " + next.getComponent()));
        File dir = new File("target/screens");
        dir.mkdirs();
        show(activity.getWindow().getDecorView(), new File(dir, "activity.png"));
        // n counts only dialogs still showing, so the files are dialog1.png, dialog2.png and so on
        // with no gaps for dismissed ones.
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                show(dialog.getWindow().getDecorView(), new File(dir, "dialog" + (++n) + ".png"));
            }
        }
    }

    private static void show(View root, File png) throws Exception {
        System.out.println("--- " + png.getName());
        printTexts(root);
        // A view that has not been laid out has zero width or height, and createBitmap would throw
        // for it, so such windows get only their texts printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
