/*
 * STAND-IN for the native library SharePaySdk (the maker's), which can't be had. Each native method
 * of com.draderel.sdk.core.JniInterface and com.draderel.sdk.loader.core.JniInterface passes its
 * bytes through unchanged: a request is the JSON's UTF-8 bytes, a response is given back as it
 * came. init does nothing. Built by the pom with gcc into target/native/libSharePaySdk.so.
 */
#include <jni.h>
#include <string.h>

static jbyteArray copy(JNIEnv *env, jbyteArray in) {
	jsize len = (*env)->GetArrayLength(env, in);
	jbyteArray out = (*env)->NewByteArray(env, len);
	jbyte *bytes = (*env)->GetByteArrayElements(env, in, NULL);
	(*env)->SetByteArrayRegion(env, out, 0, len, bytes);
	(*env)->ReleaseByteArrayElements(env, in, bytes, JNI_ABORT);
	return out;
}

static jbyteArray utf8(JNIEnv *env, jstring json) {
	const char *chars = (*env)->GetStringUTFChars(env, json, NULL);
	jsize len = (jsize) strlen(chars);
	jbyteArray out = (*env)->NewByteArray(env, len);
	(*env)->SetByteArrayRegion(env, out, 0, len, (const jbyte *) chars);
	(*env)->ReleaseStringUTFChars(env, json, chars);
	return out;
}

JNIEXPORT jbyteArray JNICALL Java_com_draderel_sdk_core_JniInterface_getRequestData(JNIEnv *env, jclass cls,
		jobject context, jstring json) {
	return utf8(env, json);
}

JNIEXPORT jbyteArray JNICALL Java_com_draderel_sdk_core_JniInterface_getResonseString(JNIEnv *env, jclass cls,
		jbyteArray b) {
	return copy(env, b);
}

JNIEXPORT jbyteArray JNICALL Java_com_draderel_sdk_core_JniInterface_enAccItem(JNIEnv *env, jclass cls,
		jobject context, jbyteArray b) {
	return copy(env, b);
}

JNIEXPORT jbyteArray JNICALL Java_com_draderel_sdk_core_JniInterface_deAccItem(JNIEnv *env, jclass cls,
		jobject context, jbyteArray b) {
	return copy(env, b);
}

JNIEXPORT void JNICALL Java_com_draderel_sdk_loader_core_JniInterface_init(JNIEnv *env, jclass cls,
		jstring appSecret, jstring s1) {
}

JNIEXPORT jbyteArray JNICALL Java_com_draderel_sdk_loader_core_JniInterface_getRequestData(JNIEnv *env, jclass cls,
		jobject context, jstring request) {
	return utf8(env, request);
}

JNIEXPORT jbyteArray JNICALL Java_com_draderel_sdk_loader_core_JniInterface_getResonseString(JNIEnv *env,
		jclass cls, jbyteArray request) {
	return copy(env, request);
}
