/*
 * Hosts a Unity player as the activity's content and connects it to Android services: a bottom
 * banner and an interstitial ad, analytics events, native dialogs, and Google Play Games sign-in,
 * leaderboards and achievements. Calls from the game are posted onto Handlers created in onCreate,
 * so onCreate must run before any of them. Results go back through UnityPlayer.UnitySendMessage to
 * an "AndroidManager" object as "_"-joined strings. Loads from getPlayerScoreInfo and from the
 * top-score requests share one callback and are told apart by isGettingPlayerScoreInfo, while
 * lastScores holds the buffer used for paging. Sign-in callbacks from the base class track the
 * current player id, so a repeat sign-in by the same player does not reload data.
 */
package com.Zendedor.ICanFly;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;
import com.google.android.gms.plus.PlusShare;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.unity3d.player.UnityPlayer;

/**
 * Acts as its own listener for leaderboard score loads, achievement loads and ad events. The base
 * class supplies the sign-in state and the games client used below.
 */
public class MainActivity extends BaseGameActivity implements OnLeaderboardScoresLoadedListener, OnAchievementsLoadedListener, AdListener {
	
//---------------------------------------------------------------------------------------------------------------------------------------------------------
//---------Admob Variables-------------------------------------------------------------------------------
	private static int SCORES_LIST_NUM =25;
	private AdView adView;
	
	/**
	 * Holds the last score given to reportScore. shareGooglePlus puts it in the post text, the
	 * first sign-in submits it, and GPGSLogOut resets it to 0.
	 */
	private double latestScore = 0;
	
	static int DATA_ELEMENTS_NUM =4;
	
	//----Used for showing or preventing show ads on certain situations
	boolean isRequestingAd =false;
	
	/**
	 * Counts calls to addNumberOfPlay since the last onStop, which sends the count and then resets
	 * it.
	 */
	private long numberOfPlay =0;
//---------------------------------------------------------------------------------------------------------------------------------------------------------
	
	final int RC_RESOLVE = 5000;
	/**
	 * Request code passed when launching the leaderboard and achievement screens.
	 */
	final int RC_UNUSED = 5001;
	
	/**
	 * Each Handler is created in onCreate on the main thread, so a Runnable posted to it runs on
	 * the UI thread. This one serves the banner, analytics and dialogs, handlerGPGS serves the
	 * games calls, and handlerInterstitial serves the interstitial.
	 */
	private Handler handler;
	private Handler handlerGPGS;
	private UnityPlayer mUnityPlayer;
	
	/**
	 * Created once in onCreate with this activity as its listener, so the result callbacks below
	 * can clear isRequestingAd.
	 */
	protected InterstitialAd interstitial;
	private Handler handlerInterstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before any content is set, so it comes before
		// super.onCreate and the Unity view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		this.setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		
		mUnityPlayer = new UnityPlayer(this);
		// The "hide_status_bar" setting defaults to true. Only the setFlags call is inside this
		// if; the lines after it always run, whatever their indent.
		if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
			boolean trueColor8888 = false;
			// glesMode comes from the player settings with 1 as the default, and 8888 true colour
			// is turned off.
			mUnityPlayer.init(glesMode, trueColor8888);
			View playerView = mUnityPlayer.getView();
			// The Unity view becomes the main content, and createAdView later layers the ad over
			// it.
			setContentView(playerView);
			playerView.requestFocus();
		
		
		
			// The handlers must exist before the game calls any method below, since each of those
			// methods posts to one.
			handler = new Handler();
		handlerGPGS = new Handler();
		handlerInterstitial = new Handler();
		
		// Banner creation must follow setContentView, because addContentView places the ad layout
		// on top of the Unity view.
		createAdView();
		createInterstitialAd();
		}
	
