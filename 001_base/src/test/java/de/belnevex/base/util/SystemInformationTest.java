/*
 * Compares SystemInformation's physical memory with the first line of /proc/meminfo, so the test
 * needs that file. It also checks that memory and CPU usage fall in range, that the CPU info ends
 * in " CPUs" and that ESC reads as not pressed.
 */
package de.belnevex.base.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/** Runs against the silib stand-in (see 001_base/pom.xml). */
class SystemInformationTest {

	@Test
	void readsCpuAndMemoryFromProc() throws Exception {
		// Strips every non-digit from the first line, leaving the kilobyte total; dividing by 1024
		// gives the expected megabytes.
		String memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0).replaceAll("\\D", "");
		assertEquals(Long.parseLong(memTotal) / 1024, SystemInformation.getPhysicalMemory());
		double memory = SystemInformationWrapper.getPhysicalMemoryUsage();
		assertTrue(memory > 0 && memory < 100, "" + memory);
		double cpu = SystemInformationWrapper.getCPUUsage();
		assertTrue(cpu >= 0 && cpu <= 100, "" + cpu);
		assertTrue(SystemInformation.getCPUInfo().endsWith(" CPUs"), SystemInformation.getCPUInfo());
		assertFalse(SystemInformationWrapper.isESCButtonDown());
	}
}
