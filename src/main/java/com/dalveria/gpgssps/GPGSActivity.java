/*
 * Connects a Unity game to Google Play game services on Android: Unity calls the public methods on
 * a shared instance, those check sign-in through the GameHelper in mHelper and call the games or
 * app-state client, and asynchronous outcomes go back as strings through
 * UnityPlayer.UnitySendMessage to the object named by objName. Replies are flat strings split by
 * position, with fields separated by "^", by "#" inside leaderboard rows and by ":" after the
 * status in room events. initGPGS (or onCreate) builds the helper, sets it up with this object as
 * listener and starts it; only after that do onStart and onStop forward to it. Buffer-based loads
 * move to the UI thread, read the wanted entry, reply and then close the buffer. Real-time room
 * state lives in myRoom, which the room-created and joined callbacks set and leaving clears.
 */
package com.dalveria.gpgssps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.CharArrayBuffer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.google.android.gms.appstate.OnStateLoadedListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.OnSignOutCompleteListener;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardMetadataLoadedListener;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.unity3d.player.UnityPlayer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class GPGSActivity 
implements GameHelper.GameHelperListener , RoomUpdateListener , RealTimeMessageReceivedListener,RoomStatusUpdateListener ,OnStateLoadedListener , OnInvitationReceivedListener,OnSignOutCompleteListener,LeaderboardScore {

	
	/**
	 * Becomes true only at the end of initGPGS; until then onStart and onStop never reach the
	 * helper (onStart still logs), so lifecycle calls that arrive before initialization do nothing
	 * else.
	 */
	boolean GPGSoncreateCalled = false;
	
	// forceReload flag passed when loading achievements
	public boolean forceReload = false;

    /**
     * Bit flags for the clients the helper is asked to connect, combined with OR: CLIENT_ALL is
     * 0x01 | 0x02 | 0x04 = 0x07, and a value such as 0x05 asks for games plus app state.
     */
    public static final int CLIENT_GAMES = 0x01;
    public static final int CLIENT_PLUS = 0x02;
    public static final int CLIENT_APPSTATE = 0x04;
    public static final int CLIENT_ALL = CLIENT_GAMES | CLIENT_PLUS | CLIENT_APPSTATE;

    /**
     * Read only by initGPGS when it calls mHelper.setup, so a change through setRequestedClients
     * after initialization has no effect until initGPGS runs again; the default asks for the games
     * client alone.
     */
    public int mRequestedClients = CLIENT_GAMES;
    /**
     * Handed to setup unchanged; it stays null unless setRequestedClients is called, and a call
     * with no varargs stores an empty array, not null.
     */
    private String[] mAdditionalScopes;
    /**
     * Only records the two values; call it before initGPGS or onCreate, which is where they are
     * consumed.
     */
    public void setRequestedClients(int requestedClients, String... additionalScopes) {
        mRequestedClients = requestedClients;
        mAdditionalScopes = additionalScopes;
    }

    public String mDebugTag = "BaseGameActivity";
    public boolean mDebugLog = false;	
	
	
	// Request code we pass to getSelectOpponentsIntent:
    static final int RC_SELECT_PLAYERS = 10000;

    // Request code we pass to getInvitationInboxIntent:
    static final int RC_INVITATION_INBOX = 10001;

    // Request code for the "waiting room" UI:
    static final int RC_WAITING_ROOM = 10002;
    
    
    /**
     * Name of the Unity GameObject that receives every UnitySendMessage in this class; it is null
     * until setObjectName runs, so it has to be set before anything that replies is triggered.
     */
    String objName ;
	String mRoomId = "-1";

	/**
	 * Room last reported by onRoomCreated or onJoinedRoom and cleared by onLeftRoom; the
	 * waiting-room intent and all three unreliable send methods do nothing while it is null, and
	 * getParticipantNameForId looks names up in it.
	 */
	Room myRoom = null;

	
	/**
	 * Public and reassigned by initGPGS, so every method reads this field at call time; the helper
	 * the constructor builds gets no setup call here and is replaced on initialization.
	 */
	public GameHelper mHelper;

	/**
	 * Shared instance that Unity talks to; it is filled either by setInstance with an object made
	 * on the Unity side or lazily by getInstance, and a later setInstance replaces whatever is
	 * there.
	 */
	public static GPGSActivity instance;
 
   // create the game helper for the current Unity activity
    public GPGSActivity()
    {
    	// Reads UnityPlayer.currentActivity at construction time, so the object must be created
    	// while Unity has a current activity; initGPGS later replaces this helper with one it sets
    	// up.
    	mHelper = new GameHelper(getActivity() );
    }
   
 
    /**
     * Creates the instance lazily when none has been set, logging an error when it has to; an
     * object made this way still needs setObjectName and initGPGS before it can reply or sign in.
     */
    public static GPGSActivity getInstance()
    { 	
		if (instance == null) {		
			Log.e("NATIVE", "instance is null");
			instance = new GPGSActivity();			
		}
		return instance;
    }

    /**
     * The argument must be a GPGSActivity, or the cast throws ClassCastException; null clears the
     * shared instance, so the next getInstance builds a fresh one.
     */
    public void setInstance(Object myInstance)
    {
    	// set instance from unity
    	instance = (GPGSActivity) myInstance;
    }
    
  

    /**
     * Every dialog, intent launch and UI-thread hop goes through this, so each follows whichever
     * activity Unity reports as current at the moment of the call.
     */
    public Activity getActivity()
    {
    	return UnityPlayer.currentActivity;
    }
    
    /**
     * Ignores the bundle and runs initGPGS, so calling both onCreate and initGPGS builds and
     * starts two helpers in turn, the second replacing the first.
     */
    public void onCreate(Bundle savedInstanceState ) 
    {	
    	initGPGS();
    }

    
	/** Set the object name in unity .
	 *  @param objectName - the name of the object that we are sending messages to it.
	 */
	
	public void setObjectName(String objectName)
	{
	  // Each UnitySendMessage reads objName when it sends, so changing the name while requests are
	  // still in flight redirects their replies to the new object.
	  Log.d("NATIVE", "setObject "  + objectName);
	  objName = objectName;
    }
		
	   // init the game helper
	   public void initGPGS() 
    	{
		    	Log.d("NATIVE", "Before");

		        // A fresh helper is built on every call; references to the previous helper held
		        // elsewhere are not updated.
		        mHelper = new GameHelper(getActivity());
		        mHelper.enableDebugLog(true, "BaseGame");
		        
		        Log.d("NATIVE", "mid");
		        
		        // initialize helper class
		        mHelper.setup(this ,  mRequestedClients, mAdditionalScopes);
				Log.d("NATIVE", "after");
		        // setup has to come before the helper's onStart, which is invoked here directly
		        // instead of waiting for the host to forward its own onStart.
		        mHelper.onStart(getActivity());
				// Set last, so onStart and onStop forward only to a helper that has already been
				// set up and started.
				GPGSoncreateCalled = true;   
		}
    
	   public void onStart()
	   {
		   // Before initGPGS has run this only logs; afterwards each call forwards to the helper
		   // with the current Unity activity.
		   if(GPGSoncreateCalled)
		   {
			  mHelper.onStart(getActivity());
		   }
		   Log.d("NATIVE", "onstart done");
	   }
    
	   public void onStop()
	   {
		   // Same guard as onStart, so an early onStop never reaches the helper the constructor
		   // built.
		   if(GPGSoncreateCalled)
		   {
				mHelper.onStop();
		   }
	   }
    
	   
	    
	   /**
	    * Turns a result code into its constant name for logging: Activity.RESULT_OK maps to
	    * "RESULT_OK", and any code not listed falls through to its decimal digits.
	    */
	   String activityResponseCodeToString(int respCode) {
	        switch (respCode) {
	        case Activity.RESULT_OK:
	            return "RESULT_OK";
	        case Activity.RESULT_CANCELED:
	            return "RESULT_CANCELED";
	        case GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED:
	            return "RESULT_RECONNECT_REQUIRED";
	        case GamesActivityResultCodes.RESULT_SIGN_IN_FAILED:
	            return "SIGN_IN_FAILED";
	        case GamesActivityResultCodes.RESULT_LICENSE_FAILED:
	            return "RESULT_LICENSE_FAILED";
	        case GamesActivityResultCodes.RESULT_APP_MISCONFIGURED:
	            return "RESULT_APP_MISCONFIGURED";
	        case GamesActivityResultCodes.RESULT_LEFT_ROOM:
	            return "RESULT_LEFT_ROOM";
	        }
	        return String.valueOf(respCode);
	    }

	   /**
	     * Called when an intent launched by this activity exits. 
	     *
	     *
	     * @param request The request code originally supplied to startActivityForResult(), allowing you
	     *  to identify who this result came from.
	     * @param response The integer result code returned by the child activity through its setResult().
	     * @param data An Intent, which can return result data to the caller (various data can be attached
	     *  to Intent "extras").
	     */
    public void onActivityResult(int request, int response, Intent data) 
    {
        // The helper sees every result first, whatever its request code; then only the inbox and
        // player-picker codes get handling here, while request code 1 (used by the achievement and
        // leaderboard screens) and RC_WAITING_ROOM reach only the log line below.
        mHelper.onActivityResult(request, response, data);
        // The inbox result is passed on whatever the response, since handleInvitationInboxResult
        // checks it; the player picker creates a room only on RESULT_OK, inviting the ids under
        // GamesClient.EXTRA_PLAYERS through the basic room config, and the outcome arrives in
        // onRoomCreated.
        if (request == RC_INVITATION_INBOX)
            handleInvitationInboxResult(response, data);
        else if (request == RC_SELECT_PLAYERS && response == Activity.RESULT_OK)
            mHelper.getGamesClient().createRoom(makeBasicRoomConfigBuilder()
                .addPlayersToInvite(data.getStringArrayListExtra(GamesClient.EXTRA_PLAYERS)).build());

        Log.d("NATIVE", "Request = " + activityResponseCodeToString(response));
    }

    private void handleInvitationInboxResult(int response, Intent data) 
    {
        // Cancel or any other non-OK code ends here with a warning, so no room is joined and Unity
        // gets no message.
        if (response != Activity.RESULT_OK) {
            Log.w("NATIVE", "*** invitation inbox UI cancelled, " + response);
            return;
        }

        Log.d("NATIVE", "Invitation inbox UI succeeded.");
        // The chosen invitation is a Parcelable stored in the result extras under the key
        // "invitation"; its id is all that acceptInviteToRoom needs.
        Invitation inv = data.getExtras().getParcelable("invitation");

        // accept invitation
        acceptInviteToRoom(inv.getInvitationId());
    }
    
    /**
     * Sets the same listeners as makeBasicRoomConfigBuilder plus the invitation id; passing this
     * to RoomConfig.builder makes this object the room update listener, so the join result arrives
     * in onJoinedRoom, which stores myRoom.
     */
    void acceptInviteToRoom(String invId) 
    {
            // accept the invitation
            RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
            roomConfigBuilder.setInvitationIdToAccept(invId)
                .setMessageReceivedListener(this)
                .setRoomStatusUpdateListener(this);
            mHelper.getGamesClient().joinRoom(roomConfigBuilder.build());
    }
	
	/*
	INITIALIZATION FUNCTIONS
	*/
	
	/** Called by Unity to check if Google Play is installed or not **/
	public void isGooglePlayInstalled()
	{
		Log.d("NATIVE", "isGooglePlayInstalled");
		
		// The check and the reply both run on the UI thread, so this method returns before Unity
		// hears anything; the answer comes later as "true" or "false" to
		// isGooglePlayInstalledResponse.
		getActivity().runOnUiThread(new Runnable () {
			@Override
			public void run() {

				Log.d("NATIVE", "quill 1");
				int playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable( getActivity() );
				
				Log.d("NATIVE", "quill 2");
			    // Any status other than SUCCESS counts as unavailable: the user sees a one-button
			    // dialog and Unity receives "false"; this code already runs on the UI thread, so
			    // runOnUiThread inside dialogBoxWithOneButton runs its action at once and the
			    // dialog is shown before the reply is sent.
			    if( playServicesStatus != ConnectionResult.SUCCESS )
				{
			    	Log.d("NATIVE", "quill "  + String.valueOf(playServicesStatus));
					dialogBoxWithOneButton("Google Play Game Services" ,  "Google Play Game Services are not available." ,  "OK" , "");					
					Log.d("NATIVE", "quill 4");
					UnityPlayer.UnitySendMessage(objName, "isGooglePlayInstalledResponse" , "false");		
				}
				else
				{
					Log.d("NATIVE", "quill else"  );
					UnityPlayer.UnitySendMessage(objName, "isGooglePlayInstalledResponse" , "true");	
				}
			}
			
		});
		
	}
	
	/** dialog box with one button */
	public void dialogBoxWithOneButton(final String title , final String msg , final String buttonName,  final String TAG)
	{
		// Building and showing the dialog both happen on the UI thread, which Android requires for
		// views, so callers on any thread may use this method.
		getActivity().runOnUiThread(new Runnable () {
			@Override
			public void run() {
	     		  AlertDialog.Builder alertDialog = null;
	     		  // Honeycomb (API 11) and later get the Holo dialog theme without an action bar;
	     		  // older releases get the light theme without a title bar, each applied through a
	     		  // ContextThemeWrapper around the current activity.
	     		  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	     		  {
	     			  ContextThemeWrapper themedContext;
		     		  themedContext = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Holo_Dialog_NoActionBar );
		     		  alertDialog = new AlertDialog.Builder(themedContext);    			  
	     		  }
	     		  else
	     		  {
	     			  ContextThemeWrapper themedContext;
		     		  themedContext = new ContextThemeWrapper( getActivity(), android.R.style.Theme_Light_NoTitleBar );
		     		  alertDialog = new AlertDialog.Builder(themedContext); 	     			  
	     		  }
	  
	     		  alertDialog.setTitle(title);
	     		  alertDialog.setMessage(msg);
	     		  // The listener does nothing; a positive button on an AlertDialog dismisses the
	     		  // dialog by itself, so pressing it just closes the box and nothing is sent to
	     		  // Unity.
	     		  alertDialog.setPositiveButton(buttonName, new DialogInterface.OnClickListener() {
	     			  public void onClick(DialogInterface dialog,int which) 
	     			  {
	     			  }
	     		  });	 
	     		  alertDialog.show();			}
		});
	}
	
	// ---------------------------------------------------------
	//  start of sign-in-- sign-out functions
	// ---------------------------------------------------------
	
    // sign-out
    public void _signOut() 
    {
        // Sign-out is only attempted while signed in; otherwise the call just logs and Unity
        // receives nothing.
        if (mHelper.isSignedIn()) 
        {
        	mHelper.signOut();
        	Log.d("NATIVE", "signOut");
        }
        else
        {
           Log.d("Not signed In","Not signed In");
        }
    }
    
	public boolean isConnecting() 
	{
		Log.d("NATIVE", "isConn");
		// isConnecting and isConnected ask the games client directly, without the isSignedIn check
		// used elsewhere, so they report its raw connection state.
		return mHelper.getGamesClient().isConnecting();
	}
	
	public boolean isConnected() 
	{

		return mHelper.getGamesClient().isConnected();
	}
	
	
	// is signed in or else
	public boolean isSignedIn() 
	{
		return mHelper.isSignedIn();
	}
	
	// start sign-in
	public void signIn() 
	{
		Log.d("NATIVE", "signIn");
		
		// Starts the helper's user-initiated flow only when not signed in; initGPGS gave the
		// helper this object as its listener, so the outcome comes back through onSignInSucceeded
		// or onSignInFailed rather than as a return value.
		if(!mHelper.isSignedIn())
			mHelper.beginUserInitiatedSignIn();
		else
			Log.d("NATIVE", "Already signed In");
	}
	
	
	// ---------------------------------------------------------
	//  start get functions 
	// ---------------------------------------------------------
	
	
	public String getPlayerName() 
	{
		// The getters below share one pattern: when signed in they read straight from the games
		// client's current player or current game; when signed out they log and return "" for
		// strings or -1 for counts.
		if (mHelper.isSignedIn()) 
		{
			return mHelper.getGamesClient().getCurrentPlayer().getDisplayName();
		}
		else
		{
			Log.d("NATIVE", "Not signed In");
		}
		return "";
	}

	public String getPlayerId() 
	{
		if (mHelper.isSignedIn()) 
		{
			return mHelper.getGamesClient().getCurrentPlayer().getPlayerId();
		}
		else
		{
			Log.d("NATIVE", "Not signed In");
		}
		return "";
	}

	public int getAchievementTotalCount() 
	{
		if (mHelper.isSignedIn()) 
		{
			return mHelper.getGamesClient().getCurrentGame().getAchievementTotalCount();
		}
		else
		{
			Log.d("Not signed In","Not signed In");
		}
		// -1 marks the signed-out case, keeping it apart from a game that really has zero
		// achievements.
		return -1;
	}

	public String getGameApplicationId() 
	{
		if (mHelper.isSignedIn()) 
		{
			return mHelper.getGamesClient().getCurrentGame().getApplicationId();
		}
		else
		{
			Log.d("NATIVE", "Not signed In");
		}
		return "";

	}

	public String getGameDescription() 
	{
		if (mHelper.isSignedIn()) 
		{
			return mHelper.getGamesClient().getCurrentGame().getDescription();
		}
		else
		{
			Log.d("NATIVE", "Not signed In");
		}
		return "";
	}

	public String getGameDeveloperName() 
	{
		if (mHelper.isSignedIn()) 
		{
			return mHelper.getGamesClient().getCurrentGame().getDeveloperName();
		}
		else
		{
			Log.d("NATIVE", "Not signed In");
		}
		return "";
	}

	
	public String getGameDisplayName() 
	{
		if (mHelper.isSignedIn()) 
		{
			return mHelper.getGamesClient().getCurrentGame().getDisplayName();
		}
		else
		{
			Log.d("NATIVE", "Not signed In");
		}
		return "";

	}
	
	
	public String getGameInstancePackageName() 
	{
		if (mHelper.isSignedIn()) 
		{
			return mHelper.getGamesClient().getCurrentGame().getInstancePackageName();
		}
		else
		{
			Log.d("NATIVE", "Not signed In");
		}
		return "";
	}

	public int getLeaderboardCount() 
	{
		if (mHelper.isSignedIn()) 
		{
			return mHelper.getGamesClient().getCurrentGame().getLeaderboardCount();
		}
		else
		{
			Log.d("NATIVE", "Not signed In");
		}
		return -1;
	}

	public String getGamePrimaryCategory() 
	{
		if (mHelper.isSignedIn()) 
		{
			return mHelper.getGamesClient().getCurrentGame().getPrimaryCategory();
		}
		else
		{
			Log.d("NATIVE", "Not signed In");
		}
		return "";
	}
	
	public String getGameSecondaryCategory() 
	{
		if (mHelper.isSignedIn()) 
		{
			return mHelper.getGamesClient().getCurrentGame().getSecondaryCategory();
		}
		else
		{
			Log.d("NATIVE", "Not signed In");
		}
		return "";
	}
	
	public String getHiResImageUri() 
	{
		if (mHelper.isSignedIn()) 
		{
			// The image Uri is turned into its string form, so Unity receives plain URI text.
			return mHelper.getGamesClient().getCurrentGame().getHiResImageUri().toString();
		}
		else
		{
			Log.d("NATIVE", "Not signed In");
		}
		return "";
	}

	
	// ---------------------------------------------------------
	//  Achievement functions 
	// ---------------------------------------------------------
	
	/*
	 *  unlockAchievement
	 */	
	public void unlockAchievement(final String id) 
	{	
		// The reply to OnAchievementUnlock is statusCode^^achievementId, with the middle field
		// left empty so it keeps the three-field status^value^id layout of the request methods; a
		// status of 0 and the id "ach1" give "0^^ach1".
		if (mHelper.isSignedIn()) 
		{
			mHelper.getGamesClient().unlockAchievementImmediate(new OnAchievementUpdatedListener() {
				@Override
				public void onAchievementUpdated(int statusCode,
						String achievementId) {
					Log.d("NATIVE" , "unlock Ach" + achievementId);
					UnityPlayer.UnitySendMessage(objName, "OnAchievementUnlock" , 
										String.valueOf(statusCode) + "^" + "^" + achievementId    );
								
				}
			}, id);	
		}
		else
		{
			Log.d("Not signed In","Not signed In");
		}
	}
	
	
	public void incrementAchievement(final String AchId , final int incrementValue) 
	{		
		if (mHelper.isSignedIn()) 
		{
			// Uses the same three-field reply as unlockAchievement, sent to
			// OnAchievementIncrement; incrementValue is passed through unchanged as the number of
			// steps to add.
			mHelper.getGamesClient().incrementAchievementImmediate(new OnAchievementUpdatedListener() {
				
				@Override
				public void onAchievementUpdated(int statusCode,
						String achievementId) {
					Log.d("NATIVE" , "inc ach" + achievementId);
					UnityPlayer.UnitySendMessage(objName, "OnAchievementIncrement" , 
										String.valueOf(statusCode) + "^" + "^" + achievementId    );
				}
			}, AchId , incrementValue);			
		}
		else
		{
			Log.d("Not signed In","Not signed In");
		}
	}
	
	
	public void displayAllAchievements() 
	{
		if (mHelper.isSignedIn()) 
		{
			// Request code 1 matches neither branch in onActivityResult, so closing this screen
			// only reaches the helper and the log line.
			getActivity().startActivityForResult(mHelper.getGamesClient()
					.getAchievementsIntent(), 1);
		}
		else
		{
			Log.d("Not signed In","Not signed In");
		}
	}
	
	
	/*
	 * reveal an achievement you've added manually into the game
	 */
	public void revealAchievement(final String id) {
		if (mHelper.isSignedIn()) 
		{
			// No listener is passed, so Unity is never told whether the reveal succeeded.
			mHelper.getGamesClient().revealAchievement(id);
		}
		else
		{
			Log.d("Not signed In","Not signed In");
		}
	}	
	
	
	/**
	 * Loads the whole achievement list, with forceReload deciding whether cached data may be used,
	 * then finds the wanted id by a linear scan; the other requestAchievement...ForId methods
	 * repeat this load, scan, reply and close sequence, changing only the field read and its
	 * default.
	 */
	public void requestAchievementNameForId( final String id ) {
		
		
		if (mHelper.isSignedIn()) 
		{
			// load achievements
			mHelper.getGamesClient().loadAchievements( 
						new OnAchievementsLoadedListener() 
						{													
							@Override
							public void onAchievementsLoaded(	final int statusCode,	final AchievementBuffer buffer) 
							{
																
								// The buffer is read and closed inside a Runnable on the UI
								// thread, so it must stay open after onAchievementsLoaded returns;
								// closing it in the listener would leave the Runnable reading
								// released data.
								getActivity().runOnUiThread( new Runnable() 
								{
									@Override
									public void run() {
										
										String name = "";
										if(statusCode == GamesClient.STATUS_OK)
										{
										   // iterate over all loaded achievements
						           			for(int i = 0; i < buffer.getCount(); i++)
						           			{
						           				 // Ids are compared with equals on the loaded id, so
						           				 // the match is exact and case-sensitive, and a null
						           				 // id never matches.
						           				 if( buffer.get(i).getAchievementId().equals(id) )
						           				 {
						           					 // get required achievement 
						           					 name = buffer.get(i).getName();
					           						 String returnID = buffer.get(i).getAchievementId();						           						
						           					 Log.d("NATIVE" , "request ach name" + name);
					           						 UnityPlayer.UnitySendMessage(objName, "receiveAchievementNameForId" , String.valueOf(statusCode) + "^" + name + "^" + returnID );
						           					 break;
						           				 }
						 					}
										}	
										else
										{
											UnityPlayer.UnitySendMessage(objName, "receiveAchievementNameForId" , String.valueOf(statusCode) + "^" + "^" + id);
										}
										
										// Sent on every path, so the message count depends on the
										// case: status OK with a match gives two messages (the
										// real status, then 110011), OK without a match gives only
										// this one with an empty name, and a failed load gives two
										// with empty names.
										UnityPlayer.UnitySendMessage(objName, "receiveAchievementNameForId" , "110011" + "^" + name + "^" + id);
										// Closed after the last read and the last send, on every
										// path through this Runnable.
										buffer.close();
									}
								});
							}
						}, forceReload);
		}
		else
		{
			Log.d("Not signed In","Not signed In");
		}
		
	}
	
	public void requestAchievementTotalStepsForId( final String id ) 
	{		
		if (mHelper.isSignedIn()) 
		{
			mHelper.getGamesClient().loadAchievements( 
						new OnAchievementsLoadedListener() 
						{										
							@Override
							public void onAchievementsLoaded(	final int statusCode,	final AchievementBuffer buffer) 
							{
								
								getActivity().runOnUiThread( new Runnable() 
								{
									@Override
									public void run() 
									{										
										// Stays "-1" when the id is not found or the load fails,
										// and that is also what the trailing 110011 message
										// carries.
										String totalSteps = "-1";
										if(statusCode == GamesClient.STATUS_OK)
										{
										   // iterate over all loaded achievements
						           			for(int i = 0; i < buffer.getCount(); i++)
						           			{
						           				 if( buffer.get(i).getAchievementId().equals(id) )
						           				 {						           					 
						           					 totalSteps = String.valueOf( buffer.get(i).getTotalSteps() );
					           						 String returnID = buffer.get(i).getAchievementId();						           						
						           					 Log.d("NATIVE" , "request ach total steps" + totalSteps);
					           						 UnityPlayer.UnitySendMessage(objName, "receiveAchievementTotalStepsForId" , String.valueOf(statusCode) + "^" + totalSteps + "^" + returnID );
						           					 break;
						           				 }						           					 
						 					}	
										}
										else
										{
											UnityPlayer.UnitySendMessage(objName, "receiveAchievementTotalStepsForId" , String.valueOf(statusCode) + "^" + totalSteps + "^" + id);
										}
										// Message count follows requestAchievementNameForId: a
										// found id yields the real-status reply and then this one,
										// a missing id only this one with "-1", and a failed load
										// two.
										UnityPlayer.UnitySendMessage(objName, "receiveAchievementTotalStepsForId" , "110011" + "^" + totalSteps + "^" + id);
										buffer.close();
									}
								});
							}
						}, forceReload);
		}
		else
		{
			Log.d("Not signed In","Not signed In");
		}
		
	}
	
	public void requestAchievementCurrentStepsForId(final String id) 
	{
		if (mHelper.isSignedIn()) 
		{
			mHelper.getGamesClient().loadAchievements( 
					new OnAchievementsLoadedListener() 
					{					
						@Override
						public void onAchievementsLoaded( final int statusCode,	final AchievementBuffer buffer ) 
						{
							getActivity().runOnUiThread(new Runnable() 
							{
								@Override
								public void run() 
								{									
									String currentSteps;
								
									currentSteps = "-1";
									if(statusCode == GamesClient.STATUS_OK)
									{
									   // iterate over all loaded achievements
					           			for(int i = 0; i < buffer.getCount(); i++)
					           			{
					           				 if( buffer.get(i).getAchievementId().equals(id) )
					           				 {
					           					 // If any read inside the try throws, the catch still
					           					 // replies with the real status, whatever
					           					 // currentSteps holds at that point ("-1" when
					           					 // getCurrentSteps itself failed) and the requested
					           					 // id.
					           					 try 
					           					 {
					           						 currentSteps = String.valueOf( buffer.get(i).getCurrentSteps() );
					           						 String returnID = buffer.get(i).getAchievementId();						           						
					           						 Log.d("NATIVE" , "request ach current steps" + currentSteps);
				           						 	 UnityPlayer.UnitySendMessage(objName, "receiveAchievementCurrentStepsForId" , String.valueOf(statusCode) + "^" + currentSteps + "^" + returnID );
					           						 break;
					           					} 
					           					 catch (Exception e)
					           					 {
					           							UnityPlayer.UnitySendMessage(objName, "receiveAchievementCurrentStepsForId" , String.valueOf(statusCode) + "^" + currentSteps + "^" + id );
					           							// Both branches break, so at most one reply per call
					           							// comes from inside the loop.
					           							break;
					           					}
					           				}					           					 
					 					}
									}
									else
									{
										UnityPlayer.UnitySendMessage(objName, "receiveAchievementCurrentStepsForId" , String.valueOf(statusCode) + "^" + currentSteps + "^" + id);
									}
									// Sent on every path, including after an exception was caught
									// above, and the buffer is closed only after it.
									UnityPlayer.UnitySendMessage(objName, "receiveAchievementCurrentStepsForId" , "110011" + "^" + currentSteps + "^" + id );
									buffer.close();
									
				           			
								}
							});
						}
					}, forceReload );
		}
		else
		{
			Log.d("Not signed In","Not signed In");
		}
		
	}
	
	public void requestAchievementTypeForId(final String id)
	{
		if (mHelper.isSignedIn()) 
		{
		mHelper.getGamesClient().loadAchievements( 
					new OnAchievementsLoadedListener() 
					{					
						@Override
						public void onAchievementsLoaded( final int statusCode,	final AchievementBuffer buffer ) 
						{
							getActivity().runOnUiThread(new Runnable() 
							{
								@Override
								public void run() 
								{
									String ACH_TYPE;
									
									ACH_TYPE = "-1";
									if(statusCode == GamesClient.STATUS_OK)
									{
										
									   // iterate over all loaded achievements
					           			for(int i = 0; i < buffer.getCount(); i++)
					           			{
					           				 if( buffer.get(i).getAchievementId().equals(id) )
					           				 {					           					 
					           					// getType yields an int constant, sent as its
					           					// decimal string; "-1" remains when nothing matches.
					           					ACH_TYPE = String.valueOf(buffer.get(i).getType());
				           						String returnID = buffer.get(i).getAchievementId();						           						
				           						Log.d("NATIVE" , "request ach type" + ACH_TYPE);
			           						 	UnityPlayer.UnitySendMessage(objName, "receiveAchievementTypeForId" , String.valueOf(statusCode) + "^" + ACH_TYPE + "^" + returnID );
				           						break;						           					
					           				}	
					           			}
					 					
									}
									else
									{
										// On a failed load the middle field here is empty, while
										// the trailing 110011 message still carries "-1".
										UnityPlayer.UnitySendMessage(objName, "receiveAchievementTypeForId" , String.valueOf(statusCode) + "^" + "^" + id);
									}
									
									UnityPlayer.UnitySendMessage(objName, "receiveAchievementTypeForId" , "110011" + "^" + ACH_TYPE + "^" + id);
									buffer.close();
				           			
								}
							});
						}
					}, forceReload );
		}
		else
		{
			Log.d("Not signed In","Not signed In");
		}
		
	}
	
	
	public void requestAchievementDescriptionForId(final String id)
	{
		if (mHelper.isSignedIn()) 
		{
		mHelper.getGamesClient().loadAchievements( 
					new OnAchievementsLoadedListener() 
					{					
						@Override
						public void onAchievementsLoaded( final int statusCode,	final AchievementBuffer buffer ) 
						{
							getActivity().runOnUiThread(new Runnable() 
							{
								@Override
								public void run() 
								{									
									// Unlike the numeric lookups, the default is an empty string,
									// so a missing id gives an empty description field rather than
									// "-1".
									String ACH_DESCRIPTION = "";
									
									if(statusCode == GamesClient.STATUS_OK)
									{
										
									   // iterate over all loaded achievements
					           			for(int i = 0; i < buffer.getCount(); i++)
					           			{
					           				 if( buffer.get(i).getAchievementId().equals(id) )
					           				 {					           					 
					           					ACH_DESCRIPTION = buffer.get(i).getDescription();
				           						String returnID = buffer.get(i).getAchievementId();	
				           						Log.d("NATIVE" , "request ach desc" + ACH_DESCRIPTION);
			           						 	UnityPlayer.UnitySendMessage(objName, "receiveAchievementDescriptionForId" , String.valueOf(statusCode) + "^" + ACH_DESCRIPTION + "^" + returnID );
				           						break;
					           				}	
					           			}
					 					
									}
									else
									{
										UnityPlayer.UnitySendMessage(objName, "receiveAchievementDescriptionForId" , String.valueOf(statusCode) + "^" + ACH_DESCRIPTION + "^" + id);
									}
									
									UnityPlayer.UnitySendMessage(objName, "receiveAchievementDescriptionForId" , "110011" + "^" + ACH_DESCRIPTION + "^" + id);
									buffer.close();
				           			
									}
							});
						}
					}, forceReload);
		}
		else
		{
			Log.d("Not signed In","Not signed In");
		}
		
	}
	
	public void requestAchievementStateForId(final String id) 
	{		
		if (mHelper.isSignedIn()) 
		{
			mHelper.getGamesClient().loadAchievements( 
					new OnAchievementsLoadedListener() 
					{					
						@Override
						public void onAchievementsLoaded(final int statusCode, final AchievementBuffer buffer) 
						{
							getActivity().runOnUiThread(new Runnable() 
							{
								@Override
								public void run() 
								{								
									String ACH_STATE ;
									
									ACH_STATE = "-1";
									if(statusCode == GamesClient.STATUS_OK)
									{										
									   // iterate over all loaded achievements
					           			for(int i = 0; i < buffer.getCount(); i++)
					           			{
					           				 if( buffer.get(i).getAchievementId().equals(id) )
					           				 {					           					 
					           					// getState is an int constant sent as its decimal
					           					// string; "-1" remains for a missing id or a failed
					           					// load.
					           					ACH_STATE = String.valueOf(buffer.get(i).getState());
				           						String returnID = buffer.get(i).getAchievementId();						           						
				           						Log.d("NATIVE" , "request ach state" + ACH_STATE);
			           						 	UnityPlayer.UnitySendMessage(objName, "receiveAchievementStateForId" , String.valueOf(statusCode) + "^" + ACH_STATE + "^" + returnID );
				           						break;
					           				}	
					           			}	
				           			}
									else
									{
										UnityPlayer.UnitySendMessage(objName, "receiveAchievementStateForId" , String.valueOf(statusCode) + "^" + ACH_STATE + "^" + id);
									}
									
									UnityPlayer.UnitySendMessage(objName, "receiveAchievementStateForId" , "110011" + "^" + ACH_STATE + "^" + id);		
									buffer.close();
								}
							});
						}
					}, forceReload );
		}
		else
		{
			Log.d("Not signed In","Not signed In");
		}
	}
	
	

	// ---------------------------------------------------------
	//  Leaderboard functions
	// ---------------------------------------------------------
	
	public void submitScore(final String LEADERBOARD_ID ,final int score )
	{			
		
		// The reply to OnScoreSubmitted has the same statusCode^^id shape as the achievement
		// updates, with the leaderboard id taken from the SubmitScoreResult rather than from
		// LEADERBOARD_ID.
		if (mHelper.isSignedIn()) 
		{									
					mHelper.getGamesClient().submitScoreImmediate(new OnScoreSubmittedListener() {
						
						@Override
						public void onScoreSubmitted(int statusCode, SubmitScoreResult result) 
						{
							Log.d("NATIVE" , "submit score" + String.valueOf(statusCode) + "^" + result.getLeaderboardId());
							UnityPlayer.UnitySendMessage(objName, "OnScoreSubmitted" , 
									String.valueOf(statusCode) + "^" + "^" + result.getLeaderboardId()    );
						}
					}, LEADERBOARD_ID , score);
			
		}
		else
		{
			Log.d("Not signed In","Not signed In");
		}
	}
	
	public void displayLeaderboardForId(final String LEADERBOARD_ID) 
	{
		if (mHelper.isSignedIn()) 
		{
			// Request code 1 again, so the result passes only through the helper and the log in
			// onActivityResult.
			getActivity().startActivityForResult(
					mHelper.getGamesClient().getLeaderboardIntent(LEADERBOARD_ID), 1 );
		}
		else
		{
			Log.d("Not signed In","Not signed In");
		}
	}
	
	
	public void displayAllLeaderborads() 
	{
		if (mHelper.isSignedIn()) 
		{
			getActivity().startActivityForResult(mHelper.getGamesClient()
					.getAllLeaderboardsIntent(), 1);
		}
		else
		{
			Log.d("Not signed In","Not signed In");
		}
	}
	
	
	public void getLeaderboardData(final String leaderboardId,final int timeSpan,final int collection, final int listLimit)
	{
		if (mHelper.isSignedIn())
		{
			 // Loads scores centred on the current player; timeSpan and collection pass straight
			 // through as the games client's constants, and listLimit caps how many rows come
			 // back.
			 mHelper.getGamesClient().loadPlayerCenteredScores(
						new OnLeaderboardScoresLoadedListener() {							
							@Override
							public void onLeaderboardScoresLoaded(final int statusCode,	LeaderboardBuffer leaderboard,final LeaderboardScoreBuffer scores) 
							{
								
								getActivity().runOnUiThread(new Runnable() 
								{
									@Override
									public void run() 
									{
										// Rows are joined with "^" and fields within a row with
										// "#", as
										// rank#score#name#timestampMillis#playerId#hiResImageUri;
										// two rows give "r1#s1#n1#t1#p1#u1^r2#s2#n2#t2#p2#u2".
										String users = "";

										// A successful load with zero rows still sends an empty
										// string to receiveLeaderboardDataSuccess; only a non-OK
										// status goes to receiveLeaderboardDataFail, carrying the
										// bare status code.
										if (statusCode == GamesClient.STATUS_OK)
										{												
											// Each row is built by string concatenation, so if
											// getScoreHolderHiResImageUri returns null the last
											// field is the text "null".
											for(int i = 0; i < scores.getCount() ; i++)
											{
												// display rank + display score + display name + time + playerId + hires image uri
												users += scores.get(i).getDisplayRank() + "#" + scores.get(i).getDisplayScore() + "#" + scores.get(i).getScoreHolderDisplayName() + "#" + scores.get(i).getTimestampMillis() + "#" + scores.get(i).getScoreHolder().getPlayerId()  +   "#" + scores.get(i).getScoreHolderHiResImageUri();

											    // The separator follows every row except the last,
											    // so with 3 rows it comes after rows 0 and 1 and the
											    // string has no trailing "^".
											    if(i != scores.getCount() - 1)
												   users += "^";													
											    
												Log.d("NATIVE" ,  scores.get(i).getDisplayRank() + " " + scores.get(i).getDisplayScore() + " " + 
														scores.get(i).getScoreHolderDisplayName()   + " "  + scores.get(i).getTimestampMillis() + " " +
														scores.get(i).getScoreHolder().getPlayerId()    + " "    + scores.get(i).getScoreHolderHiResImageUri());
												
											}

											Log.d("NATIVE" ,users); 
											UnityPlayer.UnitySendMessage(objName, "receiveLeaderboardDataSuccess" , users);
											
										} 
										else 
										{
											// Handle error Message from SDK
											Log.e("NATIVE" ,  String.valueOf(statusCode));
											UnityPlayer.UnitySendMessage(objName, "receiveLeaderboardDataFail" ,  String.valueOf(statusCode));
										}
										// Both buffers are released after the reply on the success
										// and failure paths alike; leaderboard is never read but
										// is closed as well.
										scores.close();
										leaderboard.close();

									}
								});

							}
						}, leaderboardId, timeSpan, collection, listLimit); 
			 
		}
		else
		{
			Log.d("Not signed In","Not signed In");
		}
		 
	}
	
	/**
	 * Metadata loads take no forceReload argument, unlike the achievement loads; the reply pattern
	 * is the same, with a match answering under the real status and a 110011 message always
	 * following with the name, which is empty when nothing matched.
	 */
	public void requestLeaderboardNameForId( final String id ) 
	{		
		if (mHelper.isSignedIn()) 
		{
			mHelper.getGamesClient().loadLeaderboardMetadata(
				new OnLeaderboardMetadataLoadedListener()
			{				
				@Override
				public void onLeaderboardMetadataLoaded( final int statusCode, final LeaderboardBuffer buffer) 
				{															
					getActivity().runOnUiThread( new Runnable() 
					{
						@Override
						public void run() 
						{									
							String LB_NAME = "";
							if(statusCode == GamesClient.STATUS_OK)
							{
							   // iterate over all loaded leaderboards
			           			for(int i = 0; i < buffer.getCount(); i++)
			           			{
			           				 if( buffer.get(i).getLeaderboardId().equals(id) )
			           				 {
			           					 // get required leaderboard 
			           					 LB_NAME = buffer.get(i).getDisplayName();
		           						 String returnID = buffer.get(i).getLeaderboardId();						           						
			           					 Log.d("NATIVE" , "RL name" + LB_NAME);
		           						 UnityPlayer.UnitySendMessage(objName, "receiveLeaderboardNameForId" , 
		           								 	String.valueOf(statusCode) + "^" + LB_NAME + "^" + returnID );
			           					 break;
			           				 }
			 					}
							}	
							else
							{
								UnityPlayer.UnitySendMessage(objName, "receiveLeaderboardNameForId" , 
											String.valueOf(statusCode) + "^" + LB_NAME + "^" + id);
							}
							
							UnityPlayer.UnitySendMessage(objName, "receiveLeaderboardNameForId" , "110011" + "^" + LB_NAME + "^" + id);
							buffer.close();
						}
					});
				}
			});
		}
		else
		{
			Log.d("Not signed In","Not signed In");
		}
	}
	
	public void requestLeaderboardScoreOrderForId( final String id ) 
	{		
		if (mHelper.isSignedIn()) 
		{
			mHelper.getGamesClient().loadLeaderboardMetadata(
					new OnLeaderboardMetadataLoadedListener()
					{				
						@Override
						public void onLeaderboardMetadataLoaded( final int statusCode, final LeaderboardBuffer buffer) 
						{															
							getActivity().runOnUiThread( new Runnable() 
							{
								@Override
								public void run() 
								{									
									// getScoreOrder is an int constant sent as its decimal string;
									// "-1" stays when the id is missing or the load fails.
									String LB_SCORE_ORDER = "-1";
									if(statusCode == GamesClient.STATUS_OK)
									{
									   // iterate over all loaded leaderboards
					           			for(int i = 0; i < buffer.getCount(); i++)
					           			{
					           				 if( buffer.get(i).getLeaderboardId().equals(id) )
					           				 {
					           					 // get required leaderboard 
					           					LB_SCORE_ORDER = String.valueOf( buffer.get(i).getScoreOrder());
				           						 String returnID = buffer.get(i).getLeaderboardId();						           						
					           					 Log.d("NATIVE" , "RL scoreOrder" + LB_SCORE_ORDER);
				           						 UnityPlayer.UnitySendMessage(objName, "receiveLeaderboardScoreOrderForId" , 
				           								 	String.valueOf(statusCode) + "^" + LB_SCORE_ORDER + "^" + returnID );
					           					 break;
					           				 }
					 					}
									}	
									else
									{
										UnityPlayer.UnitySendMessage(objName, "receiveLeaderboardScoreOrderForId" , 
													String.valueOf(statusCode) + "^" + LB_SCORE_ORDER + "^" + id);
									}
									
									UnityPlayer.UnitySendMessage(objName, "receiveLeaderboardScoreOrderForId" , "110011" + "^" + LB_SCORE_ORDER + "^" + id);
									buffer.close();
								}
							});
						}
					});
		}
		else
		{
			Log.d("Not signed In","Not signed In");
		}
	}
	
	/**
	 * Answers with exactly one message to receiveLeaderboardRawScoreForId and no 110011 follow-up;
	 * the reply always carries the requested id.
	 */
	public void requestLeaderboardRawScoreForId( final String id , final int timeSpan , final int collection) 
	{
		if (mHelper.isSignedIn()) 
		{
			mHelper.getGamesClient().loadPlayerCenteredScores(
					new OnLeaderboardScoresLoadedListener()
					{
						@Override
						public void onLeaderboardScoresLoaded(final int statusCode,	
								LeaderboardBuffer leaderboard, final LeaderboardScoreBuffer scores) 
							{
											getActivity().runOnUiThread( new Runnable() {
						
															@Override
															public void run() {
																
																
																String LB_RAW_SCORE = "-1";
																if(statusCode == GamesClient.STATUS_OK && scores.getCount() > 0)
																{																
																	// Only index 0 is read because the load below asks
																	// for a single player-centred entry; with no score
																	// on the board the status and "-1" are sent below.
																	LB_RAW_SCORE = String.valueOf( scores.get(0).getRawScore() );						           						
																	Log.d("NATIVE" , "RL Raw score" + LB_RAW_SCORE);
																	UnityPlayer.UnitySendMessage(objName, "receiveLeaderboardRawScoreForId" , 
																				String.valueOf(statusCode) + "^" + LB_RAW_SCORE + "^" + id );
																} 
																else
																{	
						           									Log.d("Error" , String.valueOf(statusCode));
						           									UnityPlayer.UnitySendMessage(objName, "receiveLeaderboardRawScoreForId" , 
			           										String.valueOf(statusCode) + "^" + LB_RAW_SCORE + "^" + id );
						           								}
						           								// Both buffers are released after the single reply,
						           								// whichever branch ran.
						           								scores.close();
						           								leaderboard.close();
						           						}
						           					});
				           				}
					           		}, id , timeSpan, collection, 1);	
						
		                                                    }
		else
		{
			Log.d("Not signed In","Not signed In");
		}
 
	}
	
	/**
	 * Same single-reply shape as the raw-score lookup, reading getRank from the first
	 * player-centred entry; status OK with no entry, or a failed load, gives status^-1^id.
	 */
	public void requestLeaderboardRankForId( final String id , final int timeSpan , final int collection) 
	{
		if (mHelper.isSignedIn()) 
		{
			mHelper.getGamesClient().loadPlayerCenteredScores(
					new OnLeaderboardScoresLoadedListener()
					{
						@Override
						public void onLeaderboardScoresLoaded(final int statusCode,	
								LeaderboardBuffer leaderboard, final LeaderboardScoreBuffer scores) 
							{
											getActivity().runOnUiThread( new Runnable() {
						
															@Override
															public void run() {
																
																
																String LB_RANK = "-1";
																if(statusCode == GamesClient.STATUS_OK && scores.getCount() > 0)
																{																
																	LB_RANK = String.valueOf( scores.get(0).getRank() );						           						
																	Log.d("NATIVE" , "RL rank" + LB_RANK);
																	UnityPlayer.UnitySendMessage(objName, "receiveLeaderboardRankForId" , 
																				String.valueOf(statusCode) + "^" + LB_RANK + "^" + id );
																} 
																else
																{	
						           									Log.d("Error" , String.valueOf(statusCode));
						           									UnityPlayer.UnitySendMessage(objName, "receiveLeaderboardRankForId" , 
			           										String.valueOf(statusCode) + "^" + LB_RANK + "^" + id );
						           								}
						           								scores.close();
						           								leaderboard.close();
						           						}
						           					});
				           				}
					           		}, id , timeSpan, collection, 1);	
						
		                                                    }
		else
		{
			Log.d("Not signed In","Not signed In");
		}
 
	}
	
	/**
	 * Again one reply only: the first entry's getTimestampMillis is sent as a decimal string, or
	 * "-1" when there is no entry or the load failed.
	 */
	public void requestLeaderboardTimestampMillisForId( final String id , final int timeSpan , final int collection) 
	{
		if (mHelper.isSignedIn()) 
		{
			mHelper.getGamesClient().loadPlayerCenteredScores(
					new OnLeaderboardScoresLoadedListener()
					{
						@Override
						public void onLeaderboardScoresLoaded(final int statusCode,	
								LeaderboardBuffer leaderboard, final LeaderboardScoreBuffer scores) 
							{
											getActivity().runOnUiThread( new Runnable() {
						
															@Override
															public void run() {
																
																
																String LB_TIMESTAMP = "-1";
																if(statusCode == GamesClient.STATUS_OK && scores.getCount() > 0)
																{																
																	LB_TIMESTAMP = String.valueOf( scores.get(0).getTimestampMillis() );						           						
																	Log.d("NATIVE" , "RL Time" + LB_TIMESTAMP);
																	UnityPlayer.UnitySendMessage(objName, "receiveLeaderboardTimestampMillisForId" , 
																				String.valueOf(statusCode) + "^" + LB_TIMESTAMP + "^" + id );
																} 
																else
																{	
						           									Log.d("Error" , String.valueOf(statusCode));
						           									UnityPlayer.UnitySendMessage(objName, "receiveLeaderboardTimestampMillisForId" , 
			           										String.valueOf(statusCode) + "^" + LB_TIMESTAMP + "^" + id );
						           								}
						           								scores.close();
						           								leaderboard.close();
						           						}
						           					});
				           				}
					           		}, id , timeSpan, collection, 1);	
						
		                                                    }
		else
		{
			Log.d("Not signed In","Not signed In");
		}
 
	}
	
	// ---------------------------------------------------------
	//  AppState functions
	// ---------------------------------------------------------
    
	public void updateCloudStorageState(final int key, final byte[] data) 
	{
		try {
			new String(data, "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	    if (mHelper.isSignedIn()) 
	    {
	    	 	// The update is started on the UI thread, and the listener reports back to
	    	 	// "onUpdateStateLoaded", or a conflict to "onLoadStateConflict". Plain loads report
	    	 	// to "onLoadStateLoaded" and "onLoadStateConflict" through the class-level callbacks.
	    	 	getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() 
				{
					
					
					Log.d("updateState" , "updateState");

					// updateStateImmediate writes data under key; its onStateLoaded reply is
					// statusCode^stateKey^text, so status 0, key 2 and the bytes of "abc" give
					// "0^2^abc".
					mHelper.getAppStateClient().updateStateImmediate(new OnStateLoadedListener() {
						
						@Override
						public void onStateLoaded(int statusCode, int stateKey, byte[] results)
						{
							String reply = "";

							reply = String.valueOf(statusCode) + "^";
							
							reply += String.valueOf(stateKey) + "^";

							try {
								// The bytes are decoded as US-ASCII, so text round-trips only when
								// it is plain ASCII; any byte above 127 comes out as the
								// replacement character.
								reply += new String(results, "US-ASCII");
							} catch (UnsupportedEncodingException e1) {
								reply += 0;
							}
							
                            Log.d("onStateLoaded", reply);
							
							UnityPlayer.UnitySendMessage(objName, "onUpdateStateLoaded", reply );
						}
						
						@Override
						public void onStateConflict(int stateKey,
								String resolvedVersion, byte[] localData,
								byte[] serverData)
						{
							String reply = "";

						    // The conflict reply is stateKey^resolvedVersion^localText^serverText;
						    // resolvedVersion is the token resolveState expects back when Unity
						    // settles the conflict.
						    reply = String.valueOf(stateKey) + "^";
						    
							reply += resolvedVersion + "^";
							
							try {
							   reply += new String(localData, "US-ASCII");

							   reply += "^";

							   reply += new String(serverData, "US-ASCII");

							} catch (UnsupportedEncodingException e) {
								reply += "0^0";
							}
							
							
							Log.d("onStateConflict", reply);
							
							UnityPlayer.UnitySendMessage(objName, "onLoadStateConflict", reply );
						}
					}, key, data);
					
			   }} );	      
	    	
	  } 	
	    else 
	   {
		  Log.d("Not signed In","Not signed In");
	   }
	}

	
    /**
     * No UI-thread hop and no separate listener object: this instance is the listener, so the
     * outcome arrives in its own onStateLoaded or onStateConflict.
     */
    public void loadCloudStorageState(final int key) 
    {
    	if (mHelper.isSignedIn()) 
    	{
			Log.d("loadState", "loadState");

			mHelper.getAppStateClient().loadState(this, key);
			
	    }
    	else
    	{
    		Log.d("Not signed In", "Not signed In");
    	}
	}
    
    /**
     * Runs without the sign-in check the other cloud methods make; resolvedVersion should be the
     * second field of the onLoadStateConflict reply, and the outcome again returns through this
     * object's onStateLoaded or onStateConflict.
     */
    public void resolveState(int stateKey, String resolvedVersion,
			byte[] resolvedData) {
    	
    	    Log.d("NATIVE" ,"resolveState");

			mHelper.getAppStateClient().resolveState(this, stateKey, resolvedVersion, resolvedData); 	
	}
	

	/*
	RealTime Functions
	*/

    
    public RoomConfig.Builder makeBasicRoomConfigBuilder() 
    {
        // This object serves as room update, message and status listener alike, so those room
        // events land in the callbacks below; onActivityResult and alreadyAvailableInvitations
        // build their configs from this.
        return RoomConfig.builder(this)
            .setMessageReceivedListener(this)
            .setRoomStatusUpdateListener(this);
    }

    
	// create a QuickGame
	public void startQuickGame(int OPPONENTS ,  final int MAX_OPPONENTS)
    {
		if(mHelper.isSignedIn())
        {
	        // auto-match criteria
			Bundle am = RoomConfig.createAutoMatchCriteria(OPPONENTS,MAX_OPPONENTS,0);
	        
	        // build the room config:
			RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
			// The same three listener roles as makeBasicRoomConfigBuilder, set by hand; the
			// created room arrives in onRoomCreated, which stores it in myRoom.
			rtmConfigBuilder.setMessageReceivedListener(this);
			rtmConfigBuilder.setRoomStatusUpdateListener(this);
			// The criteria bundle asks for between OPPONENTS and MAX_OPPONENTS auto-matched
			// opponents with exclusive bit mask 0, so no role restriction applies; (1, 3) lets the
			// room fill with one to three auto-matched players.
			rtmConfigBuilder.setAutoMatchCriteria(am);
			
	        
	        // create room:
	        mHelper.getGamesClient().createRoom(rtmConfigBuilder.build());
        }
		else
		{
			Log.d("NATIVE", "Not signed In");
		}

        
    }
	
	/**
	 * Show the 'select players' UI.
	 * 
	 * @param minimum minimum players to select.
	 * @param maximum maximum players to select.
	 */
	public void selectPlayersIntent( final int minimum ,  final int maximum)
	{
		if(mHelper.isSignedIn())
        {
			Intent intent = mHelper.getGamesClient().getSelectPlayersIntent(minimum, maximum);
	        // minimum and maximum bound the picker's selection; the chosen players come back
	        // through onActivityResult under RC_SELECT_PLAYERS, where RESULT_OK creates the room.
	        getActivity().startActivityForResult(intent, RC_SELECT_PLAYERS);

        }
		else
		{
			Log.d("NATIVE", "Not signed In");
		}
		
	}
	
	// Show the invitation inbox UI to let the user select an invitation to accept
	public void showInvitationInboxScreen() 
	{

		if(mHelper.isSignedIn())
        {			
			Intent intent = mHelper.getGamesClient().getInvitationInboxIntent();
	        // The choice returns through onActivityResult with RC_INVITATION_INBOX and is accepted
	        // in handleInvitationInboxResult.
	        getActivity().startActivityForResult(intent, RC_INVITATION_INBOX);
	        
	     	
        }
		else
		{
			Log.d("NATIVE", "Not signed In");
		}
		
	}
	
	/***
	 * Show the waiting room UI to track the progress of other players as they enter the
	 * room and get connected.
	 */
	public void showRealTimeWaitingRoomIntent(final int MIN_PLAYERS) 
	{
		if(mHelper.isSignedIn())
        {
            // The waiting room needs the Room held in myRoom, so it can be shown only after
            // onRoomCreated or onJoinedRoom; MIN_PLAYERS is the participant count the screen waits
            // for, and its result reaches only the helper and the log.
            if(myRoom != null)
            {
	            Intent i = mHelper.getGamesClient().getRealTimeWaitingRoomIntent(myRoom, MIN_PLAYERS);
	            getActivity().startActivityForResult(i, RC_WAITING_ROOM);            	
            }
            else
            {
            	Log.d("NATIVE", "Room is nulll");
            }

        }
		else
		{
			Log.d("NATIVE", "Not signed In");
		}
    }

	
	/***
	 * Leave Room
	 * 
	 */
	public void _leaveRoom(String roomId)
	{
		if(mHelper.isSignedIn())
        {
			if(roomId == null)
			{
				Log.d("NATIVE", "ROOM ID is null");
			}
			else
			{
				// This object is the room update listener, so completion lands in onLeftRoom,
				// which clears myRoom; only the roomId argument is used, not the held room's id.
				mHelper.getGamesClient().leaveRoom(this, roomId);
			}
        }
		else
		{
			Log.d("NATIVE", "Not signed In");
		}
	}

	public void sendReliableRealTimeMessage( byte[] msg , final String roomId , final String pId)
	{
		if(mHelper.isSignedIn())
        {
			if( roomId == null || msg == null|| pId == null)
			{
				Log.d("NATIVE", "DATA, ROOM ID or PID is null");
			}
			else
			{
				// The first argument is the sent-message callback; with null, delivery of the
				// reliable message is not reported to Unity.
				mHelper.getGamesClient().sendReliableRealTimeMessage(null, msg, roomId , pId);
					
			}
        }
		else
		{										
			Log.d("NATIVE", "Not signed In");
		}
    	
	}
	
	
	public void sendUnreliableRealTimeMessageToAll( byte[] msg , final String roomId)
	{
		if(mHelper.isSignedIn())
        {
            // Sending requires a held room, but the id used is the roomId argument, not the held
            // room's; with myRoom null nothing is sent and nothing is logged.
            if(myRoom != null)
            {
            	if( roomId == null || msg == null)
    			{
    				Log.d("NATIVE", "DATA or ROOM ID is null");
    			}
    			else
    			{
        			mHelper.getGamesClient().sendUnreliableRealTimeMessageToAll( msg , roomId);            				
            		
            	}
            	
            }
   	     	
        }
		else
		{
			Log.d("NATIVE", "Not signed In");
		}
    	
	}
	
	public void sendUnreliableRealTimeMessageToSome( byte[] msg , final String roomId , final String[] pIds)
	{
		// The array is copied into a List for the multi-recipient send; a null array returns
		// before the sign-in check, while an empty array gives an empty list that is still handed
		// to the client.
		List <String> idList = new ArrayList<String>();

		if(pIds != null)
		{
			for(int i = 0 ; i < pIds.length ; i++)
			{
				idList.add(pIds[i]);
			}
		}
		else
		{
			Log.d("NATIVE", "No pIds");
			return;
		}
	
		if(mHelper.isSignedIn())
        {
			// Like the other unreliable sends, this acts only while myRoom is set; when signed out
			// it returns without any log.
			if(myRoom != null)
			{					
				mHelper.getGamesClient().sendUnreliableRealTimeMessage(msg, roomId , idList);					
			}
			else
			{
				Log.d("NATIVE", "Not signed In");
			}
        }
    	
	}
	
	
	public void sendUnreliableRealTimeMessage( byte[] msg , final String roomId , final String pId)
	{
		
		if(mHelper.isSignedIn())
        {
			// Sends to one participant only while a room is held; a null myRoom skips the send
			// without a log.
			if(myRoom != null)
			{
				mHelper.getGamesClient().sendUnreliableRealTimeMessage(msg, roomId, pId);
			}
        }
		else
		{
			Log.d("NATIVE", "Not signed In");
		}
    	
	}
	
	public void alreadyAvailableInvitations()
	{
		if(mHelper.isSignedIn())
        {        
            // The helper supplies the pending invitation id; when present, joinRoom accepts it
            // through the basic config and the result arrives in onJoinedRoom.
            if( mHelper.getInvitationId() != null)
            {
            	Log.d("NATIVE", "Checking Invitations");

            	// build the room config for the pending invitation:
            	RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();
            	roomConfigBuilder.setInvitationIdToAccept(mHelper.getInvitationId());
                
                // join room:
                mHelper.getGamesClient().joinRoom(roomConfigBuilder.build());
            }
            else
            {
            	Log.d("NATIVE", "No invitations");
            }
        }
		else
		{
			Log.d("NATIVE", "Not signed In");
		}
	}
	
	/*
	 * Sleep screen 
	 */
	public void sleepScreen()
	{
		// Clearing FLAG_KEEP_SCREEN_ON lets the display time out normally; awakeScreen sets the
		// same flag to keep it lit.
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	/*
	 * Awake Screen
	 */
	public void awakeScreen()
	{
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	// ---------------------------------------------------------
	//  Callbacks
	// ---------------------------------------------------------
	/*
	SIGN IN AND SUBMIT CALLBACKS
	*/	
	
	@Override
	public void onSignInFailed() 
	{
		Log.d("NATIVE" , "sign in failed");
		// Empty payload; Unity only learns that the attempt failed.
		UnityPlayer.UnitySendMessage(objName, "onSignInFailed" , "");
	}


	@Override
	public void onSignInSucceeded() 
	{
		Log.d("NATIVE" ,"sign in Succeeded");
		UnityPlayer.UnitySendMessage(objName, "onSignInSucceeded" , "");
		
		// Invitations are listened for only after a successful sign-in, so none reach
		// onInvitationReceived before this point; Unity is told first, then the listener is
		// registered.
		mHelper.getGamesClient().registerInvitationListener(this);
	}
	
	@Override
	public void onSignOutComplete() 
	{
		Log.d("NATIVE" ,"sign out comp ");
		UnityPlayer.UnitySendMessage(objName, "onSignOutComplete" , "");
	}

	
	/**
	 * Loads and resolves issued with this object as listener report conflicts here, in the same
	 * four-field format as the update path's conflict reply.
	 */
	@Override
	public void onStateConflict(int stateKey, String resolvedVersion,
			byte[] localData, byte[] serverData) 
	{
       String reply = "";
       
       reply = String.valueOf(stateKey) + "^";
       
		reply += resolvedVersion + "^";
		
		try {
		   reply += new String(localData, "US-ASCII");

		   reply += "^";

		   reply += new String(serverData, "US-ASCII");

		} catch (UnsupportedEncodingException e) {
			reply += "0^0";
		}
		
		
		Log.d("onStateConflict", reply);
		
		UnityPlayer.UnitySendMessage(objName, "onLoadStateConflict", reply );
	}

	

	/**
	 * Replies to loads and resolves as statusCode^stateKey^text under onLoadStateLoaded, apart
	 * from onUpdateStateLoaded, which is used for updates.
	 */
	@Override
	public void onStateLoaded(int statusCode, int stateKey, byte[] data) {
	
		String reply = "";

		reply = String.valueOf(statusCode) + "^";
		
		reply += String.valueOf(stateKey) + "^";

		try {
			reply += new String(data, "US-ASCII");
		} catch (UnsupportedEncodingException e1) {
			reply += 0;
		}
		
		

		Log.d("onStateLoaded", reply);
		
		UnityPlayer.UnitySendMessage(objName, "onLoadStateLoaded", reply );

		
	}

	/*
	RealTime Callbacks
	*/
	
	@Override
	public void onJoinedRoom(int statusCode, Room room) 
	{
		// A null room is only logged: myRoom is still overwritten with null and roomToString
		// yields "", so status 0 with no room reaches Unity as "0:".
		if(room == null)
		{
			Log.d("NATIVE", "Room is null");
		}
		
		myRoom = room;
		Log.d("NATIVE", "onJoinedRoom");
		// Room events with a status put it first, then ":", then the "^"-separated room summary
		// from roomToString.
		UnityPlayer.UnitySendMessage(objName, "onJoinedRoom", String.valueOf(statusCode) + ":" + roomToString(room));
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) 
	{
		if(roomId == null)
		{
			Log.d("NATIVE", "Room ID is null");
		}
		
		// myRoom is cleared whatever the status, and Unity gets no message for leaving.
		myRoom = null;
		Log.d("NATIVE", "onLeftRoom");
	}

	@Override
	public void onRoomConnected(int statusCode, Room room) 
	{
		if(room == null)
		{
			Log.d("NATIVE", "Room is null");
		}
		Log.d("NATIVE", "onRoomConnected");
		// Unlike onRoomCreated and onJoinedRoom, this does not update myRoom.
		UnityPlayer.UnitySendMessage(objName, "onRoomConnected", String.valueOf(statusCode) + ":" + roomToString(room));
	}

	@Override
	public void onRoomCreated(int statusCode, Room room) 
	{
		if(room == null)
		{
			Log.d("NATIVE", "Room is null");
		}

		Log.d("NATIVE", "Room Created " + String.valueOf(statusCode));
		// Stored before Unity is told, even when statusCode reports a failure, so myRoom may then
		// be null.
		myRoom = room;
		UnityPlayer.UnitySendMessage(objName, "onRoomCreated", String.valueOf(statusCode) + ":" + roomToString(room));
	}

	@Override
	public void onConnectedToRoom(Room room) 
	{
		if(room == null)
		{
			Log.d("NATIVE", "Room is null");
		}
		Log.d("NATIVE", "onConnectedToRoom");
		// Events without a status send the room summary alone, with no "status:" prefix.
		UnityPlayer.UnitySendMessage(objName, "onConnectedToRoom", roomToString(room));			
	}

	@Override
	public void onDisconnectedFromRoom(Room room) 
	{
		if(room == null)
		{
			Log.d("NATIVE", "Room is null");
		}
		Log.d("NATIVE", "onDisconnectedFromRoom");
		UnityPlayer.UnitySendMessage(objName, "onDisconnectedFromRoom", roomToString(room));	
	}
	
	@Override
	public void onP2PConnected(String participantId) 
	{
		if(participantId == null)
		{
			Log.d("NATIVE", "participantId is null");
		}
		Log.d("NATIVE", "onP2PConnected");
		// The participant id is sent as it is, with no room summary.
		UnityPlayer.UnitySendMessage(objName, "onP2PConnected", participantId);	
	}

	@Override
	public void onP2PDisconnected(String participantId) 
	{
		if(participantId == null)
		{
			Log.d("NATIVE", "participantId is null");
		}
		Log.d("NATIVE", "onP2PDisconnected");
		UnityPlayer.UnitySendMessage(objName, "onP2PDisconnected", participantId);	
	}
	
	@Override
	public void onPeerDeclined(Room room, List<String> participantIds) 
	{
		if(room == null)
		{
			Log.d("NATIVE", "Room is null");
		}
		Log.d("NATIVE", "onPeerInvitedToRoom");
		// participantIds is not forwarded; only the room summary is sent.
		UnityPlayer.UnitySendMessage(objName, "onPeerDeclined", roomToString(room));
	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> participantIds) 
	{
		if(room == null)
		{
			Log.d("NATIVE", "Room is null");
		}
		Log.d("NATIVE", "onPeerInvitedToRoom");
		UnityPlayer.UnitySendMessage(objName, "onPeerInvitedToRoom", roomToString(room));
	}

	@Override
	public void onPeerJoined(Room room, List<String> participantIds) 
	{
		if(room == null)
		{
			Log.d("NATIVE", "Room is null");
		}
		Log.d("NATIVE", "onPeerJoined");
		UnityPlayer.UnitySendMessage(objName, "onPeerJoined", roomToString(room));	
	}

	@Override
	public void onPeerLeft(Room room, List<String> participantIds) 
	{
		if(room == null)
		{
			Log.d("NATIVE", "Room is null");
		}
		Log.d("NATIVE", "onPeerLeft");
		UnityPlayer.UnitySendMessage(objName, "onPeerLeft", roomToString(room));	
	}

	@Override
	public void onPeersConnected(Room room, List<String> participantIds) 
	{
		if(room == null)
		{
			Log.d("NATIVE", "Room is null");
		}
		Log.d("NATIVE", "onPeersConnected");
		UnityPlayer.UnitySendMessage(objName, "onPeersConnected", roomToString(room));	
	}

	@Override
	public void onPeersDisconnected(Room room, List<String> participantIds) 
	{
		if(room == null)
		{
			Log.d("NATIVE", "Room is null");
		}
		Log.d("NATIVE", "onPeersDisconnected");
		UnityPlayer.UnitySendMessage(objName, "onPeersDisconnected", roomToString(room));	
	}

	@Override
	public void onRoomAutoMatching(Room room) 
	{
		if(room == null)
		{
			Log.d("NATIVE", "Room is null");
		}
		Log.d("NATIVE", "onRoomAutoMatching");
		UnityPlayer.UnitySendMessage(objName, "onRoomAutoMatching", roomToString(room));	
	}

	@Override
	public void onRoomConnecting(Room room) 
	{
		if(room == null)
		{
			Log.d("NATIVE", "Room is null");
		}
		Log.d("NATIVE", "onRoomConnecting");
		UnityPlayer.UnitySendMessage(objName, "onRoomConnecting", roomToString(room));	
	}
	
	@Override
	public void onRealTimeMessageReceived(RealTimeMessage rtm) 
	{
		if(rtm == null)
		{
			Log.d("NATIVE", "Message is null");
		}
		Log.d("NATIVE", "onRealTimeMessageReceived");
		
		
		String message = "";
		try {
			// The payload is decoded as US-ASCII and the sender's participant id is not forwarded,
			// so Unity sees only the message text; bytes above 127 arrive as replacement
			// characters.
			message = new String(rtm.getMessageData(), "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			// leave the message empty
		}
		
		
		
		UnityPlayer.UnitySendMessage(objName, "onRealTimeMessageReceived", message);	
	}
	
	public void getParticipantNameForId(String id) {
		// The answer is "name^id", with the name empty when no participant of the room matches.
		String name = "";
		// With no room held the reply is "^id", for example "^p1"; the loop does not stop at a
		// match, so the last participant with that id sets the name.
		if (myRoom != null)
		{
			for (Participant p : myRoom.getParticipants())
			{
				if (p.getParticipantId().equals(id))
					name = p.getDisplayName();
			}
		}
		UnityPlayer.UnitySendMessage(objName, "receiveParticipantNameForId", name + "^" + id);
	}
	
	@Override
	public void onInvitationReceived(Invitation invitation) 
	{
		if(invitation == null)
		{
			Log.d("NATIVE", "invitation is null");
		}
		Log.d("NATIVE", "onInvitationReceived");
		// The invitation goes out as the five-field string built by invitationToString.
		UnityPlayer.UnitySendMessage(objName, "onInvitationReceived", invitationToString(invitation));	
	}
	
	
	
	// ---------------------------------------------------------
	//  RealTime Additional Functions
	// ---------------------------------------------------------
	public  String roomToString(Room room)
	{
		if(room != null)
		{
			String returnStr = "";
			
			
			// Six fixed fields come first,
			// creatorId^description^roomId^status^variant^creationTimestamp, with status and
			// variant as decimal ints.
			returnStr += room.getCreatorId() + "^";
			
			returnStr += room.getDescription() + "^";
			
			returnStr += room.getRoomId() + "^";
			
			returnStr += String.valueOf(room.getStatus()) + "^";
			
			returnStr += String.valueOf(room.getVariant()) + "^";
			
			returnStr += String.valueOf(room.getCreationTimestamp());
			
			// Each participant adds two fields, id then display name, so a room with 2
			// participants yields 6 + 4 = 10 fields and the participant count is (fields - 6) / 2.
			for (Participant p : room.getParticipants()) 
			{
				returnStr += "^" + p.getParticipantId() + "^" + p.getDisplayName();
				
			}
			
			return returnStr;
		}
		else
		{
			Log.d("NATIVE", "Room is null");
			return "";
		}

	}
	
	
	public String invitationToString(Invitation invitation)
	{
		if(invitation == null)
		{
			Log.d("NATIVE", "invitation is null");
			return "";
		}
		String returnStr = "";
		
		// Fields are
		// invitationId^applicationId^gameDisplayName^inviterParticipantId^inviterDisplayName; a
		// null invitation gives "" instead.
		returnStr += invitation.getInvitationId() + "^";

		returnStr += invitation.getGame().getApplicationId() + "^";
		returnStr += invitation.getGame().getDisplayName()+ "^";
		returnStr += invitation.getInviter().getParticipantId() + "^";
		returnStr += invitation.getInviter().getDisplayName() ;
		
		return returnStr;
	}

	// -----------------------------------------
	// LeaderboardScore stubs
	// -----------------------------------------


	@Override
	public LeaderboardScore freeze() {
		// The LeaderboardScore members hold no data: object results are null, numbers 0,
		// isDataValid false, and the CharArrayBuffer variants leave dataOut untouched.
		return null;
	}


	@Override
	public boolean isDataValid() {
		return false;
	}


	@Override
	public String getDisplayRank() {
		return null;
	}


	@Override
	public void getDisplayRank(CharArrayBuffer dataOut) {
		
	}


	@Override
	public String getDisplayScore() {
		return null;
	}


	@Override
	public void getDisplayScore(CharArrayBuffer dataOut) {
		
	}


	@Override
	public long getRank() {
		return 0;
	}


	@Override
	public long getRawScore() {
		return 0;
	}


	@Override
	public Player getScoreHolder() {
		return null;
	}


	@Override
	public String getScoreHolderDisplayName() {
		return null;
	}


	@Override
	public void getScoreHolderDisplayName(CharArrayBuffer dataOut) {
		
	}


	@Override
	public Uri getScoreHolderHiResImageUri() {
		return null;
	}


	@Override
	public Uri getScoreHolderIconImageUri() {
		return null;
	}


	@Override
	public long getTimestampMillis() {
		return 0;
	}


	@Override
	public String getScoreTag() {
		return null;
	}



}
