/*
 * Runs a feedback chat: it pages the user's earlier messages from the server into a
 * pull-to-refresh list and lets the user send text or an image. onActivityCreated wires the
 * editor, the send and add buttons and the list, then calls loadMessages, and each pull-down calls
 * it again for the next page. Text goes straight to sendFeedback with type 1. An image passes
 * through checkPermissions, the picker, Luban compression and an upload before sendFeedback posts
 * its storage keys as JSON with type 2. The page counter, the initialized flag and
 * permissionDialog are fields shared across these callbacks.
 */
package com.galmetra.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.adapter.adapter.FeedBackAdapter;
import com.galmetra.bean.FeedBack;
import com.galmetra.bean.FeedBackMessage;
import com.galmetra.control.myjsbridge.CallBackFunction;
import com.galmetra.control.netstatus.NetCheckUtils;
import com.galmetra.control.rxpermissions2.RxPermissions;
import com.galmetra.listener.SimpleTextWatcher;
import com.galmetra.network.ApiClient;
import com.galmetra.network.RxActionSubscriber;
import com.galmetra.network.RxSchedulers;
import com.galmetra.network.action.Action0;
import com.galmetra.network.model.BaseResponseModel;
import com.galmetra.preference.AppFileManager;
import com.galmetra.ui.dialog.MyProgressDialog;
import com.galmetra.utils.ClipboardUtil;
import com.galmetra.utils.DeviceUtils;
import com.galmetra.utils.ImageUtils;
import com.galmetra.utils.JsonUtils;
import com.galmetra.utils.OSSUploadManager;
import com.galmetra.utils.PermissionTools;
import com.galmetra.utils.RunUtils;
import com.galmetra.utils.TakeGalleryOrCamera;
import com.galmetra.utils.ToastUtils;
import com.galmetra.widget.TitleBar;
import com.galmetra.widget.listview.PullToRefreshBase;
import com.galmetra.widget.listview.PullToRefreshListView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FeedbackFragment extends TitleBarFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<PullToRefreshListView.InternalListView>{

	public static final int REQUEST_PICK_IMAGE = 1;

	@BindView(R.id.lv_list)
	public PullToRefreshListView mListView;
	@BindView(R.id.et_message_editor)
	public EditText mEditor;
	@BindView(R.id.tv_message_send)
	public TextView mTextSend;
    @BindView(R.id.iv_feedback_add)
    public View  iv_feedback_add;
	public FeedBackAdapter adapter;

	/**
	 * Next server page to fetch; it starts at 1 in onActivityCreated and grows by one after each
	 * successful non-null load.
	 */
	public int page;
	public int totalCount;
	public AlertDialog permissionDialog;
	/**
	 * False until the first page arrives; the first page replaces the list, and every later page
	 * is prepended.
	 */
	public boolean initialized;
	public String feedbackContent;


	public static Fragment newInstance() {
		return new FeedbackFragment();
	}

    public TitleBar feedbackTitleBar;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		page = 1;
		
		// The keyboard starts hidden and, once shown, pans the window instead of resizing it.
		this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		feedbackTitleBar = getTitleBar();
		// Passing this routes the title bar's back button into the titlebar_back case of onClick.
		feedbackTitleBar.setBackListener(this);
		feedbackTitleBar.setTitle("意见反馈");

		mEditor.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Send is enabled from three characters up: "ab" leaves it disabled and "abc"
				// enables it. At 139 characters or more, every further change shows the
				// maximum-length toast.
				mTextSend.setEnabled(s.length() > 2);
				if(s.length() >= 139){
					ToastUtils.showSingleToast("亲，已经达到最大反馈字数");
				}
			}
		});
		mTextSend.setOnClickListener(this);
        iv_feedback_add.setOnClickListener(this);

		// ALWAYS_SCROLL makes the list jump to its last row whenever the adapter's data changes,
		// keeping the newest message in view.
		mListView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		mListView.setOnRefreshListener(this);
		// Only the header pull is used; onPullUpToRefresh does nothing.
		mListView.setFooterShown(false);
		ArrayList<FeedBackMessage> list = new ArrayList<>();
		adapter = new FeedBackAdapter(getActivity(), list);
		mListView.setAdapter(adapter);
		adapter.setOnFeedItemClickListener(new FeedBackAdapter.OnFeedItemClickListener() {
			@Override
			public void onTextLongClick(String text) {
				ClipboardUtil.copyTextAndNotify(text,
						App.getFormattedString(R.string.str_copy_suc, new Object[0]));
			}

			@Override
			public void onImageClick(View imageView, ArrayList<String> imageUriList, int position) {
				ImageUtils.openImagePreview(FeedbackFragment.this, imageView, imageUriList, position);
			}
		});

		// Created before any image can be picked, so the compression callbacks in openImagePicker
		// find a dialog to show and dismiss.
		progressDialog = new MyProgressDialog(getContext(),R.string.commiting);
		loadMessages();

	}
	/**
	 * Fetches the current page and merges it into the adapter. Both handlers return early once
	 * getActivity() is null, so a response that arrives after the fragment has detached touches no
	 * views. Otherwise they hide the title bar progress and end the refresh spinner.
	 */
	private void loadMessages() {
		feedbackTitleBar.setProgressVisible(true);
		ApiClient.Companion.createService().getFeedbackList(page)
				.compose(RxSchedulers.mainThreadTransformer())
				.subscribe(new RxActionSubscriber<BaseResponseModel<FeedBack>>(model -> {
					if (getActivity() == null) {
						return;
					}

					feedbackTitleBar.setProgressVisible(false);
					mListView.onRefreshComplete();

					// A null payload stops here without advancing page, so the next pull asks for
					// the same page again.
					FeedBack result = model.getItems();
					if (result == null) {
						return;
					}
					ArrayList<FeedBackMessage> list = result.items;
					totalCount = result.count;
					// page advances before the items are applied: after the first success it is 2,
					// so the next pull-down requests page 2 and prepends it above the rows already
					// shown.
					page++;
					if (!initialized) {
						initialized = true;
						// After the first fill, the selection moves past the last row so the most
						// recent messages are on screen.
						adapter.replaceItems(list);
						((ListView) mListView.getRefreshableView()).setSelection(adapter.getCount());
					} else {
						adapter.prependItems(list);
					}
					mListView.onRefreshComplete();
				}, e -> {
					Logger.e(e, "feedback_get");
					if (getActivity() == null) {
						return;
					}
					feedbackTitleBar.setProgressVisible(false);
					mListView.onRefreshComplete();
				}));
	}

	public TakeGalleryOrCamera< Fragment> imagePicker;
	public MyProgressDialog progressDialog;
	/**
	 * The body runs only after checkPermissions finds all four permissions granted, either at once
	 * or when a later grant arrives. It builds a fresh picker each time and stores it in
	 * imagePicker so onActivityResult can pass the chosen image back to it.
	 */
	private void openImagePicker(){
		checkPermissions(this, false, () -> {
			// The activity is captured before the picker exists; Luban later compresses with it,
			// and the pick request is sent only when it is not null.
			Activity context = getActivity();
			imagePicker = new TakeGalleryOrCamera<>(this);
			//勾选是否裁剪
			imagePicker.setCropEnabled(false);
			// Luban writes the compressed copy into AppFileManager.imageDir and leaves files under
			// the ignoreBy size as they are. The filter keeps empty paths and GIFs out of
			// compression.
			imagePicker.setOnImageSelectedListener(ip -> {
				//Image Compressing
				Luban.with(context)
						.load(ip.getUri())
						.ignoreBy(100)
						.setTargetDir(AppFileManager.imageDir.getAbsolutePath())
						.filter(filePath -> (!TextUtils.isEmpty(filePath)
								&& !filePath.toLowerCase().endsWith(".gif")))
						.setCompressListener(new OnCompressListener() {
							@Override
							public void onStart() {
								if (progressDialog != null) {
									progressDialog.show();
								}
							}

							@Override
							public void onSuccess(File file) {
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
								if (file != null) {
									// The upload reports back through a JSON string, which is
									// parsed into a map; only a callback_event of "uploadSuccess"
									// leads to a message, and any other value shows the retry
									// toast.
									OSSUploadManager.uploadImage(FeedbackFragment.this.getActivity(),null,null,file.getAbsolutePath(),new CallBackFunction() {
										@Override
										public void onCallBack(String json) {
											Map<String, String> objectMap = JsonUtils.parseStringMap(json);
											if("uploadSuccess".equals(objectMap.get("callback_event"))
													){
												// The message carries objectKey and bucketName, plus
												// the width and height when the picker supplied
												// image info, for example
												// {"objectKey":"k","bucketName":"b","image_width":800,"image_height":600}.
												JsonObject message = new JsonObject();
												message.addProperty("objectKey", objectMap.get("objectKey"));
												message.addProperty("bucketName", objectMap.get("bucketName"));
												//如果要支持图片宽高，这里添加上就可以
												if(ip.getImageInfo() != null){
													message.addProperty("image_width", ip.getImageInfo().width);
													message.addProperty("image_height", ip.getImageInfo().height);
												}
												sendFeedback(2,message.toString());
											}else{
												ToastUtils.postToast("提交图片失败，请重试");
											}

										}
									},null);

								}

							}

							@Override
							public void onError(Throwable e) {
								// A compression error dismisses the dialog and asks the user to
								// pick again; nothing is uploaded.
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
								Logger.e(e, "压缩文件失败");
								ToastUtils.postToast("请重新选择图片");
							}
						})
						.launch();
			});

			if (context != null) {
				imagePicker.requestPickImage(getActivity());
			}
		}, disposables);
	}
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the picker only after openImagePicker has created it; earlier results go
        // to the superclass alone.
        if (imagePicker != null) {
            imagePicker.handleActivityResult(requestCode, resultCode, data, false);
        }
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back:
			RunUtils.runSafely(()-> getActivity().finish());
			break;
		case R.id.tv_message_send:
			// The editor text is sent as is with type 1; the editor is cleared only after the
			// server answers with items.
			String  content = mEditor.getText().toString();
			sendFeedback(1,content);
			break;
        case R.id.iv_feedback_add:
            // With storage permission already granted, the picker opens directly. Otherwise a
            // non-cancellable dialog points to settings, and closing it finishes the activity; a
            // write-storage request opens the picker once it is granted. openImagePicker still
            // checks its own four permissions.
            if(PermissionTools.hasStoragePermission(getContext())){
                openImagePicker();
            }else{
                permissionDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage(R.string.permissions_prompt_phone_state)
                        .setNegativeButton("关闭",(dialog, which) -> {
                            dialog.dismiss();
                            getActivity().finish();
                        }).setPositiveButton("去设置",(dialog, which) -> DeviceUtils.openAppSettings(getActivity()))
                        .setCancelable(false)
                        .create();
                permissionDialog.show();

                Disposable  disposable = new RxPermissions(this).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission.granted){
                                if(permissionDialog != null && permissionDialog.isShowing()){
                                    permissionDialog.dismiss();
                                }
                                openImagePicker();
                            }
                        });
                // Tracked with the fragment's other subscriptions in disposables.
                disposables.add(disposable);

            }
            break;
		default:
			break;
		}
	}
	
	
	/**
	 * Posts one message and appends the items the server returns. Type 1 carries plain text from
	 * the editor, and type 2 carries the image JSON built in openImagePicker. On success the
	 * editor is cleared and the list moves to its end; on failure a toast is posted.
	 */
	private void sendFeedback(int type,String  content) {

		feedbackTitleBar.setProgressVisible(true);
		ApiClient.Companion.createService().submitFeedback(type, content)
				.compose(RxSchedulers.mainThreadTransformer())
				.subscribe(new RxActionSubscriber<BaseResponseModel<FeedBack>>(model -> {
					FeedBack result = model.getItems();
					if (result == null) {
						return;
					}
					ArrayList<FeedBackMessage> list = result.items;
					if (getActivity() == null) {
						return;
					}
					feedbackTitleBar.setProgressVisible(false);
					mEditor.setText(null);
					adapter.addItems(list);
					ListView	listView = (ListView) mListView.getRefreshableView();
					listView.setSelection(adapter.getCount());
				}, e -> {
					Logger.e(e, "feedback_get");
					if (getActivity() == null) {
						return;
					}
					feedbackTitleBar.setProgressVisible(false);
					mListView.onRefreshComplete();
					ToastUtils.postToast(App.getFormattedString(R.string.feedback_fail, new Object[0]));
				}));

	}

	@Override
	public View createContentView(Context context, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feedback, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<PullToRefreshListView.InternalListView> refreshView) {
		// Without a network no page is requested, and the refresh is ended through post, so it
		// runs after this callback returns rather than inside it.
		if(NetCheckUtils.isNetworkAvailable(App.getAppContext())){
			loadMessages();
		}else{
			mListView.post(()->{
				mListView.onRefreshComplete();
			});
			
		}
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<PullToRefreshListView.InternalListView> refreshView) {
	}
	/**
	 * <p>权限申请</p>
	 *
	 */
	public void checkPermissions(Fragment fragment, boolean isFinish, Action0 action, CompositeDisposable disposables) {

		// Runs action at once when phone state, Wi-Fi state, read storage and write storage are
		// all granted. Otherwise it shows a non-cancellable dialog whose close button finishes the
		// activity only when isFinish is true, and it requests all four together. The combined
		// result runs action and dismisses the dialog only when granted; a denial leaves the
		// dialog up.
		int readPhoneState = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.READ_PHONE_STATE);
		int wifiStatePermission = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_WIFI_STATE);
		int readExternalStorage = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
		int writeExternalStorage = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (readPhoneState == PackageManager.PERMISSION_GRANTED && wifiStatePermission == PackageManager.PERMISSION_GRANTED
				&& readExternalStorage == PackageManager.PERMISSION_GRANTED && writeExternalStorage == PackageManager.PERMISSION_GRANTED) {
			action.call();
		} else {
			// permissionDialog is shared with onClick. A newer dialog replaces the reference, and only that
			// one is dismissed on grant.
			permissionDialog = new AlertDialog.Builder(fragment.getActivity())
					.setTitle("提示")
					.setMessage(R.string.permissions_prompt_phone_state)
					.setNegativeButton("关闭", (dialog, which) -> {
						dialog.dismiss();
						if (isFinish) {
							fragment.getActivity().finish();
						}
					}).setPositiveButton("去设置", (dialog, which) -> {
						DeviceUtils.openAppSettings(fragment.getActivity());
					}).setCancelable(false)
					.create();
			permissionDialog.show();

			Disposable disposable = new RxPermissions(fragment).requestEachCombined(
					Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
					.subscribe(permission -> {
						if (permission.granted) {
							if (permissionDialog != null && permissionDialog.isShowing()) {
								permissionDialog.dismiss();
							}
							action.call();
						}
					});
			// When disposables is null, the subscription is not tracked.
			if (null != disposables){
				disposables.add(disposable);
			}
		}
	}

}
