/*
 * Builds one room's guest picker: a title "房间N" above a rounded card with rows for adult count,
 * child count, one age row per child and an optional bed type row, separated by dashed lines.
 * setData stores the shared InputInfo options and the GuestInfo being edited, then rebuilds the
 * card. refreshChildren keeps guest.cAges and the age rows in step with guest.childrenNum and sets
 * which row carries the rounded tail. Each row's click reaches onClick through its view id and
 * opens a single-choice dialog whose listener receives this view. setData must run before any
 * click or refreshChildren call, since both read inputInfo, guest and childrenContainer.
 */
package com.solronex.view.hotel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelBookParam;
import com.solronex.model.response.Table;
import com.solronex.model.response.hotel.HotelPreBookResult;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.view.DashedLine;

import java.util.ArrayList;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.ListUtils;

/**
 * 在每一个房间里添加成人数，儿童数，还有儿童年龄，床型偏好选择
 * 在这个的view里需要更新的有：
 * 1.成人和儿童选择，总人数不超过房间最大入住数量
 * 2.床型偏好：具体显示什么选项是以预订信息的为准，
 * 3.儿童年龄：具体显示什么选项是以预订信息的为准，在儿童数的级联中需要另外处理这个item的显示
 *
 * HotelRoomsPickerItemView is hotel Rooms info view.
 */
public class HotelRoomsPickerItemView extends LinearLayout implements View.OnClickListener {
    /**
     * Set by setData. inputInfo supplies the option lists, and guest is changed in place by
     * refreshChildren.
     */
    HotelPreBookResult.InputInfo inputInfo;
    HotelBookParam.GuestInfo guest;
    /**
     * Holds the keys of the bed options. selectedBedIndex is the position of guest.bed among
     * bedTypePreferOpts, or -1 when it matches none.
     */
    ArrayList<String> bedTypeLabels;
    int selectedBedIndex;
    ArrayList<String> childAgeLabels;
    private final int padding = BitmapHelper.px(10);
    private TextView titleView;
    private LinearLayout roomContainer;
    private LinearLayout childrenContainer;
    private LinearLayout.LayoutParams dividerParams;

    public HotelRoomsPickerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HotelRoomsPickerItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Each row sends its clicks back to onClick through ActivityClickListener; the id given here
     * is what onClick dispatches on.
     */
    private SimpleItemView createItemView(String title, final int id, int background) {
        SimpleItemView itemView = new SimpleItemView(getContext());
        itemView.setBackgroundResource(background);
        itemView.setTitle(title);
        itemView.setId(id);
        itemView.setOnClickListener(new ActivityClickListener(this));
        return itemView;
    }

