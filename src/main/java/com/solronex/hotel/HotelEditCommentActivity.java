/*
 * Loads a hotel's comment-edit data, shows the hotel header, a star rating and a text editor, and
 * lets the user attach photos in nine numbered slots split across two rows. Publishing validates
 * rating and length, then uploads the attached photos one at a time: each server reply reaches
 * onMsgSearchComplete, which calls uploadNext, which either uploads the next path or calls
 * publishComment with the results in slot order. selectedPaths, uploadIndex and uploadResults are
 * the shared state of that chain. uploadResults and the camera target are kept across activity
 * recreation. Each slot's view tags hold its position and its current image path.
 */
package com.solronex.hotel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelCommentEditParam;
import com.solronex.model.param.hotel.HotelCommentImageUploadParam;
import com.solronex.model.param.hotel.HotelCommentPublishParam;
import com.solronex.model.response.hotel.HotelCommentEditResult;
import com.solronex.model.response.hotel.HotelCommentImageUploadResult;
import com.solronex.model.response.hotel.HotelCommentPublishResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.ParamPart;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BitmapRotator;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.CommentReloadable;
import com.solronex.utils.DebugLog;
import com.solronex.utils.MainConstants.RequestCode;
import com.solronex.utils.MediaFileScanner;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.dlg.QProgressDialogFragment;
import com.solronex.utils.image.DiskKeys;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.OnRankChangeListener;
import com.solronex.view.RankView;
import com.solronex.view.TitleBarItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qunar.lego.compat.BitmapHelper;

/**
 * Implements OnRankChangeListener so every rating change refreshes the numeric score label through
 * onRankChange.
 */
public class HotelEditCommentActivity extends BaseFlipActivity implements CommentReloadable, OnRankChangeListener
{
	@ViewInject(R.id.scrollView)
	ScrollView scrollView;

	@ViewInject(R.id.ll_container)
	private ViewGroup container;

	@ViewInject(R.id.image)
	private ImageView hotelLogoView;

	@ViewInject(R.id.tx_title)
	private TextView titleText;

	@ViewInject(R.id.tx_score)
	private TextView scoreText;

	@ViewInject(R.id.tx_score_char)
	private TextView scoreCharText;

	@ViewInject(R.id.tx_comment_count)
	private TextView commentCountText;

	/**
	 * Its rounded rating must be above zero before publishing and is sent as the integer score.
	 */
	@ViewInject(R.id.remark)
	private RankView ratingView;

	/**
	 * Its length limit comes from the filter set in bindEditResult.
	 */
	@ViewInject(R.id.et_comment)
	EditText commentEdit;

	@ViewInject(R.id.tx_remain)
	TextView remainText;

	@ViewInject(R.id.rl_loading_container)
	private ViewGroup loadingContainer;

	@ViewInject(R.id.ll_network_failed)
	private ViewGroup networkFailedContainer;

	@ViewInject(R.id.btn_retry)
	private Button retryButton;

	private TitleBarItem publishItem;

	/**
	 * Slot positions start at 0 in this row; line2Container continues numbering from this row's
	 * child count.
	 */
	@ViewInject(R.id.line1)
	private ViewGroup line1Container;

	@ViewInject(R.id.line2)
	ViewGroup line2Container;

	@ViewInject(R.id.tv_score)
	private TextView scoreValueText;

	/**
	 * Read from the "param" extra; onCreate finishes the activity if it is missing. It supplies
	 * hotelSeq, orderNo and cat to the publish request.
	 */
	private HotelCommentEditParam editParam;

	/**
	 * Null until edit data is bound, and publish clicks are ignored while it is null.
	 */
	HotelCommentEditResult editResult;

	/**
	 * Switches between content (state 1), network-failed (state 3) and loading (state 5) views.
	 */
	private PageStateController stateHelper;

	/**
	 * Read from the "is_form_scheme" extra.
	 */
	boolean fromScheme;

