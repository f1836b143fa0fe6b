/*
 * Stand-in for the Windows TAPI library java_tapi_2 that de.belnevex.base.tapi.TapiNativeInterface
 * loads (JNI). There is no telephone system here: the lines and their numbers come from the
 * environment setting java_tapi_2_lines ("name=number;name=number"). Dialling from the chosen line
 * plays the call as a line would, on a thread of its own: inprogress, connected, disconnected.
 * A line under observation reports the calls made from it (PROGRESS) and to its number (INCOMMING).
 * Only the natives TapiNativeInterface calls are here.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define MAX_LINES 32
#define STEP_MICROS 100000

static JavaVM *vm;
static jclass tapi;
static char names[MAX_LINES][64], numbers[MAX_LINES][32];
static int line_count, observed[MAX_LINES], address = -1;
static jlong next_id = 1;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* one call: the own call and the legs seen on observed lines (0 = not observed) */
struct call {
	int from, to;
	char number[32];
	jlong id, from_observed, to_observed;
};

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
	char buffer[4096], *save, *entry, *equals;
	const char *lines = getenv("java_tapi_2_lines");
	vm = jvm;
	strncpy(buffer, lines ? lines : "", sizeof(buffer) - 1);
	for (entry = strtok_r(buffer, ";", &save); entry && line_count < MAX_LINES; entry = strtok_r(NULL, ";", &save)) {
		if ((equals = strchr(entry, '=')) != NULL) {
			*equals = 0;
			strncpy(names[line_count], entry, sizeof(names[0]) - 1);
			strncpy(numbers[line_count], equals + 1, sizeof(numbers[0]) - 1);
			line_count++;
		}
	}
	return JNI_VERSION_1_8;
}

static void remember(JNIEnv *env, jclass cls) {
	if (tapi == NULL) {
		tapi = (*env)->NewGlobalRef(env, cls);
	}
}

static int find_line(JNIEnv *env, jstring name) {
	int i, found = -1;
	const char *c;
	if (name == NULL) {
		return -1;
	}
	c = (*env)->GetStringUTFChars(env, name, NULL);
	for (i = 0; i < line_count; i++) {
		if (strcmp(names[i], c) == 0) {
			found = i;
		}
	}
	(*env)->ReleaseStringUTFChars(env, name, c);
	return found;
}

static jstring s(JNIEnv *env, const char *c) {
	return (*env)->NewStringUTF(env, c);
}

static void callback(JNIEnv *env, const char *name, const char *signature, ...) {
	va_list args;
	jmethodID method = (*env)->GetStaticMethodID(env, tapi, name, signature);
	va_start(args, signature);
	if (method != NULL) {
		(*env)->CallStaticVoidMethodV(env, tapi, method, args);
	}
	va_end(args);
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionDescribe(env);
	}
}

#define STR "Ljava/lang/String;"

/* the legs of one call on the observed lines: from the calling line and to the called one */
static void observed_legs(JNIEnv *env, struct call *c, const char *step) {
	int i, line;
	jlong leg;
	for (i = 0; i < 2; i++) {
		line = i == 0 ? c->from : c->to;
		leg = i == 0 ? c->from_observed : c->to_observed;
		if (leg == 0) {
			continue;
		}
		jstring callerName = s(env, names[c->from]), callerNumber = s(env, numbers[c->from]);
		jstring calledName = s(env, c->to >= 0 ? names[c->to] : ""), calledNumber = s(env, c->number);
		jstring origin = s(env, i == 0 ? "LINECALLORIGIN_OUTBOUND" : "LINECALLORIGIN_INTERNAL");
		if (strcmp(step, "inprogress") == 0) {
			jobjectArray owner = (*env)->NewObjectArray(env, 1, (*env)->FindClass(env, "java/lang/String"), s(env, names[line]));
			callback(env, "observedLineInProgress", "(" STR STR STR STR STR STR STR "[" STR "J)V", callerName, callerNumber,
					calledName, calledNumber, calledNumber, origin, s(env, i == 0 ? "PROGRESS" : "INCOMMING"), owner, leg);
		} else if (strcmp(step, "connected") == 0) {
			callback(env, "observedLineConnected", "(" STR STR STR STR STR STR STR "J)V", callerName, callerNumber,
					calledName, calledNumber, calledNumber, origin, s(env, "CONNECTED"), leg);
		} else {
			callback(env, "observedLineDisconnected", "(" STR STR STR STR STR STR STR STR "J)V", callerName, callerNumber,
					calledName, calledNumber, calledNumber, origin, s(env, "DISCONNECTED"), s(env, "CEC_DISCONNECT_NORMAL"), leg);
		}
	}
}

