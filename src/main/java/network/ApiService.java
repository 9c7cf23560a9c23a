/*
 * Declares the backend's endpoints for Retrofit, which builds the implementation at runtime. Most
 * methods are POSTs that take a caller-built RequestBody and return a cold
 * Observable<ResponseBody>, so nothing is sent until something subscribes. The raw body they emit
 * is the input type of this package's parser Functions. Paths begin with "/", so Retrofit resolves
 * them against the host of the base URL and drops any path that URL carries. getOssSign is the
 * only method that returns a Call, and a Call can run once, through execute or enqueue; fetchByUrl
 * is the only GET.
 */
package network;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * usage :接口请求
 */
public interface ApiService {

    /**
     * The RequestBody is posted as given and no content type is added here, so the server sees the
     * body's own media type.
     */
    @POST("/v2base/common/bootup")
    Observable<ResponseBody> bootUp(@Body RequestBody requestinfo);


    /**
     * 同步语音合成
     */
    @POST("/v2app/peiyin/synctts")
    Observable<ResponseBody> syncTts(@Body RequestBody requestinfo);

    /**
     * 用户登录
     */
    @POST("/v2base/user/userlogin")
    Observable<ResponseBody> userLogin(@Body RequestBody requestinfo);
    /**
     * 发送验证码
     */
    @POST("/v2base/common/getsmscode")
    Observable<ResponseBody> getSmsCode(@Body RequestBody requestInfo);

    /**
     * 获取oss上传的签名
     */
    @POST("/v2base/common/osssign")
    Call<ResponseBody> getOssSign(@Body RequestBody requestinfo);

    /**
     * 更新设备信息
     */
    @POST("/v2base/common/updatedeviceinfo")
    Observable<ResponseBody> updateDeviceInfo(@Body RequestBody requestinfo);


    /**
     * 查询用户全部信息
     */
    @POST("/v2base/user/qryuserallinfo")
    Observable<ResponseBody> queryUserAllInfo(@Body RequestBody requestinfo);

    /**
     * 查询订单信息
     */
    @POST("/v2base/business/qryorderinfo")
    Observable<ResponseBody> queryOrderInfo(@Body RequestBody requestinfo);

    /**
     * 开vip
     */
    @POST("/v2base/business/openvip")
    Observable<ResponseBody> openVip(@Body RequestBody requestinfo);

    /**
     * 获取配音主播信息
     */
    @POST("/v2app/peiyin/music/qryttszhubov5")
    Observable<ResponseBody> queryTtsZhubo(@Body RequestBody requestinfo);

    /**
     * 文字审核
     */
    @POST("/v2app/security/green/textv2")
    Observable<ResponseBody> checkText(@Body RequestBody requestinfo);

    /**
     * 图片审核
     */
    @POST("/v2app/security/green/image")
    Observable<ResponseBody> checkImage(@Body RequestBody requestinfo);

    /**
     * 通用添加上传
     */
    @POST("/v2app/peiyin/music/univeruploadv2")
    Observable<ResponseBody> universalUpload(@Body RequestBody requestinfo);

    /**
     * 微信登录
     */
    @POST("/v2base/thirdlogin/login4wechat")
    Observable<ResponseBody> loginWechat(@Body RequestBody requestinfo);

    /**
     * 新增敏感词
     */
    @POST("/v2app/peiyin/crtsensitive")
    Observable<ResponseBody> createSensitive(@Body RequestBody requestinfo);

    /**
     * 新增投诉举报
     */
    @POST("/v2app/coil/crtreport")
    Observable<ResponseBody> createReport(@Body RequestBody requestinfo);

    /** 查询我的举报 */
    @POST("/v2app/coil/qryreportlist")
    Observable<ResponseBody> queryReportList(@Body RequestBody requestinfo);

    /**
     * 获取背景音乐
     */
    @POST("/v2app/peiyin/music/qrybgmusicv5")
    Observable<ResponseBody> queryBgMusic(@Body RequestBody requestinfo);
    /**
     * 查询作品列表
     */
    @POST("/v2app/peiyin/work/qryworklist")
    Observable<ResponseBody> queryWorkList(@Body RequestBody requestinfo);
    /**
     * 查询用户资金信息
     */
    @POST("/v2base/user/qryuserrich")
    Observable<ResponseBody> queryUserRich(@Body RequestBody requestinfo);

    /**
     * 更新配音作品信息
     */
    @POST("/v2app/peiyin/work/uptwork")
    Observable<ResponseBody> uploadWork(@Body RequestBody requestinfo);

        /**
         * 获取我的优惠劵
         */
    @POST("/v2base/business/qryusercoupon")
     Observable<ResponseBody> queryUserCoupon(@Body RequestBody requestinfo);
    /**
           * 账户更新信息
        */
    @POST("/v2base/user/updateuserinfo")
    Observable<ResponseBody> updateUserInfo(@Body RequestBody requestinfo);



    /** 通用提交建议反馈*/
    @POST("/v2app/peiyin/customerservice")
    Observable<ResponseBody> customerService(@Body RequestBody requestinfo);


    /** 领取用户优惠券 */
    @POST("/v2base/business/getusercoupon")
    Observable<ResponseBody> getUserCoupon(@Body RequestBody requestinfo);

   /**
    * 获取图形验证码
    */
    @POST("/v2base/common/getimgcode")
    Observable<ResponseBody> getImgCode(@Body RequestBody requestinfo);

    /**
     * 获取升级信息
     */
    @POST("/v2base/busupgrade/getbusupgradeinfo")
    Observable<ResponseBody> getUpgradeInfo(@Body RequestBody requestinfo);

    /**
     * 查询优惠券
     */
    @POST("/v2base/business/qrycoupon")
    Observable<ResponseBody> queryCoupon(@Body RequestBody requestinfo);

    /**
     * 删除用户
     */
    @POST("/v2base/user/deluser")
    Observable<ResponseBody> deleteUser(@Body RequestBody requestinfo);

    @GET
    @Streaming
    Observable<ResponseBody> fetchByUrl(@Url String url);


    /**
     * 查询用户vip列表
     */
    @POST("/v2base/business/qryuserjbviplist")
    Observable<ResponseBody> queryUserJbVipList(@Body RequestBody requestinfo);
}