//---------------------------------------------------------------------------------------------------------------------------------------------------------
//----------Admob Ads Functions ------------------------------------------
//----------------START BANNER AD-------------------------------------------------	
		public void createAdView()
		{
			// Builds a full-screen RelativeLayout overlay that holds the banner pinned to the
			// bottom edge, and starts the banner hidden. requestAdView or setAdViewVisible later
			// makes it visible.
			adView = new AdView(this, AdSize.SMART_BANNER, "YOUR_BANNER_AD_UNIT_ID");
			
			RelativeLayout rLayout = new RelativeLayout(this);			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);			
			rLayout.setLayoutParams(layoutParams);			
			
			RelativeLayout.LayoutParams adRelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);			
			adRelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);			
			adView.setLayoutParams(adRelParams);
			rLayout.addView(adView);					
			this.addContentView(rLayout, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			adView.setVisibility(View.INVISIBLE);
		}
		
		/**
		 * Loads and shows a banner only when none is ready. If one is already ready, the call does
		 * nothing and leaves the visibility as it is.
		 */
		public void requestAdView()
		{
			if(adView.isReady()==false)
			{
				handler.post(new Runnable()
				{
					public void run()
					{			
						AdRequest adRequest = new AdRequest();
						adView.loadAd(adRequest);
						adView.setVisibility(View.VISIBLE);
					}
				});
			}   
		}
		
		/**
		 * A value of 0 hides the banner and any other value shows it. Nothing happens before
		 * createAdView has set adView.
		 */
		public void setAdViewVisible(final int _visible) {
//-----Setting banner ad visibility			
			if (adView != null) {
					runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (_visible == 0)
							adView.setVisibility(View.INVISIBLE);
						else {
							adView.setVisibility(View.VISIBLE);
							adView.isReady();
						}
					}
				});
			}		
		}
//------------------------------END BANNER AD---------------------------------------------
		
//---------------------START INTERSTITIAL AD-------------------------------------------------
		
		public void createInterstitialAd ()
		{			
			interstitial = new InterstitialAd(this, "YOUR_INTERSTITIAL_AD_UNIT_ID");
			interstitial.setAdListener(this);		
		}
		
		public void requestInterstitialAd ()
		{
			//Prevent requesting ad again if is requesting/ready
			if(interstitial != null && interstitial.isReady()==false && isRequestingAd == false)
			{
				// The flag is set before the post, so a second call made before the load starts is
				// refused. Only the ad listener's result callbacks clear it.
				isRequestingAd = true;
				handlerInterstitial.post(new Runnable()
				{
					public void run()
					{			
						AdRequest adRequest = new AdRequest();			
						interstitial.loadAd(adRequest);
					}
				});
			}
		}
		
		
		/**
		 * Shows only an interstitial that has loaded with no request in flight. Otherwise the call
		 * is dropped, and no new request is started.
		 */
		public void showInterstitialAd () 
		{
			if(interstitial != null && isRequestingAd == false && interstitial.isReady())
			{
				handlerInterstitial.post(new Runnable()
				{				
					public void run()
					{			
						interstitial.show();
					}
				});
			}
		}
		
		
			//OnAd event AdListener 
			@Override
			public void onDismissScreen(Ad ad) {		
			}
			@Override
			public void onLeaveApplication(Ad ad) {		
			}
			@Override
			public void onPresentScreen(Ad ad) {		
			}
			/**
			 * Success and failure both end the request, so a later requestInterstitialAd can start
			 * another after either one.
			 */
			@Override
			public void onReceiveAd(Ad ad) {
				//Request ad done
				isRequestingAd = false;
			}
			@Override
			public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
				//Request ad done
				isRequestingAd = false;
			}
		
