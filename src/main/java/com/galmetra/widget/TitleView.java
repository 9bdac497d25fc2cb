/*
 * Shows the current user's avatar and score string in a header inflated from a layout, along with
 * optional sections that the hide and show methods toggle and a notice count badge. The
 * constructor inflates and caches the child views, then fills them from the app's current user. It
 * also registers the view as an account listener, so a login refreshes it unless canUpdateCoin is
 * false. In the app's no-ad mode the whole view is hidden.
 */
package com.galmetra.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.bean.UserInfo;
import com.galmetra.utils.AppUserInfoManager;
import com.galmetra.utils.ImageLoaderHelper;

public class TitleView extends RelativeLayout implements View.OnClickListener , AppUserInfoManager.AccountListener{

	public TextView coinText;
	public View coinView;
	public TextView getMoneyText;
	public ImageView avatarView;
	
	public String money = "0";
	/**
	 * Formatted score shown in coinText; stays "0" until a user is present.
	 */
	public String scoreText = "0";
	public int index = 1;
	public RelativeLayout redViewContent;
	public RelativeLayout howViewContent;
	public ImageView redPoint;
	public StrokeTextView countText;
	public View tuiView;
	public TextView countNumText;
	public Context context;
	public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must run before updateUserInfo, which writes into coinText, avatarView and the badge
        // views that initViews looks up.
        initViews();
        updateUserInfo();
        // The listener is registered here, removed on every detach and registered again on
        // attach, so the view keeps receiving login callbacks.
        AppUserInfoManager.getInstance().addAccountListener(this);
        if(App.isNoAdMode()){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
        }
    }
    
    @Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Logger.d("TitleView %s", "onDetachedFromWindow");
		// Unregisters so the manager stops calling into a detached view.
		AppUserInfoManager.getInstance().removeAccountListener(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing first means the constructor's registration is replaced on the first attach
		// rather than added a second time.
		AppUserInfoManager.getInstance().removeAccountListener(this);
		AppUserInfoManager.getInstance().addAccountListener(this);
	}

	public void hideOptionalViews() {
		// Null-checked, unlike hideExtraContent, which also hides tuiView and needs all three
		// views to have been found in the layout.
		if (redViewContent != null) {
			redViewContent.setVisibility(View.GONE);
		}
		if (howViewContent != null) {
			howViewContent.setVisibility(View.GONE);
		}
		if (getMoneyText != null) {
			getMoneyText.setVisibility(View.GONE);
		}
	}

	public void hideExtraContent() {
		redViewContent.setVisibility(View.GONE);
		howViewContent.setVisibility(View.GONE);
		tuiView.setVisibility(View.GONE);
	}

	public void showHowViewContent() {
		if (howViewContent != null) {
			howViewContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Gates only the onLogin refresh; direct updateUserInfo calls still run.
	 */
	public boolean canUpdateCoin = true;
	public void setCanUpdateCoin(boolean canUpdateCoin) {
		this.canUpdateCoin = canUpdateCoin;
	}

	public int pendingCount = 0;
	public void updateUserInfo() {
    	// With no current user, or a user without an avatar, the launcher icon is shown. coinText
    	// gets the score string from UserInfo.getUserScoreString, not the money value.
    	if (App.getCurrentUser() != null) {

			money = App.getCurrentUser().money;

    		scoreText = UserInfo.getUserScoreString(App.getCurrentUser().score);
    		if(!TextUtils.isEmpty(App.getCurrentUser().avatar)){
    			ImageLoaderHelper.getInstance().loadImage(avatarView, App.getCurrentUser().avatar);
    		}else{
    			ImageLoaderHelper.getInstance().loadResourceImage(avatarView, com.daldania.lock.R.drawable.ic_launcher);
    		}
    		
		} else {
			ImageLoaderHelper.getInstance().loadResourceImage(avatarView, com.daldania.lock.R.drawable.ic_launcher);
		}
    	money = money + "元";
		coinText.setText(scoreText);
		// Refreshes the badge, which only changes while redViewContent is visible.
		updateRedCount();
    }
    
    private void initViews() {
    	// Attaches the inflated layout directly to this view; every lookup below expects its id in
    	// that layout.
    	LayoutInflater.from(getContext()).inflate(R.layout.title_view_new, this);
    	coinText = (TextView) findViewById(R.id.coin_tv_et);
    	coinView = findViewById(R.id.coin_view);
    	getMoneyText = (TextView) findViewById(R.id.to_get_money);
		avatarView = (ImageView) findViewById(R.id.user_avatar);

		howViewContent = (RelativeLayout) findViewById(R.id.how_view_content);
		// howViewContent starts visible whatever the layout itself sets.
		howViewContent.setVisibility(VISIBLE);
		// All four clickable areas report to onClick, each with its own id.
		coinView.setOnClickListener(this);
		findViewById(R.id.user_avatar_layout).setOnClickListener(this);
		coinText.setOnClickListener(this);
		getMoneyText.setOnClickListener(this);
		redPoint = (ImageView) findViewById(R.id.red_point_red);
		countText = (StrokeTextView) findViewById(R.id.count_tv);
		tuiView = findViewById(R.id.tui_a);
		StrokeTextView strokeTextView = (StrokeTextView) findViewById(R.id.count_how);
		// Sets the text color of each StrokeTextView's strokeLayer, one color resource per view.
		strokeTextView.strokeLayer.setTextColor(App.getColorValue(R.color.color_FAA544));

		strokeTextView = (StrokeTextView) findViewById(R.id.tv_clean);
		strokeTextView.strokeLayer.setTextColor(App.getColorValue(R.color.color_4F2EC2));
		countNumText = (TextView) findViewById(R.id.count_tv_num);
		countText.strokeLayer.setTextColor(getResources().getColor(R.color.border_text));
		redViewContent = (RelativeLayout) findViewById(R.id.red_view_content);
    }

	@Override
	public void onLogin() {
		if (canUpdateCoin) {
			updateUserInfo();
		}
	}

	@Override
	public void onLogout() {


	}

	/**
	 * 更新通知工具条数
	 */
	public void updateRedCount(){
		// Does nothing while redViewContent is not VISIBLE, so after hideOptionalViews or
		// hideExtraContent the badge keeps its last state. With a user and notice info, a count of
		// 3 shows "3" and 0 hides the badge (GONE). Without them the badge is INVISIBLE and keeps
		// its space.
		if(redViewContent.getVisibility() == View.VISIBLE){
			if (App.getCurrentUser() != null&& App.getCurrentUser().notice_info != null) {
				int countAll = App.getCurrentUser().notice_info.break_red_dlq_count;
				if (countAll > 0) {
					countNumText.setVisibility(View.VISIBLE);
					countNumText.setText(String.valueOf(countAll));
				} else {
					countNumText.setVisibility(View.GONE);
				}
			}else{
				countNumText.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
	}
}
