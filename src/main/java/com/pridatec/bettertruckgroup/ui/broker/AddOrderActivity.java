/*
 * Collects a name, a mobile number and a future date, then posts them as a booking with the
 * session token and the id taken from the launching intent. A successful reply closes the screen.
 * Tapping the date field opens a DatePickerDialog built in setOthers. Its listener rejects today
 * and earlier days and writes an accepted pick as zero-padded year-month-day text. Submit runs
 * verification first, and only a passing check sends the request with request code 1, which
 * httpCallBack matches.
 */
package com.pridatec.bettertruckgroup.ui.broker;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.pridatec.bettertruckgroup.R;
import com.pridatec.bettertruckgroup.app.TruckApplication;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.util.HttpUtil;
import com.pridatec.common.util.Utils;

import java.util.Calendar;

/**
 * 预约界面
 */
public class AddOrderActivity extends BaseActivity implements HttpUtil.HttpCallbackListener {
    @BindView(R.id.ll_aao_parent)
    LinearLayout llAaoParent;
    @BindView(R.id.et_aao_name)
    EditText etAaoName;
    @BindView(R.id.et_aao_phone)
    EditText etAaoPhone;
    @BindView(R.id.et_aao_time)
    TextView etAaoTime;
    /**
     * Read from the intent extra "id" in setOthers and posted as cid; it stays null if the extra
     * is absent.
     */
    private String id;
    /**
     * initDateDialog seeds these with today and a zero-based month to open the dialog; onDateSet
     * later overwrites them with the picked date and a one-based month.
     */
    int mYear;
    int mMonth;
    int mDay;
    DatePickerDialog dateDialog = null;
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker dp, int year,
                              int monthOfYear, int dayOfMonth) {
            Calendar ca = Calendar.getInstance();
            int yearNow = ca.get(Calendar.YEAR);
            int monthNow = ca.get(Calendar.MONTH);
            int dayNow = ca.get(Calendar.DAY_OF_MONTH);
            // Compares year, then month, then day against today, and uses <= on the day, so today
            // itself is rejected. With today on day 5 of the current month, picking day 5 shows
            // the toast and picking day 6 is accepted.
            if (year < yearNow || (year == yearNow && monthOfYear < monthNow) ||
                    (year == yearNow && monthOfYear == monthNow && dayOfMonth <= dayNow)) {
                toastMsg("选择日期需大于当前日期！");
            } else {
                mYear = year;
                // DatePicker months are zero-based, so monthOfYear 2 becomes 3 here and is padded
                // to "03" below.
                mMonth = monthOfYear + 1;
                mDay = dayOfMonth;
                String moString = String.valueOf(mMonth);
                if (mMonth < 10) {
                    moString = "0" + moString;
                }
                String dayString = String.valueOf(dayOfMonth);
                if (dayOfMonth < 10) {
                    dayString = "0" + dayString;
                }
                // Padding keeps the text fixed-width; month 3 and day 7 give "-03-07" after the
                // year. verification only checks that this text is non-empty.
                etAaoTime.setText(mYear + "-" + moString + "-" + dayString);
            }
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_order);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        // Hands the root layout to the base class's parentView field.
        parentView = llAaoParent;
        // The dialog must exist before the time field is tapped, because onViewClicked calls
        // show() on it directly.
        initDateDialog();
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_aao_back, R.id.et_aao_time, R.id.btn_aao_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_aao_back:
                finish();
                break;
            case R.id.et_aao_time:
                dateDialog.show();
                break;
            case R.id.btn_aao_submit:
                if (verification()) {
                    submit();
                }
                break;
        }
    }

    /**
     * Checks the fields in this order and toasts only the first problem: empty name, empty phone,
     * a phone that Utils.isMobileNO rejects, then no chosen date. It returns true only when every
     * check passes.
     */
    private boolean verification() {
        boolean isOk = false;
        if (TextUtils.isEmpty(Utils.getText(etAaoName))) {
            toastMsg("请输入您的真实姓名");
        } else if (TextUtils.isEmpty(Utils.getText(etAaoPhone))) {
            toastMsg("请输入手机号");
        } else if (!Utils.isMobileNO(Utils.getText(etAaoPhone))) {
            toastMsg("请输入正确的手机号");
        } else if (TextUtils.isEmpty(Utils.getText(etAaoTime))) {
            toastMsg("请选择预约时间");
        } else {
            isOk = true;
        }
        return isOk;
    }

    private void initDateDialog() {
        //获取当前日期
        Calendar ca = Calendar.getInstance();
        //该类实例代表一个特定的瞬间
        mYear = ca.get(Calendar.YEAR);
        //获取月份即当前月份，但是系统的月份从0开始依次表示一月到十二月
        //也就是月份值为0代表一月，以此类推
        //所以在设置的时候要注意
        mMonth = ca.get(Calendar.MONTH);
        //获取是当前月份的第几天
        mDay = ca.get(Calendar.DAY_OF_MONTH);
        dateDialog = new DatePickerDialog(this, mdateListener, mYear, mMonth, mDay);
    }

    private void submit() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("access_token", TruckApplication.getInstance().getToken());
        params.addBodyParameter("cid", id);
        params.addBodyParameter("times", Utils.getText(etAaoTime));
        params.addBodyParameter("name", Utils.getText(etAaoName));
        params.addBodyParameter("phone", Utils.getText(etAaoPhone));
        String url = "https://api.example/api/index/yuyue";
        // Request code 1 ties the reply to case 1 in httpCallBack.
        HttpUtil.sendPost(this, params, url, 1, this);
    }

    @Override
    public void httpCallBack(int requestCode, ResponseInfo<String> responseInfo, int code) {
        dismissLoading();
        // A code of -1 only dismisses loading. For request 1, only code 1 closes the screen, and
        // any other code leaves the form open for another try.
        if (code != -1) {
            switch (requestCode) {
                case 1:
                    try {
                        if (code == 1) {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
