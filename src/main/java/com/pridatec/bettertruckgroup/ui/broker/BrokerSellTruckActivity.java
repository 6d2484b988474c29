/*
 * Runs the form for listing a truck for sale: the user fills in fields, picks photos, and submits.
 * On submit the form is validated, then each photo not yet uploaded is sent one at a time as
 * base64, and the returned paths are collected in urls. After that the whole form is posted, with
 * the paths joined by commas. When the activity is started with an "id" extra, the existing
 * listing is fetched first and fills the form, and its pictures count as already uploaded. The
 * media list and urls are kept index-aligned, and photo picking is gated by a runtime-permission
 * dialog flow that can send the user to the app settings screen.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lvfq.pickerview.TimePickerView;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.BeanInfo;
import com.pridatec.bettertruckgroup.bean.City;
import com.pridatec.bettertruckgroup.bean.FilterBean;
import com.pridatec.bettertruckgroup.bean.MediaBean;
import com.pridatec.bettertruckgroup.bean.PhotoResponse;
import com.pridatec.bettertruckgroup.bean.Truck;
import com.pridatec.bettertruckgroup.bean.TruckDetailResponse;
import com.pridatec.bettertruckgroup.bean.UserInfo;
import com.pridatec.bettertruckgroup.ui.adapter.MediaShowAdapter;
import com.pridatec.bettertruckgroup.ui.common.CityChooseActivity;
import com.pridatec.bettertruckgroup.ui.common.FilterListActivity;
import com.pridatec.bettertruckgroup.ui.common.ImagePreviewActivity;
import com.pridatec.bettertruckgroup.ui.common.MediaPickerActivity;
import com.pridatec.bettertruckgroup.ui.common.MediaRecordActivity;
import com.pridatec.bettertruckgroup.util.BottomSelectDialog;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.dialog.SelectorDialog;
import com.pridatec.common.entity.LoginInfo;
import com.pridatec.common.util.BitmapUtil;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;
import com.pridatec.common.util.SharedPreferencesUtils;
import com.pridatec.common.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * All three network requests report to httpCallBack, told apart by requestCode: 0 is one photo
 * upload, 1 is the form post, 2 is the detail load for editing.
 */
public class BrokerSellTruckActivity extends BaseActivity implements MediaShowAdapter.OnMediaActionLinstener,HttpUtil.HttpCallbackListener {


	@BindView(R.id.et_abst_title)
	EditText etAbstTitle;
	@BindView(R.id.tv_abst_type)
	TextView tvAbstType;
	@BindView(R.id.tv_abst_brand)
	TextView tvAbstBrand;
	@BindView(R.id.tv_abst_time)
	TextView tvAbstTime;
	@BindView(R.id.et_abst_range)
	EditText etAbstRange;
	@BindView(R.id.et_abst_price)
	EditText etAbstPrice;
	@BindView(R.id.et_abst_length)
	EditText etAbstLength;
	@BindView(R.id.tv_abst_area)
	TextView tvAbstArea;
	@BindView(R.id.et_abst_insurance)
	EditText etAbstInsurance;
	@BindView(R.id.rb_abst_assigned1)
	RadioButton rbAbstAssigned1;
	@BindView(R.id.rb_abst_assigned2)
	RadioButton rbAbstAssigned2;
	@BindView(R.id.et_abst_car_num)
	EditText etAbstCarNum;
	@BindView(R.id.rb_abst_info1)
	RadioButton rbAbstInfo1;
	@BindView(R.id.rb_abst_info2)
	RadioButton rbAbstInfo2;
	@BindView(R.id.rb_abst_info3)
	RadioButton rbAbstInfo3;
	@BindView(R.id.gv_abst_pic)
	RecyclerView gvAbstPic;
	@BindView(R.id.tv_abst_name)
	TextView tvAbstName;
	@BindView(R.id.tv_abst_phone)
	TextView tvAbstPhone;
	@BindView(R.id.et_abst_phone)
	EditText etAbstPhone;
	@BindView(R.id.et_abst_detail_info)
	EditText etAbstDetailInfo;
	@BindView(R.id.et_abst_address)
	EditText etAbstAddress;
	@BindView(R.id.et_abst_time)
	EditText etAbstTime;
	@BindView(R.id.rg_abst_info)
	RadioGroup rgAbstInfo;
	@BindView(R.id.ll_abst_parent)
	LinearLayout llAbstParent;


