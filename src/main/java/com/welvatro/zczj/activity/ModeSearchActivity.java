/*
 * Model search form where the user enters a model name, inner and outer diameter, weight and
 * width, and picks a product type. The query button opens BearingSearchResultActivity with those
 * values as string extras. Product types are fetched through refreshNetworkData, and on success
 * loadSuccess keeps them in modeLists with an all-types entry first. Type picking goes through two
 * static lists in MyConstants: setProductTypeData publishes the choices in tagsSelectModelLists
 * before TagsSelectActivity opens, and onResume shows the first entry of
 * tagsAlreadySelectedModelLists. reset and onDestroy clear that shared state, and any failed type
 * request closes the screen.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.ProductTypeDataSouorceModel;
import com.welvatro.zczj.model.TagsSelectModel;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类描述：型号检索
 */
public class ModeSearchActivity extends BaseActivity {
    ModeSearchActivity mThis = this;

    //title相关控件
    TextView titleTV;
    ImageButton backIB;

    private EditText modeET;
    private Button queryBtn;
    private Button resetBtn;
    private LinearLayout productTypeLL;
    private TextView productTypeTV;

    /**
     * Choices in the tag-picker model, rebuilt from modeLists each time the product type row is
     * tapped.
     */
    List<TagsSelectModel> productTypeLists = null;
    /**
     * Parsed reply of the product type request; only its first element is read.
     */
    List<ProductTypeDataSouorceModel> dataSourceLists = null;
    /**
     * Product types from the first reply element, with the all-types entry at index 0. Stays null
     * until a successful load, and while null the product type row does nothing.
     */
    List<ProductTypeDataSouorceModel.ProductTypeModel> modeLists = null;

