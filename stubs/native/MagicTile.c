/* Stand-in for the MagicWall native renderer libMagicTile: the JNI methods of
 * com.fentatra.magicwall.sdk.Native and Thumbnail, keeping a little scene state and drawing nothing. */
#include <jni.h>

static volatile int dirty = 1;   /* the scene changed since the last frame */
static int sceneOpen = 0;
static int reflectRatio = 0;

#define NATIVE(ret, name) JNIEXPORT ret JNICALL Java_com_fentatra_magicwall_sdk_Native_##name
#define THUMB(ret, name) JNIEXPORT ret JNICALL Java_com_fentatra_magicwall_sdk_Thumbnail_##name

NATIVE(void, resize)(JNIEnv *env, jclass c, jint w, jint h) { dirty = 1; }
NATIVE(void, render)(JNIEnv *env, jclass c) { dirty = 0; }
NATIVE(void, newContext)(JNIEnv *env, jclass c) { dirty = 1; }
NATIVE(void, initEnv)(JNIEnv *env, jclass c, jstring app, jstring data, jstring user) { }

NATIVE(jboolean, openScene)(JNIEnv *env, jclass c, jstring type, jstring name, jstring classify,
                            jstring tile, jstring floor, jstring wall)
{
    sceneOpen = 1;
    dirty = 1;
    return JNI_TRUE;
}

NATIVE(jboolean, needRender)(JNIEnv *env, jclass c) { return dirty ? JNI_TRUE : JNI_FALSE; }

/* no tiles are laid in this stand-in */
NATIVE(jobjectArray, getTileList)(JNIEnv *env, jclass c)
{
    return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "java/lang/String"), NULL);
}

NATIVE(jboolean, closeCurScene)(JNIEnv *env, jclass c)
{
    jboolean was = sceneOpen ? JNI_TRUE : JNI_FALSE;
    sceneOpen = 0;
    dirty = 1;
    return was;
}

NATIVE(void, handleActionDown)(JNIEnv *env, jclass c, jint id, jfloat x, jfloat y) { dirty = 1; }
NATIVE(void, handleActionUp)(JNIEnv *env, jclass c, jint id, jfloat x, jfloat y) { dirty = 1; }
NATIVE(void, handleActionMove)(JNIEnv *env, jclass c, jint id, jfloat x, jfloat y) { dirty = 1; }

/* nothing is drawn, so nothing is written */
NATIVE(void, snapshot)(JNIEnv *env, jclass c, jstring path) { }
NATIVE(void, importFromTemlateFile)(JNIEnv *env, jclass c, jstring path) { dirty = 1; }
NATIVE(void, replaceWallTexture)(JNIEnv *env, jclass c, jstring path) { dirty = 1; }

NATIVE(jint, getReflectRatio)(JNIEnv *env, jclass c) { return reflectRatio; }
NATIVE(void, setReflectRatio)(JNIEnv *env, jclass c, jint ratio) { reflectRatio = ratio; dirty = 1; }

NATIVE(jstring, getCameraName)(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, ""); }
NATIVE(jstring, getLayoutName)(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, ""); }

NATIVE(void, showPreCameraView)(JNIEnv *env, jclass c) { dirty = 1; }
NATIVE(void, showNextCameraView)(JNIEnv *env, jclass c) { dirty = 1; }
NATIVE(void, showPreLayout)(JNIEnv *env, jclass c) { dirty = 1; }
NATIVE(void, showNextLayout)(JNIEnv *env, jclass c) { dirty = 1; }

/* no image decoder: a thumbnail never loads, so it has no size and nothing to fill */
THUMB(jboolean, loadbypath)(JNIEnv *env, jclass c, jstring path, jint d, jint type) { return JNI_FALSE; }
THUMB(jint, width)(JNIEnv *env, jclass c) { return 0; }
THUMB(jint, height)(JNIEnv *env, jclass c) { return 0; }
THUMB(jint, bpp)(JNIEnv *env, jclass c) { return 0; }
THUMB(jboolean, fill)(JNIEnv *env, jclass c, jobject buf) { return JNI_FALSE; }
