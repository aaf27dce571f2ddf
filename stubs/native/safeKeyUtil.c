/* Stand-in for the e-key device behind dorromex.speAttrPri.util.SafeKeyUtil (JNI library safeKeyUtil).
 * The key is a plain text file (a device model, not a secure store): system property dorromex.ekey,
 * default $HOME/.dorromex/safekey, three lines: the key's user name, its PIN, the user's login password.
 * A key is provisioned by writing that file, e.g. printf 'admin\n1234\n\n' > ~/.dorromex/safekey. */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define LEN 1024

typedef struct { char user[LEN], pin[LEN], pwd[LEN]; } Key;

static jstring property(JNIEnv *env, const char *name) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, name));
}

/* Copies a Java string (modified UTF-8) into buf. */
static void text(JNIEnv *env, jstring s, char *buf) {
    const char *c = s == NULL ? "" : (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, LEN, "%s", c);
    if (s != NULL) (*env)->ReleaseStringUTFChars(env, s, c);
}

static void keyPath(JNIEnv *env, char *path) {
    char home[LEN];
    jstring p = property(env, "dorromex.ekey");
    if (p != NULL) {
        text(env, p, path);
    } else {
        text(env, property(env, "user.home"), home);
        snprintf(path, LEN, "%s/.dorromex/safekey", home);
    }
}

static void line(FILE *f, char *buf) {
    if (f == NULL || fgets(buf, LEN, f) == NULL) buf[0] = '\0';
    buf[strcspn(buf, "\r\n")] = '\0';
}

/* Reads the key; a missing file is a blank key. */
static void readKey(JNIEnv *env, Key *k) {
    char path[LEN];
    keyPath(env, path);
    FILE *f = fopen(path, "r");
    line(f, k->user);
    line(f, k->pin);
    line(f, k->pwd);
    if (f != NULL) fclose(f);
}

static int writeKey(JNIEnv *env, Key *k) {
    char path[LEN];
    keyPath(env, path);
    FILE *f = fopen(path, "w");
    if (f == NULL) return -1;
    fprintf(f, "%s\n%s\n%s\n", k->user, k->pin, k->pwd);
    return fclose(f) == 0 ? 0 : -1;
}

/* Stores user and login password on the key; a key without a PIN takes pin as its PIN. 0 on success. */
JNIEXPORT jint JNICALL Java_dorromex_speAttrPri_util_SafeKeyUtil_setSafeKeyPassword(
        JNIEnv *env, jclass cls, jstring user, jstring pwd, jstring pin) {
    Key k;
    readKey(env, &k);
    text(env, user, k.user);
    text(env, pwd, k.pwd);
    if (k.pin[0] == '\0') text(env, pin, k.pin);
    return writeKey(env, &k);
}

/* 1 when the key holds this user with this login password, else 0. */
JNIEXPORT jint JNICALL Java_dorromex_speAttrPri_util_SafeKeyUtil_isSafeKeyUser(
        JNIEnv *env, jobject obj, jstring user, jstring pwd) {
    Key k;
    char u[LEN], p[LEN];
    readKey(env, &k);
    text(env, user, u);
    text(env, pwd, p);
    return strcmp(k.user, u) == 0 && strcmp(k.pwd, p) == 0;
}

/* Registers the key's certificate: 0 when the key holds this user with this login password. */
JNIEXPORT jint JNICALL Java_dorromex_speAttrPri_util_SafeKeyUtil_registerKeyCert(
        JNIEnv *env, jclass cls, jstring user, jstring pwd) {
    return Java_dorromex_speAttrPri_util_SafeKeyUtil_isSafeKeyUser(env, cls, user, pwd) ? 0 : -1;
}

/* The key's user name when pin is the key's PIN, else null. */
JNIEXPORT jstring JNICALL Java_dorromex_speAttrPri_util_SafeKeyUtil_getSafeKeyUsername(
        JNIEnv *env, jclass cls, jstring pin) {
    Key k;
    char p[LEN];
    readKey(env, &k);
    text(env, pin, p);
    if (k.pin[0] == '\0' || strcmp(k.pin, p) != 0) return NULL;
    return (*env)->NewStringUTF(env, k.user);
}
