// Replacement for the Play Games samples' BaseGameActivity helper: it makes the GamesClient in onCreate, signs in
// at onStart unless the player signed out, disconnects at onStop, and calls onSignInSucceeded or onSignInFailed.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.games.GamesClient;

public abstract class BaseGameActivity extends Activity {
	private GamesClient mGamesClient;
	// False once the player signs out, until a user-initiated sign-in
	private boolean mConnectOnStart = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGamesClient = new GamesClient(this, new GamesClient.ConnectionListener() {
			public void onConnected() {
				onSignInSucceeded();
			}

			public void onConnectionFailed() {
				onSignInFailed();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mConnectOnStart)
			mGamesClient.connect();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mGamesClient.disconnect();
	}

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();

	public GamesClient getGamesClient() {
		return mGamesClient;
	}

	public boolean isSignedIn() {
		return mGamesClient.isConnected();
	}

	public void signOut() {
		mConnectOnStart = false;
		mGamesClient.disconnect();
	}

	public void beginUserInitiatedSignIn() {
		mConnectOnStart = true;
		mGamesClient.connect();
	}
}
