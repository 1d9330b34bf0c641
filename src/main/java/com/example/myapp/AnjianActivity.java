/*
 * Lets the user drag on-screen control images to new positions and keeps their offsets in the
 * static fields of Data. onResume picks the orientation from MainActivity.hen, inflates the
 * layout, hides the background image and draws white centre guide lines once the surface has a
 * size. A touch-down stores the raw point. Each move hit-tests that stored point with Keyzbz, then
 * Keyuishezi adds the finger delta to the matched key's Data offsets and passes them to
 * KeyUI.Keyinit. The reset dialog zeroes every offset and calls KeyUI.Keyuiinit again.
 */
package com.example.myapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

@SuppressLint("NewApi")
public class AnjianActivity extends Activity {
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	/**
	 * Key ids shared by Keyzbz and Keyuishezi. Keyzbz returns 0 when nothing is hit, and no case
	 * in Keyuishezi matches 0, so such a drag moves nothing.
	 */
	private final static int FX = 1, SS = 2, LL = 3, RR = 4, AA = 5, BB = 6, XX = 7, YY = 8,
			ZH1 = 9,ZH2 = 10,ZH3 = 11,ZH4 = 12;
	/**
	 * Display size in pixels, filled by getpinmoSize and kept static. surfaceChanged uses it both
	 * as the lock rectangle and as the extent of the guide lines.
	 */
	static int wokuan ,wogao ;
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A title feature must be requested before any content view is set; setContentView runs
		// later, in mainstart.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
	}
	 @Override
		protected void onPause() {
			super.onPause();
		}
	 
	 @Override
	protected void onResume() {
		super.onResume();
			// The order matters: window flags and orientation come first, then the layout is
			// inflated, then KeyUI.Keyuiinit runs with the views present. The layout is rebuilt on
			// every resume.
			windowshen();
			mainstart();
			KeyUI.Keyuiinit(this,0xFF);
	 }
	 protected void windowshen() {
			// hen equal to 1 selects fullscreen landscape. Any other value selects portrait and
			// leaves the fullscreen flag untouched. Each branch requests an orientation only when
			// the current request differs.
			if(MainActivity.hen==1){
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
				if(this.getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
				}
			}else
				if(this.getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
		}
	 protected void mainstart() {
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
		 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
		 setContentView(R.layout.activity_main);	 
		 surfaceView = findViewById(R.id.surface_view);
		 RelativeLayout.LayoutParams surfaceViewLp = new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);//全屏
		 surfaceView.setLayoutParams(surfaceViewLp);
		 ImageView bg = findViewById(R.id.imageViewbg);
		 // Alpha 0 makes the background image fully transparent.
		 bg.setImageAlpha(0);
		 
		 surfaceHolder = surfaceView.getHolder();
		 surfaceHolder.addCallback(new SurfaceHolder.Callback() {
				public void surfaceCreated(SurfaceHolder holder) {
					
				}
				public void surfaceDestroyed(SurfaceHolder holder) {		
				}
				// Drawing is done here, not in surfaceCreated, because the surface size is known
				// at this point; it runs again on each size change.
				public void surfaceChanged(SurfaceHolder holder,int format, int width, int height) {
					 int zt = 0;
					
					 getpinmoSize();
					 // In portrait (hen 0) the status bar height is subtracted, so the horizontal
					 // guide sits midway in the area below it. For example, a 1920 px height with
					 // a 63 px bar puts the line at y = (1920-63)/2 = 928.
					 if(MainActivity.hen==0){
						 zt =getStatusBarHeight();
					 }
					 // The lock rectangle spans the full display size from getpinmoSize, not the
					 // width and height passed to this callback.
					 Canvas c = surfaceHolder.lockCanvas(new Rect(0,0, wokuan,wogao));
					 
					
						 Paint p = new Paint();
						
						 p.setColor(Color.WHITE);//设置白色
						 c.drawLine(0,(wogao-zt)/2,wokuan,(wogao-zt)/2, p);
						 c.drawLine(wokuan/2,0,wokuan/2,wogao-zt, p);
						 // Posting releases the canvas; every lockCanvas must be paired with this
						 // call.
						 surfaceHolder.unlockCanvasAndPost(c);//解锁
				}
			});
		 
		  
	}
