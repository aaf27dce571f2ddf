package dorromex.speAttrPri.bean;

/**
 * User object of a node in the special-privilege tree: the type says what the node grants and
 * the value names the table, column or tag.
 */
public class TreeNodeBean {

	/**
	 * 结点类型，与SPE的类型相同
	 */
	public static String TABLE = SPE.TABLE;
	public static String COLUMN = SPE.COLUMN;
	public static String TOKEN = SPE.TOKEN;

	/**
	 * 结点类型：全表、表域、挂牌
	 */
	private String type;
	/**
	 * 表名、列名或挂牌名
	 */
	private String value;
	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type The type to set.
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return Returns the value.
	 */
	public String getValue() {
		return value;
	}
	/**
	 * @param value The value to set.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * The tree shows the value, and a column's parent text is read as its table name.
	 */
	public String toString(){
		return value;
	}
}
