/*
 * Centers an AWT component, either on the screen or over another component, by setting its
 * top-left corner.
 */
package dorromex.speAttrPri.util;

import java.awt.Component;
import java.awt.Toolkit;

public class ScreenUtil {

	/** 放在屏幕中央 */
	public static void moveToConter(Component com){
		Toolkit toolkit = Toolkit.getDefaultToolkit();  
		// The left edge is half the screen width minus half the component width. For example, a
		// 400-wide window on a 1920-wide screen gets x = 960 - 200 = 760.
		com.setLocation((int)toolkit.getScreenSize().getWidth()/2 - com.getWidth()/2, (int)toolkit.getScreenSize().getHeight()/2 - com.getHeight()/2 );     
	}
	
	/** 放在某个控件中央 */
	public static void moveToConter(Component child, Component father){
		child.setLocation(father.getX()+father.getWidth()/2 - child.getWidth()/2, 
				father.getY()+father.getHeight()/2 - child.getHeight()/2 );    
	}
}