/* plays one call: dialled, answered, hung up */
static void *play(void *arg) {
	struct call *c = arg;
	JNIEnv *env;
	(*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &env, NULL);
	jstring callerName = s(env, names[c->from]), callerNumber = s(env, numbers[c->from]);
	jstring calledName = s(env, c->to >= 0 ? names[c->to] : ""), calledNumber = s(env, c->number);

	callback(env, "inprogress", "(" STR STR STR STR STR STR "ZJ)V", callerName, callerNumber, calledName, calledNumber,
			calledNumber, s(env, "LINECALLORIGIN_OUTBOUND"), JNI_TRUE, c->id);
	observed_legs(env, c, "inprogress");
	usleep(STEP_MICROS);
	callback(env, "connected", "(" STR STR STR STR STR "ZJ)V", callerName, callerNumber, calledName, calledNumber,
			calledNumber, JNI_TRUE, c->id);
	observed_legs(env, c, "connected");
	usleep(STEP_MICROS);
	callback(env, "disconnected", "(" STR "J)V", s(env, "CEC_DISCONNECT_NORMAL"), c->id);
	observed_legs(env, c, "disconnected");

	(*vm)->DetachCurrentThread(vm);
	free(c);
	return NULL;
}

JNIEXPORT jobjectArray JNICALL Java_de_belnevex_base_tapi_TapiNativeInterface_getAddresses(JNIEnv *env, jclass cls) {
	int i;
	jobjectArray ret = (*env)->NewObjectArray(env, line_count, (*env)->FindClass(env, "java/lang/String"), NULL);
	for (i = 0; i < line_count; i++) {
		(*env)->SetObjectArrayElement(env, ret, i, s(env, names[i]));
	}
	return ret;
}

JNIEXPORT jboolean JNICALL Java_de_belnevex_base_tapi_TapiNativeInterface_isTapiOwner(JNIEnv *env, jclass cls) {
	remember(env, cls);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_de_belnevex_base_tapi_TapiNativeInterface_initialize(JNIEnv *env, jclass cls) {
	remember(env, cls);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_de_belnevex_base_tapi_TapiNativeInterface_shutdown(JNIEnv *env, jclass cls) {
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_de_belnevex_base_tapi_TapiNativeInterface_setAddress(JNIEnv *env, jclass cls, jstring name) {
	int line = find_line(env, name);
	if (line >= 0) {
		address = line;
	}
	return line >= 0;
}

JNIEXPORT jstring JNICALL Java_de_belnevex_base_tapi_TapiNativeInterface_getLineNumber(JNIEnv *env, jclass cls, jstring name) {
	int line = find_line(env, name);
	return line >= 0 ? s(env, numbers[line]) : NULL;
}

static jboolean observe(JNIEnv *env, jstring name, int on) {
	int line = find_line(env, name);
	if (line >= 0) {
		observed[line] = on;
	}
	return line >= 0;
}

JNIEXPORT jboolean JNICALL Java_de_belnevex_base_tapi_TapiNativeInterface_addLineToObservation(JNIEnv *env, jclass cls, jstring name) {
	return observe(env, name, 1);
}

JNIEXPORT jboolean JNICALL Java_de_belnevex_base_tapi_TapiNativeInterface_removeLineFromObservation(JNIEnv *env, jclass cls, jstring name) {
	return observe(env, name, 0);
}

/* dials from the chosen line; -1 when no line is chosen */
JNIEXPORT jlong JNICALL Java_de_belnevex_base_tapi_TapiNativeInterface_connect(JNIEnv *env, jclass cls, jstring number) {
	int i;
	pthread_t thread;
	struct call *c;
	const char *n;
	remember(env, cls);
	if (address < 0) {
		return -1;
	}
	c = calloc(1, sizeof(struct call));
	n = (*env)->GetStringUTFChars(env, number, NULL);
	strncpy(c->number, n, sizeof(c->number) - 1);
	(*env)->ReleaseStringUTFChars(env, number, n);
	c->from = address;
	c->to = -1;
	for (i = 0; i < line_count; i++) {
		if (strcmp(numbers[i], c->number) == 0) {
			c->to = i;
		}
	}
	pthread_mutex_lock(&lock);
	c->id = next_id++;
	c->from_observed = observed[c->from] ? next_id++ : 0;
	c->to_observed = c->to >= 0 && observed[c->to] ? next_id++ : 0;
	pthread_mutex_unlock(&lock);
	pthread_create(&thread, NULL, play, c);
	pthread_detach(thread);
	return c->id;
}
