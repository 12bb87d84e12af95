/*
 * Shows short messages to the user as Android toasts. showShortToast keeps one custom-view toast
 * in a static field, and a Handler posts a task that cancels it and clears the field after a fixed
 * delay, so quick repeated calls refresh one toast instead of queuing several. The show overloads
 * put up plain long toasts that the shared field does not track. showerror turns a numeric service
 * result code into a message by throwing an AMapException carrying that text and catching it, then
 * shows the message; codes not listed show the number itself.
 */
package com.welvatro.zczj.integration.location.gaode;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * toast 工具类
 */
public class ToastUtil {
    /**
     * The toast shared by showShortToast calls; null means none is showing, either before the
     * first call or after the dismiss task has run.
     */
    private static Toast mToast = null;
    /**
     * A no-argument Handler binds to the Looper of the thread that first loads this class, so the
     * delayed cancel runs on that thread.
     */
    private static Handler mHandler = new Handler();
    /**
     * Cancels the shared toast and drops the reference so that the next call builds a fresh Toast
     * rather than reusing a cancelled one.
     */
    private static Runnable dismissToastTask = new Runnable()
    {
        public void run()
        {
            if(mToast != null)
            {
                mToast.cancel();
                // With the field null again, the next showShortToast takes the branch that creates
                // a new toast.
                mToast = null;
            }
        }
    };


    /**
     * 提示toast
     * @param mContext 上下文
     * @param data 要显示的数据
     */
    public static void showShortToast(Context mContext, String data)
    {
        // A new view is built on every call, even when the existing toast is reused, so the latest
        // text always replaces the old one.
        TextView view = new TextView(mContext);
        view.setText(data);
        view.setBackgroundColor(Color.BLACK);
        //设置内边距
        view.setPadding(10, 10, 10, 10);

        // Example: a call at 0 ms schedules the cancel for 1000 ms; a second call at 600 ms
        // removes that cancel and posts a new one for 1600 ms, so one toast stays up showing the
        // newer text.
        if (mToast != null) {
            // The shown toast takes the new view, and the cancel of the earlier call is dropped.
            mHandler.removeCallbacks(dismissToastTask);
            mToast.setView(view);
        } else {
            // The toast is created with the context of the first call after each dismissal, and
            // later calls reuse it until the dismiss task runs.
            mToast = new Toast(mContext);
            //设置显示时间
            mToast.setDuration(Toast.LENGTH_SHORT);
            //设置显示位置
            mToast.setGravity(Gravity.BOTTOM, 0, 150);
            // The view carries the padding and black background set above.
            mToast.setView(view);
        }

        // Every call schedules the cancel 1 * 1000 = 1000 ms ahead.
        mHandler.postDelayed(dismissToastTask, 1 * 1000);
        // show runs in both branches, so a reused toast is shown again with its new view.
        mToast.show();
    }

    /**
     * Uses a separate standard toast, so the dismiss task never cuts it short and it does not
     * replace a toast from showShortToast.
     */
    public static void show(Context mContext,String info) {
        Toast.makeText(mContext, info, Toast.LENGTH_LONG).show();
    }

    /**
     * The int is passed to the Toast.makeText overload that takes a string resource id, not a
     * number to print.
     */
    public static void show(Context mContext,int info) {
        Toast.makeText(mContext, info, Toast.LENGTH_LONG).show();
    }

