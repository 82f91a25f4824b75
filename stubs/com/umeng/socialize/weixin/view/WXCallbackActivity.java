package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for Umeng's WeChat answer screen: WeChat starts it with its result code in the
 * intent, and it hands that code to onResp.
 */
public class WXCallbackActivity extends Activity {
	public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseResp resp = new BaseResp();
		resp.errCode = getIntent().getIntExtra(EXTRA_ERR_CODE, -1);
		onResp(resp);
	}

	public void onResp(BaseResp resp) {
	}
}
