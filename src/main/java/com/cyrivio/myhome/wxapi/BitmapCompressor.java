/*
 * Encodes a bitmap to JPEG bytes at quality 100 without scaling, so the output size follows the
 * bitmap's dimensions.
 */
package com.cyrivio.myhome.wxapi;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩功能
 */
@NBSInstrumented
public class BitmapCompressor {

	public static byte[] compressBitmap(Bitmap bitmap, boolean needRecycle)
	{
		try{
			// A null or recycled input shows a toast and is replaced by the app logo resource, so
			// callers still get bytes.
			if (bitmap == null|| bitmap.isRecycled()) {
				CommonViewHelper.showToastIfValid("资源加载中，建议您稍后重试");
				bitmap = NBSBitmapFactoryInstrumentation.decodeResource(WhApplication.getContext().getResources(), R.mipmap.splash_ic_logo);
			}
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			byte[] bytes = stream.toByteArray();
			// Recycling applies to whichever bitmap was encoded, including the fallback logo.
			if (needRecycle) {
				bitmap.recycle();
			}
			stream.close();
			return bytes;
		}catch (Exception e)
		{
            // Any failure, such as a failed fallback decode, is reported and returns null, which
            // callers must handle.
            ErrorReporter.reportException("catch", e);
			return null;
		}
	}

}
