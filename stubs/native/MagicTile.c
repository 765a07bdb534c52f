/* Stand-in for the MagicWall native renderer libMagicTile: the JNI methods of
 * com.fentatra.magicwall.sdk.Native that the app calls, keeping a little scene state and drawing nothing. */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static volatile int dirty = 1;   /* the scene changed since the last frame */
/* the viewpoint of the open scene: camera and layout (colour scheme), each one of a few, going round */
#define NCAMERA 4
#define NLAYOUT 3
static int camera = 0, layout = 0;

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
    camera = layout = 0;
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

NATIVE(jboolean, closeCurScene)(JNIEnv *env, jclass c) { dirty = 1; nlaid = 0; return JNI_TRUE; }

NATIVE(void, handleActionUp)(JNIEnv *env, jclass c, jint id, jfloat x, jfloat y) { dirty = 1; }

/* nothing is drawn: the snapshot is a placeholder, a small solid-colour PNG */
static const unsigned char placeholder[] = {
    0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a, 0x00, 0x00, 0x00, 0x0d, 0x49, 0x48, 0x44, 0x52,
    0x00, 0x00, 0x00, 0x08, 0x00, 0x00, 0x00, 0x08, 0x08, 0x02, 0x00, 0x00, 0x00, 0x4b, 0x6d, 0x29,
    0xdc, 0x00, 0x00, 0x00, 0x11, 0x49, 0x44, 0x41, 0x54, 0x78, 0xda, 0x63, 0xc8, 0xea, 0xdf, 0x8a,
    0x15, 0x31, 0x0c, 0x2d, 0x09, 0x00, 0xee, 0x6f, 0x6b, 0x81, 0x51, 0xed, 0x8e, 0xfe, 0x00, 0x00,
    0x00, 0x00, 0x49, 0x45, 0x4e, 0x44, 0xae, 0x42, 0x60, 0x82
};

NATIVE(void, snapshot)(JNIEnv *env, jclass c, jstring path)
{
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "wb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (f == NULL) return;
    fwrite(placeholder, 1, sizeof placeholder, f);
    fclose(f);
}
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

/* names made from the index: "视角1".., "方案1".. */
static jstring named(JNIEnv *env, const char *prefix, int index)
{
    char name[32];
    snprintf(name, sizeof name, "%s%d", prefix, index + 1);
    return (*env)->NewStringUTF(env, name);
}

NATIVE(jstring, getCameraName)(JNIEnv *env, jclass c) { return named(env, "视角", camera); }
NATIVE(jstring, getLayoutName)(JNIEnv *env, jclass c) { return named(env, "方案", layout); }

NATIVE(void, showPreCameraView)(JNIEnv *env, jclass c) { camera = (camera + NCAMERA - 1) % NCAMERA; dirty = 1; }
NATIVE(void, showNextCameraView)(JNIEnv *env, jclass c) { camera = (camera + 1) % NCAMERA; dirty = 1; }
NATIVE(void, showPreLayout)(JNIEnv *env, jclass c) { layout = (layout + NLAYOUT - 1) % NLAYOUT; dirty = 1; }
NATIVE(void, showNextLayout)(JNIEnv *env, jclass c) { layout = (layout + 1) % NLAYOUT; dirty = 1; }
