/*
 * Runs a single MSP login on a separate thread, using the credentials and app key held by the
 * given MspUser. It then logs the elapsed milliseconds; login failures are only logged and never
 * reported to any caller.
 */
package msp;

import android.os.SystemClock;

import util.Logger;

import com.iflytek.speech.SpeechError;

import java.io.IOException;

class LoginThread extends Thread {
	final MspUser user;
	LoginThread(MspUser receiver) {
	        super();
	        user = receiver;
	    }
	
	@Override
	public void run(){
		long begin = SystemClock.elapsedRealtime();
		
        try {
			MspClient.login(user.appContext, user.userName, user.password, MspUser.appKey);
		} catch (SpeechError e) {
			Logger.log("MSPLogin Error Code = " + e.getErrorCode());
		} catch (IOException e) {
			e.printStackTrace();
		}
        
		
		long end = SystemClock.elapsedRealtime();
		Logger.log("-----MspUser init request time:" + (end - begin));
		
	}

}
