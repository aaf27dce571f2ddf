// Stand-in for the platform's display settings: an application's font, kept in java.util.prefs and applied to Swing.
package support.appdisplayconfig;

import java.awt.Font;
import java.util.prefs.Preferences;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class AppDisplayConfig {

    private final Preferences preferences;

    private AppDisplayConfig(Preferences preferences) {
        this.preferences = preferences;
    }

    /** The settings stored under the application's name. */
    public static AppDisplayConfig loadFromPreference(String app) {
        return new AppDisplayConfig(Preferences.userNodeForPackage(AppDisplayConfig.class).node(app));
    }

    public void setFontName(String name) {
        preferences.put("fontName", name);
    }

    public void setFontSize(int size) {
        preferences.putInt("fontSize", size);
    }

    /** Puts the stored font, in each default font's style, on every Swing default font. */
    public void apply() {
        String name = preferences.get("fontName", Font.DIALOG);
        int size = preferences.getInt("fontSize", 12);
        for (Object key : UIManager.getDefaults().keySet().toArray()) {
            Object value = UIManager.get(key);
            if (value instanceof Font) {
                UIManager.put(key, new FontUIResource(name, ((Font) value).getStyle(), size));
            }
        }
    }
}
