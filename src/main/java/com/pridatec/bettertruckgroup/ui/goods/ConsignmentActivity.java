/*
 * Shows a form for creating a consignment or, when an "id" extra is given, editing an existing
 * one. On start it fetches the option lists (request code 1), builds the load-time wheel lists on
 * a background thread and, for edits, fetches the saved record (request code 3) to fill the
 * fields. Clicks open the address picker (result 1002), the remarks editor (result 1001), a time
 * wheel or option dialogs whose callbacks write their picks back into the fields and state. Submit
 * validates, then posts the form (request code 2). All three responses arrive in httpCallBack and
 * are routed by request code.
 */
package com.pridatec.bettertruckgroup.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.BeanInfo;
import com.pridatec.bettertruckgroup.bean.GoodsDesInfo;
import com.pridatec.bettertruckgroup.bean.SelectBean;
import com.pridatec.bettertruckgroup.util.BottomSelectDialog;
import com.pridatec.bettertruckgroup.util.BottomeSelect;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;
import com.pridatec.common.util.StringUtils;
import com.pridatec.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 托运及修改
 */
public class ConsignmentActivity extends BaseActivity implements HttpUtil.HttpCallbackListener {


    @BindView(R.id.ib_aust_back)
    ImageButton ibAustBack;
    @BindView(R.id.tv_aust_title)
    TextView tvAustTitle;
    @BindView(R.id.ll_aust_parent)
    LinearLayout llAustParent;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.et_time)
    EditText etTime;
    @BindView(R.id.et_fangshi)
    EditText etFangshi;
    @BindView(R.id.et_length)
    EditText etLength;
    @BindView(R.id.et_car_models)
    EditText etCarModels;
    @BindView(R.id.et_class)
    EditText etClass;
    @BindView(R.id.et_zhongliang)
    EditText etZhongliang;
    @BindView(R.id.et_tiji)
    EditText etTiji;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    @BindView(R.id.btn_aust_submit)
    Button btnAustSubmit;
    @BindView(R.id.et_class_car)
    EditText etClassCar;

    /**
     * timeList holds seven dates for the wheel, with labels added to the first two. timeListShow
     * holds the same dates without labels at the same indexes, so a wheel position maps to the
     * plain date.
     */
    ArrayList<String> timeList = new ArrayList<>();
    ArrayList<String> timeListShow = new ArrayList<>();

    /**
     * Two half-day entries, paired by index the same way as the date lists.
     */
    ArrayList<String> timeList2 = new ArrayList<>();
    ArrayList<String> timeList2Show = new ArrayList<>();

    /**
     * Option lists are refilled by setSelectData from request 1. Each multi-select callback also
     * replaces its list with the one the dialog returns.
     */
    public List<SelectBean.ChexingBean> chexing = new ArrayList<>();
    public List<SelectBean.ChexingBean> chechang = new ArrayList<>();

    private List<SelectBean.ChexingBean> zhuangxiefangshi = new ArrayList<>();//装卸货方式
    private List<SelectBean.ChexingBean> huowuleixing = new ArrayList<>();//货物类型
    private List<SelectBean.ChexingBean> yongcheleixing = new ArrayList<>();//用车类型

    /**
     * Id of the car-class option picked in the single-select dialog. While it is empty, submit
     * leaves out yongche_type.
     */
    private String carClassId = "";
    /**
     * The previous picks, handed back to each dialog as its earlier selection when it is opened
     * again.
     */
    private SelectBean.ChexingBean selectOldInfos;

    private List<SelectBean.ChexingBean> selectCheXingOldInfo;
    private List<SelectBean.ChexingBean> selectCheChangOldInfo;
    private List<SelectBean.ChexingBean> selectHuoWuOldInfo;
    private List<SelectBean.ChexingBean> selectXieHuoOldInfo;
    /**
     * A non-empty id means editing: it triggers the detail load and is sent with the submit.
     */
    private String id;

    @Override
    public void initView() {
        setContentView(R.layout.activity_consignment);
        // Null when the extra is absent. TextUtils.isEmpty treats null and "" alike, so both mean
        // a new consignment.
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        if (!TextUtils.isEmpty(id)) {
            getDesNet();
        }
        setTimeDate();
        getClassNet();

    }

    private void getDesNet() {
        // Both loaders show the spinner; httpCallBack dismisses it once per response.
        showLoading();
        String url = "https://api.example/api/index/shipper_details";
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        // Request code 3 routes the reply to setViewData.
        HttpUtil.sendPost(this, params, url, 3, this);
    }

    private void getClassNet() {
        showLoading();
        String url = "https://api.example/api/index/xuanxiang";
        RequestParams params = new RequestParams();
        // The body is empty; request code 1 routes the reply to setSelectData.
        HttpUtil.sendPost(this, params, url, 1, this);
    }

    /**
     * 时间段选择
     */
    private void setTimeDate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each entry comes from StringUtils.getFetureDate(i) for i from 0 to 6. The
                // labelled variants go only into timeList, so the text in the field never contains
                // the labels.
                for (int i = 0; i < 7; i++) {
                    String time = StringUtils.getFetureDate(i);
                    if (i == 0)
                        timeList.add(time + "(今天)");
                    else if (i == 1)
                        timeList.add(time + "(明天)");
                    else
                        timeList.add(time);
                    timeListShow.add(time);
                }
                timeList2.add("上午");
                timeList2.add("下午");
                timeList2Show.add("上午");
                timeList2Show.add("下午");
            }
        }).start();
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_aust_back, R.id.tv_start_address, R.id.tv_end_address, R.id.iv_swap,
            R.id.et_time, R.id.et_fangshi, R.id.et_length, R.id.et_car_models, R.id.et_class, R.id.et_class_car,
            R.id.et_remarks, R.id.btn_aust_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_aust_back:
                finish();
                break;
            case R.id.tv_start_address:
            case R.id.tv_end_address:
                Intent intent = new Intent(ConsignmentActivity.this, AddSpecialLineActivity.class);
                intent.putExtra("tag", "1");
                startActivityForResult(intent, 1002);
                break;
            case R.id.iv_swap:
                setAddressSwap();
                break;
            case R.id.et_time:
                // The wheel displays timeList and timeList2, but the text is built from the Show
                // lists at the same positions. For example, positions 0 and 1 give today's plain
                // date, a space and the second half-day entry.
                BottomSelectDialog.alertBottomWheelOptionTime(ConsignmentActivity.this, timeList, timeList2, "装车时间", new BottomSelectDialog.OnWheelViewClick2() {
                    @Override
                    public void onClick(View view, int postion, int postion2) {
                        String time1 = timeListShow.get(postion);
                        String time2 = timeList2Show.get(postion2);
                        etTime.setText(time1 + " " + time2);
                    }
                });
                break;
            case R.id.et_fangshi:
                // Multi-select pattern: the dialog gets the options, a title and the previous
                // picks. The callback stores the returned options and picks, then writes the
                // picked titles into the field.
                BottomeSelect.alertBottomClassMultiselect(ConsignmentActivity.this, zhuangxiefangshi,
                        "卸货方式(可多选)", selectXieHuoOldInfo, new BottomeSelect.MyCallBackSelectMultiselet() {
                            @Override
                            public void selectDataMultiselet(List<SelectBean.ChexingBean> listSelectData, List<SelectBean.ChexingBean> listData) {
                                zhuangxiefangshi = listData;
                                selectXieHuoOldInfo = listSelectData;
                                setResetData(etFangshi, listSelectData);
                            }
                        });
                break;
            case R.id.et_length:
                BottomeSelect.alertBottomClassMultiselect(ConsignmentActivity.this, chechang,
                        "车长(可多选)", selectCheChangOldInfo, new BottomeSelect.MyCallBackSelectMultiselet() {
                            @Override
                            public void selectDataMultiselet(List<SelectBean.ChexingBean> listSelectData, List<SelectBean.ChexingBean> listData) {
                                chechang = listData;
                                selectCheChangOldInfo = listSelectData;
                                setResetData(etLength, listSelectData);
                            }
                        });
                break;
            case R.id.et_car_models:
                BottomeSelect.alertBottomClassMultiselect(ConsignmentActivity.this, chexing,
                        "车型(可多选)", selectCheXingOldInfo, new BottomeSelect.MyCallBackSelectMultiselet() {
                            @Override
                            public void selectDataMultiselet(List<SelectBean.ChexingBean> listSelectData, List<SelectBean.ChexingBean> listData) {
                                chexing = listData;
                                selectCheXingOldInfo = listSelectData;
                                setResetData(etCarModels, listSelectData);
                            }
                        });
                break;
            case R.id.et_class_car:
                // Single select: the field shows the title, while the id is kept for submit.
                BottomeSelect.alertBottomClass(ConsignmentActivity.this, yongcheleixing, "用车类型", selectOldInfos, new BottomeSelect.MyCallBackSelect() {
                    @Override
                    public void selectData(SelectBean.ChexingBean selectInfos, List<SelectBean.ChexingBean> listData) {
                        etClassCar.setText(selectInfos.title);
                        carClassId = selectInfos.id;
                        yongcheleixing = listData;
                        selectOldInfos = selectInfos;
                    }
                });
                break;
            case R.id.et_class:
                BottomeSelect.alertBottomClassMultiselect(ConsignmentActivity.this, huowuleixing,
                        "货物类型(可多选)", selectHuoWuOldInfo, new BottomeSelect.MyCallBackSelectMultiselet() {
                            @Override
                            public void selectDataMultiselet(List<SelectBean.ChexingBean> listSelectData, List<SelectBean.ChexingBean> listData) {
                                huowuleixing = listData;
                                selectHuoWuOldInfo = listSelectData;
                                setResetData(etClass, listSelectData);
                            }
                        });
                break;
            case R.id.et_remarks:
                // The current remarks are passed as "content" so the editor opens with them.
                startActivityForResult(new Intent(ConsignmentActivity.this, EditMoreActivity.class)
                        .putExtra("title", "备注信息").putExtra("content", Utils.getText(etRemarks)), 1001);
                break;
            case R.id.btn_aust_submit:
                // When validation fails, isSubmit has already shown a toast and nothing is sent.
                if (isSubmit())
                    getSubmitNet();
                break;
        }
    }

    /**
     * 提交
     */
    private void getSubmitNet() {
        // Request code 2. The addresses are read from the view tags, which the picker result, the
        // swap and the loaded details set; the visible text is the place name.
        String url = "https://api.example/api/shipper/shippers";
        RequestParams params = new RequestParams();
        // The token comes from the application instance on every submit.
        params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        params.addBodyParameter("chufadi", tvStartAddress.getTag().toString());
        params.addBodyParameter("daodadi", tvEndAddress.getTag().toString());
        params.addBodyParameter("zhaungche_time", Utils.getText(etTime));
        params.addBodyParameter("zhuangxie_type", Utils.getText(etFangshi));
        params.addBodyParameter("chechang", Utils.getText(etLength));
        params.addBodyParameter("chexing", Utils.getText(etCarModels));
        params.addBodyParameter("huowuleixing", Utils.getText(etClass));
        if (!TextUtils.isEmpty(carClassId))
            params.addBodyParameter("yongche_type", carClassId);
        // id is sent only when editing.
        if (!TextUtils.isEmpty(id)) {
            params.addBodyParameter("id", id);
        }
        // Weight and volume are each sent only when filled; isSubmit requires at least one of
        // them.
        if (!TextUtils.isEmpty(Utils.getText(etZhongliang))) {
            params.addBodyParameter("huowuzhongliang", Utils.getText(etZhongliang));
        }
        if (!TextUtils.isEmpty(Utils.getText(etTiji))) {
            params.addBodyParameter("huowutiji", Utils.getText(etTiji));
        }
        // Price is required by isSubmit. Memo is always sent, possibly as an empty string.
        params.addBodyParameter("price", Utils.getText(etPrice));
        params.addBodyParameter("memo",
                Utils.getText(etRemarks));
        HttpUtil.sendPost(this, params, url, 2, this);
    }

    private boolean isSubmit() {
        // Checks run in order and only the first failure is toasted. For example, with both
        // addresses set and no time, only the time message appears.
        boolean flag = false;
        if (TextUtils.isEmpty(Utils.getText(tvStartAddress)))
            toastMsg("请选择出发地");
        else if (TextUtils.isEmpty(Utils.getText(tvEndAddress)))
            toastMsg("请选择目的地");
        else if (TextUtils.isEmpty(Utils.getText(etTime)))
            toastMsg("请选择时间");
        else if (TextUtils.isEmpty(Utils.getText(etZhongliang)) && TextUtils.isEmpty(Utils.getText(etTiji)))
            toastMsg("请输入货物重量或体积");
        else if (TextUtils.isEmpty(Utils.getText(etPrice)))
            toastMsg("请输入运费金额");
        else flag = true;
        return flag;
    }

    private void setAddressSwap() {
        // Swaps the visible names.
        String temp = Utils.getText(tvStartAddress);
        tvStartAddress.setText(Utils.getText(tvEndAddress));
        tvEndAddress.setText(temp);
        // the submitted addresses are kept in the tags, so they are swapped too
        Object tempTag = tvStartAddress.getTag();
        tvStartAddress.setTag(tvEndAddress.getTag());
        tvEndAddress.setTag(tempTag);
    }

    private void setResetData(EditText view, List<SelectBean.ChexingBean> listselectData) {
        // Joins the picked titles with commas and no trailing comma, so picks A, B, C give
        // "A,B,C". A null or empty list clears the field to "".
        StringBuffer content = new StringBuffer();
        if (listselectData != null && listselectData.size() > 0) {
            for (int i = 0; i < listselectData.size(); i++) {
                SelectBean.ChexingBean chexingBean = listselectData.get(i);
                if (i != listselectData.size() - 1)
                    content.append(chexingBean.title + ",");
                else
                    content.append(chexingBean.title);
            }
        }
        view.setText(content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the one returned when the editor is closed with back,
        // leaves the fields unchanged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            String content = data.getStringExtra("content");
            etRemarks.setText(content);
        }
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // The picker returns both ends together: the name is shown, and the address goes into
            // the tag that submit reads.
            String startName = data.getStringExtra("startName");
            String startAddress = data.getStringExtra("startAddress");
            String endName = data.getStringExtra("endName");
            String endAddress = data.getStringExtra("endAddress");
            tvStartAddress.setText(startName);
            tvStartAddress.setTag(startAddress);
            tvEndAddress.setText(endName);
            tvEndAddress.setTag(endAddress);
        }
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int netType) {
        try {
            // Dismissed first, so the spinner closes whatever happens to the parsing below. When
            // netType is -1, nothing is parsed.
            dismissLoading();
            if (netType != -1)
                switch (requestCode) {
                    case 1:
                        if (responseInfo != null) {
                            SelectBean response = JsonPraise.optObj(responseInfo.result, SelectBean.class);
                            // sta is compared as the string "1" here, while the other two replies
                            // compare it with the int 1.
                            if (response != null && "1".equals(response.sta)) {
                                setSelectData(response);
                            }
                        }
                        break;
                    case 2:
                        BeanInfo info = JsonPraise.optObj(responseInfo.result, BeanInfo.class);
                        toastMsg(info.msg);
                        // The server message is toasted either way; the screen closes only when
                        // sta is 1.
                        if (1 == info.sta)
                            finish();
                        break;
                    case 3:
                        if (responseInfo != null) {
                            GoodsDesInfo response = JsonPraise.optObj(responseInfo.result, GoodsDesInfo.class);
                            if (response != null && 1 == response.sta) {
                                setViewData(response.data);
                            }
                        }
                        break;
                }
        } catch (Exception e) {
            // Any exception in parsing or in view updates is printed and dropped, so the form
            // stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Fills the field text and the address tags; the dialog pick fields stay unset. Weight, volume
     * and memo overwrite only when the response has a value.
     */
    private void setViewData(GoodsDesInfo.DataBean data) {
        tvStartAddress.setText(data.chufadi);
        // Loaded records put the same value in the text and the tag, so an unchanged edit sends
        // back the stored chufadi and daodadi.
        tvStartAddress.setTag(data.chufadi);
        tvEndAddress.setText(data.daodadi);
        tvEndAddress.setTag(data.daodadi);
        etTime.setText(data.zhaungche_time);
        etFangshi.setText(data.zhuangxie_type);
        etLength.setText(data.chechang);
        etClassCar.setText(data.yongche_type);
        etCarModels.setText(data.chexing);
        etClass.setText(data.huowuleixing);
        if (!TextUtils.isEmpty(data.huowuzhongliang))
            etZhongliang.setText(data.huowuzhongliang);
        if (!TextUtils.isEmpty(data.huowutiji))
            etTiji.setText(data.huowutiji);
        etPrice.setText(data.price);
        if (!TextUtils.isEmpty(data.memo))
            etRemarks.setText(data.memo);
    }

    /**
     * 将选择数据保存
     */
    private void setSelectData(SelectBean response) {
        try {
            // Lists are cleared and refilled in place. If a response list is null, addAll throws;
            // the catch below prints it, and that list and every later one stay empty.
            chexing.clear();
            chechang.clear();
            zhuangxiefangshi.clear();
            huowuleixing.clear();
            yongcheleixing.clear();

            chexing.addAll(response.chexing);
            chechang.addAll(response.chechang);
            zhuangxiefangshi.addAll(response.zhuangxiefangshi);
            huowuleixing.addAll(response.huowuleixing);
            yongcheleixing.addAll(response.yongcheleixing);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
