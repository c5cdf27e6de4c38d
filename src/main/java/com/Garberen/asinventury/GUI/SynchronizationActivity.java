/*
 * Runs data synchronization, data upload, photo upload and app updates on background threads and
 * reports their progress on this screen and in a status-bar notification. Every action first calls
 * setThreads to build fresh, unstarted threads, locks the screen orientation, disables the four
 * buttons and checks for an update before starting its worker together with the checkGUI thread.
 * Workers report through the static handler with messages whose what is 1 and whose arg1 selects
 * the reaction: 0 shows text, 1 ends the work, 2 re-enables the buttons, and 3 opens the
 * upload-problem screen. Progress text, the in-sync flag and the click-to-sync flag live in
 * Global, so they outlast this activity, and back navigation is blocked while the in-sync flag is
 * set.
 */
package com.Garberen.asinventury.GUI;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Garberen.asinventury.AppLayer.AvailableUpdateType;
import com.Garberen.asinventury.AppLayer.ConnectionType;
import com.Garberen.asinventury.AppLayer.InternetConnectivity;
import com.Garberen.asinventury.AppLayer.Synchronization;
import com.Garberen.asinventury.AppLayer.Updater;
import com.Garberen.asinventury.DataLayer.DataSource;
import com.Garberen.asinventury.DataLayer.TextErrorLogger;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;
import com.Garberen.asinventury.WebService.VectorStocktakingDataCollection;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Every instance field is transient, so a serialized instance carries no screen state; the static
 * app, msg and handler are shared by all instances.
 */
