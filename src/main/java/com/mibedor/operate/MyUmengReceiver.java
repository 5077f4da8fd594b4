/*
 * Listens for one custom push action and, one second later, re-broadcasts the message's web_url
 * extra under a second action for other receivers to pick up.
 */
package com.mibedor.operate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * 用于处理接收到的友盟自定义消息
 */
public class MyUmengReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		//获取消息
		final Bundle bundle = intent.getExtras();
		final Context mContext =context;
		if("com.mibedor.operate.umeng.recriver".equals(intent.getAction())){
			// The Handler binds to the calling thread's looper; the bundle is captured now and
			// read when the delayed task runs.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					processCustomMessage(mContext,bundle);
				}
			}, 1*1000);

		}
	}

	/**
	 * 转发消息中的web_url
	 */
	private void processCustomMessage(Context mContext, Bundle bundle) {
		Intent it = new Intent("UMENG_BELLE_OPERATE_PUSH_RECEIVER");
		//发送广播 自定义事件
		it.putExtra("message", "测试Broadcast与Activity之间的通信");
		it.putExtra("web_url", bundle.getString("web_url"));
		mContext.sendBroadcast(it );
	}

}
