/*
 * Shows a centered payment dialog with order details from the pay parameters and the current user
 * token, and lets the user pick the WeChat or Alipay option. A tap on either option checks the
 * parameters and that the matching app is installed. It then shows a progress dialog and asks the
 * pay controller for a pay URL on a thread-pool worker, passing this dialog as the callback. The
 * controller reports back through onDywRequestFinished, which closes the progress dialog. On a
 * usable reply it opens DywWebReActivity with the pay URL and order id and then dismisses this
 * dialog. The request threads read the user, server, price and order values that updata stored in
 * fields.
 */
package com.valnenex.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnenex.game.sdk.DywPayParams;
import com.valnenex.game.sdk.DywSDK;
import com.valnenex.game.sdk.DywUserExtraData;
import com.valnenex.game.sdk.connect.DywConnectSDK;
import com.valnenex.mobile.DywAPI;
import com.valnenex.mobile.DywCallBackListener;
import com.valnenex.mobile.activity.DywWebReActivity;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.base.DywR;
import com.valnenex.mobile.base.DywSmallDialog;
import com.valnenex.mobile.custom.CustomProgressDialog;
import com.valnenex.mobile.log.Log;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.mobile.utils.ImageUtils;
import com.valnenex.mobile.widget.view.DywControlAllPay;
import com.valnenex.sdk.net.model.RechargeWebJavaBean;
import com.valnenex.statistics.util.ToastUtils;
import com.valnenex.statistics.util.Util;

public class DywPayDialog extends DywSmallDialog {

	private static final String TAG = "DywPayDialog";

	private DywUserExtraData mExtraData;
	private DywPayParams mParams;
	private DywControlAllPay mPayControl;
	/**
	 * Holds only the progress dialog from the latest pay tap, because each tap creates a new one;
	 * onDywRequestFinished dismisses it.
	 */
	private Dialog mProgressdialog = null;
	/**
	 * These are request arguments copied in updata. serverId is stored as a string at that point,
	 * while onClick later writes its default server id only into mParams.
	 */
	private String userName,userId,agentId,serverId,orderid;

	/**
	 * The price from the pay params, sent to the controller as a decimal string; the amount on
	 * screen comes from getPaid_amount instead.
	 */
	private int payMoney;
	private TextView mRoleName;
	private TextView mGameName;
	private TextView mGameMoney;
	private TextView mPhoneText;
	private TextView mTitleText;
	private TextView mVersionText;
	private TextView mWechatDiscountText;
	private TextView mAlipayDiscountText;
	private RelativeLayout mLayoutWechat;
	private RelativeLayout mLayoutAlipay;
	private ImageView mCloseBtn;
	/**
	 * The Activity given to the constructor; dialog() and the install checks cast or use it as
	 * that Activity.
	 */
	private Context mContext;
	
	public DywPayDialog(Activity context, DywPayParams mParams,
			DywUserExtraData mExtraData) {
		super(context,DywR.style.dyw_PayDialog_vivo);
		mContext = context;
		this.mParams = mParams;
		this.mExtraData = mExtraData;
	}