    /**
     * Each listed code throws an exception whose message is the text for that code; the catch
     * below shows that text. A code with no case, such as 1805, reaches the default branch and
     * shows only the code after the label.
     */
    public static void showerror(Context mContext,int rCode) {

        try {
            switch (rCode) {
                case 1001:
                    throw new com.amap.api.services.core.AMapException("用户签名未通过");
                case 1002:
                    throw new com.amap.api.services.core.AMapException("用户key不正确或过期");
                case 1003:
                    throw new com.amap.api.services.core.AMapException("请求服务不存在");
                case 1004:
                    throw new com.amap.api.services.core.AMapException("访问已超出日访问量");
                case 1005:
                    throw new com.amap.api.services.core.AMapException("用户访问过于频繁");
                case 1006:
                    throw new com.amap.api.services.core.AMapException("用户IP无效");
                case 1007:
                    throw new com.amap.api.services.core.AMapException("用户域名无效");
                case 1008:
                    throw new com.amap.api.services.core.AMapException("用户MD5安全码未通过");
                case 1009:
                    throw new com.amap.api.services.core.AMapException("请求key与绑定平台不符");
                case 1010:
                    throw new com.amap.api.services.core.AMapException("IP访问超限");
                case 1011:
                    throw new com.amap.api.services.core.AMapException("服务不支持https请求");
                case 1012:
                    throw new com.amap.api.services.core.AMapException("权限不足，服务请求被拒绝");
                case 1013:
                    throw new com.amap.api.services.core.AMapException("开发者删除了key，key被删除后无法正常使用");
                case 1100:
                    throw new com.amap.api.services.core.AMapException("请求服务响应错误");
                case 1101:
                    throw new com.amap.api.services.core.AMapException("引擎返回数据异常");
                case 1102:
                    throw new com.amap.api.services.core.AMapException("服务端请求链接超时");
                case 1103:
                    throw new com.amap.api.services.core.AMapException("读取服务结果超时");
                case 1200:
                    throw new com.amap.api.services.core.AMapException("请求参数非法");
                case 1201:
                    throw new com.amap.api.services.core.AMapException("缺少必填参数");
                case 1202:
                    throw new com.amap.api.services.core.AMapException("请求协议非法");
                case 1203:
                    throw new com.amap.api.services.core.AMapException("其他未知错误");
                case 1800:
                    throw new com.amap.api.services.core.AMapException("没有对应的错误");
                case 1801:
                    throw new com.amap.api.services.core.AMapException("协议解析错误 - ProtocolException");
                case 1802:
                    throw new com.amap.api.services.core.AMapException("socket 连接超时 - SocketTimeoutException");
                case 1803:
                    throw new com.amap.api.services.core.AMapException("url异常 - MalformedURLException");
                case 1804:
                    throw new com.amap.api.services.core.AMapException("未知主机 - UnKnowHostException");
                case 1806:
                    throw new com.amap.api.services.core.AMapException("http或socket连接失败 - ConnectionException");
                case 1900:
                    throw new com.amap.api.services.core.AMapException("未知错误");
                case 1901:
                    throw new com.amap.api.services.core.AMapException("无效的参数 - IllegalArgumentException");
                case 1902:
                    throw new com.amap.api.services.core.AMapException("IO 操作异常 - IOException");
                case 1903:
                    throw new com.amap.api.services.core.AMapException("空指针异常 - NullPointException");
                case 2000:
                    throw new com.amap.api.services.core.AMapException("tableID格式不正确不存在");
                case 2001:
                    throw new com.amap.api.services.core.AMapException("ID不存在");
                case 2002:
                    throw new com.amap.api.services.core.AMapException("服务器维护中");
                case 2003:
                    throw new com.amap.api.services.core.AMapException("key对应的tableID不存在");
                case 2100:
                    throw new com.amap.api.services.core.AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
                case 2101:
                    throw new com.amap.api.services.core.AMapException("App key未开通“附近”功能,请注册附近KEY");
                case 2200:
                    throw new com.amap.api.services.core.AMapException("已开启自动上传");
                case 2201:
                    throw new com.amap.api.services.core.AMapException("USERID非法");
                case 2202:
                    throw new com.amap.api.services.core.AMapException("NearbyInfo对象为空");
                case 2203:
                    throw new com.amap.api.services.core.AMapException("两次单次上传的间隔低于7秒");
                case 2204:
                    throw new com.amap.api.services.core.AMapException("Point为空，或与前次上传的相同");
                case 3000:
                    throw new com.amap.api.services.core.AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
                case 3001:
                    throw new com.amap.api.services.core.AMapException("规划点（起点、终点、途经点）附近搜不到路");
                case 3002:
                    throw new com.amap.api.services.core.AMapException("路线计算失败，通常是由于道路连通关系导致");
                case 3003:
                    throw new com.amap.api.services.core.AMapException("起点终点距离过长");
                case 4000:
                    throw new com.amap.api.services.core.AMapException("短串分享认证失败");
                case 4001:
                    throw new com.amap.api.services.core.AMapException("短串请求失败");
                default:
                    Toast.makeText(mContext, "错误码：" + rCode, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (Exception ex) {
            // Catches every Exception from the switch, so any listed code ends as a long toast of
            // its message text and nothing is thrown to the caller.
            Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