public class SynchronizationActivity extends Activity implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Raised by one for each notifyMe call and shown as the notification's number; nothing shown
	 * resets it, so it counts for the life of the instance.
	 */
	private transient int count = 0;
	private transient NotificationManager mgr = null;
	/**
	 * One fixed id, so each new notification replaces the previous one and clearNotification
	 * removes it.
	 */
	final static int NOTIFI_ME_ID=10;
	/**
	 * These three flags let the insert, delete and update notices fire at most once per activity
	 * instance, because doNotify sets them and nothing shown clears them.
	 */
	transient boolean isUpdateData=false;
	transient boolean isDeleteData=false;
	transient boolean isInsertData=false;
	transient Button syncBut,sendBut,backBut,photosBut;

	/**
	 * When true, syncApp clears it and finishes the activity once synchronization returns.
	 */
	transient boolean syncOnInit;
	transient Synchronization sync;
	transient TextView textViewProgress;
	/**
	 * Set in onCreate so the static HandlerClass, which cannot call getApplication, can pass the
	 * application to Global.
	 */
	static  Application app; 
	
	/**
	 * handleMessage stores each incoming message here, and the Runnable it posts reads this field
	 * when it runs rather than the message it was posted for.
	 */
	static transient Message msg;
	transient Updater updater;
	transient Context ctx;
	
	/**
	 * A Thread can be started only once, so setThreads replaces all five before each action.
	 */
	transient Thread update,synchronization,upload,uploadPhotos, checkGUI; 


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try{			
			// A missing user name, or any exception while reading the user, relaunches the app's
			// launch activity above a cleared stack and finishes this one; finish() does not
			// return from onCreate, so the code below still runs.
			if (Global.getUser(this, getApplication()).userName==null){
				Intent i = getBaseContext().getPackageManager()
						.getLaunchIntentForPackage(
								getBaseContext().getPackageName());
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
			}
			catch(Exception e){
				Intent i = getBaseContext().getPackageManager()
						.getLaunchIntentForPackage(
								getBaseContext().getPackageName());
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
		
		}
		// Each new instance replaces the static handler, so messages sent by worker threads go to
		// the screen created most recently.
		handler=new HandlerClass(this);	

		setContentView(R.layout.activity_synchronization);
		
		try{
		
		app=getApplication();
		ctx=this;
		sync=new Synchronization(this);
		
		textViewProgress = (TextView) findViewById(R.id.textProgress);	
		// Restores the progress text that the handler saved in Global, so the text survives the
		// activity being recreated.
		textViewProgress.setText(Global.getSynchronizationText(ctx, getApplication()));
		
		// When the admin table reports DataSendingComplete as 0, the sync button label is set from
		// wasSyncFinished: continue if unfinished, plain sync otherwise.
		if (Global.getDataSource(ctx).loadAdminTable(ctx).DataSendingComplete==0){
			renameSyncButton();
		}
		
		sendBut= (Button) findViewById(R.id.sendData);		
		syncBut= (Button) findViewById(R.id.syncData);		
		backBut= (Button) findViewById(R.id.backSync);	
		photosBut= (Button) findViewById(R.id.sendPhotoBut);
		
		
		// This runs an automatic synchronization once, as the sync button does, then clears the
		// flag so a later onCreate does not repeat it.
		if (Global.isSync(this, getApplication())){
			Global.setClickToSync(true, this, getApplication());
			doSynchronizationHelp();	
			Global.setSync(false,this, getApplication());
		}
			// notifyMe uses mgr, so notifications need this line to have been reached.
			mgr =
					(NotificationManager)getSystemService(NOTIFICATION_SERVICE);			
		}
		catch (Exception e){
			e.printStackTrace();
			TextErrorLogger.appendLog(e, this);
			
			// Any failure during setup is logged to the text log and sends the user to the login
			// screen.
			Intent intent = new Intent(this, LogInActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(intent);
			}

	}
	
	/**
	 * Builds a notification that reopens this activity through a PendingIntent, using
	 * FLAG_UPDATE_CURRENT for the intent and FLAG_AUTO_CANCEL so that tapping the notification
	 * removes it.
	 */
	public void notifyMe(String msg)
	 {	    
	        Notification note=new Notification(R.drawable.ic_launcher,
	        		                           getString(R.string.app_name),
	                                           System.currentTimeMillis());
	        Intent i=new Intent(this, SynchronizationActivity.class);
	        
	        PendingIntent pi=PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

	 
	        note.setLatestEventInfo(this, getString(R.string.sync_notify), msg, pi);
	        note.number=++count;
	        note.flags|=Notification.FLAG_AUTO_CANCEL;
	 
	        mgr.notify(NOTIFI_ME_ID, note);
	        
	        
	 
	    }
	
	
	/**
	 * Any exception while cancelling is printed and ignored.
	 */
	public  void clearNotification(){
 	 
		try{			
			mgr.cancel(NOTIFI_ME_ID);
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Picks the notification by substring match, and the first matching branch wins; for example,
	 * text containing both the failure string and the insert string notifies only the failure.
	 * Text that matches none of the checks produces no notification.
	 */
	public void doNotify(String msg){

		
		Log.e("notify", msg);
		
		if (msg.contains(getString(R.string.sync_failed))){
			notifyMe(getString(R.string.sync_failed));				
		}else	if (msg.contains(getString(R.string.sync_succes))){
			notifyMe(getString(R.string.sync_succes));				
		}else	if (msg.contains(getString(R.string.receive_insert)) && isInsertData!=true){
				notifyMe(getString(R.string.receive_insert));				
				isInsertData=true;
		}else if (msg.contains(getString(R.string.receive_delete)) && isDeleteData!=true){
				notifyMe(getString(R.string.receive_delete));				
				isDeleteData=true;
		}else if (msg.contains(getString(R.string.receive_update)) && isUpdateData!=true){
				notifyMe(getString(R.string.receive_update));	
				isUpdateData=true;
		}else if (msg.contains(getString(R.string.upload_photos_complete))){
			   notifyMe(getString(R.string.upload_photos_complete));
		}else if (msg.contains(getString(R.string.upload_photo_error))){
			 notifyMe(getString(R.string.upload_photo_error));
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true in both back-key branches stops the default back behaviour; the first
		// branch ignores the key entirely while Global's in-sync flag is set.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (Global.isInSynchronization(ctx, getApplication()))) {
		    //Back key is disabled while synchronizing
		    return true;
		}else if (keyCode == KeyEvent.KEYCODE_BACK) {		   
			backHelp();
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Holds the activity through a WeakReference so queued messages do not keep it alive; if the
	 * reference has been cleared, the resulting NullPointerException is caught and printed, and
	 * the message is dropped.
	 */
	static class HandlerClass extends Handler {
		
		final WeakReference<SynchronizationActivity> mTarget; 
		
		public HandlerClass( SynchronizationActivity context ){
	          mTarget = new WeakReference<SynchronizationActivity>(context);
	      }

        @Override 
        public void handleMessage(Message message) {
        		msg=message;
        		try{		
        			
        			// Worker threads send here, and the view changes are posted to the UI thread.
        			mTarget.get().runOnUiThread(new Runnable() {
        				@Override
        				public void run() {
        					
        					
        				// Only messages whose what is 1 are handled. An arg1 of 3 clears the
        				// in-sync flag, stores this handler in Global and opens
        				// UploadProblemActivity without touching the text.
        				if(msg.what==1){	
        					
        					if(msg.arg1==3){
        						
        					
        					Global.setIsInSynchronization(false,mTarget.get(), app);		        				
        					Global.setHandler(handler, mTarget.get(), app);
        					
        					Intent intent = new Intent(mTarget.get(), UploadProblemActivity.class);            		           
        		            mTarget.get().startActivity(intent);        		            
        		            
        					}
        					else{	
        					// Every other arg1 shows the text, may notify and saves the text in
        					// Global so a recreated screen can restore it; arg1 0, sent by
        					// checkGUI, stops here.
        					TextView textViewProgress = (TextView) mTarget.get().findViewById(R.id.textProgress);	
        					textViewProgress.setText(msg.obj.toString());
        					
        					mTarget.get().doNotify(msg.obj.toString());
        					
        					Global.setSynchronizationText(msg.obj.toString(),mTarget.get(), app);
        					
        					Button sendBut= (Button) mTarget.get().findViewById(R.id.sendData);		
        					Button syncBut= (Button) mTarget.get().findViewById(R.id.syncData);	
        					Button backBut= (Button) mTarget.get().findViewById(R.id.backSync);	
        					Button photosBut= (Button) mTarget.get().findViewById(R.id.sendPhotoBut);
        					
        				
        					
        					// arg1 1 ends the work: it interrupts all threads, clears the in-sync
        					// flag and re-enables the buttons, while arg1 2 only re-enables the
        					// buttons.
        					if (msg.arg1==1){	
        						mTarget.get().interuptThreads();
        						Global.setIsInSynchronization(false,mTarget.get(), app);
        						sendBut.setEnabled(true);
        						syncBut.setEnabled(true);
        						backBut.setEnabled(true);
        						photosBut.setEnabled(true);
	        					
        					}
        					else if (msg.arg1==2){
        						
        						sendBut.setEnabled(true);
        						syncBut.setEnabled(true);
        						backBut.setEnabled(true);
        						photosBut.setEnabled(true);             			        				
        					
        					}
        					
        					}
        					
        				}
        				
        				}
        				});
        			
        			super.handleMessage(msg);
        		}
        		catch (Exception e){
        			e.printStackTrace();
        		}
        }
	}
	
	static HandlerClass handler;
	
	/**
	 * Creates a new Updater and five unstarted threads that all report through the static handler;
	 * callers must run this before starting any of them, because a started thread cannot be
	 * started again.
	 */
	private void setThreads(){
		//Thread settings		
		updater=new Updater(ctx);
		
		update=new Thread(new Runnable() {
			
			@Override
			public void run() {				
				updater.doUpdate(handler,ctx);
			}
		});
		
		synchronization=new Thread(new Runnable() {
			
			@Override
			public void run() {				
				// syncApp runs on this worker thread, so its renameSyncButton call posts to the UI
				// thread.
				syncApp(handler);
			}
		});
			
		upload=new Thread(new Runnable() {
			
			@Override
			public void run() {				
				sync.DoUpload(handler,false,getApplication());
			}
		});
		
		uploadPhotos=new Thread(new Runnable() {
			
			@Override
			public void run() {				
				sync.DoPicturesUpload(handler,false,ctx,getApplication());				
			}
		});
			
		// Each pass reads the saved progress text, using an empty string for null, sends it to the
		// front of the handler's queue as a text-only message and then sleeps ten seconds.
		checkGUI=new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					while(Thread.interrupted()){
						
						Message msg = handler.obtainMessage();
						String str=Global.getSynchronizationText(ctx,getApplication());
						if (str==null) str="";
						msg.obj = str;
						msg.arg1=0; //text									
						msg.what=1;
						handler.sendMessageAtFrontOfQueue(msg);

						
						try {
							Thread.sleep(10000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	/**
	 * Interrupts in field order; an exception on one call, for example a field still null because
	 * setThreads never ran, is printed and skips the remaining calls.
	 */
	final void interuptThreads(){
		try{
			update.interrupt();
			synchronization.interrupt();
			upload.interrupt();
			uploadPhotos.interrupt();
			checkGUI.interrupt();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Click handler for the sync button; setting click-to-sync is what lets updateApp start
	 * synchronization when no update is pending.
	 */
	public void doSynchronization(View v) {
		Global.setClickToSync(true, this, getApplication());
		doSynchronizationHelp();
	}
	
		
	/**
	 * setThreads must run before updateApp, because updateApp starts those threads. The
	 * orientation is locked to the current one until backHelp releases it. The in-sync flag is set
	 * after updateApp returns, so it is already set while an update dialog is still waiting for an
	 * answer.
	 */
	public void doSynchronizationHelp() {

		setThreads();


        setRequestedOrientation(getOrientation());		

		try{				
			updateApp();	
			Global.setIsInSynchronization(true, this, getApplication());
		}

		catch (Exception e){
			TextErrorLogger.appendLog(e, this);
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the synchronization thread after doSynchronozation returns, then refreshes the sync
	 * button label.
	 */
	private void syncApp(Handler handler) {
		sync.doSynchronozation(handler, getApplication());			
		renameSyncButton();
		if (syncOnInit){
			syncOnInit=false;
			finish();
		}
		
	}
	
		
	/**
	 * Checks for an update first, and a failed check counts as None. With None, synchronization
	 * starts only when click-to-sync is set; otherwise the buttons stay disabled. With Normal, the
	 * user chooses between updating and syncing, and with Critical the only choice is to update.
	 */
	public void updateApp() throws PackageManager.NameNotFoundException {
		
		ctx=this;
		setEnableButtons(false);
		updater= new Updater(ctx);
			textViewProgress.setText("");
			
			AvailableUpdateType updateType=AvailableUpdateType.None;
			try{
			 updateType=updater.isAvailableUpdate(this);
			}catch(Exception e){				
				TextErrorLogger.appendLog(e, this);
				e.printStackTrace();
			}

			if (updateType==AvailableUpdateType.None){
					
				if (Global.isClickToSync(this, getApplication())){
					synchronization.start();
					checkGUI.start();
				}
			}else if (updateType==AvailableUpdateType.Normal){
				
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which){
							case DialogInterface.BUTTON_POSITIVE:								
								update.start();
								checkGUI.start();
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									TextErrorLogger.appendLog(e, ctx);
									e.printStackTrace();
								}
								
								
								break;

							case DialogInterface.BUTTON_NEGATIVE:		
								if (Global.isClickToSync(ctx, getApplication())){
									synchronization.start();
									checkGUI.start();
								}
								break;
						}
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setMessage(R.string.normal_update)
					   .setPositiveButton(R.string.yes, dialogClickListener)
					   .setNegativeButton(R.string.no, dialogClickListener).show();			
			}
			else if (updateType==AvailableUpdateType.Critical){
							
				 AlertDialog.Builder builder = new AlertDialog.Builder(this);
				    builder.setMessage(R.string.critical_update)
				           .setCancelable(false)

				           .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				               public void onClick(DialogInterface dialog, int id) {                            	   
				            	   // Records the critical update in the data source before the
				            	   // update thread starts.
				            	   Global.getDataSource(ctx).setCriticalUpdate();
								   
									try {
										Thread.sleep(500);
									} catch (InterruptedException e) {
										TextErrorLogger.appendLog(e, ctx);
										e.printStackTrace();
									}
									
									update.start();
									checkGUI.start();
								}
				               });			           
				    				    
				    AlertDialog alert = builder.create();
				    alert.show();
				    
				    // The message view is looked up after show(), once the dialog has built its
				    // content, and is enlarged and coloured red.
				    TextView textView = (TextView) alert.findViewById(android.R.id.message);
				    textView.setTextSize(30);
				    textView.setTextColor(this.getResources().getColor(R.color.my_red));
		}
	}	
	/**
	 * Posts to the UI thread, so it can be called from syncApp on a worker thread.
	 */
	private void renameSyncButton(){
		try{	
			
			runOnUiThread(new Runnable() {			
				
				@Override
				public void run() {
					DataSource dataSource =Global.getDataSource(ctx);
					Button bt= ( Button) findViewById(R.id.syncData);
					if (!dataSource.wasSyncFinished(ctx)){									
						bt.setText(R.string.continue_sync);		
					}
					else
						bt.setText(R.string.do_sync);
				}
			});
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Follows the same pattern as synchronization, but without the click-to-sync check. With no
	 * update it starts the upload. With Normal, yes starts the update and re-enables the buttons
	 * after half a second, and no starts the upload. With Critical, it shows a toast, re-enables
	 * the buttons, records the critical update and starts the update.
	 */
	public void sendData(View v)  {
		setRequestedOrientation(getOrientation());
		setThreads();	
		textViewProgress.setText("");		
		setEnableButtons(false);
		
		AvailableUpdateType updateType=AvailableUpdateType.None;
		try{
		 // updater here is the one setThreads has just created.
		 updateType=updater.isAvailableUpdate(this);
		}catch(Exception e){
			TextErrorLogger.appendLog(e, this);
			e.printStackTrace();
		}
		
		if (updateType==AvailableUpdateType.Normal){
			
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which){


						case DialogInterface.BUTTON_POSITIVE:
							sendBut.setEnabled(false);
							syncBut.setEnabled(false);
							backBut.setEnabled(false);
							photosBut.setEnabled(false);
							
							update.start();
							checkGUI.start();
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								TextErrorLogger.appendLog(e, ctx);
								e.printStackTrace();
							}
							photosBut.setEnabled(true);
							sendBut.setEnabled(true);
							syncBut.setEnabled(true);
							backBut.setEnabled(true);
							break;

						case DialogInterface.BUTTON_NEGATIVE:							
							upload.start();
							checkGUI.start();
							break;
					}
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setMessage(R.string.normal_update)
				   .setPositiveButton(R.string.yes, dialogClickListener)
				   .setNegativeButton(R.string.no, dialogClickListener).show();			
		}
		else if (updateType==AvailableUpdateType.Critical){

			Toast.makeText(ctx, R.string.critical_update, Toast.LENGTH_LONG).show();
			sendBut.setEnabled(true);		
			syncBut.setEnabled(true);	
			backBut.setEnabled(true);	
			photosBut.setEnabled(true); 
			Global.getDataSource(ctx).setCriticalUpdate();
			   
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				TextErrorLogger.appendLog(e, this);
				e.printStackTrace();
			}
			
			update.start();
			checkGUI.start();			
		}
		else{			
				upload.start();
				checkGUI.start();		
		}

		
	}
	
	/**
	 * Photos are uploaded only when GetDataForUpload returns an empty collection; any pending
	 * records show a blocking dialog and the buttons are re-enabled instead.
	 */
	public void uploadPhotos(View v) {
		
		setRequestedOrientation(getOrientation());
        setThreads();	

        try{	
	        
        	textViewProgress.setText("");
	        setEnableButtons(false);
	        
	        VectorStocktakingDataCollection data=Global.getDataSource(ctx).GetDataForUpload(ctx);
	        
	        if (data.size()!=0){
	        	uploadPhotosNotEnabled(data);
	        	   setEnableButtons(true);
	        }else{	    
	        	
	        	// Set before the connection check, so a declined dialog in showDialog must clear
	        	// it again.
	        	Global.setIsInSynchronization(true, this, getApplication());	   
	        	
	        	testConnectionAndUpload();
	        }

        }
		catch(Exception e){	
			e.printStackTrace();
			TextErrorLogger.appendLog(e, this);
		}
	}	
	
	private void uploadPhotosNotEnabled(VectorStocktakingDataCollection data){

				    
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.upload_photos_not_enable)
		           .setCancelable(false)
		           .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {      	               
		               }
		           });
		    
		    
		
		AlertDialog alert = builder.create();
	    alert.show();
	    
	    TextView textView = (TextView) alert.findViewById(android.R.id.message);
	    textView.setTextSize(25);
	    textView.setTextColor(this.getResources().getColor(R.color.my_red));
	}	
	
	/**
	 * Wi-Fi and both mobile types each ask for confirmation with a text naming the connection; any
	 * other type starts the photo upload at once, with no dialog.
	 */
	private void testConnectionAndUpload(){
		ConnectionType conType= InternetConnectivity.getInternetConnectionType(ctx);
		if (conType==ConnectionType.Wifi){
			showDialog(getString(R.string.connection_wifi));			
		}
		else if(conType==ConnectionType.MobileFast){
			showDialog(getString(R.string.connection_mobile_fast));	
		}else if(conType==ConnectionType.MobileSlow){
			showDialog(getString(R.string.connection_mobile_slow));				
		}else{			
			uploadPhotos.start();
			checkGUI.start();
		}		
	}
	
	/**
	 * The text shown names the connection type, and yes starts the photo upload along with
	 * checkGUI.
	 */
	private void showDialog(String text){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(text).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
						
					// Declining restores the buttons, clears the in-sync flag set before the
					// dialog and shows the cancelled text.
					setEnableButtons(true);
					Global.setIsInSynchronization(false, ctx, getApplication());
					textViewProgress.setText(getText(R.string.upload_photos_canceled));
            }
        }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {                        		
            	uploadPhotos.start();
            	checkGUI.start();	                        		
            }
        });
		
		AlertDialog alert = builder.create();
	    alert.show();
	    
	    TextView textView = (TextView) alert.findViewById(android.R.id.message);
	    textView.setTextSize(25);
	    textView.setTextColor(this.getResources().getColor(R.color.my_red));
	}
	
	
	public void back(View v){	
			backHelp();
	}
	
	/**
	 * Stops all workers, releases the orientation lock, removes the notification, blanks the saved
	 * progress text, then returns to MainActivity above a cleared stack and finishes.
	 */
	public void backHelp(){		
		
		interuptThreads();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);		
		clearNotification();
		
				Global.setSynchronizationText("",this, getApplication());
				Intent intent = new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
	}
	
	private void setEnableButtons(boolean enabled){
		
		sendBut.setEnabled(enabled);
		syncBut.setEnabled(enabled);
		backBut.setEnabled(enabled);
		photosBut.setEnabled(enabled);
	
	}
	
	/**
	 * Returns the orientation constant that matches the current screen, so setRequestedOrientation
	 * keeps it fixed. On a device whose natural orientation is portrait, rotation 90 gives
	 * landscape, rotation 180 gives reverse portrait and rotation 270 gives reverse landscape. On
	 * a device whose natural orientation is landscape, rotation 90 gives reverse portrait.
	 */
	private int getOrientation() {
		
        int port = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        int revP = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        int land = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        int revL = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            // no reverse orientations before API 9
            revL = land;
            revP = port;
        } else if (isLandscape270()) {
            // landscape values are swapped on these devices
            land = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            revL = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }

        
        final Display display = getWindowManager().getDefaultDisplay();

        boolean isLand = getResources().getConfiguration().orientation == Configuration.
                                ORIENTATION_LANDSCAPE;
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                return isLand ? land : port;
            case Surface.ROTATION_90:
                return isLand ? land : revP;
            case Surface.ROTATION_180:
                return isLand ? revL : revP;
            case Surface.ROTATION_270:

                return isLand ? revL : port;
            default:
                // Display.getRotation yields only the four Surface constants above, so any other
                // value is treated as impossible.
                throw new AssertionError();
        }
    }
    /**
     * True for devices from one manufacturer, except the two listed models; on those devices
     * getOrientation swaps the two landscape constants.
     */
    private static boolean isLandscape270() {
        return Build.MANUFACTURER.equals("Amazon") && !Build.MODEL.equals("KFOT") &&
                !Build.MODEL.equals("Kindle Fire");
    }
}
