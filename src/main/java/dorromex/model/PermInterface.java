/*
 * Common contract for objects whose permission links can be read and written. It has two save
 * variants, one taking the main window. Paired getters and setters cover interfaces, permissions
 * overall or per region, pictures, regions and contexts.
 */
package dorromex.model;

import agency.MidLayerAccessException;

import java.util.Vector;

import dorromex.ui.MainFrame;

/**
 * 
 * 人机界面，画面，权限等对象的通用接口
 */
public interface PermInterface {

    /**
     * 
     * 修改权限或修改名称时,向中间层发送请求。
     * 
     * @throws agency.MidLayerAccessException 
     */
    public void save() throws agency.MidLayerAccessException;
    /**
     * 
     * 修改权限或修改名称时,向中间层发送请求。
     */
    public void save(MainFrame mainFrame) throws agency.MidLayerAccessException;

    /**
     * 
     * 获取所有关联人机界面。
     */
    public Vector getUis();

    /**
     * 
     * 获取所有关联权限。
     */
    public Vector getPerms();

    /**
     * 
     * 获取三个区关联权限。
     */
    public Vector getPerms(int region);

    /**
     * 
     * 获取所有关联画面。
     */
    public Vector getPicture();

    /**
     * 
     * 查询关联区域
     */
    public Vector getRegion();

    /**
     * 
     * 获取所有关联上下文
     */
    public Vector getContexts();

    /**
     * 
     * 设置关联人机界面。
     */
    public void setUis(Vector allUis);

    /**
     * 
     * 设置关联权限。
     */
    public void setPerms(Vector allPerms);

    /**
     * 
     * 设置关联权限。
     */
    public void setPerms(int region, Vector perms);

    /**
     * 
     * 设置关联上下文。
     */
    public void setContexts(Vector contexts);

    /**
     * 
     * 设置关联画面
     */
    public void setPicture(Vector picture);

    /**
     * 
     * 设置关联区域
     */
    public void setRegion(Vector region);

    /**
     * Carries no documented contract; Group, the implementation shown, ignores the argument.
     */
    public void setRegionList(Vector regionList);
}
