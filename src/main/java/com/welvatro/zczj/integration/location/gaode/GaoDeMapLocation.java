package com.welvatro.zczj.integration.location.gaode;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Holds one location client per startLoaction call. The client is stopped and destroyed after the
 * first fix, failed or not, so each new lookup needs another startLoaction call.
 */
public class GaoDeMapLocation {
	//声明AMapLocationClient类对象
	public AMapLocationClient mLocationClient = null;
	//声明mLocationOption对象
	public AMapLocationClientOption mLocationOption = null;


	// 声明定位回调监听器
	public AMapLocationListener mLocationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// A null result is ignored. A nonzero error code is logged and the client is stopped
			// as after a fix.
			if (amapLocation != null) {
				if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
					//获取定位信息
					getLoactionResult(amapLocation);
				} else {
					//定位失败
					Log.e("AmapError","location Error, ErrCode:"
							+ amapLocation.getErrorCode() + ", errInfo:"
							+ amapLocation.getErrorInfo());
					stopLocation();
				}
			}
		}
	};


	/**
	 * This field is static, so every instance writes to it and the last successful fix wins. It
	 * stays "" until one arrives.
	 */
	static String city = "";

	/**
	 * 获取定位信息
	 *
	 * @param amapLocation
	 */
	public void getLoactionResult(AMapLocation amapLocation) {
		//位置来源
		int locationType = amapLocation.getLocationType();
		//纬度值
		double locationLatitude = amapLocation.getLatitude();
		//经度值
		double locationLongitude = amapLocation.getLongitude();
		//精度信息
		float locationAccuracy = amapLocation.getAccuracy();
		//地址信息
		String address = amapLocation.getAddress();
		//国家信息
		String locationCountry = amapLocation.getCountry();
		//省信息
		String locationProvince = amapLocation.getProvince();
		//城市信息
		city = amapLocation.getCity();
		//城区信息
		String locationDistrict = amapLocation.getDistrict();
		//街道信息
		String locationStreet = amapLocation.getStreet();
		//街道门牌号信息
		String locationStreetNumber = amapLocation.getStreetNum();
		//城市编码
		String locationCityCode = amapLocation.getCityCode();
		//地区编码
		String locationAdCode = amapLocation.getAdCode();
		//当前定位点的AOI信息
		String locationAoiName = amapLocation.getAoiName();
		// Logged at error level even though this is the success path.
		Log.e("高德地图获取的定位信息",
				"地址：" + address + "\n"
						+ "省信息：" + locationProvince + "\n"
						+ "城市信息：" + city + "\n"
						+ "城区信息：" + locationDistrict  + "\n"
						+ "街道信息：" + locationStreet  + "\n"
						+ "街道门牌号信息：" + locationStreetNumber  + "\n"
						+ "当前定位点的AOI信息：" + locationAoiName);
		//定位结束关闭定位
		stopLocation();
	}

	/**
	 * 开始定位
	 * @param mContext 上下文
	 */
	public void startLoaction(Context mContext) {
		// 初始化定位
		mLocationClient = new AMapLocationClient(mContext);
		// 设置定位回调监听
		mLocationClient.setLocationListener(mLocationListener);
		// 初始化AMapLocationClientOption对象
		mLocationOption = new AMapLocationClientOption();
		//定位精度 参数为可设置的 定位模式 1、3、2
		setPrecision(1);
		//设置单次定位
		setLoactionResult();
		// 设置定位间隔,单位毫秒
		mLocationOption.setInterval(2000);
		// 返回地址信息
		mLocationOption.setNeedAddress(true);
		//主动扫描WIFI
		mLocationOption.setWifiActiveScan(true);
		//不允许模拟位置
		mLocationOption.setMockEnable(false);
		// 给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		// 启动定位
		mLocationClient.startLocation();
	}

	/**
	 * 关闭定位
	 */
	private void stopLocation() {
		// 停止定位
		mLocationClient.stopLocation();
		//销毁定位客户端
		mLocationClient.onDestroy();
	}


	/**
	 * 设置单次定位
	 */
	public void setLoactionResult(){
		//获取最近精度最高的一次定位结果
		mLocationOption.setOnceLocationLatest(true);
	}


	/**
	 * 设置定位的精度
	 * 可选值：
	 * Hight_Accuracy 定位精度会较高但是会相对耗电
	 * Battery_Saving WiFi定位
	 * Device_Sensors 仅设备（GPS）
	 * @param whichMode 1 2 3
	 */
	public void setPrecision(int whichMode){
		// Values other than 1, 2 and 3 leave the option's mode untouched.
		switch (whichMode){
			case 1:
				mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
				break;
			case 2:
				mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
				break;
			case 3:
				mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
				break;
		}

	}

	/**
	 * Reads the shared static city and returns "" before any successful fix in this process.
	 */
	public static String getCity(){
		return !city.equals("") ? city : "";
	}
}
