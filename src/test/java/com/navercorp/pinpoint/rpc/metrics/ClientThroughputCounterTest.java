/*
 * Checks that ClientThroughputCounter logs per-interval read and write rates to standard error,
 * then restarts its counts. Fifty one-byte reads and twenty one-byte writes pass through the same
 * handler through decoder and encoder embedders, and the captured output is split into lines.
 */
package com.navercorp.pinpoint.rpc.metrics;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.handler.codec.embedder.DecoderEmbedder;
import org.jboss.netty.handler.codec.embedder.EncoderEmbedder;
import org.jboss.netty.util.HashedWheelTimer;
import org.junit.Test;

public class ClientThroughputCounterTest {

    @Test
    public void logsRatesOfEachIntervalAndRestartsCounts() {
        HashedWheelTimer timer = new HashedWheelTimer();
        // The expected rates fix this interval at ten seconds: 50 reads / 10 s = 5.000 and 20
        // writes / 10 s = 2.000.
        ClientThroughputCounter counter = new ClientThroughputCounter(timer, 10000);
        DecoderEmbedder<Object> reads = new DecoderEmbedder<Object>(counter);
        EncoderEmbedder<Object> writes = new EncoderEmbedder<Object>(counter);
        counter.doAccounting(counter.getTrafficCounter()); // drops the embedders' start-up events
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Restored in finally so that a failing step cannot leave System.err redirected for later
        // tests.
        System.setErr(new PrintStream(log, true));
        try {
            for (int i = 0; i < 50; i++) {
                reads.offer(ChannelBuffers.wrappedBuffer(new byte[] {1}));
            }
            for (int i = 0; i < 20; i++) {
                writes.offer(ChannelBuffers.wrappedBuffer(new byte[] {1}));
            }
            counter.releaseExternalResources();
            counter.doAccounting(counter.getTrafficCounter());
        } finally {
            System.setErr(err);
            timer.stop();
        }
        String[] lines = log.toString().split("\n");
        assertTrue(log.toString(), lines.length == 2 && lines[0].contains("WARN")
                && lines[0].contains("Read QPS: 5.000, Write QPS: 2.000, Traffic: "));
        // A zero second line proves the counts restarted after the first report.
        assertTrue(lines[1], lines[1].contains("Read QPS: 0.000, Write QPS: 0.000, Traffic: "));
    }
}
