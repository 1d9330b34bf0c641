/*
 * Runs an emulator screen backed by a native library. onCreate hands the native side a library
 * path and restores saved settings into static fields, Data and KeyUI. Each onResume sets
 * orientation, rebuilds the layout, sizes the SurfaceView and background image, and waits for
 * surfaceCreated to give the surface to native code and start or resume it. Touch points and
 * gamepad keys are folded into bit masks and sent through sfckey. Pause, resume and exit go
 * through javatoc, and settings are written back on pause and on exit.
 */
package com.example.myapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most state is kept in static fields, so it outlives any one activity instance for as long as the
 * process runs.
 */
public class MainActivity extends Activity {

    /**
     * Background image: hidden (alpha 0) when getemuming reports a positive value or once
     * startThreads has started the core.
     */
    private static ImageView bjtu = null;
    /**
     * Display height and width in pixels, re-read on every mainstart and handed to setSurface.
     */
    static int wogao;
    static int wokuan;
    /**
     * startThreads does nothing while Filename is null.
     */
    static String Filename = null, Romname = null;
    /**
     * Run state read in surfaceCreated: 2 starts the core once and moves to 3; 3 makes each later
     * surface resume the paused core instead of starting it again.
     */
    static int Emubiao = 0;
    private static SurfaceView surfaceView;
    private static SurfaceHolder surfaceHolder = null;
    /**
     * Number of fingers down, kept from the action codes in onTouchEvent rather than read from the
     * event.
     */
    private int pointerCount = 0;
    private TextView tvLog;
    /**
     * Defaults to the external storage root until SFCconfload replaces it with the saved path.
     */
    static String Pathg = Environment.getExternalStorageDirectory().getPath();
    /**
     * Scaled by 2.55 before it reaches KeyUI.Keyuiinit, so the default 60 gives about 153.
     */
    static int Keyalpha = 60;
    static int Keydax = 60;
    // 定义组合按键属性（最多支持4个组合键）
    static boolean zuhejian1on = false, zuhejian2on = false, zuhejian3on = false, zuhejian4on = false;
    /**
     * The four combination-key slots are only saved and loaded in this class.
     */
    static int zuhe1key = 0, zuhe2key = 0, zuhe3key = 0, zuhe4key = 0;
    static int zuhe1abxy = 0, zuhe2abxy = 0, zuhe3abxy = 0, zuhe4abxy = 0;

    /**
     * Persisted copies of the bits KeyUI uses for the four face buttons, with defaults at bits 4
     * to 7 (16, 32, 64, 128).
     */
    public static int WOKEY_AA = 1 << 4;
    public static int WOKEY_BB = 1 << 5;
    public static int WOKEY_XX = 1 << 6;
    public static int WOKEY_YY = 1 << 7;

    /**
     * Option bit mask passed to nativeInit; bit 15 makes the surface fill the whole screen instead
     * of keeping a fixed aspect.
     */
    static int Shezhibiao = 0;
    /**
     * 1 selects landscape and fullscreen; 0 selects portrait.
     */
    static int hen = 0;
    static  int Emugame=0;
    /**
     * Null until onCreate runs, so SFCconfsave and SFCconfload may only be called after that.
     */
    private static SharedPreferences mSettinsSP = null;
    private static SharedPreferences.Editor mSettinsEd = null;

    /**
     * Hardware key mask: onKeyDown sets bits, onKeyUp clears them, and the whole mask is sent
     * after each key event.
     */
    private static int KEY_zhi = 0;

