package com.welvatro.zczj.integration.pulltorefresh_and_ad;

import android.app.Activity;
import android.widget.RadioGroup;

import com.welvatro.zczj.adapter.ADVPConersAdapter;

import java.util.List;

/**
 * 循环轮播广告的适配器：同ADVPConersAdapter，圆点直接加入传入的RadioGroup（其id须为dot_group）
 */
public class ADVPAdapter extends ADVPConersAdapter {

	public ADVPAdapter(Activity activity, List<AdImage> imgs, RadioGroup dotGroup) {
		// ADVPConersAdapter looks up R.id.dot_group in the view it is given; a view finds itself by
		// its own id, so the group can be passed directly.
		super(activity, imgs, dotGroup);
	}
}