	@Override
	public void initView() {
		setContentView(R.layout.activity_broker_sell_truck);


	}

	@Override
	public void setListener() {
		// Photo thumbnails are laid out three per row.
		GridLayoutManager manager = new GridLayoutManager(this, 3);

		gvAbstPic.setLayoutManager(manager);
		// setFilters replaces any filters the field already had, so the 11-character cap is the
		// only filter on the owner phone input.
		etAbstPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
	}

	private MediaShowAdapter adapter;


	/**
	 * Holds only the go-to-settings dialog, so that onActivityResult can close it once the
	 * permissions come back granted.
	 */
	private AlertDialog dialog;
	private SelectorDialog selectorDialog;
	private static final int SELECT_PICS_ALBUM = 0x111;//相册选取
	private static final int SELECT_PICS_TAKE = 0x112;//照相
	/**
	 * Cap passed to the adapter and used to size the album request, e.g. 15 slots minus 6 already
	 * picked lets the picker return at most 9.
	 */
	private static final int MAX_IMAGE_LENGTH = 15;
	/**
	 * Media shown by the adapter; stays null until the first pick or a detail load, and entry i
	 * pairs with urls[i] once that entry has been uploaded.
	 */
	private List<MediaBean> list;
	private static final int REQUAIR_PERMISSION = 0x113;

