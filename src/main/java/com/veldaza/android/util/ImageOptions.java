package com.veldaza.android.util;

import android.graphics.Bitmap;
import android.os.Handler;

import com.veldaza.android.R;

public class ImageOptions {

	/**
	 * Builds display options from the builder bf.c_2.a_2. The methods below differ only in the
	 * drawable resource and in the first boolean passed to a(). new Handler() binds to the calling
	 * thread's Looper, so call these from a thread that has one, normally the main thread.
	 */
	public  bf.c_2 defaultBannerOptions() {
		return new bf.c_2.a_2()
				.b(R.drawable.defbanner_icon)
				.c(R.drawable.defbanner_icon)
				.d(R.drawable.defbanner_icon)
				.a(false)
				.b(true)
				.d(true)
				.e(false)
				.a(bg.d_2.IN_SAMPLE_POWER_OF_2)
				.a(Bitmap.Config.ARGB_8888)
				.a(new bj.e_2())
				.a(new Handler())
				.d();
	}
	
	/**
	 * Same settings as defaultBannerOptions except the drawable and a(true) instead of a(false).
	 */
	public  bf.c_2 decahnOptions() {
		return new bf.c_2.a_2()
				.b(R.drawable.decahn_icon)
				.c(R.drawable.decahn_icon)
				.d(R.drawable.decahn_icon)
				.a(true)
				.b(true)
				.d(true)
				.e(false)
				.a(bg.d_2.IN_SAMPLE_POWER_OF_2)
				.a(Bitmap.Config.ARGB_8888)
				.a(new bj.e_2())
				.a(new Handler())
				.d();
	}
	/**
	 * Same settings as defaultBannerOptions except the drawable.
	 */
	public bf.c_2 xcpOptions() {
		return new bf.c_2.a_2()
				.b(R.drawable.xcp_icon)
				.c(R.drawable.xcp_icon)
				.d(R.drawable.xcp_icon)
				.a(false)
				.b(true)
				.d(true)
				.e(false)
				.a(bg.d_2.IN_SAMPLE_POWER_OF_2)
				.a(Bitmap.Config.ARGB_8888)
				.a(new bj.e_2())
				.a(new Handler())
				.d();
	}
	/**
	 * Same settings as defaultBannerOptions except the drawable.
	 */
	public bf.c_2 degoodOptions() {
		return new bf.c_2.a_2()
				.b(R.drawable.degood_iocn)
				.c(R.drawable.degood_iocn)
				.d(R.drawable.degood_iocn)
				.a(false)
				.b(true)
				.d(true)
				.e(false)
				.a(bg.d_2.IN_SAMPLE_POWER_OF_2)
				.a(Bitmap.Config.ARGB_8888)
				.a(new bj.e_2())
				.a(new Handler())
				.d();
	}
	
	/**
	 * Same settings as defaultBannerOptions except the drawable.
	 */
	public bf.c_2 sortSpeedOptions() {
		return new bf.c_2.a_2()
				.b(R.drawable.sort_icon_speed)
				.c(R.drawable.sort_icon_speed)
				.d(R.drawable.sort_icon_speed)
				.a(false)
				.b(true)
				.d(true)
				.e(false)
				.a(bg.d_2.IN_SAMPLE_POWER_OF_2)
				.a(Bitmap.Config.ARGB_8888)
				.a(new bj.e_2())
				.a(new Handler())
				.d();
	}
}