	/**
	 * File the camera app writes to. It is saved in onSaveInstanceState so the camera result can
	 * still be located if the activity was recreated meanwhile.
	 */
	Uri cameraImageUri;

	/**
	 * Picks a row by comparing the position with line1's child count, then scans that row for the
	 * child whose Integer tag (set in bindSlots) equals the position. Returns null when no child
	 * matches. Example: line1 has 5 children, so position 6 goes to line2 and matches its child
	 * tagged 6.
	 */
	private ViewGroup findSlot(int position)
	{
		ViewGroup container = position < line1Container.getChildCount() ? line1Container : line2Container;
		for (int i = 0, size = container.getChildCount(); i < size; i++)
		{
			ViewGroup slot = (ViewGroup) container.getChildAt(i);
			if (((Integer) slot.getTag()) - position == 0)
				return slot;
		}
		return null;
	}

	/**
	 * Slot position that receives the camera photo in onActivityResult.
	 */
	int photoIndex;

	/**
	 * Images whose longer side exceeds 800 px are decoded scaled to 800 and written as quality-80
	 * JPEG into the "upload" disk cache directory, named by a hash of the original path. Example:
	 * a 3000x2000 photo gets a new path, while an 800x600 one keeps its own. The original path is
	 * returned when no compression is needed or when any step throws.
	 */
	private String compressImage(String path)
	{

		File oldFile = new File(path);
		Bitmap realBmp = null;
		BitmapFactory.Options opts = BitmapRotator.readBounds(path);
		if (Math.max(opts.outHeight, opts.outWidth) > 800)
		{
			FileOutputStream os = null;
			try
			{
				realBmp = BitmapRotator.decodeScaled(oldFile, 800.0F);
				uploadDir = ImageFetcherFactory.getDiskCacheDir(getContext(), "upload");
				File comFile = new File(uploadDir, DiskKeys.hashKey(path) + ".jpg");
				if (!uploadDir.exists())
				{
					uploadDir.mkdirs();
				}

				os = new FileOutputStream(comFile);
				realBmp.compress(Bitmap.CompressFormat.JPEG, 80, os);
				// The path is replaced only after compress returns, so a failure earlier leaves
				// the caller with the original file.
				path = comFile.getAbsolutePath();
			}
			catch (Exception e)
			{
				DebugLog.error();
			}
			finally
			{
				try
				{
					if (os != null)
						os.close();
				}
				catch (IOException e)
				{
					DebugLog.error();
				}
				// Recycled in finally so the decoded bitmap's memory is released whether or not
				// the write succeeded.
				if (realBmp != null)
				{
					realBmp.recycle();
					realBmp = null;
				}
			}
		}

		return path;
	}

	/**
	 * Compacts images toward the front. For each empty slot it moves the first later non-empty
	 * path into it and clears the source slot. It then shows every slot up to and including the
	 * first empty one, which acts as the add button, and hides the rest. Example: images at
	 * positions 0 and 2 become 0 and 1, slot 2 is the add slot, and slots 3–8 are invisible.
	 */
	final void refreshSlots()
	{
		for (int i = 0; i < 9; i++)
		{
			ViewGroup slot = findSlot(i);
			if (slot != null && TextUtils.isEmpty((String) slot.getTag(R.id.image)))
			{
				int j = i + 1;
				while (j < 9)
				{
					ViewGroup slot2 = findSlot(j);
					String path = (String) slot2.getTag(R.id.image);
					if (!TextUtils.isEmpty(path))
					{
						setSlotImage(slot, path);
						setSlotImage(slot2, null);
						break;
					}

					j++;
				}

				if (j == 9)
					setSlotImage(slot, null);
			}
		}

		boolean foundNullPosition = false;
		int nullPosition = 0;
		for (int i = 0; i < 9; i++)
		{
			ViewGroup slot = findSlot(i);
			if (slot != null)
			{
				if (foundNullPosition)
				{
					slot.setVisibility(View.INVISIBLE);
				}
				else
				{

					if (i <= 8)
						slot.setVisibility(View.VISIBLE);
					else
						slot.setVisibility(View.INVISIBLE);

					if (TextUtils.isEmpty((String) slot.getTag(R.id.image)))
					{
						foundNullPosition = true;
						nullPosition = i;
					}

				}
			}
		}

		// line2 shows only when every slot is filled or the first empty slot lies in line2.
		// Example: with 5 slots in line1 and 3 images, the add slot is 3, so line2 stays hidden.
		if (!foundNullPosition || nullPosition >= line1Container.getChildCount())
			line2Container.setVisibility(View.VISIBLE);
		else
			line2Container.setVisibility(View.INVISIBLE);

	}

