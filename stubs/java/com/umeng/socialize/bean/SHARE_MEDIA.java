// Stand-in for the UMeng share SDK's platform enum (outside share service not available here).
package com.umeng.socialize.bean;

/**
 * Where a share goes.
 */
public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ
}
