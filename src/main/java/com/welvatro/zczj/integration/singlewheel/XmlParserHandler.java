package com.welvatro.zczj.integration.singlewheel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler for assets/province_data.xml:
 * &lt;root&gt;&lt;province name&gt;&lt;city name&gt;&lt;district name/&gt;...&lt;/city&gt;...&lt;/province&gt;...&lt;/root&gt;.
 * Each element is appended to its parent as soon as it starts, so the lists keep the file order.
 */
public class XmlParserHandler extends DefaultHandler {
    private List<ProvinceModel> provinceList = new ArrayList<>();
    private ProvinceModel province;
    private CityModel city;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String name = attributes.getValue("name");
        if ("province".equals(qName)) {
            province = new ProvinceModel(name);
            provinceList.add(province);
        } else if ("city".equals(qName)) {
            city = new CityModel(name);
            province.getCityList().add(city);
        } else if ("district".equals(qName)) {
            city.getDistrictList().add(new DistrictModel(name));
        }
    }
}