    // 加载共享库
    static {
        // Runs when the class is initialised, before onCreate, so every native method below is
        // bound before its first call.
        System.loadLibrary("Myapp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The full path of libemu_199.so in the app's native library directory goes to native code
        // before anything else runs.
        String PathName = getApplicationInfo().nativeLibraryDir + "/" +"libemu_199.so";
        tolujin(PathName);

        mSettinsSP = getSharedPreferences("SFCconf", Context.MODE_PRIVATE);
        mSettinsEd = mSettinsSP.edit();
        // Settings are loaded here so that hen, Keyalpha and the key layout hold saved values
        // before the first onResume reads them.
        SFCconfload();

    }

    protected void onPause() {
        super.onPause();
        // javatoc(1, 1) pauses the core, and the settings are saved on every pause so changes
        // persist even if the process is killed in the background.
        javatoc(1, 1);
        SFCconfsave();
    }

    protected void onResume() {
        super.onResume();
        // Orientation and fullscreen are applied before the layout is rebuilt and before KeyUI is
        // set up with the scaled alpha.
        windowshen();
        mainstart();
        KeyUI.Keyuiinit(this, (int) (Keyalpha * 2.55));
    }

    protected void windowshen() {
        if (hen == 1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The check skips setRequestedOrientation when nothing would change, because changing
            // orientation can make the system recreate the activity.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }
//初始化

    protected void mainstart() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The content view is rebuilt on every resume, so a fresh SurfaceView and callback are
        // created each time.
        setContentView(R.layout.activity_main);

        surfaceView = findViewById(R.id.surface_view);
        tvLog = findViewById(R.id.log_view);
        tvLog.setMovementMethod(ScrollingMovementMethod
                .getInstance());
        // 获取宽高
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        wokuan = dm.widthPixels;
        wogao = dm.heightPixels;
        Log.v("物理分辨率x:   ", wokuan + "");
        Log.v("物理分辨率y:   ", wogao + "");

        // 获取GLES版本
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        Log.i("GLES版本:   ", Integer.toHexString(info.reqGlEsVersion) + "");

        // 处理分辨率
         RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With bit 15 clear the surface keeps a 1.484375 height-to-width ratio: in portrait a
        // 1080-pixel width gives height 1603; in landscape a 1080-pixel height gives width 1603.
        if ((Shezhibiao & (1 << 15)) == 0) {
            double beisu = 1.484375;
            if (hen == 0) {
                lp.width = wokuan;
                lp.height = (int) (wokuan * beisu);
            } else {
                lp.width = (int) (wogao * beisu);
                lp.height = wogao;
            }
        } else {
            lp.width = wokuan;
            lp.height = wogao;
        }

        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE); // 水平居中
        surfaceView.setLayoutParams(lp);

        // 设置背景图片
        int tu_k, tu_g;
        // The background image keeps a 550:450 ratio: in portrait a 1080-pixel width gives height
        // 883; in landscape a 1080-pixel height gives width 1320.
        if (hen == 0) {
            tu_k = wokuan;
            tu_g = (int) (450.0 * wokuan / 550.0);
        } else {
            tu_k = (int) (550.0 * wogao / 450.0);
            tu_g = wogao;
        }

        bjtu = findViewById(R.id.imageViewbg);
        RelativeLayout.LayoutParams keyLp = new RelativeLayout.LayoutParams(tu_k, tu_g);
        keyLp.topMargin = 0;
        keyLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        if (hen == 1) {
            keyLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        }
        bjtu.setLayoutParams(keyLp);
        Emugame=getemuming();
        if (Emugame>0){
            bjtu.setImageAlpha(0);
        }else{
            bjtu.setImageAlpha(255);
        }

        // Both buttons are raised above the surface and background image, which share the same
        // layout.
        ImageButton an = findViewById(R.id.imagebutton1);
        an.bringToFront();
        ImageButton an1 = findViewById(R.id.imagebutton2);
        an1.bringToFront();


        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            // The resume check comes before the start check, so when the state is 2 the core is
            // started without also being sent a resume.
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // 设置初始Surface
                setSurface(holder.getSurface(), hen, wokuan, wogao);

                // 恢复暂停状态
                if (Emubiao == 3) {
                    javatoc(0, 1); // 恢复模拟器
                }

                // 启动线程
                if (Emubiao == 2) {
                    // The state moves to 3 before startThreads, so any later surface resumes the
                    // core instead of initialising it again.
                    Emubiao = 3;
                    startThreads();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }



    /**
     * Copies strings.mo from assets into a fixed directory only if it is missing, resets cheats,
     * starts the native core with Filename and the option mask, and hides the background.
     */
    void startThreads() {
        if (Filename != null) {
            copyasset("/storage/emulated/0/emuSaves/mame/Chinese", "strings.mo");
            Cheats_main.reset();
            nativeInit(Filename, Shezhibiao);
            bjtu.setImageAlpha(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch first dismisses the popup.
        Popupwindow.delpopup();
        int KEY_jianzhi = 0;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pointerCount = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pointerCount = 0;
                break;
            default:
                break;
        }

        // The mask is rebuilt from zero on every touch event, so a touch key stays down only while
        // a finger is on it. After ACTION_UP the loop runs zero times and 0 is sent, which
        // releases every touch key. On ACTION_POINTER_UP the lifted finger is still in the event,
        // at getActionIndex(); it is skipped, so only the fingers still down are read.
        int lifted = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : pointerCount;
        for (int i = 0; i < pointerCount; i++) {
            // Example: three fingers down, and the one at index 1 lifts: pointerCount drops to 2
            // and lifted is 1, so i=0 reads pointer 0 and i=1 reads pointer 2.
            int p = i < lifted ? i : i + 1;
            int x = (int) event.getX(p);
            int y = (int) event.getY(p);
            KEY_jianzhi |= KeyUI.getkey(MainActivity.this, x, y);
        }

        // The touch mask goes to native code and then to KeyUI.xiansikey.
        sfckey(KEY_jianzhi, 0);
        KeyUI.xiansikey(this, KEY_jianzhi);

        // Returning true keeps the whole gesture coming to this activity.
        return true;
    }



    /**
     * Takes a View so that it can be bound as a click handler.
     */
    public void openexit(View view) {
        javatoc(1, 1);
        // The emulation is paused while the dialog is up. Confirming ends the process through
        // Exit; the cancel button, Back and a touch outside the dialog resume it.
        new AlertDialog.Builder(this).setTitle("嘻嘻哈哈~~")
                .setMessage("确认退出吗？")
                .setIcon(R.drawable.ic_launcher)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.Exit();
                    }

                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        javatoc(0, 1);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        javatoc(0, 1);
                    }
                }).show();

    }

    /**
     * Each key code here must clear the same bit that onKeyDown sets for it, or that bit stays
     * down; gamepad B maps to WOKEY_A and A maps to WOKEY_B in both methods.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            KEY_zhi &= ~KeyUI.WOKEY_sang;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            KEY_zhi &= ~KeyUI.WOKEY_xia;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            KEY_zhi &= ~KeyUI.WOKEY_zuo;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            KEY_zhi &= ~KeyUI.WOKEY_you;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
           KEY_zhi &= ~KeyUI.WOKEY_A;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            KEY_zhi &= ~KeyUI.WOKEY_B;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
            KEY_zhi &= ~KeyUI.WOKEY_X;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
            KEY_zhi &= ~KeyUI.WOKEY_Y;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            KEY_zhi &= ~KeyUI.WOKEY_L;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            KEY_zhi &= ~KeyUI.WOKEY_R;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
            KEY_zhi &= ~KeyUI.WOKEY_xuanze;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            KEY_zhi &= ~KeyUI.WOKEY_kaisi;
        }
        sfckey(KEY_zhi, 0);
        // Volume keys return false so the system still changes the volume; all other keys are
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes to exitBy2Click only when Popupwindow.delpopup returns true; since true is
        // returned below, Back never finishes the activity through the default path.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&Popupwindow.delpopup()) {
            exitBy2Click();
        }


        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            KEY_zhi |= KeyUI.WOKEY_sang;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            KEY_zhi |= KeyUI.WOKEY_xia;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            KEY_zhi |= KeyUI.WOKEY_zuo;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            KEY_zhi |= KeyUI.WOKEY_you;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            KEY_zhi |= KeyUI.WOKEY_A;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            KEY_zhi |= KeyUI.WOKEY_B;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
            KEY_zhi |= KeyUI.WOKEY_X;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
            KEY_zhi |= KeyUI.WOKEY_Y;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            KEY_zhi |= KeyUI.WOKEY_L;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            KEY_zhi |= KeyUI.WOKEY_R;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
            KEY_zhi |= KeyUI.WOKEY_xuanze;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            KEY_zhi |= KeyUI.WOKEY_kaisi;
        }
        sfckey(KEY_zhi, 0);

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        return true;
    }


    /**
     * A second Back press within 2000 ms exits; otherwise the timer clears the flag and the next
     * press starts over.
     */
    private static Boolean isExit = false;
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // Each first press creates a Timer with its own background thread, which clears the
            // flag after the delay.
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
          Exit();

        }
    }

    /**
     * Pauses the core, refreshes Emugame, then shows the popup with the screen width.
     */
    public void openkuang(View view) {
        javatoc(1, 1);
        Emugame = getemuming();
        Popupwindow.showPopupWindow(this, wokuan);
    }

    /**
     * javatoc(0, 0) goes to native code, then settings are saved, the activity is finished and the
     * process ends, so all static fields are reset at the next launch.
     */
    public void Exit() {
        javatoc(0, 0);
        SFCconfsave();
        finish();
        System.exit(0);


    }

    //软件主设置
    public static void SFCconfsave() {
        // Every key written here must match the key and type read in SFCconfload, or the value
        // falls back to its default on the next load.
        mSettinsEd.putString("rom路径", Pathg);
        mSettinsEd.putInt("是否横屏", hen);
        mSettinsEd.putInt("按键透明度", Keyalpha);
        mSettinsEd.putInt("按键大小", Keydax);
        mSettinsEd.putInt("模拟器设置选项", Shezhibiao);
        // 组合键保存（最多支持4个组合键）
        mSettinsEd.putBoolean("组合键1开启", zuhejian1on);
        mSettinsEd.putInt("组合键1键值", zuhe1key);
        mSettinsEd.putInt("组合键1哪些按键组合", zuhe1abxy);
        mSettinsEd.putBoolean("组合键2开启", zuhejian2on);
        mSettinsEd.putInt("组合键2键值", zuhe2key);
        mSettinsEd.putInt("组合键2哪些按键组合", zuhe2abxy);
        mSettinsEd.putBoolean("组合键3开启", zuhejian3on);
        mSettinsEd.putInt("组合键3键值", zuhe3key);
        mSettinsEd.putInt("组合键3哪些按键组合", zuhe3abxy);
        mSettinsEd.putBoolean("组合键4开启", zuhejian4on);
        mSettinsEd.putInt("组合键4键值", zuhe4key);
        mSettinsEd.putInt("组合键4哪些按键组合", zuhe4abxy);

        //按键摆放位置保存
        mSettinsEd.putInt("fx_x", Data.fx_x);
        mSettinsEd.putInt("fx_y", Data.fx_y);
        mSettinsEd.putInt("aa_x", Data.aa_x);
        mSettinsEd.putInt("aa_y", Data.aa_y);
        mSettinsEd.putInt("bb_x", Data.bb_x);
        mSettinsEd.putInt("bb_y", Data.bb_y);
        mSettinsEd.putInt("xx_x", Data.xx_x);
        mSettinsEd.putInt("xx_y", Data.xx_y);
        mSettinsEd.putInt("yy_x", Data.yy_x);
        mSettinsEd.putInt("yy_y", Data.yy_y);
        mSettinsEd.putInt("ss_x", Data.ss_x);
        mSettinsEd.putInt("ss_y", Data.ss_y);
        mSettinsEd.putInt("ll_x", Data.ll_x);
        mSettinsEd.putInt("ll_y", Data.ll_y);
        mSettinsEd.putInt("rr_x", Data.rr_x);
        mSettinsEd.putInt("rr_y", Data.rr_y);
        // 组合键位置保存（最多支持4个）
        mSettinsEd.putInt("zuhe1_x", Data.zuhe1_x);
        mSettinsEd.putInt("zuhe1_y", Data.zuhe1_y);
        mSettinsEd.putInt("zuhe2_x", Data.zuhe2_x);
        mSettinsEd.putInt("zuhe2_y", Data.zuhe2_y);
        mSettinsEd.putInt("zuhe3_x", Data.zuhe3_x);
        mSettinsEd.putInt("zuhe3_y", Data.zuhe3_y);
        mSettinsEd.putInt("zuhe4_x", Data.zuhe4_x);
        mSettinsEd.putInt("zuhe4_y", Data.zuhe4_y);

//按键切换
        WOKEY_AA = KeyUI.WOKEY_A;
        WOKEY_BB = KeyUI.WOKEY_B;
        WOKEY_XX = KeyUI.WOKEY_X;
        WOKEY_YY = KeyUI.WOKEY_Y;
        // The statics are refreshed from KeyUI just above, so the saved bits are whatever KeyUI
        // holds at save time.
        mSettinsEd.putInt("WOKEY_AA", WOKEY_AA);
        mSettinsEd.putInt("WOKEY_BB", WOKEY_BB);
        mSettinsEd.putInt("WOKEY_XX", WOKEY_XX);
        mSettinsEd.putInt("WOKEY_YY", WOKEY_YY);

        // commit writes synchronously, and Exit needs that because System.exit follows right
        // after.
        mSettinsEd.commit();
    }

    public static void SFCconfload() {
        // Each default matches its field's initial value, so a first run behaves as if nothing had
        // been saved.
        Pathg = mSettinsSP.getString("rom路径", Environment.getExternalStorageDirectory().getPath());
        hen = mSettinsSP.getInt("是否横屏", 0);
        Keyalpha = mSettinsSP.getInt("按键透明度", 60);
        Keydax = mSettinsSP.getInt("按键大小", 60);
        Shezhibiao = mSettinsSP.getInt("模拟器设置选项", 0);

        // 组合键读取（最多支持4个组合键）
        zuhejian1on = mSettinsSP.getBoolean("组合键1开启", false);
        zuhe1key = mSettinsSP.getInt("组合键1键值", 0);
        zuhe1abxy = mSettinsSP.getInt("组合键1哪些按键组合", 0);
        zuhejian2on = mSettinsSP.getBoolean("组合键2开启", false);
        zuhe2key = mSettinsSP.getInt("组合键2键值", 0);
        zuhe2abxy = mSettinsSP.getInt("组合键2哪些按键组合", 0);
        zuhejian3on = mSettinsSP.getBoolean("组合键3开启", false);
        zuhe3key = mSettinsSP.getInt("组合键3键值", 0);
        zuhe3abxy = mSettinsSP.getInt("组合键3哪些按键组合", 0);
        zuhejian4on = mSettinsSP.getBoolean("组合键4开启", false);
        zuhe4key = mSettinsSP.getInt("组合键4键值", 0);
        zuhe4abxy = mSettinsSP.getInt("组合键4哪些按键组合", 0);
//按键摆放
        Data.fx_x = mSettinsSP.getInt("fx_x", 0);
        Data.fx_y = mSettinsSP.getInt("fx_y", 0);
        Data.aa_x = mSettinsSP.getInt("aa_x", 0);
        Data.aa_y = mSettinsSP.getInt("aa_y", 0);
        Data.bb_x = mSettinsSP.getInt("bb_x", 0);
        Data.bb_y = mSettinsSP.getInt("bb_y", 0);
        Data.xx_x = mSettinsSP.getInt("xx_x", 0);
        Data.xx_y = mSettinsSP.getInt("xx_y", 0);
        Data.yy_x = mSettinsSP.getInt("yy_x", 0);
        Data.yy_y = mSettinsSP.getInt("yy_y", 0);
        Data.ss_x = mSettinsSP.getInt("ss_x", 0);
        Data.ss_y = mSettinsSP.getInt("ss_y", 0);
        Data.ll_x = mSettinsSP.getInt("ll_x", 0);
        Data.ll_y = mSettinsSP.getInt("ll_y", 0);
        Data.rr_x = mSettinsSP.getInt("rr_x", 0);
        Data.rr_y = mSettinsSP.getInt("rr_y", 0);
        // 组合键位置加载（最多支持4个）
        Data.zuhe1_x = mSettinsSP.getInt("zuhe1_x", 0);
        Data.zuhe1_y = mSettinsSP.getInt("zuhe1_y", 0);
        Data.zuhe2_x = mSettinsSP.getInt("zuhe2_x", 0);
        Data.zuhe2_y = mSettinsSP.getInt("zuhe2_y", 0);
        Data.zuhe3_x = mSettinsSP.getInt("zuhe3_x", 0);
        Data.zuhe3_y = mSettinsSP.getInt("zuhe3_y", 0);
        Data.zuhe4_x = mSettinsSP.getInt("zuhe4_x", 0);
        Data.zuhe4_y = mSettinsSP.getInt("zuhe4_y", 0);

//按键切换
        WOKEY_AA = mSettinsSP.getInt("WOKEY_AA", 1 << 4);
        WOKEY_BB = mSettinsSP.getInt("WOKEY_BB", 1 << 5);
        WOKEY_XX = mSettinsSP.getInt("WOKEY_XX", 1 << 6);
        WOKEY_YY = mSettinsSP.getInt("WOKEY_YY", 1 << 7);
        // The loaded bits are pushed back into KeyUI so that touch and gamepad input use them.
        KeyUI.WOKEY_A = WOKEY_AA;
        KeyUI.WOKEY_B = WOKEY_BB;
        KeyUI.WOKEY_X = WOKEY_XX;
        KeyUI.WOKEY_Y = WOKEY_YY;
    }

    /**
     * An existing file is never overwritten. If the directory is missing, opening the stream
     * throws and the copy is skipped with a printed stack trace.
     */
    private void copyasset(String Path, String Name) {
        File outFile = new File(Path, Name);
        if (!outFile.exists()) {
            InputStream in = null;
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(outFile);
                in = getAssets().open(Name); // 直接使用getAssets()，假设已在Activity上下文中
                // The asset is copied in 1024-byte chunks until read returns -1.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) out.close();
                    if (in != null) in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }



    // JNI方法声明
    private native void nativeInit(String filename, int buttons);

    private native void tolujin(String Patg);

    public static native int getemuming();

    /**
     * Called from surfaceCreated with the new surface, the orientation flag and the display size.
     */
    public static native int setSurface(Surface surface, int s, int w, int h);

    /**
     * In this class (1, 1) pauses the core, (0, 1) resumes it, and Exit passes (0, 0).
     */
    public static native void javatoc(int a, int s);

    /**
     * Takes the whole current key mask on each call; every call here passes 0 as the second
     * argument.
     */
    public static native void sfckey(int key, int fps);

    public static native int jsousuo(int xinzfz, int szleix);

    public static native void jsetdata(int lx, int offsetlong, int offset);

    public static native int jgetdataoffset(int value, int szleix);

    public static native int jgetdataxu(int value, int szleix);

    public static native void jianlockdata(int rshu);

    public static native void jsetlockdata(int dizhi, int value, int szleix);


    public static native String jgetaddr(int ma);

    public static native String jinttohex(int zhi);

    public static native void jcheatsreset();

    public static native void sfcfps(int k,int h);

}
