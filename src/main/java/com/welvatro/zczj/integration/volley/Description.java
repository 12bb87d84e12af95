package com.welvatro.zczj.integration.volley;

/**
 * 网络请求参数说明：
 * (1)采购列表
 * a.type a.1 采购类型  choice_cg_type a.2 型号 xinghao
 * b.seller_type b.1买家   choice_cg_seller b.2卖家
 * b.province b.1 用户注册获取省份  choice_city_province
 * (2) 商铺列表
 * a.attestation a.1有营业执行/不传递：所有商家  a.2无营业执照传：authentication=2
 * b.shop_type 企业分类 choice_cg_seller b.1 制造商  b.2贸易商
 * (3)详情
 * a.status 如果收藏或点赞成功传1，失败传0
 * b.is_inte 没有收藏，接口传0，有则传1
 * c.is_zan 没有点赞，接口传0，有则传1
 * d.smeta 多张图片之间用@符号隔开
 * <p/>
 * 八、采购
 * 1、采购列表
 * type 出售：choice_cg_type    1
 * 采购：choice_cg_type     2
 * seller_type     类型：choice_cg_seller   1
 * province        省份  choice_city_province  110101
 * city            城市  China/getCityById  110101
 * xinghao         型号  String  12412
 * ORDERBY          排序  create_time  发布时间排序默认
 * lastprice  1:升序，0：降序
 * 2、采购详情
 * id       详情ID  uid   String     20
 * user_id  当前用户ID    String      22
 * is_inte  是否收藏  String  0和1   0 没有收藏，1 已经收藏
 * 3、我要发布
 * id       发布用户ID     String   22
 * type     采购edit1接口
 * 求购choice_cg_type
 * 出售choice_cg_type
 * title        标题 必填    String
 * xinghao      型号    String  3.5T
 * rprice       价格    String  100000元
 * seller_type       类型：choice_cg_seller   1
 * addres       地址    String
 * profices     省份  String          110101
 * ccitey       城市  String
 * telphone     联系电话 必填  String
 * imge1        图片地址    String  /*.jpg
 * myfile       上传的文件
 * 我要报价baojia_insert.php 产品ID:cp_id,留言:content, title:采购标题,//c_id': '采购ID',   //暂时不用 user_name:求购人的名字，phone：求购人电话，
 * boj_price 报价：boj_price,价格单位:prices, oquplr    opqudw
 * 我的报价baojia_list.php  id:当前用户ID，
 * _page：第几页   _pagesize ：每次查询几条
 * 我的报价：1，我的求购2，我的出售2，出售发布edit2  求购发布edit1  更新采购列表索引  updatetime
 * 查看采购详情 id:采购ID，user_id：当前用户ID,zerenren:所属人电话
 * <p/>
 * <p/>
 * 九、轴承物流
 * wuliu_index  今日物流0  否则1
 * <p/>
 * 十、技术
 * 技术交流blog_list.php  :_page ，_pagesize  type 3交流 4设备 5求职招聘  navtype 1，加精品  2 置顶  3 推荐
 * 技术交流详情blog_details.php  :uid ，user_id  comment_list  给评论人的id
 * 添加评价 blog_insert  uid  user_id   inte_content
 * sroce     user_name
 * 收藏 :填写收藏的的uid,
 * 点赞 :填写点赞的uid,
 * 取消点赞 是否的
 * <p/>
 * 设备接口 需要添加收藏，点赞
 * 收藏  sbxx_details.php  shebei_insert.php    is_inte  下载app分享（编写网页）亲：去下载内部app下载地址：下载后用我的手机号进行注册，能绑定为你的会员，获得更多会员权限
 * <p/>
 * 网址分享地址：(localhost/index.php/App/Functions/app_title?user_id=123)
 * <p/>
 * <p/>
 * 九、关于
 * appguanyu.php
 */
public class Description {
}
