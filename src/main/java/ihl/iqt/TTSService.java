/*
 * Keeps two TextToSpeech engines alive in a started service, one set to the yue locale and one to
 * Traditional Chinese, and speaks text sent with each start command. onStartCommand reads the
 * text, a langType of yue or CH, and an optional rate string. It speaks with the matching engine
 * and sends an empty flush to the other, so only one is heard. Texts of 3900 chars or more are cut
 * into pieces and queued in order. Both engines report to one onInit, which sets ready, and every
 * command restarts a 20-minute delay after which the service stops itself.
 */
package ihl.iqt;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TTSService extends Service implements TextToSpeech.OnInitListener{
	/**
	 * Set from the extras of the latest start command and read by the speak methods. A null text
	 * makes those methods throw, and the catch in onStartCommand absorbs it.
	 */
	private String text,language,speechRate;
	private TextToSpeech cantoneseEngine,chineseEngine;
	/**
	 * Becomes true once either engine accepts its language in onInit, and is never reset.
	 */
	private boolean ready;
	/**
	 * Created on the main thread in onCreate and used only to post and clear the delayed stopSelf.
	 */
	private Handler handler;
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null allows no binding, so the service is reached only through startService.
		return null;
	}
	@Override
	public void onCreate(){
          super.onCreate();
		// Both engines register this service as their init listener, so onInit runs once for each
		// engine.
		cantoneseEngine = new TextToSpeech(getApplicationContext(), this);  
		chineseEngine = new TextToSpeech(getApplicationContext(), this);  
        handler = new Handler();
	  }
	@Override
	public void onDestroy(){
		if (cantoneseEngine != null) {
			cantoneseEngine.stop();
			cantoneseEngine.shutdown();
		}
		if (chineseEngine != null) {
			chineseEngine.stop();
			chineseEngine.shutdown();
		}
			
		super.onDestroy();
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onInit(int status) {
       // Each call sets up both engines. Each setup sits in its own try, so an exception from the
       // first does not stop the second from being configured.
       if (status == TextToSpeech.SUCCESS) {
		   try{
			   Locale toLang2 = new Locale("yue"); 
			   int result2 = cantoneseEngine.setLanguage(toLang2);
			   cantoneseEngine.setPitch(1f);
			   // This 0.8 rate holds until a start command carries a rate that parses.
			   cantoneseEngine.setSpeechRate(0.8f);
			   // A missing-data or unsupported result leaves ready as it is. Any other result
			   // marks the service ready.
			   if (result2 == TextToSpeech.LANG_MISSING_DATA || result2 == TextToSpeech.LANG_NOT_SUPPORTED) {
			   } else {
				   ready = true;
			   }
		   }catch(Exception se){}

			try{
				int result2 = chineseEngine.setLanguage(Locale.TRADITIONAL_CHINESE);
				chineseEngine.setPitch(1f);
				chineseEngine.setSpeechRate(0.8f);

		        if (result2 == TextToSpeech.LANG_MISSING_DATA || result2 == TextToSpeech.LANG_NOT_SUPPORTED) {
            } else {
            	ready = true;
            }  
			}catch(Exception re){}	
       }
       
	}	
	
	/**
	 * Short texts replace anything still queued on the Cantonese engine, while long texts are
	 * split and each piece is appended with QUEUE_ADD. API 21 and later use the speak overload
	 * with a Bundle and an utterance id. Older levels use the deprecated overload, hence the
	 * suppressed warning.
	 */
	@SuppressWarnings("deprecation")
	private void speakCantonese(){
		if (cantoneseEngine != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//if(API 21 and above
				if(text.length() >= 3900){
					int txlength = text.length();
					int step = 3900;
					int n = 0;
					String target;
					int startValue = 0;
					int endValue = text.indexOf(" ",step) > 0 ? text.indexOf(" ",step) : step;
					// Each cut is pushed forward to the next space, or stays at 3900 chars where no
					// space follows, so every piece but the last has at least 3900 chars and limit
					// pieces always reach the end. Example: 8000 chars with spaces at 3910 and 7815
					// gives limit 3 and pieces 0-3910, 3910-7815, 7815-8000; with no spaces, 0-3900,
					// 3900-7800, 7800-8000. Each later piece begins with the space that ended the
					// one before. Iterations left after the end is reached add empty strings.
					int limit = (txlength/step) + (txlength%step == 0 ? 0 : 1);
					List<String> one = new ArrayList<String>();
					for (int count = 1; count <= limit; count++) {
						target = text.substring(startValue, endValue);
					    startValue = endValue;//update start value
					    endValue = endValue + step < txlength ? (text.indexOf(" ",endValue + step) > 0 ? text.indexOf(" ",endValue + step) : endValue + step) : txlength;
					    one.add(target);	
					}
				    while(n < one.size()){
						String str = one.get(n);
			    		// QUEUE_ADD leaves earlier speech on this engine queued ahead of these
			    		// pieces rather than flushing it.
			    		cantoneseEngine.speak(str, TextToSpeech.QUEUE_ADD, null, null);
   			    		n = n + 1;//update counter
				    }	
				}else{
				    cantoneseEngine.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
				}
			} else {//below API 21
				// Same split as above for API levels below 21; only the speak call differs.
				if(text.length() >= 3900){
					int txlength = text.length();
					int step = 3900;
					int n = 0;
					String target;
					int startValue = 0;
					int endValue = text.indexOf(" ",step) > 0 ? text.indexOf(" ",step) : step;
					int limit = (txlength/step) + (txlength%step == 0 ? 0 : 1);
					List<String> one = new ArrayList<String>();
					for (int count = 1; count <= limit; count++) {
						target = text.substring(startValue, endValue);
					    startValue = endValue;//update start value
					    endValue = endValue + step < txlength ? (text.indexOf(" ",endValue + step) > 0 ? text.indexOf(" ",endValue + step) : endValue + step) : txlength;
					    one.add(target);	
					}
				    while(n < one.size()){
						String str = one.get(n);
			    		cantoneseEngine.speak(str, TextToSpeech.QUEUE_ADD, null);
   			    		n = n + 1;//update counter
				    }
				}else{
				    cantoneseEngine.speak(text, TextToSpeech.QUEUE_FLUSH, null);
				}
			}
		}
	}
	
	/**
	 * Mirrors speakCantonese step for step on the Traditional Chinese engine, with the same
	 * 3900-char split and the same flush or queue modes.
	 */
	@SuppressWarnings("deprecation")
	private void speakChinese(){
		if (chineseEngine != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//if(API 21 and above
				if(text.length() >= 3900){
					int txlength = text.length();
					int step = 3900;
					int n = 0;
					String target;
					int startValue = 0;
					int endValue = text.indexOf(" ",step) > 0 ? text.indexOf(" ",step) : step;
					int limit = (txlength/step) + (txlength%step == 0 ? 0 : 1);
					List<String> one = new ArrayList<String>();
					for (int count = 1; count <= limit; count++) {
						target = text.substring(startValue, endValue);
					    startValue = endValue;//update start value
					    endValue = endValue + step < txlength ? (text.indexOf(" ",endValue + step) > 0 ? text.indexOf(" ",endValue + step) : endValue + step) : txlength;
					    one.add(target);	
					}
				    while(n < one.size()){
						String str = one.get(n);
			    		chineseEngine.speak(str, TextToSpeech.QUEUE_ADD, null, null);
   			    		n = n + 1;//update counter
				    }	
				}else{
			    	chineseEngine.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
				}
			} else {//below API 21
				if(text.length() >= 3900){
					int txlength = text.length();
					int step = 3900;
					int n = 0;
					String target;
					int startValue = 0;
					int endValue = text.indexOf(" ",step) > 0 ? text.indexOf(" ",step) : step;
					int limit = (txlength/step) + (txlength%step == 0 ? 0 : 1);
					List<String> one = new ArrayList<String>();
					for (int count = 1; count <= limit; count++) {
						target = text.substring(startValue, endValue);
					    startValue = endValue;//update start value
					    endValue = endValue + step < txlength ? (text.indexOf(" ",endValue + step) > 0 ? text.indexOf(" ",endValue + step) : endValue + step) : txlength;
					    one.add(target);	
					}
				    while(n < one.size()){
						String str = one.get(n);
			    		chineseEngine.speak(str, TextToSpeech.QUEUE_ADD, null);
   			    		n = n + 1;//update counter
				    }
				}else{
			    	chineseEngine.speak(text, TextToSpeech.QUEUE_FLUSH, null);
				}
			}
		}
	}
	
	public int onStartCommand(Intent intent, int flags, int startId){
		// Clearing the handler drops the stopSelf posted by the previous command, so the 20-minute
		// window restarts with each command.
		handler.removeCallbacksAndMessages(null);
		try{
			text = intent.getStringExtra("word");
			language = intent.getStringExtra("langType");
			// The rate comes from an extra keyed "1". A missing value makes parseFloat throw; that
			// is caught, so both engines keep their current rate.
			speechRate = intent.getStringExtra("1");
			try{
				float speedRate = Float.parseFloat(speechRate);
				cantoneseEngine.setSpeechRate(speedRate);
				chineseEngine.setSpeechRate(speedRate);	
			}catch(Exception ewf){}
            // Commands that arrive before onInit has set ready are dropped, not queued.
            if(ready){
				// A null langType makes this switch throw, which the outer catch absorbs. An
				// unknown tag speaks nothing.
				switch(language){
				case "yue":
				    speakCantonese();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {                             
                        // An empty utterance with QUEUE_FLUSH empties the other engine's queue,
                        // silencing speech left from an earlier command in the other language.
                        chineseEngine.speak("", TextToSpeech.QUEUE_FLUSH, null, null);
                    } else {
                        chineseEngine.speak("", TextToSpeech.QUEUE_FLUSH, null  );
                    }
				break;
				case "CH":
				    speakChinese();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {                             
                        cantoneseEngine.speak("", TextToSpeech.QUEUE_FLUSH, null, null);
                    } else {
                        cantoneseEngine.speak("", TextToSpeech.QUEUE_FLUSH, null  );
                    }
				break;
				default:
				break;
				}
		    }			
		}catch(Exception riru){}
        // 20 * 60 * 1000 = 1,200,000 ms, so the service stops itself 20 minutes after the latest
        // command.
        handler.postDelayed(new Runnable() {
            public void run() {
                stopSelf();
            }
        }, 20 * 60 * 1000);    
		// If the system kills the service, it is not recreated until another startService call.
		return START_NOT_STICKY;
	}
}
