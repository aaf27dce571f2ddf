// Stand-in for the platform UI framework's application frame: lays out menu bar, toolbar, content and status bar.
package uiframework.ui;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSplitPane;

import uiframework.tools.UIProperties;

public class UIFrame extends JFrame {

    private static UIFrame applicationFrame;

    /** The frame most recently registered as the application's top frame (default dialog owner). */
    public static UIFrame getUIApplicationFrame() {
        return applicationFrame;
    }

    public static void setUIApplicationFrame(UIFrame frame) {
        applicationFrame = frame;
    }

    /** Default setup for a frame that builds its own content. */
    public void initialize() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 600);
        setApplicationCenter();
    }

    /** Puts the bars around the content; bars switched off in UIProperties are left out. */
    public void initialize(UIMenuBar menuBar, UIToolBar toolBar, UIStatusBar statusBar,
            JComponent messagePanel, JComponent content) {
        UIProperties properties = UIProperties.getInstance();
        setJMenuBar(menuBar);
        Container pane = getContentPane();
        pane.setLayout(new BorderLayout());
        if (toolBar != null && properties.isToolbarAvailable()) {
            pane.add(toolBar, BorderLayout.NORTH);
        }
        if (messagePanel != null && properties.isMessagePanelAvailable()) {
            pane.add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, content, messagePanel), BorderLayout.CENTER);
        } else if (content != null) {
            pane.add(content, BorderLayout.CENTER);
        }
        if (statusBar != null && properties.isStatusBarAvailable()) {
            pane.add(statusBar, BorderLayout.SOUTH);
        }
        validate();
    }

    /** Centres the frame on the screen. */
    public void setApplicationCenter() {
        setLocationRelativeTo(null);
    }

    /** Hook for frames that can restart themselves; nothing to do by default. */
    public void rebootApp() {
    }
}
