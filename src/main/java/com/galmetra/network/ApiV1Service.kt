/*
 * Declares the app's HTTP endpoints for Retrofit: WeChat binding and user data, tasks and reward
 * claims, lottery, quiz questions and answers, cash withdrawal, feedback, and app, ad and home
 * configuration, plus two WeChat OAuth calls. Each method returns an RxJava Observable, and the
 * request is made when it is subscribed. Relative paths resolve against the base URL set in
 * ApiClient. The WeChat calls give absolute URLs, so they skip the base URL but still pass through
 * the same OkHttp client. Most replies are parsed into BaseResponseModel<T>. A few return
 * ResponseModel, and some return the raw ResponseBody for the caller to parse.
 */
package com.galmetra.network

import com.galmetra.bean.FeedBack
import com.galmetra.bean.HomeDialogConfig
import com.galmetra.bean.LimitTimeActivity
import com.galmetra.bean.Lottery
import com.galmetra.bean.LotteryResponse
import com.galmetra.bean.OSSToken
import com.galmetra.bean.QuestionEntity
import com.galmetra.bean.RedData
import com.galmetra.bean.ScrollMsgListBean
import com.galmetra.bean.SignWrap
import com.galmetra.bean.SubmitResponse
import com.galmetra.bean.Task
import com.galmetra.bean.UserAppConfig
import com.galmetra.bean.UserInfo
import com.galmetra.bean.WithdrawData
import com.galmetra.bean.WithdrawRecordWrap
import com.galmetra.bean.ad.AdStrategy
import com.galmetra.network.model.BaseResponseModel
import com.galmetra.network.model.ResponseModel
import com.galmetra.share.WxAuthInfo
import io.reactivex.Observable
import java.util.ArrayList
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The API service.
 */
interface ApiV1Service {

    @POST("v1/user/wechat_bind")
    @FormUrlEncoded
    fun bindWechat(
        @Field("action") action: String?,
        @Field("platform") platform: String?,
        @Field("nickname") nickname: String?,
        @Field("avatar") avatar: String?,
        @Field("sex") sex: Int?,
        @Field("openid") openid: String?,
        @Field("unionid") unionid: String?,
        @Field("country") country: String?,
        @Field("province") province: String?,
        @Field("city") city: String?,
        @Field("mac") mac: String?,
        @Field("original_id") originalId: String?,
        @Field("auto_gen_uid") autoGenUid: String?
    ): Observable<ResponseBody>

    /**
     * With no parameters, Retrofit sends this POST with an empty body.
     */
    @POST("v1/user/user_center")
    fun getUserCenter(): Observable<BaseResponseModel<WithdrawData>>

    @POST("v1/user/user_info")
    fun getUserInfo(): Observable<BaseResponseModel<UserInfo>>

    /**
     * need_num and money are Strings here, while goLottery sends need_num as an Int. On the wire
     * both are form text, so 3 and "3" look the same.
     */
    @POST("v1/task/lottery_draw")
    @FormUrlEncoded
    fun drawLottery(
        @Field("type") type: String?,
        @Field("need_num") needNum: String?,
        @Field("money") money: String?,
    ): Observable<BaseResponseModel<LotteryResponse>>

    @POST("v1/cash/cash_record")
    fun getCashRecord(): Observable<BaseResponseModel<WithdrawRecordWrap>>

    @POST("v1/task/task_list")
    fun getTaskList(): Observable<BaseResponseModel<Task>>

    @POST("v1/task/day_sign_list")
    fun getSignList(): Observable<BaseResponseModel<SignWrap>>

    @POST("v1/task/act_time_limit")
    fun getTimeLimitActivity(): Observable<BaseResponseModel<LimitTimeActivity>>

    @POST("v1/App_Start/config")
    fun getAppConfig(): Observable<BaseResponseModel<UserAppConfig>>

    /**
     * 签到领奖
     * */
    @POST("v1/task/sign_reward")
    @FormUrlEncoded
    fun claimSignReward(
        @Field("action") action: String?,
        @Field("reward_type") rewardType: String?,
    ): Observable<BaseResponseModel<SubmitResponse>>

    /**
     * 每日奖励
     * */
    @POST("v1/task/daily_reward")
    @FormUrlEncoded
    fun claimDailyReward(
        @Field("action") action: String?,
        @Field("reward_type") rewardType: String?,
    ): Observable<BaseResponseModel<SubmitResponse>>

    /**
     * 现金奖励
     * */
    @POST("v1/cash/exchange_score")
    fun exchangeScore(): Observable<BaseResponseModel<SubmitResponse>>

    /**
     * need_num is an Int here, unlike drawLottery. A null value drops the field from the form.
     */
    @POST("v1/task/cg_task_reward")
    @FormUrlEncoded
    fun submitCgTaskReward(
        @Field("type") type: String?,
        @Field("need_num") needNum: Int?,
        @Field("reward_type") rewardType: String?
    ): Observable<BaseResponseModel<SubmitResponse>>

    @POST("v1/task/break_red_list")
    fun getBreakRedList(): Observable<BaseResponseModel<RedData>>

    /**
     * The payload type is left as Any?, so no typed data is parsed beyond the wrapper.
     */
    @POST("v1/task/qy_cash")
    fun qyCash(): Observable<BaseResponseModel<Any?>>

    /**
     * Replies with a plain ResponseModel instead of a BaseResponseModel carrying typed data.
     */
    @POST("v1/task/act_time_limit_sign")
    fun signTimeLimitAct(): Observable<ResponseModel>

