/*
 * Connects to a remote JMX server once at construction, then reads every attribute of one MBean
 * and returns them as a map string such as {Count=500}. Every getInfo call shares this one
 * connection.
 */
import java.util.HashMap;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

public class kafkaJmxUtil {

    private MBeanServerConnection connection;

    public kafkaJmxUtil(String host, String port) {
        try {
            // Uses the standard RMI registry URL form, with the path /jmxrmi.
            connection = JMXConnectorFactory.connect(new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + host + ":" + port + "/jmxrmi")).getMBeanServerConnection();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String getInfo(String domain, String type, String name) {
        HashMap<String, Object> info = new HashMap<>();
        try {
            // The MBean is addressed by domain plus type and name keys, such as
            // kafka.server:type=BrokerTopicMetrics,name=BytesInPerSec.
            ObjectName object = new ObjectName(domain + ":type=" + type + ",name=" + name);
            for (MBeanAttributeInfo attribute : connection.getMBeanInfo(object).getAttributes()) {
                info.put(attribute.getName(), connection.getAttribute(object, attribute.getName()));
            }
        } catch (Exception e) {
            // Errors are only printed, so an unknown MBean yields {} and a mid-loop failure
            // returns the attributes read so far.
            e.printStackTrace();
        }
        return info.toString();
    }
}
