package dorromex.tag.IAction;

import java.util.Vector;

/**
 * 用户角色标签权限数据库访问接口
 * 
 * 
 */
public interface IDAO {
	
	/**
	 * 增加数据库一行记录
	 * 
	 * @param element 行数据
	 * @return 成功与否标志
	 */
	public boolean addRow(Vector element);
	
	
	/**
	 * 删除数据库一行数据
	 * 
	 * @param primaryKey 主键
	 * @return 成功与否标志
	 */
	public boolean deleteRow(String primaryKey);
	
	
	/**
     * 更新数据库一行数据
     * 
     * @param element 行数据
     * @return 成功与否标志
     */
    public boolean updateRow(Vector element);
    
    
	/**
	 * 查询数据库所有数据
	 * 
	 * @return 所有行数据
	 */
	public Object[][] queryAllRows();
	
	/**
	 * 通过主键查询数据库一行数据
	 * 
	 * @param primaryKey 主键
	 * @return 行数据
	 */
	public Object[] queryRowByPK(String primaryKey);
	
	
	/**
     * 通过标签名称查询数据库一行数据
     * 
     * @param tagName 标签名称
     * @return 行数据
     */
    public Object[] queryRowByTagName(String tagName);
}
