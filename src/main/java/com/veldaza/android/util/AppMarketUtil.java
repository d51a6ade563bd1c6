package com.veldaza.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AppMarketUtil {

	/**
	 * 获取设备上所有的应用市场
	 */
	public static ArrayList getMarketPackages(Context context) {
		ArrayList marketList = new ArrayList();
		if (context == null) {
			return marketList;
		}
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory("android.intent.category.APP_MARKET");
		
		PackageManager pms = context.getPackageManager();
		List<ResolveInfo> resolves = pms.queryIntentActivities(intent, 0);
		
		if (resolves == null || resolves.size() == 0) {
			return marketList; //no app market
		}
		
		int listResolve = resolves.size();
		
		// Adds one entry per resolved activity, so a package with two matching activities is added
		// twice; a missing or empty package name is skipped.
		for (int i=0; i<listResolve; i++) {
			String pkg = "";
			
			try {
				pkg = resolves.get(i).activityInfo.packageName;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (!TextUtils.isEmpty(pkg)) {
				marketList.add(pkg);
			}
		}
		return marketList;
	}
	
	/**
	 * 过滤出来安装在设备上的应用市场
	 * @return selected list;
	 */
	public static ArrayList filterInstalledPackages(Context context, ArrayList listPkg) {
		ArrayList selectList = new ArrayList();
		if (context == null || listPkg == null || listPkg.size() == 0) {
			return selectList;
		}
		
		PackageManager pms = context.getPackageManager();
		List<PackageInfo> installedPkgs = pms.getInstalledPackages(0);
		int installedSize = installedPkgs.size();
		
		int listPkgLength = listPkg.size();
		
		// Keeps the order of listPkg, and the break adds each input name at most once per
		// occurrence. Every element must be a String or the cast throws.
		for (int i=0; i<listPkgLength; i++) {
			for (int j=0; j<installedSize; j++) {
				String pkg1 = (String)listPkg.get(i);
				String pkg2 = "";
				
				try {
					pkg2 = installedPkgs.get(j).applicationInfo.packageName;
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				if(TextUtils.isEmpty(pkg2)) {
					continue;
				}
				
				if (pkg2.equals(pkg1)) {
					selectList.add(pkg2);
					break;
				}
			}
		}
		return selectList;
	}
	
	public static void openMarketDetail(Context context, String packageNameDetail, String marketPackage) {
		try {
			if (!TextUtils.isEmpty(packageNameDetail)) {
				Uri uri = Uri.parse("market://details?id=" + packageNameDetail);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				
				if (!TextUtils.isEmpty(marketPackage)) {
					intent.setPackage(marketPackage);
				}
				
				// Needed because context may not be an Activity; a launch failure, such as no
				// handler, ends in the catch below.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			}catch (Exception e) {
				e.printStackTrace();
			}
	}
}
