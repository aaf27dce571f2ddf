// Stand-in for the platform's service contexts (realtime, study) and their catalogue.
package context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class Context implements Serializable {

    public static final String REALTIME = "realtime";

    private final int contextId;
    private final String contextName;
    private final String descr;
    private final String nodeName;

    public Context(int contextId, String contextName, String descr, String nodeName) {
        this.contextId = contextId;
        this.contextName = contextName;
        this.descr = descr;
        this.nodeName = nodeName;
    }

    /** The contexts of this installation. */
    public static ArrayList getAllContexts() {
        return new ArrayList(Arrays.asList(new Context(1, REALTIME, "实时监控", ""),
                new Context(2, "study", "研究态", "")));
    }

    public int getContextId() {
        return contextId;
    }

    public String getContextName() {
        return contextName;
    }

    public String getDescr() {
        return descr;
    }

    public String getNodeName() {
        return nodeName;
    }
}
