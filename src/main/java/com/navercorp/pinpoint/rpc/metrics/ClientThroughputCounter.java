/*
 * Counts channel events passing through a Netty pipeline in each direction and logs per-second
 * rates on each accounting tick of the traffic-shaping handler. Upstream events feed the read
 * count and downstream events feed the write count. doAccounting clears both counts when it reads
 * them and logs them with the traffic counter's own summary.
 */
package com.navercorp.pinpoint.rpc.metrics;

import com.navercorp.pinpoint.common.arms.logging.PLogger;
import com.navercorp.pinpoint.common.arms.logging.PLoggerFactory;

import java.util.concurrent.atomic.AtomicLong;

import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.traffic.GlobalTrafficShapingHandler;
import org.jboss.netty.handler.traffic.TrafficCounter;
import org.jboss.netty.util.Timer;

public class ClientThroughputCounter extends GlobalTrafficShapingHandler {
    public ClientThroughputCounter(Timer timer, long checkInterval) {
        super(timer, checkInterval);
    }

    private PLogger logger = PLoggerFactory.getLogger(ClientThroughputCounter.class);
    private final AtomicLong currentReads = new AtomicLong(0);
    private final AtomicLong currentWrites = new AtomicLong(0);

    @Override
    public void handleUpstream(ChannelHandlerContext ctx, ChannelEvent e) throws Exception {
        super.handleUpstream(ctx, e);

        // Every upstream event is counted, including non-message events, and only after the
        // superclass call returns without throwing.
        currentReads.incrementAndGet();
    }

    @Override
    public void handleDownstream(ChannelHandlerContext ctx, ChannelEvent e) throws Exception {
        super.handleDownstream(ctx, e);

        currentWrites.incrementAndGet();
    }

    @Override
    protected void doAccounting(TrafficCounter counter) {
        final long interval = counter.getCheckInterval();
        // getAndSet reads and clears in one atomic step, so an event that arrives while this line
        // is logged is counted in the next interval instead of being lost.
        final long currentReads = this.currentReads.getAndSet(0L);
        final long currentWrites = this.currentWrites.getAndSet(0L);

        // Both counters restart at zero, so each log line covers one interval only. For example,
        // 500 reads with an interval of 1000 ms print "Read QPS: 500.000".
        logger.warn("{}", String.format("Read QPS: %.3f, Write QPS: %.3f, Traffic: %s",
                currentReads * 1000.0 / interval,
                currentWrites * 1000.0 / interval,
                counter.toString()));
    }

}
