package dorromex.ui.user;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JList;

import dorromex.data.DataSource;
import dorromex.ui.MainFrame;
import dorromex.ui.events.UserPermEvent;
import dorromex.ui.events.UserPermEventManager;

/**
 * Toggles the clicked CheckListItem. The frame constructor also fires a permission event, and the
 * checkbox constructor also clears the "has all" box.
 */
public class CheckListMouseListener extends MouseAdapter {

  private JCheckBox isHasAllChBox;
  private MainFrame frame;
  private ModifyUserPanel modUserPanel;

  public CheckListMouseListener(MainFrame frame, ModifyUserPanel modUserPanel){
    super();
    this.frame = frame;
    this.modUserPanel = modUserPanel;
  }

  public CheckListMouseListener(JCheckBox isHasAllChBox) {
    this.isHasAllChBox = isHasAllChBox;
  }

  public CheckListMouseListener(){
      super();
  }

  public void mousePressed(MouseEvent event) {
    JList list = (JList) event.getSource();

    // Get index of item clicked
    int index = list.locationToIndex(event.getPoint());

    // Ignore clicks outside any item
    if(index == -1)
        return;

    // Toggle selected state
    CheckListItem item = (CheckListItem)list.getModel().getElementAt(index);
    item.setCheck(!item.getCheck());

    // Notify that the permission choice changed when bound to the main frame
    if(frame != null) {
      // The event fires after the toggle above, so the form read below holds the new check state.
      UserPermEventManager.getInstance().fireUserPermEvent(
          new UserPermEvent(frame, UserPermEvent.CHANGE_PERM_EVENT,new Integer(DataSource.USERORROLE)));
      // modUserPanel is set together with frame, so it is non-null whenever frame is.
      DataSource.setCurrentSelectPermObject(modUserPanel.getCurrentObject());
    }

    // Repaint cell
    list.repaint(list.getCellBounds(index, index));

    // Unchecking any item clears the all-selected box. Checking an item never sets it back.
    if(isHasAllChBox != null)
    if(!item.getCheck())
      isHasAllChBox.setSelected(false);
  }

}
