/*
 * Shows one of two refresh layouts and hides the other: type 1 shows the list layout, type 2 the
 * grid layout.
 */
package com.welvatro.zczj.common;

import android.view.View;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;

/**
 * 更改商品列表样式
 * @ClassName ListOrderChange
 */
public class ListOrderChange {
	
	
	public static void changeListSate(int whichListType, RefreshLoadmoreLayout refreshLayout, 
			RefreshLoadmoreLayout listRefreshLayout, RefreshLoadmoreLayout gridRefreshLayout){
		
		// Other types change nothing; the refreshLayout argument is not used.
		switch (whichListType) {
		case 1:
			//list列表
			listRefreshLayout.setVisibility(View.VISIBLE);
			gridRefreshLayout.setVisibility(View.GONE);
			
			break;
		case 2:
			// grid列表
			listRefreshLayout.setVisibility(View.GONE);
			gridRefreshLayout.setVisibility(View.VISIBLE);
			
			break;
		}
	}

}
