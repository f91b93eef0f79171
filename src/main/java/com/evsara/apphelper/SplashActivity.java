/*
 * Splash screen that starts session setup and then hands off to SlotsCasino. onCreate shows a
 * full-screen loading layout. Unless the casino is already loaded, it gives the config manager
 * this context, requests the IDFA and starts the game and server helper sessions; otherwise it
 * closes at once. startGameScene launches the casino right away, or, while the activity is
 * stopped, records the request so that onRestart can launch it instead.
 */
package com.evsara.apphelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import com.farmtale.slots.R;
import com.farmtale.slots.SlotsCasino;
import com.evsara.apphelperbase.SNSGameHelperBase;
import com.evsara.snsutils.SNSConfigManager;
import com.evsara.snsutils.SNSServerHelper;

public class SplashActivity extends Activity {
	
	boolean hangUp = false;
	boolean startGameOnHangUp = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SNSGameHelper.getHelper().testNativeMethod();
        // Android requires window features to be requested before setContentView, and throws if
        // this is done later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_sns_loading);
		if( !SNSGameHelperBase.loadedSlotsCasino )
		{
			SNSConfigManager.getConfigManager().setContext(this);
			SNSConfigManager.getConfigManager().getIDFA();
			startCheckingGameStatus();
		}
		else
			finish();
	}
	
	protected void onStop()
	{
		super.onStop();
		// Marks the activity as stopped, so a startGameScene call from now on is deferred instead
		// of starting the casino in the background.
		hangUp = true;
	}
	
	protected void onRestart()
	{
		super.onRestart();
		hangUp = false;
		if(startGameOnHangUp)
		{
			startGameOnHangUp = false;
			startGameScene();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_sns_loading, menu);
		return true;
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
      // The first press of the back key, not a repeat, kills the whole process rather than going
      // back.
      if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
      {
        Process.killProcess(Process.myPid());
        System.exit(0);
        return true;
      }
      else
        return super.onKeyDown(keyCode, event);
    }
    
	private void startCheckingGameStatus()
	{
		SNSGameHelper.getHelper().initSession(this);
		SNSServerHelper.getHelper().initSession(this);
	}
	
	/**
	 * While stopped, this only sets the flag; onRestart clears it and calls back here, so the
	 * launch happens once the activity is visible again.
	 */
	public void startGameScene()
	{
		if(hangUp)
		{
			startGameOnHangUp = true;
		}
		else
		{
			onBeginSyncWithServer();
		}
	}
	
	public void onBeginSyncWithServer()
	{
		Intent intent = new Intent();
		intent.setClass(this, SlotsCasino.class);
		// Extras from the launching intent are copied so the casino receives them, with
		// fromActivity added and set to logo.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null){
			intent.putExtras(bundle);
		}
		intent.putExtra("fromActivity","logo");
		startActivity(intent);
		finish();
	}
	
}
