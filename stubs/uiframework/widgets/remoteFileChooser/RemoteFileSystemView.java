// Stand-in for the platform's remote file chooser view: browses the picture folders the data service serves, through support.DataClient.
package uiframework.widgets.remoteFileChooser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

import agency.message.base.DomainManager;
import support.DataClient;

/**
 * Presents data-service folders to a Swing file chooser as read-only File objects. setRoots and
 * setDefaultDirectory fill the view's state. getFiles asks DataClient for the directory names,
 * then the file names, under a path in the local domain. RemoteFile takes its directory flag from
 * creation, reports itself as always existing and never writable, and resolves parents without
 * touching the local disk. A failed listing prints a stack trace and returns whatever entries were
 * gathered before the failure.
 */
public class RemoteFileSystemView extends FileSystemView {

    private String defaultDirectory = "";
    private File[] roots = new File[0];

    public void setDefaultDirectory(String path) {
        defaultDirectory = path;
    }

    public void setRoots(ArrayList paths) {
        roots = new File[paths.size()];
        for (int i = 0; i < roots.length; i++) {
            roots[i] = new RemoteFile(paths.get(i).toString(), true);
        }
    }

    @Override
    public File[] getRoots() {
        return roots.clone();
    }

    @Override
    public boolean isRoot(File f) {
        return Arrays.asList(roots).contains(f);
    }

    @Override
    public boolean isFileSystemRoot(File f) {
        return isRoot(f);
    }

    @Override
    public File getDefaultDirectory() {
        return new RemoteFile(defaultDirectory, true);
    }

    @Override
    public File getHomeDirectory() {
        return getDefaultDirectory();
    }

    @Override
    public File getParentDirectory(File dir) {
        return dir == null ? null : dir.getParentFile();
    }

    @Override
    public File[] getFiles(File dir, boolean useFileHiding) {
        List<File> files = new ArrayList<>();
        try {
            String domain = DomainManager.getLocalDomain();
            for (Object name : DataClient.listDirName(domain, dir.getPath())) {
                files.add(new RemoteFile(new File(dir, name.toString()).getPath(), true));
            }
            for (Object name : DataClient.listFileName(domain, dir.getPath())) {
                files.add(new RemoteFile(new File(dir, name.toString()).getPath(), false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return files.toArray(new File[0]);
    }

    @Override
    public File createFileObject(String path) {
        File f = new File(path);
        return new RemoteFile(f.getPath(), isRoot(f) || f.getPath().equals(defaultDirectory)
                || isRemoteDirectory(f));
    }

    @Override
    public File createFileObject(File dir, String name) {
        return createFileObject(dir == null ? name : new File(dir, name).getPath());
    }

    private boolean isRemoteDirectory(File f) {
        if (f.getParent() == null) {
            return false;
        }
        try {
            return DataClient.listDirName(DomainManager.getLocalDomain(), f.getParent()).contains(f.getName());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public File createNewFolder(File containingDir) throws IOException {
        throw new IOException("The picture folders are read-only.");
    }

    @Override
    public String getSystemDisplayName(File f) {
        return f == null ? null : isRoot(f) ? f.getPath() : f.getName();
    }

    @Override
    public Icon getSystemIcon(File f) {
        return UIManager.getIcon(f.isDirectory() ? "FileView.directoryIcon" : "FileView.fileIcon");
    }

    /** A path on the data service; its paths stay relative to the served folder. */
    private class RemoteFile extends File {

        private final boolean directory;

        RemoteFile(String path, boolean directory) {
            super(path);
            this.directory = directory;
        }

        @Override
        public boolean exists() {
            return true;
        }

        @Override
        public boolean isDirectory() {
            return directory;
        }

        @Override
        public boolean isFile() {
            return !directory;
        }

        @Override
        public boolean isHidden() {
            return false;
        }

        @Override
        public boolean canWrite() {
            return false;
        }

        @Override
        public File getParentFile() {
            return isRoot(this) || getParent() == null ? null : new RemoteFile(getParent(), true);
        }

        @Override
        public File getAbsoluteFile() {
            return this;
        }

        @Override
        public String getAbsolutePath() {
            return getPath();
        }

        @Override
        public File getCanonicalFile() {
            return this;
        }

        @Override
        public String getCanonicalPath() {
            return getPath();
        }

        @Override
        public File[] listFiles() {
            return getFiles(this, false);
        }
    }
}
