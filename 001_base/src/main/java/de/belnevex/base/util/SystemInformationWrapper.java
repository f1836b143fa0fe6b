/*
 * Calls selected native SystemInformation methods through invoke, which returns a fixed default
 * instead of passing on any failure.
 */
package de.belnevex.base.util;

import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SystemInformationWrapper {
    private final static Logger log = LoggerFactory.getLogger(SystemInformationWrapper.class);
    
    /**
     * Catches Throwable, so the UnsatisfiedLinkError thrown when the native library did not load
     * yields the default; a default of 0.0 or false looks the same as a real reading.
     */
    private static <T> T invoke(Supplier<T> sysInfoMethod, T defaultValue) {

        try {
            return sysInfoMethod.get();
        } catch (Throwable t) {}
        
        return defaultValue;
    }
    
    public static double getCPUUsage() {
        return invoke(SystemInformation::getCPUUsage, 0.0);
    }
    
    public static double getPhysicalMemoryUsage() {
        return invoke(SystemInformation::getPhysicalMemoryUsage, 0.0);
    }
    
    public static boolean isLeftMouseButtonDown() {
        return invoke(SystemInformation::isLeftMouseButtonDown, false);
    }
    
    public static boolean isESCButtonDown() {
        return invoke(SystemInformation::isESCButtonDown, false);
    }
    
    public static boolean isProcessWindowInForeground() {
        return invoke(SystemInformation::isProcessWindowInForeground, false);
    }

}
