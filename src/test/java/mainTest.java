/*
 * Registers a fake MBean reporting Count 500, starts main on a background thread, waits, then
 * checks the values stored in Redis.
 */
import java.lang.management.ManagementFactory;

import javax.management.ObjectName;

import org.junit.Assert;
import org.junit.Test;

import redis.clients.jedis.Jedis;

public class mainTest {

    public interface CountMXBean {
        long getCount();
    }

    @Test
    public void writesEachItemToRedis() throws Exception {
        ManagementFactory.getPlatformMBeanServer().registerMBean(new CountMXBean() {
            public long getCount() {
                return 500;
            }
        }, new ObjectName("kafka.server:type=BrokerTopicMetrics,name=BytesInPerSec"));
        new Thread(() -> main.main(null)).start();
        // This fixed wait must cover main's first write, or the reads below find nothing.
        Thread.sleep(3000);
        Jedis jedis = new Jedis();
        jedis.auth(new Config("config.properties").get("redis.password"));
        Assert.assertEquals("{Count=500}", jedis.get("talos_kafka_agent:broker1:BytesInPerSec"));
        // A remaining lifetime above 2000 ms shows the key was written with an expiry.
        Assert.assertTrue(jedis.pttl("talos_kafka_agent:broker1:BytesInPerSec") > 2000);
        // No MessagesInPerSec MBean is registered, so the expected value is the empty map string.
        Assert.assertEquals("{}", jedis.get("talos_kafka_agent:broker1:MessagesInPerSec"));
    }
}
