// Stand-in for the platform's settings service: the properties files of the settings folder (system property dorromex.conf).
package support;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Properties;

public class SystemConfig {

    /** The settings folder: dorromex.conf, else the shipped one (classpath /conf/). Its parent is the working dir. */
    private static File confDir() {
        String dir = System.getProperty("dorromex.conf");
        if (dir != null) {
            return new File(dir);
        }
        try {
            return new File(SystemConfig.class.getResource("/conf/").toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The file's properties (UTF-8); empty when it is missing. */
    private static Properties load(File file) {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
            convertEncoding(p);
        } catch (IOException e) {
            // a missing or unreadable file has no settings
        }
        return p;
    }

    /** A file of the settings folder, e.g. "sys_VersionConfig.properties" or "local/mgrconfig.properties". */
    public static Properties getConfigFileProperties(String name) {
        return load(new File(confDir(), name));
    }

    /** A file of the HMI files folder, <working dir>conf/mmifiles/. */
    public static Properties getMMiProperties(String name) {
        return load(new File(getSystemWorkingDir() + "conf/mmifiles/" + name));
    }

    /** The HMI file opened (the caller closes it), null when it is missing. */
    public static InputStream getMMiFileInputStream(String name) {
        try {
            return new FileInputStream(getSystemWorkingDir() + "conf/mmifiles/" + name);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public static String getSystemWorkingDir() {
        return confDir().getAbsoluteFile().getParent() + File.separator;
    }

    public static String getLocalRegion() {
        return "r1";
    }

    /** The encoding the properties files are written in. */
    public static String getPropertiesEncoding() {
        return "UTF-8";
    }

    /** Re-reads values that Properties.load took as ISO-8859-1 in the files' encoding. */
    public static void convertEncoding(Properties p) {
        for (Enumeration keys = p.keys(); keys.hasMoreElements();) {
            String key = (String) keys.nextElement();
            p.setProperty(key, new String(p.getProperty(key).getBytes(StandardCharsets.ISO_8859_1),
                    Charset.forName(getPropertiesEncoding())));
        }
    }
}
