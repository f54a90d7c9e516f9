package com.brarebex.yhsq.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.custom.FSVGridView;
import com.base.custom.SysPictureScanAc;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.ImageLoadUtils;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.EvaTagBean;
import com.brarebex.yhsq.bean.OrderBean;
import com.brarebex.yhsq.bean.OrderDetBean;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Evaluation screen for one order: a star rating, selectable tags, text, and picture slots.
 * Pictures are uploaded first when present, then the evaluation is sent.
 */
@ContentView(R.layout.user_order_evaluate)
public class OrderEvaluateAc extends BaseActivity {

	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;
	@ViewInject(R.id.evaluate_ratingbar)
	private RatingBar evaluate_ratingbar;// 评分
	@ViewInject(R.id.evalyate_content_grid)
	private FSVGridView evalyate_content_grid;
	@ViewInject(R.id.order_shop_cover)
	private ImageView order_shop_cover;
	@ViewInject(R.id.evalyate_img_grid)
	private FSVGridView evalyate_img_grid;
	@ViewInject(R.id.order_shop_name)
	private TextView order_shop_name;
	@ViewInject(R.id.order_shop_good)
	private TextView order_shop_good;
	@ViewInject(R.id.evaluat_content_edit)
	private EditText evaluat_content_edit;

	private OrderDetBean valueBean;
	private OrderBean bean;

	private QuickAdapter<EvaTagBean> quickAdapter;
	private QuickAdapter<String> evaImgAdapter;
	/**
	 * Holds local picture paths for the image grid. An empty string marks the "add" slot that
	 * opens the picker.
	 */
	private ArrayList<String> arrayList = new ArrayList<String>();
	/**
	 * Filled by the upload response and sent as ImgUrl. Paths are joined with "|||", e.g.
	 * "a.jpg,b.jpg" becomes "a.jpg|||b.jpg".
	 */
	private StringBuffer ImgUrl = new StringBuffer();

	/**
	 * Index of the slot being filled. It is set before the picker opens and read in
	 * onActivityResult.
	 */
	private int ImgPos;
	/**
	 * A new empty slot is appended only while the list holds fewer than 10 entries, so the grid
	 * never exceeds 10 cells.
	 */
	private int maxSize = 10;

	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_layout.setVisibility(View.INVISIBLE);
		setCenterText("我要评价");
		String orderBean = getIntent().getStringExtra("OrderBean");
		bean = SysUtils.getInstance().fromJson(orderBean, OrderBean.class);
		quickAdapter = new QuickAdapter<EvaTagBean>(OrderEvaluateAc.this,
				R.layout.user_order_evaluate_item) {

			@Override
			protected void convert(BaseAdapterHelper helper, EvaTagBean item,
					int position) {
				TextView evaluate_tag = helper.getView(R.id.evaluate_tag_txt);
				evaluate_tag.setText(item.getTAGNAME());
				if (item.isSelected()) {
					evaluate_tag.setBackgroundResource(R.drawable.round_border_evaluate);
					evaluate_tag.setTextColor(getResources().getColor(
							R.color.sys_theme_color));
				} else {
					evaluate_tag.setBackgroundResource(R.drawable.round_border_search_item);
					evaluate_tag.setTextColor(getResources().getColor(
							R.color.sys_txt_color));
				}

			}

		};

