package com.solronex;

import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

public class FavoriteHistoryManageActivity$GroupIds implements JsonParseable {

    private static final long serialVersionUID = 1L;
    public ArrayList<Integer> expandedGroupIds  = new ArrayList<Integer>();
}