	/**
	 * Tags each child with consecutive positions starting at position. Image clicks go to
	 * PositionCallback and delete clicks to DeleteSlotListener, both wrapped in
	 * ActivityClickListener.
	 */
	private void bindSlots(int position, ViewGroup container)
	{
		for (int i = 0, size = container.getChildCount(); i < size; i++)
		{
			ViewGroup slot = (ViewGroup) container.getChildAt(i);
			slot.setTag(position + i);

			View imageView = slot.findViewById(R.id.image);
			View delView = slot.findViewById(R.id.del);

			imageView.setOnClickListener(new ActivityClickListener(new PositionCallback(this, delView, slot)));
			delView.setOnClickListener(new ActivityClickListener(new DeleteSlotListener(this, slot)));

		}
	}

	/**
	 * The path stored under the R.id.image tag is what refreshSlots and collectUploadedPaths read.
	 * An empty path shows the add-picture drawable and hides delete; otherwise the file is decoded
	 * scaled to the image view's current width.
	 */
	private static void setSlotImage(ViewGroup slot, String path)
	{
		slot.setTag(R.id.image, path);

		View delView = slot.findViewById(R.id.del);
		ImageView imageView = (ImageView) slot.findViewById(R.id.image);

		if (TextUtils.isEmpty(path))
		{
			delView.setVisibility(View.INVISIBLE);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setImageResource(R.drawable.lvtu_addpic);
		}
		else
		{
			imageView.setImageBitmap(BitmapRotator.decodeScaled(new File(path), imageView.getWidth()));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			delView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the header and editor from the result. The score and its suffix label are hidden
	 * together when the score is empty.
	 */
	private void bindEditResult(HotelCommentEditResult result)
	{
		this.editResult = result;
		// 酒店图标
		mImageFetcher.loadImage(editResult.data.hotelLogo, hotelLogoView);
		// 酒店名称
		titleText.setText(editResult.data.hotelName);
		// 酒店评分
		scoreText.setText(editResult.data.score);
		if (TextUtils.isEmpty(editResult.data.score))
		{
			scoreText.setVisibility(View.GONE);
			scoreCharText.setVisibility(View.GONE);
		}
		else
		{
			scoreText.setVisibility(View.VISIBLE);
			scoreCharText.setVisibility(View.VISIBLE);
		}

		// 评论总数
		commentCountText.setText(editResult.data.commentTotal + "");
		// 最大字数限制
		InputFilter[] filters = {new InputFilter.LengthFilter(editResult.data.maxContentLength)};
		// Replaces any existing filters with a single maxContentLength limit.
		commentEdit.setFilters(filters);
		// 用户评分
		ratingView.setRating(editResult.data.userScore);
		// 用户评论
		commentEdit.setText(editResult.data.userComment);

		// Called explicitly because in onCreate the rank listener is registered only after this
		// runs.
		onRankChange(ratingView, ratingView.getRoundedRating());
	}

	private File uploadDir;

	public static void start(ActivityLauncher launcher, HotelCommentEditParam param)
	{
		start(launcher, param, false);
	}

	/**
	 * The bundle keys written here are read back in onCreate through myBundle.
	 */
	public static void start(ActivityLauncher launcher, HotelCommentEditParam param, boolean isOpenFromScheme)
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("param", param);
		bundle.putBoolean("is_form_scheme", isOpenFromScheme);

		launcher.qStartActivity(HotelEditCommentActivity.class, bundle);
	}

	// 拍照后的图片保存到相册目录下
	void openCamera()
	{
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		File dir = new File(Environment.getExternalStorageDirectory(),
				"DCIM" + File.separator + "Camera" + File.separator + "appPhoto");
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		cameraImageUri = Uri.fromFile(new File(dir, System.currentTimeMillis() + "_origin.jpg"));
		intent.putExtra("output", cameraImageUri);
		intent.putExtra("android.intent.extra.sizeLimit", 65536);
		startActivityForResult(intent, RequestCode.OPEN_CAMERA.getCode());
	}

	void openPhotoAlbum()
	{
		// The current slot paths are passed so the picker receives the existing selection.
		MultiPhotoChooserActivity.startPicker(this, collectUploadedPaths(), RequestCode.OPEN_PHOTO_ALBUM.getCode());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The login result carries edit JSON under "jsonData". Code 0 shows the content; any other
		// code shows the server message and finishes.
		if (requestCode == RequestCode.LOGIN_FOR_EDIT_COMMENT.getCode())
		{
			if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null)
			{
				String json = data.getExtras().getString("jsonData");
				if (!TextUtils.isEmpty(json))
				{
					try
					{
						HotelCommentEditResult result = JSON.parseObject(json, HotelCommentEditResult.class);
						if (result.bstatus.code == 0)
						{
							stateHelper.setState(1);
							bindEditResult(result);
						}
						else
						{
							showToast(result.bstatus.des);
							finish();
						}
						return;
					}
					catch (Exception e)
					{}
				}

				// Reached when the JSON is empty or parsing throws, so the activity closes.
				finish();

			}
			else
			{
				finish();
			}
		}
		else if (requestCode == RequestCode.OPEN_CAMERA.getCode())
		{
			if (resultCode == Activity.RESULT_OK)
			{
				String path = cameraImageUri.getPath();
				// Registers the new photo as image/jpeg with the media scanner.
				new MediaFileScanner(this, cameraImageUri.getPath(), "image/jpeg");
				ViewGroup slot = findSlot(photoIndex);
				setSlotImage(slot, path);
				refreshSlots();
			}
		}
		else if (requestCode == RequestCode.OPEN_PHOTO_ALBUM.getCode())
		{
			if (resultCode == Activity.RESULT_OK)
			{
				// The album result replaces all nine slots: the first n slots get the selected
				// paths and the rest are cleared. Example: 3 selected fill slots 0–2 and clear
				// 3–8.
				ArrayList<String> pathes = data.getStringArrayListExtra("selectedList");
				if (pathes == null)
					pathes = new ArrayList<String>(9);

				for (int i = 0; i < 9; i++)
				{
					String path = i < pathes.size() ? pathes.get(i) : null;
					setSlotImage(findSlot(i), path);
				}

				line1Container.requestLayout();
				line2Container.requestLayout();

				refreshSlots();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Rating is checked before length, so a missing rating shows its toast first. Length is
		// measured on the trimmed text within [min, max]. Example: min 10 and 8 characters
		// triggers the content toast.
		if (v == publishItem)
		{
			if (editResult == null)
				return;
			int len = commentEdit.getText().toString().trim().length();
			boolean inLen = ((len >= editResult.data.minContentLength) && (len <= editResult.data.maxContentLength));

			new StringBuilder("getProgressRating = ").append(ratingView.getRoundedRating());
			DebugLog.debug();

			boolean validateScore = ratingView.getRoundedRating() > 0;
			if (!validateScore)
				showToast(getString(R.string.hotel_comment_publish_score_input));
			else if (!inLen)
				showToast(getString(R.string.hotel_comment_publish_conten_input, editResult.data.minContentLength));
			else
			{
				// Snapshots the slot paths and resets the index that the upload chain walks.
				// Publishing then happens at the end of the chain in uploadNext.
				selectedPaths = collectUploadedPaths();
				uploadIndex = 0;
				if (!QArrays.isEmptyCollection(selectedPaths))
				{
					uploadImage(selectedPaths.get(uploadIndex));
				}
				else
					publishComment(null);
			}
		}
		else
			switch (v.getId())
			{
				case R.id.btn_retry:
					loadEditData();
					break;
			}
	}

	/**
	 * The reply is handled by onMsgSearchComplete, and onNetStart switches to the loading view.
	 */
	@Override
	public final void loadEditData()
	{
		Request.startRequest(editParam, ServiceMap.HOTEL_COMMENT_EDIT, mHandler);
	}

	/**
	 * Sends the untrimmed text and the rounded rating. imgs is filled only when there are upload
	 * results, in the order given.
	 */
	void publishComment(List<HotelCommentImageUploadResult> images)
	{
		HotelCommentPublishParam param = new HotelCommentPublishParam();
		param.hotelSeq = editParam.hotelSeq;
		param.commentId = editResult.data.commentId;
		param.comment = commentEdit.getText().toString();
		param.score = (int) ratingView.getRoundedRating();
		param.orderNo = editParam.orderNo;
		param.cat = editParam.cat;

		if (!QArrays.isEmptyCollection(images))
		{
			param.imgs = new ArrayList<HotelCommentImageUploadResult.HotelCommentImageUploadData>(images.size());

			for (HotelCommentImageUploadResult img : images)
			{
				param.imgs.add(img.data);
			}
		}

		Request.startRequest(param, ServiceMap.HOTEL_COMMENT_PUBLISH, mHandler, "正在发布评论...", RequestFeature.CANCELABLE,
				RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK);
	}

	/**
	 * Paths already in uploadResults, or no longer on disk, skip straight to uploadNext. param.ext
	 * is set before compression so the reply is stored under the original path, which is what the
	 * slot tags hold.
	 */
	final void uploadImage(String path)
	{
		HotelCommentImageUploadResult result = uploadResults.get(path);
		if (result != null)
		{
			uploadNext();
		}
		else if (!new File(path).exists())
		{
			uploadNext();
		}
		else
		{
			NetworkParam param = Request.getRequest(new HotelCommentImageUploadParam(),
					ServiceMap.HOTEL_COMMENT_IMAGE_UPLOAD, new RequestFeature[]{RequestFeature.CANCELABLE,
					RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK});
			param.hostPath = "http://ud.client.travel.example/ud";
			param.ext = path;
			path = compressImage(path);
			ParamPart file = new ParamPart();
			file.setValue("file", new File(path));

			param.paramParts = new ArrayList<ParamPart>(2);
			param.paramParts.add(file);
			// Example: the second of three images shows "2/3".
			param.progressMessage = "正在上传" + (uploadIndex + 1) + "/" + selectedPaths.size() + "张图";

			Request.startRequest(param, mHandler);
		}
	}

	/**
	 * Upload cache keyed by original path. It survives recreation through onSaveInstanceState, so
	 * a repeated publish does not upload the same image again.
	 */
	private HashMap<String, HotelCommentImageUploadResult> uploadResults = new HashMap<String, HotelCommentImageUploadResult>();

	/**
	 * Advances the chain. When all paths are done, results are reordered to the current slot
	 * order. If fewer results than selected paths exist, the progress dialog closes and the user
	 * chooses between publishing the partial set or retrying. Example: 4 selected and 3 stored
	 * gives count 1.
	 */
	private void uploadNext()
	{
		uploadIndex++;

		if (uploadIndex < selectedPaths.size())
		{
			uploadImage(selectedPaths.get(uploadIndex));
		}
		else
		{

			// 排序
			List<String> uploadedPaths = collectUploadedPaths();
			List<HotelCommentImageUploadResult> uploadedResults = new ArrayList<HotelCommentImageUploadResult>();
			for (String p1 : uploadedPaths)
			{
				for (String p2 : uploadResults.keySet())
				{
					if (p1.equals(p2))
					{
						uploadedResults.add(uploadResults.get(p2));
						break;
					}
				}
			}

			if (selectedPaths.size() > uploadedResults.size())
			{
				onCloseProgress(ServiceMap.HOTEL_COMMENT_IMAGE_UPLOAD.name());
				int count = selectedPaths.size() - uploadedResults.size();
				QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice),
						"您的图片有" + count + "张发布失败，是否重新上传失败图片？",
						"就这样发布",
						new LocationSettingsClickListener(this, uploadedResults), "重新上传",
						new RetryUploadListener(this)).show();
			}
			else
				publishComment(uploadedResults);

		}
	}