    private EditText innerET; // 内径
    private EditText outerET; // 外径
    private EditText weightET; // 重量
    private EditText wideET; // 宽度

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_model_search);
        backIB = (ImageButton) findViewById(R.id.imgbtn_left);
        backIB.setVisibility(View.VISIBLE);
        backIB.setOnClickListener(this);
        titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("型号检索");

        modeET = (EditText) findViewById(R.id.et_modeSearch_mode);
        innerET = (EditText) findViewById(R.id.et_modeSearch_inner);
        outerET = (EditText) findViewById(R.id.et_modeSearch_outer);
        weightET = (EditText) findViewById(R.id.et_modeSearch_weight);
        wideET= (EditText) findViewById(R.id.edt_wide);
        productTypeLL = (LinearLayout) findViewById(R.id.ll_modeSearch_productType);
        productTypeLL.setOnClickListener(this);
        productTypeTV = (TextView) findViewById(R.id.tv_modeSearch_productType);
        queryBtn = (Button) findViewById(R.id.btn_modeSearch_query);
        queryBtn.setOnClickListener(this);
        resetBtn = (Button) findViewById(R.id.btn_modeSearch_reset);
        resetBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from TagsSelectActivity. Only the first
        // selected entry is shown, and the picker is opened with maxSelect 1. A null or empty
        // selection leaves the text unchanged.
        if (MyConstants.tagsAlreadySelectedModelLists != null) {
            if (MyConstants.tagsAlreadySelectedModelLists.size() > 0) {
                productTypeTV.setText(MyConstants.tagsAlreadySelectedModelLists.get(0).getLeixingname());
            }
        }
    }

    @Override
    public void initData() {
        // Each field's keyboard search action runs the same query as the button, so a search can
        // start from any of the five fields.
        setKeyBoardSearch(modeET);
        setKeyBoardSearch(innerET);
        setKeyBoardSearch(outerET);
        setKeyBoardSearch(weightET);
        setKeyBoardSearch(wideET);
    }

    @Override
    public void refreshNetworkData() {
        NetworkRequest.requestProductTypeData(mThis);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onRequestStart(NetworkConstants networkConstants) {
        switch (networkConstants) {
            case PRODUCT_TYPE:
                // The progress dialog is closed again in all three completion callbacks.
                showProgressDialog("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSucccess(JSONObject response, NetworkConstants networkConstants) {
        switch (networkConstants) {
            case PRODUCT_TYPE:
                try {
                    // The reply is parsed as an array of data source models. An empty array makes
                    // get(0) throw; that and any parse error are caught and printed, leaving
                    // modeLists null. A success value other than 1 also leaves modeLists
                    // untouched, and the screen stays open.
                    dataSourceLists = GsonUtils.parseJsonArrayWithGson(response.toString(), ProductTypeDataSouorceModel.class);
                    if (dataSourceLists.get(0).getSuccess() == 1) {
                        loadSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Runs for every request constant, after the switch.
        cancelProgressDialog();
    }

    @Override
    public void onRequestFailed(NetworkConstants networkConstants) {
        switch (networkConstants) {
            case PRODUCT_TYPE:
                loadFailed();
                CustomToast.showToast(getApplicationContext(), "获取信息失败");
                break;
            default:
                break;
        }
        cancelProgressDialog();
        // Finishing sits outside the switch, so the screen closes after a failed request of any
        // constant.
        mThis.finish();
    }

    @Override
    public void onNetworkError(NetworkConstants networkConstants) {
        switch (networkConstants) {
            case PRODUCT_TYPE:
                loadFailed();
                CustomToast.showToast(getApplicationContext(), "获取信息失败");
                break;
            default:
                break;
        }
        cancelProgressDialog();
        mThis.finish();
    }

    /**
     * Empty; the failure callbacks show the toast and close the screen themselves.
     */
    private void loadFailed() {

    }

    private void loadSuccess() {
        if (dataSourceLists != null) {
            // Replaces any earlier modeLists with the first element's type list.
            modeLists = dataSourceLists.get(0).getLeixing_arr();
            if (modeLists != null) {
                // Inserted at index 0 with an empty id, so an all-types choice comes first. The
                // list taken from the parsed reply is changed in place.
                modeLists.add(0, new ProductTypeDataSouorceModel.ProductTypeModel("", "全部类型", false));
            }
        }
        // A reply with no type list leaves modeLists null and closes the screen.
        if (modeLists == null) {
            mThis.finish();
        }
    }


    public void setKeyBoardSearch(EditText et){
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag =false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Goes through onClick with queryBtn, the same path a tap on that button
                    // takes, so keyboard and button searches build the same Intent.
                    onClick(queryBtn);
                    flag= true;
                }
                // Returning false for any other action lets the default IME handling run.
                return flag;
            }
        });
    }


    private void setProductTypeData() {
        productTypeLists = new ArrayList<TagsSelectModel>();
        // Example: with types "全部类型", A and B, the tag list holds three unselected tags in that
        // order, each with an empty third field.
        for (int i = 0; i < modeLists.size(); i++) {
            ProductTypeDataSouorceModel.ProductTypeModel application = modeLists.get(i);
            productTypeLists.add(new TagsSelectModel(application.getId(), application.getContent(), "", false));
        }
        // Published in a static field rather than in the Intent; the extras below carry only the
        // mode, the limit and the title.
        MyConstants.tagsSelectModelLists = productTypeLists;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both shared lists so a later screen that reads them does not see this screen's
        // choices or selection.
        MyConstants.tagsSelectModelLists = null;
        MyConstants.tagsAlreadySelectedModelLists = null;
    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ll_modeSearch_productType:
                // Until the types have loaded, tapping the row opens nothing.
                if (modeLists == null) break;
                //派发产品类型筛选的任务
                setProductTypeData();
                Intent tagIntent = new Intent(mThis, TagsSelectActivity.class);
                // All extras are strings, including the limit of one selected type.
                tagIntent.putExtra("select_type", "1");
                tagIntent.putExtra("maxSelect", "1");
                tagIntent.putExtra("title", "产品类型");
                startActivity(tagIntent);
                break;
            case R.id.btn_modeSearch_query:
                //派发查询检索任务
                query();
                break;
            case R.id.btn_modeSearch_reset:
                //派发形式的重置任务
                reset();
                break;
            case R.id.imgbtn_left:
                mThis.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 重置
     */
    private void reset() {
        modeET.setText("");
        wideET.setText("");
        innerET.setText("");
        weightET.setText("");
        outerET.setText("");
        // Clearing the text brings the hint back. Nulling the shared selection keeps onResume from
        // restoring the old type.
        productTypeTV.setText("");
        productTypeTV.setHint("选择产品类型");
        MyConstants.tagsAlreadySelectedModelLists = null;
    }

    /**
     * 查询
     */
    private void query() {
        // All values are trimmed text and may be empty; no field is checked or converted to a
        // number here.
        String modelname = modeET.getText().toString().trim();
        String width = wideET.getText().toString().trim();
        String diameter_inner = innerET.getText().toString().trim();
        String weight = weightET.getText().toString().trim();
        String diameter_outer = outerET.getText().toString().trim();
        // Sends the shown type name, not an id; after reset it is the empty string.
        String productType =  productTypeTV.getText().toString().trim();
        Intent itSearch = new Intent(mThis, BearingSearchResultActivity.class);
        itSearch.putExtra("modelname", modelname);
        itSearch.putExtra("width", width);//宽度
        itSearch.putExtra("diameter_inner", diameter_inner);
        itSearch.putExtra("weight", weight);//重量
        itSearch.putExtra("diameter_outer", diameter_outer);
        itSearch.putExtra("typename", productType);
        startActivity(itSearch);
    }
}
