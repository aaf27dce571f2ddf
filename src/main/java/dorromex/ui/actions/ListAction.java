package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;

/**
 * Swing action carrying a list-view label, icon and tooltip, and holding the main frame it was
 * built with.
 */
public class ListAction extends AbstractAction {

    MainFrame frame;
    public ListAction(MainFrame f)
    {
        super("列表方式", Toolkit.getIcon("setPRI.gif"));
        this.putValue(AbstractAction.SHORT_DESCRIPTION, "以列表方式查看权限");
        frame = f;
    }

    public void actionPerformed(ActionEvent e) 
    {
    }
    
}
