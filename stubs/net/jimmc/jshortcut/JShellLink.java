/*
 * Stand-in for net.jimmc.jshortcut.JShellLink (Windows shell shortcuts through a native library),
 * which no registry serves. getDirectory maps a special folder name to a folder of that name under
 * user.home (the empty name to ""), and save() writes the shortcut as a small text file
 * <folder>/<name>.lnk holding the target and icon.
 */
package net.jimmc.jshortcut;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class JShellLink {

    private String folder;
    private String name;
    private String path;
    private String iconLocation;

    public static String getDirectory(String specialFolder) {
        if (specialFolder.isEmpty()) {
            return "";
        }
        return new File(System.getProperty("user.home"), specialFolder).getPath();
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setIconLocation(String iconLocation) {
        this.iconLocation = iconLocation;
    }

    public void save() {
        File dir = new File(folder);
        dir.mkdirs();
        String text = "Target=" + path + "\nIcon=" + iconLocation + "\n";
        try {
            Files.write(new File(dir, name + ".lnk").toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
