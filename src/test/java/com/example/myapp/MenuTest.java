/*
 * Robolectric tests that click each entry of the game screen's menu, check its effect at once, and
 * for most entries restart the screen to check that the change was saved and loaded again. A new
 * game screen is started for each test, and the game is stopped after it.
 */
package com.example.myapp;

import static com.example.myapp.GameScreenTest.alpha;
import static com.example.myapp.GameScreenTest.click;
import static com.example.myapp.GameScreenTest.key;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * JUnit creates a new instance for each test, so each test gets a newly started screen.
     */
    private ActivityController<MainActivity> c = StartApp.start();
    private MainActivity a = c.get();

    @After
    public void stopGame() {
        StartApp.stopGame(a);
    }

    /** Opens the menu and returns its entry with that label, or null. */
    static Button entry(MainActivity a, String label) {
        click(a.findViewById(R.id.imagebutton2));
        // The menu is a ScrollView wrapping one vertical list of buttons. Entries are matched by
        // their text, and null means the entry is hidden.
        ViewGroup list = (ViewGroup) ((ScrollView) Popupwindow.popup.getContentView()).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            Button b = (Button) list.getChildAt(i);
            if (b.getText().toString().equals(label)) {
                return b;
            }
        }
        return null;
    }

    static AlertDialog choose(MainActivity a, String label) {
        click(entry(a, label));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void item(AlertDialog d, int i) {
        shadowOf(d).clickOnItem(i);
        // Idling runs the item's handler, which may open another dialog or lay the screen out
        // again.
        shadowOf(d.getContext().getMainLooper()).idle();
    }

    /** Leaves the game screen (which saves) and starts it anew (which loads). */
    private MainActivity restart() {
        // Leaving the screen saves the settings, and starting it again loads them, so the
        // assertions after a restart check both.
        c.pause().stop().destroy();
        c = StartApp.start();
        return a = c.get();
    }

    @Test
    public void choosing_a_game_starts_it() throws Exception {
        File roms = Files.createTempDirectory("roms").toFile();
        File game = new File(new File(roms, "sfc"), "mario.sfc");
        game.getParentFile().mkdir();
        Files.write(game.toPath(), new byte[16]);
        MainActivity.Pathg = roms.getPath();
        AlertDialog list = choose(a, "选择游戏");
        assertEquals("sfc/", shadowOf(list).getItems()[0]);
        // The first pick opens the sfc folder and the second picks the game inside it. Pathg then
        // becomes that folder.
        item(list, 0);
        item(ShadowAlertDialog.getLatestAlertDialog(), 0);
        assertEquals(game.getPath(), MainActivity.Filename);
        assertEquals("mario.sfc", MainActivity.Romname);
        assertEquals(game.getParent(), MainActivity.Pathg);
        StartApp.surfaceCreated(a);
        assertEquals(1, MainActivity.getemuming());
        assertEquals(0, alpha(a, R.id.imageViewbg));
    }

    @Test
    public void the_chooser_says_when_a_folder_is_empty_and_is_hidden_while_a_game_runs() throws Exception {
        MainActivity.Pathg = Files.createTempDirectory("empty").toString();
        click(entry(a, "选择游戏"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("文件夹为空或无法读取"));
        // No list is shown for an empty folder.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        GameScreenTest.withGame(a);
        // Once a game is running, the menu has no game chooser.
        assertNull(entry(a, "选择游戏"));
    }

    @Test
    public void landscape_or_portrait() {
        click(entry(a, "横屏/竖屏"));
        // hen goes from 0 to 1, and the surface becomes 697 by 470.
        assertEquals(1, MainActivity.hen);
        assertEquals(470, a.findViewById(R.id.surface_view).getLayoutParams().height);
        assertEquals(697, a.findViewById(R.id.surface_view).getLayoutParams().width);
        a = restart();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void key_opacity() {
        AlertDialog d = choose(a, "按键透明度");
        // The default opacity of 60 checks item 6. Item 3 sets 30, and 30 * 2.55 = 76.5 is cut to
        // 76.
        assertEquals(6, d.getListView().getCheckedItemPosition());
        item(d, 3);
        assertEquals(76, alpha(a, R.id.aa1));
        assertEquals(76, alpha(restart(), R.id.aa1));
    }

    @Test
    public void key_size() {
        item(choose(a, "按键大小"), 10);
        // Item 10 is a size of 100, and the pad is 143 wide, as in GameScreenTest.
        assertEquals(143, a.findViewById(R.id.fangxiang1).getWidth());
        assertEquals(143, restart().findViewById(R.id.fangxiang1).getWidth());
    }

    @Test
    public void stretched_screen() {
        click(entry(a, "拉伸画面"));
        // The surface height of 470 here compares with 475 unstretched in GameScreenTest.
        assertEquals(470, a.findViewById(R.id.surface_view).getLayoutParams().height);
        assertEquals(470, restart().findViewById(R.id.surface_view).getLayoutParams().height);
    }

    @Test
    public void combo_key_presses_the_chosen_keys_and_hides_with_none() {
        AlertDialog d = choose(a, "组合键1");
        item(d, 0);
        item(d, 3);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        // Items 0 and 3 are A and Y, whose mask bits 1 and 8 add up to 9. The key now shows at
        // 153, the default opacity.
        assertEquals(9, MainActivity.zuhe1abxy);
        assertEquals(153, alpha(a, R.id.zuhe1));
        assertEquals(KeyUI.WOKEY_A | KeyUI.WOKEY_Y, key(restart(), R.id.zuhe1, 0, 0));
        d = choose(a, "组合键1");
        // Both boxes start ticked, so the same clicks clear them, which turns the combo off.
        item(d, 0);
        item(d, 3);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(MainActivity.zuhejian1on);
        assertEquals(0, alpha(a, R.id.zuhe1));
        assertEquals(0, key(a, R.id.zuhe1, 0, 0));
    }

    @Test
    public void a_b_and_x_y_swapped() {
        click(entry(a, "AB/XY互换"));
        // bb1 now gives the value A held before the swap, and aa1 gives B's old value, 1 << 5.
        assertEquals(KeyUI.WOKEY_B, key(a, R.id.bb1, 0, 0));
        assertEquals(1 << 5, key(a, R.id.aa1, 0, 0));
        // After a restart the swap is still in effect, so B keeps A's old 1 << 4 and X keeps Y's
        // old 1 << 7.
        assertEquals(1 << 4, key(restart(), R.id.bb1, 0, 0));
        assertEquals(1 << 7, key(a, R.id.xx1, 0, 0));
    }

    @Test
    public void key_layout_opens_the_editor() {
        click(entry(a, "按键布局"));
        assertEquals(AnjianActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
