/*
 * Reads connection settings and a list of MBean triples from a properties file, then polls each
 * metric through kafkaJmxUtil forever, writing each value to Redis every two seconds.
 */
import java.util.ArrayList;
import java.util.HashMap;

import redis.clients.jedis.Jedis;

public class main {

    public static void main(String[] args) {

        Config   config      = new Config("config.properties");
        String   kafka_host  = config.get("kafka.host");
        String   kafka_port  = config.get("kafka.jmx.port");
        String   redis_host  = config.get("redis.host");
        String   redis_port  = config.get("redis.port");
        String   talos_key   = config.get("talos.key");
        // If redis.db is not a decimal integer, parseInt throws and the agent never starts.
        int      redis_db    = Integer.parseInt(config.get("redis.db"));
        String   redis_password    = config.get("redis.password");
        // MBeanDomain,MBeanType,MBeanName;MBeanDomain,MBeanType,MBeanName;
        String[] keys        = config.get("kafka.items").split(";");

        ArrayList<HashMap<String,String>> params = new ArrayList<>();

        for (String k : keys) {
            // Each entry needs at least three comma-separated parts or p[2] throws; extra parts
            // are ignored, and a trailing ";" adds no empty entry because split drops trailing
            // empty strings.
            String[] p = k.split(",");

            HashMap<String,String> map = new HashMap<String, String>();
            map.put("domain", p[0].trim());
            map.put("type", p[1].trim());
            map.put("name", p[2].trim());
            params.add(map);
        }

        kafkaJmxUtil kafka = new kafkaJmxUtil(kafka_host, kafka_port);
        Jedis jedis = new Jedis(redis_host, Integer.parseInt(redis_port));
        jedis.auth(redis_password);
        jedis.select(redis_db);

        // With talos.key "t1" and name "X", values land under "talos_kafka_agent:t1:X".
        String redis_key = "talos_kafka_agent:" + talos_key +":";
        while (true) {
            for (HashMap<String, String> item : params) {
                // Expiry outlasts the 2-second sleep, so values vanish soon after refreshing stops.
                // Entries with the same name share one key.
                jedis.setex(redis_key + item.get("name"), 5, kafka.getInfo(item.get("domain"), item.get("type"), item.get("name")));
            }
            // An interrupt only prints a stack trace; polling continues.
            try {
                Thread.sleep( 2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
