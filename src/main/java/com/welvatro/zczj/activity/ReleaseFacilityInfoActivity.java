/*
 * Collects an equipment listing's text fields, cover and description photos, and an SMS code
 * before publishing. The two image grids share one picker dialog and one HemaImageWay. whichType
 * is set when an add slot is tapped, and it decides which list the edited image joins when the
 * camera or album result comes back through onActivityResult and the image editor. The wear level
 * is chosen on the tag page and handed back through the static lists in MyConstants; onResume
 * reads them and onDestroy clears them. Submitting checks each field in order, then defers to the
 * code view, and the SMS callbacks close the progress dialog.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaImageWay;
import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.select_img.AddImageAdapter;
import com.welvatro.zczj.integration.select_img.AlbumActivity;
import com.welvatro.zczj.integration.select_img.EditImageUtils;
import com.welvatro.zczj.integration.select_img.ImageGridView;
import com.welvatro.zczj.integration.select_img.SelectListDialog;
import com.welvatro.zczj.integration.sms.SMSListenering;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.model.ImageItem;
import com.welvatro.zczj.model.TagsSelectModel;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.utils.ViewUtils;
import com.welvatro.zczj.view.CustomToast;
import com.welvatro.zczj.view.CustomVertifyCodeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReleaseFacilityInfoActivity extends BaseActivity implements
		SMSListenering {
	/**
	 * Kept as a field so the anonymous listeners below can pass the activity as context and
	 * callback target.
	 */
	ReleaseFacilityInfoActivity mThis = this;
	private ImageButton backIB;
	private EditText titleET, brandET, useET, priceET, linkmanET, productDescET;
	private Button submitBtn;
	private TextView titleTV, oldNewDegreeTV;
	private CustomVertifyCodeView customVertifyCodeView;
	private String titleStr, brandStr, useStr,oldNewDegreeStr,
			productDescStr, priceStr, linkmanStr;
	private LinearLayout oldNewDegreeLL;
	private ImageGridView coverIGV,productDescIGV;
	private AddImageAdapter coverImageAdapter,productDescAdapter;
	private SelectListDialog dialog;
	private ArrayList<String> select_pic = new ArrayList<String>();
	private ArrayList<ImageItem> coverImageList = new ArrayList<ImageItem>();
	private ArrayList<ImageItem> productDescImageList = new ArrayList<ImageItem>();
	private HemaImageWay imageWay;
	/**
	 * Never reassigned here, so initData always picks the larger limits (3 cover, 6 description)
	 * and album picks always go to the editor.
	 */
	private String vip = "1";
	/**
	 * A result is filed under whichever grid was tapped last, because album() and setCutImage read
	 * this value when the result arrives.
	 */
	private int whichType = 1;// 1封面/2产品描述
	private int coverMaxCount = 3;
	private int productDescMaxCount = 6;
	/**
	 * Codes routed by onActivityResult: camera and album codes are handed to HemaImageWay, and
	 * edit results come back from EditImageUtils.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;
	private static final int REQUEST_EDIT_IMG = 3;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_release_facility_info);
		backIB = (ImageButton) findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);
		titleTV = (TextView) findViewById(R.id.tv_title);
		titleTV.setText("发布设备");
		titleET = (EditText) findViewById(R.id.et_releaseFacilityInfo_title);
		brandET = (EditText) findViewById(R.id.et_releaseFacilityInfo_brand);
		useET = (EditText) findViewById(R.id.et_releaseFacilityInfo_use);
		oldNewDegreeTV = (TextView) findViewById(R.id.tv_releaseFacilityInfo_oldNewDegree);
		priceET = (EditText) findViewById(R.id.et_releaseFacilityInfo_price);
		linkmanET = (EditText) findViewById(R.id.et_releaseFacilityInfo_linkman);
		productDescET = (EditText) findViewById(R.id.et_releaseFacilityInfo_productDesc);
		submitBtn = (Button) findViewById(R.id.btn_releaseFacilityInfo_submit);
		submitBtn.setOnClickListener(this);
		oldNewDegreeLL = (LinearLayout) findViewById(R.id.ll_releaseFacility_productType);
		oldNewDegreeLL.setOnClickListener(this);
		customVertifyCodeView = (CustomVertifyCodeView) findViewById(R.id.cvv_releaseFacilityInfo_vertifyCode);
		customVertifyCodeView.initView(mThis, mThis);
		coverIGV = (ImageGridView) findViewById(R.id.igv_releaseFacilityInfo_coverPhoto);
		coverIGV.setNumColumns(3);
		
		productDescIGV = (ImageGridView) findViewById(R.id.igv_releaseFacility_productDesc);
		productDescIGV.setNumColumns(4);
	}

	@Override
	protected void onResume() {
		// Also runs on return from the tag page, where the first selected tag's name becomes the
		// wear-level text; with a null or empty list the label keeps its previous text.
		super.onResume();
		if (MyConstants.tagsAlreadySelectedModelLists != null
				&& MyConstants.tagsAlreadySelectedModelLists.size() > 0) {
			oldNewDegreeTV
					.setText(MyConstants.tagsAlreadySelectedModelLists.get(0)
							.getLeixingname());
		}
	}

	@Override
	public void initData() {
		// The limits must be set before the refresh calls below, because each adapter takes its
		// max count only once, when it is created.
		setMaxTextLength();
		if (vip.equals("1")) {// 会员
			coverMaxCount = 3;
			productDescMaxCount = 6;
		} else {
			coverMaxCount = 1;// 非会员
			productDescMaxCount = 1;
		}
		// Order matters: the picker's item listener treats index 0 as the camera and index 1 as
		// the album.
		select_pic.add("相机");
		select_pic.add("从手机相册选择");
		// Camera results come back with REQUEST_CAMERA. For the album, the slots left are the max
		// minus the current count of the grid that opened it (whichType): with coverMaxCount 3 and
		// one cover image, limitCount is 2.
		imageWay = new HemaImageWay(mThis, REQUEST_ALBUM, REQUEST_CAMERA) {
			@Override
			public void camera() {
				super.camera();
			}

			@Override
			public void album() {
				Intent it = new Intent(mThis, AlbumActivity.class);
				int size = whichType == 1 ? coverImageList.size() : productDescImageList.size();
				it.putExtra("limitCount", (whichType == 1 ? coverMaxCount : productDescMaxCount) - size);
				it.putExtra("model", 0);
				startActivityForResult(it, albumRequestCode);
			}
		};
		// The first call creates each adapter and its click listeners; later calls only notify.
		refreshCoverImages();
		refreshProductDescImages();
	}

	/** 设置输入框最大长度 */
	private void setMaxTextLength() {
		ViewUtils.setMaxLength(linkmanET, 2, 10);// 联系人
		ViewUtils.setMaxLength(productDescET, 2, 300);// 产品简介
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, including the super call; a cancelled camera or
		// album leaves both lists untouched.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_CAMERA:// 相机
				camera();
				break;
			case REQUEST_ALBUM:// 相册
				album(data);
				break;
			case REQUEST_EDIT_IMG:
				setCutImage();
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Path of the last camera shot, handed to the editor; the list entry later takes the editor's
	 * output path instead.
	 */
	private String imagePathCamera;

	/** 拍照完成之后执行 */
	private void camera() {
		imagePathCamera = imageWay.getCameraImage();
		// The photo is not added yet: it returns as REQUEST_EDIT_IMG, and setCutImage then adds
		// the edited copy.
		EditImageUtils.editImage(imagePathCamera, REQUEST_EDIT_IMG, mThis);
	}

	/** 从相册中选择图片 */
	private void album(Intent data) {
		if (data != null) {
			ArrayList<String> imgList = data
					.getStringArrayListExtra("images");
			if (imgList != null) {
				for (String img : imgList) {
					// Each picked path goes through the editor only when vip is "1"; with any
					// other value the picked images join neither list.
					if (vip.equals("1")) {// 会员编辑图片
						EditImageUtils.editImage(img, REQUEST_EDIT_IMG, mThis);
					}
				}
			}
		}
	}

	/** 返回图片地址 */
	public void setCutImage() {
		ImageItem imageItem = new ImageItem();
		// The edited path is read from the static EditImageUtils.tempCutSavePath rather than from
		// the result intent, so it is whatever the latest edit saved.
		imageItem.setImgurl(EditImageUtils.tempCutSavePath);
		// With whichType 1 the image joins the cover grid; with 2 it joins the description grid.
		switch (whichType) {
		case 1:// 封面照片
			coverImageList.add(imageItem);
			refreshCoverImages();
			break;
		case 2:// 产品描述图片
			productDescImageList.add(imageItem);
			refreshProductDescImages();
		default:
			break;
		}
	}

	private void refreshProductDescImages() {
		// The adapter wraps productDescImageList itself, so adds and removes on that list show
		// once notifyDataSetChanged runs.
		if (null == productDescAdapter) {
			productDescAdapter = new AddImageAdapter(getApplicationContext(),
					productDescImageList, 10, 70);
			productDescAdapter.setMaxCount(productDescMaxCount);
			productDescIGV.setAdapter(productDescAdapter);
			productDescAdapter
					.setImageClickListener(new AddImageAdapter.OnImageClickListener() {
						@Override
						public void onImageClickListener(int position) {
							whichType = 2;
							// Only a tap on the slot right after the last image opens the picker:
							// with two images, position 2 opens it while positions 0 and 1 do
							// nothing.
							if (productDescImageList.size() <= productDescMaxCount
									&& position == productDescImageList.size()) {
								// One dialog is shared by both grids; its contents and listener
								// are set again on every open.
								if (null == dialog) {
									dialog = new SelectListDialog(mThis);
								}
								dialog.setContents(select_pic);
								dialog.setItemClickListener(new SelectListDialog.OnItemClickListener() {
									@Override
									public void onItemClickListener(int position, String values) {
										if (position == 0) {// 拍照上传
											imageWay.camera();
										} else if (position == 1) {// 相册选取
											imageWay.album();
										}
										dialog.dismiss();
									}
								});
								dialog.builder().show();
							}
						}

						@Override
						public void onDeleteClickListener(int position,
								ImageItem imageItem) {
							// Removing by position shifts later images down by one, and the
							// adapter redraws from the shared list.
							productDescImageList.remove(position);
							productDescAdapter.notifyDataSetChanged();
						}
					});
		} else {
			productDescAdapter.notifyDataSetChanged();
		}
	}

	private void refreshCoverImages() {
		// Same lifecycle as the description grid, but over coverImageList with coverMaxCount and
		// whichType 1.
		if (null == coverImageAdapter) {
			coverImageAdapter = new AddImageAdapter(getApplicationContext(),
					coverImageList, 10, 70);
			coverImageAdapter.setMaxCount(coverMaxCount);
			coverIGV.setAdapter(coverImageAdapter);
			coverImageAdapter
					.setImageClickListener(new AddImageAdapter.OnImageClickListener() {
						@Override
						public void onImageClickListener(int position) {
							whichType = 1;
							// Same add-slot rule: with one cover image, only position 1 opens the
							// picker.
							if (coverImageList.size() <= coverMaxCount
									&& position == coverImageList.size()) {
								if (null == dialog) {
									dialog = new SelectListDialog(mThis);
								}
								dialog.setContents(select_pic);
								dialog.setItemClickListener(new SelectListDialog.OnItemClickListener() {
									@Override
									public void onItemClickListener(int position, String values) {
										if (position == 0) {// 拍照上传
											imageWay.camera();
										} else if (position == 1) {// 相册选取
											imageWay.album();
										}
										dialog.dismiss();
									}
								});
								dialog.builder().show();
							}
						}

						@Override
						public void onDeleteClickListener(int position,
								ImageItem imageItem) {
							coverImageList.remove(position);
							coverImageAdapter.notifyDataSetChanged();
						}
					});
		} else {
			coverImageAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void refreshNetworkData() {
	}

	@Override
	public void setListener() {

	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {

	}

	@Override
	public void onRequestSucccess(JSONObject jsonObject,
			NetworkConstants networkConstants) {

	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {

	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {

	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_left:// 返回
			mThis.finish();
			break;
		case R.id.ll_releaseFacility_productType:// 新旧程度
			// The three wear options are put in the static list just before the tag page is
			// started.
			setOldNewDegreeData();
			Intent tagIntent = new Intent(mThis, TagsSelectActivity.class);
			// onResume reads only the first selected tag, which matches the single choice asked
			// for here.
			tagIntent.putExtra("select_type", "1");// 单选
			tagIntent.putExtra("maxSelect", "1");
			tagIntent.putExtra("title", "新旧程度");
			startActivity(tagIntent);
			break;
		case R.id.btn_releaseFacilityInfo_submit:
			submit();
			break;
		}
	}

	/** 设置标签数据 */
	private void setOldNewDegreeData() {
		List<TagsSelectModel> oldNewDegreeLists = new ArrayList<TagsSelectModel>();
		oldNewDegreeLists.add(new TagsSelectModel("1", "全新", "", false));
		oldNewDegreeLists.add(new TagsSelectModel("2", "二手", "", false));
		oldNewDegreeLists.add(new TagsSelectModel("3", "全新/二手", "", false));
		// Replaces any earlier list, so each tap rebuilds the options with all three unselected.
		MyConstants.tagsSelectModelLists = oldNewDegreeLists;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both static lists are cleared so the next page using the tag picker starts with no
		// leftover options or choice.
		MyConstants.tagsSelectModelLists = null;
		MyConstants.tagsAlreadySelectedModelLists = null;
	}

	/** 发布按钮 */
	private void submit() {
		titleStr = titleET.getText().toString();
		brandStr = brandET.getText().toString();
		useStr = useET.getText().toString();
		// The wear level is taken from the label text that onResume fills from the tag page.
		oldNewDegreeStr = oldNewDegreeTV.getText().toString();
		priceStr = priceET.getText().toString();
		productDescStr = productDescET.getText().toString();
		// Checks run in this order and stop at the first failure, so one toast shows at a time: a
		// missing title hides every later problem.
		if (StringUtils.isNull(titleStr)) {
			CustomToast.showToast(getApplicationContext(),
					MyConstants.INPUT_TITLE);
		} else if (StringUtils.isNull(brandStr)) {
			CustomToast.showToast(getApplicationContext(),
					MyConstants.INPUT_PRODUCT_BRAND);
		} else if (StringUtils.isNull(useStr)) {
			CustomToast.showToast(getApplicationContext(), "请输入产品用途！");
		} else if (StringUtils.isNull(oldNewDegreeStr)) {
			CustomToast.showToast(getApplicationContext(), "请选择新旧程度！");
		} else if (StringUtils.isNull(priceStr)) {
			CustomToast.showToast(getApplicationContext(),
					MyConstants.INPUT_PRICE);
		} else if (StringUtils.isNull(productDescStr)) {
			CustomToast.showToast(getApplicationContext(),
					MyConstants.INPUT_PRODUCT_DESC);
		} else if(coverImageList.size() == 0) {
			CustomToast.showToast(getApplicationContext(), MyConstants.CHOOSE_COVER_IMAGE);
		}else if(productDescImageList.size() == 0) {
			CustomToast.showToast(getApplicationContext(), MyConstants.CHOOSE_PRODUCT_DESC_IMAGE);
		}else {
			// The code view decides whether to go on; once the dialog is shown, verifyCodeSuccess,
			// sendMsgSuccess or sendMsgFailed closes it.
			boolean canSubmit = customVertifyCodeView.submit();
			if (canSubmit) {
				showProgressDialog("提交中......");
			}
		}
	}

	@Override
	public void verifyCodeSuccess() {
		// A confirmed code closes the dialog and leaves the page.
		cancelProgressDialog();
		mThis.finish();
	}

	@Override
	public void sendMsgSuccess() {
		// The code view is told that the SMS went out before the dialog closes.
		customVertifyCodeView.sendMessageSuccess();
		cancelProgressDialog();
	}

	@Override
	public void sendMsgFailed() {
		cancelProgressDialog();
	}
}
