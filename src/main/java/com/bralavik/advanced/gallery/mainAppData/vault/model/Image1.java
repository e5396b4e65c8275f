/*
 * Holds the id, name and path strings of one stored entry, the shape that DBHelper writes and
 * reads.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.model;

public class Image1 {
    public String _name;
    public String _path;
    public String _id;

    public Image1() {
    }

    /**
     * Leaves _id null, so DBHelper.AddImageVideoPath would then store a null id.
     */
    public Image1(String _name, String _path) {
        this._name = _name;
        this._path = _path;
    }


    /**
     * The argument order is id, name, path, matching the column order that DBHelper reads by
     * index.
     */
    public Image1(String _id, String _name, String _path) {
        this._id = _id;
        this._name = _name;
        this._path = _path;
    }

    public String getID() {
        return this._id;
    }

    public String getName() {
        return this._name;
    }

    public String getPath() {
        return this._path;
    }

    public void setID(String _id) {
        this._id = _id;
    }

    public void setName(String _name) {
        this._name = _name;
    }

    public void setPath(String _path) {
        this._path = _path;
    }
}
