/*
 * Stand-in for jni4net's native side (jni4net.n), for machines without Windows and .NET.
 * Bridge.init(File) loads this library; its initDotNet starts the Java stand-in of the CLR
 * (clrhost.Host) instead of a CLR. Host.bind then binds each native method of a proxy class to
 * one libffi closure that boxes the arguments and calls
 * Host.dispatch(Method, Object self, Object[] args), unboxing what it returns. An exception thrown
 * by the dispatcher stays pending, so the Java caller receives it as it is.
 */
#include <jni.h>
#include <ffi.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    ffi_cif cif;
    ffi_type **types;
    char *codes;   /* 'S' or 'I' (static or instance), one letter per parameter, the return letter */
    int nargs;
    jobject method;
} Binding;

static jclass hostClass, objectClass;
static jmethodID dispatchId;

static const char *BOXES[][3] = {
    {"Z", "java/lang/Boolean", "booleanValue"}, {"B", "java/lang/Byte", "byteValue"},
    {"C", "java/lang/Character", "charValue"}, {"S", "java/lang/Short", "shortValue"},
    {"I", "java/lang/Integer", "intValue"}, {"J", "java/lang/Long", "longValue"},
    {"F", "java/lang/Float", "floatValue"}, {"D", "java/lang/Double", "doubleValue"}};

static ffi_type *ffiType(char c) {
    switch (c) {
    case 'Z': return &ffi_type_uint8;
    case 'B': return &ffi_type_sint8;
    case 'C': return &ffi_type_uint16;
    case 'S': return &ffi_type_sint16;
    case 'I': return &ffi_type_sint32;
    case 'J': return &ffi_type_sint64;
    case 'F': return &ffi_type_float;
    case 'D': return &ffi_type_double;
    case 'V': return &ffi_type_void;
    default: return &ffi_type_pointer;
    }
}

static int boxIndex(char c) {
    for (int i = 0; i < 8; i++) if (BOXES[i][0][0] == c) return i;
    return -1;
}

static jobject box(JNIEnv *env, char c, void *p) {
    int i = boxIndex(c);
    char sig[64];
    jvalue v;
    switch (c) {
    case 'Z': v.z = *(jboolean *)p; break;
    case 'B': v.b = *(jbyte *)p; break;
    case 'C': v.c = *(jchar *)p; break;
    case 'S': v.s = *(jshort *)p; break;
    case 'I': v.i = *(jint *)p; break;
    case 'J': v.j = *(jlong *)p; break;
    case 'F': v.f = *(jfloat *)p; break;
    default: v.d = *(jdouble *)p; break;
    }
    jclass cls = (*env)->FindClass(env, BOXES[i][1]);
    snprintf(sig, sizeof sig, "(%c)L%s;", c, BOXES[i][1]);
    return (*env)->CallStaticObjectMethodA(env, cls, (*env)->GetStaticMethodID(env, cls, "valueOf", sig), &v);
}

/* Writes what the dispatcher returned as the native method's result; 0 for null or an exception. */
static void unbox(JNIEnv *env, char c, jobject o, void *ret) {
    jvalue v;
    memset(&v, 0, sizeof v);
    if (c == 'L') { *(jobject *)ret = o; return; }
    if (c != 'V' && o != NULL && !(*env)->ExceptionCheck(env)) {
        char sig[8];
        snprintf(sig, sizeof sig, "()%c", c);
        jmethodID id = (*env)->GetMethodID(env, (*env)->FindClass(env, BOXES[boxIndex(c)][1]), BOXES[boxIndex(c)][2], sig);
        switch (c) {
        case 'Z': v.z = (*env)->CallBooleanMethod(env, o, id); break;
        case 'B': v.b = (*env)->CallByteMethod(env, o, id); break;
        case 'C': v.c = (*env)->CallCharMethod(env, o, id); break;
        case 'S': v.s = (*env)->CallShortMethod(env, o, id); break;
        case 'I': v.i = (*env)->CallIntMethod(env, o, id); break;
        case 'J': v.j = (*env)->CallLongMethod(env, o, id); break;
        case 'F': v.f = (*env)->CallFloatMethod(env, o, id); break;
        default: v.d = (*env)->CallDoubleMethod(env, o, id); break;
        }
    }
    switch (c) {
    case 'Z': *(ffi_arg *)ret = v.z; break;
    case 'B': *(ffi_sarg *)ret = v.b; break;
    case 'C': *(ffi_arg *)ret = v.c; break;
    case 'S': *(ffi_sarg *)ret = v.s; break;
    case 'I': *(ffi_sarg *)ret = v.i; break;
    case 'J': *(jlong *)ret = v.j; break;
    case 'F': *(jfloat *)ret = v.f; break;
    case 'D': *(jdouble *)ret = v.d; break;
    default: break;
    }
}

