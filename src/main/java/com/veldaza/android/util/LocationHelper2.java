/*
 * Gathers cell-tower data from the telephony service, turns it into a position through web
 * location and geocoding services, and caches the last position on storage. getCellInfoList builds
 * the CellTowerInfo list that locateByCellInfo posts as JSON to obtain a LocationInfo.
 * geocodeToLatLng, reverseGeocode and reverseGeocodeBaidu convert between addresses and
 * coordinates over HTTP. saveLocation writes one JSON record, and loadLocation returns it only
 * while it is complete and recent enough. The HTTP calls block the calling thread until the reply
 * arrives or fails.
 */
package com.veldaza.android.util;

import android.content.Context;
import android.os.Environment;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import address.NamedValue;
import app.model.CellTowerInfo;
import app.model.LocationInfo;

public class LocationHelper2 {
	private final static String TAG = "LocationUtil";

	public static int getPhoneType2(Context context)throws Exception {
		return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
	}
	
	public static int getNetworkType2(Context context) throws Exception {
		return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
	} 
	
	/**
	 * Returns the serving cell first, then one entry per neighbouring cell that reuses the serving
	 * cell's country, network and area codes. A null cell location yields null. An exception is
	 * logged and returns whatever was added so far, which may be an empty list or the serving cell
	 * alone.
	 */
	public static ArrayList getCellInfoList(Context context) throws Exception {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        ArrayList result = new ArrayList();
        CellTowerInfo cTower = new CellTowerInfo();
        
        manager.getNetworkType(); 
        manager.getPhoneType();
        
	    int mcc = 0;
	    int mnc = 0;
	    
        try {
        // Any location that is not GSM, including null, goes to the CDMA branch, where null
        // returns null and any other type fails the cast into the catch.
        if ((manager.getCellLocation()) instanceof GsmCellLocation){
	        	GsmCellLocation gLocation = (GsmCellLocation) manager.getCellLocation();
				if (gLocation == null) {
					return null;
				}
	        	String cid = String.valueOf(gLocation.getCid());
	        	int lac = gLocation.getLac();
	        			
	        	String networkOperator = manager.getNetworkOperator();
	        	// The operator string holds the 3-digit country code followed by the network code,
	        	// of which only the next 2 digits are read: "46001" gives mcc 460 and mnc 1. A
	        	// shorter string leaves both at 0.
	        	if (networkOperator != null && networkOperator.length() >= 5) {
	        		mcc = Integer.valueOf(networkOperator.substring(0, 3));
	        		mnc = Integer.valueOf(networkOperator.substring(3, 5));
	        	}
	        	
	        	cTower.cellId = cid;
	            cTower.mobileCountryCode = mcc;
	            cTower.mobileNetworkCode = mnc;
	            cTower.locationAreaCode = lac;
	            cTower.radioType = "gsm";
	        	
	            result.add(cTower);
	            
	            // Only nci.getCid() is read from each neighbour, so the other codes are copied
	            // from the serving cell and no radioType is set.
	            List<NeighboringCellInfo> listNeighbors = manager.getNeighboringCellInfo();
	            int lenNbors = listNeighbors.size();
	            for (int i=0; i<lenNbors; i++) {
	                CellTowerInfo cellTower = new CellTowerInfo();
	                NeighboringCellInfo nci = listNeighbors.get(i);
	                
	                cellTower.cellId = String.valueOf(nci.getCid());
	                cellTower.mobileCountryCode = mcc;
	                cellTower.mobileNetworkCode = mnc;
	                cellTower.locationAreaCode = lac;
	                
	                result.add(cellTower);
	            }
	            return result;
        	} else {
        		CdmaCellLocation cLocation = (CdmaCellLocation) manager.getCellLocation();
				if (cLocation == null) {
					return null;
				}
	        	int nid = cLocation.getNetworkId();
	        	int sid = cLocation.getSystemId(); 
	        	
	        	String networkOperator = manager.getNetworkOperator();
	        	if (networkOperator != null && networkOperator.length() >= 5) {
	        		mcc = Integer.valueOf(networkOperator.substring(0, 3));
	        		mnc = Integer.valueOf(networkOperator.substring(3, 5));
	        	}
	        	
	        	cTower.cellId = String.valueOf(cLocation.getBaseStationId());
	            cTower.mobileCountryCode = mcc;
	            cTower.mobileNetworkCode = mnc;
	            // Here the network id fills locationAreaCode, and systemId is what
	            // locateByCellInfo later sends as the network code for CDMA towers.
	            cTower.locationAreaCode = nid;
	            cTower.systemId = sid;
	            cTower.radioType = "cdma";
	        	
	            result.add(cTower);
	            
	            List<NeighboringCellInfo> listNeighbors = manager.getNeighboringCellInfo();
	            int lenNbors = listNeighbors.size();
	            for (int i=0; i<lenNbors; i++) {
	                CellTowerInfo cellTower = new CellTowerInfo();
	                NeighboringCellInfo nci = listNeighbors.get(i);
	                
	                cellTower.cellId = String.valueOf(nci.getCid());
	                cellTower.mobileCountryCode = mcc;
	                cellTower.mobileNetworkCode = mnc;
	                cellTower.locationAreaCode = nid;
	                cellTower.systemId = sid;
	                
	                result.add(cellTower);
	            }
	            return result;
        	}
        	
			
        } catch (Exception e) {
		  Log.d(TAG, e.getMessage());
		}
		
	    return result;
    } 
	
