/*
 * Feeds an expandable list of hotel room quotes. Each group is a room row showing its lowest
 * price, and its children are a header strip, an optional grid of room photos, one row per vendor
 * quote, an optional "show all" row in the first room, and a footer. getGroupCount,
 * getChildrenCount, getGroupType and getChildType work out the row layout from rooms, collapsed
 * and showSurplusItem. createGroupView and createItemView build a view per type, and bindItem and
 * bindChildView fill it. When rooms is empty, a single status group shows loadState, bizDesc and a
 * phone button. Of the setters, only setRooms and setLoadState refresh the list themselves.
 */
package com.solronex.hotel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.hotel.HotelDetailPriceResult;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.ExpandableAdapter;
import com.solronex.utils.QArrays;
import com.solronex.utils.ViewTagUtils;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.image.ImageLoader;
import com.solronex.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.CheckUtils;

/**
 * 酒店报价的adapter
 */
public final class HotelRoomsAdapter extends ExpandableAdapter {
    private final ImageLoader imageLoader;
    private final View.OnClickListener itemClickListener;
    private String bizDesc;
    /**
     * Vendor info keyed by wrapperID and passed to every vendor row; null when setOtaInfos got an
     * empty or null list.
     */
    public Map<String, HotelDetailPriceResult.OTAInfo> otaInfoMap;

    /**
     * When true, getGroupCount adds one group after the rooms and getGroupType gives it type 2,
     * the empty spacer.
     */
    private boolean showSurplusItem = false;
    /**
     * While false, a first room with more than five vendors shows only five plus a "show all" row;
     * setRooms resets it to false.
     */
    public boolean collapsed;
    /**
     * When true, getGroupCount reports zero groups, so the whole list disappears without dropping
     * rooms.
     */
    private boolean hidden;

    HotelDetailPriceResult.PhoneComponent phoneComponent;
    /**
     * Inflated once in createGroupView and handed out for every status group, so there is only one
     * such view at a time.
     */
    private View bizDescView;

    private View surplusView;
    public List<HotelDetailPriceResult.Room> rooms;

    /**
     * bindItem shows loading text for 5, failure text for 3 and the quotes description for 1; any
     * other value leaves the status row as it was last bound.
     */
    int loadState = 5;

    public HotelRoomsAdapter(Context ctx, ImageLoader imageLoader, View.OnClickListener itemClickListener) {
        super(ctx);
        this.imageLoader = imageLoader;
        this.itemClickListener = itemClickListener;
    }

    /**
     * True only for group 0 with more than five vendors while not collapsed; the size check keeps
     * rooms.get from running past the list.
     */
    private boolean hasSurplusRow(int position) {
        return rooms != null && position == 0 && position < rooms.size()
                && rooms.get(position).vendors != null
                && rooms.get(position).vendors.size() > 5
                && !collapsed;
    }

    private boolean quickCheckInFilter;
    private String hotelName;

    /**
     * Stores child position, child type and group on the view's tags so the single shared
     * itemClickListener can tell which vendor half was tapped.
     */
    private void setItemTags(final View view, final int position, final int type, final int groupPosition) {
        ViewTagUtils.setTag(R.id.child_position, view, position);
        ViewTagUtils.setTag(R.id.child_type, view, type);
        ViewTagUtils.setTag(R.id.group_position, view, groupPosition);
        view.setOnClickListener(itemClickListener);
    }

    /**
     * Child 0 is the header and, when the room has photos, child 1 is the photo grid, so vendors
     * start at child 1 or 2: with photos, child 3 maps to vendor 1. Throws if the room is null;
     * getVendor catches that.
     */
    public final int getVendorPosition(int groupPosition, int childPosition) {
        return QArrays.isEmpty(getRoom(groupPosition).images) ? childPosition - 1 : childPosition - 2;
    }

