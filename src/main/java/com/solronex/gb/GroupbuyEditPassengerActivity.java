/*
 * Lets the user fill in or edit a traveler's name, id number, traveler type and id type. start
 * passes the passenger (absent for a new one), the allowed types and id types, and a list index,
 * and launches for a result with request code 2. onCreate fills the fields from the passenger and
 * records each picker row's selection as a view tag. A picker is enabled only when its list offers
 * more than one choice. The picker and save clicks go to listener classes built with this
 * activity.
 */
package com.solronex.gb;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.gb.GroupbuyTTSOrderParam.GroupbuyTTSOrderPassengers;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.inject.ViewInject;

import java.util.ArrayList;

/**
 * 编辑游客 添加游客 页面。
 */
public class GroupbuyEditPassengerActivity extends BaseFlipActivity {
    @ViewInject(id = R.id.imgType)
    private ImageView typeArrow;
    @ViewInject(id = R.id.imgIdType)
    private ImageView idTypeArrow;
    @ViewInject(id = R.id.etName)
    EditText nameEdit;
    @ViewInject(id = R.id.etIdNo)
    EditText idNoEdit;
    @ViewInject(id = R.id.llType)
    LinearLayout typeLayout;
    @ViewInject(id = R.id.txType)
    TextView typeText;
    @ViewInject(id = R.id.llIdType)
    LinearLayout idTypeLayout;
    @ViewInject(id = R.id.txIdType)
    TextView idTypeText;
    @ViewInject(id = R.id.btnFinish)
    private Button finishButton;
    private GroupbuyTTSOrderPassengers passenger;
    ArrayList<String> types = null;
    ArrayList<String> idTypes = null;
    /**
     * Stays -1 when no bundle was supplied.
     */
    int index = -1;

    public static void start(ActivityLauncher activityLauncher, ArrayList<String> arrayList, ArrayList<String> arrayList2,
            GroupbuyTTSOrderPassengers groupbuyTTSOrderPassengers, int i) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("GroupbuyTTSOrderPassengers", groupbuyTTSOrderPassengers);
        bundle.putSerializable("types", arrayList);
        // The index is boxed and stored as a Serializable, then read back in onCreate with getInt.
        bundle.putSerializable("index", Integer.valueOf(i));
        bundle.putSerializable("idTypes", arrayList2);
        activityLauncher.qStartActivityForResult(GroupbuyEditPassengerActivity.class, bundle, 2);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.groupbuy_edit_passenger_page);
        setTitleBar("常用旅客信息", true);
        if (this.myBundle != null) {
            this.passenger = (GroupbuyTTSOrderPassengers) this.myBundle
                    .getSerializable("GroupbuyTTSOrderPassengers");
            this.types = (ArrayList) this.myBundle
                    .getSerializable("types");
            this.idTypes = (ArrayList) this.myBundle
                    .getSerializable("idTypes");
            this.index = this.myBundle.getInt("index");
        }
        // With a passenger, the name and id number are prefilled and the title switches to the
        // edit wording, even though the screen may still finish just below.
        if (this.passenger != null) {
            this.nameEdit.setText(this.passenger.name);
            this.idNoEdit.setText(this.passenger.idNo);
            this.mTitleBar.setTitle("编辑常用旅客信息");
        }
        // Either list being absent closes the screen, after the name fields may already have been
        // filled.
        if (this.types == null || this.idTypes == null) {
            finish();
            return;
        }
        // Each row's tag, keyed by the row's own id, holds the selected position; both start at
        // the first entry.
        this.typeLayout.setTag(R.id.llType, Integer.valueOf(0));
        this.typeText.setText((CharSequence) this.types.get(0));
        this.idTypeLayout.setTag(R.id.llIdType, Integer.valueOf(0));
        this.idTypeText.setText((CharSequence) this.idTypes.get(0));
        if (this.passenger != null) {
            // The id type tag takes passenger.idType directly, while the type tag is found by
            // searching the types list below.
            this.idTypeLayout.setTag(R.id.llIdType, Integer.valueOf(this.passenger.idType));
            this.typeText.setText(this.passenger.typeShowDesc);
            this.idTypeText.setText(this.passenger.idTypeDesc);
            // For example, types ["adult", "child"] with passenger.type "child" give tag 1 and
            // text "child"; with no match the tag stays 0 and the text stays
            // passenger.typeShowDesc.
            for (int i = 0; i < this.types.size(); i++) {
                if (this.passenger.type.equals(this.types.get(i))) {
                    this.typeLayout.setTag(R.id.llType, Integer.valueOf(i));
                    this.typeText.setText((CharSequence) this.types.get(i));
                    break;
                }
            }
        }
        // A single choice leaves the row unclickable with its arrow hidden and no listener
        // attached.
        if (this.types.size() == 1) {
            this.typeLayout.setFocusable(false);
            this.typeLayout.setClickable(false);
            this.typeArrow.setVisibility(View.GONE);
        } else {
            this.typeLayout.setFocusable(true);
            this.typeLayout.setClickable(true);
            this.typeArrow.setVisibility(View.VISIBLE);
            this.typeLayout.setOnClickListener(new ActivityClickListener(new TypePickerListener(this)));
        }
        if (this.idTypes.size() == 1) {
            this.idTypeLayout.setFocusable(false);
            this.idTypeLayout.setClickable(false);
            this.idTypeArrow.setVisibility(View.GONE);
        } else {
            this.idTypeLayout.setFocusable(false);
            this.idTypeLayout.setClickable(false);
            this.idTypeArrow.setVisibility(View.VISIBLE);
            this.idTypeLayout.setOnClickListener(new ActivityClickListener(new IdTypePickerListener(this)));
        }
        // Saving is handed to a listener built with this activity.
        this.finishButton.setOnClickListener(new ActivityClickListener(new SavePassengerListener(this)));
    }
}
