/*
 * Lets the user tick which users in a given list should be changed, and returns the ticked ones.
 * The constructor builds one checkbox per user, keeps the boxes in cbList in input order, and maps
 * each user name to its User in userMap. The two side buttons check or clear every box through
 * actionPerformed. showDialog wraps the pane in a modal UIPlainDialog and, once setVisible
 * returns, reads the isOK flag that confirmActionProformed sets. It then turns the checked boxes
 * back into User objects by their label text.
 */
package dorromex.ui.role;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import dorromex.model.User;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 用户选择面板类
 *
 */
public class UserSelectPane extends 
    UIPlainDialogPanel implements ActionListener
{
    private JButton selectAllBtn = new JButton("全选");
    private JButton selectNoneBtn = new JButton("清除");
    //复选框列表
    private ArrayList cbList = new ArrayList();
    //Hashtable,用于将用户名和User对象的映射
    private Hashtable userMap = new Hashtable();
    //表示是否点击了确定
    private boolean isOK = false;

    /**
     * 构造函数
     * @param users Vector 一组User类的对象
     */
    public UserSelectPane(Vector users)
    {
        setLayout(new BorderLayout(5, 5));
        setPreferredSize(new Dimension(350, 400));
        //使用Box作为可滚动Pane的内容组件
        Box userBox = Box.createVerticalBox();
        JScrollPane scrollPane = new JScrollPane(userBox);
        int height = 0;
        //根据传入的用户列表,初始化复选框状态信息
        for(int i=0; i<users.size(); i++)
        {
            //获取到用户
            User user = (User)users.get(i);
            // Each box starts checked, so confirming without changes returns every user.
            JCheckBox cb = new JCheckBox(user.getUserName(), true);
            userBox.add(cb);
            //将复选框保存在列表
            cbList.add(cb);
            //获取复选框的高度,作为一个增量
            height = cb.getPreferredSize().height;
            //用户名和用户的映射
            userMap.put(user.getUserName(), user);
        }
        // The scroll step is the height of the last checkbox built, so one wheel notch moves about
        // one row; with an empty user list the step stays 0.
        scrollPane.getVerticalScrollBar().setUnitIncrement(height);
        Box buttonBox = Box.createVerticalBox();
        buttonBox.add(selectAllBtn);
        buttonBox.add(Box.createVerticalStrut(5));
        buttonBox.add(selectNoneBtn);
        add(new JLabel("将修改选中的用户的权限"), BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);
        add(buttonBox, BorderLayout.EAST);

        selectAllBtn.addActionListener(this);
        selectNoneBtn.addActionListener(this);
    }

    /**
     * 响应事件
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e)
    {
        //初始化全选
        boolean selected = true;
        // selected starts true, so any source other than the clear button checks every box.
        if(e.getSource() == selectAllBtn)
        {
            selected = true;
        }else
        if(e.getSource() == selectNoneBtn)
        { 
            selected = false;
        }
        for(int i=0; i<cbList.size(); i++)
            ((JCheckBox)cbList.get(i)).setSelected(selected);
    }

    public void confirmActionProformed(ActionEvent e)
    {
        // The flag is set before delegating, so it is already true when showDialog checks it after
        // setVisible returns.
        isOK = true; 
        super.confirmActionProformed(e);
    }

    /**
     * 获取已经被选择的用户
     * @param frame JFrame
     * @return Vector 返回选择的User对象
     */
    public Vector showDialog(JFrame frame)
    {
        UIPlainDialog dlg = new UIPlainDialog(frame);
        dlg.setModal(true);
        dlg.addUIPlainDialogContent(this);
        dlg.setVisible(true);
        // Null means the dialog ended without confirmation, while a confirmed dialog with no boxes
        // ticked gives an empty Vector, so callers can tell the two apart.
        if(isOK())
        {
            Vector vtReturn = new Vector(); 
            for(int i=0; i<cbList.size(); i++)
            {
                JCheckBox cb = (JCheckBox)cbList.get(i);
                if(cb.isSelected())
                {
                    // Lookup is by label text, so if two users share a name, both boxes resolve to
                    // whichever User was put into userMap last.
                    vtReturn.add(userMap.get(cb.getText()));
                }
            }
            // The order follows cbList: for users A, B, C with B unticked the result is [A, C].
            return vtReturn;
        }else
            return null;
    }

    public String getTitle()
    {
        return "修改该角色下用户的权限";
    }

    public String getTitleAddtionalInfo()
    {
        return "选中用户的权限将设置成改动后角色的权限";
    }

    public boolean isOK()
    {
        return this.isOK;
    }
}
