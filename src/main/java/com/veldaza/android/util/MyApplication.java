package com.veldaza.android.util;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * 退出应用程序Application子类
 */
public class MyApplication extends Application {

	private List activities=new LinkedList();
	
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
		activities.add(a);
	}
	//遍历所有Activity并finish
	public void exitApp()
	{
		// Finishes every registered Activity and then ends the whole process with System.exit(0),
		// so nothing runs after this call.
		for(Object O:activities)
		{
			((Activity) O).finish();
		}
		System.exit(0);

	}
}
