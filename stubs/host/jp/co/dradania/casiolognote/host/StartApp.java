/*
 * Host stand-in (Robolectric side): the start command of the README. It starts the app from its
 * launcher activity inside Robolectric, with the stand-ins from stubs/ (the host part registered in
 * robolectric.properties and the watch), follows each activity that the app starts, and prints
 * what every screen shows: its activity and the texts and controls on it. It then agrees to the
 * licence as a user would, and starts the app a second time.
 * Its name does not end in Test, so `mvn test` leaves it out; the README runs it by name.
 */
package jp.co.dradania.casiolognote.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.bluetooth.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("== first start");
        Activity screen = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        View agree = screen.findViewById(R.id.splash_license_agreement_agree);
        if (agree != null) {
            System.out.println("== the user agrees to the licence");
            agree.performClick();
            follow(screen);
        }
        System.out.println("== second start");
        follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Starts each activity that the given one starts, and prints the last one that stays. */
    private static Activity follow(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type =
                        (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        return activity;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            if (text.length() > 100) {
                text = text.substring(0, 100) + "...";
            }
            System.out.println(indent + (view.isClickable() ? "[" + text + "]" : text));
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            // The rows of a list or grid, as they are shown.
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                print(adapter.getView(i, null, (ViewGroup) view), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
