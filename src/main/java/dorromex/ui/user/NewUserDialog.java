/*
 * Builds a four-page wizard for creating a user and works out how its pages link to each other.
 * Each panel is registered in order, and its back and next identifiers are computed at that moment
 * from its own identifier and the number of panels registered so far. The pages share state
 * through this dialog: the user being built, the lazily built role, user and context lists, and
 * the public panel and frame fields, which the finish page reads.
 */
package dorromex.ui.user;

import java.awt.Cursor;
import java.awt.HeadlessException;
import java.util.Vector;

import dorromex.data.DataSource;
import dorromex.model.Role;
import dorromex.model.User;
import dorromex.ui.MainFrame;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialog;
import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;

public class NewUserDialog extends UIWizardDialog
{
    /**
     * Counts the panels passed to addPanelPage so far. getBackPage and getNextPage read it, so
     * their answers depend on how many pages were registered before the call.
     */
    private int panelCount = 0;
    private Vector roleList;
    private Vector userList;
    private Vector contextList;

    private User newUser;

    /**
     * Stays null when the no-argument constructor is used; the finish page passes it as the source
     * of the add-user event.
     */
    public MainFrame frame;

    public NewUserFirst first;
    public NewUserSecond second;
    public NewUserThird third;
    public NewUserFinish finish;

    public NewUserDialog()
    {
        initialize();
    }

    public NewUserDialog(MainFrame frame, String title, boolean modal) throws HeadlessException
    {
        super(frame, title, modal);
        this.frame = frame;
        initialize();
    }

    private void initialize()
    {
        this.setSize(460, 375);
        this.setResizable(false);
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        first = new NewUserFirst(this);
        second = new NewUserSecond(this);
        third = new NewUserThird(this);
        finish = new NewUserFinish(this); // 最后一个界面

        // Registration order matters because each call raises panelCount before the links are
        // computed. The finish page is linked back to "3" because it is the fourth panel (count 4,
        // 4-1=3).
        addPanelPage(first);
        addPanelPage(second);
        addPanelPage(third);
        addPanelPage(finish);

        setCurrentPanel("COVER_PAGE");
    }

    private void addPanelPage(UIWizardDialogPanel panel)
    {
        this.panelCount++;
        panel.setBackPanelIdentifier(getBackPage(panel.getPanelIdentifier()));
        panel.setNextPanelIdentifier(getNextPage(panel.getPanelIdentifier()));
    }

    /**
     * Maps an identifier to the previous page. COVER_PAGE has none (UNSET_PAGE), FINISH_PAGE goes
     * to panelCount-1, "2" goes to COVER_PAGE, and any other identifier n goes to n-1, so "3" goes
     * to "2". Identifiers outside the named cases must be decimal integers, or parseInt throws
     * NumberFormatException.
     */
    public String getBackPage(String panelIdentifier)
    {
        String pageIdentifier;

        // 如果是COVER界面，则回退的界面就设置为UNSET_PAGE
        if(panelIdentifier.equals("COVER_PAGE")){
            pageIdentifier = "UNSET_PAGE";
        }
        // 如果是最后一个界面，则回退到倒数第二个界面
        else if(panelIdentifier.equals("FINISH_PAGE"))
        {
            pageIdentifier = String.valueOf(this.getPanelCount()-1);
        }
        else if(panelIdentifier.equals("2"))
        {
            pageIdentifier="COVER_PAGE";
        }
        else{
            //得到当前面板标识符对应的页码并减一得到上一个面板的标识符
            pageIdentifier = String.valueOf(Integer.parseInt(panelIdentifier)-1);
        }

        return pageIdentifier;
    }

    /**
     * Maps an identifier to the next page; FINISH_PAGE maps to itself, so there is no page after
     * the last. With four panels registered, "3" equals panelCount-1 and goes to FINISH_PAGE, but
     * with three registered the same "3" falls through to "4".
     */
    public String getNextPage(String panelIdentifier)
    {
        String pageIdentifier;

        //如果是封面界面，则取下一个界面直接定为正文第一个界面，该值即pageIndentifier为2
        if(panelIdentifier.equals("COVER_PAGE"))
        {
            pageIdentifier = "2";
        }
        //如果是最后的界面，则取下一个界面直接定为FINISH_PAGE，该值始终对应的是最后一个界面
        else if(panelIdentifier.equals("FINISH_PAGE"))
        {
            pageIdentifier = "FINISH_PAGE";
        }
        //如果是倒数第二个界面，则取下一个界面为FINISH_PAGE，该值始终对应的是最后一个界面
        else if(panelIdentifier.equals(String.valueOf(this.getPanelCount()-1)))
        {
            pageIdentifier = "FINISH_PAGE";
        }
        //如果是中间的界面，则取下一个界面的pageIdentifier为当前的的值+1
        else{
            //得到当前面板标识符对应的页码并加一得到下一个面板的标识符
            pageIdentifier = String.valueOf(Integer.parseInt(panelIdentifier)+1);
        }

        return pageIdentifier;
    }

    public Vector getRoleList()
    {
        if(roleList == null)
        {
            // Built once from a clone of the shared role list. Later calls return the cached
            // clone, so roles changed elsewhere after the first call are not seen here.
            roleList = (Vector) Role.getAllRoles().clone();  
        }

        return roleList;
    }

    public Vector getUserList()
    {
        if (userList == null)
        {
            // Starts empty, and nothing in this class fills it.
            userList = new Vector();
        }

        return userList;
    }

    public User getNewUser()
    {
        return newUser;
    }

    public void setNewUser(User newUser)
    {
        this.newUser = newUser;
    }
    
    public Vector getContextList()
    {
    	if (contextList == null)
    	{
    		contextList = new Vector();
    		
    		// The array from DataSource is copied element by element into the cached Vector, on
    		// the first call only.
    		String[] contextBob = DataSource.getContextBob();
    		for (int i = 0; i < contextBob.length; i++)
			{
    			contextList.add(contextBob[i]);
			}
    		
    	}
    	
    	return contextList;
    }

    private int getPanelCount()
    {
        return panelCount;
    }

    public String getTitle()
    {
        // Fixed title returned regardless of the title given to the constructor.
        return "新建用户";
    }
}
