/*
 * Minimal logging contract with one warn call taking a single format argument.
 */
package com.navercorp.pinpoint.common.arms.logging;

public interface PLogger {
    void warn(String format, Object arg);
}
