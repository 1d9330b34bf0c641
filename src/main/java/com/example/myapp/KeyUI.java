/*
 * Builds and drives an on-screen gamepad made of twelve ImageViews: a direction pad, A, B, X, Y, a
 * split select/start image, L, R and four optional combo keys, with all state held in static
 * fields. Keyuiinit must run first. For each key it calls Image_dx to scale the drawable into the
 * shared width (_k) and height (_g) fields, fills an unset position in Data with a default, and
 * hands the result to Keyinit, which pins the view to the bottom-left or bottom-right of a
 * RelativeLayout. When a touch arrives, getkey asks Keyread about each view in a fixed order and
 * returns the first key bitmask hit; Keyread also raises the zuheNan flags. xiansikey then
 * repaints the keys from a bitmask, putting highlight layers on pressed keys and clearing the
 * combo flags it has shown.
 */
package com.example.myapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class KeyUI {
	/**
	 * Scaled pixel size of each key image, with _g the height and _k the width. Image_dx writes
	 * them; Keyinit, Keyread and the default positions in Keyuiinit read them. They stay 0 until
	 * Image_dx has run for that key.
	 */
	static int fangxiang_g = 0;
	static int fangxiang_k = 0;
	
	static int aa_g = 0;
	static int aa_k = 0;
	
	static int bb_g = 0;
	static int bb_k = 0;
	
	static int xx_g = 0;
	static int xx_k = 0;
	
	static int yy_g = 0;
	static int yy_k = 0;
	
	static int selectstart_g = 0;
	static int selectstart_k = 0;
	
	static int ll_g = 0;
	static int ll_k = 0;
	
	static int rr_g = 0;
	static int rr_k = 0;
	
	static int zuhe1_g = 0;
	static int zuhe1_k = 0;
	
	static int zuhe2_g = 0;
	static int zuhe2_k = 0;
	
	static int zuhe3_g = 0;
	static int zuhe3_k = 0;
	
	static int zuhe4_g = 0;
	static int zuhe4_k = 0;
	
	/**
	 * Set by Keyread when a combo key is hit and cleared by xiansikey once it has drawn that key's
	 * highlight, so each hit lights the key for one repaint.
	 */
	static boolean zuhe1an = false;
	static boolean zuhe2an = false;
	static boolean zuhe3an = false;
	static boolean zuhe4an = false;
	
    /**
     * Type ids passed as keyid/xk to choose which key's sizes, drawable and layout rules the
     * switch statements use; they are not the key bits reported to callers.
     */
    private static final int FX = 1; //方向键
    private static final int SS =2;
    private static final int LL = 3;
    private static final int RR = 4;
    private static final int AA = 5;
    private static final int BB = 6;
    private static final int XX = 7;
    private static final int YY = 8;
    private static final int ZH1 = 9;
    private static final int ZH2 = 10;
    private static final int ZH3 = 11;
    private static final int ZH4 = 12;
    
    //方向键
	static int WOKEY_sang=1;
	/**
	 * Each direction has its own bit (1, 2, 4, 8), so Keyread can report a diagonal as the OR of
	 * two, e.g. WOKEY_zuo|WOKEY_sang = 5.
	 */
	static int WOKEY_xia=2;
	static int WOKEY_zuo=4;
	static int WOKEY_you=8;
	
	//A-B-X-Y
	static int WOKEY_A=MainActivity.WOKEY_AA;
	/**
	 * A, B, X and Y take their bit values from MainActivity, so the masks tested in xiansikey and
	 * returned by Keyread follow whatever it defines.
	 */
	static int WOKEY_B=MainActivity.WOKEY_BB;
	static int WOKEY_X=MainActivity.WOKEY_XX;
	static int WOKEY_Y=MainActivity.WOKEY_YY;
	
	//Start-Select
	static int WOKEY_kaisi=1<<12;
	/**
	 * Start (1<<12 = 4096), this select bit (8192), and L and R below (16384, 32768) all sit above
	 * the four direction bits, so any of them can be ORed with a direction.
	 */
	static int WOKEY_xuanze=1<<13;
	
	//LR按钮
    static int WOKEY_L=1<<14;
	static int WOKEY_R=1<<15;
	
    /**
     * Each key goes through the same three steps: Image_dx fills its _k/_g size, a default
     * position is written to Data if none is stored, and Keyinit applies size, margins and alpha.
     * Image_dx must come first because both the defaults and Keyinit read the sizes it sets.
     * toumin is the alpha given to visible keys.
     */
    public static void Keyuiinit(Context con,int toumin){
    	
    	double hh;
    	// hh is the scale for every key image: a Keydax of 40 gives (20 + 80) / 100 = 1.0, the
    	// decoded bitmap's own size, and a Keydax of 100 gives 1.3.
    	hh=(MainActivity.Keydax/2+80)/100.0;
    	int kk;
        int yy;

    	
    	ImageView vv;
    	vv=((Activity) con).findViewById(R.id.fangxiang1); 
    	Image_dx(con,vv,FX,hh);
		// yy is the base bottom margin shared by the default rows, taken from the d-pad height
		// Image_dx has just set: with a 300 px pad it is 150 when hen is 0 and 37 otherwise. kk is
		// the screen's shorter side when hen is 0 and its longer side otherwise, and is used only
		// to centre select/start.
		if(MainActivity.hen==0){
    		yy=fangxiang_g/2;
			if(MainActivity.wokuan>MainActivity.wogao){kk=MainActivity.wogao;}else{kk=MainActivity.wokuan;}//自动居中屏幕
    	}else{
    		yy=fangxiang_g/8;
			if(MainActivity.wokuan>MainActivity.wogao){kk=MainActivity.wokuan;}else{kk=MainActivity.wogao;}//自动居中屏幕
    	}
		
		// A stored position of exactly (0, 0) counts as unset and is replaced by a default, so no
		// key can be kept at that spot. The d-pad defaults to 20 px from the left edge and yy from
		// the bottom.
		if(Data.fx_x==0&&Data.fx_y==0){
			Data.fx_x = 20 ;
			Data.fx_y =yy  ;
			}
        Keyinit(con, vv,FX,toumin,Data.fx_x,Data.fx_y);
        
    	vv=((Activity) con).findViewById(R.id.aa1); 
    	Image_dx(con,vv,AA,hh);
		// Right-side keys measure x from the right edge. A, B, X and Y default to a diamond: A at
		// (aa_k + 20, yy), B at (20, bb_g + yy), X at (2·xx_k + 20, xx_g + yy) and Y at (yy_k +
		// 20, 2·yy_g + yy). The diamond lines up when the four images share one size.
		if(Data.aa_x==0&&Data.aa_y==0){
			Data.aa_x = aa_k+20 ;
			Data.aa_y =yy  ;
			}
        Keyinit(con, vv,AA,toumin,Data.aa_x,Data.aa_y);
        
    	vv=((Activity) con).findViewById(R.id.bb1); 
    	Image_dx(con,vv,BB,hh);
		if(Data.bb_x==0&&Data.bb_y==0){
			Data.bb_x = 20 ;
			Data.bb_y =bb_g+yy  ;
			}
        Keyinit(con, vv,BB,toumin,Data.bb_x,Data.bb_y);
        
    	vv=((Activity) con).findViewById(R.id.xx1); 
    	Image_dx(con,vv,XX,hh);
		if(Data.xx_x==0&&Data.xx_y==0){
			Data.xx_x = xx_k*2+20 ;
			Data.xx_y =xx_g+yy  ;
			}
        Keyinit(con, vv,XX,toumin,Data.xx_x,Data.xx_y);
        
    	vv=((Activity) con).findViewById(R.id.yy1); 
    	Image_dx(con,vv,YY,hh);
		if(Data.yy_x==0&&Data.yy_y==0){
			Data.yy_x = yy_k+20 ;
			Data.yy_y =yy_g*2+yy  ;
			}
        Keyinit(con, vv,YY,toumin,Data.yy_x,Data.yy_y);
       
    	vv=((Activity) con).findViewById(R.id.selectstart1); 
    	Image_dx(con,vv,SS,hh);
		if(Data.ss_x==0&&Data.ss_y==0){
			// Centres select/start horizontally: with kk = 1080 and a 200 px wide image, the left
			// margin is 540 − 100 = 440. The image sits 20 px above the bottom.
			Data.ss_x = kk/2-selectstart_k/2 ;
			Data.ss_y =20  ;
			}
        Keyinit(con, vv,SS,toumin,Data.ss_x,Data.ss_y);
        
    	vv=((Activity) con).findViewById(R.id.ll1); 
    	Image_dx(con,vv,LL,hh);
		// L (from the left edge) and R (from the right edge) default to 10 px in and half a d-pad
		// height above the pad's top, i.e. fangxiang_g + yy + fangxiang_g / 2 from the bottom.
		if(Data.ll_x==0&&Data.ll_y==0){
			Data.ll_x = 10 ;
			Data.ll_y =fangxiang_g+yy+fangxiang_g/2  ;
			}
        Keyinit(con, vv,LL,toumin,Data.ll_x,Data.ll_y);
        
    	vv=((Activity) con).findViewById(R.id.rr1); 
    	Image_dx(con,vv,RR,hh);
		if(Data.rr_x==0&&Data.rr_y==0){
			Data.rr_x = 10 ;
			Data.rr_y =fangxiang_g+yy+fangxiang_g/2  ;
			}
        Keyinit(con, vv,RR,toumin,Data.rr_x,Data.rr_y);
        
    	vv=((Activity) con).findViewById(R.id.zuhe1); 
    	Image_dx(con,vv,ZH1,hh);
		// Combo keys share R's row and step left from it by rr_k + 10 each: with rr_k = 100, the
		// four defaults are 230, 340, 450 and 560 px from the right edge.
		if(Data.zuhe1_x==0&&Data.zuhe1_y==0){
			Data.zuhe1_x = (rr_k+10)*2+10 ;
			Data.zuhe1_y =fangxiang_g+yy+fangxiang_g/2  ;
			}
		// A disabled combo key is still laid out but drawn with alpha 0, and getkey skips it, so
		// it neither shows nor responds to touches.
		if(MainActivity.zuhejian1on)
		{
        Keyinit(con, vv,ZH1,toumin,Data.zuhe1_x,Data.zuhe1_y);
		}
		else
		{
			Keyinit(con, vv,ZH1,0,Data.zuhe1_x,Data.zuhe1_y);
		}
		
    	vv=((Activity) con).findViewById(R.id.zuhe2); 
    	Image_dx(con,vv,ZH2,hh);
		if(Data.zuhe2_x==0&&Data.zuhe2_y==0){
			Data.zuhe2_x = (rr_k+10)*3+10 ;
			Data.zuhe2_y =fangxiang_g+yy+fangxiang_g/2  ;
			}
		if(MainActivity.zuhejian2on)
		{
        Keyinit(con, vv,ZH2,toumin,Data.zuhe2_x,Data.zuhe2_y);
		}
		else
		{
			Keyinit(con, vv,ZH2,0,Data.zuhe2_x,Data.zuhe2_y);
		}
		
    	vv=((Activity) con).findViewById(R.id.zuhe3); 
    	Image_dx(con,vv,ZH3,hh);
		if(Data.zuhe3_x==0&&Data.zuhe3_y==0){
			Data.zuhe3_x = (rr_k+10)*4+10 ;
			Data.zuhe3_y =fangxiang_g+yy+fangxiang_g/2  ;
			}
		if(MainActivity.zuhejian3on)
		{
        Keyinit(con, vv,ZH3,toumin,Data.zuhe3_x,Data.zuhe3_y);
		}
		else
		{
			Keyinit(con, vv,ZH3,0,Data.zuhe3_x,Data.zuhe3_y);
		}
		
    	vv=((Activity) con).findViewById(R.id.zuhe4); 
    	Image_dx(con,vv,ZH4,hh);
		if(Data.zuhe4_x==0&&Data.zuhe4_y==0){
			Data.zuhe4_x = (rr_k+10)*5+10 ;
			Data.zuhe4_y =fangxiang_g+yy+fangxiang_g/2  ;
			}
		if(MainActivity.zuhejian4on)
		{
        Keyinit(con, vv,ZH4,toumin,Data.zuhe4_x,Data.zuhe4_y);
		}
		else
		{
			Keyinit(con, vv,ZH4,0,Data.zuhe4_x,Data.zuhe4_y);
		}
		
		
    }

	/**
	 * Applies size and margins to one button. keyid must be one of the twelve type ids, because no
	 * other value creates layout params.
	 */
	@SuppressLint({ "InflateParams", "NewApi" })
	public static void Keyinit(Context con,ImageView vv,int keyid,int toumin,int x,int y){
		
		RelativeLayout.LayoutParams keyLp=null;
		  switch(keyid){
	     // FX, SS and LL hang from the parent's left edge, so for them x is a left margin; every
	     // other key uses ALIGN_PARENT_RIGHT, and x becomes a right margin.
	     case KeyUI.FX:
	    	keyLp = new RelativeLayout.LayoutParams(fangxiang_k,fangxiang_g);
	    	keyLp.leftMargin = x;
			keyLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
	    	break;
	     case KeyUI.SS:
	    	keyLp = new RelativeLayout.LayoutParams(selectstart_k,selectstart_g);
	    	keyLp.leftMargin = x;
			keyLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
	    	break;
	     case KeyUI.LL:
	    	keyLp = new RelativeLayout.LayoutParams(ll_k,ll_g);
	    	keyLp.leftMargin = x;
			keyLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
	    	break;
	     case KeyUI.RR:
	    	keyLp = new RelativeLayout.LayoutParams(rr_k,rr_g);
	    	keyLp.rightMargin = x;
			keyLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
	    	break;
	     case KeyUI.AA:
	    	keyLp = new RelativeLayout.LayoutParams(aa_k,aa_g);
	    	keyLp.rightMargin = x;
			keyLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
	    	break;
	     case KeyUI.BB:
	    	keyLp = new RelativeLayout.LayoutParams(bb_k,bb_g);
	    	keyLp.rightMargin = x;
			keyLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
	    	break;
	     case KeyUI.XX:
	    	keyLp = new RelativeLayout.LayoutParams(xx_k,xx_g);
	    	keyLp.rightMargin =x;
			keyLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
	    	break;
	     case KeyUI.YY:
	    	keyLp = new RelativeLayout.LayoutParams(yy_k,yy_g);
	    	keyLp.rightMargin =x;
			keyLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
	    	break;
	     case KeyUI.ZH1:
	    	keyLp = new RelativeLayout.LayoutParams(zuhe1_k,zuhe1_g);
	    	keyLp.rightMargin =x;
			keyLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
	    	break;
	     case KeyUI.ZH2:
	    	keyLp = new RelativeLayout.LayoutParams(zuhe2_k,zuhe2_g);
	    	keyLp.rightMargin =x;
			keyLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
	    	break;
	     case KeyUI.ZH3:
	    	keyLp = new RelativeLayout.LayoutParams(zuhe3_k,zuhe3_g);
	    	keyLp.rightMargin =x;
			keyLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
	    	break;
	     case KeyUI.ZH4:
	    	keyLp = new RelativeLayout.LayoutParams(zuhe4_k,zuhe4_g);
	    	keyLp.rightMargin =x;
			keyLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
	    	break;
		  }
		  // Every case ends here, so y is measured up from the parent's bottom edge on both sides.
		  keyLp.bottomMargin = y;
		  keyLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		  
		  vv.setLayoutParams(keyLp);
		  // setImageAlpha takes 0 (invisible) to 255 (opaque); Keyuiinit passes 0 for disabled
		  // combo keys.
		  vv.setImageAlpha(toumin);

	}
	
	/**
	 * Decodes the key's drawable only to read its pixel size, multiplies width and height by hh
	 * and truncates the results into that key's _k/_g fields. For example, a 200×150 bitmap at hh
	 * = 1.3 gives 260×195. The return value is always 0, and a keyid that matches no case leaves
	 * every size unchanged.
	 */
	public  static int Image_dx(Context con,ImageView vv,int keyid,double hh){
		int ii = 0;
		 switch(keyid){
	     case KeyUI.FX:{
	    // decodeResource applies density scaling by default, so this width and height are already
	    // adjusted for the screen before hh is applied.
	    Bitmap Bitmap_yuan = BitmapFactory.decodeResource(con.getResources(),R.drawable.fangxiang); 
		ii = Bitmap_yuan.getWidth(); 
		int jj = Bitmap_yuan.getHeight(); 
		fangxiang_g=(int) (jj*hh);
		fangxiang_k=(int) (ii*hh);
		break;}
	     case KeyUI.SS:{
	    		    Bitmap Bitmap_yuan = BitmapFactory.decodeResource(con.getResources(),R.drawable.selectstart); 
	    			ii = Bitmap_yuan.getWidth(); 
	    			int jj = Bitmap_yuan.getHeight(); 
	    			selectstart_g=(int) (jj*hh);
	    			selectstart_k=(int) (ii*hh);
	    			break;}
	     case KeyUI.LL:{
	    		    Bitmap Bitmap_yuan = BitmapFactory.decodeResource(con.getResources(),R.drawable.ll); 
	    			ii = Bitmap_yuan.getWidth(); 
	    			int jj = Bitmap_yuan.getHeight(); 
	    			ll_g=(int) (jj*hh);
	    			ll_k=(int) (ii*hh);
	    			break;}
	     case KeyUI.RR:{
	    		    Bitmap Bitmap_yuan = BitmapFactory.decodeResource(con.getResources(),R.drawable.rr); 
	    			ii = Bitmap_yuan.getWidth(); 
	    			int jj = Bitmap_yuan.getHeight(); 
	    			rr_g=(int) (jj*hh);
	    			rr_k=(int) (ii*hh);
	    			break;}
	     case KeyUI.AA:{
    		    	Bitmap Bitmap_yuan = BitmapFactory.decodeResource(con.getResources(),R.drawable.aa); 
	    			ii = Bitmap_yuan.getWidth(); 
	    			int jj = Bitmap_yuan.getHeight(); 
	    			aa_g=(int) (jj*hh);
	    			aa_k=(int) (ii*hh);
	    			break;}
	     case KeyUI.BB:{
		    	Bitmap Bitmap_yuan = BitmapFactory.decodeResource(con.getResources(),R.drawable.bb); 
    			ii = Bitmap_yuan.getWidth(); 
    			int jj = Bitmap_yuan.getHeight(); 
    			bb_g=(int) (jj*hh);
    			bb_k=(int) (ii*hh);
    			break;}
	     case KeyUI.XX:{
		    	Bitmap Bitmap_yuan = BitmapFactory.decodeResource(con.getResources(),R.drawable.xx); 
    			ii = Bitmap_yuan.getWidth(); 
    			int jj = Bitmap_yuan.getHeight(); 
    			xx_g=(int) (jj*hh);
    			xx_k=(int) (ii*hh);
    			break;}
	     case KeyUI.YY:{
		    	Bitmap Bitmap_yuan = BitmapFactory.decodeResource(con.getResources(),R.drawable.yy); 
    			ii = Bitmap_yuan.getWidth(); 
    			int jj = Bitmap_yuan.getHeight(); 
    			yy_g=(int) (jj*hh);
    			yy_k=(int) (ii*hh);
    			break;}
	     case KeyUI.ZH1:{
		    	Bitmap Bitmap_yuan = BitmapFactory.decodeResource(con.getResources(),R.drawable.zuhe1); 
    			ii = Bitmap_yuan.getWidth(); 
    			int jj = Bitmap_yuan.getHeight(); 
    			zuhe1_g=(int) (jj*hh);
    			zuhe1_k=(int) (ii*hh);
    			break;}
	     case KeyUI.ZH2:{
		    	Bitmap Bitmap_yuan = BitmapFactory.decodeResource(con.getResources(),R.drawable.zuhe2); 
    			ii = Bitmap_yuan.getWidth(); 
    			int jj = Bitmap_yuan.getHeight(); 
    			zuhe2_g=(int) (jj*hh);
    			zuhe2_k=(int) (ii*hh);
    			break;}
	     case KeyUI.ZH3:{
		    	Bitmap Bitmap_yuan = BitmapFactory.decodeResource(con.getResources(),R.drawable.zuhe3); 
    			ii = Bitmap_yuan.getWidth(); 
    			int jj = Bitmap_yuan.getHeight(); 
    			zuhe3_g=(int) (jj*hh);
    			zuhe3_k=(int) (ii*hh);
    			break;}
	     case KeyUI.ZH4:{
		    	Bitmap Bitmap_yuan = BitmapFactory.decodeResource(con.getResources(),R.drawable.zuhe4); 
    			ii = Bitmap_yuan.getWidth(); 
    			int jj = Bitmap_yuan.getHeight(); 
    			zuhe4_g=(int) (jj*hh);
    			zuhe4_k=(int) (ii*hh);
    			break;}
		  }
	return 0; 	
	}
	
	//按下的键叠加高亮图层
	public static void xiansikey(Context con,int key) 
	{ 
		// key is a bitmask of the values getkey returns, possibly several ORed together. Every
		// view is rebuilt from it, so keys whose bits are clear return to their plain look on the
		// same call.
		Resources r=con.getResources();
		// Five layers for the d-pad: four direction highlights (or the kb placeholder when that
		// bit is clear) and the pad image last. LayerDrawable paints in array order, so the pad
		// image is drawn over the highlights.
		Drawable[] layers = new Drawable[5];
	    ImageView vv;
    	
		vv=((Activity) con).findViewById(R.id.fangxiang1); 
		if ((key&(WOKEY_sang|WOKEY_xia|WOKEY_zuo|WOKEY_you))>0)
	    {
	    	if((key&WOKEY_sang)>0){layers[0]=ResourcesCompat.getDrawable(r, R.drawable.fx_s, null);}else{
	    		layers[0]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);}
	    	if((key&WOKEY_xia)>0){layers[1]=ResourcesCompat.getDrawable(r, R.drawable.fx_x, null);}else{
	    		layers[1]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);}
	    	if((key&WOKEY_zuo)>0){layers[2]=ResourcesCompat.getDrawable(r, R.drawable.fx_z, null);}else{
	    		layers[2]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);}
	    	if((key&WOKEY_you)>0){layers[3]=ResourcesCompat.getDrawable(r, R.drawable.fx_y, null);}else{
	    		layers[3]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);}
	   
	    	layers[4]=ResourcesCompat.getDrawable(r,R.drawable.fangxiang,null);
	        LayerDrawable layerDrawable = new LayerDrawable(layers);
	    	vv.setImageDrawable(layerDrawable);
	    }else{
	    	// With no direction bit set, the pad shows its plain drawable with no layers.
	    	vv.setImageResource(R.drawable.fangxiang); 
	    }
		// Two-layer form reused for A, B, X, Y, L, R and the combo keys: a highlight or the kb
		// placeholder underneath, with the key image on top. Unlike the d-pad and select/start,
		// these keys always get a LayerDrawable, even when not pressed.
		Drawable[] layers1 = new Drawable[2];
		vv=((Activity) con).findViewById(R.id.aa1); 
		  if ((key&WOKEY_A)>0)
		    {
		    	layers1[0]=ResourcesCompat.getDrawable(r, R.drawable.aa_a, null);
		    }else{
		    	layers1[0]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
		    }	
			layers1[1]=ResourcesCompat.getDrawable(r,R.drawable.aa,null);

	        LayerDrawable layerDrawable1 = new LayerDrawable(layers1);

	        vv.setImageDrawable(layerDrawable1);
		
		vv=((Activity) con).findViewById(R.id.bb1); 
		  if ((key&WOKEY_B)>0)
		    {
		    	layers1[0]=ResourcesCompat.getDrawable(r, R.drawable.bb_b, null);
		    }else{
		    	layers1[0]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
		    }	
			layers1[1]=ResourcesCompat.getDrawable(r,R.drawable.bb,null);

	        LayerDrawable layerDrawable12 = new LayerDrawable(layers1);

	        vv.setImageDrawable(layerDrawable12);
		
		vv=((Activity) con).findViewById(R.id.xx1); 
		  if ((key&WOKEY_X)>0)
		    {
		    	layers1[0]=ResourcesCompat.getDrawable(r, R.drawable.xx_x, null);
		    }else{
		    	layers1[0]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
		    }	
			layers1[1]=ResourcesCompat.getDrawable(r,R.drawable.xx,null);

	        LayerDrawable layerDrawable13 = new LayerDrawable(layers1);

	        vv.setImageDrawable(layerDrawable13);
		
		vv=((Activity) con).findViewById(R.id.yy1); 
		  if ((key&WOKEY_Y)>0)
		    {
		    	layers1[0]=ResourcesCompat.getDrawable(r, R.drawable.yy_y, null);
		    }else{
		    	layers1[0]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
		    }	
			layers1[1]=ResourcesCompat.getDrawable(r,R.drawable.yy,null);

	        LayerDrawable layerDrawable14 = new LayerDrawable(layers1);

	        vv.setImageDrawable(layerDrawable14);
		
	    // Select/start is one image split in two, matching Keyread's halves. Layer 0 lights for
	    // WOKEY_xuanze (left half) and layer 1 for WOKEY_kaisi (right half), with kb1 as the
	    // placeholder.
	    Drawable[] layers2 = new Drawable[3];
	    
		vv=((Activity) con).findViewById(R.id.selectstart1); 
		if ((key&(WOKEY_kaisi|WOKEY_xuanze))>0)
	    {
	    	if((key&WOKEY_xuanze)>0){layers2[0]=ResourcesCompat.getDrawable(r, R.drawable.ss_x, null);}else{
	    		layers2[0]=ResourcesCompat.getDrawable(r,R.drawable.kb1,null);}
	    	if((key&WOKEY_kaisi)>0){layers2[1]=ResourcesCompat.getDrawable(r, R.drawable.ss_k, null);}else{
	    		layers2[1]=ResourcesCompat.getDrawable(r,R.drawable.kb1,null);}
	    	layers2[2]=ResourcesCompat.getDrawable(r,R.drawable.selectstart,null);
	        LayerDrawable layerDrawable2 = new LayerDrawable(layers2);
	    	vv.setImageDrawable(layerDrawable2);
	    }else{
	    	vv.setImageResource(R.drawable.selectstart); 
	    }
	    
		vv=((Activity) con).findViewById(R.id.ll1); 
		  if ((key&WOKEY_L)>0)
		    {
		    	layers1[0]=ResourcesCompat.getDrawable(r, R.drawable.ll_l, null);
		    }else{
		    	layers1[0]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
		    }	
			layers1[1]=ResourcesCompat.getDrawable(r,R.drawable.ll,null);

	        LayerDrawable layerDrawable2 = new LayerDrawable(layers1);

	        vv.setImageDrawable(layerDrawable2);
		
		vv=((Activity) con).findViewById(R.id.rr1); 
		  if ((key&WOKEY_R)>0)
		    {
		    	layers1[0]=ResourcesCompat.getDrawable(r, R.drawable.rr_r, null);
		    }else{
		    	layers1[0]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
		    }	
			layers1[1]=ResourcesCompat.getDrawable(r,R.drawable.rr,null);

	        LayerDrawable layerDrawable3 = new LayerDrawable(layers1);

	        vv.setImageDrawable(layerDrawable3);
		
		if(MainActivity.zuhejian1on)
		{
		vv=((Activity) con).findViewById(R.id.zuhe1); 
		  // Combo keys are lit by the zuheNan flag Keyread set, not by a bit in key. The flag is
		  // cleared here, so the highlight lasts only until the next call, and only enabled combo
		  // keys are repainted.
		  if (zuhe1an)
		    {
		    	layers1[0]=ResourcesCompat.getDrawable(r, R.drawable.zuhe1_1, null);
			zuhe1an = false;
		    }else{
		    	layers1[0]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
		    }	
			layers1[1]=ResourcesCompat.getDrawable(r,R.drawable.zuhe1,null);

	        LayerDrawable layerDrawable4 = new LayerDrawable(layers1);

	        vv.setImageDrawable(layerDrawable4);
		}
		if(MainActivity.zuhejian2on)
		{
			vv=((Activity) con).findViewById(R.id.zuhe2); 
			
			  if (zuhe2an)
			    {
			    	layers1[0]=ResourcesCompat.getDrawable(r, R.drawable.zuhe2_2, null);
				zuhe2an = false;
			    }else{
			    	layers1[0]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
			    }	
				layers1[1]=ResourcesCompat.getDrawable(r,R.drawable.zuhe2,null);

		        LayerDrawable layerDrawable5 = new LayerDrawable(layers1);

		        vv.setImageDrawable(layerDrawable5);
			}
			if(MainActivity.zuhejian3on)
			{
				vv=((Activity) con).findViewById(R.id.zuhe3); 
			  if (zuhe3an)
			    {
			    	layers1[0]=ResourcesCompat.getDrawable(r, R.drawable.zuhe3_3, null);
				zuhe3an = false;
			    }else{
			    	layers1[0]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
			    }	
				layers1[1]=ResourcesCompat.getDrawable(r,R.drawable.zuhe3,null);

		        LayerDrawable layerDrawable6 = new LayerDrawable(layers1);

		        vv.setImageDrawable(layerDrawable6);
			}
			if(MainActivity.zuhejian4on)
			{
				vv=((Activity) con).findViewById(R.id.zuhe4); 
			  if (zuhe4an)
			    {
			    	layers1[0]=ResourcesCompat.getDrawable(r, R.drawable.zuhe4_4, null);
				zuhe4an = false;
			    }else{
			    	layers1[0]=ResourcesCompat.getDrawable(r,R.drawable.kb,null);
			    }	
				layers1[1]=ResourcesCompat.getDrawable(r,R.drawable.zuhe4,null);

		        LayerDrawable layerDrawable7 = new LayerDrawable(layers1);

		        vv.setImageDrawable(layerDrawable7);
			}
	}
	
	
	
	 //方向键键值//功能键读取 
	public static int getkey(Context con,int xx,int yy){
		// Tries each view in a fixed order: d-pad, A, B, X, Y, select/start, L, R, then each
		// enabled combo key. It stops at the first non-zero result, so one touch point yields one
		// key's value, and where images overlap the earlier key wins. xx and yy must be window
		// coordinates, because Keyread compares them with getLocationInWindow.
		int KEY_jianzhi =KeyUI.Keyread(((Activity) con).findViewById(R.id.fangxiang1),xx,yy,FX);
	        if(KEY_jianzhi == 0){ 
	           KEY_jianzhi =KeyUI.Keyread(((Activity) con).findViewById(R.id.aa1),xx,yy,AA); 
	           if(KEY_jianzhi == 0){ 
            	  KEY_jianzhi =KeyUI.Keyread(((Activity) con).findViewById(R.id.bb1),xx,yy,BB); 
            	  if(KEY_jianzhi == 0){ 
		             KEY_jianzhi =KeyUI.Keyread(((Activity) con).findViewById(R.id.xx1),xx,yy,XX); 
		             if(KEY_jianzhi == 0){ 
	                  KEY_jianzhi =KeyUI.Keyread(((Activity) con).findViewById(R.id.yy1),xx,yy,YY); 
	                  if(KEY_jianzhi == 0){ 
               	       KEY_jianzhi =KeyUI.Keyread(((Activity) con).findViewById(R.id.selectstart1),xx,yy,SS); 
			              if(KEY_jianzhi == 0){ 
				            KEY_jianzhi =KeyUI.Keyread(((Activity) con).findViewById(R.id.ll1),xx,yy,LL); 
				            if(KEY_jianzhi == 0){ 
					          KEY_jianzhi =KeyUI.Keyread(((Activity) con).findViewById(R.id.rr1),xx,yy,RR); 
					          if(KEY_jianzhi == 0){ 
					        	  // Combo keys return MainActivity's zuheNkey value, whatever mask
					        	  // it holds. Each check is skipped when that key is disabled, and
					        	  // 0 comes back if nothing was hit.
					        	  if(MainActivity.zuhejian1on)
					        	  {
					        		  KEY_jianzhi =KeyUI.Keyread(((Activity) con).findViewById(R.id.zuhe1),xx,yy,ZH1);
					        		  if(KEY_jianzhi!=0)return KEY_jianzhi; 
					        	  }
					        	  if(MainActivity.zuhejian2on)
					        	  {
					        		  KEY_jianzhi =KeyUI.Keyread(((Activity) con).findViewById(R.id.zuhe2),xx,yy,ZH2); 
					        		  if(KEY_jianzhi!=0)return KEY_jianzhi; 
					        	  }
					        	  if(MainActivity.zuhejian3on)
					        	  {
					        		  KEY_jianzhi =KeyUI.Keyread(((Activity) con).findViewById(R.id.zuhe3),xx,yy,ZH3);
					        		  if(KEY_jianzhi!=0)return KEY_jianzhi; 
					        	  }
					        	  if(MainActivity.zuhejian4on)
					        	  {
					        		  KEY_jianzhi =KeyUI.Keyread(((Activity) con).findViewById(R.id.zuhe4),xx,yy,ZH4); 
					        	  }
					           } 
			                  } 
		                } 
	                } 
                  } 
               } 
            }
      
	
		}
		return KEY_jianzhi;
	}
	
	 //方向键键值//功能键读取 
    public  static int  Keyread(ImageView vv, int xx,int yy, int xk){
    	// Tests one view for a touch and returns the key bits it stands for, or 0; xk selects the
    	// key type and is reused for the d-pad result. Rectangles come from the view's window
    	// position plus the stored scaled sizes, not the view's measured size. The comparisons are
    	// strict, so a touch exactly on an edge misses.
    	int[] location = new int[2];
    	
    	vv.getLocationInWindow(location);
    	
        Point  huakuai=new Point();// 遥杆中心点
        Point  cumo=new Point();//当前点击触摸点
        
        cumo.x = xx ;
        cumo.y = yy ;
        
          switch(xk){
          case KeyUI.FX:
               // Centre of the pad in window coordinates, from its top-left corner plus half its
               // scaled size.
               huakuai.x = location[0]+fangxiang_k/2;//遥杆中心点赋值，以图片的中心点为中心
              huakuai.y = location[1]+fangxiang_g/2; 
              
              // The touch counts only between 25 px and 3/5 of the pad width from the centre. With
              // integer maths, a 300 px pad gives 300 / 5 * 3 = 180, which reaches past the 150 px
              // half-width, so touches just outside the image still steer. The 25 px floor also
              // keeps getRockerPositionPoint from dividing by zero.
              int juli=(int)liangdian(huakuai,cumo);//两点之间的距离

              // 触摸点距中心在25到方向键宽度3/5之间时才有效
              if(juli>=25&&juli<=fangxiang_k/5*3)
              {
                
             // Angles run clockwise on screen because y grows downward: 0° is right of centre, 90°
             // below, 180° left and 270° above. Each 45° sector, centred on those and on the
             // diagonals, picks one or two direction bits. For example, centre (200, 300) and
             // touch (250, 250) give 315°, which falls in the 292.5–337.5 sector, so the result is
             // WOKEY_you|WOKEY_sang = 9. The angle is a whole number, so it never lands on a .5
             // boundary.
             double jiaodu=getRockerPositionPoint(huakuai,cumo);//根据触屏位置计算角度   
             if(jiaodu >247.5 && jiaodu <292.5){ //上 
                xk = KeyUI.WOKEY_sang;
             }else if(jiaodu >67.5&& jiaodu <112.5){ //下 
                 xk = KeyUI.WOKEY_xia;
             }else if(jiaodu >157.5 && jiaodu <202.5){//左 
                 xk = KeyUI.WOKEY_zuo;
             }else if(jiaodu >337.5 || jiaodu <22.5){ //右 
                 xk = KeyUI.WOKEY_you; 
             }else if(jiaodu >202.5 && jiaodu <247.5){ //左上 
                 xk = KeyUI.WOKEY_zuo|KeyUI.WOKEY_sang; 
             }else if(jiaodu >112.5 && jiaodu <157.5){ //左下 
            	 xk = KeyUI.WOKEY_zuo|KeyUI.WOKEY_xia; 
             }else if(jiaodu >292.5 && jiaodu <337.5){ //右上 
            	 xk = KeyUI.WOKEY_you|KeyUI.WOKEY_sang;
             }else if(jiaodu >22.5 && jiaodu <67.5){ //右下 
            	 xk = KeyUI.WOKEY_you|KeyUI.WOKEY_xia; 
             }else{ 
            	 xk = 0; 
             }
              
                 return xk; 
              }else{
                  return 0; 
              } 
          case KeyUI.SS:
        	  // The left half of the select/start image reports WOKEY_xuanze and the right half
        	  // WOKEY_kaisi; a touch exactly on the midline matches neither.
        	  if((xx>location[0]&&xx<location[0]+selectstart_k/2&&yy>location[1]&&yy<location[1]+selectstart_g)){
        		  return KeyUI.WOKEY_xuanze;
        	  }else if((xx>location[0]+selectstart_k/2&&xx<location[0]+selectstart_k&&yy>location[1]&&yy<location[1]+selectstart_g)){
        		  return KeyUI.WOKEY_kaisi;
        		  }else{
        			break; 
        		  }
          case KeyUI.LL:
        	  if((xx>location[0]&&xx<location[0]+ll_k&&yy>location[1]&&yy<location[1]+ll_g)){
          		  return KeyUI.WOKEY_L;
          	  }else{
          		 break; 
          	  }
          case KeyUI.RR:
        	  if((xx>location[0]&&xx<location[0]+rr_k&&yy>location[1]&&yy<location[1]+rr_g)){
          		  return KeyUI.WOKEY_R;
          	  }else{
          		 break; 
          	  }
          case KeyUI.AA:
        	  if((xx>location[0]&&xx<location[0]+aa_k&&yy>location[1]&&yy<location[1]+aa_g)){
          		  return KeyUI.WOKEY_A;
          	  }else{
          		 break; 
          	  }
          case KeyUI.BB:
        	  if((xx>location[0]&&xx<location[0]+bb_k&&yy>location[1]&&yy<location[1]+bb_g)){
          		  return KeyUI.WOKEY_B;
          	  }else{
          		 break; 
          	  }
          case KeyUI.XX:
        	  if((xx>location[0]&&xx<location[0]+xx_k&&yy>location[1]&&yy<location[1]+xx_g)){
          		  return KeyUI.WOKEY_X;
          	  }else{
          		 break; 
          	  }
          case KeyUI.YY:
        	  if((xx>location[0]&&xx<location[0]+yy_k&&yy>location[1]&&yy<location[1]+yy_g)){
          		  return KeyUI.WOKEY_Y;
          	  }else{
          		 break; 
          	  }
          case KeyUI.ZH1:
        	  // A hit also raises zuhe1an so that xiansikey highlights this key on its next
        	  // repaint; the other combo cases do the same with their own flags.
        	  if((xx>location[0]&&xx<location[0]+zuhe1_k&&yy>location[1]&&yy<location[1]+zuhe1_g)){
        		  zuhe1an = true;
          		  return MainActivity.zuhe1key;
          	  }else{
          		 break; 
          	  }
          case KeyUI.ZH2:
        	  if((xx>location[0]&&xx<location[0]+zuhe2_k&&yy>location[1]&&yy<location[1]+zuhe2_g)){
        		  zuhe2an = true;
          		  return MainActivity.zuhe2key;
          	  }else{
          		 break; 
          	  }
          case KeyUI.ZH3:
        	  if((xx>location[0]&&xx<location[0]+zuhe3_k&&yy>location[1]&&yy<location[1]+zuhe3_g)){
        		  zuhe3an = true;
          		  return MainActivity.zuhe3key;
          	  }else{
          		 break; 
          	  }
          case KeyUI.ZH4:
        	  if((xx>location[0]&&xx<location[0]+zuhe4_k&&yy>location[1]&&yy<location[1]+zuhe4_g)){
        		  zuhe4an = true;
          		  return MainActivity.zuhe4key;
          	  }else{
          		 break; 
          	  }
          }
         
          
      // Reached by a miss in any rectangle case, or by an xk that matches no type.
      return 0; 
      } 

    
    /**
     * Unlike Keyread, this takes screen coordinates (getLocationOnScreen) and inclusive edges, and
     * it sizes the view by measuring it rather than from the stored key sizes.
     */
    public static boolean Keyhit(View vv, int xx,int yy){
    	int[] location = new int[2];
        
       	vv.getLocationOnScreen(location);
       	
	    	int k,g;
	    	// measure(0, 0) passes MeasureSpec UNSPECIFIED for both sides, so k and g are the
	    	// view's wanted content size, which can differ from the size it was laid out at.
	    	vv.measure(0, 0);
			 k = vv.getMeasuredWidth();
			 g = vv.getMeasuredHeight();
			 
	          if((xx>=location[0]&&xx<=location[0]+k&&yy>=location[1]&&yy<=location[1]+g)){
	        	  
	        	  return true;
	          }else return false;
          }

    
    // 获取角度
    public static double getRockerPositionPoint(Point centerPoint,Point touchingPoint) { 
        // 第一步，我们要得到两个坐标点的坐标差值 
        float lenX = touchingPoint.x - centerPoint.x; 
        float lenY = touchingPoint.y - centerPoint.y; 
        // 第二步，通过三角函数得到弧度 
        float lenXY = (float) Math.sqrt(lenX * lenX + lenY * lenY); 
        // acos gives 0 to π from the x offset alone; flipping the sign for touches above the
        // centre spreads this over −π to π, so a touch straight above gives −π/2. A zero distance
        // would make lenX / lenXY NaN.
        double radian = Math.acos(lenX / lenXY)*(touchingPoint.y<centerPoint.y?-1:1); 
        return radian2Angle(radian); 
    } 
    // 将弧度转换成角度 
     public static double radian2Angle(double radian) { 
         // Rounds to whole degrees, then maps negative results into the 180–360 range: −45 becomes
         // 315, while 0 to 180 pass through unchanged.
         double tmp = Math.round(radian/Math.PI * 180); 
         return tmp >= 0 ? tmp:360+tmp; 
    } 
     public interface Constants { 
          /** 常数 A */
          int CA  = 0x64;
          /** 常数 B */
          int ConstantB  = 0x64; 
       } 
     //判断两个点之间的距离
     public static float liangdian(Point centerPoint,Point touchingPoint){
    	 // Straight-line distance between the points as a float; Keyread truncates it to int
    	 // before comparing it with its radius limits.
    	 float lenX = touchingPoint.x - centerPoint.x; 
         float lenY = touchingPoint.y - centerPoint.y;  
         return (float) Math.sqrt(lenX * lenX + lenY * lenY);
         }
}
