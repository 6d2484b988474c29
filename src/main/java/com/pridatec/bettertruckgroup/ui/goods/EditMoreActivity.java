/*
 * Edits one block of text for a caller: shows the "title" and "content" extras, and on submit
 * returns the edited text as "content" with RESULT_OK. Back finishes with no result set, so the
 * caller sees RESULT_CANCELED and keeps its text.
 */
package com.pridatec.bettertruckgroup.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.bettertruckgroup.R;
import com.pridatec.common.app.AppManager;
import com.pridatec.common.base.BaseActivity;
import com.pridatec.common.util.Utils;

public class EditMoreActivity extends BaseActivity {


    @BindView(R.id.ib_aust_back)
    ImageButton ibAustBack;
    @BindView(R.id.tv_aust_title)
    TextView tvAustTitle;
    @BindView(R.id.ll_aust_parent)
    LinearLayout llAustParent;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_aust_submit)
    Button btnAustSubmit;
    private String title="";
    private String content="";

    @Override
    public void initView() {
        setContentView(R.layout.activity_edit_more);
        // Missing extras replace the "" defaults with null.
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        tvAustTitle.setText(title);
        etContent.setText(content);
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.ib_aust_back, R.id.btn_aust_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_aust_back:finish();
                break;
            case R.id.btn_aust_submit:
                // The result key "content" is the one ConsignmentActivity reads for request 1001.
                setResult(Activity.RESULT_OK,new Intent()
                        .putExtra("content",Utils.getText(etContent)));
                finish();
                break;
        }
    }
}
