/*
 * Lets the user pick a departure and a destination region by drilling from province to city to
 * county, then either returns the choice to the caller or posts it as a new route. rbStart and
 * rbEnd choose which endpoint is being edited, and rb1 to rb3 choose the level; each accepted
 * level change calls getNet, whose request code 1 reply fills the grid through setAdapterData.
 * Tapping a grid item calls parentClick, which writes the name into that endpoint's address array
 * and checks the next level button, which fetches the next list. The tag extra chooses the mode:
 * with "1" or "3" the choice is returned as a result, otherwise tv_add posts it with request code
 * 2.
 */
package com.pridatec.bettertruckgroup.ui.goods;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.bettertruckgroup.bean.CityBean;
import com.pridatec.bettertruckgroup.ui.adapter.GoodsCityAdapter;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.base.BaseBean;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.JsonPraise;
import com.pridatec.common.widget.GridDivider;

import java.util.ArrayList;
import java.util.List;

public class AddSpecialLineActivity extends BaseActivity implements GoodsCityAdapter.MyRadioCallBack ,HttpUtil.HttpCallbackListener{


    @BindView(R.id.ib_atd_back)
    ImageButton ibAtdBack;
    @BindView(R.id.tv_atd_title)
    TextView tvAtdTitle;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.rgroup)
    RadioGroup rgroup;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rb_start)
    RadioButton rbStart;
    @BindView(R.id.rb_end)
    RadioButton rbEnd;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.ll_atd_parent)
    LinearLayout llAtdParent;
    @BindView(R.id.iv_conversion)
    ImageView ivConversion;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    private String tag;
    private List<CityBean> list = new ArrayList<>();
    private GoodsCityAdapter adapter;
    /**
     * Only the rb1 branch sets this back to true; rb2 clears it, so every deeper query is made by
     * id.
     */
    private boolean isFrist = true;// 是否查询省级列表
    private String currId = "";// 记录选择的id
    private String startId = "";// 出发地区ID
    private String endId = "";// 目的地区的ID

    private String currShengId = "";// 当前选择的省的ID
    private String currShiId = "";// 当前选择的城市的ID
    /**
     * Used as state - 1 to index the address arrays, so it must stay between 1 and 3.
     */
    private int state = 1;// 当前选择的类别level=1是省、level=2是市、level=3是县
    /**
     * Slot 0 is the province, 1 the city, 2 the county; picking a higher level clears the slots
     * below it.
     */
    private String[] startAddress = new String[3];// 出发地址
    private String[] endAddress = new String[3];// 目的地址


    @Override
    public void initView() {
        setContentView(R.layout.activity_add_special_line);
        tag = getIntent().getStringExtra("tag");
    }
    @Override
    public void setListener() {
        // 选择发货地 和 收货地
        rbStart.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the button being checked reacts; it unchecks the other endpoint and
                // restarts the drill-down, while the address and id already chosen for each
                // endpoint are kept.
                if (isChecked){
                    // 出发地
                    rbEnd.setChecked(false);
                    // If rb1 was not already checked, this fires the group listener, which reloads
                    // the province list.
                    rb1.setChecked(true);
                   currShengId = "";
                   currShiId = "";
                }
            }
        });

        rbEnd.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // 目的地
                    rbStart.setChecked(false);
                    rb1.setChecked(true);
                    currShengId = "";
                    currShiId = "";
                }
            }
        });

        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        state = 1;
                        isFrist = true;
                        currShengId = "";
                        currShiId = "";
                        break;
                    case R.id.rb2:
                        // Refusing a level checks rb1 again, which re-enters this listener in the
                        // rb1 branch and loads provinces; the return skips getNet for the refused
                        // level.
                        if (TextUtils.isEmpty(currShengId)){
                            toastMsg("请先选择省");
                            rb1.setChecked(true);
                            return;
                        }
                        currShiId = "";
                        state = 2;
                        isFrist = false;
                        break;
                    case R.id.rb3:
                        // With no province chosen this goes back to rb1; with a province but no
                        // city, for example after picking one at level 1 and then switching
                        // endpoint, the next check sends the user back to rb2.
                        if (TextUtils.isEmpty(currShengId) && TextUtils.isEmpty(currShiId)){
                            toastMsg("请先选择省市");
                            rb1.setChecked(true);
                            return;
                        }
                        if (TextUtils.isEmpty(currShiId)){
                            toastMsg("请先选择市");
                            rb2.setChecked(true);
                            return;
                        }
                        state = 3;
                        break;
                }
                // Reached only for an accepted level; the request body depends on isFrist and
                // state as set above.
                getNet();
            }
        });


    }

    private void getNet() {
        showLoading();
        String url ="https://truckline.example/api/index/city_one";
        RequestParams requestParams = new RequestParams();
        // level=1 asks for every province; otherwise the id of the chosen province (state 2) or
        // city (state 3) asks for its children.
        if (isFrist){
            requestParams.addBodyParameter("level","1");// 查询的省份
        }else{// 根据选择的省或者市查询
            switch (state){
                case 2:// 根据省ID 查询
                    requestParams.addBodyParameter("id",currShengId);
                    break;
                case 3:// 根据市ID 查询
                    requestParams.addBodyParameter("id",currShiId);
                    break;
            }
        }
        // Request code 1 routes the reply to the list branch of httpCallBack.
        HttpUtil.sendPost(this,requestParams,url,1,this);

    }

    @Override
    public void setOthers() {
        // Tag "1" hides only the add button, tag "3" also hides the top bar, and any other tag,
        // including none, shows both for adding a route.
        if ("1".equals(tag)) {
            tvAdd.setVisibility(View.GONE);
            tvAtdTitle.setText("地址选择");
        }else if ("3".equals(tag)) {
            tvAdd.setVisibility(View.GONE);
            llTop.setVisibility(View.GONE);
            tvAtdTitle.setText("地址选择");
        }else {
            tvAdd.setVisibility(View.VISIBLE);
            llTop.setVisibility(View.VISIBLE);
            tvAtdTitle.setText("添加货源专线");
        }
        // When the listeners are already registered, these checks trigger the endpoint and group
        // listeners, which load the first province list.
        rbStart.setChecked(true);// 默认选择的是出发地
        rb1.setChecked(true);
        // Four columns per row.
        GridLayoutManager manager = new GridLayoutManager(this,4);
        rvList.setLayoutManager(manager);
        rvList.addItemDecoration(new GridDivider(this,1,getResources().getColor(R.color.gray_dddddd)));

    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_atd_back, R.id.tv_success, R.id.tv_add, R.id.iv_conversion})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_atd_back:
            case R.id.tv_success:
                // Back and done share this path; only tags "1" and "3" return the display text,
                // the space-joined full address and the id of the deepest level picked for each
                // endpoint, while other modes close without a result.
                if ("1".equals(tag) || "3".equals(tag)){
                    Intent intent = new Intent();
                    intent.putExtra("startName",rbStart.getText().toString().trim());
                    intent.putExtra("startAddress",getTotalName(startAddress));
                    intent.putExtra("endName",rbEnd.getText().toString().trim());
                    intent.putExtra("endAddress",getTotalName(endAddress));
                    intent.putExtra("startId",startId);
                    intent.putExtra("endId",endId);
                    setResult(RESULT_OK,intent);
                }
                finish();
                break;
            case R.id.iv_conversion:
               setConversion();
                break;
            case R.id.tv_add:
                getAddNet();
                break;
        }
    }

    // 添加专线
    private void getAddNet() {
        // Posts the texts shown on the endpoint buttons, not the ids, with the user's token;
        // request code 2 handles the reply.
        String start = rbStart.getText().toString().trim();
        String end = rbEnd.getText().toString().trim();
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)){
            showLoading();
            String url ="https://truckline.example/api/shipper/dozhuanxian";
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
            requestParams.addBodyParameter("chufadi",start);
            requestParams.addBodyParameter("daodadi",end);
            HttpUtil.sendPost(this,requestParams,url,2,this);

        }else{
            toastMsg("请完善地址");
        }
    }

    // 地址转换
    private void setConversion() {
        // Swaps the endpoints' texts, ids and address arrays; the arrays are swapped by reference,
        // so later picks in parentClick go to whichever array now belongs to each side, while
        // state and the chosen province and city are unchanged.
        String starTemp = rbStart.getText().toString();
        String endTemp = rbEnd.getText().toString();
        String startTempId = startId;
        String endTempId =endId;
        String[] startTempAddress = startAddress;

        startId = endTempId;
        endId = startTempId;
        startAddress = endAddress;
        endAddress = startTempAddress;
        rbStart.setText(endTemp);
        rbEnd.setText(starTemp);
    }

    @Override
    public void parentClick(CityBean.DataBean selectInfo) {
        // 点击的子条目
        currId = selectInfo.id;
        if (rbStart.isChecked()){
            // 当前选择的是发货地
            startAddress[state - 1] = selectInfo.name;
            if (state - 1 == 0){
                startAddress[1] = null;
                startAddress[2] = null;
            }
            if (state - 1 == 1){
                startAddress[2] = null;
            }
            rbStart.setText(getRealName(startAddress));
            // The id follows the deepest level picked so far, not the province.
            startId = selectInfo.id;
        }
        if (rbEnd.isChecked()){
            // 当前选择的是收货地
            endAddress[state - 1] = selectInfo.name;
            if (state - 1 == 0){
                endAddress[1] = null;
                endAddress[2] = null;
            }
            if (state - 1 == 1){
                endAddress[2] = null;
            }
            rbEnd.setText(getRealName(endAddress));
            endId = selectInfo.id;
        }

        // 为了选择省市县
        switch (state) {
            case 1:
                currShengId = selectInfo.id;
                rb2.setChecked(true);
                break;
            case 2:
                currShiId = selectInfo.id;
                rb3.setChecked(true);
                break;
        }



    }
    /**
     * Joins the non-empty parts without a separator and drops the province when all three are
     * present: {"A","B","C"} gives "BC", while {"A","B",null} gives "AB".
     */
    public String  getRealName(String []address ){
        List<String> list = new ArrayList<>();
        for (int i = 0; i < address.length; i++) {
            if (!TextUtils.isEmpty(address[i])){
                list.add(address[i]);
            }
        }
        if (list.size() > 2){
            list.remove(0);
        }
        String realName = "";
        for (int f = 0; f < list.size(); f++) {
            realName +=list.get(f);
        }
        return realName;
    }
    /**
     * Joins the non-empty parts with single spaces, all three levels kept: {"A",null,"C"} gives "A
     * C", and an array of nulls gives an empty string.
     */
    public String  getTotalName(String []address ){
        String add = "";
        for (int i = 0; i < address.length; i++) {
            String area = address[i];
            if (!TextUtils.isEmpty(area)){// 如果有地址 就拼接
                if (TextUtils.isEmpty(add)){
                    add = area+" ";
                }else{
                    add = add+area+" ";
                }
            }
        }
        // Removes the space added after the last part.
        if (add.endsWith(" ")){
            add = add.subSequence(0,add.length()-1).toString();
        }
        return add;
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        // Any exception while parsing or handling a reply is caught below and only printed, so the
        // screen stays as it was.
        try {
            dismissLoading();
            // A code of -1 skips handling entirely, apart from hiding the loading indicator above.
            if (code != -1){
                switch (requestCode) {
                    case 1:
                        if (responseInfo != null){
                            CityBean response = JsonPraise.optObj(responseInfo.result, CityBean.class);
                            // Only a reply with sta "1" replaces the grid's contents; any other
                            // reply leaves the previous list on screen.
                            if (response != null && "1".equals(response.sta)){
                                setAdapterData(response);
                            }
                        }
                        break;
                    case 2:
                        if (responseInfo != null){
                            BaseBean response = JsonPraise.optObj(responseInfo.result, BaseBean.class);
                            // On success the server's message is shown and the activity closes
                            // without setting a result.
                            if ("1".equals(response.sta)){
                                toastMsg(response.msg);
                                finish();
                            }
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAdapterData(CityBean response) {
        // The adapter is built on the first successful reply with this activity as its callback,
        // so taps reach parentClick; later replies only swap its list.
        if (adapter == null){
            adapter = new GoodsCityAdapter(this,response.data,this);
            rvList.setAdapter(adapter);
        }else{
            adapter.setList(response.data);
        }
    }
}
