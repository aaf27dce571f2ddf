// Stand-in for the platform UI framework's progress dialog: shows a "please wait" window while a task runs.
package uiframework.uiDialogs.uiProgressDialog;

import java.awt.Component;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class UIProgressDialog extends JDialog {

    private UIProgressDialog(Window owner, String title, String text) {
        super(owner, title);
        JLabel label = new JLabel(text);
        label.setBorder(BorderFactory.createEmptyBorder(20, 30, 20, 30));
        getContentPane().add(label);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Runs the task on the calling thread behind a non-modal wait window and returns when the
     * task has ended, so it works from the event thread as well as from any other thread.
     */
    public static void executeForegroundAndWait(ProgressTask task, Component owner, String title,
            String text) {
        Window window = owner == null || owner instanceof Window ? (Window) owner
                : SwingUtilities.getWindowAncestor(owner);
        UIProgressDialog dialog = new UIProgressDialog(window, title, text);
        dialog.setVisible(true);
        if (SwingUtilities.isEventDispatchThread()) {
            // The event thread is busy with the task, so paint the window now.
            JPanel pane = (JPanel) dialog.getContentPane();
            pane.paintImmediately(pane.getBounds());
        }
        try {
            task.run(dialog);
        } finally {
            dialog.dispose();
        }
    }
}
