/*
 * Shows a comment form for one sight and keeps the picked photo paths in mSelected. That list goes
 * out to the photo picker (LvtuFilpActivity hosting LvtuAlbumCommentPhotoFragment under
 * REQUEST_PHOTOS) and is replaced by whatever onActivityResult brings back. On submit, onClick
 * checks the text and rating, and sends the user through login first when there is no user id.
 * submit then posts the comment with the first photo; only after the server accepts it are the
 * remaining photos posted one call each, before the screen finishes with RESULT_OK.
 */
package com.solronex.lvtu.sdk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.lvtu.ILvtuActivity;
import com.solronex.lvtu.LvtuFilpActivity;
import com.solronex.lvtu.LvtuProtocol;
import com.solronex.lvtu.LvtuProtocol$onGeneralCallback;
import com.solronex.lvtu.QunarLvtuTunnel;
import com.solronex.lvtu.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Comment on a sight (the "sightId" extra): a score, a text and photos picked from the album. The
 * first photo goes with the comment, the others are sent as pictures of the sight.
 */
public class LvtuSceneryCommentFragment extends LvtuBaseFragment implements View.OnClickListener {
    /** Request code of the photo picker. */
    static final int REQUEST_PHOTOS = 0x31;

    private long mSightId;
    private RatingBar mRatingBar;
    private EditText mContent;
    private TextView mPhotosText;
    private Button mSubmit;
    /**
     * Paths of the picked photos. They are handed to the picker as "selected" so it opens with the
     * current choice, and the picker's result replaces the list wholesale rather than merging into
     * it.
     */
    private ArrayList<String> mSelected = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lvtu_fragment_scenery_comment, container, false);
        // Falls back to 0 when the extra is missing, and the comment and picture calls are then
        // sent with sight id 0.
        mSightId = getActivity().getIntent().getLongExtra("sightId", 0L);
        mRatingBar = (RatingBar) v.findViewById(R.id.rating_scenery);
        mContent = (EditText) v.findViewById(R.id.edittext_scenery_comment);
        mPhotosText = (TextView) v.findViewById(R.id.textview_scenery_photos);
        v.findViewById(R.id.button_scenery_add_photo).setOnClickListener(this);
        mSubmit = (Button) v.findViewById(R.id.button_scenery_submit);
        mSubmit.setOnClickListener(this);
        ((ILvtuActivity) getActivity()).setActionBar(getString(R.string.lvtu_scenery_comment_title), true);
        // Puts the current photo count into the label, which reads 0 on a fresh screen.
        refreshPhotos();
        return v;
    }

    private void refreshPhotos() {
        mPhotosText.setText(getString(R.string.lvtu_scenery_photo_count, mSelected.size()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_scenery_add_photo) {
            Intent intent = new Intent(getActivity(), LvtuFilpActivity.class);
            intent.putExtra("activity_content", LvtuAlbumCommentPhotoFragment.class.getName());
            intent.putStringArrayListExtra("selected", mSelected);
            startActivityForResult(intent, REQUEST_PHOTOS);
        } else if (v.getId() == R.id.button_scenery_submit) {
            // Trimmed so that text made only of spaces counts as empty.
            final String content = mContent.getText().toString().trim();
            // Nothing is sent while the text is empty or no star is set (rating 0); a toast asks
            // for both instead.
            if (TextUtils.isEmpty(content) || mRatingBar.getRating() <= 0) {
                ToastUtils.showShortToast(getActivity(), getString(R.string.lvtu_scenery_comment_empty));
                return;
            }
            // A null user id means nobody is logged in. The login flow is given a Runnable that
            // submits the same captured text.
            if (QunarLvtuTunnel.getUserID() != null) {
                submit(content);
            } else {
                QunarLvtuTunnel.startLoginActivity(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        submit(content);
                    }
                });
            }
        }
    }

    final void submit(String content) {
        // Disabled so repeated taps cannot send the comment twice; only the failure path turns it
        // back on, because success finishes the activity.
        mSubmit.setEnabled(false);
        // Copies the list so that removing the first entry leaves mSelected alone, and a later
        // picker result cannot change what is being sent. For example, [a, b, c] sends a with the
        // comment and posts b and c separately; an empty list sends null as the comment photo.
        final ArrayList<String> photos = new ArrayList<String>(mSelected);
        String first = photos.isEmpty() ? null : photos.remove(0);
        LvtuProtocol.submitSceneryComment(mSightId, mRatingBar.getRating(), content, first, new LvtuProtocol$onGeneralCallback() {
            @Override
            public void onCompleted() {
                // Extra photos are posted only once the comment has succeeded. Each post is
                // independent and its outcome is ignored, and the screen does not wait for them
                // before finishing.
                for (String path : photos) {
                    LvtuProtocol.postSubmitSceneryPic(mSightId, path, new LvtuProtocol$onGeneralCallback() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }
                // getActivity() is null once the fragment has been detached before the reply
                // arrives, so the toast and finish are skipped.
                if (getActivity() != null) {
                    ToastUtils.showShortToast(getActivity(), getString(R.string.lvtu_scenery_comment_done));
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure() {
                if (getActivity() != null) {
                    // Turned back on so the user can try again with the same form.
                    mSubmit.setEnabled(true);
                    ToastUtils.showShortToast(getActivity(), getString(R.string.lvtu_scenery_comment_failed));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data keeps the previous selection as it was.
        if (requestCode == REQUEST_PHOTOS && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> selected = data.getStringArrayListExtra("selected");
            // A result without the "selected" list clears the selection instead of leaving a null.
            mSelected = selected != null ? selected : new ArrayList<String>();
            refreshPhotos();
        }
    }
}