	/**
	 * UTF-8 is a charset every Java platform must support, so the fallback branch is not expected
	 * to run.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	/**
	 * The address is URL-encoded as UTF-8 and concatenated into the URL, with "ka" appended. Any failure,
	 * including an empty results array, returns null.
	 */
	public static double[] geocodeToLatLng (String address) {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet("http://maps.google.com/maps/api/geocode/json?address="+encodeParam(address)+"ka&sensor=false");
		StringBuilder builder = new StringBuilder();
		try {
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			InputStream stream = entity.getContent();
			// Each byte becomes one char, which suffices because only the numeric coordinates are
			// read from this reply.
			int b;
			while((b = stream.read()) != -1)
				builder.append((char)b);
			JSONObject obj = new JSONObject(builder.toString());
			JSONArray array = obj.getJSONArray("results");
			// Only the first result is used; an empty array throws here and the catch turns that
			// into null.
			JSONObject jobj = array.getJSONObject(0);
			JSONObject jgeometry = jobj.getJSONObject("geometry");
			JSONObject location = jgeometry.getJSONObject("location");
			// Index 0 holds longitude and index 1 latitude.
			return new double[]{location.getDouble("lng"), location.getDouble("lat")};
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Tries the first geocoder and, when its Status.code is not 200, repeats the lookup on the
	 * second, asking for a Chinese-language address. Any network or parse failure, or a status
	 * other than OK from the second, gives null.
	 */
	public static String reverseGeocode(double lat, double lng) {
		HttpClient client = new DefaultHttpClient();
		// The query puts lat before lng. The fallback request below does the same.
		HttpGet get = new HttpGet("http://ditu.google.com/maps/geo?hl=zh&output=json&key=abcdef&q="+lat+","+lng);
		StringBuilder builder = new StringBuilder();
		try {
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			InputStream stream = entity.getContent();
			
			int b;
			// Each char holds one raw byte from 0 to 255. Re-encoding as ISO-8859-1 below recovers
			// exactly those bytes so they can be decoded as UTF-8, which rebuilds multi-byte
			// characters.
			while ((b = stream.read()) != -1)
				builder.append((char) b);

			JSONObject v = new JSONObject(builder.toString());
			JSONObject status = v.getJSONObject("Status");
			if (status.getInt("code") == 200) {
				JSONArray array = v.getJSONArray("Placemark");
				JSONObject value = array .getJSONObject(0);
				String address = value.getString("address");
				return new String(address.getBytes("ISO-8859-1"), "UTF-8");
			} else {
				get = new HttpGet("http://maps.google.com/maps/api/geocode/json?latlng="+lat+","+lng+"&sensor=false&region=cn&language=zh_CN");
				response = client.execute(get);
				entity = response.getEntity();
				stream = entity.getContent();
				// A fresh builder keeps the second reply from being appended to the first.
				builder = new StringBuilder();
				while ((b = stream.read()) != -1)
					builder.append((char) b);
				
				v = new JSONObject(builder.toString());
				if ("OK".equalsIgnoreCase(v.getString("status"))) {
					JSONArray array = v.getJSONArray("results");
					String address = array.getJSONObject(0).getString("formatted_address");
					return new String(address.getBytes("ISO-8859-1"), "UTF-8");
				}
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Returns the text before the first 市: "杭州市西湖区" gives "杭州", an address without 市 comes back
	 * whole, and "市中心" gives an empty string.
	 */
	public static String extractCity(String address) {
		if (null != address) {
			String[] ssaddr = address.split("市");
			return ssaddr[0];
		}
		return null;
	}
	
	/**
	 * The result and its addressComponent are read before status is tested, so a reply missing
	 * either returns null through the catch. Only status "0" succeeds, and the addressComponent
	 * text is then mapped onto NamedValue, whose value field is returned.
	 */
	public static String reverseGeocodeBaidu(double lat, double lng) {
		String url = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&location="
			+ lat + "," + lng + "&output=json&pois=1";

		try {
			String jsonStr = ApiClient.requestBody(url, null);

			JSONObject obj = new JSONObject(jsonStr);
			String status = obj.getString("status");
			String result = obj.getString("result");
			JSONObject resultObj = new JSONObject(result);
			String addressComponent = resultObj.getString("addressComponent");


			if (status.equals("0")) {
				NamedValue nv = ApiClient.jsonParser.fromJson(addressComponent, NamedValue.class);
				return nv.value;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	
	/**
	 * Posts the towers to the location service and maps the reply into a LocationInfo. The first
	 * entry supplies the home country and network codes, the radio type and the address language:
	 * Chinese when the country code is 460, English otherwise. JSON, encoding and I/O errors are
	 * rethrown wrapped in Exception.
	 */
	public static LocationInfo locateByCellInfo(List histories)throws Exception {
		if (histories == null || histories.size() == 0) {
			return null;  //no histories data
		}
		
		//Initialize http connection
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // Connect and read waits are each capped at 10000 ms, so a stalled server fails with an
        // IOException after about ten seconds.
        httpClient.getParams().setParameter("http.connection.timeout", 10000);
        httpClient.getParams().setParameter("http.socket.timeout", 10000);
        
        HttpPost httpPost = new HttpPost("http://www.google.com/loc/json");
        
        JSONObject reqObject = new JSONObject();
        try {
            reqObject.put("version",   "1.1.0");
            reqObject.put("host",      "maps.google.com");

            reqObject.put("home_mobile_country_code", ((CellTowerInfo)histories.get(0)).mobileCountryCode);
            reqObject.put("home_mobile_network_code", ((CellTowerInfo)histories.get(0)).mobileNetworkCode);
            reqObject.put("radio_type", ((CellTowerInfo)histories.get(0)).radioType);
            reqObject.put("request_address", true);
            if (460 == ((CellTowerInfo)histories.get(0)).mobileCountryCode) {
            	reqObject.put("address_language", "zh_CN");
            }else{
            	reqObject.put("address_language", "en_US");
            }
            
            JSONArray jArray  = new JSONArray();
            JSONObject jObject = new JSONObject();
            jObject.put("cell_id", ((CellTowerInfo)histories.get(0)).cellId);
            jObject.put("location_area_code", ((CellTowerInfo)histories.get(0)).locationAreaCode);
            jObject.put("mobile_country_code", ((CellTowerInfo)histories.get(0)).mobileCountryCode);
            // CDMA towers report their system id in place of the network code.
            if ("cdma".equalsIgnoreCase(((CellTowerInfo)histories.get(0)).radioType)) {
            	jObject.put("mobile_network_code", ((CellTowerInfo)histories.get(0)).systemId);
            } else {
            	jObject.put("mobile_network_code", ((CellTowerInfo)histories.get(0)).mobileNetworkCode);
            }
            // Age, signal strength and timing advance are fixed values for the serving tower;
            // neighbours get only an age.
            jObject.put("age", 0);
            jObject.put("signal_strength", -60);
            jObject.put("timing_advance", 5555);
            jArray.put(jObject);
            // Neighbours are sent only when there are at least three entries: a list of two sends
            // the serving tower alone, while three or more sends every entry.
            if (histories.size() > 2) {
            	for (int i = 1; i<histories.size(); i++) { //neighbors
	            	JSONObject jn = new JSONObject();
	                jn.put("cell_id", ((CellTowerInfo)histories.get(i)).cellId);
	                jn.put("location_area_code", ((CellTowerInfo)histories.get(i)).locationAreaCode);
	                jn.put("mobile_country_code", ((CellTowerInfo)histories.get(i)).mobileCountryCode);
	                if ("cdma".equalsIgnoreCase(((CellTowerInfo)histories.get(i)).radioType)) {
		               	jn.put("mobile_network_code", ((CellTowerInfo)histories.get(i)).systemId);
		            } else {
		            	jn.put("mobile_network_code", ((CellTowerInfo)histories.get(i)).mobileNetworkCode);
		            }
	                jn.put("age", 0);
	                jArray.put(jn);
            	}
            } 	
            reqObject.put("cell_towers", jArray );
            
            StringEntity se = new StringEntity(reqObject.toString());
            httpPost.setEntity(se);
            
            //Get the response
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity responseEntity = response.getEntity();

            BufferedReader in = new BufferedReader(new InputStreamReader(responseEntity.getContent()));
        	StringBuffer sb = new StringBuffer();
        	String line = in.readLine();
        	while (line != null) {
        		sb.append(line);
        		line = in.readLine();
        	}
            // The reply must hold a location object with latitude, longitude, accuracy and
            // address; a missing key throws a JSONException that is rethrown below.
            JSONObject respObject = (JSONObject) new JSONObject(sb.toString()).get("location");
            
			LocationInfo lInfo = new LocationInfo();
			lInfo.latitude = respObject.getDouble("latitude");
			lInfo.longitude = respObject.getDouble("longitude");
			
			// Reading accuracy through toString lets an integer or a decimal value both parse to a
			// float.
			lInfo.accuracy = Float.parseFloat(respObject.get("accuracy").toString());
			// The time is this device's clock when the reply is handled, not a server value, and
			// loadLocation later uses it to judge freshness.
			lInfo.time = System.currentTimeMillis();
			JSONObject addressObject = (JSONObject)respObject.get("address");
			lInfo.country = StringUtil.getString(addressObject, "country");
			lInfo.countryCode = StringUtil.getString(addressObject, "country_code");
			lInfo.region = StringUtil.getString(addressObject, "region");
			lInfo.city = StringUtil.getString(addressObject, "city");
			lInfo.street = StringUtil.getString(addressObject, "street");
			// City and street are joined with no separator.
			lInfo.address = lInfo.city + lInfo.street;
			
			return lInfo;
        } catch (JSONException e) {
            throw new Exception(e);
        } catch (UnsupportedEncodingException e) {
			throw new Exception(e);
		} catch (ClientProtocolException e) {
			throw new Exception(e);
		} catch (IOException e) {
			throw new Exception(e);
		}

	}
	
	
	/**
	 * Writes one JSON record whose keys and 14-digit yyyyMMddHHmmss time match what loadLocation
	 * parses. The location and its time must be non-null, since building the Date throws past the
	 * JSONException catch. A JSONException partway leaves only the keys put so far.
	 */
	public static void saveLocation(Context context, LocationInfo location) {
		JSONObject jloc = new JSONObject();
		try {
			String timestamp = "";
			Date date = new Date(location.time);
				SimpleDateFormat dfm = new SimpleDateFormat("yyyyMMddHHmmss",Locale.CHINA);
				timestamp = dfm.format(date);
			
				jloc.put("updatetime", timestamp);
			    jloc.put("latitude", location.latitude);
			    jloc.put("longitude", location.longitude);
			    jloc.put("address", location.address);
		} catch (JSONException e) {
		}
		// The external path and the internal file name match those in loadLocation. The mount
		// state is checked on each call, so a record saved to one place is not found if the state
		// changes before loading.
		String applicationData = "/jilihui/"; //应用目录和文件名字  
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 如果有存储卡 存储的数据位置
			FileWriter fw = null;
			try {
				// 判断文件夹是否存在，如果不存在则创建文件夹
				applicationData = Environment.getExternalStorageDirectory()
						.toString() + applicationData;
				File dir = new File(applicationData);
				File xmlFile = new File(applicationData + "locationinfo.txt");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				if (!xmlFile.exists()) {
					xmlFile.createNewFile();
				}
				// 获取文件的输出流对象
				 fw = new FileWriter(xmlFile,false);
				
				fw.write(jloc.toString()+ "\n");
			} catch (IOException e) {
			} finally {
				try {
					if (fw!=null) {
						fw.close();
					}
				} catch (IOException e) { 
				}
			}
		} else {
			FileOutputStream fos = null;
			// 没有存储卡 存储位置为手机 手机中的数据 只有当前应用能够操作 所以不需要在乎数据安全问题 但是会占用手机内存
			try {
				// MODE_PRIVATE also replaces any earlier contents of this file on each save.
				fos = context.openFileOutput("locationinfo.txt",
						Context.MODE_PRIVATE);
				PrintStream ps = new PrintStream(fos);
				ps.println(jloc.toString());
				ps.close();
			} catch (FileNotFoundException e) {
				
			} finally {
				try {
					if (fos!=null) {
						fos.close();
					}
				} catch (IOException e) {
					 
				}
			}
		}
		
	}
	
	/**
	 * Returns the cached location only when latitude, longitude and time are present and positive,
	 * the address is non-empty, and the record is no older than AppConfig.LOCATION_VALID_MINUTES;
	 * otherwise returns null.
	 */
	public static LocationInfo loadLocation(Context context) {
		 
		JSONObject jloc = null;
		String applicationData = "/jilihui/"; //应用目录和文件名字 
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			FileReader fr = null;
			String sdcardExist = Environment.getExternalStorageDirectory()
					.toString();
			applicationData = sdcardExist + applicationData;
			File dir = new File(applicationData);
			File file = new File(applicationData + "locationinfo.txt");
			try {
				
					if (dir.exists() && file.exists()) {
						fr = new FileReader(file);
						BufferedReader br = new BufferedReader(fr);

						String str;
						StringBuilder sb = new StringBuilder();
						while ((str = br.readLine()) != null) {
							sb.append(str);
						}  
						// Lines are joined without separators, which works because saveLocation
						// writes the record as a single JSON line.
						jloc = new JSONObject(sb.toString());
						 
					}
				} catch (Exception e) {
					 
				} finally{ 
					 try {
						 if (fr!=null) {
							 fr.close();
						}
						} catch (IOException e) {} 
				}
			
		} else {
			FileInputStream fis = null;
			try {
				fis = context.openFileInput("locationinfo.txt");
				int max = 1024; // 设定一个缓冲数组大小 不超过1024
				byte[] bytes = new byte[max];
				StringBuilder sb = new StringBuilder();
				int read;
				// Reads chunks of up to 1024 bytes until the stream ends, decoding each chunk with
				// the default charset.
				while ((read = fis.read(bytes)) > 0) {
					sb.append(new String(bytes, 0, read));
				}
				Log.i("sb.tostring", sb.toString());
				jloc = new JSONObject(sb.toString());

			} catch (Exception e) {
			
			} finally {
				try {
					if (fis!=null) {
						fis.close();
					}
				} catch (IOException e) {
				}
			}
		}
		// If reading failed, jloc is still null, so the first getDouble throws, the catch swallows
		// it, and the unset fields fail the check below.
		LocationInfo loc = new LocationInfo();
		
		try {
			loc.latitude = jloc.getDouble("latitude");
			loc.longitude= jloc.getDouble("longitude");
			loc.address= jloc.getString("address");
			 String timestamp = jloc.getString("updatetime");
			 SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",Locale.CHINA);
		       Date date = format.parse(timestamp);
		   	loc.time =date.getTime();
		} catch (Exception e) { 
		}
		
		if (loc == null ||  (loc.latitude==null||loc.latitude<=0) 
				|| (loc.longitude==null || loc.longitude<=0) 
				|| (loc.time==null ||loc.time<=0)
				|| (loc.address==null || "".equals(loc.address))){
			return null;
		}else if ( (System.currentTimeMillis() - loc.time)/1000/60 <= AppConfig.LOCATION_VALID_MINUTES ) {
			return loc;
		} else {
			return null;
		}
		
	}
	
}
