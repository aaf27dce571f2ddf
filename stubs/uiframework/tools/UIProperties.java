// Stand-in for the platform UI framework's settings: which bars a UIFrame shows.
package uiframework.tools;

public class UIProperties {

    private static final UIProperties instance = new UIProperties();

    private boolean statusBarAvailable = true;
    private boolean messagePanelAvailable = true;
    private boolean toolbarAvailable = true;

    public static UIProperties getInstance() {
        return instance;
    }

    public boolean isStatusBarAvailable() {
        return statusBarAvailable;
    }

    public void setStatusBarAvailable(boolean b) {
        statusBarAvailable = b;
    }

    public boolean isMessagePanelAvailable() {
        return messagePanelAvailable;
    }

    public void setMessagePanelAvailable(boolean b) {
        messagePanelAvailable = b;
    }

    public boolean isToolbarAvailable() {
        return toolbarAvailable;
    }

    public void setToolbarAvailable(boolean b) {
        toolbarAvailable = b;
    }
}