//----------------------------------END INTERSTITIAL AD------------------------------------------------			
		
		
//------------------------------ END Admob Ads Functions--------------------------------------------------------		
	

	
//------------------------------ START Default Unity handling functions------------------------------------------------	
	
	
	   @Override protected void onDestroy ()
	   {
	      super.onDestroy();
	      // The Unity player is shut down after the activity's own teardown.
	      mUnityPlayer.quit();
	   }
	   
	   @Override protected void onPause()
	   {
	      super.onPause();
	      mUnityPlayer.pause();  
	      // When the activity is finishing, the player is quit here as well as paused.
	      if (isFinishing())
	      {
	    	  mUnityPlayer.quit();
	      }
	   }
	   @Override protected void onResume()
	   {
	      super.onResume();
	      mUnityPlayer.resume();
	   }

	   @Override
	   public void onConfigurationChanged(Configuration newConfig)
	   {
	      super.onConfigurationChanged(newConfig);
	      mUnityPlayer.configurationChanged(newConfig);
	   }

	   @Override public void onWindowFocusChanged(boolean hasFocus)
	   {
	      super.onWindowFocusChanged(hasFocus);
	      mUnityPlayer.windowFocusChanged(hasFocus);
	   }

	   /**
	    * Key events go straight to Unity and its result is returned without calling the
	    * superclass, so the game handles every key, including back.
	    */
	   @Override public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
	   {  
      return mUnityPlayer.onKeyMultiple(keyCode, repeatCount, event);
    }

	   @Override public boolean onKeyDown(int keyCode, KeyEvent event)
   {
	   	return mUnityPlayer.onKeyDown(keyCode, event);
   	  }

	   @Override public boolean onKeyUp(int keyCode, KeyEvent event)
   {  
      return mUnityPlayer.onKeyUp(keyCode, event);
   }
   
      @Override
	protected void onStart() 
	{
	   super.onStart();	   
	   // Analytics activity tracking starts here and stops in onStop.
	   EasyTracker.getInstance(this).activityStart(this);
	}
 
	@Override
	protected void onStop() 
	{
	   super.onStop();	  
	   
       EasyTracker.getInstance(this).activityStop(this);
		
	
	   //Sending report data to google analytics 
	   EasyTracker et = EasyTracker.getInstance(this);
	   // The play count is sent as the event label in string form, with no value. For example,
	   // three calls to addNumberOfPlay send "3", and then the count drops back to 0.
	   et.send(MapBuilder.createEvent("PlayActions", "ExitGame-NumberOfPlay", numberOfPlay+"",
	   null).build());
	   //Reset number of play
	   numberOfPlay =0;
	   
	}
	
	public void addNumberOfPlay()
	{
		numberOfPlay += 1;
	}
   
   /**
    * Posts the event through handler, so it is sent from the UI thread whatever thread Unity calls
    * from.
    */
   public void sendAnalyticsEvent(final String category, final String action, final String label, final long value) 
   {
	   final EasyTracker et = EasyTracker.getInstance(this);

	   handler.post(new Runnable() 
	   {
		   public void run() 
		   {			
			   et.send(MapBuilder.createEvent(category, action, label, value).build());
		   }
	   });
   }
	
   
   /**
    * Posts showDialog so that the id reaches onCreateDialog on the UI thread. The framework's
    * managed dialogs build each id once and reuse it afterwards.
    */
   public void displayDialog(final int id)
   {
	   handler.post(new Runnable()
	   {
		   public void run()
		   {
			   showDialog(id);
		   }
	   });   
   }
   
   /**
    * Ids 0 to 5 map to the rating prompt, exit prompt, not-enough-stars notice, purchase success,
    * purchase failure and purchase confirmation. Any other id returns null.
    */
   @Override
   protected Dialog onCreateDialog(int id) 
   {
	   Dialog dialog = null;	  
	  
	   if(id==0)
	   {
		   dialog = new AlertDialog.Builder(this)
		   .setTitle("Enjoying I Can Fly?")
		   .setMessage("Please leave us a review!")
		   .setPositiveButton("Yes, rate it!", new DialogInterface.OnClickListener() 
		   {
			   public void onClick(DialogInterface dialog, int whichButton) 
			   {
				   // Opens the store listing for this app's own package name through a VIEW
				   // intent.
				   Intent marketIntent = new Intent("android.intent.action.VIEW",Uri.parse("http://market.android.com/details?id=" + getPackageName()));
				   startActivity(marketIntent);				  
			   }
		   })
		   .setNegativeButton("Remind me later", new DialogInterface.OnClickListener() 
		   {
			   public void onClick(DialogInterface dialog, int whichButton) 
			   {				
			   }
		   })
		   .create();	
	   }
	   else if(id == 1)
	   {
		   dialog = new AlertDialog.Builder(this)
		   .setTitle("I Can Fly")
		   .setMessage("Do you want to exit?")
		   .setPositiveButton("Yes", new DialogInterface.OnClickListener() 
		   {
			   public void onClick(DialogInterface dialog, int whichButton) 
			   {
				   // Yes finishes the activity, so onPause then sees isFinishing and quits the
				   // Unity player.
				   finish();			  
			   }
		   })
		   .setNegativeButton("No", new DialogInterface.OnClickListener() 
		   {
			   public void onClick(DialogInterface dialog, int whichButton) 
			   {				
			   }
		   })
		   .create();		  
	   }
	   else if(id == 2)
	   {
		   dialog = new AlertDialog.Builder(this)
		   .setMessage("Not Enough Star!")
		   .setPositiveButton("OK", new DialogInterface.OnClickListener() 
		   {				  
			   public void onClick(DialogInterface dialog, int whichButton) 
			   {				  
			   }
		   })
		   .create();		  
	   }
	   else if(id == 3)
	   {
		   dialog = new AlertDialog.Builder(this)
		   .setTitle("Purchase Success!")
		   .setPositiveButton("OK", new DialogInterface.OnClickListener() 
		   {				  
			   public void onClick(DialogInterface dialog, int whichButton) 
			   {				  
			   }
		   })
		   .create();		  
	   }
	   else if(id == 4)
	   {
		   dialog = new AlertDialog.Builder(this)
		   .setTitle("Purchase Failed!")
		   .setPositiveButton("OK", new DialogInterface.OnClickListener() 
		   {				  
			   public void onClick(DialogInterface dialog, int whichButton) 
			   {				  
			   }
		   })
		   .create();		  
	   }
	   else if(id == 5)
	   {
		   dialog = new AlertDialog.Builder(this)			
		   .setMessage("Are you sure you want to purchase this item?")
		   .setPositiveButton("Yes", new DialogInterface.OnClickListener() 
		   {				  
			   public void onClick(DialogInterface dialog, int whichButton) 
			   {	
				   // Only the Yes button reports back to Unity; No just closes the dialog.
				   UnityPlayer.UnitySendMessage("AndroidManager", "ConfirmBuyItem", "");
			   }
		   })
		   .setNegativeButton("No", new DialogInterface.OnClickListener() 
		   {
			   public void onClick(DialogInterface dialog, int whichButton) 
			   {				
			   }
		   }).create();	
	   }
	   

	   return dialog;
   }   

   