		evaImgAdapter = new QuickAdapter<String>(OrderEvaluateAc.this,
				R.layout.eva_list_img_item) {

			@Override
			protected void convert(BaseAdapterHelper helper, String item,
					final int position) {
				ImageView eva_list_img = helper.getView(R.id.eva_list_img);
				ImageView image_view_delete = helper
						.getView(R.id.image_view_delete);
				// An empty entry is the add slot, so it shows a fixed drawable and has no delete
				// button.
				if (StringUtils.isEmpty(item)) {
					image_view_delete.setVisibility(View.INVISIBLE);
					ImageLoadUtils.loadImgUrl("drawable://" + R.drawable.order_evaluate_add, eva_list_img);
				} else {
					image_view_delete.setVisibility(View.VISIBLE);
					ImageLoadUtils.loadImgUrl("file://" + item, eva_list_img);
				}
				image_view_delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Uses the position captured at bind time. Resetting the list rebinds
						// every cell, so the captured positions stay current.
						arrayList.remove(position);
						if (arrayList.isEmpty() || !StringUtils.isEmpty(arrayList.get(arrayList.size() - 1))) {
							arrayList.add("");
						}
						evaImgAdapter.setDataList(arrayList);
					}
				});
			}

		};
		evalyate_img_grid.setAdapter(evaImgAdapter);
		// Seeds one empty entry so the grid shows an add cell before any picture is chosen.
		arrayList.add("");
		evaImgAdapter.setDataList(arrayList);
		evalyate_content_grid.setAdapter(quickAdapter);
		evalyate_content_grid.setOnItemClickListener(listener);
		evalyate_img_grid.setOnItemClickListener(itemClickListener);
		// Both requests read fields of bean, so they are skipped when it is null.
		if (bean != null) {
			requestGetDetail();
			requestEvaluationTag();
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A filled slot opens the preview; an empty slot opens the picker for that index.
			String url = arrayList.get(position);
			if (!StringUtils.isEmpty(url)) {
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < arrayList.size(); i++) {
					if (!StringUtils.isEmpty(arrayList.get(i))) {
						list.add("file://" + arrayList.get(i));
					}
				}
				String[] array = new String[list.size()];
				array = list.toArray(array);
				Intent intent = new Intent(mContext, SysPictureScanAc.class);
				intent.putExtra("image_position", position);
				intent.putExtra("IMGS", array);
				startActivity(intent);
			} else {
				ImgPos = position;
				openImgSelector();
			}

		}
	};

	private ArrayList<String> path = new ArrayList<>();

	/**
	 * 打开图片选择器
	 */
	private void openImgSelector() {
		// Single selection with request code 1000, which must match the check in onActivityResult.
		ImageConfig imageConfig = new ImageConfig.Builder()
				.steepToolBarColor(getResources().getColor(R.color.sys_theme_color))// 标题栏颜色
				.titleBgColor(getResources().getColor(R.color.sys_theme_color))// 标题栏颜色
				.titleSubmitTextColor(
						getResources().getColor(R.color.sys_white_color))// 标题栏文字颜色
				.singleSelect()
				.mutiSelectMaxSize(1)
				.pathList(path)
				.filePath("/ImageSelector/Pictures")
				// 图片存放路径
				.showCamera() // 显示相机
				.requestCode(1000).build();
		ImageSelector.open(OrderEvaluateAc.this, imageConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
			List<String> pathList = data
					.getStringArrayListExtra("select_result");
			// Every returned path is written to the same slot, so only the last one is kept.
			for (String path : pathList) {

				arrayList.set(ImgPos, path);

			}

			// Appends a new empty slot once the last one has been filled. Example: [a, b, ""] with
			// the picture c put at index 2 becomes [a, b, c, ""].
			if (arrayList.size() < maxSize
					&& !StringUtils.isEmpty(arrayList.get(arrayList.size() - 1))) {
				arrayList.add("");
			}
			evaImgAdapter.setDataList(arrayList);
		}
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Toggles the tag, then set() redraws it with the selected or unselected style.
			EvaTagBean item = quickAdapter.getItem(position);
			if (item.isSelected()) {
				item.setSelected(false);
			} else {
				item.setSelected(true);
			}
			quickAdapter.set(position, item);

		}
	};

	/**
	 * Checks run in order: text must not be empty, then at least one tag must be selected. The tag
	 * check is skipped when no tags were loaded.
	 */
	@Event(R.id.evaluat_label_submit)
	private void xOnClickI(View view) {
		if (view.getId() == R.id.evaluat_label_submit) {
			String evaluat_content = evaluat_content_edit.getEditableText()
					.toString();
			if (StringUtils.isEmpty(evaluat_content)) {
				showToast("评论内容不能为空!");
			} else {
				List<EvaTagBean> tagList = quickAdapter.getDataList();
				if (tagList != null && tagList.size() > 0) {
					boolean selectTag = false;
					for (EvaTagBean bean : tagList) {
						if (bean.isSelected()) {
							selectTag = true;
						}
					}
					if (!selectTag) {
						showToast("请选择评论标签信息!");
						return;
					}

				}

				// The dialog is closed by either request's error handler or by a successful
				// evaluation.
				showNetLoadingDialog();
				// Only the first slot is checked for an existing file to decide whether an upload
				// runs.
				if (arrayList != null && arrayList.size() > 0
						&& new File(arrayList.get(0)).exists()) {
					requestUploadImg();
				} else {
					requestEvaluate();
				}
			}

		}
	}

	private void requestUploadImg() {
		// Cleared so a repeated submit does not append to the previous result.
		ImgUrl = new StringBuffer();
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
					// The server returns paths separated by commas; they are joined again with
					// "|||" for the evaluation.
					String[] imgPaths = valueBean.split(",");
					for (int i = 0; i < imgPaths.length; i++) {
						if (i < imgPaths.length - 1) {
							ImgUrl.append(imgPaths[i] + "|||");
						} else {
							ImgUrl.append(imgPaths[i]);

						}
					}
				}
				// Runs even when the response value is empty; ImgUrl is then sent as an empty
				// string.
				requestEvaluate();
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<String>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("ResourceType", "member");
				// One multipart field per existing file, named by grid index: EvaPath0, EvaPath1,
				// and so on. The empty add slot is not an existing file, so it adds no field.
				for (int i = 0; i < arrayList.size(); i++) {
					if (new File(arrayList.get(i)).exists()) {
						params.addBodyParameter("EvaPath" + i, new File(
								arrayList.get(i)));
					}

				}
				params.setMultipart(true);
				return params;
			}

		}.startThread(null);
	}

	private void requestEvaluationTag() {
		new QuickThreadHandler<List<EvaTagBean>>(this,
				"Api/user/UserOrder/EvaluateTagList") {

			@Override
			public void onSuccessEnd(ResponseBean<List<EvaTagBean>> responseBean) {
				// The cast relies on Gson building List fields as ArrayList.
				quickAdapter.setDataList((ArrayList<EvaTagBean>) responseBean
						.getValue());
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<EvaTagBean>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("ProductId", bean.getORDER_COMMDIT());
				return params;
			}

		}.startThread(null);

	}

	private void requestEvaluate() {
		// Reads the text again at send time, since the upload runs in between.
		final String evaluat_content = evaluat_content_edit.getEditableText()
				.toString();
		new QuickThreadHandler<String>(this, "Api/User/UserOrder/Evaluate") {

			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				dismissNetLoadingDialog();
			}

			@Override
			public void onSuccessEnd(ResponseBean<String> responseBean) {
				dismissNetLoadingDialog();
				finish();
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<String>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber",
						userBean.getMEMBER_NO());
				params.addBodyParameter("ProductId", bean.getORDER_COMMDIT());
				params.addBodyParameter("ProductName", bean.getCOMM_NAME());
				params.addBodyParameter("BusinessId", bean.getORDER_STORE());
				// The float rating is sent as text, e.g. "4.5".
				params.addBodyParameter("ServiceScore", evaluate_ratingbar
						.getRating() + "");
				params.addBodyParameter("ShopId", bean.getLINESHOP_ID() + "");
				params.addBodyParameter("OrderId", bean.getORDER_NO());
				params.addBodyParameter("Content", evaluat_content);
				params.addBodyParameter("ImgUrl", ImgUrl.toString());
				List<EvaTagBean> tagList = quickAdapter.getDataList();

				// Adds one TagList[] field for each selected tag.
				for (EvaTagBean bean : tagList) {
					if (bean.isSelected()) {
						params.addBodyParameter("TagList[]", bean.getTAGID());
					}
				}
				return params;
			}

		}.startThread(null);
	}

	private void requestGetDetail() {
		new QuickThreadHandler<OrderDetBean>(this, "Api/User/UserOrder/OrderDetail") {

			@Override
			public void onSuccessEnd(ResponseBean<OrderDetBean> responseBean) {
				valueBean = responseBean.getValue();
				order_shop_name.setText(valueBean.getShopName());
				ImageLoadUtils.loadCircleImgUrl(valueBean.getProductLogo(), order_shop_cover, R.drawable.load_image_default);
				order_shop_good.setText(valueBean.getProductName());

			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<OrderDetBean>>() {
				}.getType();
			}

			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				params.addBodyParameter("OrderId", bean.getORDER_NO());
				return params;
			}

		}.startThread(null);
	}

	@Override
	public void leftListener() {
		finish();
	}

	@Override
	public void rightListener() {

	}

}