	/**
	 * Returns the non-empty slot paths in position order.
	 */
	final ArrayList<String> collectUploadedPaths()
	{
		ArrayList<String> pathes = new ArrayList<String>(9);
		for (int i = 0; i < 9; i++)
		{
			ViewGroup slot = findSlot(i);
			String path = (String) slot.getTag(R.id.image);
			if (!TextUtils.isEmpty(path))
				pathes.add(path);
		}
		return pathes;
	}

	/**
	 * Publish shares the progress dialog tagged with the upload service name, so it is closed by
	 * that tag.
	 */
	@Override
	public void onCloseProgress(NetworkParam param)
	{
		switch ((ServiceMap) param.key)
		{
			case HOTEL_COMMENT_PUBLISH:
			{
				onCloseProgress(ServiceMap.HOTEL_COMMENT_IMAGE_UPLOAD.name());
				break;
			}
			default:
				super.onCloseProgress(param);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_edit_comment);

		// myBundle holds the extras written by start.
		editParam = (HotelCommentEditParam) myBundle.getSerializable("param");
		if (editParam == null)
		{
			finish();
			return;
		}

		if (savedInstanceState != null)
		{
			uploadResults = (HashMap<String, HotelCommentImageUploadResult>) savedInstanceState
					.getSerializable("mUploadResults");
			cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
		}

		// Guarantees a non-null map when the saved state had none.
		uploadResults = uploadResults == null ? new HashMap<String, HotelCommentImageUploadResult>() : uploadResults;
		// A "result" extra lets the screen bind immediately without requesting edit data.
		editResult = (HotelCommentEditResult) myBundle.getSerializable("result");

		fromScheme = myBundle.getBoolean("is_form_scheme", false);
		publishItem = new TitleBarItem(this);
		publishItem.setTextTypeItem(getString(R.string.hotel_comment_publish));
		publishItem.setOnClickListener(new ActivityClickListener(this));
		setTitleBar(getString(R.string.hotel_comment_on), true, new TitleBarItem[]{publishItem});
		mImageFetcher = ImageFetcherFactory.createImageFetcher(this.getContext(),
				BitmapHelper.dip2px(this.getContext(), 90.0F), R.drawable.placeholder);

		// 动画条状态
		stateHelper = new PageStateController(this.getContext(), container, loadingContainer, networkFailedContainer);
		// 重试按钮
		retryButton.setOnClickListener(new ActivityClickListener(this));
		// 可编辑文本监听
		commentEdit.addTextChangedListener(new CountdownTask(this));
		CommentEditClickListener commentEditClickListener = new CommentEditClickListener(this);
		commentEdit.setOnClickListener(commentEditClickListener);
		commentEdit.requestFocus();

		if (editResult == null)
		{
			loadEditData();
		}
		else
		{
			bindEditResult(editResult);
		}

		// 设置评分监听对象
		ratingView.setOnRankChangeListener(this);
		// bindSlots must run before refreshSlots because findSlot relies on the position tags.
		bindSlots(0, line1Container);
		bindSlots(line1Container.getChildCount(), line2Container);

		refreshSlots();

		// Sizes images for five per row. Example: a 1080 px screen, zero padding and a 45 px
		// margin gives (1080−225)/5 = 171 px.
		int margin = BitmapHelper.dip2px(this, 15.0F);
		int dpWidth = (QunarApp.screenWidth - container.getPaddingLeft() - container.getPaddingRight() - margin * 5)
				/ 5;
		for (int i = 0, size = line1Container.getChildCount(); i < size; i++)
		{
			View slot1 = line1Container.getChildAt(i);
			ImageView imgView = (ImageView) slot1.findViewById(R.id.image);
			imgView.getLayoutParams().height = dpWidth;

			((FrameLayout.LayoutParams) imgView.getLayoutParams()).topMargin = margin;
			((FrameLayout.LayoutParams) imgView.getLayoutParams()).rightMargin = margin;
		}

		for (int i = 0, size = line2Container.getChildCount(); i < size; i++)
		{
			View slot2 = line2Container.getChildAt(i);
			ImageView imgView = (ImageView) slot2.findViewById(R.id.image);
			imgView.getLayoutParams().height = dpWidth;

			((FrameLayout.LayoutParams) imgView.getLayoutParams()).topMargin = margin;
			((FrameLayout.LayoutParams) imgView.getLayoutParams()).rightMargin = margin;
		}

	}

