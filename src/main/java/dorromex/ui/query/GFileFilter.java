/*
 * Swing file-chooser filter that shows every directory, so the user can still browse, and any file
 * whose lowercased name ends in ".g"; its description is "*.g".
 */
package dorromex.ui.query;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class GFileFilter extends FileFilter {
    
    public GFileFilter() {
    }

    public boolean accept(File file ) {
        String name = file.getName().toLowerCase();            
        if(file.isDirectory())
            return true;
        
        if(name.endsWith(".g"))
            return true;
        else 
            return false;        
    }
    
    public String getDescription() {
        return "*.g";
    }
}
