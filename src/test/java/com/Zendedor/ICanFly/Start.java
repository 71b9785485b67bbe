/*
 * Plays a short game session against MainActivity and prints every log line to standard output, so
 * the calls it makes can be read as they happen. It adds an account before launching, so the stub
 * GamesClient can sign in. It idles the main looper so the stubs' posted answers and ad loads can
 * finish. It then shows the loaded interstitial, confirms a purchase through dialog 5, and closes
 * the activity. It asserts nothing.
 */
package com.Zendedor.ICanFly;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches MainActivity under Robolectric and plays the game's part in a short session, printing the
 * log: what reached the game (tag "Unity"), the analytics hits ("EasyTracker") and the ads ("Ads").
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void session() {
		// Sends the ShadowLog output to the console as well as recording it.
		ShadowLog.stream = System.out;
		// Adding the account before the build means the stub's first connect finds it.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("ann@example.com", "com.google"));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity game = controller.get();

		game.addNumberOfPlay();
		game.reportScore(1200, 95);
		game.unlockAchievement("first_flight");
		game.incrementAchievement("frequent_flyer", 3);
		game.GPGSGetHighScores();
		game.sendAnalyticsEvent("Game", "Finish", "Level1", 1200);
		game.requestAdView();
		game.requestInterstitialAd();
		// The interstitial is only ready after its posted load has run, so show must come after
		// this idle.
		shadowOf(Looper.getMainLooper()).idle();
		game.showInterstitialAd();
		game.displayDialog(5);
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button of dialog 5 is the one that sends ConfirmBuyItem to the game.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().stop().destroy();
	}
}
