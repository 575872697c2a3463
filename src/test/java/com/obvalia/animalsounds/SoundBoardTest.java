/*
 * Launches SoundBoard through its full lifecycle, with a shadowed accelerometer and a media player
 * that accepts every raw sound. It then drives each feature by clicking views, sending sensor
 * readings and advancing the main looper's clock. The player field always holds the newest
 * MediaPlayer, so tests keep earlier references to see whether a sound was released or replaced.
 */
package com.obvalia.animalsounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Starts SoundBoard from the manifest as Android would, then drives each job through its views. */
@RunWith(RobolectricTestRunner.class)
public class SoundBoardTest {

	/**
	 * Raw ids are appended to this prefix, and it must match the URIs the activity plays, or
	 * assertPlaying and the registered media info would not line up.
	 */
	private static final String RAW = "android.resource://com.obvalia.animalsounds/";

	private ActivityController<SoundBoard> controller;
	private SoundBoard activity;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private MediaPlayer player;

	@Before
	public void startSoundBoard() {
		sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Without this sensor the activity would have no accelerometer to listen to, and sense
		// could reach no listener.
		shadowOf(sensorManager).addSensor(accelerometer);
		// The host's media player plays only sources it knows, as a device has a codec for them.
		for (int sound = R.raw.bear; sound <= R.raw.turkey; sound++) {
			// Assumes raw ids run without gaps from bear to turkey; each gets a one-second
			// duration and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RAW + sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		// Runs for each MediaPlayer created, keeping player on the newest one.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
		// setup drives create, start and resume as a launch does, so the sensor listener is
		// registered before any test runs.
		controller = Robolectric.buildActivity(SoundBoard.class).setup();
		activity = controller.get();
	}

	private void click(int id) {
		// performClick returns true only when a click listener is set, so a view with no listener
		// fails here.
		assertTrue(activity.findViewById(id).performClick());
	}

	private void choose(int position) {
		((Spinner) activity.findViewById(R.id.spinner1)).setSelection(position);
		// The selection callback runs on the main looper, so idling delivers it before the next
		// step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertPlaying(int sound) {
		assertTrue(player.isPlaying());
		assertEquals(DataSource.toDataSource(RAW + sound), shadowOf(player).getDataSource());
	}

	private void sense(float x, float y, float z) {
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, z}).setTimestamp(1).build());
	}

	private boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void opensTheBoardAndChoosesASound() {
		// Relies on the generated view ids from RelativeLayout01 to Save being contiguous.
		for (int id = R.id.RelativeLayout01; id <= R.id.Save; id++) {
			assertNotNull(activity.findViewById(id));
		}
		assertFalse(shown(R.id.blankscreenRL));
		WindowManager.LayoutParams window = activity.getWindow().getAttributes();
		// Launch keeps the screen on at full brightness.
		assertTrue((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(1.0f, window.screenBrightness, 0f);
		assertFalse(ShadowLog.getLogsForTag("Airpush").isEmpty());
		assertFalse(ShadowLog.getLogsForTag("FlurryAgent").isEmpty());
		assertTrue(shadowOf(sensorManager).hasListener(activity, accelerometer));

		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner1);
		// There is one entry per AnimalSound value, and the test relies on each position matching
		// its ordinal.
		assertEquals(AnimalSound.values().length, spinner.getCount());
		choose(AnimalSound.Turkey.ordinal());
		assertEquals("Turkey", spinner.getSelectedItem());
		click(R.id.Play);
		assertPlaying(R.raw.turkey);

		// Stopping must unregister the activity from the sensor manager.
		controller.stop();
		assertFalse(shadowOf(sensorManager).hasListener(activity));
	}

	@Test
	public void playReplacesTheLastSoundAndLoopsOnlyWhenLoopIsChecked() {
		click(R.id.Play);
		assertPlaying(R.raw.bear);
		// Loop starts unchecked, so the first sound plays once.
		assertFalse(player.isLooping());
		MediaPlayer first = player;
		((CheckBox) activity.findViewById(R.id.checkBox1)).setChecked(true);
		click(R.id.Play);
		// A second Play releases the old player into END before a new, now looping, one starts.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
	}

	@Test
	public void stopStopsThePlayerAndIsOnlyLoggedBeforePlay() {
		// With nothing played yet, Stop only logs under the AnimalSounds tag.
		click(R.id.Stop);
		assertFalse(ShadowLog.getLogsForTag("AnimalSounds").isEmpty());
		click(R.id.Play);
		click(R.id.Stop);
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
	}

	@Test
	public void saveCopiesTheChosenSoundToRingtones() throws Exception {
		choose(AnimalSound.Cat.ordinal());
		click(R.id.Save);
		// The copy is named after the chosen sound and placed in the Ringtones folder of external
		// storage.
		File saved = new File(Environment.getExternalStorageDirectory(), "Ringtones/cat.mp3");
		try (InputStream raw = activity.getResources().openRawResource(R.raw.cat)) {
			assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(saved.toPath()));
		}
		assertEquals("Cat ringtone has been added!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void saveTellsOfNoRingtoneWhenTheCopyFails() throws Exception {
		// A file where the Ringtones folder belongs leaves the copy nowhere to go.
		File storage = Environment.getExternalStorageDirectory();
		storage.mkdirs();
		assertTrue(new File(storage, "Ringtones").createNewFile());
		click(R.id.Save);
		// When the copy fails, no dialog appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void countDownSetsItsTimeAndPlaysWhenItRunsOut() {
		click(R.id.countdown);
		assertTrue(shown(R.id.blankscreenRL) && shown(R.id.countdown_countdownRL));
		assertEquals("Count Down Timer (Seconds)", text(R.id.Timerlabel));
		assertEquals("10", text(R.id.CD_CDTimerTV));
		click(R.id.CD_imagebuttonUParrowfortippercentage);
		assertEquals("11", text(R.id.CD_CDTimerTV));
		// Eleven presses from 11 would reach 0, but the display stops at 1, so the count never
		// drops below one second.
		for (int press = 0; press < 11; press++) {
			click(R.id.CD_imagebuttonDOWNarrowfortippercentage);
		}
		assertEquals("1", text(R.id.CD_CDTimerTV));
		// One more press sets the count to 2, the run traced below.
		click(R.id.CD_imagebuttonUParrowfortippercentage);

		click(R.id.CD_GoButton);
		assertFalse(shown(R.id.countdown_countdownRL));
		assertEquals("2", text(R.id.timerdisplayTVforblank));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("1", text(R.id.timerdisplayTVforblank));
		// One second in, nothing plays; player may still be null if none was created.
		assertTrue(player == null || !player.isPlaying());
		// Two more seconds pass the end of the count, which plays the default first sound, bear,
		// and closes the blank screen.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertPlaying(R.raw.bear);
		assertFalse(shown(R.id.blankscreenRL));
	}

	@Test
	public void motionModeArmsThenPlaysOnceOnAJolt() throws Exception {
		click(R.id.motiondetect);
		assertEquals("Time Until Motion Detection (Seconds)", text(R.id.Timerlabel));
		assertNotNull(ShadowToast.getTextOfLatestToast());
		click(R.id.CD_GoButton);
		// Readings during the count-down settle the gravity estimate and play nothing.
		for (int reading = 0; reading < 30; reading++) {
			sense(0f, 0f, 9.81f);
		}
		// A jolt while still counting down starts no detection thread.
		sense(5f, 0f, 9.81f);
		assertNull(activity.motionDetectedThread);
		// Eleven seconds lets the arming count finish.
		ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
		assertEquals("Armed!", text(R.id.timerdisplayTVforblank));

		// A small sideways reading stays under the detection threshold.
		sense(0.2f, 0f, 9.81f);
		assertNull(activity.motionDetectedThread);
		// The larger jolt starts motionDetectedThread; joining it and then idling the main looper
		// lets the sound start.
		sense(0f, 4f, 9.81f);
		Thread detected = activity.motionDetectedThread;
		detected.join();
		shadowOf(Looper.getMainLooper()).idle();
		MediaPlayer played = player;
		assertPlaying(R.raw.bear);
		assertFalse(shown(R.id.blankscreenRL));
		// A further jolt neither starts a new thread nor creates a player, so detection fires once
		// per arming.
		sense(0f, 8f, 9.81f);
		assertSame(detected, activity.motionDetectedThread);
		assertSame(played, player);
	}

	private void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backClosesAnOpenPanelElseLeaves() {
		click(R.id.countdown);
		// The first back closes the count-down panel and the blank screen but does not finish the
		// activity.
		back();
		assertFalse(shown(R.id.countdown_countdownRL) || shown(R.id.blankscreenRL));
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuHasThreeItemsAndOpensMarketLinks() {
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertEquals(3, menu.size());
		// Menu items use ids 1 to 3, and each has an icon.
		for (int id = 1; id <= 3; id++) {
			assertNotNull(menu.findItem(id).getIcon());
		}
		// Item 1 opens a market search for the publisher's apps.
		shadowOf(activity).clickMenuItem(1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://search?q=pub:SampleDeveloper", started.getDataString());
		shadowOf(activity).clickMenuItem(3);
		assertEquals("market://details?id=com.obvalia.animalsounds", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void brightnessDialogAppliesAPickedLevelAndCancelKeepsIt() {
		shadowOf(activity).clickMenuItem(2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Choose Brightness Level : Less Bright Equals More Battery Life", shadowOf(dialog).getTitle());
		assertEquals(4, dialog.getListView().getCheckedItemPosition());
		shadowOf(dialog).clickOnItem(0);
		// The picked level takes effect once the positive button is pressed.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0.35f, activity.getWindow().getAttributes().screenBrightness, 0f);

		shadowOf(activity).clickMenuItem(2);
		shadowOf(dialog).clickOnItem(2);
		// Cancelling after another pick keeps the earlier 0.35.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0.35f, activity.getWindow().getAttributes().screenBrightness, 0f);
	}
}