//	协调按键宽高
	int lastX = 0;
	/**
	 * lastX and lastY hold the raw point of the previous DOWN or MOVE event.
	 */
	int lastY = 0;
	/**
	 * Only DOWN and MOVE are handled. Each MOVE hit-tests the previous point, not the current one,
	 * and then advances it. For example, down at (100,200) then a move to (110,195) gives axisX 10
	 * and axisY -5. The method returns false for every action.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		int axisX, axisY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 手指按下：
			// 记录触摸点坐标
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;

		case MotionEvent.ACTION_MOVE: // 手指移动：
			// 计算手指移动了多少
			axisX = (int) event.getRawX() - lastX;
			axisY = (int) event.getRawY() - lastY;
			int keyid  = Keyzbz(lastX,lastY);
			   Keyuishezi(axisX,axisY,keyid) ;
			// 记录当前坐标
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;
		}

		return false;
	}
	//按键坐标;
    public int Keyzbz(int x,int y)
	{int keyid = 0;
        
		  // Views are tested in a fixed order: direction pad, A, B, X, Y, select/start, L, R, then
		  // the four combo keys. The first hit wins, so overlapping keys resolve to the earlier
		  // one, and 0 is returned if none is hit.
		  ImageView imageView1 = findViewById(R.id.fangxiang1);
	         if(KeyUI.Keyhit(imageView1,x,y))
	         {
	         keyid = FX;
	         }else
	         {
	        	 imageView1 = findViewById(R.id.aa1);
		         if(KeyUI.Keyhit(imageView1,x,y))
		         {
		         keyid = AA;
		         
		         }else
		         {
		        	 imageView1 = findViewById(R.id.bb1);
			         if(KeyUI.Keyhit(imageView1,x,y))
			         {
			         keyid = BB;
			         
			         }else
			         {
			        	 imageView1 = findViewById(R.id.xx1);
				         if(KeyUI.Keyhit(imageView1,x,y))
				         {
				         keyid = XX;
				         
				         }else
				         {
				        	 imageView1 = findViewById(R.id.yy1);
					         if(KeyUI.Keyhit(imageView1,x,y))
					         {
					         keyid = YY;
					         
					         }else
					         {
					        	 imageView1 = findViewById(R.id.selectstart1);
						         if(KeyUI.Keyhit(imageView1,x,y))
						         {
						         keyid = SS;
						         
						         }else
						         {
						        	 imageView1 = findViewById(R.id.ll1);
							         if(KeyUI.Keyhit(imageView1,x,y))
							         {
							         keyid = LL;
							         
							         }else
							         {
							        	 imageView1 = findViewById(R.id.rr1);
								         if(KeyUI.Keyhit(imageView1,x,y))
								         {
								         keyid = RR;
								         
								         }else
								         {
								        	 // Combo keys are hit-tested even when switched off;
								        	 // Keyuishezi checks the MainActivity flags before
								        	 // moving them.
								        	 ImageView    imageView2 = findViewById(R.id.zuhe1);
									         if(KeyUI.Keyhit(imageView2,x,y))
									         {
									         keyid = ZH1;
									        
									         }else
									         {
									        	 imageView2 = findViewById(R.id.zuhe2);
										         if(KeyUI.Keyhit(imageView2,x,y))
										         {
										         keyid = ZH2;
										         
										         }else
										         {
										        	 imageView2 = findViewById(R.id.zuhe3);
										        	 if(KeyUI.Keyhit(imageView2,x,y))
											         {
											         keyid = ZH3;
											         
											         }else
											         {
											        	 imageView2 = findViewById(R.id.zuhe4);
											        	 if(KeyUI.Keyhit(imageView2,x,y))
												         {
												         keyid = ZH4;
											        	 }
										         }
										         
										         }
								         }
								         
								         }
								         
							         }
							         
							         
						         }
						         
						         }
					         }
					         
					         } 
			      
				         
			         }
		         }
	        
         return keyid;
	}
    //按移动距离调整按键位置
    @SuppressLint("NewApi")
	public void Keyuishezi(int axisX, int axisY, int keyid)
    {
        // Each case changes the key's stored offsets by the finger delta and passes the updated
        // pair to KeyUI.Keyinit with the key id and 0xFF. FX, SS and LL add axisX while the other
        // keys subtract it, and all keys subtract axisY. With axisX 10 and axisY -5, fx_x grows by
        // 10 and fx_y by 5, while aa_x drops by 10 and aa_y grows by 5.
        switch (keyid)
        {
            case FX:
                ImageView imageView1 = findViewById(R.id.fangxiang1);
                Data.fx_x += axisX;
                Data.fx_y -= axisY;
                KeyUI.Keyinit(this,imageView1, FX, 0xFF, Data.fx_x, Data.fx_y);
                break;
            case SS:
                ImageView imageView2 = findViewById(R.id.selectstart1);
                Data.ss_x += axisX;
                Data.ss_y -= axisY;
                KeyUI.Keyinit(this,imageView2, SS, 0xFF, Data.ss_x, Data.ss_y);
                break;
            case LL:
            	ImageView imageView3 = findViewById(R.id.ll1);
            	Data.ll_x += axisX;
            	Data.ll_y -= axisY;
                KeyUI.Keyinit(this, imageView3, LL, 0xFF, Data.ll_x, Data.ll_y);
                break;
            case RR:
            	ImageView imageView4 = findViewById(R.id.rr1);
                Data.rr_x -= axisX;
                Data.rr_y -= axisY;
                KeyUI.Keyinit(this, imageView4, RR, 0xFF, Data.rr_x, Data.rr_y);
                break;
            case AA:
                ImageView imageView5 = findViewById(R.id.aa1);
                Data.aa_x -= axisX;
                Data.aa_y -= axisY;
                KeyUI.Keyinit(this,imageView5, AA, 0xFF, Data.aa_x, Data.aa_y);
                break;
            case BB:
                ImageView imageView6 = findViewById(R.id.bb1);
                Data.bb_x -= axisX;
                Data.bb_y -= axisY;
                KeyUI.Keyinit(this,imageView6, BB, 0xFF, Data.bb_x, Data.bb_y);
                break;
            case XX:
                ImageView imageView7 = findViewById(R.id.xx1);
                Data.xx_x -= axisX;
                Data.xx_y -= axisY;
                KeyUI.Keyinit(this,imageView7, XX, 0xFF, Data.xx_x, Data.xx_y);
                break;
            case YY:
            	ImageView imageView8 = findViewById(R.id.yy1);
            	Data.yy_x -= axisX;
            	Data.yy_y -= axisY;
                KeyUI.Keyinit(this, imageView8, YY, 0xFF, Data.yy_x, Data.yy_y);
                break;
            case ZH1:
               // A combo key moves only while its MainActivity flag is on; otherwise the drag is
               // ignored and its offsets stay as they are.
               if(MainActivity.zuhejian1on){ ImageView imageView9 = findViewById(R.id.zuhe1);
                Data.zuhe1_x -= axisX;
                Data.zuhe1_y -= axisY;
                KeyUI.Keyinit(this,imageView9, ZH1, 0xFF, Data.zuhe1_x, Data.zuhe1_y);}
                break;
            case ZH2:
            	if(MainActivity.zuhejian2on){ImageView imageView10 = findViewById(R.id.zuhe2);
                Data.zuhe2_x -= axisX;
                Data.zuhe2_y -= axisY;
                KeyUI.Keyinit(this,imageView10, ZH2, 0xFF, Data.zuhe2_x, Data.zuhe2_y);}
                break;
            case ZH3:
            	if(MainActivity.zuhejian3on){ImageView imageView11 = findViewById(R.id.zuhe3);
            	Data.zuhe3_x -= axisX;
            	Data.zuhe3_y -= axisY;
                KeyUI.Keyinit(this, imageView11, ZH3, 0xFF, Data.zuhe3_x, Data.zuhe3_y);}
                break;
            case ZH4:
            	if(MainActivity.zuhejian4on){ImageView imageView12 = findViewById(R.id.zuhe4);
            	Data.zuhe4_x -= axisX;
            	Data.zuhe4_y -= axisY;
                KeyUI.Keyinit(this, imageView12, ZH4, 0xFF, Data.zuhe4_x, Data.zuhe4_y);}
                break;
        }
    }
    
//    退出调整
	public void openexit(View v) {

		// Closing leaves the offsets in Data as last dragged.
		finish();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the activity. The method returns false for every key, Back included, so
		// the event is reported as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return false;
	}
	public void openkuang(View v) {

		// Confirming zeroes all twelve x/y offset pairs and then calls KeyUI.Keyuiinit. Cancelling
		// changes nothing.
		new AlertDialog.Builder(this).setTitle("嘻嘻哈哈~~").setMessage("重置按键布局？")
		.setIcon(R.drawable.ic_launcher).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						Data.fx_x = 0;
						Data.fx_y = 0;
						Data.aa_x = 0;
						Data.aa_y = 0;
						Data.bb_x = 0;
						Data.bb_y = 0;
						Data.xx_x = 0;
						Data.xx_y = 0;
						Data.yy_x = 0;
						Data.yy_y = 0;
						Data.ss_x = 0;
						Data.ss_y = 0;
						Data.ll_x = 0;
						Data.ll_y = 0;
						Data.rr_x = 0;
						Data.rr_y = 0;
						Data.zuhe1_x = 0;
						Data.zuhe1_y = 0;
						Data.zuhe2_x = 0;
						Data.zuhe2_y = 0;
						Data.zuhe3_x = 0;
						Data.zuhe3_y = 0;
						Data.zuhe4_x = 0;
						Data.zuhe4_y = 0;
						// This is the same call onResume makes after building the layout, made
						// here once every offset is zero.
						KeyUI.Keyuiinit(AnjianActivity.this,0xFF);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {

					}
				}).show();

	}
	//取可操作屏幕尺寸
	public  void getpinmoSize()  
	{  
		  Resources resources = this.getResources();        
		  DisplayMetrics  dm = resources.getDisplayMetrics();     
		      // These values follow the current orientation, which is why surfaceChanged fetches
		      // them again each time.
		      wokuan = dm.widthPixels;       //获得实在得分辨率
		      wogao = dm.heightPixels; 	     
	}  
	//屏幕里状态栏高度
	   public static int getStatusBarHeight() {            
		  // Looks up the platform dimension by name. If the name were absent, the identifier would
		  // be 0 and getDimensionPixelSize would throw Resources.NotFoundException.
		  return Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height","dimen", "android"));    
		  
	}

	   
}