    @Override
    protected final void bindChildView(View view, Object o, Object childO, int type, int groupPosition, int childPosition) {
        HotelDetailPriceResult.Room room = (HotelDetailPriceResult.Room) o;
        HotelDetailPriceResult.Vendor vendor = (HotelDetailPriceResult.Vendor) childO;
        switch (type) {
            case 1:
                final HotelRoomsAdapter.HotelRoomImageItem roomImageItem = (HotelRoomsAdapter.HotelRoomImageItem) view;
                roomImageItem.setData(hotelName, room);
                break;
            case 2:
                getVendor(groupPosition, childPosition);
                // Payable quotes take showType from orderType 5 or 6 first, otherwise from payType
                // 0, 1, 2, 3 mapped to 1, 2, 7, 8; any other payType keeps the previous showType.
                // Non-payable quotes become 3 with a phone number, 4 with status -1, else 0.
                if (vendor.payable) {// 可支付
                    if (vendor.orderType == 5) {
                        vendor.showType = 5;
                    } else if (vendor.orderType == 6) {
                        vendor.showType = 6;
                    } else {
                        if (vendor.payType == 0) {
                            vendor.showType = 1;
                        } else if (vendor.payType == 1) {
                            vendor.showType = 2;
                        } else if (vendor.payType == 2) {
                            vendor.showType = 7;
                        } else if (vendor.payType == 3) {
                            vendor.showType = 8;
                        }
                    }
                } else if (!TextUtils.isEmpty(vendor.phone)) {
                    vendor.showType = 3;
                } else if (vendor.status == -1) {
                    vendor.showType = 4;
                } else {
                    vendor.showType = 0;
                }
                // Child 1 is a vendor only when there is no photo grid, so only the first vendor
                // of a photo-less room draws the top line.
                vendor.showTopLine = childPosition == 1;
                HotelDetailQuoteListItemView vendorView = (HotelDetailQuoteListItemView) view;
                vendorView.setDatas(vendor, otaInfoMap, imageLoader);
                // Both halves carry the same tags; the shared listener tells them apart by the
                // view it receives.
                setItemTags(vendorView.getLeftLayout(), childPosition, type, groupPosition);
                setItemTags(vendorView.getRightLayout(), childPosition, type, groupPosition);
                break;
        }
    }

    @Override
    public final View createItemView(Context ctx, int type) {
        View view = null;
        switch (type) {
            case 0:// 展开全部 item
                // Every type-0 request returns this same instance; only group 0 can produce that
                // row, so one copy is enough.
                if (surplusView == null) {
                    surplusView = inflater.inflate(R.layout.item_show_surplus, null);
                    surplusView.setOnClickListener(new ActivityClickListener(new SurplusClickListener(this)));
                }
                view = surplusView;
                break;
            case 1:// 房型图片
                view = new HotelRoomsAdapter.HotelRoomImageItem(ctx, imageLoader);
                break;
            case 2:
                view = new HotelDetailQuoteListItemView(ctx);
                break;
            case 3:// 价格列表的头部
                View headerHolder = new View(ctx);
                headerHolder.setBackgroundResource(R.drawable.hotel_price_child_top);
                FrameLayout fullLayout = new FrameLayout(ctx);
                int padding10 = BitmapHelper.dip2px(ctx, 10);
                fullLayout.setPadding(padding10, 0, padding10, 0);
                view = fullLayout;
                fullLayout.addView(headerHolder);
                break;
            case 4:// 价格列表的脚底
                FrameLayout layout = new FrameLayout(context);

                int padding = BitmapHelper.dip2px(context, 10);
                layout.setPadding(padding, 0, padding, padding / 3);
                FrameLayout cl = new FrameLayout(context);
                cl.setBackgroundColor(context.getResources()
                        .getColor(R.color.color_list_background));
                cl.setForeground(context.getResources().getDrawable(
                        R.drawable.hotel_price_child_under));

                cl.setForegroundGravity(119);

                layout.addView(cl);
                // Tapping the footer goes to ExpandClickListener, which is given this adapter.
                layout.setOnClickListener(new ExpandClickListener(this));
                view = layout;
                break;
        }
        return view;
    }

    @Override
    public final View createGroupView(Context ctx, ViewGroup parent, int type) {
        View view = null;
        switch (type) {
            case 0:
                view = inflate(R.layout.hotel_roomquote_list_item, parent);
                // Cached so bindItem can fetch these children with getCachedView instead of
                // searching the tree on every bind.
                cacheView(view, R.id.indicator);
                cacheView(view, R.id.txtName);
                cacheView(view, R.id.txtPrice);
                cacheView(view, R.id.room_divider_top);
                cacheView(view, R.id.room_divider_bottom);
                cacheView(view, R.id.tx_network_price);
                break;
            case 1://显示加载状态、报价说明或预订电话

                // Created once with its description click handler; later status groups reuse it.
                if (bizDescView == null) {
                    bizDescView = inflater.inflate(
                            R.layout.hotel_detail_bizdesc_view, null);
                    TextView tx = (TextView) bizDescView
                            .findViewById(R.id.tx_bizdesc);
                    tx.setOnClickListener(new ActivityClickListener(
                            new BizDescClickListener(this)));
                }
                view = bizDescView;
                break;
            case 2://最底部的空view
                view = new View(ctx);
                // Bottom spacer group, 64dp high, used only as type 2 when showSurplusItem adds
                // the extra group.
                view.setMinimumHeight(BitmapHelper.dip2px(ctx, 64));
                break;
        }
        return view;
    }

