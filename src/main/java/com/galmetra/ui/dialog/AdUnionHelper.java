/*
 * Holds the settings for one ad placement and routes its display by template and channel. Each
 * constructor fills position, container, template and the two callbacks. The SubmitResponse
 * constructor first fills in a default interstitial position wherever the response lacks one.
 * show() then takes the interstitial path, or hides the container and dispatches on
 * position.channel, running callback when no channel matches. showAdInfoOnLongClick is a separate
 * static helper that, in debug mode only, shows the ad position fields in a dialog.
 */
package com.galmetra.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daldania.bingo.R;
import com.daldania.common.CommonAdLog;
import com.galmetra.App;
import com.galmetra.adapter.adapter.ArticleInfoAdapter;
import com.galmetra.bean.AdExpend;
import com.galmetra.bean.SubmitResponse;
import com.galmetra.bean.ad.AdPosition;
import com.galmetra.helper.AdHelper;
import com.galmetra.network.action.Action1;

import java.util.ArrayList;

public class AdUnionHelper {
  public static final String TAG = "AdUnionHelper";

  /**
   * adWidth and adHeight are set only through setSize and stay 0 until it is called.
   */
  public int adWidth;
  public int adHeight;

  public AdPosition position;
  public Context context;
  public Action1<AdExpend> resultAction;
  public Runnable callback;
  public ViewGroup container;
  public int template;
  public boolean loaded = false;

  /**
   * Marks the template parameters, which take one of the TEMPLATE_ constants below.
   */
  public @interface AdViewTemplate {
  }

  public static final int TEMPLATE_NORMAL = 0;
  public static final int TEMPLATE_FEED = 1;
  public static final int TEMPLATE_BIG_DIALOG = 2;
  public static final int TEMPLATE_INTERSTITIAL = 3;

  public AdUnionHelper(Context context, SubmitResponse response,
                       ViewGroup container, @AdViewTemplate int template,
                       Action1<AdExpend> resultAction, Runnable callback) {
    this.context = context;
    // Three cases fall back to AdHelper.getInterstitialPosition(): no response, a response without
    // ad_info, or an ad_info whose reward_video_ad or its positionId is null. A complete response
    // is left as it is. A response passed in by the caller is changed in place.
    if (response == null) {
      response = new SubmitResponse();
      final SubmitResponse.AdRewardInfoBean infoBean = new SubmitResponse.AdRewardInfoBean();
      infoBean.reward_video_ad = AdHelper.getInterstitialPosition();
      response.ad_info = infoBean;
    } else {
      if (response.ad_info == null) {
        response.ad_info = new SubmitResponse.AdRewardInfoBean();
        response.ad_info.reward_video_ad = AdHelper.getInterstitialPosition();
      } else {
        if (response.ad_info.reward_video_ad == null
            || response.ad_info.reward_video_ad.positionId == null) {
          response.ad_info.reward_video_ad = AdHelper.getInterstitialPosition();
        }
      }
    }
    // position is read from response.getBigImageAd() only after the defaults above are in place.
    this.position = response.getBigImageAd();
    this.container = container;
    this.template = template;
    this.callback = callback;
    this.resultAction = resultAction;
  }

  public AdUnionHelper(Context context, AdPosition position,
                       ViewGroup container, @AdViewTemplate int template,
                       Action1<AdExpend> resultAction, Runnable callback) {
    this.context = context;
    this.position = position;
    this.container = container;
    this.template = template;
    this.callback = callback;
    this.resultAction = resultAction;
  }

  public static void showAdInfoOnLongClick(Context context, View showView, AdExpend adExpend) {
    // Outside debug mode no listener is attached, so long clicks on showView are left as they
    // were.
    if (!App.isDebugMode()) return;
    showView.setOnLongClickListener(v -> {
      ListView listView = (ListView) View.inflate(context, R.layout.fragment_list, null);
      AdPosition position = adExpend.adPosition;
      ArrayList<String> strings = new ArrayList<>();
      ArrayList<String> infos = new ArrayList<>();
      // strings and infos grow together, five entries each. Both stay empty when the ad has no
      // position, which gives an empty list in the dialog.
      if (position != null) {
        strings.add(position.appId);
        strings.add(position.positionId);
        strings.add(position.channel);
        strings.add(String.valueOf(position.adCount));
        strings.add(String.valueOf(position.minLimit));
        infos.add("appId=" + position.appId);
        infos.add("positionId=" + position.positionId);
        infos.add("channel=" + position.channel);
        infos.add("adCount=" + position.adCount);
        infos.add("minLimit=" + position.minLimit);
      }

      listView.setAdapter(new ArticleInfoAdapter(context,
          infos, strings));
      new AlertDialog.Builder(context).
          setTitle("广告").
          setView(listView).show();

      // Returning false leaves the long click unconsumed.
      return false;
    });
  }

  public void show() {
    // Interstitial ads skip the container and return before it is hidden.
    if (template == TEMPLATE_INTERSTITIAL) {
      showInterstitialAd();
      return;
    }

    // The container is hidden before any channel check, so it stays hidden on every return path of
    // this method.
    container.setVisibility(View.INVISIBLE);
    if (position == null || TextUtils.isEmpty(position.channel)) {
      if (callback != null) callback.run();
      return;
    }

    // Channel matching is case-sensitive: only exactly "TOUTIAO" or "topon" goes to a loader. Any
    // other value, like a missing position or empty channel, just runs callback if one was given.
    if ("TOUTIAO".equals(position.channel)) {
      loadTTAd(position, callback);
    } else if ("topon".equals(position.channel)) {
      loadTopOnAd(position, callback);
    } else {
      if (callback != null) callback.run();
    }
  }

  public void setSize(int width, int height) {
    this.adWidth = width;
    this.adHeight = height;
  }

  public void loadTTAd(AdPosition position, Runnable callback) {
    CommonAdLog.logAdEvent("====loadTTAd=======================");
  }

  private void loadTopOnAd(AdPosition position, Runnable callback) {
    CommonAdLog.logAdEvent("====loadTopOnAd====" + position.info);

  }

  private void initAdData() {
    CommonAdLog.logAdEvent("====initAdData=======================");

  }

  private void initBigDialogData() {
    CommonAdLog.logAdEvent("====initBigDialogData=======================");

  }

  private void initBigDialogNewData() {
    CommonAdLog.logAdEvent("====initBigDialogNewData=======================");
  }

  public void showInterstitialAd() {
    CommonAdLog.logAdEvent("====showInterstitialAd=======================");

  }

}
