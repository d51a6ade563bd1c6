/*
 * Delivers forwarded callback events on the looper it is given, turning message codes 0, 1 and 2
 * into onError, onResult and onEnd on the forwarder's delegate; messages are dropped when that
 * delegate is null.
 */
package msp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.speech.SpeechError;

class MessageHandler extends Handler {
	final MspUser.CallbackForwarder forwarder;

	MessageHandler(MspUser.CallbackForwarder receiver, Looper loop) {
        super(loop);
        forwarder = receiver;
    }
	
	@Override
	public void handleMessage(Message msg) {
		if (forwarder.delegate != null) {
			switch (msg.what) {
			case 0:
				forwarder.delegate.onError((SpeechError) msg.obj);
				break;
			case 1:
				forwarder.delegate.onResult((byte[]) msg.obj);
				break;
			case 2:
				forwarder.delegate.onEnd();
				break;
			default:
			}
			super.handleMessage(msg);
		}
	}
}
