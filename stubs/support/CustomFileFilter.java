// Stand-in for the platform's file filter: accepts folders and files with the added extensions.
package support;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

public class CustomFileFilter extends FileFilter {

    private final List<String> extensions = new ArrayList<>();

    public void addExtension(String extension) {
        extensions.add(extension.toLowerCase());
    }

    @Override
    public boolean accept(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        return f.isDirectory() || dot >= 0 && extensions.contains(name.substring(dot + 1).toLowerCase());
    }

    @Override
    public String getDescription() {
        StringBuilder text = new StringBuilder();
        for (String extension : extensions) {
            text.append(text.length() == 0 ? "*." : ", *.").append(extension);
        }
        return text.toString();
    }
}
