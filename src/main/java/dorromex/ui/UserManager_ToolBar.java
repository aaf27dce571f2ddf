/*
 * Non-floating toolbar for the user manager, laid out left to right, whose buttons each wrap an
 * action taken from the main frame passed in. The constructor adds them in a fixed order: new role
 * and new user, a separator, modify, delete and save, a second separator, then set password. Each
 * getter builds its button on the first call and returns that same instance afterwards, so the
 * frame must already supply its actions when the toolbar is built.
 */
package dorromex.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JSeparator;

import uiframework.ui.UIToolBar;

public class UserManager_ToolBar extends UIToolBar
{
    public MainFrame frame;
    public JButton btnNewRole;
    public JButton btnNewUser;
    public JButton btnModi;
    public JButton btnDelete;
    public JButton btnSave;
    public JButton btnSetPass;
    public UserManager_ToolBar(MainFrame f)
    {
        super();
        frame = f;
        setFloatable(false);
        // FlowLayout with left alignment keeps the buttons packed from the left edge instead of
        // centered.
        FlowLayout flowLayout=new FlowLayout();
        flowLayout.setAlignment(FlowLayout.LEFT);
        this.setLayout(flowLayout);
        
        this.setEnabled(true);
        this.setSize(new Dimension(1000, 30));

        this.add(getBtnNewRole());
        this.add(getBtnNewUser());
        JSeparator js = new JSeparator(JSeparator.VERTICAL);
        Dimension sepDim = js.getPreferredSize(); 
        this.add(js);
        // The separator keeps its preferred width but its height is forced to 15 pixels, so the
        // vertical line stays short inside the 30-pixel bar.
        js.setPreferredSize(new Dimension(sepDim.width, 15)); 
        
        this.add(getBtnModi());
        this.add(getBtnDelete());
        this.add(getBtnSave());
        
        JSeparator js1 = new JSeparator(JSeparator.VERTICAL);
        js.getPreferredSize(); 
        this.add(js1);
        // The second separator takes the width measured from the first one rather than its own.
        js1.setPreferredSize(new Dimension(sepDim.width, 15)); 
        
        this.add(getBtnSetPass());
    }
    
    /**
     * Lazy getter: the null check binds each button to its action once, and every later call gets
     * the same button.
     */
    public JButton getBtnNewRole()
    { if (btnNewRole == null) btnNewRole = new JButton(frame.getNewRoleAction()); return btnNewRole; }
    public JButton getBtnNewUser()
    { if (btnNewUser == null) btnNewUser = new JButton(frame.getNewUserAction()); return btnNewUser; }
    public JButton getBtnDelete()
    { if (btnDelete == null) btnDelete = new JButton(frame.getDeleUAction()); return btnDelete; }
    public JButton getBtnSave()
    { if (btnSave == null) btnSave = new JButton(frame.getSaveUAction()); return btnSave; }
    public JButton getBtnSetPass()
    { if (btnSetPass == null) btnSetPass = new JButton(frame.getSetPassAction()); return btnSetPass; }
    public JButton getBtnModi()
    { if (btnModi == null) btnModi = new JButton(frame.getModiUserAction()); return btnModi; }
}