static void handler(ffi_cif *cif, void *ret, void **args, void *data) {
    Binding *b = data;
    JNIEnv *env = *(JNIEnv **)args[0];
    jobject self = b->codes[0] == 'S' ? NULL : *(jobject *)args[1];
    jobjectArray array = (*env)->NewObjectArray(env, b->nargs, objectClass, NULL);
    for (int i = 0; i < b->nargs; i++) {
        char c = b->codes[i + 1];
        jobject o = c == 'L' ? *(jobject *)args[i + 2] : box(env, c, args[i + 2]);
        (*env)->SetObjectArrayElement(env, array, i, o);
    }
    jobject result = (*env)->CallStaticObjectMethod(env, hostClass, dispatchId, b->method, self, array);
    unbox(env, b->codes[b->nargs + 1], result, ret);
}

/* Host.bind(Class target, Method[] methods, String[] names, String[] signatures, String[] codes) */
static jint bind(JNIEnv *env, jclass host, jclass target, jobjectArray methods, jobjectArray names,
                 jobjectArray sigs, jobjectArray codes) {
    jsize n = (*env)->GetArrayLength(env, methods);
    JNINativeMethod *natives = calloc(n, sizeof(JNINativeMethod));
    for (jsize i = 0; i < n; i++) {
        Binding *b = calloc(1, sizeof(Binding));
        jstring js = (*env)->GetObjectArrayElement(env, codes, i);
        b->codes = strdup((*env)->GetStringUTFChars(env, js, NULL));
        b->nargs = (int)strlen(b->codes) - 2;
        b->method = (*env)->NewGlobalRef(env, (*env)->GetObjectArrayElement(env, methods, i));
        b->types = calloc(b->nargs + 2, sizeof(ffi_type *));
        b->types[0] = b->types[1] = &ffi_type_pointer;
        for (int k = 0; k < b->nargs; k++) b->types[k + 2] = ffiType(b->codes[k + 1]);
        void *code;
        ffi_closure *closure = ffi_closure_alloc(sizeof(ffi_closure), &code);
        if (closure == NULL
            || ffi_prep_cif(&b->cif, FFI_DEFAULT_ABI, b->nargs + 2, ffiType(b->codes[b->nargs + 1]), b->types) != FFI_OK
            || ffi_prep_closure_loc(closure, &b->cif, handler, b, code) != FFI_OK) {
            free(natives);
            return -1;
        }
        jstring name = (*env)->GetObjectArrayElement(env, names, i), sig = (*env)->GetObjectArrayElement(env, sigs, i);
        natives[i].name = strdup((*env)->GetStringUTFChars(env, name, NULL));
        natives[i].signature = strdup((*env)->GetStringUTFChars(env, sig, NULL));
        natives[i].fnPtr = code;
    }
    jint result = (*env)->RegisterNatives(env, target, natives, n);
    free(natives);
    return result;
}

JNIEXPORT jint JNICALL Java_net_sf_jni4net_Bridge_initDotNet(JNIEnv *env, jclass bridge) {
    jclass host = (*env)->FindClass(env, "clrhost/Host");
    if (host == NULL) return -1;
    hostClass = (*env)->NewGlobalRef(env, host);
    objectClass = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Object"));
    dispatchId = (*env)->GetStaticMethodID(env, host, "dispatch",
        "(Ljava/lang/reflect/Method;Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
    JNINativeMethod binder = {"bind",
        "(Ljava/lang/Class;[Ljava/lang/reflect/Method;[Ljava/lang/String;[Ljava/lang/String;[Ljava/lang/String;)I",
        (void *)bind};
    if (dispatchId == NULL || (*env)->RegisterNatives(env, host, &binder, 1) != 0) return -2;
    (*env)->CallStaticVoidMethod(env, host, (*env)->GetStaticMethodID(env, host, "start", "()V"));
    return (*env)->ExceptionCheck(env) ? -3 : 0;
}
