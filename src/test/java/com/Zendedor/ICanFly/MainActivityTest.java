/*
 * Drives MainActivity under Robolectric against the stub ad, analytics and Play Games classes, and
 * checks its behaviour by reading the log: messages under "Unity" are what reached the game,
 * "EasyTracker" holds analytics hits and "Ads" holds ad events. Most tests call launch() first,
 * and the other helpers use the controller and activity it sets. The stubs answer by posting to
 * the main looper, so tests idle it, directly or through restart, dialog and click, before
 * asserting. The accounts set by useAccount decide which player the stub GamesClient signs in on
 * its next connect.
 */
package com.Zendedor.ICanFly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	private void launch() {
		// setup() takes the activity through create, start and resume, so every test starts from a
		// resumed activity.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private static void idle() {
		// Runs every task queued on the main looper, which is where the stubs deliver ad fills and
		// Play Games answers.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void restart() {
		// Stopping and then restarting sends the activity through onStop and onRestart; idling
		// afterwards lets anything posted during that cycle finish before the asserts run.
		controller.stop();
		controller.restart();
		idle();
	}

	private static List<String> logs(String tag, String prefix) {
		List<String> messages = new ArrayList<String>();
		// Each message with the prefix is kept without it, so "AndroidManager.GpgsLoggedIn(x_ann)"
		// with the prefix "AndroidManager.GpgsLoggedIn(" becomes "x_ann)".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.startsWith(prefix))
				messages.add(item.msg.substring(prefix.length()));
		return messages;
	}

	/** The payloads of what MainActivity sent to the game's method. */
	private static List<String> sent(String method) {
		List<String> payloads = new ArrayList<String>();
		for (String call : logs("Unity", "AndroidManager." + method + "("))
			payloads.add(call.substring(0, call.length() - 1));
		return payloads;
	}

	private static String last(List<String> list) {
		return list.get(list.size() - 1);
	}

	/** Makes the account the device's only Google account. */
	private static void useAccount(String name) {
		AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
		// Removes every Google account first, so a name leaves exactly one account and null leaves
		// none, which makes the stub's next connect fail.
		for (Account account : accounts.getAccountsByType("com.google"))
			accounts.removeAccountExplicitly(account);
		if (name != null)
			shadowOf(accounts).addAccount(new Account(name, "com.google"));
	}

	private void installPlayServices() {
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		// The stub GooglePlayServicesUtil reports success only when this package is installed.
		shadowOf(activity.getPackageManager()).installPackage(playServices);
	}

	private String playerId() {
		// The stub derives the id from a hash of the account name, so tests read it here instead
		// of writing it out.
		return activity.getGamesClient().getCurrentPlayer().getPlayerId();
	}

	private AdView banner() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Child 1 of the content view is the ad container, and its first child is the banner.
		return (AdView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
	}

	private AlertDialog dialog(int id) {
		activity.displayDialog(id);
		idle();
		// Returns null when displayDialog showed nothing; dialog(6) relies on this.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void launchShowsThePlayerAndHandsTheLifecycleToIt() {
		launch();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(2, content.getChildCount());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getChildAt(0).getLayoutParams().height);
		assertEquals(View.INVISIBLE, banner().getVisibility());
		assertTrue(((RelativeLayout.LayoutParams) banner().getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
		assertFalse(activity.interstitial.isReady());

		// Clears the launch's own log so the list below holds only what these lifecycle and key
		// calls forwarded.
		ShadowLog.clear();
		controller.pause().resume();
		controller.windowFocusChanged(false);
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.onKeyMultiple(KeyEvent.KEYCODE_A, 2, new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A)));
		activity.finish();
		controller.pause().stop().destroy();
		// ORIENTATION_LANDSCAPE is 2, KEYCODE_BACK is 4 and KEYCODE_A is 29. The second "pause()"
		// and both "quit()" entries come from finish and the pause, stop and destroy that follow.
		assertEquals(Arrays.asList("pause()", "resume()", "windowFocusChanged(false)", "configurationChanged(orientation=2)",
				"onKeyDown(4)", "onKeyUp(4)", "onKeyMultiple(29, 2)", "pause()", "quit()", "quit()"), logs("Unity", ""));
	}

	@Test
	public void bannerLoadsShowsAndHides() {
		launch();
		activity.requestAdView();
		// The stub banner only fills once its posted task runs.
		idle();
		assertTrue(banner().isReady());
		assertEquals("Ad", banner().getText().toString());
		assertEquals(View.VISIBLE, banner().getVisibility());
		// The test expects 0 to hide the banner and 2 to show it.
		activity.setAdViewVisible(0);
		assertEquals(View.INVISIBLE, banner().getVisibility());
		activity.setAdViewVisible(2);
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	@Test
	public void interstitialLoadsOnceAndShowsOnlyWhenLoaded() {
		launch();
		activity.requestInterstitialAd();
		activity.requestInterstitialAd();
		// This show comes before the load has run, so nothing is shown; the second request adds no
		// second "loaded" line.
		activity.showInterstitialAd();
		idle();
		assertEquals(1, logs("Ads", "interstitial YOUR_INTERSTITIAL_AD_UNIT_ID loaded").size());
		assertTrue(logs("Ads", "interstitial YOUR_INTERSTITIAL_AD_UNIT_ID shown").isEmpty());

		activity.showInterstitialAd();
		idle();
		assertEquals(1, logs("Ads", "interstitial YOUR_INTERSTITIAL_AD_UNIT_ID shown").size());
		// The stub uses the ad up when it is shown.
		assertFalse(activity.interstitial.isReady());
	}

	@Test
	public void eachStopReportsThePlaysSinceTheLastOne() {
		launch();
		activity.addNumberOfPlay();
		activity.addNumberOfPlay();
		activity.addNumberOfPlay();
		restart();
		controller.stop();
		// The first stop reports the 3 plays; the second reports 0, so the count starts over after
		// each report.
		assertEquals(Arrays.asList("{type=event, category=PlayActions, action=ExitGame-NumberOfPlay, label=3}",
				"{type=event, category=PlayActions, action=ExitGame-NumberOfPlay, label=0}"), logs("EasyTracker", "hit "));
	}

	@Test
	public void analyticsEventIsSent() {
		launch();
		activity.sendAnalyticsEvent("Game", "Finish", "Level1", 7);
		idle();
		// MapBuilder leaves out null fields, so value appears here only because 7 was passed.
		assertEquals(Arrays.asList("{type=event, category=Game, action=Finish, label=Level1, value=7}"),
				logs("EasyTracker", "hit "));
	}

	@Test
	public void dialogsDoTheirButtonsJobs() {
		launch();
		// Id 6 shows no dialog.
		assertNull(dialog(6));

		click(dialog(0), DialogInterface.BUTTON_POSITIVE);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("http://market.android.com/details?id=com.Zendedor.ICanFly", market.getDataString());

		assertEquals("Not Enough Star!", shadowOf(dialog(2)).getMessage().toString());
		assertEquals("Purchase Success!", shadowOf(dialog(3)).getTitle().toString());
		assertEquals("Purchase Failed!", shadowOf(dialog(4)).getTitle().toString());

		click(dialog(5), DialogInterface.BUTTON_NEGATIVE);
		// Only the positive button of dialog 5 sends ConfirmBuyItem, and it sends an empty
		// payload.
		assertTrue(sent("ConfirmBuyItem").isEmpty());
		click(dialog(5), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(""), sent("ConfirmBuyItem"));

		click(dialog(1), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareHoldsTheLatestScoreOnlyWithPlayServices() {
		launch();
		activity.reportScore(500, 20);
		activity.shareGooglePlus();
		idle();
		// Without Play Services installed, sharing starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		installPlayServices();
		activity.shareGooglePlus();
		idle();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// The score reported before the services were installed is still the one shared.
		assertEquals("I got 500 points in I Can Fly. Beat that!\n", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void signInAnnouncesEachNewPlayerAndALogOutOnce() {
		launch();
		activity.reportScore(300, 10);
		idle();
		// A score reported with no account sends nothing to the game.
		assertTrue(logs("Unity", "AndroidManager.").isEmpty());

		useAccount("ann@example.com");
		restart();
		String ann = playerId();
		assertEquals(Arrays.asList(ann + "_ann"), sent("GpgsLoggedIn"));
		// These payloads have the form rank_score; each leaderboard entry is id_rank_name_score_.
		// The 300 reported before sign-in reaches the board.
		assertEquals(Arrays.asList("1_300"), sent("PlayerScoreLoaded"));
		assertEquals(Arrays.asList(ann + "_1_ann_300_"), sent("LeaderboardScoresLoaded"));

		restart();
		// Restarting as the same player announces nothing new.
		assertEquals(1, sent("GpgsLoggedIn").size());
		assertEquals(1, sent("LeaderboardScoresLoaded").size());

		useAccount("bob@example.com");
		restart();
		assertEquals(Arrays.asList(ann + "_ann", playerId() + "_bob"), sent("GpgsLoggedIn"));
		// Bob has reported nothing, so he ranks second with 0.
		assertEquals(ann + "_1_ann_300_" + playerId() + "_2_bob_0_", last(sent("LeaderboardScoresLoaded")));

		useAccount(null);
		restart();
		restart();
		// Two restarts with no account still give a single log-out.
		assertEquals(Arrays.asList(""), sent("GpgsLogOut"));
	}

	@Test
	public void logOutForgetsTheKeptScoreAndStaysSignedOut() {
		useAccount("ann@example.com");
		launch();
		activity.reportScore(500, 20);
		activity.GPGSLogOut();
		idle();
		assertFalse(activity.isSignedIn());
		restart();
		// The account still exists, but the log-out survives the restart.
		assertFalse(activity.isSignedIn());

		installPlayServices();
		activity.shareGooglePlus();
		idle();
		// The log-out also dropped the kept 500.
		assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).startsWith("I got 0 points"));
	}

	@Test
	public void screensOpenWhenSignedInElseSignInStarts() {
		launch();
		activity.showLeaderboard();
		idle();
		assertNull(shadowOf(activity).getNextStartedActivity());

		useAccount("ann@example.com");
		activity.showLeaderboard();
		idle();
		// With an account present, the first showLeaderboard signs in but opens nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(1, sent("GpgsLoggedIn").size());

		activity.showLeaderboard();
		activity.showAchievement();
		idle();
		// getNextStartedActivity hands back the most recent intent first, so achievements come
		// before leaderboards.
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void reportedScoreAndTimeGoToTheirLeaderboards() {
		useAccount("ann@example.com");
		launch();
		activity.reportScore(250, 42);
		idle();
		final List<LeaderboardScoreBuffer> times = new ArrayList<LeaderboardScoreBuffer>();
		activity.getGamesClient().loadTopScores((status, leaderboard, scores) -> times.add(scores),
				activity.getString(R.string.leaderboard_time_id), 1, 0, 25, true);
		activity.GPGSGetHighScores();
		idle();
		// The time 42 goes to the time leaderboard as its raw score.
		assertEquals(42, times.get(0).get(0).getRawScore());
		assertEquals(playerId() + "_1_ann_250_", last(sent("LeaderboardScoresLoaded")));
	}

	@Test
	public void highScoresComeRankedInPagesOf25() {
		launch();
		useAccount("p_0@example.com");
		activity.beginUserInitiatedSignIn();
		// Asks for the next page before any page has loaded, and the test expects no exception.
		activity.GPGSGetMoreHighScoresNext();
		idle();
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < 27; i++) {
			useAccount("p_" + i + "@example.com");
			restart();
			ids.add(playerId());
			activity.reportScore(1000 - i * 10, i);
			idle();
		}
		ShadowLog.clear();
		activity.GPGSGetHighScores();
		activity.GPGSGetHighScores();
		idle();
		// The current player is p_26, whose 1000 - 26*10 = 740 ranks 27th; each call gives its own
		// answer.
		assertEquals(Arrays.asList("27_740", "27_740"), sent("PlayerScoreLoaded"));
		String[] top = last(sent("LeaderboardScoresLoaded")).split("_");
		// One page holds 25 entries of four fields each, which gives 100. Names show as "p 0" for
		// the display name "p_0", so splitting on "_" keeps four fields per entry.
		assertEquals(100, top.length);
		assertEquals(Arrays.asList(ids.get(0), "1", "p 0", "1000"), Arrays.asList(top).subList(0, 4));
		assertEquals(Arrays.asList(ids.get(24), "25", "p 24", "760"), Arrays.asList(top).subList(96, 100));

		activity.GPGSGetMoreHighScoresNext();
		idle();
		// The next page holds ranks 26 and 27.
		assertEquals(ids.get(25) + "_26_p 25_750_" + ids.get(26) + "_27_p 26_740_", last(sent("LeaderboardScoresLoaded")));
	}

	@Test
	public void achievementsKeepTheirProgressAndDropSignedOutCalls() {
		useAccount("ann@example.com");
		launch();
		activity.unlockAchievement("a1");
		activity.incrementAchievement("a2", 2);
		activity.incrementAchievement("a2", 3);
		activity.GPGSLogOut();
		activity.unlockAchievement("a3");
		activity.incrementAchievement("a4", 1);
		idle();

		useAccount("bob@example.com");
		activity.showAchievement();
		idle();
		// With Bob as the only account, no achievement data reaches the game.
		assertTrue(sent("AchievementDataLoaded").isEmpty());
		useAccount("ann@example.com");
		restart();
		// a2's steps add up to 2 + 3 = 5; a3 and a4, sent after the log-out, do not appear.
		assertEquals(Arrays.asList("a1_10000_a2_5_"), sent("AchievementDataLoaded"));
	}
}
