package com.torvevo.kamel.mp3.full.quran;

/**
 * One stored row of DB_HelperFv (mmDatabase.sqlite, the online favourites): the five texts of a surah, its audio path, and its list position as
 * the text the table keeps.
 */
public class DataListFav {

    private final String name, name1, name2, name3, name4, path, position;

    public DataListFav(String name, String name1, String name2, String name3, String name4, String path, String position) {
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
     * All fields joined with no separator, the same key that addChansonToPlaylist1 stores and the delete
     * matches on.
     */
    public String getNamePosition1() {
        return name + name1 + name2 + name3 + name4 + path + position;
    }
}
