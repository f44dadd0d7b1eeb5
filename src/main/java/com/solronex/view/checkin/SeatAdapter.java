/*
 * Maps a flat seat list onto a grid. The column count is the largest x plus one, the row count is
 * the number of seats divided by the columns, rounded up, and a cell's index is row times the
 * column count plus the column. Each cell is a new 36dp square ImageView whose image depends on
 * the type, with the type stored under TAG_KEY. Row labels come from the first seat in the row
 * that is not an aisle, and column headers come from the first such seat in the column.
 */
package com.solronex.view.checkin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.checkin.PickerSeatResult;

import java.util.List;

/**
 * 一层座位. seatInfos 按行依次排满整个格子(第row行第column列是 row*列数+column),
 * x 是列、y 是行、v 是排号、h 是座位字母; type: 0 过道/无座, 1 可选, 其他 已被占用.
 * 每格视图以 TAG_KEY 带着它的 type.
 */
public class SeatAdapter extends PickerAdapter {
    public static final int TAG_KEY = R.id.checkin_seat_type;

    private final Context context;
    private final List<PickerSeatResult.SeatInfo> seats;
    private final int columns;
    private final int rows;
    private final int size;

    public SeatAdapter(Context context, List<PickerSeatResult.SeatInfo> seats) {
        this.context = context;
        this.seats = seats;
        // Starting at -1 makes a null or empty list give 0 columns and 0 rows, so isEmpty is true.
        int maxX = -1;
        if (seats != null) {
            for (PickerSeatResult.SeatInfo seat : seats) {
                maxX = Math.max(maxX, seat.x);
            }
        }
        columns = maxX + 1;
        // For example, 14 seats with a largest x of 5 give 6 columns and (14 + 5) / 6 = 3 rows.
        // The last row is partly past the list. With 0 columns, seats.size() is never reached.
        rows = columns == 0 ? 0 : (seats.size() + columns - 1) / columns;
        // 36dp in pixels, truncated. For example, a density of 2.0 gives 72px.
        size = (int) (36 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getRowCount() {
        return rows;
    }

    @Override
    public int getColumnCount() {
        return columns;
    }

    private PickerSeatResult.SeatInfo seat(int row, int column) {
        int index = row * columns + column;
        // Cells past the end of the list, in a partial last row, give null.
        return index < seats.size() ? seats.get(index) : null;
    }

    @Override
    public View getItemView(int row, int column) {
        PickerSeatResult.SeatInfo seat = seat(row, column);
        // A missing seat is drawn as type 0.
        int type = seat == null ? 0 : seat.type;
        // A new view is built on each call; nothing is reused.
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Type 0 leaves the cell with no image.
        if (type == 1) {
            view.setImageResource(R.drawable.seat_can_select_big);
        } else if (type != 0) {
            view.setImageResource(R.drawable.seat_sold_big);
        }
        // The type is read back from the view under TAG_KEY.
        view.setTag(TAG_KEY, type);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // 先量好尺寸, 选座图据此排表头
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        return view;
    }

    private TextView label(CharSequence text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setText(text);
        return view;
    }

    private String rowName(int row) {
        // Scans left to right. A row made only of aisles gets an empty label. Both side labels use
        // the same text.
        for (int j = 0; j < columns; j++) {
            PickerSeatResult.SeatInfo seat = seat(row, j);
            if (seat != null && seat.type != 0) {
                return String.valueOf(seat.v);
            }
        }
        return "";
    }

    @Override
    public View getLeftView(int row) {
        return label(rowName(row));
    }

    @Override
    public View getRightView(int row) {
        return label(rowName(row));
    }

    @Override
    public View getTopView(int column) {
        // Scans top to bottom. A column with no seat that has a letter still gets an empty label,
        // which keeps the headers lined up with the columns.
        for (int i = 0; i < rows; i++) {
            PickerSeatResult.SeatInfo seat = seat(i, column);
            if (seat != null && seat.type != 0 && seat.h != null) {
                return label(seat.h);
            }
        }
        return label("");
    }
}
