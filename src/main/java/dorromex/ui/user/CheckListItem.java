package dorromex.ui.user;

/**
 * 自动运行列表中的一项：一个人机应用及其是否勾选
 */
public class CheckListItem {

	private boolean check;

	private Object item;

	public CheckListItem(boolean check, Object item) {
		this.check = check;
		this.item = item;
	}

	public boolean getCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	/**
	 * Returns the held object itself (an MMI), which callers collect as the auto-run list.
	 */
	public Object getText() {
		return item;
	}
}
