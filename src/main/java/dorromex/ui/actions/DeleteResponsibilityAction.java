/*
 * Action that first saves pending user-manager changes and then opens the dialog for deleting a
 * responsibility area.
 */
package dorromex.ui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dorromex.data.DataSource;
import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.responsArea.DelResponsAreaDialog;

/**
 * 删除责任区动作
 *
 */
public class DeleteResponsibilityAction extends AbstractAction{
	
	private static final long serialVersionUID = -5025267118291161329L;
	
	private MainFrame frame;
	
	public DeleteResponsibilityAction(MainFrame f){
	    super("删除责任区", Toolkit.getIcon("role.gif"));
	    frame = f;
        this.putValue(AbstractAction.SHORT_DESCRIPTION, "删除责任区配置");
	}
	
	public void actionPerformed(ActionEvent e)
	{
	    // Pending edits are written before the dialog opens; when the modify list is empty
	    // afterwards, the panel's save button is disabled since nothing is left to save.
	    DataSource.queryAndSave(frame, true);
        if(DataSource.modify_list.size() ==0)
        {
            frame.getUserManagerPanel().getBtnSave().setEnabled(false);
        }
		new DelResponsAreaDialog(frame);
	}
	
}
