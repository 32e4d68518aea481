/*
 * Exposes device services to the game as static methods and pushes battery and orientation changes
 * into native code. init registers a battery broadcast receiver, caches the clipboard and vibrator
 * services, starts an orientation listener and then calls the activity's delayInit. onDestroy
 * unregisters the receiver and disables the listener. Most static methods depend on init having
 * run, since they use getContext() or the cached services. Notch queries combine the platform
 * cutout API with vendor checks made through reflection, and each returns 0 (or {0, 0}) when the
 * check can't be made.
 */
package org.cocos2dx.javascript.SDKS;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.OrientationEventListener;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.service.SDKClass;

public class javaBridge extends SDKClass {
	
	private static IntentFilter mIntentFilter;
	private static boolean mReceiverTag = false;
	private static ClipboardManager mClipboard;
	private static Vibrator mVibrator;
	
	private static int battery_level = 0;
	private static int battery_charging_status = BatteryManager.BATTERY_STATUS_UNKNOWN;
	
	/**
	 * Caches level and status in the static fields that getBattery reads, then posts
	 * nativeBatteryChange to the GL thread. ACTION_BATTERY_CHANGED is a sticky broadcast, so
	 * registering the receiver also delivers the current state at once.
	 */
	private static BroadcastReceiver mIntentReceiver= new BroadcastReceiver() {  
        @Override  
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();  
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {  
            	// The level is passed on as raw EXTRA_LEVEL, without dividing by EXTRA_SCALE; a
            	// missing extra gives 0.
            	battery_level= intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            	battery_charging_status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            	getContext().runOnGLThread(new Runnable(){
            	    public void run(){
                    	nativeBatteryChange(battery_level,battery_charging_status);
            	    }
            	});
			}
        }  
    };
    
    @Override
    public void init(AppActivity context, Bundle savedInstanceState, FrameLayout gameLayout) {
    	super.init(context, savedInstanceState, gameLayout);
    	mIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    	getContext().registerReceiver(mIntentReceiver, mIntentFilter);
        // The flag lets onDestroy unregister only once; unregistering a receiver that isn't
        // registered throws IllegalArgumentException.
        mReceiverTag = true;
		mClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        initOrientList();
        getContext().delayInit();
		Log.d("javaBridge","init success!");
	}
	
	@Override
	public void onDestroy() {
		if (mReceiverTag) {
			mReceiverTag = false;
			getContext().unregisterReceiver(mIntentReceiver);
		}
		// The listener is only disabled, not released, so orientListEnable(true) can enable it
		// again.
		orientListEnable(false);
	}

    
    public static String scanPackages()
    {
        // GET_UNINSTALLED_PACKAGES also lists apps that were uninstalled but kept their data.
        List<ApplicationInfo> installed = getContext().getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        
        // A "$" follows each name, so two apps give "a$b$" and none gives "".
        String result = "";
        
        for (int i = 0; i< installed.size(); i++)
        {
            if(installed.get(i).packageName!=null)
            {
                result = result + installed.get(i).packageName; 
                result = result + "$";
            }
        }
        
        return result;
    }


    
    public static void activateVibrate(String str)
    {
        Log.d("javaBridge", "vibrate:" + str);
        // The string is a "_"-separated list of millisecond durations used as a vibration pattern:
        // wait, vibrate, wait, and so on. For "0_200_100_300" it starts at once, vibrates 200 ms,
        // pauses 100 ms, then vibrates 300 ms. The repeat index -1 plays it once. A part that
        // isn't a number throws NumberFormatException.
        String[] parts = str.split("_");
        long[] pattern = new long[parts.length];
        for(int i=0;i<parts.length;i++){
            pattern[i] = Long.parseLong(parts[i]);
        }
		mVibrator.vibrate(pattern, -1);
    }
    
    public static void activateVibrate(int milliseconds)
    {
        Log.d("javaBridge", "vibrate:" + milliseconds);
		// Vibrates once for the given duration; like the pattern form, it needs init to have set
		// mVibrator.
		mVibrator.vibrate(milliseconds);
    }
	
	public static void cancelVibrate()
    {
		mVibrator.cancel();
    }
	
    public static int getBattery()
    {
        return battery_level;
    }

	public static int oppoSupportNotch(){
    	int hasNotch = 0;
		try {
			 // hasSystemFeature is false on devices that don't declare this feature name, which
			 // gives 0.
			 hasNotch = getContext().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")?1:0;
			 return hasNotch;
		} catch (Throwable e) {
			return hasNotch;
		}
	}

	public static int vivoSupportNotch() throws ClassNotFoundException {
		int hasNotch = 0;
		try {
			ClassLoader classLoader = getContext().getClassLoader();
			// The vendor class is looked up by name at run time. On devices without it, loadClass
			// throws and the catch returns 0.
			Class<?> FtFeature = classLoader.loadClass("android.util.FtFeature");
			Method method = FtFeature.getMethod("isFeatureSupport", int.class);
			// only a true result counts as supported
			if (Boolean.TRUE.equals(method.invoke(FtFeature, 0x20))) {
				hasNotch = 1;
			}
			return  hasNotch;
		} catch (Throwable e) {
			return hasNotch;
		}
	}

	public static int xiaomiSupportNotch() throws ClassNotFoundException {
		int hasNotch = 0;
		try {
			ClassLoader classLoader = getContext().getClassLoader();
			Class<?> SystemProperties = classLoader.loadClass("android.os.SystemProperties");
			Method method = SystemProperties.getMethod("getInt", String.class, int.class);
			// The method is static, so invoke ignores the receiver argument. A property value of 1
			// counts as a notch; any other value, including the default 0 when it is unset, counts
			// as none.
			int ret = (int) method.invoke(SystemProperties, "ro.miui.notch", 0);
			hasNotch = (ret == 1) ? 1 : 0;
			return hasNotch;
		} catch (Throwable e) {
			return hasNotch;
		}
	}

	public static int huaweiSupportNotch() throws ClassNotFoundException {
		int hasNotch = 0;
		try {
			ClassLoader classLoader = getContext().getClassLoader();
			Class<?> HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method method = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			// only a true result counts as supported
			if (Boolean.TRUE.equals(method.invoke(HwNotchSizeUtil))) {
				hasNotch = 1;
			}
			return hasNotch;
		} catch (Throwable e) {
			return hasNotch;
		}
	}
	public static int[] huaweiNotchSize() throws ClassNotFoundException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		int[] ret = new int[]{0, 0};
		try {
			ClassLoader classLoader = getContext().getClassLoader();
			Class<?> HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method method = HwNotchSizeUtil.getMethod("getNotchSize");
			// The array from the vendor call is returned as is; if any step fails, the {0, 0}
			// default comes back.
			ret = (int[]) method.invoke(HwNotchSizeUtil);
			return ret;
		} catch (Throwable e) {
			return ret;
		}
	}
	
	public static int getScreenWidth()
	{
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// getMetrics may leave out system decoration such as the navigation bar, so the size can
		// be smaller than the physical screen.
		wm.getDefaultDisplay().getMetrics(dm);
	    return dm.widthPixels;
	}
	
	public static int getScreenHeight()
	{
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
	    return dm.heightPixels;
	}

	private static List<Rect> rects;

	/**
	 * Only API 28 and up are checked, and older releases always return 0. The bounding rects found
	 * are kept in rects, which getNotchScreenWidth and getNotchScreenHeight read, so those return
	 * 0 until this call has found a cutout.
	 */
	public static int isNotchScreen()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			DisplayCutout displayCutout = null;
			// getRootWindowInsets is null until the decor view is attached to a window, so calling
			// this too early returns 0.
			WindowInsets rootWindowInsets = getContext().getWindow().getDecorView().getRootWindowInsets();
			if (rootWindowInsets != null) {
				displayCutout = rootWindowInsets.getDisplayCutout();
				if (displayCutout != null) {
					rects = displayCutout.getBoundingRects();
					if (rects != null && rects.size() > 0) {
						return 1;
					}
				}
			}
		}


		return 0;
	}


	/**
	 * Uses only the first cutout rect; any others are ignored.
	 */
	public static int getNotchScreenWidth() {
		if (rects != null && rects.size() > 0) {
			Rect rect = rects.get(0);
			if (rect != null) {
				return rect.width();
			}
		}
		return 0;
	}

	public static int getNotchScreenHeight(){
		if (rects != null && rects.size() > 0) {
			Rect rect = rects.get(0);
			if (rect != null) {
				return rect.height();
			}
		}
		return 0;
	}

	private static OrientationEventListener mOrientationLis;

	/**
	 * Orientation codes: 2 for a device angle between 80 and 100 degrees, 1 for an angle between
	 * 260 and 280; 1 is also the start value. iOrientStatePre holds the last code sent to native
	 * code, so each change is sent once.
	 */
	private static int iOrientState = 1;
	private static int iOrientStatePre = iOrientState;
	private void initOrientList()
	{
		mOrientationLis = new OrientationEventListener(getContext()) {
			@Override
			public void onOrientationChanged(int orientation) {
				if (orientation == ORIENTATION_UNKNOWN) {
					return;// 手机平放时，检测不到有效的角度
				}
				// Angles outside these two narrow windows, such as 0, 120 or 180, change nothing,
				// so the state keeps its last value. Turning from 90 to 270 degrees sends 2 and
				// then 1.
				if (orientation > 80 && orientation < 100) {
					// 横向
					iOrientState = 2;
					if(iOrientState != iOrientStatePre)
					{
						getContext().runOnGLThread(new Runnable(){
							public void run(){
								// The runnable reads iOrientState when it runs on the GL thread,
								// not when it is posted, so it sends whatever value the field
								// holds by then.
								nativeOrientChange(iOrientState);
							}
						});
						iOrientStatePre = iOrientState;
					}
				} else if (orientation > 260 && orientation < 280) {
					// 横向上下反转
					iOrientState = 1;
					if(iOrientState != iOrientStatePre)
					{
						getContext().runOnGLThread(new Runnable(){
							public void run(){
								nativeOrientChange(iOrientState);
							}
						
						});
						iOrientStatePre = iOrientState;
					}
				}

			}
		};
		mOrientationLis.enable();
	}

	public static void orientListEnable(boolean orientEnable)
	{
		if(mOrientationLis!= null)
		{
			if(orientEnable)
				mOrientationLis.enable();
			else
				mOrientationLis.disable();
		}
	}
	
	public static int getOrientState()
	{
		return iOrientState;
	}

	/**
	 * Returns -1 when there is no context, otherwise 0 at once. The orientation is applied later
	 * on the UI thread and takes ActivityInfo.SCREEN_ORIENTATION_* values.
	 */
	public static int lockToOrientation(final int newOrientation) {
		if (getContext() == null) {
			return -1;
		}

		Log.d("javaBridge", "lockToOrientation: " + newOrientation);

		getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getContext().setRequestedOrientation(newOrientation);
			}
		});
		return 0;
	}

	public static void unlockOrientation() {
		if (getContext() == null) {
			return;
		}

		Log.d("javaBridge", "unlockOrientation");

		getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// UNSPECIFIED lets the system choose the orientation again.
				getContext().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}
		});
	}
	
	private static int totalMemorySize = -1;
	
	public static int getTotalMemory(){
		// /proc/meminfo is read once and the result cached. Its first line is "MemTotal:" followed
		// by a size in kB, so splitting on whitespace puts the number at index 1. For "MemTotal:
		// 3867780 kB" the result is 3867780 / 1024 = 3777 MB.
		if(totalMemorySize <= 0){
			FileReader fr = null;
			try {
				fr = new FileReader("/proc/meminfo");
				BufferedReader br = new BufferedReader(fr, 8192);
	            String totalMemStr = br.readLine(); // Memory total
	            String[] arrayOfString = totalMemStr.split("\\s+");
	            totalMemorySize = Integer.parseInt(arrayOfString[1]) / 1024;
				br.close();
			} catch (IOException e) {
				// 512 is positive, so once cached after a read failure it also stops later calls
				// from reading the file again.
				totalMemorySize = 512;
			}
		}
		return totalMemorySize;
    }
	
	public static int getAvailableMemory() {
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        // availMem is in bytes; dividing by 1024 twice gives whole megabytes, truncated, so
        // 1,610,612,736 bytes gives 1536.
        return (int) (memoryInfo.availMem / 1024 / 1024);
    }
	

	public static void copyToBoard(String content) {
		// The label "simple text" only describes the clip; the content is what gets pasted. Needs
		// init to have set mClipboard.
		ClipData clip = ClipData.newPlainText("simple text", content);
		mClipboard.setPrimaryClip(clip);
	}

	public static String getIMEI() {
		return "";
	}

	private static String adid = "";

	public static void setAdid(String yourAdid) {
		adid = yourAdid;
	}

	public static String getAdid() {
		return adid;
	}

	public static String getPhoneBrand(){
		return  Build.BRAND;
	}

	public static String getPhoneDevice(){
		return  Build.DEVICE;
	}

	public static String getPhoneModel() {
		return  Build.MODEL;
	}

	public static String getMetaDataByName(String key) {
		String value = "";
		try {
			ApplicationInfo appInfo = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
			// Only integer meta-data is read. getInt returns 0 for a missing key or a non-integer
			// value, so those give "0". Any exception, such as the app having no meta-data bundle,
			// leaves "".
			value = String.valueOf(appInfo.metaData.getInt(key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String getCurrentTimeMillis() {
		return String.valueOf(System.currentTimeMillis());
	}

	public static int isEmulator() {
		// Returns 1 as soon as any one of these build-property checks matches, for example a
		// fingerprint starting with "generic".
		return (Build.FINGERPRINT.startsWith("generic")
				|| Build.FINGERPRINT.toLowerCase().contains("vbox")
				|| Build.FINGERPRINT.toLowerCase().contains("test-keys")
				|| Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for x86")
				|| Build.MANUFACTURER.contains("Genymotion")
				|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
				|| "google_sdk".equals(Build.PRODUCT)) ? 1:0;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getLocale() {
		String country = "UNKNOWN";
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// From API 24 the first locale in the list is used; earlier releases read the
				// single locale field. Only the country is returned, upper-cased, such as "US". An
				// empty country stays empty, and an exception leaves "UNKNOWN".
				country = getContext().getResources().getConfiguration().getLocales().get(0).getCountry();
			} else {

				country = getContext().getResources().getConfiguration().locale.getCountry();
			}
			if (country != null) {
				country = country.toUpperCase();
			} else {
                 country = "UNKNOWN";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  country;

	}

	public  static boolean isApkDebug() {
		// FLAG_DEBUGGABLE is set when the app is built as debuggable.
		return (getContext().getApplicationInfo() != null && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
	}
	
    /**
     * Implemented in native code; this class calls both methods only through runOnGLThread.
     */
    public static native void nativeBatteryChange(int level, int charging_status);

    public static native void nativeOrientChange(int orientation);

}
