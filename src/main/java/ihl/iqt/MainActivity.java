/*
 * Runs a start screen that starts TTSService, requests an interstitial ad and fills a progress bar
 * in steps of 5 while the ad loads, then moves on to Detail. Two timers share progressValue:
 * initialTimer runs first, and whichever ad callback arrives cancels it and starts countdownTimer,
 * which carries on from the same value. A loaded ad is shown when that second timer ends, and
 * Detail opens once the ad is closed. A failed load opens Detail directly. initialTimer's own
 * finish does nothing, so moving on depends on an ad callback.
 */
package ihl.iqt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends Activity {
	
	Intent serviceIntent;
    private FirebaseAnalytics analytics;
	TextView statusText,hintText,leftText,rightText;
	ProgressBar progressBar;
	Random random = new Random();
	Integer loadingTarget = 1097;
	Integer count = 0;
	Integer step = 1;
	Integer startValue = 0;
	String confirmCode = "Y";
	List<Integer> numbers = new ArrayList<>();
	Integer maxProgress = 30;
	private int progressValue = 0;
	private long remainingMillis;
	private InterstitialAd interstitialAd;
	private CountDownTimer countdownTimer;
	private CountDownTimer initialTimer;
	
	public void showInterstitial() {

		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
	
	/**
	 * finish() removes the start screen after launching Detail, so Back from Detail does not
	 * return here.
	 */
	public void openDetail(){
		Intent intent = new Intent();
				intent.setClass(this, Detail.class);
				startActivity(intent);
				finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		// Locking the current orientation keeps a rotation from recreating the activity, which
		// would restart the timers and the ad request.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		
		// This intent carries no word or langType extras, so the service speaks nothing now.
		// Starting it here creates its two speech engines early and arms its 20-minute self-stop.
		serviceIntent = new Intent(this,TTSService.class);
        startService(serviceIntent); 
        
        analytics = FirebaseAnalytics.getInstance(this);
		statusText = (TextView) findViewById(R.id.textView2);
		hintText = (TextView) findViewById(R.id.textView3); 
		leftText = (TextView) findViewById(R.id.textView4); 
		rightText = (TextView) findViewById(R.id.textView6); 
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// With a maximum of 30 and steps of 5, six ticks fill the bar, and ProgressBar shows any
		// larger value as full.
		progressBar.setMax(maxProgress);
		
		AdRequest adRequest = new AdRequest.Builder()
                    .build();
                    interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
                    interstitialAd.loadAd(adRequest);
		
		statusText.setText(getResources().getString(R.string.loading));
		
		Animation slideLTR = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slideltrs);
        Animation slideRTL = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slidertl);
            leftText.startAnimation(slideLTR);
            rightText.startAnimation(slideRTL);
            
            // Ticks come about every 500 ms for 2 seconds. Each one adds 5 to progressValue and a
            // dot to the loading text.
            initialTimer = new CountDownTimer(2000, 500) {
         public void onTick(long millisUntilFinished) {
         	progressValue += 5;
				progressBar.setProgress(progressValue);
				statusText.append("。");
         }

         public void onFinish() {
         }
      }.start();
      
    interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
						initialTimer.cancel();
						// Continues from the progressValue the first timer reached, so the bar
						// keeps growing rather than restarting.
						countdownTimer = new CountDownTimer(2000, 500) {
         public void onTick(long millisUntilFinished) {
         	remainingMillis = millisUntilFinished;
			 statusText.append("。");
				progressValue += 5;
				progressBar.setProgress(progressValue);
            
         }

         public void onFinish() {
			// Forces the bar full, whatever number of ticks ran, before the ad is shown. Detail is
			// opened later, from onAdClosed.
			progressBar.setProgress(maxProgress);
		showInterstitial();
         }
      }.start();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
						initialTimer.cancel();
						countdownTimer = new CountDownTimer(2000, 500) {
         public void onTick(long millisUntilFinished) {
         	remainingMillis = millisUntilFinished;
			 statusText.append("。");
				progressValue += 5;
				progressBar.setProgress(progressValue);
            
         }

         public void onFinish() {
			progressBar.setProgress(maxProgress);
		// With no ad to show, Detail opens as soon as this short countdown ends.
		openDetail();
         }
      }.start();
						
                    }

                    // Fires after a shown ad is dismissed, and is the only route to Detail once
                    // the ad has loaded.
                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                       openDetail();
                    }
                });
		
	}

	/**
	 * Leaving the start screen, by Back or by openDetail, ends its timers and the ad's callbacks, so
	 * nothing opens Detail or shows the ad later.
	 */
	@Override
	protected void onDestroy() {
		initialTimer.cancel();
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		interstitialAd.setAdListener(new AdListener() {});
		super.onDestroy();
	}
}
