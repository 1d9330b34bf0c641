/*
 * Robolectric tests of the game screen, MainActivity, run against real layouts and a game thread.
 * They cover the start-up layout from saved settings, the pause menu, multi-touch keys, combo
 * keys, d-pad sectors, gamepad key bits, the lifecycle, exiting, and the round trip of saved
 * settings. The static helpers build touches, locate keys and click views, and AnjianActivityTest
 * and MenuTest use them too.
 */
package com.example.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.io.File;
import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    private MainActivity a;

    /**
     * Stops the game each test may have started, so the next test starts from a stopped core.
     */
    @After
    public void stopGame() {
        StartApp.stopGame(a);
    }

    static SharedPreferences prefs() {
        // This is the file that SFCconfsave writes and SFCconfload reads, as the tests below
        // confirm after a pause.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SFCconf", Context.MODE_PRIVATE);
    }

    static MainActivity withGame(MainActivity a) throws Exception {
        // An empty temp file with a .sfc name is enough to serve as the loaded game here.
        File rom = File.createTempFile("game", ".sfc");
        StartApp.game(a, rom.getPath());
        return a;
    }

    /** A touch with one point per pair of coordinates, the pointer index going with the action. */
    static void touch(Activity a, int action, int... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new MotionEvent.PointerProperties();
            // Pointer ids match their indexes. The caller puts the acting pointer's index into the
            // action's upper bits, as ACTION_POINTER_DOWN below does for index 1.
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** The centre of a key, plus dx and dy, in window coordinates. */
    static int[] at(Activity a, int id, int dx, int dy) {
        View v = a.findViewById(id);
        int[] l = new int[2];
        v.getLocationInWindow(l);
        // Adds half the width and height to the window position, then the offset; for example, (0,
        // -40) on the pad is 40 above its centre.
        return new int[]{l[0] + v.getWidth() / 2 + dx, l[1] + v.getHeight() / 2 + dy};
    }

    static int key(Activity a, int id, int dx, int dy) {
        int[] p = at(a, id, dx, dy);
        return KeyUI.getkey(a, p[0], p[1]);
    }

    /** Whether xiansikey shows the pressed image in that layer of the key. */
    static boolean lit(Activity a, int id, int layer) {
        Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
        // The pressed image is wider than one pixel, so a layer no wider than that reads as not
        // lit.
        return d instanceof LayerDrawable && ((LayerDrawable) d).getDrawable(layer).getIntrinsicWidth() > 1;
    }

    /** A click as a user makes it: the handlers that it posts run too. */
    static void click(View v) {
        v.performClick();
        // Idling the main looper runs what the click posted, such as a dialog or a layout change.
        shadowOf(v.getContext().getMainLooper()).idle();
    }

    static RelativeLayout.LayoutParams place(Activity a, int id) {
        return (RelativeLayout.LayoutParams) a.findViewById(id).getLayoutParams();
    }

    static int alpha(Activity a, int id) {
        return ((ImageView) a.findViewById(id)).getImageAlpha();
    }

    @Test
    public void start_lays_the_keys_out_from_the_saved_settings() {
        prefs().edit().putInt("按键透明度", 20).putInt("按键大小", 100).putInt("aa_x", 50).putInt("aa_y", 70)
                .putBoolean("组合键1开启", true).commit();
        a = StartApp.start().get();
        // A saved opacity of 20 gives 20 * 2.55 = 51. Combo 2 is off and has alpha 0, and with no
        // game running the background stays fully shown.
        assertEquals(51, alpha(a, R.id.aa1));
        assertEquals(50, place(a, R.id.aa1).rightMargin);
        assertEquals(70, place(a, R.id.aa1).bottomMargin);
        assertEquals(143, a.findViewById(R.id.fangxiang1).getWidth());
        assertEquals(51, alpha(a, R.id.zuhe1));
        assertEquals(0, alpha(a, R.id.zuhe2));
        assertEquals(255, alpha(a, R.id.imageViewbg));
        assertEquals(475, a.findViewById(R.id.surface_view).getLayoutParams().height);
    }

    @Test
    public void menu_pauses_the_game_and_a_touch_or_back_closes_it() throws Exception {
        a = withGame(StartApp.start().get());
        // The first pass closes the menu with a touch outside it, and the second with Back.
        // getemuming reads 2 while paused and 1 while running.
        for (int close = 0; close < 2; close++) {
            a.findViewById(R.id.imagebutton2).performClick();
            PopupWindow menu = Popupwindow.popup;
            assertTrue(menu.isShowing());
            assertEquals(2, MainActivity.getemuming());
            if (close == 0) {
                touch(a, MotionEvent.ACTION_DOWN, 160, 100);
            } else {
                a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            assertFalse(menu.isShowing());
            assertEquals(1, MainActivity.getemuming());
        }
        assertFalse(a.isFinishing());
        // Back only closed the menu, so it shows no "press again" toast and does not count toward
        // the double Back.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void touch_keys_light_while_held_and_lifting_releases_them() {
        a = StartApp.start().get();
        int[] up = at(a, R.id.fangxiang1, 0, -40);
        int[] start = at(a, R.id.selectstart1, 25, 0);
        touch(a, MotionEvent.ACTION_DOWN, up[0], up[1]);
        assertTrue(lit(a, R.id.fangxiang1, 0));
        // The second finger lands on Start's right half. Select on the left half stays unlit.
        touch(a, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), up[0], up[1], start[0], start[1]);
        assertTrue(lit(a, R.id.fangxiang1, 0));
        assertTrue(lit(a, R.id.selectstart1, 1));
        assertFalse(lit(a, R.id.selectstart1, 0));
        // The first finger lifted, the second still down: only Start stays held.
        touch(a, MotionEvent.ACTION_POINTER_UP, up[0], up[1], start[0], start[1]);
        assertFalse(lit(a, R.id.fangxiang1, 0));
        assertTrue(lit(a, R.id.selectstart1, 1));
        touch(a, MotionEvent.ACTION_UP, start[0], start[1]);
        assertFalse(lit(a, R.id.fangxiang1, 0));
        assertFalse(lit(a, R.id.selectstart1, 1));
    }

    @Test
    public void an_enabled_combo_key_presses_its_keys_together() {
        // The saved value for combo 1 has bits 4 and 7 set, which the assertion below expects to
        // equal WOKEY_A | WOKEY_Y.
        prefs().edit().putBoolean("组合键1开启", true).putInt("组合键1键值", (1 << 4) | (1 << 7)).commit();
        a = StartApp.start().get();
        int[] p = at(a, R.id.zuhe1, 0, 0);
        assertEquals(KeyUI.WOKEY_A | KeyUI.WOKEY_Y, KeyUI.getkey(a, p[0], p[1]));
        touch(a, MotionEvent.ACTION_DOWN, p[0], p[1]);
        assertTrue(lit(a, R.id.zuhe1, 0));
        // Pressing the combo lights each key it stands for, here A and Y but not B.
        assertTrue(lit(a, R.id.aa1, 0));
        assertTrue(lit(a, R.id.yy1, 0));
        assertFalse(lit(a, R.id.bb1, 0));
    }

    @Test
    public void d_pad_has_eight_sectors_and_a_dead_zone() {
        a = StartApp.start().get();
        int u = KeyUI.WOKEY_sang, d = KeyUI.WOKEY_xia, l = KeyUI.WOKEY_zuo, r = KeyUI.WOKEY_you;
        // A point 40 from the centre along an axis gives one direction, and a point 30 along both
        // axes gives a diagonal pair.
        int[][] sectors = {{40, 0, r}, {30, 30, r | d}, {0, 40, d}, {-30, 30, l | d},
                {-40, 0, l}, {-30, -30, l | u}, {0, -40, u}, {30, -30, r | u}};
        for (int[] s : sectors) {
            assertEquals(s[2], key(a, R.id.fangxiang1, s[0], s[1]));
        }
        // (10, 10) is near the centre and gives no direction, and 78 to the left also gives none.
        assertEquals(0, key(a, R.id.fangxiang1, 10, 10));
        assertEquals(0, key(a, R.id.fangxiang1, -78, 0));
    }

    @Test
    public void select_and_start_are_the_two_halves_and_getkey_keeps_its_order() {
        a = StartApp.start().get();
        assertEquals(KeyUI.WOKEY_xuanze, key(a, R.id.selectstart1, -25, 0));
        assertEquals(KeyUI.WOKEY_kaisi, key(a, R.id.selectstart1, 25, 0));
        assertEquals(KeyUI.WOKEY_L, key(a, R.id.ll1, 0, 0));
        assertEquals(KeyUI.WOKEY_R, key(a, R.id.rr1, 0, 0));
        assertEquals(0, key(a, R.id.surface_view, 0, -100));
        // B laid over A: A is tested first and wins.
        Data.bb_x = Data.aa_x;
        Data.bb_y = Data.aa_y;
        KeyUI.Keyuiinit(a, 255);
        shadowOf(a.getMainLooper()).idle();
        // Both keys cover the same point, and getkey returns A, so A is tested before B.
        assertEquals(KeyUI.WOKEY_A, key(a, R.id.bb1, 0, 0));
    }

    @Test
    public void gamepad_keys_set_and_clear_their_bits() {
        a = StartApp.start().get();
        int[][] pad = {{KeyEvent.KEYCODE_DPAD_UP, KeyUI.WOKEY_sang}, {KeyEvent.KEYCODE_DPAD_DOWN, KeyUI.WOKEY_xia},
                {KeyEvent.KEYCODE_DPAD_LEFT, KeyUI.WOKEY_zuo}, {KeyEvent.KEYCODE_DPAD_RIGHT, KeyUI.WOKEY_you},
                {KeyEvent.KEYCODE_BUTTON_B, KeyUI.WOKEY_A}, {KeyEvent.KEYCODE_BUTTON_A, KeyUI.WOKEY_B},
                {KeyEvent.KEYCODE_BUTTON_X, KeyUI.WOKEY_X}, {KeyEvent.KEYCODE_BUTTON_Y, KeyUI.WOKEY_Y},
                {KeyEvent.KEYCODE_BUTTON_L1, KeyUI.WOKEY_L}, {KeyEvent.KEYCODE_BUTTON_R1, KeyUI.WOKEY_R},
                {KeyEvent.KEYCODE_BUTTON_SELECT, KeyUI.WOKEY_xuanze}, {KeyEvent.KEYCODE_BUTTON_START, KeyUI.WOKEY_kaisi}};
        int all = 0;
        for (int[] k : pad) {
            assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, k[0])));
            all |= k[1];
            // KEY_zhi is private and read by reflection. Each press adds its bit to those already
            // held.
            assertEquals(all, (int) ReflectionHelpers.getStaticField(MainActivity.class, "KEY_zhi"));
        }
        for (int[] k : pad) {
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, k[0]));
            all &= ~k[1];
            assertEquals(all, (int) ReflectionHelpers.getStaticField(MainActivity.class, "KEY_zhi"));
        }
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // Volume keys return false in both directions, so the system still handles them.
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
        assertFalse(a.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, volume));
    }

    @Test
    public void leaving_pauses_and_saves_and_coming_back_resumes() throws Exception {
        ActivityController<MainActivity> c = StartApp.start();
        a = withGame(c.get());
        MainActivity.Keyalpha = 40;
        c.pause();
        // A pause stops the core (2) and saves the settings at once.
        assertEquals(2, MainActivity.getemuming());
        assertEquals(40, prefs().getInt("按键透明度", 0));
        // Were the game started again, this unreadable file would stop it.
        MainActivity.Filename = "";
        c.resume();
        StartApp.surfaceCreated(a);
        // Resuming with a new surface continues the paused game, leaving the core running and
        // Emubiao at 3.
        assertEquals(1, MainActivity.getemuming());
        assertEquals(3, MainActivity.Emubiao);
        assertEquals(0, alpha(a, R.id.imageViewbg));
    }

    /** Stops Exit's System.exit, which would end the test run. */
    static class NoExit extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit");
        }
    }

    /**
     * Returns true when r tried to call System.exit. The manager is always removed afterward, even
     * when r throws.
     */
    static boolean exits(Runnable r) {
        System.setSecurityManager(new NoExit());
        try {
            r.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void exit_button_asks_cancel_resumes_and_ok_saves_and_ends() throws Exception {
        a = withGame(StartApp.start().get());
        a.findViewById(R.id.imagebutton1).performClick();
        assertEquals(2, MainActivity.getemuming());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(1, MainActivity.getemuming());
        a.findViewById(R.id.imagebutton1).performClick();
        // Closing the dialog with Back resumes the game in the same way as Cancel.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        shadowOf(a.getMainLooper()).idle();
        assertEquals(1, MainActivity.getemuming());
        MainActivity.Keydax = 30;
        a.findViewById(R.id.imagebutton1).performClick();
        final AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exits(() -> click(ask.getButton(DialogInterface.BUTTON_POSITIVE))));
        assertTrue(a.isFinishing());
        assertEquals(30, prefs().getInt("按键大小", 0));
    }

    @Test
    public void back_twice_within_two_seconds_ends_the_app() throws Exception {
        a = StartApp.start().get();
        final KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertFalse(exits(() -> a.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waiting 2.3 s, longer than two seconds, makes the next Back count as a first press
        // again, so it shows a second toast.
        Thread.sleep(2300);
        assertFalse(exits(() -> a.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(exits(() -> a.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void settings_survive_a_save_and_a_load() {
        a = StartApp.start().get();
        MainActivity.Pathg = "/roms";
        MainActivity.hen = 1;
        MainActivity.Keyalpha = 10;
        MainActivity.Keydax = 90;
        MainActivity.Shezhibiao = 1 << 15;
        MainActivity.zuhejian4on = true;
        MainActivity.zuhe4key = 3;
        MainActivity.zuhe4abxy = 12;
        Data.zuhe4_y = 7;
        Data.rr_x = 9;
        KeyUI.WOKEY_Y = 1 << 6;
        MainActivity.SFCconfsave();
        // Everything is cleared before the load, so each assertion can pass only with a value read
        // back from the preferences.
        MainActivity.hen = MainActivity.Keyalpha = MainActivity.Keydax = MainActivity.Shezhibiao = 0;
        MainActivity.zuhejian4on = false;
        MainActivity.zuhe4key = MainActivity.zuhe4abxy = Data.zuhe4_y = Data.rr_x = KeyUI.WOKEY_Y = 0;
        MainActivity.Pathg = null;
        MainActivity.SFCconfload();
        assertEquals("/roms", MainActivity.Pathg);
        assertEquals(1, MainActivity.hen);
        assertEquals(10, MainActivity.Keyalpha);
        assertEquals(90, MainActivity.Keydax);
        assertEquals(1 << 15, MainActivity.Shezhibiao);
        assertTrue(MainActivity.zuhejian4on);
        assertEquals(3, MainActivity.zuhe4key);
        assertEquals(12, MainActivity.zuhe4abxy);
        assertEquals(7, Data.zuhe4_y);
        assertEquals(9, Data.rr_x);
        assertEquals(1 << 6, KeyUI.WOKEY_Y);
    }
}
