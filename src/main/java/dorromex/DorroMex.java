package dorromex;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import dorromex.service.DorroMexService;
import dorromex.ui.MainFrame;

import support.appdisplayconfig.AppDisplayConfig;

import uiframework.tools.UIProperties;

/**
 * Starts the permission manager: registers its service, applies display settings and look and
 * feel, then builds and shows the main window.
 */
public class DorroMex {

	// provide these properties for application owner:
	private static int DEFAULT_WIDTH = 1000;
	private static int DEFAULT_HEIGHT = 850;
	private static int DEFAULT_FONT_SIZE = 12;
	private static String DEFAULT_FONT_NAME = "\u5B8B\u4F53";

	private static String DEFAULT_APP_NAME = "\u6743\u9650\u7BA1\u7406";
	private static String DEFAULT_APP_TITLE = "\u6743\u9650\u7BA1\u7406";

	/**
	 * The availability flags go onto the shared UIProperties instance before MainFrame is created.
	 */
	public DorroMex() {
		UIProperties properties = UIProperties.getInstance();

		properties.setStatusBarAvailable(true);
		properties.setMessagePanelAvailable(false);
		properties.setToolbarAvailable(true);

		MainFrame appFrame = new MainFrame();
		appFrame.setTitle(DEFAULT_APP_TITLE);
		appFrame.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		appFrame.setApplicationCenter();
		appFrame.setVisible(true);

		// The frame is registered as the application frame only after it has been sized, centred
		// and shown.
		MainFrame.setUIApplicationFrame(appFrame);
	}

	public static void main(String[] svArgs)
	{
		new DorroMexService(DEFAULT_APP_NAME).register();

		// Stored preferences are loaded first, so the fixed font name and size set next always
		// replace the stored ones.
		AppDisplayConfig ds = AppDisplayConfig.loadFromPreference(DEFAULT_APP_NAME);
		ds.setFontName(DEFAULT_FONT_NAME);
		ds.setFontSize(DEFAULT_FONT_SIZE);
		ds.apply();

		// If the look and feel cannot be set, the stack trace is printed and startup goes on
		// without it.
		try {
			UIManager
					.setLookAndFeel("com.jtattoo.plaf.aero.AeroLookAndFeel");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}

		new DorroMex();
	}


}
