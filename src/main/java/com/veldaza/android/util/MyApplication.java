/*
 * Lazily created single instance that forwards activity registration to AppManager's single
 * instance; exitApp calls AppManager.exitApp and then ends the process with System.exit(0).
 */
package com.veldaza.android.util;

import android.app.Activity;
import android.app.Application;

import com.veldaza.android.AppManager;

/**
 * 退出应用程序Application子类
 */
public class MyApplication extends Application {

	private static MyApplication instance;
	private MyApplication(){
		
	}
	//单例模式中获取实例
	public static MyApplication getInstance()
	{
		if (instance==null) {
			instance=new MyApplication();
		}
		return instance;
	}
	
	//添加Activity到容器中
	public void addActivity(Activity a)
	{
		AppManager.getInstance().addActivity(a);
	}
	//遍历所有Activity并finish
	public void exitApp()
	{
		AppManager.getInstance().exitApp();
		System.exit(0);

	}
}
