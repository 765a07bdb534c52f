/* Stand-in for the MagicWall native renderer libMagicTile: the JNI methods of
 * com.fentatra.magicwall.sdk.Native that the app calls, keeping a little scene state and drawing nothing. */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static volatile int dirty = 1;   /* the scene changed since the last frame */

/* the products laid in the open scene: one per surface set by a texture, or those of an imported template */
#define MAXLAID 32
static char laid[MAXLAID][2][64];   /* surface, product */
static int nlaid = 0;

static void lay(const char *surface, const char *product, size_t n)
{
    int i = 0;
    while (i < nlaid && !(surface[0] && strcmp(laid[i][0], surface) == 0)) i++;
    if (i == MAXLAID) return;
    if (i == nlaid) nlaid++;
    snprintf(laid[i][0], 64, "%s", surface);
    snprintf(laid[i][1], 64, "%.*s", (int) (n < 63 ? n : 63), product);
}

#define NATIVE(ret, name) JNIEXPORT ret JNICALL Java_com_fentatra_magicwall_sdk_Native_##name

NATIVE(void, resize)(JNIEnv *env, jclass c, jint w, jint h) { dirty = 1; }
NATIVE(void, render)(JNIEnv *env, jclass c) { dirty = 0; }
NATIVE(void, newContext)(JNIEnv *env, jclass c) { dirty = 1; }
NATIVE(void, initEnv)(JNIEnv *env, jclass c, jstring app, jstring data, jstring user) { }

NATIVE(jboolean, openScene)(JNIEnv *env, jclass c, jstring type, jstring name, jstring classify,
                            jstring tile, jstring floor, jstring wall)
{
    dirty = 1;
    nlaid = 0;
    return JNI_TRUE;
}

NATIVE(jboolean, needRender)(JNIEnv *env, jclass c) { return dirty ? JNI_TRUE : JNI_FALSE; }

NATIVE(jobjectArray, getTileList)(JNIEnv *env, jclass c)
{
    jobjectArray a = (*env)->NewObjectArray(env, nlaid, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < nlaid; i++) {
        (*env)->SetObjectArrayElement(env, a, i, (*env)->NewStringUTF(env, laid[i][1]));
    }
    return a;
}

NATIVE(jboolean, closeCurScene)(JNIEnv *env, jclass c) { dirty = 1; return JNI_TRUE; }

NATIVE(void, handleActionUp)(JNIEnv *env, jclass c, jint id, jfloat x, jfloat y) { dirty = 1; }

/* nothing is drawn, so nothing is written */
NATIVE(void, snapshot)(JNIEnv *env, jclass c, jstring path) { }
/* a template (JSON text) lays its products: every "ProductCode":"..." in it */
NATIVE(void, importFromTemlateFile)(JNIEnv *env, jclass c, jstring path)
{
    static char text[65536];
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (f == NULL) return;
    size_t n = fread(text, 1, sizeof text - 1, f);
    fclose(f);
    text[n] = 0;
    nlaid = 0;
    const char *key = "\"ProductCode\":\"";
    for (char *s = strstr(text, key); s != NULL; s = strstr(s, key)) {
        s += strlen(key);
        char *e = strchr(s, '"');
        if (e == NULL) break;
        lay("", s, e - s);
    }
    dirty = 1;
}

/* path: type/brand/series/product.jpg; the product goes on the surface of that type */
NATIVE(void, replaceWallTexture)(JNIEnv *env, jclass c, jstring path)
{
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    const char *slash = strchr(p, '/'), *name = strrchr(p, '/'), *dot = strrchr(p, '.');
    char surface[64];
    snprintf(surface, sizeof surface, "%.*s", slash ? (int) (slash - p) : 0, p);
    name = name ? name + 1 : p;
    lay(surface, name, dot && dot > name ? (size_t) (dot - name) : strlen(name));
    (*env)->ReleaseStringUTFChars(env, path, p);
    dirty = 1;
}

NATIVE(jstring, getCameraName)(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, ""); }
NATIVE(jstring, getLayoutName)(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, ""); }

NATIVE(void, showPreCameraView)(JNIEnv *env, jclass c) { dirty = 1; }
NATIVE(void, showNextCameraView)(JNIEnv *env, jclass c) { dirty = 1; }
NATIVE(void, showPreLayout)(JNIEnv *env, jclass c) { dirty = 1; }
NATIVE(void, showNextLayout)(JNIEnv *env, jclass c) { dirty = 1; }
