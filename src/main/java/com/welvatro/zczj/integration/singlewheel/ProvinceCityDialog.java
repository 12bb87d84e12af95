/*
 * Shows a bottom dialog with three linked wheels for province, city and county, loaded from the
 * asset province_data.xml. builder must be called first, since it creates the dialog and wheels
 * that show, setListener and the setter methods use; setShowExtraAdd must come before show for its
 * entries to appear in the lists. show parses the XML into provinceList and fills the three string
 * lists; choosing a province refills the city and county lists, choosing a city refills the county
 * list, and OK hands the three selected indexes to the listener. getSelectAddressValue turns those
 * indexes back into names, allowing for the optional 全国 and 不限 entries.
 */
package com.welvatro.zczj.integration.singlewheel;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.utils.BaseUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ProvinceCityDialog {
    private Context context;
    private Dialog dialog;
    private TextView tvCancel, tvOK;
    private Display display;
    private ProvinceLoopView provinceView;
    private ProvinceLoopView cityView;
    private ProvinceLoopView countyView;
    /**
     * Receives the three wheel indexes when OK is tapped; stays null until
     * setListener(onSelectedItemListener) is called.
     */
    private onSelectedItemListener listener = null;

    /**
     * Strings shown in the wheels, including any 全国 or 不限 entries, so their indexes are wheel
     * indexes and can be one ahead of the matching index in provinceList or cityList.
     */
    ArrayList<String> provinceDatas = new ArrayList<>();
    ArrayList<String> cityDatas = new ArrayList<>();
    ArrayList<String> countyDatas = new ArrayList<>();
    /**
     * Parsed models; cityList and districtList hold the children of the province and city read
     * most recently.
     */
    List<ProvinceModel> provinceList = null;
    List<CityModel> cityList = null;
    List<DistrictModel> districtList = null;
    /**
     * Number of wheels passed by builder; it sets the length of the array getSelectAddressValue
     * returns and is handed to each wheel to split the screen width.
     */
    private int showCounts = 1;

    private int provinceShow_allCountry = 0;        //设置 省  是否可以选择全国 0 不可以 1 可以 默认0
    private int cityShow_noLimit = 0;                //设置 市  是否可以选择不限 0 不可以 1 可以 默认0
    private int countyShow_noLimit = 0;                //设置 区（县） 是否可以选择不限 0 不可以 1 可以 默认0

    public ProvinceCityDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout and wires Cancel, OK and the wheel listeners; it loads no data and shows
     * nothing, which is left to show. Each wheel gets showCounts, which ProvinceLoopView clamps to
     * 1 to 3.
     */
    public ProvinceCityDialog builder(int showCounts) {
        this.showCounts = showCounts;
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_province_city, null);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());
        // 获取自定义Dialog布局中的控件
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvOK = (TextView) view.findViewById(R.id.tv_ok);
        provinceView = (ProvinceLoopView) view.findViewById(R.id.province_loop);
        provinceView.setShowCounts(showCounts);
        cityView = (ProvinceLoopView) view.findViewById(R.id.city_loop);
        cityView.setShowCounts(showCounts);
        countyView = (ProvinceLoopView) view.findViewById(R.id.county_loop);
        countyView.setShowCounts(showCounts);

        // 取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 确定
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK reports indexes, not names; getSelectAddressValue turns them into strings.
                if (listener != null) {
                    listener.onSelected(provinceView.getSelectedItem(), cityView.getSelectedItem(), countyView.getSelectedItem());
                }
                dismiss();
            }
        });
        setListener();
        return this;
    }

    public void show() {
        // The XML is parsed again on every show, and each wheel is set back to position 0.
        initProvinceDatas(context);
        /**设置是否循环播放*/
        provinceView.setNotLoop();
        cityView.setNotLoop();
        countyView.setNotLoop();
        // 初始化滚轮属性
        int one = BaseUtil.dip2px(context, 1);
        provinceView.setViewPadding(one * 2, 0, one * 2, 0);
        cityView.setViewPadding(one * 2, 0, one * 2, 0);
        countyView.setViewPadding(one * 2, 0, one * 2, 0);

        Window dialogWindow = dialog.getWindow();
        // LEFT|BOTTOM gravity with x and y of 0 pins the dialog to the bottom-left corner; with
        // the minimum width set in builder it spans the bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);

        dialog.show();
    }

    /**
     * 解析省市区的XML数据
     */
    protected void initProvinceDatas(Context context) {
        AssetManager asset = context.getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            provinceDatas.clear();
            showProvice_allCountry();
            provinceList = handler.getDataList();
            for (ProvinceModel p : provinceList) {
                provinceDatas.add(p.getName());
            }
            provinceView.setItems(provinceDatas);
            provinceView.setInitPosition(0);

            cityDatas.clear();
            // The first city list comes from provinceList[0]; when the first wheel entry is 全国 no
            // cities are listed and the wheel holds a single 不限 from one branch or the other, e.g.
            // cityShow_noLimit 1 with 全国 enabled gives [不限].
            cityList = provinceList.get(0).getCityList();
            if (cityShow_noLimit == 1) {
                cityDatas.add("不限");
            }
            if (!provinceDatas.get(0).equals("全国")) {
                for (CityModel c : cityList) {
                    cityDatas.add(c.getName());
                }
            } else {
                if (cityShow_noLimit != 1) {
                    cityDatas.add("不限");
                }
            }

            cityView.setItems(cityDatas);
            cityView.setInitPosition(0);

            countyDatas.clear();
            // Until a city is chosen, the county wheel holds only the optional 不限, or nothing when
            // that entry is off.
            showCounty_limit();

            countyView.setItems(countyDatas);
            countyView.setInitPosition(0);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Chains the wheels once from builder, before any data is loaded, so the listeners read the
     * lists and flags as they are at the moment of each selection.
     */
    private void setListener() {
        provinceView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Rebuilds the city list for the chosen province: the optional 不限 first, then its
                // cities; with 全国 enabled, wheel index 3 reads provinceList[2].
                cityDatas.clear();
                showCity_limit();
                if (!provinceDatas.get(index).equals("全国")) {
                    if (provinceShow_allCountry == 1) {
                        cityList = provinceList.get(index - 1).getCityList();
                    } else {
                        cityList = provinceList.get(index).getCityList();
                    }
                    for (CityModel c : cityList) {
                        cityDatas.add(c.getName());
                    }
                } else {
                    if (cityShow_noLimit != 1) {
                        cityDatas.add("不限");
                    }
                }
                cityView.setInitPosition(0);
                cityView.setItems(cityDatas);

                // The county wheel is reset to its optional 不限, since no city of the new province
                // is chosen yet.
                countyDatas.clear();
                showCounty_limit();
                countyView.setItems(countyDatas);
                countyView.setInitPosition(0);
            }
        });

        cityView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 不限 leaves the county wheel with only its optional 不限 entry; a city reads the
                // districts of cityList[i - 1] after 不限, cityList[i] without it.
                if (cityDatas.get(index).equals("不限")) {
                    countyDatas.clear();
                    showCounty_limit();
                    countyView.setItems(countyDatas);
                } else {
                    countyDatas.clear();
                    showCounty_limit();
                    districtList = cityList.get(cityShow_noLimit == 1 ? index - 1 : index).getDistrictList();
                    for (DistrictModel d : districtList) {
                        countyDatas.add(d.getName());
                    }
                    countyView.setItems(countyDatas);
                    countyView.setInitPosition(0);
                }
            }
        });

        countyView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });
    }

    /**
     * OK callback with raw wheel indexes, which count any 全国 or 不限 entries.
     */
    public interface onSelectedItemListener {
        void onSelected(int provinceIndex, int cityIndex, int countyIndex);
    }

    /**
     * 设置省市区显示额外的条目 (全国，不限)
     *
     * @param provinceShow_allCountry
     * @param cityShow_noLimit
     * @param countyShow_noLimit
     */
    public void setShowExtraAdd(int provinceShow_allCountry, int cityShow_noLimit, int countyShow_noLimit) {
        // The list-building code compares each flag with 1, so only 1 adds the entry;
        // getSelectAddressValue instead tests provinceShow_allCountry against 0.
        this.provinceShow_allCountry = provinceShow_allCountry;
        this.cityShow_noLimit = cityShow_noLimit;
        this.countyShow_noLimit = countyShow_noLimit;
    }

    /**
     * 将全国添加到省
     */
    public void showProvice_allCountry() {
        if (provinceShow_allCountry == 1) {
            provinceDatas.add("全国");
        }
    }

    /**
     * 将不限加到 市
     */
    public void showCity_limit() {
        if (cityShow_noLimit == 1) {
            cityDatas.add("不限");
        }
    }

    /**
     * 将不限加到区 （县）
     */
    public void showCounty_limit() {
        if (countyShow_noLimit == 1) {
            countyDatas.add("不限");
        }
    }


    public ArrayList<String> getProvinceDatas() {
        // Returns the field itself, so changes made by a caller show in later selections and
        // reads.
        return provinceDatas;
    }

    public ArrayList<String> getCityDatas() {
        return cityDatas;
    }

    public ArrayList<String> getCountyDatas() {
        return countyDatas;
    }


    public void dismiss() {
        // Needs builder to have run, since dialog is created there.
        dialog.dismiss();
    }

    public void setProvinceDatas(ArrayList<String> provinceDatas) {
        // The province listener indexes both this list and provinceList with the same wheel index,
        // so the two must keep matching lengths and order.
        this.provinceDatas = provinceDatas;
        provinceView.setItems(provinceDatas);
    }

    public void setCityDatas(ArrayList<String> cityDatas) {
        this.cityDatas = cityDatas;
        cityView.setItems(cityDatas);
    }

    public void setCountyDatas(ArrayList<String> countyDatas) {
        this.countyDatas = countyDatas;
        countyView.setItems(countyDatas);
    }

    public void setListener(onSelectedItemListener listener) {
        this.listener = listener;
    }


    /**
     * 获取选中省市区的值
     *
     * @param provinceCityDialog
     * @param addressStr
     * @param provinceStr
     * @param province
     * @param cityStr
     * @param city
     * @param countyStr
     * @param county
     * @return
     */
    public String[] getSelectAddressValue(ProvinceCityDialog provinceCityDialog,
                                          String addressStr, String provinceStr, int province, String cityStr,
                                          int city, String countyStr, int county) {

        // Maps indexes to names using the lists of the dialog passed in but the flags of this one;
        // each string parameter is the fallback and comes back unchanged when its list is empty
        // or, with 不限 enabled, county index 0 is chosen.
        if (provinceShow_allCountry == 0) {
            if (provinceCityDialog.getProvinceDatas().size() > 0) {
                provinceStr = provinceCityDialog.getProvinceDatas().get(province);
            }
        } else {
            // With 全国 enabled, index 0 yields 全国 without reading the list.
            if (province == 0) {
                provinceStr = "全国";
            } else {
                if (provinceCityDialog.getProvinceDatas().size() > 0) {
                    provinceStr = provinceCityDialog.getProvinceDatas().get(province);
                }
            }
        }


        // City index 0 is either the first city or the 不限 entry, and in both cases its text is
        // read from the list.
        if (city == 0) {
            if (provinceCityDialog.getCityDatas().size() > 0) {
                cityStr = provinceCityDialog.getCityDatas().get(city);
            }
            if (countyShow_noLimit == 0) {            // 0 不可以  1 可以
                if (provinceCityDialog.getCountyDatas().size() > 0) {
                    countyStr = provinceCityDialog.getCountyDatas().get(county);
                    addressStr = provinceStr + cityStr + countyStr;
                }
            } else {
                if (county == 0) {
                    addressStr = provinceStr + cityStr;
                } else {
                    if (provinceCityDialog.getCountyDatas().size() > 0) {
                        countyStr = provinceCityDialog.getCountyDatas().get(county);
                        addressStr = provinceStr + cityStr + countyStr;
                    }
                }
            }
        } else {
            if (city != 0) {
                if (provinceCityDialog.getCityDatas().size() > 0) {
                    cityStr = provinceCityDialog.getCityDatas().get(city);
                }
            }
            // The county is read as above; with 不限 enabled, county index 0 keeps the passed value.
            if (countyShow_noLimit == 0 || county != 0) {
                if (provinceCityDialog.getCountyDatas().size() > 0) {
                    countyStr = provinceCityDialog.getCountyDatas().get(county);
                }
            }
        }

        // The result holds the first showCounts values of province, city and county in that order,
        // e.g. showCounts 2 returns only province and city; any slot past index 2 stays null.
        String[] arrays = new String[showCounts];
        for (int i = 0; i < arrays.length; i++) {
            switch (i) {
                case 0:
                    arrays[0] = provinceStr;
                    break;
                case 1:
                    arrays[1] = cityStr;
                    break;
                case 2:
                    arrays[2] = countyStr;
                    break;
            }
        }
        return arrays;
    }
}
