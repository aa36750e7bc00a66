/*
 * Robolectric runs the same three tests once for each of two launcher screens, named by class, and
 * checks views, window flags, the intent each tap starts and counts of "Ads" log lines. The
 * helpers read the activity field, and only launch() sets it, so every test calls launch() first.
 * Each delayed step is reached by idling the main looper by a set time rather than by waiting.
 */
package com.brilavan.whats.ohyat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The jobs of ../shared/JOBS.md on each launcher screen, started from the manifest. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LauncherScreensTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // Each row is one fully qualified class name, and the name pattern "{0}" labels each run
        // by that name.
        return Arrays.asList(new Object[][] {
                {"com.brilavan.whats.ohyat.Main3Activity"}, {"com.yo.whats.yowa.Main3Activity"}});
    }

    private final String screen;
    /**
     * This stays null until launch() finds a manifest entry whose activity name equals the screen.
     */
    private AppCompatActivity activity;

    public LauncherScreensTest(String screen) {
        this.screen = screen;
    }

    @Test
    public void opensTheScreen() throws Exception {
        launch();
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertNotNull(activity.findViewById(R.id.edit));
        assertEquals("OK", button().getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pr).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(1, adLogs("banner loaded"));
        // The count matches by prefix, so it needs the load to carry the unit id taken from the
        // string resource.
        assertEquals(1, adLogs("interstitial loaded " + activity.getString(R.string.interstitial)));
    }

    @Test
    public void firstTapGivesTheRetryPrompt() throws Exception {
        launch();
        ((EditText) activity.findViewById(R.id.edit)).setText("12345");
        button().performClick();
        // Idling 4999 ms and then 1 ms more brackets the delayed step: at 4999 ms the progress
        // view still shows and no ad has been shown, and by 5000 ms the prompt is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals(View.INVISIBLE, button().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pr).getVisibility());
        assertEquals(0, adLogs("interstitial shown"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertRetryPrompt();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, adLogs("interstitial shown"));
        // Two loads are one at launch and one more after the shown ad closes.
        assertEquals(2, adLogs("interstitial loaded"));
    }

    @Test
    public void secondTapOpensMain9ActivityAndTheThirdRetries() throws Exception {
        launch();
        // The first tap and five seconds end in the retry prompt, so the tap on the next line is
        // the second.
        tapAndWait();
        button().performClick();
        assertEquals(View.INVISIBLE, button().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pr).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(activity).getNextStartedActivity();
        String main9 = activity.getClass().getPackage().getName() + ".Main9Activity";
        assertEquals(main9, next.getComponent().getClassName());
        // A non-null result shows that the opened screen is declared in the manifest.
        assertNotNull(activity.getPackageManager().resolveActivity(next, 0));
        assertEquals(View.VISIBLE, button().getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pr).getVisibility());
        // Building the opened screen from the started intent shows that it can be created.
        Robolectric.buildActivity(Class.forName(main9).asSubclass(AppCompatActivity.class), next)
                .setup();
        assertEquals(2, adLogs("interstitial shown"));
        // The three loads come at launch and after each of the two shown ads.
        assertEquals(3, adLogs("interstitial loaded"));
        tapAndWait();
        assertRetryPrompt();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Starts the screen as a launcher does, through its MAIN/LAUNCHER entry in the manifest. */
    private void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0)) {
            // If no entry matches, activity stays null and the assertion after the loop fails with
            // the screen's name.
            if (entry.activityInfo.name.equals(screen)) {
                activity = Robolectric.buildActivity(
                        Class.forName(screen).asSubclass(AppCompatActivity.class),
                        launcher.setClassName(entry.activityInfo.packageName, screen)).setup().get();
            }
        }
        assertNotNull("no launcher entry for " + screen, activity);
    }

    private Button button() {
        return activity.findViewById(R.id.ok);
    }

    private void tapAndWait() {
        button().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private void assertRetryPrompt() {
        EditText edit = activity.findViewById(R.id.edit);
        assertEquals("", edit.getText().toString());
        // After the prompt the field is empty, so only its hint shows the message.
        assertEquals("INVALID NUMBER", edit.getHint().toString());
        assertEquals(View.VISIBLE, button().getVisibility());
        assertEquals("Retry", button().getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pr).getVisibility());
    }

    private static long adLogs(String start) {
        // Matching by prefix lets "interstitial loaded" count loads with any unit id, while
        // callers that add the id count only loads for that id.
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith(start)).count();
    }
}