//------------------------------------------ 
//------------------------ GPGS START-------------      
   
   public void shareGooglePlus ()
   {
	   handlerGPGS.post(new Runnable()
	   {
		   public void run()
		   {			
			   int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(MainActivity.this);
			   if (result == ConnectionResult.SUCCESS)
			   {		   
				   long highscore = (long)latestScore;
		   
				   Intent shareIntent = new PlusShare.Builder(MainActivity.this)
		   		.setType("text/plain")
		   		.setText("I got " + highscore +" points in I Can Fly. Beat that!" + "\n")
		   		.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.Zendedor.ICanFly&feature=md"))
		   		.getIntent();
		   
				   startActivityForResult(shareIntent, 0);
			   }	  
		   }		   			   
	   });		   
   }   
   
   
   /**
    * Clears latestScore before signing out, so the signed-out player's score is not the one
    * submitted on a later first sign-in.
    */
   public void GPGSLogOut()
   {	  
	   handlerGPGS.post(new Runnable() 
	   {
		   public void run()
		   {
			   if(isSignedIn() == true)
			   {
				   latestScore =0;
				   signOut();			   
			   }				   
		   }		   
	   });	   
   }			
   
   // Displaying Leaderboard
      
   public void showLeaderboard() 
   {
	   // When signed out, the request starts sign-in instead, and this code does not open the
	   // leaderboard afterwards.
	   handlerGPGS.post(new Runnable() 
	   {
		   public void run()
		   {
			   if(isSignedIn() == true)
			   {
				   startActivityForResult(getGamesClient().getAllLeaderboardsIntent(), RC_UNUSED);
			   }
			   else
			   {
				   beginUserInitiatedSignIn();
			   }
		   }
	   });
			
	} 
  
  //Displaying Achievement 
  
  public void showAchievement()
  {
	  handlerGPGS.post(new Runnable() 
	  {
		  public void run() 
		  {	   	   
	   	   if (isSignedIn() == true) 
	   	   {	   		             
	               startActivityForResult(getGamesClient().getAchievementsIntent(), RC_UNUSED);               
	   	   }
	   	   else 
	   	   {
	   		   beginUserInitiatedSignIn();
	   	   }   		   
	   }			
	});	   
}
   
   //unlocked one achievement
  public void unlockAchievement(final String id) 
  {
	  // Unlocks here and increments below are dropped, not queued, while signed out.
	  handlerGPGS.post(new Runnable() 
	  {
		  public void run()
		  {	   
	   		   if (isSignedIn() == true) 
	   		   {
	   			   getGamesClient().unlockAchievement(id);
	   		   }
	   	}		   
	});	  	
	}

