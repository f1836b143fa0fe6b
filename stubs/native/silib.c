/*
 * Stand-in for the Windows library silib that de.belnevex.base.util.SystemInformation loads (JNI):
 * CPU and memory figures read from /proc. The natives for keys, mouse, windows and processes are not
 * here, so SystemInformationWrapper gives its defaults for them.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

static unsigned long long last_busy, last_total;

/* busy and total jiffies of all CPUs since boot */
static void cpu_times(unsigned long long *busy, unsigned long long *total) {
	unsigned long long v[8] = { 0 };
	int i;
	FILE *f = fopen("/proc/stat", "r");
	*busy = *total = 0;
	if (f == NULL) {
		return;
	}
	fscanf(f, "cpu %llu %llu %llu %llu %llu %llu %llu %llu", &v[0], &v[1], &v[2], &v[3], &v[4], &v[5], &v[6], &v[7]);
	fclose(f);
	for (i = 0; i < 8; i++) {
		*total += v[i];
	}
	*busy = *total - v[3] - v[4];
}

/* a value in kB from /proc/meminfo, e.g. "MemTotal:" */
static long long meminfo(const char *key) {
	char line[256];
	long long value = -1;
	FILE *f = fopen("/proc/meminfo", "r");
	if (f == NULL) {
		return -1;
	}
	while (fgets(line, sizeof(line), f) != NULL) {
		if (strncmp(line, key, strlen(key)) == 0) {
			sscanf(line + strlen(key), "%lld", &value);
		}
	}
	fclose(f);
	return value;
}

/* CPU load in percent since the last call (the first call measures 100 ms) */
JNIEXPORT jdouble JNICALL Java_de_belnevex_base_util_SystemInformation_getCPUUsage(JNIEnv *env, jclass cls) {
	unsigned long long busy, total;
	double usage = 0;
	if (last_total == 0) {
		cpu_times(&last_busy, &last_total);
		usleep(100000);
	}
	cpu_times(&busy, &total);
	if (total > last_total) {
		usage = 100.0 * (busy - last_busy) / (total - last_total);
	}
	last_busy = busy;
	last_total = total;
	return usage;
}

/* model name and number of CPUs from /proc/cpuinfo */
JNIEXPORT jstring JNICALL Java_de_belnevex_base_util_SystemInformation_getCPUInfo(JNIEnv *env, jclass cls) {
	char line[256], model[200] = "unknown", info[256];
	int count = 0;
	FILE *f = fopen("/proc/cpuinfo", "r");
	while (f != NULL && fgets(line, sizeof(line), f) != NULL) {
		if (strncmp(line, "processor", 9) == 0) {
			count++;
		} else if (strncmp(line, "model name", 10) == 0 && strchr(line, ':') != NULL) {
			sscanf(strchr(line, ':') + 1, " %199[^\n]", model);
		}
	}
	if (f != NULL) {
		fclose(f);
	}
	snprintf(info, sizeof(info), "%s, %d CPUs", model, count);
	return (*env)->NewStringUTF(env, info);
}

/* used memory in percent of the physical memory */
JNIEXPORT jdouble JNICALL Java_de_belnevex_base_util_SystemInformation_getPhysicalMemoryUsage(JNIEnv *env, jclass cls) {
	long long total = meminfo("MemTotal:"), available = meminfo("MemAvailable:");
	return total > 0 ? 100.0 * (total - available) / total : 0;
}

/* physical memory in MB */
JNIEXPORT jint JNICALL Java_de_belnevex_base_util_SystemInformation_getPhysicalMemory(JNIEnv *env, jclass cls) {
	return (jint) (meminfo("MemTotal:") / 1024);
}
