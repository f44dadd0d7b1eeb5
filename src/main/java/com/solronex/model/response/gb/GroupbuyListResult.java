/*
 * Response of the group-buy list search: the base status plus a data block holding the total match
 * count, one page of products, the first- and second-level tag lists and the available sort
 * options.
 */
package com.solronex.model.response.gb;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;

public class GroupbuyListResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "GroupbuyListResult";
    public GroupbuyListData data;    
    
    public static class GroupbuyListData implements BaseResult.BaseData {
        private static final long serialVersionUID = -8331854609627804596L;
        public int total = 0;  //匹配到的全部团单数量
        public ArrayList<GroupbuyProduct> productList; //团单列表
        public ArrayList<GroupbuyFlagItem> firstFlag; //一级标签列表
        public ArrayList<GroupbuyFlagItem> secondTags; //二级标签列表
        public ArrayList<GroupbuySortItem> sortMap; //排序的标签
    }
}
