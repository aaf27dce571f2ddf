/*
 * Action that saves pending changes, disposes the main frame and ends the JVM.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dorromex.data.DataSource;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;

public class ExitAction extends AbstractAction {

    MainFrame frame;

    public ExitAction(MainFrame f)
    {
        super("关闭", Toolkit.getIcon("Exit16.gif"));
        this.putValue(AbstractAction.SHORT_DESCRIPTION, "关闭");
        frame = f;
    }

    public void actionPerformed(ActionEvent e) {
        // Saving must come before dispose and System.exit, since nothing after exit runs; a null
        // frame skips only the dispose.
        DataSource.queryAndSave(frame, true);
        if (frame != null) {
            frame.dispose();
        }
        System.exit(0);
    }
    
}
