// Stand-in for the global configuration: globalConfig.properties on the class path, a system property overriding it.
package un.globalConfig.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class GlobalConfigUtilities {

    public static String getProperty(String key) {
        Properties p = new Properties();
        try (InputStream in = GlobalConfigUtilities.class.getResourceAsStream("/globalConfig.properties")) {
            if (in != null)
                p.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return System.getProperty(key, p.getProperty(key));
    }
}
