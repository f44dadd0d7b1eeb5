package com.solronex.vacation.response;

import com.solronex.model.response.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class VacationIndexListResult$VacationIndexListData implements BaseResult.BaseData {
    private static final long serialVersionUID = 1L;

    public VacationIndexListResult$VacationIndexArriveList arrive;
    public VacationIndexListResult$VacationIndexProductList product;


    /**
     * Builds a fresh list of three sections. Both arrive and product must be non-null, or this
     * throws NullPointerException. The names are fixed keys, not display text.
     */
    public List<VacationIndexListResult$VacationIndex> getVacationIndexList(){
        List<VacationIndexListResult$VacationIndex> list = new ArrayList<>();

        VacationIndexListResult$VacationIndex index1 = new VacationIndexListResult$VacationIndex();
        index1.name = "around";
        index1.arriveList = arrive.around;
        index1.product = product.aroundProduct;

        VacationIndexListResult$VacationIndex index2 = new VacationIndexListResult$VacationIndex();
        index2.name = "domestic";
        index2.arriveList = arrive.domestic;
        index2.product = product.domesticProduct;

        VacationIndexListResult$VacationIndex index3 = new VacationIndexListResult$VacationIndex();
        index3.name = "abroad";
        index3.arriveList = arrive.abroad;
        index3.product = product.abroadProduct;

        // This order fixes each section's index in the result: 0 around, 1 domestic, 2 abroad.
        list.add(index1);
        list.add(index2);
        list.add(index3);

        return list;


    }

}
