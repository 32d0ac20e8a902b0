package com.evneza.ilearn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.TextView;

public class SplashScreen extends Activity {

    private Thread splash_thread;
    TextView oTVCompanyName;

    @Override
    /** Called when the activity is first created. */
    protected void onCreate(Bundle savedInstanceState)  {

         super.onCreate(savedInstanceState);
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         setContentView(R.layout.activity_splash_screen);
         oTVCompanyName = (TextView)findViewById(R.id.tvCompanyName);
         Typeface oTF = Typeface.createFromAsset(getAssets(),"opensans_regular.ttf"); 
         oTVCompanyName.setTypeface(oTF);
         final SplashScreen screen = this;

                 /*****Creation of thread *****/
                splash_thread = new Thread(){

                    public void run (){

                        try {
                            synchronized (this) {

                                int waited = 0;
                                    // Splash screen pause time
                                    while (waited < 5000) {
                                        wait(5000);
                                        waited += 5000;
                                    }
                            }
                        }catch(Exception e){}
                        // Back during the pause has finished the splash: the student left the app.
                        if (isFinishing()) return;
                        finish();
                        Intent intent = new Intent();
                        intent.setClass(screen, SignupActivity.class);
                        startActivity(intent);
                        }
                };
                splash_thread.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.splash_screen, menu);
        return true;
    }

}
