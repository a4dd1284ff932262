/*
 * Keeps three process-wide counters, labelled span, meta and stat, that callers bump directly or
 * by type name and read back one at a time; reset sets all three to zero.
 */
package com.navercorp.pinpoint.rpc.diag;

public class NettyClientBufferDiag {
    private static volatile int span = 0;
    private static volatile int meta = 0;
    private static volatile int stat = 0;

    public static void incSpan() {
        // The lock is needed because ++ on a volatile field is a separate read and write, so
        // concurrent increments could otherwise be lost.
        synchronized (NettyClientBufferDiag.class) {
            span++;
        }
    }

    public static void incMeta() {
        synchronized (NettyClientBufferDiag.class) {
            meta++;
        }
    }

    public static void incStat() {
        synchronized (NettyClientBufferDiag.class) {
            stat++;
        }
    }

    public static void reset() {
        span = 0;
        meta = 0;
        stat = 0;
    }

    public static int getSpan() {
        return span;
    }

    public static int getMeta() {
        return meta;
    }

    public static int getStat() {
        return stat;
    }

    /**
     * Matching is case-sensitive, and a null or unrecognised type changes no counter.
     */
    public static void inc(String type) {
        if ("Span".equals(type)) {
            incSpan();
        } else if ("Meta".equals(type)) {
            incMeta();
        } else if ("Stat".equals(type)) {
            incStat();
        }
    }

}
