/*
 * Stand-in for the app's native emulator core (libMyapp), which can't be had here. It is not an
 * emulator: it keeps the state that MainActivity hands it, answers getemuming from that state, and
 * prints one line on stderr per call so that a run shows what reached the core. Only the native
 * methods that the app calls are here.
 */
#include <jni.h>
#include <stdio.h>
#include <unistd.h>

static char core_path[1024];
static char game[1024];
static int game_options = 0;
static int game_runs = 0;
static int paused = 0;
static int keys = 0;
static int cheats_reset = 0;

static void copy_string(JNIEnv *env, jstring s, char *to, size_t size) {
    const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    snprintf(to, size, "%s", c ? c : "");
    if (c) (*env)->ReleaseStringUTFChars(env, s, c);
}

JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_tolujin(JNIEnv *env, jobject self, jstring path) {
    copy_string(env, path, core_path, sizeof core_path);
    fprintf(stderr, "Myapp: tolujin %s\n", core_path);
}

JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_nativeInit(JNIEnv *env, jobject self, jstring filename, jint buttons) {
    copy_string(env, filename, game, sizeof game);
    game_options = buttons;
    game_runs = access(game, R_OK) == 0;
    paused = 0;
    fprintf(stderr, "Myapp: nativeInit %s options 0x%04x %s\n", game, game_options,
            game_runs ? "readable, game runs" : "unreadable, no game");
}

/* 0 while no game runs, 1 while one runs, 2 while it is paused. */
JNIEXPORT jint JNICALL Java_com_example_myapp_MainActivity_getemuming(JNIEnv *env, jclass cls) {
    int state = game_runs ? (paused ? 2 : 1) : 0;
    fprintf(stderr, "Myapp: getemuming %d (core %s, game %s)\n", state, core_path, game_runs ? game : "none");
    return state;
}

JNIEXPORT jint JNICALL Java_com_example_myapp_MainActivity_setSurface(JNIEnv *env, jclass cls, jobject surface, jint s, jint w, jint h) {
    fprintf(stderr, "Myapp: setSurface %s hen %d %dx%d\n", surface ? "surface" : "null", s, w, h);
    return 0;
}

JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_javatoc(JNIEnv *env, jclass cls, jint a, jint s) {
    paused = a;
    fprintf(stderr, "Myapp: javatoc %d %d (%s)\n", a, s, paused ? "paused" : "running");
}

JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_sfckey(JNIEnv *env, jclass cls, jint key, jint fps) {
    keys = key;
    fprintf(stderr, "Myapp: sfckey 0x%04x\n", keys);
}

JNIEXPORT void JNICALL Java_com_example_myapp_MainActivity_jcheatsreset(JNIEnv *env, jclass cls) {
    cheats_reset++;
    fprintf(stderr, "Myapp: jcheatsreset (%d)\n", cheats_reset);
}
