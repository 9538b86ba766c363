/*
 * Tests reach the app through these static helpers: build an intent, launch with Robolectric's
 * full setup, drain the main looper and read back what the app logged. Scripts and events are read
 * from ShadowLog rather than captured separately. They therefore pile up across launches within a
 * test, and a later call sees earlier entries too.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: launches AppActivity as a device does and reads what the app sent to JS.
 */
public class Launch {
    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), AppActivity.class.getName());
        return intent;
    }

    public static AppActivity app(Intent intent) {
        // setup takes the activity through create, start and resume, as a real launch does.
        return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    }

    public static void idle() {
        // Runs the work already posted to the main looper, so callbacks the app posts happen
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts sent to the JS stand-in, oldest first. */
    public static List<String> scripts() {
        List<String> scripts = new ArrayList<String>();
        // Each script the app sends is logged under this tag, and only these entries count as
        // scripts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    /** The events fired to JS, as "NAME, args". */
    public static List<String> events() {
        List<String> events = new ArrayList<String>();
        String prefix = "app.dataCenter.fire(app.dataCenter.";
        for (String script : scripts()) {
            int start = script.indexOf(prefix);
            if (start >= 0) {
                // For example, "app.dataCenter.fire(app.dataCenter.NETWORK_CONNECT_TYPE_CHANGED,
                // '1');" gives "NETWORK_CONNECT_TYPE_CHANGED, '1'", cut at the last ");".
                events.add(script.substring(start + prefix.length(), script.lastIndexOf(");")));
            }
        }
        return events;
    }

    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // This is a substring match, so the text may be any part of a log message under the
            // tag.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