    @POST("v1/task/break_red_reward")
    @FormUrlEncoded
    fun claimBreakRedReward(
        @Field("action") action: String?,
        @Field("reward_type") rewardType: String?
    ): Observable<BaseResponseModel<SubmitResponse>>

    @POST("v1/game/time_red_packet")
    fun submitTimeRedPacket(): Observable<BaseResponseModel<SubmitResponse>>

    /**
     * time is a nullable Long, so a null value sends no time field at all.
     */
    @POST("v1/game/play_time")
    @FormUrlEncoded
    fun reportPlayTime(@Field("time") time: Long?): Observable<ResponseModel>

    /**
     * The list type is java.util.ArrayList, as imported, so Gson builds that concrete list.
     */
    @POST("v1/game/danmu")
    fun getDanmuList(): Observable<BaseResponseModel<ArrayList<ScrollMsgListBean>>>

    /**
     * The reply is a raw ResponseBody, and the caller decides whether to read it.
     */
    @POST("v1/count/count")
    @FormUrlEncoded
    fun countEvent(@Field("type") type: String?): Observable<ResponseBody>

    /**
     * 获取一个题目
     */
    @POST("v1/game/get_question")
    @FormUrlEncoded
    fun getQuestion(
            @Field("is_relive") isRelive: Int?,
            @Field("question_id") questionId: String?,
    ): Observable<BaseResponseModel<QuestionEntity>>

    /**
     * 提交答案
     */
    @POST("v1/game/submit_answer")
    @FormUrlEncoded
    fun submitAnswer(
            @Field("question_id") questionId: String?,
            @Field("answer_id") answerId: String?,
    ): Observable<BaseResponseModel<SubmitResponse>>

    /**
     * 获取当前游戏领取的奖励
     */
    @POST("v1/game/get_reward")
    @FormUrlEncoded
    fun getReward(
            @Field("question_id") questionId: String?,
    ): Observable<BaseResponseModel<SubmitResponse>>

    @POST("v1/app_start/ad_config")
    fun getAdConfig(): Observable<BaseResponseModel<AdStrategy>>

    /**
     * type, action and need_num are all sent as strings.
     */
    @POST("v1/task/video_ad_v109")
    @FormUrlEncoded
    fun submitVideoAdReward(
        @Field("type") type: String?,
        @Field("action") action: String?,
        @Field("need_num") needNum: String?
    ): Observable<BaseResponseModel<SubmitResponse>>

    /**
     * A plain GET with no query, and its token is read from the usual wrapper.
     */
    @GET("v1/oss/getToken")
    fun getOssToken(): Observable<BaseResponseModel<OSSToken>>

    /**
     * 获取微信accessToken
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    fun getWxAccessToken(
        @Query("grant_type") grantType: String?,
        @Query("appid") appid: String?,
        @Query("secret") secret: String?,
        @Query("code") code: String?
    ): Observable<WxAuthInfo>

    /**
     * The absolute URL overrides the base URL. Both values are appended as query parameters, with
     * any null one left out. The reply is parsed straight into WxAuthInfo, without
     * BaseResponseModel.
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    fun getWxUserInfo(
        @Query("access_token") access_token: String? ,
        @Query("openid") openid: String?
    ): Observable<WxAuthInfo>

    /**
     * page is a non-null Int, so it is always sent, e.g. page 1 posts page=1.
     */
    @POST("v1/feedback/feedback_get")
    @FormUrlEncoded
    fun getFeedbackList(@Field("page") page: Int): Observable<BaseResponseModel<FeedBack>>

    /**
     * type is always sent, while content is left out of the form when null. The reply uses the
     * same FeedBack wrapper as the list call.
     */
    @POST("v1/feedback/feedback_put")
    @FormUrlEncoded
    fun submitFeedback(@Field("type") type: Int, @Field("content") content: String?): Observable<BaseResponseModel<FeedBack>>


    @POST("v1/home/home_conf")
    fun getHomeConfig(): Observable<BaseResponseModel<HomeDialogConfig>>

    /**
     * Sends the same fields as withdrawWechatNew, but the reply is parsed into a SubmitResponse
     * wrapper.
     */
    @POST("v1/cash/wechat")
    @FormUrlEncoded
    fun withdrawWechat(
        @Field("money") money: String?,
        @Field("action") action: String?,
    ): Observable<BaseResponseModel<SubmitResponse>>

    /**
     * Posts money and action to wechat_new and returns the raw ResponseBody unparsed.
     */
    @POST("v1/cash/wechat_new")
    @FormUrlEncoded
    fun withdrawWechatNew(
        @Field("money") money: String?,
        @Field("action") action: String?,
    ): Observable<ResponseBody>

    /**
     * 登出账号
     */
    @POST("v1/user/logout_user")
    fun logoutUser(): Observable<ResponseModel>


    /**
     * video_reward_info is one string field, and any structure inside it is encoded by the caller.
     */
    @POST("v1/task/video_reward")
    @FormUrlEncoded
    fun submitVideoReward(
        @Field("video_reward_info") videoRewardInfo: String?,
    ): Observable<BaseResponseModel<SubmitResponse>>

    /**
     * need_num is an Int here, and the reply uses the same LotteryResponse type as drawLottery.
     */
    @POST("v1/task/go_lottery")
    @FormUrlEncoded
    fun goLottery(
        @Field("type") type: String?,
        @Field("need_num") needNum: Int?,
    ): Observable<BaseResponseModel<LotteryResponse>>

    /**
     * The payload type is List<Lottery>, so Gson expects the data as a JSON array.
     */
    @POST("v1/task/lottery_list")
    fun getLotteryList(): Observable<BaseResponseModel<List<Lottery>>>

}
