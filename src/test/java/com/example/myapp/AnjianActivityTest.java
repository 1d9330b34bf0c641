/*
 * Robolectric tests of the key layout editor, which is opened from the game screen's menu as a
 * user opens it. They drag keys and check both the Data coordinates and the view margins. They
 * also cover the reset dialog, leaving the editor, and KeyUI.Keyhit's edges together with the
 * defaults for unset places. Helpers come from GameScreenTest and MenuTest.
 */
package com.example.myapp;

import static com.example.myapp.GameScreenTest.alpha;
import static com.example.myapp.GameScreenTest.at;
import static com.example.myapp.GameScreenTest.click;
import static com.example.myapp.GameScreenTest.place;
import static com.example.myapp.GameScreenTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AnjianActivityTest {

    /**
     * The game screen stays here so the leaving test can resume it after the editor finishes.
     */
    private ActivityController<MainActivity> c;
    private AnjianActivity e;

    /** The editor, opened from the game screen's menu as the app opens it. */
    private AnjianActivity open() {
        c = StartApp.start();
        click(MenuTest.entry(c.get(), "按键布局"));
        // Pausing and stopping the game screen first copies what the system does when another
        // activity covers it.
        c.pause().stop();
        return e = Robolectric.buildActivity(AnjianActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup().get();
    }

    /** A finger put down at the centre of a view, plus (fx, fy), then moved by (dx, dy). */
    private void drag(int id, int fx, int fy, int dx, int dy) {
        int[] p = at(e, id, fx, fy);
        GameScreenTest.touch(e, MotionEvent.ACTION_DOWN, p[0], p[1]);
        GameScreenTest.touch(e, MotionEvent.ACTION_MOVE, p[0] + dx, p[1] + dy);
        shadowOf(e.getMainLooper()).idle();
    }

    @Test
    public void opens_with_opaque_keys_at_their_saved_places() {
        prefs().edit().putInt("aa_x", 50).putInt("aa_y", 70).commit();
        open();
        // The editor shows every key fully opaque, whatever the saved opacity, and shows no
        // background image.
        assertEquals(255, alpha(e, R.id.aa1));
        assertEquals(255, alpha(e, R.id.fangxiang1));
        assertEquals(50, place(e, R.id.aa1).rightMargin);
        assertEquals(70, place(e, R.id.aa1).bottomMargin);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, e.findViewById(R.id.surface_view).getLayoutParams().height);
        assertEquals(0, alpha(e, R.id.imageViewbg));
    }

    @Test
    public void a_drag_moves_the_key_under_it_and_nothing_else() {
        open();
        int fx = Data.fx_x, fy = Data.fx_y, ax = Data.aa_x, ay = Data.aa_y, lx = Data.ll_x, zx = Data.zuhe1_x;
        drag(R.id.fangxiang1, 0, 0, 30, 20);
        assertEquals(fx + 30, Data.fx_x);
        // A drag of 20 downward lowers fx_y by 20, so y counts up from the bottom. The pad's x is
        // its left margin.
        assertEquals(fy - 20, Data.fx_y);
        assertEquals(fx + 30, place(e, R.id.fangxiang1).leftMargin);
        drag(R.id.aa1, 0, 0, 30, -20);
        // Dragging A to the right lowers aa_x, because buttons are placed by their right margin.
        assertEquals(ax - 30, Data.aa_x);
        assertEquals(ay + 20, Data.aa_y);
        assertEquals(ax - 30, place(e, R.id.aa1).rightMargin);
        // A finger on the screen area 120 above its centre moves nothing. Combo 1 is off, so its
        // drag is ignored until zuhejian1on is set below.
        drag(R.id.surface_view, 0, -120, 30, 20);
        drag(R.id.zuhe1, 0, 0, 30, 20);
        assertEquals(fx + 30, Data.fx_x);
        assertEquals(ax - 30, Data.aa_x);
        assertEquals(lx, Data.ll_x);
        assertEquals(zx, Data.zuhe1_x);
        MainActivity.zuhejian1on = true;
        drag(R.id.zuhe1, 0, 0, 30, 20);
        assertEquals(zx - 30, Data.zuhe1_x);
    }

    @Test
    public void reset_puts_every_key_back_after_ok_only() {
        open();
        int ax = Data.aa_x, sy = Data.ss_y;
        drag(R.id.aa1, 0, 0, -40, 0);
        drag(R.id.selectstart1, 0, 0, 0, -30);
        click(e.findViewById(R.id.imagebutton2));
        // Cancel in the reset dialog keeps the dragged places.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(ax + 40, Data.aa_x);
        click(e.findViewById(R.id.imagebutton2));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(ax, Data.aa_x);
        assertEquals(sy, Data.ss_y);
        assertEquals(ax, place(e, R.id.aa1).rightMargin);
    }

    @Test
    public void leaving_shows_and_saves_the_new_places() {
        open();
        drag(R.id.bb1, 0, 0, -25, -15);
        int bx = Data.bb_x, by = Data.bb_y;
        click(e.findViewById(R.id.imagebutton1));
        assertTrue(e.isFinishing());
        MainActivity a = c.start().resume().get();
        assertEquals(bx, place(a, R.id.bb1).rightMargin);
        assertEquals(by, place(a, R.id.bb1).bottomMargin);
        // Back on the game screen, B uses the saved opacity again: the default 60 times 2.55 gives
        // 153.
        assertEquals(153, alpha(a, R.id.bb1));
        c.pause();
        assertEquals(bx, prefs().getInt("bb_x", 0));
        assertEquals(by, prefs().getInt("bb_y", 0));
        open().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(e.isFinishing());
    }

    @Test
    public void keyhit_takes_the_edges_and_0_0_means_unset() {
        open();
        View pad = e.findViewById(R.id.fangxiang1);
        int[] l = new int[2];
        pad.getLocationOnScreen(l);
        pad.measure(0, 0);
        int k = pad.getMeasuredWidth(), g = pad.getMeasuredHeight();
        // Keyhit counts both edges as inside, from the view's left at l[0] through l[0] + width;
        // one pixel past either edge is outside.
        assertTrue(KeyUI.Keyhit(pad, l[0], l[1]));
        assertTrue(KeyUI.Keyhit(pad, l[0] + k, l[1] + g));
        assertFalse(KeyUI.Keyhit(pad, l[0] - 1, l[1]));
        assertFalse(KeyUI.Keyhit(pad, l[0] + k, l[1] + g + 1));
        Data.aa_x = 0;
        Data.aa_y = 0;
        Data.bb_x = 0;
        Data.bb_y = 5;
        KeyUI.Keyuiinit(e, 255);
        // A place of (0, 0) counts as unset and gets a default. B at (0, 5) is kept because only
        // both coordinates at zero count.
        assertEquals(KeyUI.aa_k + 20, Data.aa_x);
        assertEquals(KeyUI.fangxiang_g / 2, Data.aa_y);
        assertEquals(0, Data.bb_x);
        assertEquals(5, Data.bb_y);
    }
}
