/*
 * Builds a popup menu of buttons and runs the chosen entry. Every entry changes static settings on
 * MainActivity or KeyUI, or starts the key editor. The menu is always closed first through
 * delpopup, so any dialog an entry opens appears over a running core. Most entries end in chongbu,
 * which rebuilds the window and the key layer from the changed statics.
 */
package com.example.myapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;

/**
 * The menu that openkuang opens over the game screen. Each entry sets what MainActivity reads and
 * SFCconfsave keeps, and lays the screen out anew at once.
 */
public class Popupwindow {

    /**
     * Holds the open menu, or null. MenuTest reads its content view, and delpopup uses it to tell
     * whether a menu is showing.
     */
    static PopupWindow popup = null;
    // The entries, by their index in onClick. The first is left out while a game runs.
    private static final String[] XIANG = {"选择游戏", "按键布局", "横屏/竖屏", "按键透明度", "按键大小",
            "拉伸画面", "组合键1", "组合键2", "组合键3", "组合键4", "AB/XY互换"};

    public static void showPopupWindow(Context con, int kuan) {
        final MainActivity ma = (MainActivity) con;
        LinearLayout lie = new LinearLayout(con);
        lie.setOrientation(LinearLayout.VERTICAL);
        View.OnClickListener dian = new View.OnClickListener() {
            public void onClick(View v) {
                // The menu closes first, which resumes the core; a dialog then runs over the game.
                delpopup();
                // The tag is the entry's index in XIANG and not its place in the layout. The
                // switch therefore stays correct when entry 0 is skipped and every button moves up
                // by one.
                int i = (Integer) v.getTag();
                switch (i) {
                    case 0:
                        xuanyouxi(ma, new File(MainActivity.Pathg));
                        break;
                    case 1:
                        ma.startActivity(new Intent(ma, AnjianActivity.class));
                        break;
                    case 2:
                        MainActivity.hen = MainActivity.hen == 1 ? 0 : 1;
                        chongbu(ma);
                        break;
                    case 3:
                    case 4:
                        shuzhi(ma, i == 4);
                        break;
                    case 5:
                        // Flips bit 15 of Shezhibiao, which MenuTest's stretched-screen test sees
                        // as a change in the surface height.
                        MainActivity.Shezhibiao ^= 1 << 15;
                        chongbu(ma);
                        break;
                    case 10:
                        // Swaps the bit values held by A/B and by X/Y. Combo keys saved earlier
                        // keep the values they were built with; zuhe reads the swapped values only
                        // when a combo is next confirmed.
                        int a = KeyUI.WOKEY_A, x = KeyUI.WOKEY_X;
                        KeyUI.WOKEY_A = KeyUI.WOKEY_B;
                        KeyUI.WOKEY_B = a;
                        KeyUI.WOKEY_X = KeyUI.WOKEY_Y;
                        KeyUI.WOKEY_Y = x;
                        Toast.makeText(ma, "A/B、X/Y 已互换", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        // Only indices 6 to 9 reach this branch, giving combo 1 to 4; for example,
                        // entry 7 gives zuhe(ma, 2).
                        zuhe(ma, i - 5);
                        break;
                }
            }
        };
        for (int i = 0; i < XIANG.length; i++) {
            if (i == 0 && MainActivity.Emugame > 0) {
                continue;
            }
            Button b = new Button(con);
            b.setText(XIANG[i]);
            b.setTag(i);
            b.setOnClickListener(dian);
            lie.addView(b);
        }
        ScrollView sv = new ScrollView(con);
        sv.addView(lie);
        // Width is two thirds of kuan, so a kuan of 720 gives 480. Integer division rounds down.
        popup = new PopupWindow(sv, kuan * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(ma.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Closes the menu and resumes the core, returning false. With no menu showing it returns true,
     * which lets a double Back reach exitBy2Click.
     */
    public static boolean delpopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
            MainActivity.javatoc(0, 1);
            return false;
        }
        return true;
    }

    // The same steps as MainActivity.onResume, so the new settings show and a new surface follows.
    static void chongbu(MainActivity ma) {
        ma.windowshen();
        ma.mainstart();
        // Keyalpha runs from 0 to 100 and is scaled to 0 to 255 here, then cut to int. The default
        // of 60 gives 153.
        KeyUI.Keyuiinit(ma, (int) (MainActivity.Keyalpha * 2.55));
    }

    // Lists a folder: a folder opens, a file becomes the game that the next surface starts.
    static void xuanyouxi(final MainActivity ma, final File mulu) {
        final File[] wenjian = mulu.listFiles();
        // listFiles returns null when the folder cannot be read, and that case is treated like an
        // empty folder.
        if (wenjian == null || wenjian.length == 0) {
            Toast.makeText(ma, "文件夹为空或无法读取：" + mulu.getPath(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Sorts by pathname. A "/" is added after each folder name, so the list shows folders and
        // files apart, as in "sfc/".
        Arrays.sort(wenjian);
        String[] ming = new String[wenjian.length];
        for (int i = 0; i < wenjian.length; i++) {
            ming[i] = wenjian[i].getName() + (wenjian[i].isDirectory() ? "/" : "");
        }
        new AlertDialog.Builder(ma).setTitle(mulu.getPath())
                .setItems(ming, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        File f = wenjian[which];
                        if (f.isDirectory()) {
                            xuanyouxi(ma, f);
                            return;
                        }
                        MainActivity.Filename = f.getPath();
                        MainActivity.Romname = f.getName();
                        // Pathg becomes the folder the file was picked from, so the next chooser
                        // opens there.
                        MainActivity.Pathg = mulu.getPath();
                        MainActivity.Emubiao = 2;
                        chongbu(ma);
                    }
                }).setNegativeButton("取消", null).show();
    }

    // Key opacity (Keyalpha) or key size (Keydax), 0 to 100 in steps of 10.
    static void shuzhi(final MainActivity ma, final boolean daxiao) {
        String[] zhi = new String[11];
        for (int i = 0; i < zhi.length; i++) {
            zhi[i] = String.valueOf(i * 10);
        }
        // Preselects the current value's step: 60 checks item 6, and a value such as 65 also
        // checks item 6 because of integer division.
        int jiu = (daxiao ? MainActivity.Keydax : MainActivity.Keyalpha) / 10;
        new AlertDialog.Builder(ma).setTitle(daxiao ? "按键大小" : "按键透明度")
                .setSingleChoiceItems(zhi, jiu, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (daxiao) {
                            MainActivity.Keydax = which * 10;
                        } else {
                            MainActivity.Keyalpha = which * 10;
                        }
                        dialog.dismiss();
                        chongbu(ma);
                    }
                }).show();
    }

    // Combo key n (1 to 4): which of A, B, X, Y it presses together (A 1, B 2, X 4, Y 8).
    static void zuhe(final MainActivity ma, final int n) {
        // Copies the four saved masks. Only combo n's mask is read, and bit i sets the initial
        // tick of box i.
        int[] abxy = {MainActivity.zuhe1abxy, MainActivity.zuhe2abxy, MainActivity.zuhe3abxy, MainActivity.zuhe4abxy};
        final boolean[] xuan = new boolean[4];
        for (int i = 0; i < 4; i++) {
            xuan[i] = (abxy[n - 1] & (1 << i)) != 0;
        }
        new AlertDialog.Builder(ma).setTitle("组合键" + n)
                .setMultiChoiceItems(new String[]{"A", "B", "X", "Y"}, xuan,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                // Ticks change only this local array, so Cancel leaves every
                                // setting as it was.
                                xuan[which] = isChecked;
                            }
                        })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        int[] jian = {KeyUI.WOKEY_A, KeyUI.WOKEY_B, KeyUI.WOKEY_X, KeyUI.WOKEY_Y};
                        int ab = 0, key = 0;
                        for (int i = 0; i < 4; i++) {
                            if (xuan[i]) {
                                ab |= 1 << i;
                                key |= jian[i];
                            }
                        }
                        // A combo with no box ticked is turned off. MenuTest shows such a key
                        // drawn with alpha 0 and returning no key value.
                        boolean on = ab != 0;
                        switch (n) {
                            case 1:
                                MainActivity.zuhejian1on = on;
                                MainActivity.zuhe1abxy = ab;
                                MainActivity.zuhe1key = key;
                                break;
                            case 2:
                                MainActivity.zuhejian2on = on;
                                MainActivity.zuhe2abxy = ab;
                                MainActivity.zuhe2key = key;
                                break;
                            case 3:
                                MainActivity.zuhejian3on = on;
                                MainActivity.zuhe3abxy = ab;
                                MainActivity.zuhe3key = key;
                                break;
                            default:
                                MainActivity.zuhejian4on = on;
                                MainActivity.zuhe4abxy = ab;
                                MainActivity.zuhe4key = key;
                                break;
                        }
                        chongbu(ma);
                    }
                }).setNegativeButton("取消", null).show();
    }
}
