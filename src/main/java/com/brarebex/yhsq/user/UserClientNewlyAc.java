/*
 * Runs a form screen for creating or editing an offline store, with name, contact, industry, area,
 * map address, open state, one cover picture and a grid of in-store pictures. A non-empty shop_id
 * extra starts edit mode, which loads the store details and then its picture list from the server;
 * otherwise the grid starts with a single empty "add picture" tile. Picked images are cropped and
 * kept as local file paths in storeImagePath or in a ShopBannerModel's PICURL. Saving validates
 * the fields, uploads every local file in one multipart request, writes the returned paths back
 * (the first to the cover when the cover is local, the rest to grid TARGETURLs), and then submits
 * the form. An empty entry is appended to the grid only while it has fewer than maxSize entries
 * and its last entry holds a picture.
 */
package com.brarebex.yhsq.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.custom.FSVGridView;
import com.base.custom.SysPictureScanAc;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.imgcrop.Crop;
import com.base.picture.CropHandler;
import com.base.picture.CropHelper;
import com.base.picture.CropParams;
import com.base.utils.AppUtils;
import com.base.utils.ImageLoadUtils;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.ShopBannerModel;
import com.brarebex.yhsq.bean.StoresBean;
import com.brarebex.yhsq.utils.SelAreaCateAc;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_client_newly)
public class UserClientNewlyAc extends BaseActivity implements CropHandler {

	/**
	 * Built from the screen width in initViewData and handed to CropHelper through getCropParams.
	 */
	private CropParams mCropParams;

	@ViewInject(R.id.store_image_img)
	private ImageView store_image_img;
	@ViewInject(R.id.store_name_edit)
	private EditText store_name_edit;
	@ViewInject(R.id.store_connect_phone)
	private EditText store_connect_phone;
	@ViewInject(R.id.store_connect_name)
	private EditText store_connect_name;
	@ViewInject(R.id.store_industry_txt)
	private TextView store_industry_txt;
	@ViewInject(R.id.store_address_txt)
	private TextView store_address_txt;
	@ViewInject(R.id.store_areas_txt)
	private TextView store_areas_txt;
	@ViewInject(R.id.store_introduce_txt)
	private EditText store_introduce_txt;
	@ViewInject(R.id.store_traffic_txt)
	private EditText store_traffic_txt;
	@ViewInject(R.id.store_shop_grid)
	private FSVGridView store_shop_grid;

	@ViewInject(R.id.store_statue_box)
	private CheckBox store_statue_box;

	@ViewInject(R.id.title_right_txt)
	private TextView title_right_txt;
	@ViewInject(R.id.title_right_img)
	private ImageView title_right_img;
	@ViewInject(R.id.top_title_layout)
	private View view_parent;

	/**
	 * Renders arrayList; an entry with an empty PICURL is drawn as the add tile, and any other
	 * entry as a picture with a delete button.
	 */
	private QuickAdapter<ShopBannerModel> quickAdapter;
	/**
	 * Each PICURL is either a local file path or a server path; TARGETURL is filled only after a
	 * local file has been uploaded. OnGridClickImpl, the crop callbacks and the request callbacks
	 * all change this list in place, except requestShopGetImgList, which replaces it.
	 */
	private ArrayList<ShopBannerModel> arrayList = new ArrayList<ShopBannerModel>();

	private ImageLoader imageLoader;
	/**
	 * AREA and BUSINESSTYPE are the codes sent on submit and stay null until picked or loaded;
	 * AreaText is display text whose third space-separated part is used as the city;
	 * storeImagePath is the cover's local path or server path.
	 */
	private String AREA, AreaText, address, storeImagePath, BUSINESSTYPE;
	/**
	 * Both come from the starting intent; an empty shopId means create mode for titles, loading,
	 * submit parameters and the success toast.
	 */
	private String MERCHANT_ID, shopId = "";
	private int maxSize = 5;

	private double latitude, longitude;

	/**
	 * onClickImgId records which view started an image pick, so the crop result goes to the cover
	 * or to the grid slot at ImgPos.
	 */
	private int GET_LOCATION = 101, SEL_AREA_CODE = 102, SEL_CATE_CODE = 103, onClickImgId, ImgPos;

