/*
 * Stand-in for the native game on top of cocos2d-x, which is not in this repo: the three
 * reports that VideoAdActivity sends it, each written to logcat (tag "game") through
 * android.util.Log, with its argument.
 */
#include <jni.h>

static void logReport(JNIEnv *env, const char *report)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, report));
}

JNIEXPORT void JNICALL Java_jp_seltabex_Hardline_VideoAdActivity_reportVideoAdAvailable(JNIEnv *env, jclass cls)
{
	logReport(env, "reportVideoAdAvailable()");
}

JNIEXPORT void JNICALL Java_jp_seltabex_Hardline_VideoAdActivity_didVideoAdShowFinish(JNIEnv *env, jclass cls, jboolean isShown)
{
	logReport(env, isShown ? "didVideoAdShowFinish(true)" : "didVideoAdShowFinish(false)");
}

JNIEXPORT void JNICALL Java_jp_seltabex_Hardline_VideoAdActivity_reportVideoAdClosed(JNIEnv *env, jclass cls)
{
	logReport(env, "reportVideoAdClosed()");
}