//call different achievement progress
public void incrementAchievement(final String id,final int numSteps) 
{
	handlerGPGS.post(new Runnable() 
	{		
		public void run()
		{
			if (isSignedIn() == true) 
			{
				getGamesClient().incrementAchievement(id, numSteps);
			}
		}
	});
}


public void reportScore (final int score, final int time) 
{	
	handlerGPGS.post(new Runnable() 
	{		
		public void run() 
		{
			// latestScore is updated even when signed out, so a first sign-in afterwards submits
			// it. The time goes to a second leaderboard.
			latestScore = score;
			if (isSignedIn() == true) 
			{
				getGamesClient().submitScore(getString(R.string.leaderboard_id), score);
				getGamesClient().submitScore( getString(R.string.leaderboard_time_id), time);				
			}
		}		
	});	
}

/**
 * On the first success since start or since onSignInFailed, this submits latestScore, sends
 * "playerId_displayName" to Unity, and loads the player's rank, the top SCORES_LIST_NUM scores and
 * the achievements. On later successes it submits 0 and repeats the reload only when the player id
 * differs from the one stored last time. In both cases the current id is stored at the end.
 */
@Override
public void onSignInSucceeded()
{
	if (isSignedIn() == true) 
	{
		
		if ( isLoggedInOnce == false)
		{
			isLoggedInOnce = true;
			getGamesClient().submitScore( getString(R.string.leaderboard_id), (long)latestScore);			
			
			String loginDataBuffer = getGamesClient().getCurrentPlayer().getPlayerId() + "_" + getGamesClient().getCurrentPlayer().getDisplayName();			
			UnityPlayer.UnitySendMessage("AndroidManager", "GpgsLoggedIn", loginDataBuffer);			
			getPlayerScoreInfo ();			
			// Its result arrives in this activity's onLeaderboardScoresLoaded with
			// isGettingPlayerScoreInfo false, so it is handled as a top-scores page.
			getGamesClient().loadTopScores(this, getString(R.string.leaderboard_id), 1, 0,SCORES_LIST_NUM, true);
			getGamesClient().loadAchievements(this);			
			
		}
		else
		{
   			getGamesClient().submitScore( getString(R.string.leaderboard_id), 0);			
			
			// curLoggedInPlayerId was stored by the previous success, so a switch of player is
			// detected here.
			if (curLoggedInPlayerId.equals(getGamesClient().getCurrentPlayer().getPlayerId()) == false)
			{				
				String loginDataBuffer = getGamesClient().getCurrentPlayer().getPlayerId() + "_" + getGamesClient().getCurrentPlayer().getDisplayName();			
				UnityPlayer.UnitySendMessage("AndroidManager", "GpgsLoggedIn", loginDataBuffer);	
				
				getPlayerScoreInfo ();
				getGamesClient().loadTopScores(this, getString(R.string.leaderboard_id), 1, 0,SCORES_LIST_NUM, true);
				getGamesClient().loadAchievements(this);						

			}			
		}	
		curLoggedInPlayerId = getGamesClient().getCurrentPlayer().getPlayerId();
	}			
}		