    @Override
    protected final Drawable bindItem(View view, Object o, int type, int groupPosition, boolean divider) {
        HotelDetailPriceResult.Room room = (HotelDetailPriceResult.Room) o;
        Drawable indic = null;
        switch (type) {
            case 0: {
                final TextView txtPrice = (TextView) getCachedView(view, R.id.txtPrice);
                final TextView txtName = (TextView) getCachedView(view, R.id.txtName);
                final View roomDividerTop = getCachedView(view, R.id.room_divider_top);
                final View roomDividerBottom = getCachedView(view, R.id.room_divider_bottom);

                // A fully booked room shows the "full" string in orange at 20dp in place of a
                // price.
                if (room.orderAll) {
                    String price = context.getString(R.string.hotel_full);
                    SpannableString info = new SpannableString(price);
                    info.setSpan(new ForegroundColorSpan(Color.parseColor("#f7941d")), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置字体颜色
                    info.setSpan(new AbsoluteSizeSpan(20, true), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    txtPrice.setText(info);
                } else {
                    // With currencySign "¥" and mprice 299 the text is "¥299起": indexOf("起") is 4,
                    // so chars 0–3 get orange 20dp and char 4 gets grey 14dp.
                    String price = room.currencySign + room.mprice + "起";
                    SpannableString info = new SpannableString(price);
                    info.setSpan(new ForegroundColorSpan(Color.parseColor("#f7941d")), 0, price.indexOf("起"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置字体颜色
                    info.setSpan(new AbsoluteSizeSpan(20, true), 0, price.indexOf("起"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    info.setSpan(new ForegroundColorSpan(Color.parseColor("#7f8081")), price.indexOf("起"), price.indexOf("起") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置字体颜色
                    info.setSpan(new AbsoluteSizeSpan(14, true), price.indexOf("起"), price.indexOf("起") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtPrice.setText(info);
                }

                ViewUtils.setNetWorkPrice((TextView) getCachedView(view, R.id.tx_network_price), room.netWorkPrice);
                txtName.setText(room.roomName);
                // The small image icon appears after the name only when that room has photos,
                // matching the extra photo-grid child.
                txtName.setCompoundDrawablesWithIntrinsicBounds(0, 0, QArrays.isEmpty(rooms.get(groupPosition).images) ? 0 : R.drawable.ic_tiny_img, 0);
                roomDividerTop.setVisibility(View.VISIBLE);
                roomDividerBottom.setVisibility(View.INVISIBLE);
                // The first group hides its top divider; the bottom divider shows only on the last
                // group and only when the base class says no divider follows.
                if (groupPosition == 0) {
                    roomDividerTop.setVisibility(View.INVISIBLE);
                }
                if (groupPosition == getGroupCount() - 1 && !divider) {
                    roomDividerBottom.setVisibility(View.VISIBLE);
                }
                // The indicator's drawable is returned so the base adapter can update its expand
                // state.
                indic = ((ImageView) getCachedView(view, R.id.indicator)).getDrawable();
            }
            break;
            case 1: {
                if (loadState == 5) {
                    ((TextView) view.findViewById(R.id.tx_bizdesc)).setText("努力加载中");
                    view.findViewById(R.id.btn_phone).setVisibility(View.GONE);
                } else if (loadState == 3) {
                    ((TextView) view.findViewById(R.id.tx_bizdesc)).setText("加载失败请重试");
                    view.findViewById(R.id.btn_phone).setVisibility(View.GONE);
                } else if (loadState == 1) {
                    TextView tx = ((TextView) view
                            .findViewById(R.id.tx_bizdesc));
                    Button btn = (Button) view.findViewById(R.id.btn_phone);

                    // Under the quick check-in filter, an empty room list gets a fixed hint to
                    // turn the filter off instead of bizDesc, and no phone button.
                    if (quickCheckInFilter) {
                        tx.setText("对不起，没有找到极速订的报价\n关闭筛选可查看全部报价");
                        view.findViewById(R.id.btn_phone).setVisibility(View.GONE);
                    } else {
                        tx.setText(bizDesc);
                        // The phone button shows only when the component, its text and its number
                        // are all non-null; otherwise it is hidden so a reused view keeps no stale
                        // button.
                        if (phoneComponent != null
                                && phoneComponent.componentText != null
                                && phoneComponent.phoneNum != null) {
                            btn.setVisibility(View.VISIBLE);
                            btn.setText(phoneComponent.componentText);
                            btn.setOnClickListener(new ActivityClickListener(
                                    new PhoneCallListener(this)));
                        } else {
                            btn.setVisibility(View.GONE);
                        }
                    }
                }
            }
            break;
        }
        return indic;
    }

    @Override
    public final int getGroupCount() {
        if (hidden) {
            return 0;// 隐藏时收起列表
        }
        // With no rooms there is still one group, the status row (type 1), so loading, failure or
        // the description stay visible.
        if (QArrays.isEmpty(rooms)) {
            return 1; // 房型为空
        }
        if (showSurplusItem) {
            //加一行
            return rooms.size() + 1;
        }
        return rooms.size();

    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Invalid groups, empty rooms or a null vendor list give zero children.
        int num = 0;
        if (rooms == null || rooms.size() == 0
                || groupPosition >= rooms.size()
                || rooms.get(groupPosition).vendors == null) {
        } else {
            num = rooms.get(groupPosition).vendors.size();
            // Example: group 0 with 8 vendors and photos, not collapsed: 6, then 7 for photos, 8
            // for the header and 9 for the footer. That leaves children 2–6 for five vendors and
            // child 7 for "show all".
            if (hasSurplusRow(groupPosition)) {
                num = 6;// 第一个房型的，显示X条
            }
            num = QArrays.isEmpty(rooms.get(groupPosition).images) ? num : num + 1;
            num += 1;// top item
            num += 1;// 底部的展开item
        }
        return num;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return getCombinedGroupId(groupPosition);
    }

    @Override
    public final boolean hasStableIds() {
        // Ids are built from positions by getCombinedChildId and getCombinedGroupId, so they stay
        // the same for the same positions.
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final int getChildTypeCount() {
        return 5;
    }

    @Override
    public final int getGroupTypeCount() {
        return 3;
    }

    @Override
    public final int getChildType(int group, int childPosition) {
        int type;
        // Other groups use header at 0, photo grid at 1 when there are images, footer at the last
        // position, and vendors in between.
        if (group != 0) {
            if (childPosition == 0) {
                type = 3;
            } else if (childPosition == 1 && !QArrays.isEmpty(rooms.get(group).images)) {
                type = 1;
            } else if (childPosition == getChildrenCount(group) - 1) {
                type = 4;
            } else {
                type = 2;
            }
        } else {// 第一个特殊
            // "Show all" is checked first and sits just before the footer: in the 9-child example
            // it is child 7, and without photos (8 children) it is child 6 after vendors 1–5.
            if (childPosition == getChildrenCount(group) - 2 && !collapsed && hasSurplusRow(group)) {
                type = 0;
            } else if (childPosition == 0) {
                type = 3;
            } else if (childPosition == 1 && !QArrays.isEmpty(rooms.get(group).images)) {
                type = 1;
            } else if (childPosition == getChildrenCount(group) - 1) {
                type = 4;
            } else {
                type = 2;
            }
        }
        return type;
    }

    @Override
    public final int getGroupType(int group) {
        int ret;
        // Empty rooms make the only group the status row; otherwise the extra last group added by
        // showSurplusItem is the spacer.
        if (QArrays.isEmpty(rooms)){
            ret = 1;
        } else if (showSurplusItem && group == getGroupCount() - 1) {// 最后一个
            ret = 2;
        } else {
            ret = 0;
        }
        return ret;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return getRoom(groupPosition);
    }

    public final HotelDetailPriceResult.Room getRoom(final int groupPosition) {
        HotelDetailPriceResult.Room room = null;
        // Returns null rather than throwing when rooms is null or the position is out of range,
        // including the status and spacer groups.
        try {
            room = rooms.get(groupPosition);
        } catch (Exception e) {
        }
        return room;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return getVendor(groupPosition, childPosition);
    }

    public final HotelDetailPriceResult.Vendor getVendor(final int groupPosition, int childPosition) {
        HotelDetailPriceResult.Vendor vendor = null;
        // Returns null for any row that is not a vendor: header, photo grid, "show all" and footer
        // give an index that is negative or past the list.
        try {
            final int vendorPosition = getVendorPosition(groupPosition, childPosition);
            vendor = getRoom(groupPosition).vendors.get(vendorPosition);
        } catch (Exception e) {
        }
        return vendor;
    }
    /**
     * Neither this setter nor setBizDesc, setOtaInfos, setHotelName or setHidden refreshes the
     * list; callers must notify afterwards.
     */
    public final void setPhoneComponent(HotelDetailPriceResult.PhoneComponent phoneComponent) {
        this.phoneComponent = phoneComponent;
    }

    public final void setBizDesc(String bizDesc) {
        this.bizDesc = bizDesc;
    }
    public final void setOtaInfos(final List<HotelDetailPriceResult.OTAInfo> infos) {
        Map<String, HotelDetailPriceResult.OTAInfo> map = null;
        if (!CheckUtils.isEmpty(infos)) {
            map = new HashMap<String, HotelDetailPriceResult.OTAInfo>(infos.size());
            // When two infos share a wrapperID, the later one replaces the earlier in the map.
            for (HotelDetailPriceResult.OTAInfo info : infos) {
                map.put(info.wrapperID, info);
            }
        }
        otaInfoMap = map;
    }
    public final void setRooms(List<HotelDetailPriceResult.Room> rooms, boolean isQuickCheckInFilter) {
        quickCheckInFilter = isQuickCheckInFilter;
        // The filter keeps only rooms flagged hasQuickCheckIn, works on clones, and appends clones
        // of the quickCheckIn vendors to each cloned room, so the caller's list is left
        // unmodified.
        if (isQuickCheckInFilter) {
            List<HotelDetailPriceResult.Room> filterRooms = new ArrayList<HotelDetailPriceResult.Room>();
            if (!CheckUtils.isEmpty(rooms)) {
                for (HotelDetailPriceResult.Room room : rooms) {
                    if (room.hasQuickCheckIn) {
                        final HotelDetailPriceResult.Room newRoom = room.clone();
                        for (HotelDetailPriceResult.Vendor vendor : room.vendors) {
                            if (vendor.quickCheckIn) {
                                newRoom.vendors.add(vendor.clone());
                            }
                        }
                        filterRooms.add(newRoom);
                    }
                }
            }
            this.rooms = filterRooms;
        } else {
            this.rooms = rooms;
        }
        // Reset so a new room list starts uncollapsed, with the first room cut to five vendors
        // when it has more.
        collapsed = false;
        notifyDataSetChanged();
    }

    public final void setHotelName(final String hotelName) {
        this.hotelName = hotelName;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * Child row showing a room's photos in a four-column grid inside the price card's middle
     * background; tapping a photo opens the gallery at that photo.
     */
    public static class HotelRoomImageItem extends FrameLayout implements AdapterView.OnItemClickListener {

        private final ImageLoader imageLoader;
        private HotelDetailPriceResult.Room room;
        private String hotelName;
        private final NoScrollGridView gridView;

        public HotelRoomImageItem(Context ctx, ImageLoader imageLoader) {
            super(ctx);
            this.imageLoader = imageLoader;

            int padding = BitmapHelper.dip2px(ctx, 10);
            setPadding(padding, 0, padding, 0);

            FrameLayout middleLayout = new FrameLayout(ctx);
            middleLayout.setForeground(getResources().getDrawable(R.drawable.hotel_price_child_middle));
            middleLayout.setForegroundGravity(Gravity.FILL);

            LinearLayout rootLayout = new LinearLayout(ctx);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setBackgroundResource(R.drawable.hotel_ota_item_click_selector);
            rootLayout.setPadding(padding, padding, padding, padding);

            gridView = new NoScrollGridView(ctx);
            gridView.setSelector(new BitmapDrawable(getResources()));
            gridView.setCacheColorHint(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(padding);
            gridView.setVerticalSpacing(padding);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            // Four photos per row; spacing and padding come from the same 10dp value.
            gridView.setNumColumns(4);
            rootLayout.addView(gridView);
            middleLayout.addView(rootLayout);
            addView(middleLayout);

            gridView.setOnItemClickListener(this);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The context must implement ActivityLauncher; the gallery gets all the room's images
            // and the tapped grid position as its start index.
            HotelRoomImageGalleryActivity.
                    launch((ActivityLauncher) getContext(), room.images, hotelName, position, 0);
        }

        public void setData(final String hotelName, final HotelDetailPriceResult.Room room) {
            this.hotelName = hotelName;
            this.room = room;
            // A new grid adapter is made on each bind, because the same view can be reused for
            // another room.
            final HotelRoomImageGridAdapter adapter = new HotelRoomImageGridAdapter(getContext(), imageLoader, this.room.images);
            gridView.setAdapter(adapter);
        }
    }
}
