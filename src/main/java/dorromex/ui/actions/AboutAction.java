/*
 * Action that opens the version about box as a modal dialog centered over the main frame.
 */
package dorromex.ui.actions;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import dorromex.res.Toolkit;
import dorromex.ui.MainFrame;
import dorromex.ui.VersionAboutBox;

/**
 * 系统界面关于信息
 *
 */
public class AboutAction extends AbstractAction {

	MainFrame frame; 
	
	public AboutAction(MainFrame f)
	{
		super("关于", Toolkit.getIcon("help16_1.gif"));
		this.putValue(AbstractAction.SHORT_DESCRIPTION, "版本信息");
		frame = f;
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		
		VersionAboutBox versionAbout = new VersionAboutBox(frame);
		
		Dimension parentDim = frame.getSize(); 
    	Point framePos = frame.getLocation();    
    	
    	Dimension versionDim = versionAbout.getPreferredSize();
		// Centering uses the dialog's preferred size before pack; for example, a frame at x 100
		// with width 800 and a dialog 300 wide gives x = 100 + (800 - 300) / 2 = 350.
		int x = framePos.x + (parentDim.width - versionDim.width) / 2; 
        int y = framePos.y + (parentDim.height - versionDim.height) / 2;
        
        versionAbout.setLocation(x,y);
        // Because the box is modal, setVisible below blocks until it is closed.
        versionAbout.setModal(true);
        versionAbout.pack();
        versionAbout.setVisible(true);
	}
	
}
