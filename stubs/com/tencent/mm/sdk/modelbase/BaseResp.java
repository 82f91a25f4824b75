package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for WeChat's answer: its result code.
 */
public class BaseResp {
	public int errCode;

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}
}
