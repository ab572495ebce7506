package com.android.szgame.demo;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the demo game against the stand-in platform server until init has answered, writes the
 * screen and any dialog on it as PNGs under target/, and prints the tip. Run with -Dtest=DemoLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoLauncher extends DemoTestBase {

    @Test
    public void start() throws Exception {
        startDemo();
        // Waits until every fragment is resumed, so the dialogs are drawn before the capture.
        waitFor(() -> activity.getFragmentManager().getFragments().stream().allMatch(f -> f.isResumed()));
        write(activity.getWindow().getDecorView(), "target/demo-screen.png");
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            // A DialogFragment without a dialog has no window to draw and is skipped.
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                write(((DialogFragment) fragment).getDialog().getWindow().getDecorView(),
                        "target/demo-dialog-" + fragment.getTag() + ".png");
            }
        }
        System.out.println("tip: " + tip());
    }

    private static void write(View view, String path) throws Exception {
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured view still gets a
        // 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path);
    }
}