	/**
	 * Reads the intent extras, turns the title bar's right item into a save button, builds the
	 * grid adapter, and then chooses create or edit mode.
	 */
	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_img.setVisibility(View.INVISIBLE);
		title_right_txt.setText("保存");
		title_right_txt.setBackgroundResource(R.drawable.round_border_white_but);
		MERCHANT_ID = getIntent().getStringExtra("MERCHANT_ID");
		shopId = getIntent().getStringExtra("shop_id");
		mCropParams = new CropParams(this, screenWidth);

		imageLoader = ImageLoader.getInstance();
		quickAdapter = new QuickAdapter<ShopBannerModel>(this, R.layout.home_store_grid_item, arrayList) {
			@Override
			protected void convert(BaseAdapterHelper helper, ShopBannerModel item, final int position) {
				ImageView eva_list_img = helper.getView(R.id.store_grid_img);
				ImageView store_grid_delete = helper.getView(R.id.store_grid_delete);
				if (StringUtils.isEmpty(item.getPICURL())) {
					// empty item acts as the "add picture" slot
					ImageLoadUtils.loadImgUrl("drawable://" + R.drawable.store_add_icon, eva_list_img);
					store_grid_delete.setVisibility(View.GONE);
				} else {
					String PICURL = item.getPICURL();
					if (new File(item.getPICURL()).exists()) {
						PICURL = "file://" + PICURL;
					}
					ImageLoadUtils.loadImgUrl(PICURL, eva_list_img, R.drawable.load_image_default);
					store_grid_delete.setVisibility(View.VISIBLE);
				}
				// Both views share one listener class, which branches on the clicked view's id.
				eva_list_img.setOnClickListener(new OnGridClickImpl(item, position));
				store_grid_delete.setOnClickListener(new OnGridClickImpl(item, position));
			}
		};
		store_shop_grid.setAdapter(quickAdapter);

