/*
 * Runs the app as one scripted session rather than a check: the test method asserts nothing and
 * prints every step. The steps run in a fixed order, and each one waits through AppHost before the
 * next begins. First it launches the app and waits for the update info. Then it optionally logs in
 * and shows any screen that was started. Finally it optionally opens a screen built from system
 * properties. show prints each screen's text and the path of its PNG.
 */
package com.lantera.shopmanager;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command (not part of the test run): starts the replacement server, points
 * the app at it, launches the manifest's launcher in Robolectric, prints what the screen shows and
 * saves a PNG of it. With -Daccount=... -Dpassword=... it types them and presses the login button,
 * then shows the screen that follows. With -Dopen=<activity class> (and -Dextras=key=value,...;
 * whole numbers are passed as int) it then starts that screen by intent, as the older screens that
 * nothing routes to are started, and shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("replacement server: " + AppHost.server().url());
        Activity screen = AppHost.launch();
        // Waits up to 10 s for SessionManager to hold the update info, so the first screen is
        // captured after that reply arrives.
        AppHost.idleUntil(() -> SessionManager.getInstance().getUpdateBean() != null, 10000);
        show(screen, "start");
        String account = System.getProperty("account");
        if (account != null) {
            AppHost.typeLogin(screen, account, System.getProperty("password", ""));
            // Treats the login screen finishing as the sign that login went through. The wait ends
            // after 10 s either way.
            AppHost.idleUntil(screen::isFinishing, 10000);
        }
        // Checked even without a login, because launching may itself start another screen.
        Activity next = AppHost.next();
        if (next != null) {
            // The condition is never true, so this is a fixed 1.5 s idle that lets the new
            // screen's requests finish.
            AppHost.idleUntil(() -> false, 1500);
            show(next, "next");
        }
        String open = System.getProperty("open");
        if (open != null) {
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                    open.startsWith("com.") ? open : "com.lantera.shopmanager." + open);
            // An empty extras property splits into one empty string. It has no '=', so it is
            // skipped.
            for (String extra : System.getProperty("extras", "").split(",")) {
                // The limit of 2 lets a value contain '='. For example, "id=12" puts the int 12
                // and "note=a=b" puts the string "a=b".
                String[] pair = extra.split("=", 2);
                if (pair.length == 2) {
                    if (pair[1].matches("-?\\d+")) {
                        // A value made only of digits but beyond int range makes parseInt throw,
                        // which ends the run.
                        intent.putExtra(pair[0], Integer.parseInt(pair[1]));
                    } else {
                        intent.putExtra(pair[0], pair[1]);
                    }
                }
            }
            Activity opened = AppHost.start(intent);
            // on screen, its window gets the focus (some older screens load or build their pickers then)
            opened.onWindowFocusChanged(true);
            // A fixed 1.5 s idle, since the condition never holds.
            AppHost.idleUntil(() -> false, 1500);
            show(opened, "open");
        }
        // Only the latest toast is printed, whichever step showed it.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        System.out.print(AppHost.screenText(activity));
        System.out.println("screenshot: " + AppHost.savePng(activity, name).getAbsolutePath());
    }
}
