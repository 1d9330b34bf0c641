/*
 * Holds each key's layout offsets as static x/y pairs, which AnjianActivity changes while dragging
 * and zeroes on reset. It also defines a per-key position and size record filled through KEY.
 */
package com.example.myapp;

public class Data
{
    public static int fx_x = 0, fx_y = 0;
    public static int aa_x = 0, aa_y = 0;
    public static int bb_x = 0, bb_y = 0;
    public static int xx_x = 0, xx_y = 0;
    public static int yy_x = 0, yy_y = 0;
    public static int ss_x = 0, ss_y = 0;
    public static int ll_x = 0, ll_y = 0;
    public static int rr_x = 0, rr_y = 0;
    public static int zuhe1_x = 0, zuhe1_y = 0;
    public static int zuhe2_x = 0, zuhe2_y = 0;
    public static int zuhe3_x = 0, zuhe3_y = 0;
    public static int zuhe4_x = 0, zuhe4_y = 0;
    public static Data[] KEY;

    public int x = 0;
    public int y = 0;
    public int kuan = 0;
    public int gao = 0;
    /**
     * Sets position and size in one call, overwriting the earlier values.
     */
    public void KEY(int x, int y, int kuan, int gao)
    {
        this.x = x;
        this.y = y;
        this.kuan = kuan;
        this.gao = gao;
    }

}