    /**
     * Builds only the fixed parts: the title and the empty card. The rows are created by setData.
     */
    private void initViews() {
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setOrientation(VERTICAL);
        setLayoutParams(layoutParams);

        // 1
        titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.common_color_gray));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // 2
        dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, BitmapHelper.px(1));
        // Each divider is px(1) tall and inset by the padding on both sides; the same params
        // object is shared by every divider.
        dividerParams.setMargins(padding, 0, padding, 0);

        // 3
        roomContainer = new LinearLayout(getContext());
        roomContainer.setBackgroundResource(R.drawable.round_bg);
        roomContainer.setOrientation(VERTICAL);
        addView(roomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 刷新儿童数量和年龄信息
     */
    final void refreshChildren() {
        // Without age options, no age rows are built and cAges is left as is. Without a bed type
        // row either, the children row closes the rounded card.
        if (QArrays.isEmpty(inputInfo.childrenAgeOpts)) {
            if (QArrays.isEmpty(bedTypeLabels)) {
                findViewById(101).setBackgroundResource(R.drawable.round_tail_bg);
            }
            return;
        }

        // 保证儿童年龄数组的长度与儿童数量一致
        if (guest.cAges == null) {
            guest.cAges = new ArrayList<Table>();
        }
        // Pads with the first age option, so with childrenNum 3 and one stored age, two copies of
        // childrenAgeOpts.get(0) are appended. This must happen before rows are built, because
        // each row reads its age by index.
        while (guest.cAges.size() < guest.childrenNum) {
            guest.cAges.add(inputInfo.childrenAgeOpts.get(0));
        }

        // 如果儿童期望数量多于儿童数量 添加
        while (childrenContainer.getChildCount() / 2 < guest.childrenNum) {
            // childrenContainer holds a divider and an age row per child, so half its child count
            // is the number of rows. Child 1's row gets id 150 and child 2's gets 151, matching
            // onClick's 150 + i.
            final int position = childrenContainer.getChildCount() / 2 + 1; //儿童序号从1开始
            if (guest.cAges == null) {
                guest.cAges = new ArrayList<Table>();
            }
            SimpleItemView childView = createItemView("儿童" + position + "年龄", position + 150 - 1, R.drawable.round_body_bg);//-1后position就变成了index
            // 选中的儿童年龄
            final Table selectedChildAge = guest.cAges.get(position - 1);
            for (int i = 0; i < inputInfo.childrenAgeOpts.size(); i++) {
                // The row shows the key of the option equal to the stored age; with no match, its
                // content stays unset.
                if (selectedChildAge.equals(inputInfo.childrenAgeOpts.get(i))) {
                    childView.setContent(inputInfo.childrenAgeOpts.get(i).key);
                    break;
                }
            }

            DashedLine dividerView = new DashedLine(getContext());
            childrenContainer.addView(dividerView, dividerParams);
            childrenContainer.addView(childView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // 如果儿童数量多于儿童期望数量 删除
        while (guest.cAges.size() > guest.childrenNum) {
            // Shrinking from 3 children to 1 removes cAges index 1 twice, then removes view index
            // 2 until only the first divider and row remain.
            guest.cAges.remove(guest.childrenNum);
        }

        while (childrenContainer.getChildCount() > guest.childrenNum * 2) { //childrenContainer中分隔符和儿童数量每2个为一组
            childrenContainer.removeViewAt(guest.childrenNum * 2);
        }

        // Without a bed type row, the last visible row closes the card: the last age row when
        // there are children, otherwise the children count row. Age row i sits at container index
        // 2i + 1, after its divider.
        if (QArrays.isEmpty(bedTypeLabels)) {
            if (guest.childrenNum > 0) {
                findViewById(101).setBackgroundResource(R.drawable.round_body_bg);
                int count = childrenContainer.getChildCount();
                if (count > 0) {
                    for (int i = 0; i < guest.childrenNum; i++) {
                        if (i == guest.childrenNum - 1) {
                            childrenContainer.getChildAt(i * 2 + 1).setBackgroundResource(R.drawable.round_tail_bg);
                        } else {
                            childrenContainer.getChildAt(i * 2 + 1).setBackgroundResource(R.drawable.round_body_bg);
                        }
                    }
                }
            } else {
                findViewById(101).setBackgroundResource(R.drawable.round_tail_bg);
            }
        }
        invalidate();
    }

    @Override
    public void onClick(final View v) {
        // Adult choices are limited so that adults plus the current children fit
        // maxPersonsPreRoom: with a maximum of 4, 1 child and options 1 to 4, the dialog lists 1,
        // 2 and 3. A maximum of 0 or less lists every option.
        if (v.getId() == 100) { // 成人数
            final ArrayList<String> items = new ArrayList<String>();
            // 后台返回房间最大入住数量
            if (inputInfo.maxPersonsPreRoom > 0) {
                for (int i = 0; i < inputInfo.adultsNumPreRoom.length; i++) {
                    final int checkedAdultNum = inputInfo.adultsNumPreRoom[i];
                    // 不大于房间最大入住数量
                    final int roomOccupancy = checkedAdultNum + guest.childrenNum;
                    if (roomOccupancy <= inputInfo.maxPersonsPreRoom) {
                        items.add(String.valueOf(inputInfo.adultsNumPreRoom[i]));
                    }
                }
            } else {
                for (int i = 0; i < inputInfo.adultsNumPreRoom.length; i++) {
                    items.add(String.valueOf(inputInfo.adultsNumPreRoom[i]));
                }
            }
            // indexOf yields -1 when the current adult count is not among the listed choices.
            final int checkedItem = items.indexOf(String.valueOf(guest.adultsNum));
            String[] itemsArr = new String[items.size()];
            new AlertDialogBuilder(getContext()).setTitle("请选择成人数")
                    .setSingleChoiceItems(items.toArray(itemsArr), checkedItem, new RoomsAdultsListener(this,items,v)).create().show();
        } else if (v.getId() == 101) { // 儿童数
            // Mirrors the adult filter, adding the current adult count to each child option
            // instead.
            final ArrayList<String> items = new ArrayList<String>();
            // 后台返回房间最大入住数量
            if (inputInfo.maxPersonsPreRoom > 0) {
                for (int i = 0; i < inputInfo.childrensNumPreRoom.length; i++) {
                    final int checkedChildNum = inputInfo.childrensNumPreRoom[i];
                    // 不大于房间最大入住数量
                    final int roomOccupancy = checkedChildNum + guest.adultsNum;
                    if (roomOccupancy <= inputInfo.maxPersonsPreRoom) {
                        items.add(String.valueOf(inputInfo.childrensNumPreRoom[i]));
                    }
                }
            } else {
                for (int i = 0; i < inputInfo.childrensNumPreRoom.length; i++) {
                    items.add(String.valueOf(inputInfo.childrensNumPreRoom[i]));
                }
            }

            final int checkedItem = items.indexOf(String.valueOf(guest.childrenNum));
            String[] itemsArr = new String[items.size()];
            new AlertDialogBuilder(getContext()).setTitle("请选择儿童数")
                    .setSingleChoiceItems(items.toArray(itemsArr), checkedItem, new RoomsChildrenListener(this,items,v)).create().show();
        } else if (v.getId() == 103) { // 床型偏好
            // selectedBedIndex from setData preselects the current bed, or is -1 when none
            // matched.
            String[] itemsArr = new String[bedTypeLabels.size()];
            new AlertDialogBuilder(getContext()).setTitle("请选择床型")
                    .setSingleChoiceItems(bedTypeLabels.toArray(itemsArr), selectedBedIndex, new BedTypeListener(this,v)).create().show();
        } else { // 儿童年龄
            // Any other id is checked against the age rows of the current children, ids 150 to 150
            // + childrenNum - 1. The dialog's initial choice is the label that matches the row's
            // shown content.
            final int numChildren = guest.childrenNum;
            for (int i = 0; i < numChildren; i++) {
                final int itemId = i + 150; //儿童年龄选择框的id从150开始
                if (v.getId() == itemId) {
                    int checkedItem = childAgeLabels.indexOf(((SimpleItemView)v).getContent());
                    String[] itemsArr = new String[childAgeLabels.size()];
                    new AlertDialogBuilder(getContext()).setTitle("请选择儿童" + (i + 1) + "年龄")
                            .setSingleChoiceItems(childAgeLabels.toArray(itemsArr), checkedItem, new ChildAgeListener(this,v,i)).create().show();
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the card from scratch for one room. index only feeds the title, so 2 gives "房间2".
     */
    public void setData(HotelPreBookResult.InputInfo inputInfo,
                        HotelBookParam.GuestInfo guest, int index) {
        this.guest = guest;
        this.inputInfo = inputInfo;

        // Reset to -1 so that a bed preference matching no option leaves the dialog without a
        // preselection.
        selectedBedIndex = -1;
        if (!ListUtils.isEmpty(inputInfo.bedTypePreferOpts)) {
            bedTypeLabels = new ArrayList<String>(inputInfo.bedTypePreferOpts.size());
            for (int i = 0; i < inputInfo.bedTypePreferOpts.size(); i++) {
                bedTypeLabels.add(inputInfo.bedTypePreferOpts.get(i).key);
                if (inputInfo.bedTypePreferOpts.get(i).equals(guest.bed)) {
                    selectedBedIndex = i;
                }
            }
        }
        
        if(!QArrays.isEmpty(inputInfo.childrenAgeOpts)){
            childAgeLabels = new ArrayList<String>(inputInfo.childrenAgeOpts.size());
            for(Table table : inputInfo.childrenAgeOpts){
                childAgeLabels.add(table.key);
            }
        }

        // 清空所有Views 之后重新添加
        roomContainer.removeAllViewsInLayout();

        // title
        titleView.setText("房间" + index);

        // adults 成人数选择框
        SimpleItemView adultsItem = createItemView("成人数", 100, R.drawable.round_head_bg);
        adultsItem.setContent(String.valueOf(guest.adultsNum));
        roomContainer.addView(adultsItem, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // dashed line
        DashedLine dividerView = new DashedLine(getContext());
        roomContainer.addView(dividerView, dividerParams);

        // children count 儿童数量选择框
        SimpleItemView childrenItem = createItemView("儿童数", 101, R.drawable.round_body_bg);
        childrenItem.setContent(String.valueOf(guest.childrenNum));
        roomContainer.addView(childrenItem, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // children age 儿童年龄选择框根据儿童数量决定是否显示
        childrenContainer = new LinearLayout(getContext());
        childrenContainer.setOrientation(VERTICAL);
        // Called after the children count row with id 101 is in the tree, since refreshChildren
        // looks that row up by id to set its background. It also runs before childrenContainer is
        // attached, so the age rows sit between the children count row and the bed type row.
        refreshChildren();
        roomContainer.addView(childrenContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // bed type 床型偏好选择框可能不出现
        if (!QArrays.isEmpty(bedTypeLabels)) {
            DashedLine dividerView2 = new DashedLine(getContext());
            roomContainer.addView(dividerView2, dividerParams);

            // When present, the bed type row is always last, so it takes the tail background and
            // refreshChildren leaves the other backgrounds alone.
            SimpleItemView bedTypeItem = createItemView("床型偏好", 103, R.drawable.round_tail_bg);
            // The row's content stays empty when guest.bed equals no option.
            for (int i = 0; i < inputInfo.bedTypePreferOpts.size(); i++) {
                if (inputInfo.bedTypePreferOpts.get(i).equals(guest.bed)) {
                    bedTypeItem.setContent(bedTypeLabels.get(i));
                    break;
                }
            }
            roomContainer.addView(bedTypeItem, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        invalidate();
    }

}
