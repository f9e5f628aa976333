/*
 * Stand-in for the game's native side: LemonApi's native NativeReward and NativeFailure print
 * "NativeReward <name>" and "NativeFailure <name>" through Java's System.out.
 */
#include <jni.h>
#include <stdio.h>

static void print(JNIEnv *env, const char *what, jobject name) {
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jclass system_class = (*env)->FindClass(env, "java/lang/System");
    jfieldID out_field = (*env)->GetStaticFieldID(env, system_class, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system_class, out_field);
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    jmethodID value_of = (*env)->GetStaticMethodID(env, string_class, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
    jstring text = (jstring) (*env)->CallStaticObjectMethod(env, string_class, value_of, name);
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    char line[512];
    snprintf(line, sizeof line, "%s %s", what, chars);
    (*env)->ReleaseStringUTFChars(env, text, chars);
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_lemon_api_LemonApi_NativeReward(JNIEnv *env, jclass cls, jobject name) {
    print(env, "NativeReward", name);
}

JNIEXPORT void JNICALL Java_com_lemon_api_LemonApi_NativeFailure(JNIEnv *env, jclass cls, jobject name) {
    print(env, "NativeFailure", name);
}