		// Edit mode fills the grid later, once requestShopGetImgList succeeds; until then the grid
		// has no tiles.
		if (StringUtils.isEmpty(shopId)) {
			setCenterText("新增店铺");
			arrayList.add(new ShopBannerModel()); // a new store starts with the "add picture" tile
			quickAdapter.setDataList(arrayList);
		} else {
			setCenterText("修改店铺");
			getShopInfo();
		}
	}

	/**
	 * Deletes a server-stored picture by its ID and, on success, removes the matching entry and
	 * restores the add tile if needed.
	 */
	private void requestShopDeleteImg(String ID, final int position) {
		new QuickThreadHandler<Object>(this, "Api/Business/OfflineShop/DeleteImg") {
			@Override
			public void onSuccessEnd(ResponseBean<Object> responseBean) {
				// The item is looked up by its ID, since indexes may have shifted meanwhile.
				for (int i = 0; i < arrayList.size(); i++) {
					if (ID.equals(arrayList.get(i).getID())) {
						arrayList.remove(i);
						break;
					}
				}
				// For example, with five pictures and no add tile, deleting one leaves four
				// pictures with a picture last, so an add tile is appended and the list is five
				// long again.
				if (arrayList.size() < maxSize && !StringUtils.isEmpty(arrayList.get(arrayList.size() - 1).getPICURL())) {
					arrayList.add(new ShopBannerModel());
				}
				quickAdapter.setDataList(arrayList);
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<Object>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("BUSINESSID", MERCHANT_ID);
				params.addBodyParameter("ID", ID);
				return params;
			}
		}.startThread(null);
	}

	/**
	 * Shared click handler for the industry, area, cover and address views; the view id is saved
	 * before dispatch so a cover crop can be routed later.
	 */
	@Event({ R.id.store_industry_txt, R.id.store_areas_txt, R.id.store_image_img, R.id.store_address_txt })
	@SuppressLint("RtlHardcoded")
	private void xOnClickI(View view) {
		AppUtils.closeKeybord(store_name_edit, mContext);
		onClickImgId = view.getId();
		if (view.getId() == R.id.store_industry_txt) {
			Intent intent = new Intent(mContext, SelAreaCateAc.class);
			// INTENTTYPE 1 asks SelAreaCateAc for an industry and 0 for an area; the choice
			// returns through onActivityResult under SEL_CATE_CODE or SEL_AREA_CODE.
			intent.putExtra("INTENTTYPE", 1);
			startActivityForResult(intent, SEL_CATE_CODE);
		} else if (view.getId() == R.id.store_areas_txt) {
			Intent intent = new Intent(mContext, SelAreaCateAc.class);
			intent.putExtra("INTENTTYPE", 0);
			startActivityForResult(intent, SEL_AREA_CODE);
		} else if (view.getId() == R.id.store_image_img) {
			Crop.pickImage(this);
		} else if (view.getId() == R.id.store_address_txt) {
			if (StringUtils.isEmpty(AreaText)) {
				showToast("请先选择具体区域信息!");
			} else {
				// The map picker needs a city, taken as the third space-separated part, so an area
				// text like "A B C" sends "C" and one with fewer than three parts is refused.
				String Areas[] = AreaText.split(" ");
				if (Areas.length < 3) {
					showToast("请先选择具体区域信息!");
				} else {
					Intent mIntent = new Intent(mContext, PerStorePoiAc.class);
					mIntent.putExtra("city", Areas[2]);
					startActivityForResult(mIntent, GET_LOCATION);
				}
			}
		}
	}

	/**
	 * Loads the store details for shopId and copies each non-empty field into the form and into
	 * the codes used on submit.
	 */
	private void getShopInfo() {
		new QuickThreadHandler<StoresBean>(this, "Api/Business/OfflineShop/GetDetail") {
			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				dismissNetLoadingDialog();
			}

			@Override
			public void onSuccessEnd(ResponseBean<StoresBean> responseBean) {
				dismissNetLoadingDialog();
				StoresBean bean = responseBean.getValue();
				if (bean != null) {
					if (!StringUtils.isEmpty(bean.getLINESHOP_NAME())) {
						store_name_edit.setText(bean.getLINESHOP_NAME());
					}
					if (!StringUtils.isEmpty(bean.getCONTACTPERSON())) {
						store_connect_name.setText(bean.getCONTACTPERSON());
					}
					if (!StringUtils.isEmpty(bean.getLINESHOP_CELL())) {
						store_connect_phone.setText(bean.getLINESHOP_CELL());
					}

					// State 0 means checked here, matching the submit step, which sends "0" when
					// the box is checked and "1" otherwise.
					store_statue_box.setChecked(bean.getLINESHOP_STATE() == 0);

					if (!StringUtils.isEmpty(bean.getCataLogText())) {
						store_industry_txt.setText(bean.getCataLogText());
						BUSINESSTYPE = bean.getCATALOG();
					}
					if (!StringUtils.isEmpty(bean.getAreaText())) {
						store_areas_txt.setText(bean.getAreaText());
						AreaText = bean.getAreaText();
						AREA = bean.getAREA();
					}
					if (!StringUtils.isEmpty(bean.getLINESHOP_ADDRESS())) {
						store_address_txt.setText(bean.getLINESHOP_ADDRESS());
						// Coordinates are read only together with a non-empty address; otherwise
						// they stay at their current values.
						longitude = Double.valueOf(bean.getLINESHOP_LONGITUDE());
						latitude = Double.valueOf(bean.getLINESHOP_LATITUDE());
					}
					if (!StringUtils.isEmpty(bean.getLINESHOP_REMARKS())) {
						store_traffic_txt.setText(bean.getLINESHOP_REMARKS());
					}
					if (!StringUtils.isEmpty(bean.getLINESHOP_DESC())) {
						store_introduce_txt.setText(bean.getLINESHOP_DESC());
					}
					// The cover keeps the server path, so it is not a local file, and saving
					// without a new cover does not upload it again.
					storeImagePath = bean.getLINESHOP_LOGOPIC();
					ImageLoadUtils.loadImgUrl(bean.getLINESHOP_LOGOPIC(), store_image_img, R.drawable.load_image_default);
					// The picture list is requested only after the details have arrived.
					requestShopGetImgList();
				}
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("BUSINESSID", MERCHANT_ID);
				params.addBodyParameter("LINESHOP_ID", shopId);
				return params;
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<StoresBean>>() {
				}.getType();
			}
		}.startThread(null);
	}

	/**
	 * Replaces arrayList with the server's picture list and appends an add tile if it holds fewer
	 * than maxSize entries; a null value gives a list with only the add tile.
	 */
	private void requestShopGetImgList() {
		new QuickThreadHandler<List<ShopBannerModel>>(this, "Api/business/OfflineShop/GetImgList") {
			@Override
			public void onSuccessEnd(ResponseBean<List<ShopBannerModel>> responseBean) {
				arrayList = (ArrayList<ShopBannerModel>) responseBean.getValue();
				if (arrayList != null) {
					if (arrayList.size() < maxSize) {
						arrayList.add(new ShopBannerModel());
					}
				} else {
					arrayList = new ArrayList<ShopBannerModel>();
					arrayList.add(new ShopBannerModel());
				}
				quickAdapter.setDataList(arrayList);
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<ShopBannerModel>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("BUSINESSID", MERCHANT_ID);
				params.addBodyParameter("LINESHOP_ID", shopId);
				return params;
			}
		}.startThread(null);
	}

	/**
	 * Field texts are read on the calling thread before the request starts and are captured as
	 * finals for getRequestParam.
	 */
	private void requestSubmitShopInfo() {
		final String store_name = store_name_edit.getEditableText().toString();
		final String connect_phone = store_connect_phone.getEditableText().toString();
		final String connect_name = store_connect_name.getEditableText().toString();
		final String store_address = store_address_txt.getText().toString();
		final String store_introduce = store_introduce_txt.getEditableText().toString();
		final String store_traffic = store_traffic_txt.getEditableText().toString();
		new QuickThreadHandler<Object>(this, "Api/User/UserOfflineShop/SubmitShopInfo") {
			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				dismissNetLoadingDialog();
			}

			@Override
			public void onSuccessEnd(ResponseBean<Object> responseBean) {
				dismissNetLoadingDialog();
				if (StringUtils.isEmpty(shopId)) {
					showToast("新增店铺成功!");
				} else {
					showToast("修改店铺成功！");
				}
				finish();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("BUSINESSID", MERCHANT_ID);
				// The shop id is sent only in edit mode; without it the request creates a store.
				if (!StringUtils.isEmpty(shopId)) {
					params.addBodyParameter("LINESHOP_ID", shopId);
				}
				params.addBodyParameter("LINESHOP_NAME", store_name);
				// The cover path is sent only when StringUtils.IsURL rejects it.
				if (!StringUtils.IsURL(storeImagePath)) {
					params.addBodyParameter("LINESHOP_LOGOPIC", storeImagePath);
				}
				params.addBodyParameter("LINESHOP_CELL", connect_phone);
				params.addBodyParameter("CONTACTPERSON", connect_name);
				params.addBodyParameter("LINESHOP_LONGITUDE", String.valueOf(longitude));
				params.addBodyParameter("LINESHOP_LATITUDE", String.valueOf(latitude));
				params.addBodyParameter("CoordsType", "5");
				params.addBodyParameter("LINESHOP_ADDRESS", store_address);
				params.addBodyParameter("LINESHOP_STATE", store_statue_box.isChecked() ? "0" : "1");
				params.addBodyParameter("LINESHOP_DESC", store_introduce);
				params.addBodyParameter("LINESHOP_REMARKS", store_traffic);
				params.addBodyParameter("AREA", AREA);
				params.addBodyParameter("ISDEFAULT", "0");
				params.addBodyParameter("CATALOG", BUSINESSTYPE);

				// Collects TARGETURL of entries whose PICURL is still an existing local file,
				// which are the pictures uploaded during this save, each followed by a comma, for
				// example "u1,u2,". Entries loaded from the server are not listed.
				StringBuffer BannerUrls = new StringBuffer();
				for (ShopBannerModel model : arrayList) {
					if (!StringUtils.isEmpty(model.getPICURL()) && new File(model.getPICURL()).exists()) {
						BannerUrls.append(model.getTARGETURL() + ",");
					}
				}
				params.addBodyParameter("BannerPicUrls", BannerUrls.toString());
				return params;
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<Object>>() {
				}.getType();
			}
		}.startThread(null);
	}

	@Override
	public void leftListener() {
		finish();
	}

	/**
	 * Save button. It checks the fields in screen order and stops at the first failure with a
	 * toast, so only one message shows at a time.
	 */
	@Override
	public void rightListener() {
		String store_name = store_name_edit.getEditableText().toString();
		if (StringUtils.isEmpty(store_name)) {
			showToast("请输入店铺名称!");
			return;
		}
		String connect_phone = store_connect_phone.getEditableText().toString();
		// The phone must pass StringUtils.checkMobilePhone, not just be non-empty.
		if (!StringUtils.checkMobilePhone(connect_phone)) {
			showToast("请输入正确的联系电话!");
			return;
		}
		String connect_name = store_connect_name.getEditableText().toString();
		if (StringUtils.isEmpty(connect_name)) {
			showToast("请输入联系人信息!");
			return;
		}
		// Industry and area are checked by their codes, which are set only by a picker result or
		// by the loaded details.
		if (BUSINESSTYPE == null) {
			showToast("请选择店铺行业!");
			return;
		}
		if (AREA == null) {
			showToast("请选择店铺区域!");
			return;
		}
		String store_address = store_address_txt.getText().toString();
		if (StringUtils.isEmpty(store_address)) {
			showToast("请输入详情地址信息!");
			return;
		}
		String store_introduce = store_introduce_txt.getEditableText().toString();
		if (StringUtils.isEmpty(store_introduce)) {
			showToast("请输入店铺介绍信息!");
			return;
		}
		String store_traffic = store_traffic_txt.getEditableText().toString();
		if (StringUtils.isEmpty(store_traffic)) {
			showToast("请输入交通信息!");
			return;
		}

		// upload first when local pictures are pending; requestUploadImg also reports a missing store picture
		if (StringUtils.isEmpty(storeImagePath) || new File(storeImagePath).exists() || isImgTarget()) {
			// Taken when the cover is empty, the cover is a local file, or any grid entry is still
			// a local file.
			requestUploadImg();
		} else {
			// The cover and all grid pictures are already server paths, so nothing needs
			// uploading.
			requestSubmitShopInfo();
		}
	}

	/**
	 * Requires a cover and at least three grid pictures, then sends every local file in one
	 * multipart request and chains into requestSubmitShopInfo.
	 */
	private void requestUploadImg() {
		if (StringUtils.isEmpty(storeImagePath)) {
			showToast("请上传店铺形象照片!");
			return;
		}

		// The trailing add tile is not counted; for example, three pictures plus the add tile give
		// size 4 and count 3, which passes.
		int imgCount = arrayList.size();
		if (!arrayList.isEmpty() && StringUtils.isEmpty(arrayList.get(arrayList.size() - 1).getPICURL())) {
			imgCount--;
		}
		if (imgCount < 3) {
			showToast("请上传不少于3张的店内图片!");
			return;
		}
		// The dialog stays up across the upload and the submit; the submit callbacks dismiss it.
		showNetLoadingDialog();
		new QuickThreadHandler<String>(this, "Api/Comon/Resource/UpImage") {
			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				dismissNetLoadingDialog();
			}

			@Override
			public void onSuccessEnd(ResponseBean<String> responseBean) {
				String valueBean = responseBean.getValue();
				if (!StringUtils.isEmpty(valueBean)) {
					// The response is read as comma-separated paths paired by position with the
					// files added in getRequestParam, for example a local cover and two local grid
					// pictures returning "c,g1,g2" give the cover c and the first and second local
					// entries g1 and g2.
					String[] imgPaths = valueBean.split(",");
					if (imgPaths != null && imgPaths.length > 0) {
						for (int i = 0; i < imgPaths.length; i++) {
							// At index 0, storeImagePath still holds the local path, so this test
							// tells whether the first returned path belongs to the cover.
							if (i == 0 && (new File(storeImagePath).exists())) {
								storeImagePath = imgPaths[i];
							} else {
								setImgTargetUrl(imgPaths[i]);
							}
						}
					}
					requestSubmitShopInfo();
				} else {
					showToast("上传图片失败!");
				}
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<String>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("ResourceType", "shop");
				// The cover file goes first, then the local grid files in list order, which is the
				// order the success handler relies on.
				if (new File(storeImagePath).exists()) {
					params.addBodyParameter("storeImagePath", new File(storeImagePath));
				}
				for (ShopBannerModel model : arrayList) {
					if (!StringUtils.isEmpty(model.getPICURL()) && new File(model.getPICURL()).exists()) {
						params.addBodyParameter("PICURL", new File(model.getPICURL()));
					}
				}
				params.setMultipart(true);
				return params;
			}
		}.startThread(null);
	}

	/**
	 * Gives url to the first entry that is still a local file and has no TARGETURL yet, so
	 * successive calls fill successive entries in list order.
	 */
	private void setImgTargetUrl(String url) {
		for (ShopBannerModel model : arrayList) {
			if (!StringUtils.isEmpty(model.getPICURL()) && new File(model.getPICURL()).exists() && StringUtils.isEmpty(model.getTARGETURL())) {
				model.setTARGETURL(url);
				break;
			}
		}
	}

	/**
	 * True when any grid entry still points to an existing local file, meaning it must be uploaded
	 * before submit.
	 */
	private boolean isImgTarget() {
		boolean isUpload = false;
		for (ShopBannerModel model : arrayList) {
			if (!StringUtils.isEmpty(model.getPICURL()) && new File(model.getPICURL()).exists()) {
				isUpload = true;
				break;
			}
		}
		return isUpload;
	}

	/**
	 * Routes each result by request code; a crop result goes to handleCrop whatever its result
	 * code, and unmatched codes go to CropHelper.handleResult.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == GET_LOCATION) {
			address = data.getStringExtra("address");
			// The current coordinates serve as defaults when the result lacks them.
			latitude = data.getDoubleExtra("latitude", latitude);
			longitude = data.getDoubleExtra("longitude", longitude);
			store_address_txt.setText(address);
			SysUtils.println("latitude:" + latitude + "|longitude:" + longitude + "|address:" + address);
		} else if (resultCode == RESULT_OK && requestCode == SEL_AREA_CODE) {
			AREA = data.getStringExtra("AREA");
			AreaText = data.getStringExtra("AREAText");
			store_areas_txt.setText(AreaText);
		} else if (resultCode == RESULT_OK && requestCode == SEL_CATE_CODE) {
			BUSINESSTYPE = data.getStringExtra("BUSINESSTYPE");
			String Ctg_Name = data.getStringExtra("Ctg_Name");
			store_industry_txt.setText(Ctg_Name);
		} else if ((requestCode == Crop.REQUEST_PICK) && (resultCode == RESULT_OK)) { // for crop picture
			beginCrop(data.getData());
		} else if (requestCode == Crop.REQUEST_CROP) { // for crop picture
			handleCrop(resultCode, data);
		} else {
			CropHelper.handleResult(this, requestCode, resultCode, data);
		}
	}

	/**
	 * The crop is written to a timestamped file in CropHelper's cache directory at a 4:3 aspect;
	 * onDestroy clears that directory.
	 */
	private void beginCrop(Uri source) {
		Uri destination = Uri.fromFile(new File(CropHelper.getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg"));
		Crop.of(source, destination).withAspect(4, 3).start(this);
	}

	/**
	 * Puts the cropped file into the cover or into the grid slot chosen when the pick started,
	 * based on onClickImgId.
	 */
	private void handleCrop(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			String coverImg = Crop.getOutput(result).getPath();
			if (onClickImgId == R.id.store_image_img) {
				storeImagePath = coverImg;
				imageLoader.displayImage("file://" + coverImg, store_image_img);
			} else if (onClickImgId == R.id.store_grid_img) {
				// For example, [p1, add] with ImgPos 1 becomes [p1, p2], and because the list is
				// below maxSize with a picture last, an add tile is appended to give [p1, p2,
				// add].
				ShopBannerModel model = arrayList.get(ImgPos);
				model.setPICURL(coverImg);
				arrayList.set(ImgPos, model);
				if (arrayList.size() < maxSize && !StringUtils.isEmpty(arrayList.get(arrayList.size() - 1).getPICURL())) {
					arrayList.add(new ShopBannerModel());
				}
				quickAdapter.setDataList(arrayList);
			}
		} else if (resultCode == 404) {
			showToast(Crop.getError(result).getMessage());
		}
	}

	@Override
	protected void onDestroy() {
		// Deletes the cached crops; local paths still held in the grid or cover point to removed
		// files afterwards.
		CropHelper.clearCacheDir();
		super.onDestroy();
	}

	/**
	 * Captures the item and position at bind time, so each click acts on the entry the tile was
	 * drawn from.
	 */
	private class OnGridClickImpl implements View.OnClickListener {
		ShopBannerModel item;
		int position;

		public OnGridClickImpl(ShopBannerModel item, int position) {
			this.item = item;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.store_grid_img) {
				// A picture tile opens the viewer over all non-empty pictures; position lines up
				// with that array as long as the only empty entry is the trailing add tile.
				if (!StringUtils.isEmpty(item.getPICURL())) {
					List<String> list = new ArrayList<String>();
					for (int i = 0; i < arrayList.size(); i++) {
						String PICURL = arrayList.get(i).getPICURL();
						if (!StringUtils.isEmpty(PICURL)) {
							if(new File(PICURL).exists()){
								PICURL="file://"+PICURL;
							}
							list.add(PICURL);
						}
					}
					String[] imgs = new String[list.size()];
					String[] array = list.toArray(imgs);

					Intent intent = new Intent(mContext, SysPictureScanAc.class);
					intent.putExtra("image_position", position);
					intent.putExtra("IMGS", array);
					startActivity(intent);
				} else {
					// The add tile starts an image pick and records the grid as the target, with
					// the slot index to fill.
					onClickImgId = R.id.store_grid_img;
					ImgPos = position;
					Crop.pickImage(UserClientNewlyAc.this);
				}
			} else if (v.getId() == R.id.store_grid_delete) {
				// Entries without an ID exist only locally and are removed at once; entries with
				// an ID are deleted on the server first.
				if (StringUtils.isEmpty(item.getID())) {
					arrayList.remove(position);
					if (arrayList.size() < maxSize && !StringUtils.isEmpty(arrayList.get(arrayList.size() - 1).getPICURL())) {
						arrayList.add(new ShopBannerModel());
					}
					quickAdapter.setDataList(arrayList);
				} else {
					requestShopDeleteImg(item.getID(), position);
				}
			}
		}
	}

	/**
	 * CropHandler callback that uses the same cover-or-grid routing and add-tile rule as
	 * handleCrop, taking the path from the given uri.
	 */
	@Override
	public void onPhotoCropped(Uri uri) {
		if (onClickImgId == R.id.store_image_img) {
			storeImagePath = uri.getPath();
			imageLoader.displayImage("file://" + uri.getPath(), store_image_img);
		} else if (onClickImgId == R.id.store_grid_img) {
			ShopBannerModel model = arrayList.get(ImgPos);
			model.setPICURL(uri.getPath());
			arrayList.set(ImgPos, model);
			if (arrayList.size() < maxSize && !StringUtils.isEmpty(arrayList.get(arrayList.size() - 1).getPICURL())) {
				arrayList.add(new ShopBannerModel());
			}
			quickAdapter.setDataList(arrayList);
		}
	}

	/**
	 * Same routing as onPhotoCropped, applied to the compressed image's path.
	 */
	@Override
	public void onCompressed(Uri uri) {
		SysUtils.println("Crop Uri in path: " + uri.getPath());
		if (onClickImgId == R.id.store_image_img) {
			storeImagePath = uri.getPath();
			imageLoader.displayImage("file://" + uri.getPath(), store_image_img);
		} else if (onClickImgId == R.id.store_grid_img) {
			ShopBannerModel model = arrayList.get(ImgPos);
			model.setPICURL(uri.getPath());
			arrayList.set(ImgPos, model);
			if (arrayList.size() < maxSize && !StringUtils.isEmpty(arrayList.get(arrayList.size() - 1).getPICURL())) {
				arrayList.add(new ShopBannerModel());
			}
			quickAdapter.setDataList(arrayList);
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFailed(String message) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * CropHelper starts its intents through this activity, so their results arrive in
	 * onActivityResult.
	 */
	@Override
	public void handleIntent(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}
}