	/**
	 * Removes the upload cache directory created by compressImage. File.delete removes a directory
	 * only when it is empty.
	 */
	@Override
	protected void onDestroy()
	{
		if (uploadDir != null && uploadDir.exists())
			uploadDir.delete();

		super.onDestroy();
	}

	/**
	 * Edit replies: code 0 shows content; 600 logs out and offers login through
	 * LoginRetryListener; other codes toast and finish.
	 */
	@Override
	public void onMsgSearchComplete(NetworkParam param)
	{
		switch ((ServiceMap) param.key)
		{
			case HOTEL_COMMENT_EDIT:
			{
				HotelCommentEditResult result = (HotelCommentEditResult) param.result;
				if (result.bstatus.code == 0)
				{
					stateHelper.setState(1);
					bindEditResult(result);
				}
				else
				{
					if (result.bstatus.code == 600)
					{
						UserSession.getInstance();
						UserSession.logout();

						new AlertDialogBuilder(this.getContext())
								.setTitle(this.getString(R.string.notice))
								.setMessage(result.bstatus.des)
								.setPositiveButton(R.string.uc_login,
										new LoginRetryListener(this, param)).show();
					}
					else
					{
						showToast(result.bstatus.des);
						finish();
					}
				}
				break;
			}
			case HOTEL_COMMENT_PUBLISH:
			{
				// Codes 0 and 13 both copy the server's score and comment into editResult. Only
				// code 0 runs PublishSuccessListener on dismiss, while other failures run
				// PublishFailListener.
				HotelCommentPublishResult result = (HotelCommentPublishResult) param.result;
				if (result.bstatus.code == 0)
				{
					editResult.data.userScore = result.data.score;
					editResult.data.userComment = result.data.comment;
					new AlertDialogBuilder(this.getContext()).setTitle(this.getString(R.string.notice))
							.setMessage(result.bstatus.des).setNegativeButton(R.string.sure, null)
							.setOnDismissListener(new PublishSuccessListener(this)).show();
				}
				else
				{
					if (result.bstatus.code == 600)
					{
						UserSession.getInstance();
						UserSession.logout();

						new AlertDialogBuilder(this.getContext())
								.setTitle(this.getString(R.string.notice))
								.setMessage(result.bstatus.des)
								.setPositiveButton(R.string.uc_login,
										new CommentReloginListener(this)).show();
					}
					else if (result.bstatus.code == 13)
					{
						editResult.data.userScore = result.data.score;
						editResult.data.userComment = result.data.comment;
						new AlertDialogBuilder(this.getContext()).setTitle(this.getString(R.string.notice))
								.setMessage(result.bstatus.des).setNegativeButton(R.string.sure, null).show();
					}
					else
					{
						new AlertDialogBuilder(this.getContext()).setTitle(this.getString(R.string.notice))
								.setMessage(result.bstatus.des).setNegativeButton(R.string.sure, null)
								.setOnDismissListener(new PublishFailListener(this)).show();
					}

				}
				break;
			}
			case HOTEL_COMMENT_IMAGE_UPLOAD:
			{

				// Any non-zero code stores nothing, so the failure is counted later when
				// uploadNext compares result and selection counts.
				switch (param.result.bstatus.code)
				{
					case 0:
					{
						String path = (String) param.ext;
						uploadResults.put(path, (HotelCommentImageUploadResult) param.result);
						break;
					}
				}

				uploadNext();
				break;
			}

		}

	}

