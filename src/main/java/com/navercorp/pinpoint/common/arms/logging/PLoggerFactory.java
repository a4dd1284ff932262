/*
 * Wraps an SLF4J logger for the given class as a PLogger whose warn forwards directly to SLF4J.
 */
package com.navercorp.pinpoint.common.arms.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PLoggerFactory {
    public static PLogger getLogger(Class<?> clazz) {
        final Logger logger = LoggerFactory.getLogger(clazz);
        return (format, arg) -> logger.warn(format, arg);
    }
}
