package dorromex.speAttrPri.bean;

/**
 * One row of sys_table_info: table number and Chinese table name.
 */
public class TableInfo {

	/**
	 * 表号
	 */
	private String id;
	/**
	 * 表中文名
	 */
	private String name;
	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id The id to set.
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}
}