	/**
	 * A failed edit load shows the retry view. A blocking upload error alerts and closes the
	 * progress dialog without calling uploadNext, so the chain stops.
	 */
	@Override
	public void onNetError(NetworkParam param, int errorType)
	{
		switch ((ServiceMap) param.key)
		{
			case HOTEL_COMMENT_EDIT:
			{
				super.onNetError(param, errorType);
				stateHelper.setState(3);
				break;
			}
			case HOTEL_COMMENT_IMAGE_UPLOAD:
			{

				if (param.block)
				{
					qShowAlertMessage(
							R.string.notice,
							"服务中断：由于网络原因，本次上传失败，请您重新选择图片。");
					onCloseProgress(ServiceMap.HOTEL_COMMENT_IMAGE_UPLOAD.name());
				}
				break;
			}
			default:
			{
				super.onNetError(param, errorType);
			}
		}
	}

	@Override
	public void onNetStart(NetworkParam param)
	{
		switch ((ServiceMap) param.key)
		{
			case HOTEL_COMMENT_EDIT:
			{
				// State 5 is the loading view for the edit request.
				stateHelper.setState(5);
				break;
			}

			default:
			{
				super.onNetStart(param);
			}
		}
	}

	@Override
	public final void onRankChange(RankView view, float rating)
	{
		// Reads the view's rounded rating rather than the argument. A zero rating hides the
		// label's parent.
		int roundedRating = (int) ratingView.getRoundedRating();
		if (roundedRating == 0)
		{
			((View) scoreValueText.getParent()).setVisibility(View.GONE);
		}
		else
		{
			((View) scoreValueText.getParent()).setVisibility(View.VISIBLE);
			scoreValueText.setText(String.valueOf(roundedRating));
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle state)
	{
		// Keeps the upload cache and the camera target across recreation; onCreate restores both.
		state.putSerializable("mUploadResults", uploadResults);
		state.putParcelable("cameraImageUri", cameraImageUri);
		super.onSaveInstanceState(state);
	}

	@Override
	public void onShowProgress(NetworkParam param)
	{
		switch ((ServiceMap) param.key)
		{
			// Uploads and publish share one dialog fragment tagged with the upload service name. A
			// dialog that is already showing only gets its message, cancelability and a cancel
			// listener bound to the current request, so sequential steps appear as one dialog.
			case HOTEL_COMMENT_IMAGE_UPLOAD:
			case HOTEL_COMMENT_PUBLISH:
			{
				QProgressDialogFragment df = (QProgressDialogFragment) this.getSupportFragmentManager()
						.findFragmentByTag(ServiceMap.HOTEL_COMMENT_IMAGE_UPLOAD.name());

				SightLocationListener cancelListener = new SightLocationListener(this, param);

				if (df == null)
				{
					df = QProgressDialogFragment.newInstance(param.progressMessage, param.cancelAble,
							cancelListener);
					df.show(this.getSupportFragmentManager(), ServiceMap.HOTEL_COMMENT_IMAGE_UPLOAD.name());
				}
				else
				{
					df.setMessage(param.progressMessage);
					df.setCancelable(param.cancelAble);
					df.setOnCancelListener(cancelListener);
				}
				break;
			}

			default:
			{
				super.onShowProgress(param);
			}
		}
	}

	/**
	 * Snapshot of slot paths taken at publish time, walked by uploadImage and uploadNext.
	 */
	List<String> selectedPaths;

	/**
	 * Position in selectedPaths of the image currently uploading.
	 */
	int uploadIndex;
}
