package com.torvevo.kamel.mp3.full.quran;

/**
 * One stored row of DB_HelperFv (mmDatabase.sqlite, the online favourites): the same fields as a
 * DataList row.
 */
public class DataListFav extends DataList {

    public DataListFav(String name, String name1, String name2, String name3, String name4, String path, String position) {
        super(name, name1, name2, name3, name4, path, position);
    }

    /**
     * All fields joined with no separator, the same key that addChansonToPlaylist1 stores and the delete
     * matches on.
     */
    public String getNamePosition1() {
        return getNamePosition();
    }
}
