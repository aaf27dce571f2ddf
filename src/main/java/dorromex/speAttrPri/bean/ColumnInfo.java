package dorromex.speAttrPri.bean;

/**
 * One column of sys_column_info: column number and Chinese column name.
 */
public class ColumnInfo {

	/**
	 * 列号
	 */
	private String id;
	/**
	 * 列中文名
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
