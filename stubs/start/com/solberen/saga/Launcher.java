// The app's start under Robolectric, which stands for Android here; not a test (its name keeps it
// out of `mvn test`): run it with `mvn -q test -Dtest=Launcher`. It starts the promotion server
// stand-in, launches MainActivity as Android's launcher would, starts each activity that the app
// asks for, and prints each screen as it opens and whenever a text on it changes.
package com.solberen.saga;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static final Duration STEP = Duration.ofMillis(100);
    private static final int MAX_STEPS = 100;

    @Test
    public void run() throws Exception {
        PromotionServer server = new PromotionServer(new File("stubs/server-files"));
        ShadowLog.stream = System.out;
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
            print(main.get());
            Intent next = null;
            for (int step = 0; step < MAX_STEPS && next == null; step++) {
                Thread.sleep(STEP.toMillis());
                shadowOf(Looper.getMainLooper()).idleFor(STEP);
                next = shadowOf(main.get()).getNextStartedActivity();
            }
            while (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                String screen = print(activity);
                for (int step = 0; step < MAX_STEPS && !activity.isFinishing(); step++) {
                    shadowOf(Looper.getMainLooper()).idleFor(STEP);
                    if (!screen.equals(describe(activity))) {
                        screen = print(activity);
                    }
                }
                System.out.println(activity.isFinishing() ? "closed " + type.getSimpleName() : "still open");
                next = shadowOf(activity).getNextStartedActivity();
            }
            main.pause().destroy();
        } finally {
            server.stop();
        }
    }

    private static String print(Activity activity) {
        String screen = describe(activity);
        System.out.print(screen);
        return screen;
    }

    private static String describe(Activity activity) {
        StringBuilder screen = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        describe(activity.findViewById(android.R.id.content), screen);
        return screen.toString();
    }

    private static void describe(View view, StringBuilder screen) {
        if (view instanceof WebView) {
            screen.append("  WebView ").append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
        } else if (view instanceof TextView) {
            screen.append("  ").append(view.getClass().getSimpleName()).append(" \"")
                    .append(((TextView) view).getText()).append("\"\n");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), screen);
            }
        } else {
            screen.append("  ").append(view.getClass().getSimpleName()).append('\n');
        }
    }
}