	/**
	 * Works like the other constructor, but a non-null listener replaces the shared static
	 * pay-process listener in DywCallBackListener. A null leaves the current one in place.
	 */
	public DywPayDialog(Activity context, DywPayParams mParams,
			DywUserExtraData mExtraData,
			DywCallBackListener.OnPayProcessListener payProcessListener) {
		super(context, DywR.style.dyw_PayDialog_vivo);
		mContext = context;
		if (payProcessListener != null) {
			DywCallBackListener.mOnPayProcessListener = payProcessListener;
		}
		this.mParams = mParams;
		this.mExtraData = mExtraData;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		WindowManager windowManager = getActivity().getWindowManager();
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		Display display = windowManager.getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		// Only landscape sizes the width from the shorter side. On a 1920x1080 screen shorterSide
		// is 1080, and percent 100 gives a 1080 px width with 10 dp side padding. Portrait keeps
		// WRAP_CONTENT with 15 dp padding.
		int shorterSide = outSize.x > outSize.y ? outSize.y : outSize.x;
		int percent = 100;

		if (outSize.x > outSize.y) {
			window.getDecorView().setPadding(
					Util.DensityUtil.dip2px(getActivity(), 10), 0,
					Util.DensityUtil.dip2px(getActivity(), 10), 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = shorterSide * percent / 100;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		} else {
			window.getDecorView().setPadding(
					Util.DensityUtil.dip2px(getActivity(), 15), 0,
					Util.DensityUtil.dip2px(getActivity(), 15), 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}
	}

	@Override
	protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		return inflater.inflate(DywR.layout.dyw_pay_frame_valnenex, null);
	}

	

	@Override
	protected void initView(View mView) {
		mTitleText = (TextView) mView.findViewById(DywR.id.dyw_valnenex_dialog_title_bar_titletext);
		mCloseBtn = (ImageView) mView.findViewById(DywR.id.dyw_valnenex_dialog_title_bar_button_close);
		// The close, WeChat and Alipay views all use this dialog as their click listener; onClick
		// tells them apart by object identity.
		mCloseBtn.setOnClickListener(this);
		mLayoutWechat = (RelativeLayout) mView.findViewById(DywR.id.dyw_pay_valnenex_layout_wechat);
		mLayoutWechat.setOnClickListener(this);
		mLayoutAlipay = (RelativeLayout) mView.findViewById(DywR.id.dyw_pay_valnenex_layout_alipay);
		mLayoutAlipay.setOnClickListener(this);
		mGameMoney = (TextView) mView.findViewById(DywR.id.dyw_pay_paymoney_valnenex);
		mGameName = (TextView) mView.findViewById(DywR.id.dyw_pay_gamename_valnenex);
		mRoleName = (TextView) mView.findViewById(DywR.id.dyw_pay_rolename_valnenex);
		mPhoneText = (TextView) mView.findViewById(DywR.id.dyw_pay_valnenex_kf_phone);
		mVersionText = (TextView) mView.findViewById(DywR.id.dyw_pay_sdkversion);
		mWechatDiscountText = (TextView) mView.findViewById(DywR.id.dyw_pay_valnenex_layout_wechat_discount);
		mAlipayDiscountText = (TextView) mView.findViewById(DywR.id.dyw_pay_valnenex_layout_alipay_discount);
	}

	

	@Override
	protected void updata(View mView) {
	 // Order and role text is filled only when pay params exist; the version, phone and title
	 // lines below are always set.
	 if (mParams != null) {
		mGameMoney.setText(""+mParams.getPaid_amount());
		mRoleName.setText(DywSDK.getInstance().getUToken().getSdkUserID()+"");
		payMoney = mParams.getPrice();
		serverId = mParams.getServerId()+"";
		orderid = mParams.getOrderID();
		//折扣率展示与隐藏
        if("".equals(mParams.getDiscount())){
			mWechatDiscountText.setVisibility(View.GONE);
			mAlipayDiscountText.setVisibility(View.GONE);
        }else{
			mWechatDiscountText.setVisibility(View.VISIBLE);
			mAlipayDiscountText.setVisibility(View.VISIBLE);
			mWechatDiscountText.setText(mParams.getDiscount()+"");
			mAlipayDiscountText.setText(mParams.getDiscount()+"");
        }
	 }

		mVersionText
				.setText("Y" + DywAPI.getInstance().getVersion());
		
		mPhoneText.setText("客服电话："
				+ ImageUtils.getStringKeyForValue(mContext,
						"valnenex_kfaddress_phonenum"));
		mGameName.setText(""+ImageUtils.getApplicationName(mContext));

		mTitleText.setText("支付中心");
		// 外部点击是否禁止
		setCanceledOnTouchOutside(false);
		Log.i(TAG, "onCreate");
		
		
		
		
        // A new controller is built each time updata runs, and the request runnables use whichever
        // one is current.
        mPayControl = new DywControlAllPay(mContext);
        userName = DywSDK.getInstance()
				.getUToken().getUsername();
        userId = DywSDK.getInstance()
				.getUToken().getUserID()+"";
        agentId = CommonFunctionUtils.getAgentId(mContext);
        
        //判断支付方式是否隐藏
        if (mParams.getHideAlipay() == 1) {
			mLayoutAlipay.setVisibility(View.GONE);
		}
        if (mParams.getHideWx() == 1) {
			mLayoutWechat.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mCloseBtn) {
			// Closing reports result code -60 to the connect SDK listener before the dialog is
			// dismissed.
			DywConnectSDK.getInstance().getCallBackListener().onPayResult(-60);
			dismiss();
		}
		if (v== mLayoutWechat) {
			if (mParams == null || mExtraData == null) {
				Log.i("DywPayDialog", "toPay WdToBuyInfo is null");
				return;
			} else {
				// Defaults are written into mParams before the request. An empty or null server id
				// becomes "1", and a null product description gets a default label; an empty
				// description is kept.
				if (TextUtils.isEmpty(mParams.getServerId())) {
					mParams.setServerId("1");
				}
				if (mParams.getProductDesc() == null) {
					mParams.setProductDesc("商品");
				}
				// Checks for the WeChat package. If it is missing, a popup explains and neither
				// the progress dialog nor the request starts.
				if (!CommonFunctionUtils.isAppInstalled(mContext,"com.tencent.mm")) {
					dialog((Activity) mContext,"您未安装微信，请安装后重试！");
					return;
				}else{
					//加载中...
		        	mProgressdialog = new CustomProgressDialog(mContext, DywR.style.dyw_LoginDialog, "加载中...");
		        	mProgressdialog.show();
				}
			}
			
			// Runs off the UI thread. The "wechat" tag comes back as the url argument of
			// onDywRequestFinished and picks the reply branch.
			DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					mPayControl.requestWechatPayUrl(
							serverId, String.valueOf(payMoney), userId,
							userName, agentId, orderid, mExtraData, mParams,
							"wechat", DywPayDialog.this);
				}
			});
		}
		if (v == mLayoutAlipay) {
			if (mParams == null || mExtraData == null) {
				Log.i("DywPayDialog", "toPay WdToBuyInfo is null");
				return;
			} else {
				if (TextUtils.isEmpty(mParams.getServerId())) {
					mParams.setServerId("1");
				}
				if (mParams.getProductDesc() == null) {
					mParams.setProductDesc("商品");
				}
				// Checks for the Alipay package, with the same popup and early return as the
				// WeChat branch.
				if (!CommonFunctionUtils.isAppInstalled(mContext,"com.eg.android.AlipayGphone")) {
					dialog((Activity) mContext,"您未安装支付宝，请安装后重试！");
					return;
				
				}else{
					//加载中...
		        	mProgressdialog = new CustomProgressDialog(mContext, DywR.style.dyw_LoginDialog, "加载中...");
		        	mProgressdialog.show();
				}
				
			}
			DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					// Unlike the WeChat request, this one passes no agentId, and its tag is
					// "alipay".
					mPayControl.requestAlipayUrl(
							serverId, String.valueOf(payMoney), userId,
							userName, orderid, mExtraData,mParams,
							"alipay", DywPayDialog.this);
				}
			});
		}
	}
	//未安装应用对话框
	private void dialog(Activity context, String hits) {
        // Builds a popup with a message and an OK button that only closes it, and shows it at the
        // center of this dialog's window.
        final PopupWindow mPopupWindow = new PopupWindow(context);
        View popView = context.getLayoutInflater().inflate(DywR.layout.dyw_pay_intercept, null);
        mPopupWindow.setContentView(popView);
		// get screen size and scale the mPopupWindow
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// set the mPopupWindow's size
		if (dm.widthPixels > dm.heightPixels) {
			mPopupWindow.setWidth((int) (dm.heightPixels * 0.65));
			mPopupWindow.setHeight((int) (dm.heightPixels * 0.45));
		} else {
			mPopupWindow.setWidth((int) (dm.heightPixels * 0.35));
			mPopupWindow.setHeight((int) (dm.heightPixels * 0.25));

		}
		// set the popmenu can catch outside touch events
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		TextView msg = (TextView) popView.findViewById(DywR.id.dyw_pay_intercept_msg);
		msg.setText(hits);
		Button okButtom = (Button) popView.findViewById(DywR.id.dyw_pay_intercept_okButtom);
		okButtom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,
				0, 0);
	}
	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
	}
	@Override
	public void onDywRequestFinished(String url, Object bean) {
		// The progress dialog is closed first on every reply, whatever the tag or outcome.
		if (mProgressdialog != null) {
			mProgressdialog.dismiss();
		}
		// url here is the tag passed to the controller, not a web address; any tag other than
		// "alipay" or "wechat" is ignored after the progress dialog closes.
		if (url.equals("alipay")) {
			RechargeWebJavaBean data = (RechargeWebJavaBean) bean;
			// A missing reply or field, a missing or empty pay_url, or ret 0 closes the dialog. The order
			// then has to be placed again.
			if (data == null || data.getMsg() == null  || data.getOrderid() == null  || TextUtils.isEmpty(data.getPay_url()) || data.getRet() == 0) {
				ToastUtils.toastShow(getContext(), "提交数据失败，请重新下单");
				// 提交失败就关闭
				dismiss();
				Log.i("valnenex", "alipay params null , return");
				return;
			} else if(data.getRet() != 1){
					ToastUtils.toastShow(getContext(), data.getMsg() + "");
					return;
			} else {
				// On ret 1 the web activity gets the order id from mParams rather than from the
				// reply, plus bg "alipay" and the pay_url.
				Intent mIntent = new Intent(mContext, DywWebReActivity.class);
				mIntent.putExtra("order_id", mParams.getOrderID()+"");
				mIntent.putExtra("bg", "alipay");
				mIntent.putExtra("pay_url", data.getPay_url());
				mContext.startActivity(mIntent);
				dismiss();
			}
		} else if (url.equals("wechat")) {
			RechargeWebJavaBean data = (RechargeWebJavaBean) bean;
			// Uses the same checks as the Alipay branch: a null reply, a null msg or orderid, an
			// empty pay_url or ret 0 toasts and closes.
			if (data == null  || data.getMsg() == null || data.getOrderid() == null || TextUtils.isEmpty(data.getPay_url()) || data.getRet() == 0) {
				ToastUtils.toastShow(getContext(), "提交数据失败，请重新下单");
				// 提交失败就关闭
				dismiss();
				Log.i("valnenex", "wx params null , return");
				return;
			} else if(data.getRet() != 1){
				ToastUtils.toastShow(getContext(), data.getMsg() + "");
				return;
			} else {
				final Intent mIntent = new Intent(mContext, DywWebReActivity.class);
				// Only pay_way "weixin_h5" with a non-null referer URL adds the weixin_h5 and
				// referer_url extras. Without a referer neither extra is set.
				if (data.getPay_way()!=null && data.getPay_way().equals("weixin_h5")) {
					if (data.getReferer_url() != null) {
						mIntent.putExtra("weixin_h5", data.getPay_way()
								+ "");
						mIntent.putExtra("referer_url", data.getReferer_url()
								+ "");
					}
				}
				mIntent.putExtra("order_id", mParams.getOrderID()+"");
				// The bg extra is "wei" here, against "alipay" in the other branch, so the web
				// activity can tell the two methods apart.
				mIntent.putExtra("bg", "wei");
				mIntent.putExtra("pay_url", data.getPay_url());
				mContext.startActivity(mIntent);
				dismiss();
			}
		}
	}
}
