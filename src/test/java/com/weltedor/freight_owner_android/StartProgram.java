/*
 * Launches PrepareStartActivity under Robolectric against a freshly started replacement server,
 * then reports what the screen holds. It prints the text of every visible TextView in every window
 * and writes a PNG drawn from all windows onto one display-sized bitmap. Windows are taken from
 * WindowManagerGlobal and ordered with activity windows first and the rest after, so dialog texts
 * print later and dialogs paint over the activity. The system property foa.port can fix the server
 * port and defaults to 0.
 */
package com.weltedor.freight_owner_android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.weltedor.freight_owner_android.home.activity.PrepareStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.ReplacementServer;

/**
 * The README's start command: starts the replacement server, points the app at it, launches the manifest's
 * launcher activity under Robolectric, prints the texts on screen and writes target/screenshot.png.
 * Not a test (surefire's default patterns skip it): run it with -Dtest=StartProgram.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        ReplacementServer server = ReplacementServer.start(Integer.getInteger("foa.port", 0));
        System.setProperty("foa.server", "http://127.0.0.1:" + server.port());
        System.out.println("Replacement server on port " + server.port());
        Activity activity = Robolectric.buildActivity(PrepareStartActivity.class).setup().get();
        // Idling runs the work posted during launch, such as dialogs, before the windows are
        // collected.
        ShadowLooper.idleMainLooper();

        // Activity windows first, then the windows above them (dialogs), as they stand on screen.
        List<View> roots = new ArrayList<>();
        List<View> above = new ArrayList<>();
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            (params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? roots : above).add(root);
        }
        roots.addAll(above);
        System.out.println("Screen texts:");
        for (View root : roots) {
            printTexts(root);
        }
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            // An activity fills the screen; a window above it takes its own size, centred, over a dim.
            boolean isAbove = above.contains(root);
            // EXACTLY forces an activity root to fill the display, while AT_MOST lets a dialog
            // take its wrapped size up to the display. For example, a 600×400 dialog on a
            // 1080×1920 screen is shifted by (240, 760) so it sits centred.
            int mode = isAbove ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY;
            if (isAbove) {
                // The dim is drawn before each window above, so two dialogs dim what lies beneath
                // them twice.
                canvas.drawColor(0x99000000);
            }
            root.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
            // Every root is laid out at the origin; the canvas translation, not the layout, is
            // what places it on screen.
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            canvas.save();
            canvas.translate((width - root.getMeasuredWidth()) / 2f, (height - root.getMeasuredHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        File out = new File("target/screenshot.png");
        // Creates the target directory if it is missing; the path is relative to the working
        // directory.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        server.stop();
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE skips its whole subtree, so texts inside gone or invisible
        // parents are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
