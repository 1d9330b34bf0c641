package com.example.myapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in Robolectric, its host here, as the system starts it: MainActivity created,
 * started and resumed, then its surface created through the callbacks that its holder holds,
 * which the host fires on a device. The stand-in core (stubs/) prints on stderr what reaches it.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The host's part: the activity's surface is created. */
    static void surfaceCreated(Activity activity) {
        SurfaceView view = activity.findViewById(R.id.surface_view);
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        surfaceCreated(controller.get());
        return controller;
    }

    /** A game file handed to the game screen as the menu hands it, then the surface that starts it. */
    static void game(MainActivity activity, String filename) {
        MainActivity.Filename = filename;
        MainActivity.Emubiao = 2;
        surfaceCreated(activity);
    }

    /** The stand-in core outlives each test: an unreadable file leaves it with no game. */
    static void stopGame(MainActivity activity) {
        if (activity != null && MainActivity.getemuming() > 0) {
            game(activity, "");
        }
    }

    @Test
    public void start_app() {
        start();
    }
}
