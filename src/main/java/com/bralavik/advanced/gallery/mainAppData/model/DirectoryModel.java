package com.bralavik.advanced.gallery.mainAppData.model;

import java.util.ArrayList;

/**
 * One folder of the folders tab: its path and the paths of its images.
 */
public class DirectoryModel {
    private final String folderPath;
    /**
     * The list is stored as passed, not copied, so later changes by the caller show here.
     */
    private ArrayList<String> filePath;

    public DirectoryModel(String folderPath, ArrayList<String> filePath) {
        this.folderPath = folderPath;
        this.filePath = filePath;
    }

    /** The folder's full path. */
    public String getFolderName() {
        return folderPath;
    }

    public ArrayList<String> getFilePath() {
        return filePath;
    }

    public void setFilePath(ArrayList<String> filePath) {
        this.filePath = filePath;
    }
}