/**
 * Only a failure that follows a success tells Unity of the log-out and resets isLoggedInOnce, so
 * the next success does the full first-time work.
 */
@Override
public void onSignInFailed() 
{
	if ( isLoggedInOnce == true)
	{
		isLoggedInOnce = false;
		UnityPlayer.UnitySendMessage("AndroidManager", "GpgsLogOut", "");	
	}		
}

public void getPlayerScoreInfo ()
{	
	// Asks for a 3-entry window around the player. Its result comes through its own listener,
	// which sets isGettingPlayerScoreInfo for onLeaderboardScoresLoaded.
	getGamesClient().loadPlayerCenteredScores(new OnLeaderboardScoresLoadedListener()
	{
		public void onLeaderboardScoresLoaded(int status, LeaderboardBuffer leaderboard, LeaderboardScoreBuffer scores)
		{
			isGettingPlayerScoreInfo = true;
			MainActivity.this.onLeaderboardScoresLoaded(status, leaderboard, scores);
		}
	}, getString(R.string.leaderboard_id), 1, 0, 3);
}


/**
 * Refreshes both the player's own rank entry and the first page of top scores, and both results
 * arrive in onLeaderboardScoresLoaded.
 */
public void GPGSGetHighScores ()
{	
	handlerGPGS.post(new Runnable() 
	{	
		public void run() 
		{
			if (isSignedIn() == true) 
			{				
				getPlayerScoreInfo ();
				getGamesClient().loadTopScores(MainActivity.this, getString(R.string.leaderboard_id), 1, 0,SCORES_LIST_NUM,true);
			}				
		}	
	});		
}

public void GPGSGetMoreHighScoresNext ()
{
	handlerGPGS.post(new Runnable() 
	{
		public void run() 
		{
			// Pages forward from the last top-scores buffer, once one has loaded.
			if (isSignedIn() == true && lastScores != null) 
			{
				// Requests SCORES_LIST_NUM more rows relative to lastScores. The result is handled
				// as a top-scores page and becomes the new anchor.
				getGamesClient().loadMoreScores(MainActivity.this, lastScores , SCORES_LIST_NUM, 0);
			}
		}
	});		
}


/**
 * Holds the open buffer from the last top-scores load, kept for paging and closed when the next
 * load replaces it.
 */
private LeaderboardScoreBuffer lastScores;


/**
 * Player id from the latest successful sign-in, which stays null until the first one.
 */
private String curLoggedInPlayerId;

/**
 * True from a successful sign-in until the next sign-in failure.
 */
private boolean isLoggedInOnce = false;

private boolean isGettingPlayerScoreInfo = false;

