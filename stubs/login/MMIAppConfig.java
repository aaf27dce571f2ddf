// Stand-in for the platform's start-up settings of one HMI application (a java_startup_cfg row with its jars).
package login;

public class MMIAppConfig {

    private final String mmiName;
    private final String descr;
    private final String address;
    private final String appType;
    private final String vmArgs;
    private final String[] classPath;

    public MMIAppConfig(String mmiName, String descr, String address, String appType, String vmArgs,
            String[] classPath) {
        this.mmiName = mmiName;
        this.descr = descr;
        this.address = address;
        this.appType = appType;
        this.vmArgs = vmArgs;
        this.classPath = classPath;
    }

    public String getMmiName() {
        return mmiName;
    }

    public String getDescr() {
        return descr;
    }

    public String getAddress() {
        return address;
    }

    public String getAppType() {
        return appType;
    }

    public String getVmArgs() {
        return vmArgs;
    }

    /** The jars, as "jars/" and the base name without ".jar". */
    public String[] getClassPath() {
        return classPath;
    }
}
