package com.draremex.easyfield.model;

import java.io.File;

/**
 * A file or link offered for sharing, with whether it is shown as selected.
 */
public class FileChoose {

    private String name;
    private String link;
    private File file;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public File getFile() {
        return file;
    }

    public boolean getSelected() {
        return selected;
    }
}
