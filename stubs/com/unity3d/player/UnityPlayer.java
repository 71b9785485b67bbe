// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer): no engine runs here. Its view is a
// plain view, its settings are empty, and every call logs one line under the tag "Unity" with its values, so
// the log shows what reached the game.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

public class UnityPlayer {
	private final View view;

	public UnityPlayer(Activity activity) {
		view = new View(activity);
		view.setFocusable(true);
	}

	private static boolean log(String call) {
		Log.i("Unity", call);
		return true;
	}

	/**
	 * This only logs the call, whereas Unity's own UnitySendMessage delivers the payload to that
	 * method on the named game object.
	 */
	public static void UnitySendMessage(String gameObject, String method, String payload) {
		log(gameObject + "." + method + "(" + payload + ")");
	}

	public Bundle getSettings() {
		log("getSettings()");
		return new Bundle();
	}

	public void init(int glesMode, boolean trueColor8888) {
		log("init(" + glesMode + ", " + trueColor8888 + ")");
	}

	public View getView() {
		log("getView()");
		return view;
	}

	public void pause() {
		log("pause()");
	}

	public void resume() {
		log("resume()");
	}

	public void quit() {
		log("quit()");
	}

	public void configurationChanged(Configuration newConfig) {
		log("configurationChanged(orientation=" + newConfig.orientation + ")");
	}

	public void windowFocusChanged(boolean hasFocus) {
		log("windowFocusChanged(" + hasFocus + ")");
	}

	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return log("onKeyMultiple(" + keyCode + ", " + repeatCount + ")");
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return log("onKeyDown(" + keyCode + ")");
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return log("onKeyUp(" + keyCode + ")");
	}
}
