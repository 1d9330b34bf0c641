package com.example.myapp;

/**
 * The core's cheat state. startThreads resets it before a game starts.
 */
public class Cheats_main {

    public static void reset() {
        MainActivity.jcheatsreset();
    }
}
