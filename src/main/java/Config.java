/*
 * Loads a properties file once at construction and answers key lookups from memory; an absent key
 * returns null.
 */
import java.io.FileInputStream;
import java.util.Properties;

public class Config {

    private Properties properties = new Properties();

    public Config(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            properties.load(in);
        } catch (Exception e) {
            // Any read failure, including a missing file, makes construction fail.
            throw new RuntimeException(e);
        }
    }

    public String get(String key) {
        return properties.getProperty(key);
    }
}
