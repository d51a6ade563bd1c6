/*
 * Wraps one named SharedPreferences file opened in private mode. Plain values are read by their
 * boxed class. Other objects are Java-serialized, Base64-encoded and stored as strings, then
 * decoded and deserialized on read. Every call looks the file up again from the stored context and
 * name. serialize and deserialize apply the same encoding to ArrayLists without touching storage.
 */
package com.veldaza.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class PreferenceHelper {
	Context context;
	String prefName;
	public PreferenceHelper(Context context, String name){
		this.context = context;
		prefName = name;
	}
	
	/**
	 * Android可使用的类型有boolean ,int ,long ,float ,String. 
	 */

	public Object getValue(String key,Class clazz){
		// Only this method checks the context; the other methods call it directly.
		if(context == null){
			throw new RuntimeException("请先调用带有context，name参数的构造！");
		}
		SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return readValue(key, clazz, preferences);
	}
	
	/**
	 * 存储一个字符串Object类型
	 * @param key
	 * @param obj
	 */
	public void putValue(String key,Object obj){
		SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		//obj to String
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream objectOutputStream = null; 
		try
		{
			objectOutputStream = new ObjectOutputStream( byteArrayOutputStream );
			objectOutputStream.writeObject( obj );
			// Base64.DEFAULT wraps lines at 76 characters. getObject decodes with the same flag,
			// so the round trip matches.
			String string = new String( Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key,string);
			// commit writes the file before returning, which blocks the calling thread.
			editor.commit();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		} finally{
			try
			{
				// The finally block closes both streams even when writeObject throws. For example,
				// a non-Serializable obj raises NotSerializableException, an IOException that is
				// only printed, and nothing is stored.
				if(byteArrayOutputStream!=null){
					byteArrayOutputStream.close();
				}
				if(objectOutputStream!=null){
					objectOutputStream.close();
				}
				
			}
			catch ( IOException e )
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 根据key读取存储的Object类型
	 * @param key
	 * @return
	 */
	public Object  getObject(String key,Class clazz){
		SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		Object object = null;
		// A missing key returns null. A stored value that fails to deserialize, or whose class is
		// unknown, is printed and also returns null.
		if(preferences.contains(key)){
			byte[] base64 = Base64.decode(preferences.getString(key,null),Base64.DEFAULT);
		    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(base64);
		    ObjectInputStream objectInputStream = null;
		    try
			{
		    	objectInputStream = new ObjectInputStream( byteArrayInputStream );
		    	object = objectInputStream.readObject();
				
			}
			catch ( StreamCorruptedException e1 )
			{
				e1.printStackTrace();
			}
			catch ( IOException e1 )
			{
				e1.printStackTrace();
			}
			catch ( ClassNotFoundException e )
			{
				e.printStackTrace();
			} finally{

					try
					{
						if(byteArrayInputStream!=null){
							byteArrayInputStream.close();
						}
						if(objectInputStream!=null){
							objectInputStream.close();
						}
					}
					catch ( IOException e )
					{
						e.printStackTrace();
					}
			}
		}
		return object;
	}
	
	private Object readValue(String key,Class clazz,SharedPreferences preferences){
		// Integer、Boolean、Long、Float没有无参构造，因此直接比较类型
		Object object = null;
		// Classes are compared by identity, so int.class or any other type matches no branch and
		// returns null.
		if(clazz == Integer.class){
			// A missing key yields that type's default: 0, "", false, 0L or 0f.
			object = preferences.getInt(key, 0);
		}else if(clazz == String.class){
			object = preferences.getString(key, "");
		}else if(clazz == Boolean.class){
			object = preferences.getBoolean(key, false);
		}else if(clazz == Long.class){
			object = preferences.getLong(key, 0);
		}else if(clazz == Float.class){
			object = preferences.getFloat(key, 0f);
		}
		return object;
	}
	
	/**
	 * Returns an editor on the same file; nothing persists until the caller calls commit or apply.
	 */
	public SharedPreferences.Editor edit2(){
		SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		return editor;
	}

	/** 
	 * Writes a Serializable object to a Base64 string. 
	 */  
	public  String serialize( ArrayList o ) throws IOException {  
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    ObjectOutputStream oos = new ObjectOutputStream( baos );  
	    oos.writeObject( o );  
	    String objString= new String( Base64.encode(baos.toByteArray(), Base64.DEFAULT));  
	    oos.close();  
	    return objString;  
	}  

	/**  
	 * Reads a Base64 string of a serialized Serializable object. 
	 */  
	public  ArrayList deserialize( String s ) throws StreamCorruptedException,  
	    IOException, ClassNotFoundException {  
	    byte[] base64 = Base64.decode(s.getBytes(), Base64.DEFAULT);  
	    ByteArrayInputStream bais = new ByteArrayInputStream( base64 );  
	    ObjectInputStream ois = new ObjectInputStream( bais );  
	    // The cast throws ClassCastException if the stream holds anything other than an ArrayList.
	    ArrayList o = ( ArrayList )ois.readObject();  
	    ois.close();  
	    return o;  
	}
	
}