	@Override
	public void setOthers() {
		// Defaults the transfer choice to the first option and the vehicle-info group to its first
		// option; putData may override both when editing.
		parentView = llAbstParent;
		rbAbstAssigned1.setChecked(true);
		rbAbstInfo1.setChecked(true);
		initDateDialog();
		adapter = new MediaShowAdapter(this);
		adapter.setList(list);
		adapter.setVideo(false);
		adapter.setOnMediaActionLinstener(this);
		adapter.setMaxLength(MAX_IMAGE_LENGTH);
		gvAbstPic.setAdapter(adapter);
		// The contact phone comes from the stored login first; if app-level user info exists, its
		// name and phone overwrite the labels.
		LoginInfo loginInfo = SharedPreferencesUtils.getUserLogin(this);
		if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getPhone())) {
			tvAbstPhone.setText(loginInfo.getPhone());
		}
		UserInfo userInfo = TruckApplication.getInstance().getUserInfo();
		if (userInfo != null) {
			tvAbstName.setText(userInfo.getName());
			tvAbstPhone.setText(userInfo.getPhone());
		}
		// Runs last, so loaded listing values replace the defaults set above.
		getTruckDetail();
	}

	@Override
	public void addActivity() {
		AppManager.getAppManager().addActivity(this);
	}

	@OnClick({R.id.ib_abst_back, R.id.tv_abst_type, R.id.tv_abst_brand, R.id.tv_abst_time, R.id.tv_abst_area, R.id.btn_abst_submit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ib_abst_back:
				finish();
				break;
			case R.id.tv_abst_type:
				// The action string tells the shared filter list which list to show, and the
				// request code routes its "result" extra back to the matching field in
				// onActivityResult.
				startActivityForResult(new Intent(this, FilterListActivity.class).putExtra("title", "车辆类型").setAction("action_type"), ACTION_TYPE);
				break;
			case R.id.tv_abst_brand:
				startActivityForResult(new Intent(this, FilterListActivity.class).putExtra("title", "车辆品牌").setAction("action_brand"), ACTION_BRAND);
				break;
			case R.id.tv_abst_time:
				BottomSelectDialog.alertTimerPicker(this, typeTime, format, "请选择日期", new BottomSelectDialog.TimerPickerCallBack() {
					@Override
					public void onTimeSelect(String date) {
						try {
							// Expects "yyyy-MM-dd"; the string is split into three integers, and a
							// malformed string throws inside the try, so the label stays
							// unchanged.
							String s = date.trim();
							String[] split = s.split("-");
							workYear = Integer.parseInt(split[0]);
							workMonth = Integer.parseInt(split[1]);
							workDay = Integer.parseInt(split[2]);
							// The label is updated only for dates strictly before today; a
							// rejected date still stays in the work fields, but only isTime reads
							// them.
							if (isTime()) {
								tvAbstTime.setText(s);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				break;
			case R.id.tv_abst_area:
				startActivityForResult(new Intent(this, CityChooseActivity.class), ACTION_AREA);
				break;
			case R.id.btn_abst_submit:
				// Nothing is sent unless every required field passes, in the order verification
				// checks them.
				if (verification()) {
					submit();
				}
				break;
		}
	}

	/**
	 * Parts of the last date picked through the bottom picker, with the month 1-based as it
	 * appears in the picked string.
	 */
	private int workYear, workMonth, workDay;

	/**
	 * Rejects today and any future date by comparing year, then month, then day, and shows a toast
	 * on rejection. Example: a date in the current year and month with a day equal to today fails
	 * the third clause and returns false.
	 */
	private boolean isTime() {
		boolean result = true;
		//月份从0开始，所以加1
		int mYear, mMonth, mDay;
		Calendar calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH) + 1;
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
		Log.e("jrq", mYear + "-----" + mMonth + "---" + mDay);
		if (workYear > mYear || (workYear == mYear && workMonth > mMonth) || (workYear == mYear &&
				workMonth == mMonth && workDay >= mDay)) {
			toastMsg("选择日期需小于当前日期！");
			result = false;
		}
		return result;
	}

	/**
	 * Stops at the first failing check and shows only that field's prompt. The phone must be
	 * non-empty and also pass Utils.isMobileNO. The inspection time, inspection address and the
	 * contact labels are not checked here.
	 */
	private boolean verification() {
		boolean result = false;
		if (TextUtils.isEmpty(Utils.getText(etAbstTitle))) {
			toastMsg("请输入标题");
		} else if (TextUtils.isEmpty(Utils.getText(tvAbstType))) {
			toastMsg("请选择车辆类型");
		} else if (TextUtils.isEmpty(Utils.getText(tvAbstBrand))) {
			toastMsg("请选择车辆品牌");
		} else if (TextUtils.isEmpty(Utils.getText(tvAbstTime))) {
			toastMsg("请选择上牌时间");
		} else if (TextUtils.isEmpty(Utils.getText(etAbstRange))) {
			toastMsg("请填写行驶里程");
		} else if (TextUtils.isEmpty(Utils.getText(etAbstPrice))) {
			toastMsg("请填写预售价格");
		} else if (TextUtils.isEmpty(Utils.getText(etAbstLength))) {
			toastMsg("请填写货箱长度");
		} else if (TextUtils.isEmpty(Utils.getText(tvAbstArea))) {
			toastMsg("请选择所在户籍地");
		} else if (TextUtils.isEmpty(Utils.getText(etAbstInsurance))) {
			toastMsg("请输入保险金额");
		} else if (TextUtils.isEmpty(Utils.getText(etAbstCarNum))) {
			toastMsg("请输入车牌号码");
		} else if (TextUtils.isEmpty(Utils.getText(etAbstPhone))) {
			toastMsg("请输入车主的手机号码");
		} else if (!Utils.isMobileNO(Utils.getText(etAbstPhone))) {
			toastMsg("请输入正确的手机号");
		} else if (TextUtils.isEmpty(Utils.getText(etAbstDetailInfo))) {
			toastMsg("请输入车辆信息");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Drives the photo upload loop: while fewer paths than photos exist, it uploads the photo at
	 * index urls.size(), and each successful upload callback calls submit again. Example: three
	 * new photos upload as indexes 0, 1, 2, and then the fourth call posts the form. When editing,
	 * already-uploaded pictures are in urls, so only new ones upload.
	 */
	private void submit() {
		if (list != null && list.size() > 0 && urls.size() < list.size()) {
			handlePic(urls.size());
		} else {
			submitInfo();
		}
	}

	/**
	 * Builds the form post (request code 1). The id is sent only when editing, and optional text
	 * fields only when non-empty. type and brand send their ids, not their displayed titles.
	 */
	private void submitInfo() {
		StringBuilder sbUrls = new StringBuilder();
		if (urls.size() > 0) {
			for (String url : urls) {
				sbUrls.append(url).append(",");
			}

		}
		RequestParams object = new RequestParams();
		object.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
		if (!TextUtils.isEmpty(id)) {
			object.addBodyParameter("id", id);
		}
		object.addBodyParameter("title", Utils.getText(etAbstTitle));
		if (type != null) {
			object.addBodyParameter("leixing", type.getId());
		}
		if (brand != null) {
			object.addBodyParameter("pinpai", brand.getId());
		}
		if (!TextUtils.isEmpty(Utils.getText(tvAbstTime))) {
			object.addBodyParameter("shangpaitime", Utils.getText(tvAbstTime));
		}
		if (!TextUtils.isEmpty(Utils.getText(etAbstRange))) {
			object.addBodyParameter("xingshilicheng", Utils.getText(etAbstRange));
		}
		if (!TextUtils.isEmpty(Utils.getText(etAbstPrice))) {
			object.addBodyParameter("yushoujiage", Utils.getText(etAbstPrice));
		}
		if (!TextUtils.isEmpty(Utils.getText(etAbstLength))) {
			object.addBodyParameter("huoxiangchangdu", Utils.getText(etAbstLength));
		}
		if (!TextUtils.isEmpty(Utils.getText(tvAbstArea))) {
			object.addBodyParameter("hujisuozai", Utils.getText(tvAbstArea));
		}
		if (!TextUtils.isEmpty(Utils.getText(etAbstInsurance))) {
			object.addBodyParameter("baoxian", Utils.getText(etAbstInsurance));
		}
		// The transfer flag is "1" for the first radio button and "2" otherwise.
		object.addBodyParameter("shifouguohu", rbAbstAssigned1.isChecked() ? "1" : "2");
		if (!TextUtils.isEmpty(Utils.getText(etAbstCarNum))) {
			object.addBodyParameter("chepaihaoma", Utils.getText(etAbstCarNum));
		}
		if (!TextUtils.isEmpty(Utils.getText(etAbstTime))) {
			object.addBodyParameter("yancheshijian", Utils.getText(etAbstTime));
		}if (!TextUtils.isEmpty(Utils.getText(etAbstAddress))) {
			object.addBodyParameter("yanchedidian", Utils.getText(etAbstAddress));
		}
		if (!TextUtils.isEmpty(Utils.getText(etAbstDetailInfo))) {
			object.addBodyParameter("xiangxixinxi", Utils.getText(etAbstDetailInfo));
		}if (!TextUtils.isEmpty(Utils.getText(etAbstPhone))) {
			object.addBodyParameter("chezhushoujihao", Utils.getText(etAbstPhone));
		}

		// Sends the checked option's label text rather than its view id, which is why putData
		// matches loaded values by label text.
		RadioButton radioButton = (RadioButton) findView(rgAbstInfo.getCheckedRadioButtonId());
		if (radioButton != null) {
			object.addBodyParameter("cheliangxinxi", Utils.getText(radioButton));
		}
		object.addBodyParameter("lianxiren", Utils.getText(tvAbstName));
		object.addBodyParameter("shoujihao", Utils.getText(tvAbstPhone));
		// Drops the trailing comma, so "a,b," becomes "a,b"; with no pictures the pics parameter
		// is left out.
		if(sbUrls.length()>0){
			object.addBodyParameter("pics", sbUrls.substring(0, sbUrls.length() - 1));

		}
		String url = "https://truck-api.example/api/user/celerity_release";
		HttpUtil.sendPost(this, object, url, 1, this);
	}

	/**
	 * Server paths of uploaded pictures, in the same order as list.
	 */
	private List<String> urls = new ArrayList<>();

	private void handlePic(final int position) {
		// The dialog is created once per submit chain and reused across uploads, because it is
		// only built while null. It cannot be dismissed by the user, so it stays up until
		// httpCallBack ends the chain.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "加载中", "图片上传中，请稍后...", false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
		}
		// The base64 encoding runs off the UI thread, and the upload request is started from that
		// worker thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Guards the index: an out-of-range position or a null entry sends nothing.
				if (list != null && position >= 0 && position < list.size()) {
					if (list.get(position) != null) {
						MediaBean bean = list.get(position);
						String photo = BitmapUtil.getBase64Below500kb(bean.getUrl());
						uploadPhoto(photo);
					}
				}
			}
		}).start();
	}

	/**
	 * Single-photo upload under request code 0; the response's data is the path appended to urls.
	 */
	private void uploadPhoto(String photo) {
		RequestParams object = new RequestParams();
		object.addBodyParameter("pic", photo);
		String url = "https://truck-api.example/api/index/pics";
		HttpUtil.sendPost(this, object, url, 0, this);
	}

	private void getTruckDetail() {
		// An absent or empty id means a new listing: nothing is loaded, and submitInfo then omits
		// the id.
		id = getIntent().getStringExtra("id");
		if (!TextUtils.isEmpty(id)) {
			RequestParams object = new RequestParams();
			object.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
			object.addBodyParameter("id", id);
			String url = "https://truck-api.example/api/index/car_detail";
			HttpUtil.sendPost(this, object, url, 2, this);
		}
	}

	/**
	 * Non-null while an upload or submit chain is running; every end path sets it back to null, so
	 * the next submit builds a fresh dialog.
	 */
	private ProgressDialog progressDialog;

	private String id;

	@Override
	public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
		dismissLoading();
		// A code of -1 ends any running chain by closing the dialog and ignores the response; a
		// code of 1 is treated as success in each case below.
		if (code == -1) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = null;
			return;
		}
		switch (requestCode) {
			case 0:
				try {
					PhotoResponse response = JsonPraise.optObj(responseInfo.result, PhotoResponse.class);
					if (code == 1 && response != null) {
						// Appending before calling submit advances the loop to the next index; any
						// other outcome closes the dialog and stops the chain without posting the
						// form.
						urls.add(response.getData());
						submit();
					} else {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						progressDialog = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				try {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					progressDialog = null;
					if (code == 1) {
						// RESULT_OK tells the caller the listing was saved.
						setResult(RESULT_OK);
						finish();
					} else {
						toastMsg(JsonPraise.optObj(responseInfo.result, BeanInfo.class).msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					TruckDetailResponse detailResponse = JsonPraise.optObj(responseInfo.result, TruckDetailResponse.class);
					if (code == 1 && detailResponse != null) {
						putData(detailResponse.getData());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * Fills the form from a loaded listing. type and brand are rebuilt holding only their ids, so
	 * a later submit sends the same ids, while the labels show the readable names. The
	 * vehicle-info option is chosen by comparing label text, and an unmatched value falls back to
	 * the first option.
	 */
	private void putData(Truck truck) {
		if (truck != null) {
			etAbstTitle.setText(truck.getTitle());
			type = new FilterBean();
			type.setId(truck.getLeixing());
			tvAbstType.setText(truck.getLeixing1());
			brand = new FilterBean();
			brand.setId(truck.getPinpai());
			tvAbstBrand.setText(truck.getPinpai1());
			tvAbstTime.setText(truck.getShangpaitime());
			etAbstRange.setText(truck.getXingshilicheng());
			etAbstPrice.setText(truck.getYushoujiage());
			etAbstLength.setText(truck.getHuoxiangchangdu());
			tvAbstArea.setText(truck.getHujisuozai());
			etAbstInsurance.setText(truck.getBaoxian());
			if ("1".equals(truck.getShifouguohu())) {
				rbAbstAssigned1.setChecked(true);
			} else {
				rbAbstAssigned2.setChecked(true);
			}
			etAbstCarNum.setText(truck.getChepaihaoma());
			if (Utils.getText(rbAbstInfo1).equals(truck.getCheliangxinxi())) {
				rbAbstInfo1.setChecked(true);
			} else if (Utils.getText(rbAbstInfo2).equals(truck.getCheliangxinxi())) {
				rbAbstInfo2.setChecked(true);
			} else if (Utils.getText(rbAbstInfo3).equals(truck.getCheliangxinxi())) {
				rbAbstInfo3.setChecked(true);
			}else {
				rbAbstInfo1.setChecked(true);
			}
			tvAbstName.setText(truck.getLianxiren());
			tvAbstPhone.setText(truck.getShoujihao());
			etAbstPhone.setText(truck.getChezhushoujihao());
			etAbstAddress.setText(truck.getYanchedidian());
			etAbstTime.setText(truck.getYancheshijian());
			etAbstDetailInfo.setText(truck.getXiangxixinxi());
			// list is replaced and urls cleared and refilled together, so each existing picture is
			// both shown and counted as uploaded at the same index.
			list = new ArrayList<>();
			urls.clear();
			if (truck.getPics() != null && truck.getPics().size() > 0) {
				for (String pic : truck.getPics()) {
					// Empty entries are skipped in both lists, which keeps their indexes aligned.
					if (!TextUtils.isEmpty(pic)) {
						MediaBean mediaBean = new MediaBean();
						mediaBean.setUrl(pic);
						mediaBean.setIsvideo(false);
						list.add(mediaBean);
						// The fixed host prefix is stripped, so only the path part is sent back in
						// pics.
						urls.add(pic.replaceAll("http://truck-api.example", ""));
					}
				}
			}

			adapter.setVideo(false);
			adapter.setList(list);
			adapter.notifyDataSetChanged();
		}
	}

	//日期对话框
	private final String format = "yyyy-MM-dd";
	/**
	 * Picker mode and the format string passed to BottomSelectDialog, which produce the
	 * "yyyy-MM-dd" text parsed in onViewClicked.
	 */
	private final TimePickerView.Type typeTime = TimePickerView.Type.YEAR_MONTH_DAY;
	/**
	 * Seeded with today's date with a 0-based month; after a pick in mdateListener, mMonth holds a
	 * 1-based month.
	 */
	int mYear, mMonth, mDay;
	DatePickerDialog dateDialog = null;

	/**
	 * Accepts only dates strictly before today, the same rule as isTime, but with the picker's
	 * 0-based month compared against Calendar's 0-based month. The month is shifted to 1-based and
	 * padded, e.g. month index 2 and day 5 become "03" and "05".
	 */
	private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectYear, int selectMonth, int selectDay) {
			//月份从0开始，所以加1
			Calendar calendar = Calendar.getInstance();
			int yearNow = calendar.get(Calendar.YEAR);
			int monthNow = calendar.get(Calendar.MONTH);
			int dayNow = calendar.get(Calendar.DAY_OF_MONTH);
			// True exactly when the picked date is earlier than today: year not after today, same
			// year only with month not after, same month only with an earlier day.
			if (selectYear <= yearNow && (selectYear != yearNow || selectMonth <= monthNow) && (selectYear != yearNow ||
					selectMonth != monthNow || selectDay < dayNow)) {
				mYear = selectYear;
				mMonth = selectMonth + 1;
				mDay = selectDay;
				String months = String.valueOf(mMonth);
				if (mMonth < 10) {
					months = "0" + months;
				}
				String days = String.valueOf(selectDay);
				if (selectDay < 10) {
					days = "0" + days;
				}
				tvAbstTime.setText(mYear + "-" + months + "-" + days);
			} else
				toastMsg("选择日期需小于当前日期！");
		}
	};

	private void initDateDialog() {
		Calendar calendar = Calendar.getInstance();

		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);

		//创建日期对话框
		dateDialog = new DatePickerDialog(this, mdateListener, mYear, mMonth, mDay);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The app settings screen always answers RESULT_CANCELED, so its return re-checks the permissions.
		if (resultCode == RESULT_OK || requestCode == REQUAIR_PERMISSION) {
			switch (requestCode) {
				case SELECT_PICS_ALBUM:
					// Album results are added after the current photos, or become the list when
					// none exist; the adapter's video flag follows the first entry.
					List<MediaBean> item = (List<MediaBean>) data.getSerializableExtra(MediaPickerActivity.DATA);
					if (list != null) {
						list.addAll(item);
					} else {
						list = item;
					}
					if (list != null) {
						MediaBean bean = list.get(0);
						adapter.setVideo(bean.isvideo());
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
					break;
				case SELECT_PICS_TAKE:
					// The capture screen returns the file path and whether it is a video; only
					// photos are requested here.
					MediaBean bean = new MediaBean();
					bean.setUrl(data.getStringExtra("path"));
					bean.setIsvideo(data.getBooleanExtra("isVideo", false));
					if (list == null) {
						list = new ArrayList<>();
					}
					list.add(bean);
					adapter.setVideo(bean.isvideo());
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					break;
				case REQUAIR_PERMISSION:
					// If some permission is still missing, checkPermission shows the request
					// prompt again instead of the picker.
					if (checkPermission()) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						toastMsg("权限获取成功");
						showSelectDialog();
					}
					break;
				case ACTION_TYPE:
					// The chosen item's title is shown, and the item is kept so submitInfo can
					// send its id.
					type = (FilterBean) data.getSerializableExtra("result");
					if (type != null) {
						tvAbstType.setText(type.getTitle());
					}
					break;
				case ACTION_BRAND:
					brand = (FilterBean) data.getSerializableExtra("result");
					if (brand != null) {
						tvAbstBrand.setText(brand.getTitle());
					}
					break;
				case ACTION_AREA:
					City city = (City) data.getSerializableExtra("result");
					if (city != null) {
						tvAbstArea.setText(city.getTitle());
					}
					break;
			}
		}
	}

	/**
	 * Null until chosen or loaded; while null, submitInfo leaves out leixing or pinpai.
	 */
	private FilterBean type, brand;

	private static final int ACTION_TYPE = 0x114;
	private static final int ACTION_BRAND = 0x115;
	private static final int ACTION_AREA = 0x116;

	/**
	 * Shows the two-option chooser only when all permissions are granted; otherwise
	 * checkPermission has already put up its prompt. The first option captures a photo, and the
	 * second opens the album limited to the free slots.
	 */
	private void showSelectDialog() {
		if (checkPermission()) {
			if (selectorDialog == null) {
				selectorDialog = new SelectorDialog(this);
			}
			selectorDialog.showSelectDialog(2, new String[]{"拍摄(照片)", "从手机相册选择"},
					new View.OnClickListener[]{new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivityForResult(new Intent(BrokerSellTruckActivity.this, MediaRecordActivity.class).putExtra("isVideo",
									false), SELECT_PICS_TAKE);
							selectorDialog.dismiss();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Remaining slots, e.g. 15 minus 10 present allows 5 more; with no
							// list yet, the full 15.
							int size = MAX_IMAGE_LENGTH;
							if (list != null) {
								size = (MAX_IMAGE_LENGTH - list.size());
							}
							startActivityForResult(new Intent(BrokerSellTruckActivity.this, MediaPickerActivity.class).putExtra
									(MediaPickerActivity.IMAGE_NUM, size).putExtra
									(MediaPickerActivity.HAS_VIDEO, false), SELECT_PICS_ALBUM);
							selectorDialog.dismiss();
						}
					}}
			);
		}
	}

	@Override
	public void onMediaClick(int position) {
		// A position inside the list previews the whole list; a null list or any position at or
		// past its end opens the picker instead.
		if (list != null && position < list.size() && list.size() > 0) {
			Intent intent = new Intent(this, ImagePreviewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("list", (Serializable) list);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			showSelectDialog();
		}
	}

	@Override
	public void onMediaDelete(int position) {
		// The same index is removed from urls so that uploaded paths stay paired with their
		// photos; urls can be shorter than list when new photos are not uploaded yet.
		if (position < list.size()) {
			list.remove(position);
		}
		if (position < urls.size()) {
			urls.remove(position);
		}
		adapter.notifyDataSetChanged();
	}

	//检查权限

	private String[] permissions = new String[]{
			Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.READ_EXTERNAL_STORAGE,
	};

	/**
	 * Below Android M, runtime permissions are not requested and this returns true. On M and above
	 * it stops at the first missing permission, shows the explanation dialog and returns false, so
	 * every false return also puts a dialog on screen.
	 */
	private boolean checkPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String permission : permissions) {
				int permissionResult = ContextCompat.checkSelfPermission(this, permission);
				if (permissionResult != PackageManager.PERMISSION_GRANTED) {
					showDialogTipUserRequestPermission();
					return false;
				}
			}
			// 用户已经同意该权限
		}
		return true;

	}

	private void showDialogTipUserRequestPermission() {
		// The dialog cannot be cancelled, so the user must either start the system request or
		// leave the screen.
		new AlertDialog.Builder(this)
				.setTitle("存储权限不可用")
				.setMessage("由于选取照片和拍照需要手机的部分权限，否则您将不能使用该应用的全部功能")
				.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startRequestPermission();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).setCancelable(false).show();
	}

	private void startRequestPermission() {
		// 321 is the code onRequestPermissionsResult matches on.
		ActivityCompat.requestPermissions(this, permissions, 321);
	}

	/**
	 * Handles the answer to the system permission request: if every permission is granted, the
	 * picker opens. A refusal where the system will no longer ask leads to the settings dialog,
	 * and any other refusal closes the screen.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
			grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 321 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// The first permission refused, if any: every one of them is needed.
			int denied = 0;
			while (denied < grantResults.length && grantResults[denied] == PackageManager.PERMISSION_GRANTED) {
				denied++;
			}
			if (denied < grantResults.length) {
				// After a refusal, a false rationale flag means the user also chose not to be
				// asked again, so only the settings screen can grant it.
				boolean showRationale = shouldShowRequestPermissionRationale(permissions[denied]);
				if (!showRationale) {
					// 用户选择了禁止不再询问
					// 一般在这里提示用户到设置页手动打开权限
					showDialogTipUserGoToAppSettting();

				} else {
					// 用户拒绝了该权限
					finish();
				}
			} else {
				// 用户同意该权限
				toastMsg("权限获取成功");
				showSelectDialog();
			}
		}
	}

	private void showDialogTipUserGoToAppSettting() {
		// Stored in the dialog field so that, on return from settings with all permissions
		// granted, onActivityResult can dismiss it.
		dialog = new AlertDialog.Builder(this)
				.setTitle("存储权限不可用")
				.setMessage("请在-应用设置-权限-中，允许本应用使用相机的相应权限来启用拍照等功能")
				.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						goToAppSetting();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setCancelable(false).show();
	}

	/**
	 * Opens this app's details page in system settings; the return is handled in onActivityResult
	 * under REQUAIR_PERMISSION, whatever the result code.
	 */
	private void goToAppSetting() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		startActivityForResult(intent, REQUAIR_PERMISSION);
	}


}
