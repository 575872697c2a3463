/*
 * Plays animal sounds from raw resources, either right away, after a countdown, or when the
 * accelerometer senses motion once a countdown has armed it, and can copy the chosen sound into
 * the external Ringtones folder. onCreate wires the views, and the go button starts a
 * CountDownTimer whose ticks post updateTimerRunnable to uiHandler. When the timer finishes it
 * plays at once in countdown mode, or in motion mode sets listenForMotion so that onSensorChanged
 * can call motionDetected. motionDetected hands playback back to the UI thread through
 * motionRunnable and playSoundRunnable. The mode flags motionOn, countDownOn, listenForMotion and
 * motionDetectTriggered are shared by the click handlers, the timer, the sensor callback and the
 * back key handler, and together they decide what each of them does.
 */
package com.obvalia.animalsounds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.airpush.android.Airpush;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SoundBoard extends Activity implements SensorEventListener{

	
	/**
	 * Log tag used by every Log.e call in this activity.
	 */
	private static final String TAG ="AnimalSounds";
	/**
	 * Null until the first play; playAudio releases and replaces it, and onDestroy releases it.
	 */
	private MediaPlayer mediaPlayer;
	private boolean loop ;
	private String selectedDisplayName;
	private String selectedRingtoneName;
	
	/**
	 * Brightness picked in the dialog, from 0 to 1, applied to the window only when "Set
	 * Brightness" is pressed.
	 */
	float selectedBrightness;
	/**
	 * Parallel to brightnessNums: index i in this label list maps to brightnessNums[i], so both
	 * arrays must keep the same length and order.
	 */
	CharSequence[] brightnessItems = new CharSequence[] {"Dark", "Slightly Dark", "Bright", "Very Bright", "Extremely Bright"};
	float[] brightnessNums = new float[]    {0.35f,     0.50f,              0.75f,   0.90f,          1.00f};
	/**
	 * Milliseconds left as shown on screen; updateTimerRunnable displays timeRemaining / 1000 and
	 * then subtracts 1000, so 10000 shows "10", then "9", and so on.
	 */
	int timeRemaining; 
	int countDownMillis;
	 private boolean motionOn;
	 private boolean countDownOn;
	 private ImageView goButton;
	 private ImageView upArrow;
	 private ImageView downArrow;
	 private TextView timerDisplayTV;
	 private RelativeLayout screenFadeRL;
	 private RelativeLayout settingsRL;
	 private TextView settingsTimerTV;
	 private TextView settingTitleTV;
	 private ImageView countDown;
	 private ImageView motionDetect;
	 private boolean timerRunning;
	 private boolean motionDetectTriggered;
	 private boolean listenForMotion;
	 /**
	  * Set just before the final updateTimerRunnable post so that the runnable can switch the
	  * display to "Armed!" in motion mode.
	  */
	 private boolean calledFromOnFinish = false;
	 private int secondsSelected;
	 
	 /**
	  * Threshold, in accelerometer units (m/s²), that a reading's departure from the filtered
	  * value must exceed on any single axis to count as motion.
	  */
	 int motionSensitivity ;
	
	 
	 Thread motionDetectedThread;
	 
	 
	 private int selectedSound;
	/**
	 * Low-pass weight: each new reading moves the filtered value 20% of the way toward itself.
	 */
	final float alpha = .8f;
	/**
	 * Running filtered (gravity-like) estimate per axis, updated only while motionOn is true.
	 */
	float gx;float gy;float gz;
	/**
	 * Per-axis difference between the latest reading and its filtered value, compared with
	 * motionSensitivity.
	 */
	float dx;float dy;float dz;
	
	/**
	 * Created in onCreate on the main thread, so posted runnables touch views and the player on
	 * that thread.
	 */
	Handler uiHandler;
	
    int x=0, y=0, z=0;
    private SensorManager sensorManager = null;

	@Override
	public void onStart()
    {
      super.onStart();
      // Starts an analytics session that onStop ends.
      FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
      
      // keep display on
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);     
      // The accelerometer is registered here and unregistered in onStop, so motion is sensed only
      // while the activity is visible.
      x = 0; y = 0; z = 0;
       sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(
		        Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		

      
    }

	@Override
	public void onStop()
	{
	    super.onStop();
	    FlurryAgent.onEndSession(this);
	    sensorManager.unregisterListener(this);
	    
	    
	}


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The mode flags below all begin false, so no sensor reading acts until a mode button and
		// the go button are pressed.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		new Airpush(this, "YOUR_AIRPUSH_APP_ID", "airpush", false, true, true);

		
		// Makes the hardware volume keys adjust media volume, which is the stream the player uses.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		
		// Starts at full brightness, matching the preselected last entry (1.00f) of the brightness
		// dialog.
		selectedBrightness = 1.0f;
		
		WindowManager.LayoutParams defaultlp = getWindow().getAttributes();
		defaultlp.screenBrightness = selectedBrightness;		
		getWindow().setAttributes(defaultlp);
		
		
		uiHandler = new Handler();
		motionSensitivity = 1;
		
		motionOn = false;
		countDownOn = false;
		timerRunning = false;
		motionDetectTriggered = false;
		listenForMotion = false;
		
		secondsSelected = 10;
		
		
		
		settingTitleTV = (TextView) findViewById(R.id.Timerlabel);
		settingsTimerTV = (TextView) findViewById(R.id.CD_CDTimerTV);
		
		
		countDown = (ImageView)findViewById(R.id.countdown);
		motionDetect = (ImageView)findViewById(R.id.motiondetect);

		
		timerDisplayTV = (TextView) findViewById(R.id.timerdisplayTVforblank);
		
		goButton = (ImageView)findViewById(R.id.CD_GoButton);
		
		// Starting the countdown reads the seconds from the settings text, which the arrow buttons
		// keep in step with secondsSelected.
		goButton.setOnClickListener(new View.OnClickListener() {
			

			
			
			public void onClick(View v) {
				
				// hide settings to show count down
				settingsRL.setVisibility(View.INVISIBLE);
				
				timerRunning = true;
				
				listenForMotion = false;
				calledFromOnFinish = false;
								
				// Throws NumberFormatException if the text is not a plain integer.
				secondsSelected = Integer.parseInt(settingsTimerTV.getText().toString()) ;
				
				countDownMillis = (secondsSelected * 1000);
				
				 timeRemaining = countDownMillis;

				 timerDisplayTV.setTextSize(110);
				
				 timerDisplayTV.setText(Integer.toString(secondsSelected));
				
				
				// Runs half a second longer than the chosen time; each tick only posts
				// updateTimerRunnable, so the shown number comes from timeRemaining and not from
				// millisUntilFinished.
				new CountDownTimer(countDownMillis + 500, 1000) {

                    public void onTick(long millisUntilFinished) {
                    	uiHandler.post(updateTimerRunnable);
                    }

                    // At the end, countdown mode plays at once, while motion mode arms
                    // listenForMotion and the display changes to "Armed!".
                    public void onFinish() {
                    	timerRunning = false;
                    	
                    	if (motionOn) {
                    		listenForMotion = true;
                    	}
                    	
                    	calledFromOnFinish = true;
                    	uiHandler.post(updateTimerRunnable);
                    	
                    	// If the back key cleared countDownOn while the timer ran, nothing plays
                    	// here.
                    	if (countDownOn) {
                    		uiHandler.post(playSoundRunnable);
                    	
                    	}
                    
                    }
              }.start();
				
			}
		});
		
		
		// settingsRL and screenFadeRL are only assigned further down, which works because they are
		// read only when a click happens, after onCreate has returned.
		countDown.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				motionOn = false;
				countDownOn = true;
				
				listenForMotion = false;
				
				// show settings
				screenFadeRL.setVisibility(View.VISIBLE);
				settingsRL.setVisibility(View.VISIBLE);
				
				settingTitleTV.setText("Count Down Timer (Seconds)");
			}
		});
		// Motion mode uses the same settings panel; its countdown only delays arming, and playback
		// waits for a later motion event.
		motionDetect.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				motionOn = true;
				countDownOn = false;
				

				screenFadeRL.setVisibility(View.VISIBLE);
				settingsRL.setVisibility(View.VISIBLE);
				settingTitleTV.setText("Time Until Motion Detection (Seconds)");
				
				Toast.makeText(getBaseContext(), "After the timer expires, any motion to the" +
						" phone will trigger the animal sound to play!", Toast.LENGTH_LONG).show();
			}
		});
		
		settingsRL = (RelativeLayout)findViewById(R.id.countdown_countdownRL);
		screenFadeRL = (RelativeLayout)findViewById(R.id.blankscreenRL);
		screenFadeRL.setVisibility(View.INVISIBLE);
		settingsRL.setVisibility(View.INVISIBLE);
		
		
		upArrow = (ImageView)findViewById(R.id.CD_imagebuttonUParrowfortippercentage);
		downArrow = (ImageView)findViewById(R.id.CD_imagebuttonDOWNarrowfortippercentage);
		
		// No upper bound: each press adds one second.
		upArrow.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				secondsSelected = secondsSelected + 1;
				
				settingsTimerTV.setText(Integer.toString(secondsSelected));
				
			}
		});
      downArrow.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				
				// Keeps the countdown at one second or more.
				if (secondsSelected >1) {
				
				secondsSelected = secondsSelected - 1;
				settingsTimerTV.setText(Integer.toString(secondsSelected));
				}
				
			}
		});

		
		
		Spinner spinner = (Spinner) findViewById(R.id.spinner1);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
		        this, R.array.sounds_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// Maps a spinner position to a raw sound resource and to the base name used for the
		// ringtone file and resource URI; positions must match the order of the sounds array
		// resource, and an unlisted position keeps the previous sound.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				switch (pos) {
				
				case 0: 
				{
					selectedSound = R.raw.bear;
					selectedRingtoneName = "bear";
					break;
				}
				case 1:
				{
					selectedSound = R.raw.bird;
					selectedRingtoneName = "bird";
					break;
				}
				case 2:
				{
					selectedSound = R.raw.camel;
					selectedRingtoneName = "camel";
					break;
				}
				case 3:
				{
					selectedSound = R.raw.cat;
					selectedRingtoneName = "cat";
					break;
				}
				case 4:
				{
					selectedSound = R.raw.chicken;
					selectedRingtoneName = "chicken";
					break;
				}
				case 5: 
				{
					selectedSound = R.raw.cow;
					selectedRingtoneName = "cow";
					break;
				}
				case 6:
				{
					selectedSound = R.raw.crow;
					selectedRingtoneName = "crow";
					break;
				}
				case 7:
				{
					selectedSound = R.raw.deer;
					selectedRingtoneName = "deer";
					break;
				}
				case 8:
				{
					selectedSound = R.raw.dog;
					selectedRingtoneName = "dog";
					break;
				}
				case 9: 
				{
					selectedSound = R.raw.donkey;
					selectedRingtoneName = "donkey";
					break;
				}
				case 10:
				{
					selectedSound = R.raw.duck;
					selectedRingtoneName = "duck";
					break;
				}
				
				
				case 11:
				{
					selectedSound = R.raw.eagle;
					selectedRingtoneName = "eagle";
					break;
				}
				case 12:
				{
					selectedSound = R.raw.frog;
					selectedRingtoneName = "frog";
					break;
				}
				
			
				case 13:
				{
					selectedSound = R.raw.goat;
					selectedRingtoneName = "goat";
					break;
				}	
					
				case 14:
				{
					selectedSound = R.raw.horse;
					selectedRingtoneName = "horse";
					break;
				}	
				case 15:
				{
					selectedSound = R.raw.moose;
					selectedRingtoneName = "moose";
					break;
				}
				case 16:
				{
					selectedSound = R.raw.rooster;
					selectedRingtoneName = "rooster";
					break;
				}
				case 17:
				{
					selectedSound = R.raw.squirrel;
					selectedRingtoneName = "squirrel";
					break;
				}
				case 18:
				{
					selectedSound = R.raw.turkey;
					selectedRingtoneName = "turkey";
					break;
				}
				
			}//switch
				// The visible label is kept separately for the confirmation message after a
				// ringtone is saved.
				selectedDisplayName = parent.getItemAtPosition(pos).toString();

			}//onitem select

			public void onNothingSelected(AdapterView<?> parent)
			{
				
			}
		});

		// Loop is read only when a player is created, so toggling it during playback affects the
		// next press of play.
		loop = false;
		CheckBox loopCheckBox = (CheckBox) findViewById(R.id.checkBox1);
        loopCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        	  loop = isChecked;
          }
        });
        

        ImageView playButton = (ImageView) findViewById(R.id.Play);
		playButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				playAudio();
			}
		});
		ImageView stopButton = (ImageView) findViewById(R.id.Stop);
		stopButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			
			stopAudio();
			
			}
		});
		ImageView ringtoneButton = (ImageView)findViewById(R.id.Save);
		ringtoneButton.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
	
				addRingtone();
				
			}
		});

	}//oncreate
	
	/**
	 * Copies the selected raw sound through its android.resource URI into Ringtones/<name>.mp3 on
	 * external storage in 1024-byte chunks, then builds media store values and shows a
	 * confirmation.
	 */
	private void addRingtone(){

        //Add file to Ringtone folder
        File externalStorage = Environment.getExternalStorageDirectory(); //SD Path

        String pathtoringtones = externalStorage.getAbsolutePath() + "/Ringtones/";
        File ringtonesFolder = new File(pathtoringtones);
        // mkdirs is a no-op returning false when the folder already exists, so its result is
        // ignored.
        ringtonesFolder.mkdirs();

        //Name of file
        File newSoundFile = new File(pathtoringtones, selectedRingtoneName + ".mp3");
        Uri soundUri = Uri.parse("android.resource://com.obvalia.animalsounds/raw/"+ selectedRingtoneName);
        
        ContentResolver contentResolver = getContentResolver();
        AssetFileDescriptor soundFile = null;
		try {
			soundFile = contentResolver.openAssetFileDescriptor(soundUri, "r");
		} catch (FileNotFoundException e1) {
		}
        
        
  		try (FileInputStream fis = soundFile.createInputStream();
  				FileOutputStream fos = new FileOutputStream(newSoundFile)) {
  			byte[] readData = new byte[1024];
  			// Read until -1 (end of stream), writing only the bytesRead count each time so that a
  			// short final chunk is not padded.
  			int bytesRead = fis.read(readData);

  			while (bytesRead != -1)
  			{
  				fos.write(readData, 0, bytesRead);
  				bytesRead = fis.read(readData);
  			}
  		} catch (IOException io)
  		{           
  			Log.e(TAG, "", io);
  			// Nothing was added, so no confirmation is shown.
  			return;
  		}

        //content values for database
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "AnimalSounds");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, newSoundFile.getName());
        values.put(MediaStore.MediaColumns.SIZE, newSoundFile.length());
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        // Marks the file as usable for ringtone, notification and alarm, and excludes it from
        // music.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
    
        MediaStore.Audio.Media.getContentUriForPath(newSoundFile.getAbsolutePath());

        new AlertDialog.Builder(SoundBoard.this)
		.setMessage(selectedDisplayName + " ringtone has been added!")
		.setNeutralButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
        
    }
	/**
	 * With no player yet, or with one that stop rejects, the exception is only logged.
	 */
	private void stopAudio()
	{
		try
		{
			mediaPlayer.stop();
		} catch (Exception e)
		{
			Log.e(TAG, "error: " + e.getMessage(), e);
		}
	}
	private void playAudio() {
		try {
			// A new player is created on every press, with the current loop setting, after the last
			// one is released. Any failure here is only logged.
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = MediaPlayer.create(getApplicationContext(),
					selectedSound);
			mediaPlayer.setLooping(loop);
			mediaPlayer.start();
		} catch (Exception e) {
			Log.e(TAG, "error: " + e.getMessage(), e);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing the native player here frees it when the activity goes away; clearing the
		// field makes any later null check see no player.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	/**
	 * Runs on the thread started by motionDetected.
	 */
	Runnable motionRunnable = new Runnable() {  
		public void run() {  
			
			// Hands playback back to the UI-thread handler, since views and the player are touched
			// in playSoundRunnable.
			uiHandler.post(playSoundRunnable);
		    }  
	};  
	
	/**
	 * Plays the current sound and hides the blank overlay that covers the screen while a timer or
	 * motion watch is running.
	 */
	Runnable playSoundRunnable = new Runnable() {
		public void run() {
			
        	playAudio();
        	screenFadeRL.setVisibility(View.INVISIBLE);
		    }
	};
	
	/**
	 * Posted on each timer tick and once more from onFinish.
	 */
	Runnable updateTimerRunnable = new Runnable() {
		public void run() {
			
			int timeRemainingToDisplay = timeRemaining / 1000;
			timerDisplayTV.setText(Integer.toString(timeRemainingToDisplay));
			timeRemaining -= 1000;
			
			// Only the final post in motion mode replaces the number with "Armed!", and the flag
			// is reset so that later posts do not repeat it.
			if ( (calledFromOnFinish) && (motionOn)) {
				calledFromOnFinish = false;
				timerDisplayTV.setText("Armed!");
				timerDisplayTV.setTextSize(80);
				
			}
		   }
	};
	
	 /**
	  * Each axis runs the same low-pass test: with a filtered value of 9.8, a reading of 11.5
	  * gives g = 0.8*9.8 + 0.2*11.5 = 10.14 and d = 1.36, which is above 1 and counts as motion
	  * once listenForMotion is set.
	  */
	 public void onSensorChanged(SensorEvent event) {
         
         synchronized (this) {
      	   if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
      		   // Filtering stops when motionOn is false, so the filtered values resume from their
      		   // last values the next time motion mode is chosen.
      		   if (motionOn) {
      		   
      		   gx = alpha * gx + (1 - alpha) * event.values[0];
      		   
      		   // check x axis to determine if app triggers the alarm
      		   dx = event.values[0] - gx; 
      		   // motionDetectTriggered stops a second axis from firing before motionDetected
      		   // resets its state; after that, the cleared listenForMotion blocks the remaining
      		   // axes of the same event.
      		   if ( (Math.abs(dx) > motionSensitivity) && (motionDetectTriggered == false)) { 
      			   
      			   if (listenForMotion) {    			   
      				   
      				   motionDetectTriggered = true;
                	 
                 if (motionOn) { 
                	 motionDetected();
                 }
                 

      			   }
      		   }
      		   gy = alpha * gy + (1 - alpha) * event.values[1];
      		   // check y axis to determine if app triggers the alarm
      		   dy = event.values[1] - gy; 
      		   if ( (Math.abs(dy) > motionSensitivity) && (motionDetectTriggered == false)) {  
      			   
      			   if (listenForMotion) {  
      				   
      				   motionDetectTriggered = true;
                     
      				   if (motionOn) {                      
      					   motionDetected();
      				   }
      				   }
      		   }
      		   
      		   gz = alpha * gz + (1 - alpha) * event.values[2];
      		   // check z axis to determine if app triggers the alarm
      		   dz = event.values[2] - gz; 
      		   if ( (Math.abs(dz) > motionSensitivity) && (motionDetectTriggered == false)) {
      			   
      			   if (listenForMotion) { 
      				   
      			   
      				   motionDetectTriggered = true;
                      
      				   if (motionOn) {                     
      					   motionDetected();
      				   }
      				   }
      		   }
      		   
      		   }
      		   
      	   }
         }

	}
	 
	/**
	 * Plays through a short-lived thread that posts to the UI handler, then disarms: clearing
	 * motionOn and listenForMotion means one arming plays the sound only once.
	 */
	private void motionDetected() {
		motionDetectedThread = new Thread(motionRunnable);
		motionDetectedThread.start();
		if (motionOn) {
			
			// motionDetectTriggered is reset so that the next arming starts fresh.
			motionDetectTriggered = false;
        	motionOn = false;
        	listenForMotion = false;
        	 
        	 } 
	}
	 public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	 /**
	  * While a mode is selected, back hides the panels and clears both modes without reaching the
	  * superclass handler; a countdown already running then finishes without playing.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back key while the timer settings are shown: close them instead of passing the key on
			if ((keyCode == KeyEvent.KEYCODE_BACK) && (motionOn || countDownOn)) {
					
					screenFadeRL.setVisibility(View.INVISIBLE);
					settingsRL.setVisibility(View.INVISIBLE);
					motionOn = false;
					countDownOn = false;					
				
					return false;
			}
			// Otherwise fall back to the default system behavior
			return super.onKeyDown(keyCode, event);
	 }
	 /**
	  * Item ids 1 to 3 must match the cases in onOptionsItemSelected.
	  */
	 public boolean onCreateOptionsMenu(Menu menu) {
	        menu.add(0, 1, 0, "Other Apps").setIcon(R.drawable.otherapps);
	        menu.add(0, 2, 1, "Brightness").setIcon(R.drawable.brightnessicon);
	        menu.add(0, 3, 2, "Rate App").setIcon(R.drawable.rateit);
	        return super.onCreateOptionsMenu(menu);
	 }
	 public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()) {

	        case 1:
	            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SampleDeveloper")));
	            break;
	        case 2:
	        	// Dialog id 0 is built by onCreateDialog; showDialog builds it on first use and
	        	// reuses it afterward, so selectedBrightness persists between openings.
	        	showDialog(0);
	        	 break;  
	                
	                
	        case 3:                 
		         startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obvalia.animalsounds")));
		         break;     
	       
	      }
		// Every item, handled or not, still passes to the superclass.
		return super.onOptionsItemSelected(item);
	}
	 
	 /**
	  * Only id 0 yields a dialog; any other id returns null.
	  */
	 @Override  
	    protected Dialog onCreateDialog(int id) {    
	        Dialog dialogDetails = null; 
	      
	              switch (id) {  
	              case 0:
	            	  
	            	  dialogDetails = new AlertDialog.Builder(this)  
	                  
	                  .setIcon(R.drawable.brightnessicon)
	                  .setTitle("Choose Brightness Level : Less Bright Equals More Battery Life")
	                  .setPositiveButton("Set Brightness", new DialogInterface.OnClickListener() {  
	                      public void onClick(DialogInterface dialog, int whichButton) {  
	                    	  
	                    	  setBrightness(selectedBrightness);
	                      }  
	                      })  
	                   .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {  
	                      public void onClick(DialogInterface dialog, int whichButton) {  
	                    	    
	                      }
	                   })
	                   .setSingleChoiceItems(brightnessItems, 4, new DialogInterface.OnClickListener() {  
	                       public void onClick(DialogInterface dialog, int which) { 
	                    	selectedBrightness = brightnessNums[which];
	                    	                  
	                       }  
	                   })
	                   .create();  
	                  
	              default:  
	                  break;  
	              }  
	              return dialogDetails;  
	          }
	 /**
	  * Sets the brightness of this window only, from 0 to 1; the system setting is left unchanged.
	  */
	 private void setBrightness(float brightness) {
	        WindowManager.LayoutParams lp = getWindow().getAttributes();
	        lp.screenBrightness = brightness ;
	        getWindow().setAttributes(lp); 
	 }

}
