/*
 * Checks that NettyClientBufferDiag counts type names by exact, case-sensitive match and that
 * reset zeroes every counter.
 */
package com.navercorp.pinpoint.rpc.diag;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NettyClientBufferDiagTest {

    @Test
    public void talliesExactNamesAndResets() {
        // The counters are reached through static calls, so reset first to keep earlier tests from
        // skewing the counts.
        NettyClientBufferDiag.reset();
        // Lowercase "span" and null must not raise the Span count above two.
        for (String type : new String[] {"Span", "Span", "Meta", "Stat", "span", null}) {
            NettyClientBufferDiag.inc(type);
        }
        assertEquals(2, NettyClientBufferDiag.getSpan());
        assertEquals(1, NettyClientBufferDiag.getMeta());
        assertEquals(1, NettyClientBufferDiag.getStat());
        NettyClientBufferDiag.reset();
        assertEquals(0, NettyClientBufferDiag.getSpan() + NettyClientBufferDiag.getMeta() + NettyClientBufferDiag.getStat());
    }
}
