package com.torvevo.kamel.mp3.full.quran;

/**
 * One stored row of DB_Helper (mDatabase.sqlite, the offline favourites): the five texts of a surah, its audio path, and its list position as
 * the text the table keeps.
 */
public class DataList {

    private final String name, name1, name2, name3, name4, path, position;

    public DataList(String name, String name1, String name2, String name3, String name4, String path, String position) {
        this.name = name;
        this.name1 = name1;
        this.name2 = name2;
        this.name3 = name3;
        this.name4 = name4;
        this.path = path;
        this.position = position;
    }

    public String getName() { return name; }

    public String getName1() { return name1; }

    public String getName2() { return name2; }

    public String getName3() { return name3; }

    public String getName4() { return name4; }

    public String getPath() { return path; }

    public String getPosition() { return position; }

    /**
     * All fields joined with no separator, the same key that addChansonToPlaylist stores and the delete
     * matches on.
     */
    public String getNamePosition() {
        return name + name1 + name2 + name3 + name4 + path + position;
    }
}