@Override
public void onLeaderboardScoresLoaded(int status, LeaderboardBuffer leaderboard,
		LeaderboardScoreBuffer scores)
{	
	
	if (status == GamesClient.STATUS_OK)
	{
		 String scoreDataBuffer="";
		 
		 // A load started by getPlayerScoreInfo and a top-scores load share this callback. The
		 // flag, set by getPlayerScoreInfo's listener just before the call, tells them apart.
		 if (isGettingPlayerScoreInfo == true)
		 {
			 isGettingPlayerScoreInfo = false;
			 int i=0;
			 try 
		     {
		        // Scans for the signed-in player's entry, and i ends at getCount when the entry is
		        // absent. For example, a count of 3 with no match leaves i = 3, and nothing is
		        // sent.
		        while(i < scores.getCount() && scores.get(i).getScoreHolder().getPlayerId().equals(curLoggedInPlayerId)==false)
		        {
		        	i++;
		        }
		        
		        if (scores.getCount() > 0 && i!= scores.getCount()) 
		        {			            	 
		        	// The entry is sent as "rank_rawScore".
		        	scoreDataBuffer =  scores.get(i).getRank() + "_" + scores.get(i).getRawScore();			            
		        	UnityPlayer.UnitySendMessage("AndroidManager","PlayerScoreLoaded", scoreDataBuffer);			           			            	
		        }
		     }
		     finally 
		     {
		        // The player window is closed here because it is not kept for paging.
		        scores.close();
		     }
		 }
		 else
		 {
			 // Keeps the buffer open as the paging anchor for loadMoreScores, and closes the
			 // anchor it replaces.
			 if (lastScores != null)
			 {
				 lastScores.close();
			 }
			 lastScores = scores;
			 
			 // An empty page is not sent to Unity.
			 if (scores.getCount() > 0) 
		     {
		        	for(int i=0;i < scores.getCount() ; i++ )
		        	{
		        		// Each entry adds four fields and a trailing "_", for example
		        		// "id_1_Name_500_id_2_Other_400_". A "_" in a display name becomes a
		        		// space, so it can't shift the fields after it on the Unity side.
		        		scoreDataBuffer = scoreDataBuffer + scores.get(i).getScoreHolder().getPlayerId() + "_" + 
		        				scores.get(i).getRank()+ "_" + scores.get(i).getScoreHolderDisplayName().replace('_', ' ') + "_" + scores.get(i).getRawScore() + "_";
		        	}
		        	UnityPlayer.UnitySendMessage("AndroidManager","LeaderboardScoresLoaded", scoreDataBuffer);		           
		     }
		 }		
	}
	else
	{
		// On a failed status the flag is cleared and the buffer is released.
		if (isGettingPlayerScoreInfo == true)
		{
			isGettingPlayerScoreInfo = false;
		}
		scores.close();
	}	
		
}

 @Override
public void onAchievementsLoaded(int status, AchievementBuffer buffer)
{	
	// An empty buffer is not sent to Unity. Every buffer is closed.
	if (status == GamesClient.STATUS_OK && buffer.getCount() > 0)
    {
		String strDataBuffer = "";
		
       try 
       {          	      	   
      	   for(int i=0;i < buffer.getCount() ;i++)
      	   {      		
      		   // Unlocked achievements report 10000 as their value, locked incremental ones report
      		   // their current steps, and other locked ones report 0, each as "id_value_".
      		   if(buffer.get(i).getState() == Achievement.STATE_UNLOCKED)
      		   {
      			   strDataBuffer += buffer.get(i).getAchievementId() + "_" + "10000" + "_" ;
      		   }
      		   else
      		   {
      			   if(buffer.get(i).getType() == Achievement.TYPE_INCREMENTAL)
      			   {
      				   strDataBuffer += buffer.get(i).getAchievementId() + "_" + buffer.get(i).getCurrentSteps() + "_" ;
      			   }
      			   else
      			   {
      				   strDataBuffer += buffer.get(i).getAchievementId() + "_" + "0" + "_" ;
      			   }      			 
      		   }      		      		             		   
      	   }
      	   // Sent once with every entry. For example, one unlocked achievement and one incremental
      	   // achievement at 3 steps give "a_10000_b_3_".
      	   UnityPlayer.UnitySendMessage("AndroidManager", "AchievementDataLoaded", strDataBuffer);
       }
       finally
       {
    	   buffer.close();
       }		
	}
	else
	{
		buffer.close();
	}

}




}
