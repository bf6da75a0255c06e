/*
 * Runs a quiz screen that draws questions at random without repeats from a string-array resource,
 * shows each question's answer on demand, and asks TTSService to read text aloud. onCreate splits
 * each resource entry into the parallel questions and answers arrays. DA then picks indexes into
 * them from the shared list pool, which realodCheck and realod refill after each full round. The
 * Next handler ties the counters together: it draws the next question, advances QN and the
 * progress bar, and counts presses toward showing an interstitial ad. Speech speed and language
 * live in fields that saveSettings writes to SharedPreferences and loadSettings reads back, and
 * they reach the service as extras on the one reused bindIntent.
 */
package ihl.iqt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Detail extends Activity {
    private FirebaseAnalytics analytics;
    TextView textView_A, textViewSpeed, textView_Q, textView;
    Button button_Next, button_Pkfoo, button_A, button_M, button_O;
    Intent bindIntent;
    /**
     * SPLIT_Q holds the raw resource entries; questions and answers are parallel arrays indexed by
     * QcountP, the index of the question on screen.
     */
    String[] SPLIT_Q, questions, answers;
    String language;
    Random rn = new Random();
    /**
     * QcountPMax is replaced in onCreate by the resource entry count. QN is the 1-based position
     * within the current round and QC is the round length.
     */
    Integer QcountP = 0, QcountPMax = 3410, QChoiced = 1, QN = 1, QC = 0;
    /**
     * Speech rate, sent to the service as a string; the speed buttons keep it within 0.1 to 3, and
     * button_O sets it back to 1.
     */
    float speed = 1;
    /**
     * "Y" lets taps on the question or answer send text to the service; the voice menu item
     * switches it between "Y" and "N".
     */
    String voice = "Y";
    /**
     * Pool of question indexes not yet drawn in this round, plus one trailing index; realod fills
     * it and DA drains it.
     */
    List<Integer> list = new ArrayList<Integer>();
    LinearLayout linear, linear1, linear2, linear3;
    private InterstitialAd interstitialAd;
    private ProgressBar progressBar;
    private int progressStatus = 0;
    /**
     * pressTimes and viewAp drive the ad cadence checked in the Next handler.
     */
    Integer pressTimes = 1;
    Integer viewAp = 10;

    /**
     * Restores the answer button's normal drawable whenever the answer is hidden; changebutton4
     * gives it the drawable used once the answer is shown.
     */
    public void changebutton(Button btn2) {
        btn2.setBackgroundResource(R.drawable.btn);
    }

    /**
     * Stores the given language and the current speed, as a string, in one private preferences
     * file, and commit writes them synchronously. loadSettings parses the speed back with
     * Float.parseFloat, so the stored form must stay parseable.
     */
    public void saveSettings(String PD) {

        SharedPreferences settings = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("language", PD);
        editor.putString("speed", String.valueOf(speed));
        editor.commit();
    }

    public void changebutton4(Button btn2) {
        btn2.setBackgroundResource(R.drawable.btn4);
    }


    /**
     * Sends the service an empty word with the current speed. Because bindIntent is reused, any
     * langType set by an earlier tap stays on the intent. Called on each Next press, on pause and
     * from the voice menu item.
     */
    public void restart() {
        //restart
        bindIntent.putExtra("word", "");
        bindIntent.putExtra("1", String.valueOf(speed));
        startService(bindIntent);
    }

    public void viewAd() {
        // The counters move only when the interstitial has loaded. Otherwise the Next handler
        // sees the same pressTimes and enters its ad branch again on every press.
        if (interstitialAd.isLoaded()) {

            pressTimes++;
            viewAp = viewAp + 2;
            interstitialAd.show();
        }

    }

    /**
     * Adds indexes 0 through questions.length inclusive, so n questions give n + 1 entries; for
     * example, 50 questions give 0..50, which is 51 entries. It appends without clearing, so
     * callers clear first, as realodCheck does.
     */
    public void realod() {

        for (int i = 0; i <= questions.length; i++) {
            list.add(i);
        }
    }

    public void realodCheck() {
        // Refills once only the last entry remains, the index one past the array that DA never
        // draws, so a round shows every question and DA's nextInt(size - 1) gets a positive
        // bound. With an empty question array the refill yields one entry, and nextInt(0) throws
        // IllegalArgumentException.
        if (list.size() <= 1) {
            list.clear();
            realod();
        }
    }

    /**
     * Picks a random position below size - 1, so the last pool entry is never chosen. It copies
     * that index into QcountP and removes it so it cannot return before the next refill. Example:
     * with three questions the pool is [0,1,2,3], and nextInt(3) picks position 0, 1 or 2.
     */
    public void DA() {
        realodCheck();
        int rand = rn.nextInt(list.size() - 1);
        int qcountM = list.get(rand);
        list.remove(rand);
        QcountP = qcountM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        //for speaking
        bindIntent = new Intent(Detail.this, TTSService.class);
        // Starts the service once with no extras; every later request goes through this same
        // intent object.
        startService(bindIntent);
        analytics = FirebaseAnalytics.getInstance(this);


        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        // The interstitial loads in the background, and viewAd shows it only once isLoaded reports
        // true.
        interstitialAd.loadAd(adRequest);

        textView = (TextView) findViewById(R.id.textView);


        linear2 = (LinearLayout) findViewById(R.id.linearLayoutQ);
        linear = (LinearLayout) findViewById(R.id.linearLayoutScreen);
        linear3 = (LinearLayout) findViewById(R.id.linearLayoutA);
        linear1 = (LinearLayout) findViewById(R.id.linearLayout1);
        textView_A = (TextView) findViewById(R.id.textViewA);

        textViewSpeed = (TextView) findViewById(R.id.textViewSpeed);

        textView_Q = (TextView) findViewById(R.id.textViewQ);
        button_Pkfoo = (Button) findViewById(R.id.buttonAns);
        button_Next = (Button) findViewById(R.id.buttonNext);
        button_A = (Button) findViewById(R.id.buttonA);
        button_M = (Button) findViewById(R.id.buttonM);
        button_O = (Button) findViewById(R.id.buttonO);


        SPLIT_Q = getResources().getStringArray(R.array.question);
        // The real count comes from the resource and overwrites the initial 3410 before the arrays
        // are sized.
        QcountPMax = SPLIT_Q.length;
        questions = new String[QcountPMax];
        answers = new String[QcountPMax];
        // The text before ";" becomes the question and the text after it the answer. An entry with
        // no ";" throws when part 1 is read, and the catch swallows it, so that question keeps its
        // text while its answer stays null.
        for (int i = 0; i <= SPLIT_Q.length - 1; i++) {
            try {
                questions[i] = SPLIT_Q[i].split(";")[0].toString();
                answers[i] = SPLIT_Q[i].split(";")[1].toString();
            } catch (Exception e) {
            }
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // DA must run before QC is read: the first draw fills the pool with n + 1 entries and
        // removes one, so QC equals the question count. With 50 questions, 51 - 1 = 50.
        DA();
        QC = list.size();
        progressBar.setMax(QC);
        textView_A.setText("");
        textView_Q.setText(questions[QcountP]);
        textView.setText(QN + " / " + QC);


        try {
            // Runs after the first question is shown. An exception here is swallowed; if the
            // stored speed fails to parse, speed keeps its default of 1.
            loadSettings();
        } catch (Exception e) {

        }

        // The speed is shown rounded to one decimal using the default locale.
        textViewSpeed.setText(getResources().getString(R.string.speed) + "  =  " + String.format("%.1f", this.speed));

        //speaking
        bindIntent.putExtra("word", "");
        bindIntent.putExtra("1", String.valueOf(speed));
        // Sends the loaded speed with an empty word, as restart does.
        startService(bindIntent);

        //for action
        button_Pkfoo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears any running animation on the answer before the new text and the slide
                // animation start.
                textView_A.clearAnimation();
                //view answer
                textView_A.setText(answers[QcountP]);

                Animation c = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.move);
                linear1.startAnimation(c);

                changebutton4(button_Pkfoo);

            }
        });

        button_Pkfoo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                //hide answer
                textView_A.setText("");
                changebutton(button_Pkfoo);
                // Returning true consumes the long press, so the click handler, which would show
                // the answer again, does not also run.
                return true;
            }
        });
        //next
        button_Next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "name");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
                // Logs the same fixed analytics event with constant parameters on every Next
                // press.
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                //restart voice
                restart();
                //begin to change Q
                Animation b = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.fadeout);
                linear1.startAnimation(b);

                // The answer is cleared only when the fade-out ends, so it stays visible while
                // fading; the new question text is set right away below.
                b.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        //hide answer
                        textView_A.setText("");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                Animation d = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slidettb);
                linear2.startAnimation(d);
                Animation f = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide);
                textView_Q.startAnimation(f);
                // The draw happens while the slide animations already started are running, so the
                // new text appears inside them.
                DA();
                textView_Q.setText(questions[QcountP]);
                // The counter starts again at 1 with each new round of QC questions.
                QN = QN < QC ? QN + 1 : 1;
                textView.setText(QN + " / " + QC);

                // Counts presses up to QC and drops to 0 on the following press. With QC = 50,
                // press 50 fills the bar while QN wraps to 1, and press 51 shows 0 while QN is 2.
                if (progressStatus < QC) {
                    progressStatus++;
                } else {
                    progressStatus = 0;
                }
                progressBar.setProgress(progressStatus);


                //back to Pkfoo color
                changebutton(button_Pkfoo);


                // pressTimes starts at 1 and viewAp at 10, so the tenth press reaches 10 % 10. If
                // the ad has loaded then, pressTimes becomes 11 and viewAp 12, and the next hit
                // comes at 12, two presses later. A new interstitial is loaded after every check
                // and replaces the old one.
                if (pressTimes % viewAp == 0) {
                    viewAd();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd = new InterstitialAd(Detail.this);
                    interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
                    interstitialAd.loadAd(adRequest);
                } else {
                    // In the ad branch this increment is skipped, and viewAd advances pressTimes
                    // only if the ad was shown.
                    pressTimes = pressTimes + 1;
                }
                QChoiced = QChoiced + 1;
            }
        });
        // longclick to hide answer
        textView_A.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                textView_A.setText("");
                changebutton(button_Pkfoo);
                // Returning false leaves the long press unconsumed, so the view's click handling
                // can still run on release, and it reads the text just cleared here.
                return false;
            }
        });

        //button appear
        Animation c = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slidettb);
        // Entry animations for the question and answer blocks on first display.
        linear2.startAnimation(c);
        Animation c2 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slidertl);
        linear3.startAnimation(c2);

        button_A.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Adds 0.1 per press until speed is 3 or more, then holds it at 3. It saves the
                // language unchanged with the new speed, updates the label and sends the speed to
                // the service.
                if (speed >= 3) {
                    speed = 3;
                } else {
                    speed = speed + 0.1f;
                }
                saveSettings(language);
                textViewSpeed.setText(getResources().getString(R.string.speed) + "  =  " + String.format("%.1f", speed));
                //restart
                bindIntent.putExtra("word", "");
                bindIntent.putExtra("1", String.valueOf(speed));
                startService(bindIntent);
            }
        });

        button_M.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Subtracts 0.1 per press, holding speed at 0.1 once it is at or below that value;
                // the save, label and service steps match button_A.
                if (speed <= 0.1f) {
                    speed = 0.1f;
                } else {
                    speed = speed - 0.1f;
                }
                saveSettings(language);
                textViewSpeed.setText(getResources().getString(R.string.speed) + "  =  " + String.format("%.1f", speed));
                //restart
                bindIntent.putExtra("word", "");
                bindIntent.putExtra("1", String.valueOf(speed));
                startService(bindIntent);
            }
        });

        button_O.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Resets to the default rate of 1 and applies it the same way as the other speed
                // buttons.
                speed = 1;
                saveSettings(language);
                textViewSpeed.setText(getResources().getString(R.string.speed) + "  =  " + String.format("%.1f", speed));
                //restart
                bindIntent.putExtra("word", "");
                bindIntent.putExtra("1", String.valueOf(speed));
                startService(bindIntent);
            }
        });

        // voice
        voice = "Y";
        textView_Q.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends the question text with a langType chosen by language: "zh-TW" maps to "CH"
                // and "yue" to "yue". Any other value sends nothing, and nothing is sent while
                // voice is "N".
                if (voice.equals("Y")) {
                    switch (language) {
                        case "zh-TW":
                            bindIntent.putExtra("word", textView_Q.getText().toString());
                            bindIntent.putExtra("langType", "CH");
                            startService(bindIntent);
                            break;
                        case "yue":
                            bindIntent.putExtra("word", textView_Q.getText().toString());
                            bindIntent.putExtra("langType", "yue");
                            startService(bindIntent);
                            break;

                    }
                }
            }
        });


        textView_A.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same mapping as for the question, applied to whatever the answer view holds,
                // which is empty while the answer is hidden.
                if (voice.equals("Y")) {
                    switch (language) {
                        case "zh-TW":
                            bindIntent.putExtra("word", textView_A.getText().toString());
                            bindIntent.putExtra("langType", "CH");
                            startService(bindIntent);
                            break;
                        case "yue":
                            bindIntent.putExtra("word", textView_A.getText().toString());
                            bindIntent.putExtra("langType", "yue");
                            startService(bindIntent);
                            break;
                    }
                }
            }
        });

        // The banner ad loads independently of the interstitial used by the Next handler.
        AdView mAdView = (AdView) findViewById(R.id.adView);


        final String TEMPLATE_ID = "android_studio:ad_template";
        mAdView.loadAd(new AdRequest.Builder().c(TEMPLATE_ID).build());


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service started in onCreate.
        stopService(bindIntent);

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        boolean result = true;
        switch (item.getItemId()) {
            case R.id.voice:
                //voice
                restart();
                if (voice.equals("Y")) {
                    item.setIcon(R.drawable.play);
                    voice = "N";
                } else {
                    item.setIcon(R.drawable.stop);
                    voice = "Y";
                }
                break;
            case R.id.rating:
                Intent rateApp = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ihl.iqt"));
                startActivity(rateApp);
                break;
            case R.id.about:
                AlertDialog.Builder tBuilder = new AlertDialog.Builder(this);
                tBuilder.setTitle(getResources().getString(R.string.about));
                // The count shown is QC, the round length computed in onCreate.
                tBuilder.setMessage("現時總共有 " + QC + " 條IQ題。\n\n[單按題目內容] - 語音\n[單按答案內容] - 語音\n長按 [答案內容] - 隱藏已顯示的答案。\n\n遊戲將隨機 (不重覆) 挑選IQ題供各玩家猜猜，直至猜完所有問題為止。\n\n");
                tBuilder.create();
                tBuilder.show();
                break;

            case R.id.about2:
                AlertDialog.Builder btBuilder = new AlertDialog.Builder(this);
                btBuilder.setTitle(getResources().getString(R.string.about2));
                btBuilder.setMessage(getResources().getString(R.string.about2Msg));
                btBuilder.create();
                btBuilder.show();
                break;

            case R.id.share:
                Intent sh = new Intent(Intent.ACTION_SEND);
                sh.setType("text/plain");
                sh.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sh.putExtra(Intent.EXTRA_TEXT, "【IQ題 Android版】:\n" +
                        "https://play.google.com/store/apps/details?id=ihl.iqt"
                        + "\n\n" +
                        "【IQ題 iOS版】:\n" +
                        "http://itunes.apple.com/app/idYOUR_APP_STORE_ID"
                );
                startActivity(Intent.createChooser(sh, "Share with friends"));
                break;
            case R.id.ask:
                Intent cS = new Intent(Intent.ACTION_SEND);
                cS.setType("text/plain");
                // Shares the question currently on screen, never the answer.
                String askFriend = "【IQ題】 : \n" + textView_Q.getText().toString();
                cS.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                cS.putExtra(Intent.EXTRA_TEXT, askFriend);
                startActivity(Intent.createChooser(cS, "問問朋友IQ題"));
                break;

            case R.id.lang:
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
                aBuilder.setTitle(R.string.lang);
                // The positive button selects "yue" and the negative "zh-TW"; each saves at once
                // with the current speed. Closing the dialog without a choice keeps the language.
                aBuilder.setPositiveButton(R.string.cant, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        language = "yue";
                        saveSettings(language);
                    }
                });
                aBuilder.setNegativeButton(R.string.pth, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        language = "zh-TW";
                        saveSettings(language);
                    }
                });
                AlertDialog alert = aBuilder.create();
                alert.show(); //<-- Displays the created dialog


                break;


            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    // onPause
    @Override
    public void onPause() {
        super.onPause();
        // Each time the screen is paused, sends the service an empty word with the current speed.
        restart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Falls back to "yue" and "1" when nothing is stored yet. A stored speed that is not a number
     * makes parseFloat throw after language has already been set, and onCreate catches that.
     */
    public void loadSettings() {
        SharedPreferences settings = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (settings != null) {
            language = settings.getString("language", "yue");
            speed = Float.parseFloat(settings.getString("speed", "1"));

        }
    }




}
