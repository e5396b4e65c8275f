/* The ARM_ARCH library ArmArchHelper loads: the ABI it was built for, from the compiler's target. */
#include <jni.h>

#if defined(__aarch64__)
#define ABI "arm64-v8a"
#elif defined(__arm__) && defined(__ARM_ARCH_7A__)
#define ABI "armeabi-v7a"
#elif defined(__arm__)
#define ABI "armeabi"
#elif defined(__x86_64__)
#define ABI "x86_64"
#elif defined(__i386__)
#define ABI "x86"
#else
#define ABI "unknown"
#endif

JNIEXPORT jstring JNICALL
Java_com_bralavik_advanced_gallery_mainAppData_storymaker_ArmArchHelper_cpuArchFromJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, ABI);
}
