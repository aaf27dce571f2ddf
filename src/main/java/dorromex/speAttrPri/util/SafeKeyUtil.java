/*
 * Declares native safe-key operations backed by the library "safeKeyUtil", which the static block
 * loads when the class is initialized. The screen constants are the string flags passed as
 * screenFlag. isSafeKeyUser is an instance method and needs an object, unlike the static ones.
 */
package dorromex.speAttrPri.util;

public class SafeKeyUtil {
	/** 调用安全key的页面 ------- 新增用户 */
	public static final String NEW_USER_SCREEN = "1";
	/** 调用安全key的页面 ------- 修改密码 */
	public static final String MOD_PASSWORD_SCREEN = "2";
	/** 调用安全key的页面 ------- 同步密码 */
	public static final String SYN_PASSWORD_SCREEN = "3";
	
	/** 设置安全key密码 */
	public native static int setSafeKeyPassword(String username, String loginUserName, String screenFlag);
	
	/** 判断是否为安全key用户 */
	public native int isSafeKeyUser(String username, String password);
	
	/** 注册Key证书 */
	public native static int registerKeyCert(String pwd, String filePath);
	 
	/** 获得安全key中的用户名 */
	public native static String getSafeKeyUsername(String login_username);
	
	static { 
		// System.loadLibrary throws UnsatisfiedLinkError if the library is not on
		// java.library.path, which makes class initialization fail.
		System.loadLibrary("safeKeyUtil");
	}
}
