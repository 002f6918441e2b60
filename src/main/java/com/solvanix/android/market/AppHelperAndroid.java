/*
 * Keeps one saved record of a trial app's state and drives its store-related dialogs. initialize
 * stores the AppInfo settings, then loads the record from internal or external storage as AppInfo
 * chooses, or creates a new one stamped with the current time. APP_INFO must be set this way
 * before getInstance, deserialized or commit run, because all three read it. isExpired adds the
 * demo day count to the install time, compares the sum with the clock, and writes an expiry back
 * through commit. The review and upgrade dialogs take their texts from AppInfo or built-in
 * defaults, report clicks to AppInfo's callbacks, and open store pages through the inherited
 * MarketHelperAndroid methods.
 */
package com.solvanix.android.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.Serializable;

/**
 * Serializable so that commit can write the whole state as one object; only this class's own
 * non-transient, non-static fields are stored.
 */
public class AppHelperAndroid extends MarketHelperAndroid implements
		Serializable {

	
	/**
	 * Must match the value in files already written; if it differs, reading fails, deserialized
	 * returns null and getInstance starts a fresh record.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Set by initialize. Being static, it is never written with the record and must be set again
	 * each time the process starts.
	 */
	private static AppInfo APP_INFO;

	/**
	 * When non-null, isExpired takes its answer from this listener instead of from the dates.
	 */
	private static ExpirationListener mExpirationListener;
	/**
	 * Milliseconds at which getInstance created the record because none could be read; it is saved
	 * and used as the second expiry check.
	 */
	private long mInstallationDate;

	/**
	 * The counters are saved with the record, but the setters and increments change them only in
	 * memory until commit runs.
	 */
	private int counter;

	private int counterSecond;

	private int counterThird;

	/**
	 * Once true it stays true, and isExpired returns at once without checking again.
	 */
	private boolean isExpired;

	
	/**
	 * Set and saved by the Good or Bad review buttons; while it is true, showReviewDialog shows
	 * nothing.
	 */
	private boolean isReviewClick;

	/**
	 * The one instance for the whole process, returned by getInstance.
	 */
	private static AppHelperAndroid mAppHelperBB;
	
	
	/**
	 * These defaults are transient, so they are not stored and come back null after a record is
	 * read; initialize recreates them because field initializers don't run during deserialization.
	 */
	private transient DialogDataUpgradeToFullVersion mDialogDataUpgradeToFullVersionIMPL = new DialogDataUpgradeToFullVersionIMPL();
	private transient DialogDataUpgradeToFullVersion mDialogDataFeatureRestricted = new DialogDataFeatureRestrictedIMPL();

	private transient DialogDataReview mDialogDataReviewIMPL = new DialogDataReviewIMPL();



	/**
	 * Guards most of the diagnostic printouts to standard output.
	 */
	private static boolean isLoggerEnable = false ;
	
	public static void setLoggerEnable(boolean isLoggerEnable) {
		AppHelperAndroid.isLoggerEnable = isLoggerEnable;
	}
	
	private AppHelperAndroid() {

	}



	/**
	 * Checks in this order: the stored flag, then the listener if one is set, then the package's
	 * first install time, then the saved mInstallationDate. Either date check passing sets the
	 * flag and commits it. Example: with 7 demo days the window is 7 × 86,400,000 = 604,800,000
	 * ms, so an app installed at time T reports expired once the clock passes T + 604,800,000. The
	 * long literal keeps this product in long arithmetic.
	 */
	public boolean isExpired(Context c) {

		if (isExpired) {
			
			if (isLoggerEnable)
			System.out.println("isExpired :");
			
			return true;
		} else {
			if (mExpirationListener != null) {
				// The listener's answer is kept in memory only, because this branch does not call
				// commit.
				isExpired = mExpirationListener.isExpired();
				
				if (isLoggerEnable)
				System.out.println("isExpired : ExpirationListener");
			}

			else if (getInstallationDate(c)
					+ (APP_INFO.getDemoUsageDay(c) * (24 * 60 * 60 * 1000L)) < System
						.currentTimeMillis()) {
				isExpired = true;
				// Saved so that later runs return true from the first check.
				commit(c);
				
				if (isLoggerEnable)
				System.out.println("isExpired : getInstallationDate");
			} else if (mInstallationDate
					+ (APP_INFO.getDemoUsageDay(c) * (24 * 60 * 60 * 1000L)) < System
						.currentTimeMillis()) {
				isExpired = true;
				commit(c);
				
				if (isLoggerEnable)
				System.out.println("isExpired : mInstallationDate");
			}

			if (isLoggerEnable)
			System.out.println("isExpired : " + isExpired);
			return isExpired;
		}

	}

	/**
	 * Must run before anything else, because it sets APP_INFO, which loading and saving both need;
	 * it then loads or creates the record.
	 */
	public static void initialize(Context context, AppInfo appInfo) {

		APP_INFO = appInfo;
		AppHelperAndroid appHelperAndroid = AppHelperAndroid
				.getInstance(context);
		appHelperAndroid.initialize();
	}

	/**
	 * Rebuilds the transient default dialog texts, which are null on an instance read back from
	 * storage.
	 */
	private void initialize() {

		mDialogDataUpgradeToFullVersionIMPL = new DialogDataUpgradeToFullVersionIMPL();
		mDialogDataFeatureRestricted = new DialogDataFeatureRestrictedIMPL();

		mDialogDataReviewIMPL = new DialogDataReviewIMPL();

	}

	/**
	 * Returns the cached instance if there is one, otherwise reads one from storage, otherwise
	 * creates one stamped with the current time and writes it at once so later starts keep the
	 * same installation time.
	 */
	public static AppHelperAndroid getInstance(Context c) {
		if (mAppHelperBB != null)
			return mAppHelperBB;
		else {
			mAppHelperBB = deserialized(c);
			
			if (isLoggerEnable)
			System.out.println("getInstance : deserialized " + mAppHelperBB);
			// Null covers both an empty result and any read error, because deserialized catches
			// every exception.
			if (mAppHelperBB == null) {
				mAppHelperBB = new AppHelperAndroid();
				mAppHelperBB.mInstallationDate = System.currentTimeMillis();
				mAppHelperBB.commit(c);

			}
			return mAppHelperBB;
		}

	}

	public int getCounter() {
		return counter;
	}

	public int getCounterSecond() {
		return counterSecond;
	}

	public int getCounterThird() {
		return counterThird;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}

	public void setCounterSecond(int counterSecond) {
		this.counterSecond = counterSecond;
	}

	public void setCounterThird(int counterThird) {
		this.counterThird = counterThird;
	}

	public void incrementCounter(int counter) {
		this.counter++;
	}

	public void incrementCounterSecond(int counterSecond) {
		this.counterSecond++;
	}

	public void incrementCounterThird(int counterThird) {
		this.counterThird++;
	}

	/**
	 * The callbacks come straight from AppInfo and may be null; every dialog button checks for
	 * null before calling them.
	 */
	public DialogCallbackReview getDialogCallbackReview(Context context) {

		return getAppInfo().getDialogCallbackReview(context);
	}

	public DialogCallback getDialogCallbackUpgradeToFullVersion(Context context) {
		return getAppInfo().getDialogCallbackUpgradeToFullVersion(context);
	}

	/**
	 * AppInfo's texts are used when present; a null falls back to the built-in English defaults.
	 */
	public DialogDataReview getDialogDataReview(Context context) {

		DialogDataReview dd = getAppInfo().getDialogDataReview(context);
		if (dd == null)
			dd = mDialogDataReviewIMPL;
		return dd;
	}

	public DialogDataUpgradeToFullVersion getDialogDataUpgradeToFullVersion(
			Context context) {
		DialogDataUpgradeToFullVersion dd = getAppInfo()
				.getDialogDataUpgradeToFullVersion(context);
		if (dd == null)
			dd = mDialogDataUpgradeToFullVersionIMPL;
		return dd;
	}

	/**
	 * Uses the same fallback, with the restricted-feature defaults.
	 */
	public DialogDataUpgradeToFullVersion getDialogDataFeatureRestriced(
			Context context) {
		DialogDataUpgradeToFullVersion dd = getAppInfo()
				.getDialogDataFeatureRestricted(context);
		if (dd == null)
			dd = mDialogDataFeatureRestricted;
		return dd;
	}

	/**
	 * Returns null and shows nothing once the user has chosen Good or Bad. Later leaves the flag
	 * unset, so the dialog can appear again. The dialog can't be cancelled, so only one of its
	 * three buttons closes it.
	 */
	public Dialog showReviewDialog(final Activity activity) {

		Dialog dialog = null;
		if (!isReviewClick) {

			final DialogDataReview dd = getDialogDataReview(activity
					.getApplicationContext());

			dialog = new AlertDialog.Builder(activity)
					.setCancelable(false)
					.setTitle(dd.getTitle(activity))
					.setMessage(dd.getMessage(activity))
					.setPositiveButton(dd.getPositiveButtonText(activity),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// The flag is saved before the store opens, so the choice is
									// already stored when the user leaves the app.
									isReviewClick = true;
									commit(activity.getApplicationContext());
									// Opens the store page for this app's own package.
									getReview(activity);

									DialogCallbackReview dc = getDialogCallbackReview(activity
											.getApplicationContext());
									if (dc != null) {
										dc.onGoodClick(activity, dialog);
									}

									dialog.dismiss();

								}

							})
					.setNeutralButton(dd.getNeutralButtonText(activity),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									isReviewClick = true;

									commit(activity.getApplicationContext());

									DialogCallbackReview dc = getDialogCallbackReview(activity
											.getApplicationContext());
									if (dc != null) {
										dc.onBadClick(activity, dialog);
									}

									dialog.dismiss();

								}
							})
					.setNegativeButton(dd.getNegativeButtonText(activity),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// This button dismisses before calling back, unlike the other
									// two, and it leaves isReviewClick false.
									dialog.dismiss();

									DialogCallbackReview dc = getDialogCallbackReview(activity
											.getApplicationContext());
									if (dc != null) {
										dc.onLaterClick(activity, dialog);
									}

								}
							}).show();
		}

		return dialog;
	}

	/**
	 * Uses AppInfo's upgrade texts, or the default upgrade texts if AppInfo gives none.
	 */
	public Dialog showUpgradeToFullVersionDialog(Activity c) {

		return showUpgradeToFullVersionDialog(c,
				getDialogDataUpgradeToFullVersion(c));
	}

	/**
	 * Shows the same dialog with the restricted-feature texts instead.
	 */
	public Dialog showFeatureRestrictedDialog(Activity c) {

		return showUpgradeToFullVersionDialog(c,
				getDialogDataFeatureRestriced(c));

	}

	/**
	 * Builds a hidden file name from a dot, then "an", then AppInfo's storage name, or the package
	 * name when AppInfo or that name is null. Example: package com.example.demo with no storage
	 * name gives .ancom.example.demo.
	 */
	public static String getFileNameForSerialization(Context c, AppInfo appInfo) {

		return "."
				+ "an"
				+ (appInfo != null ? (appInfo.getFileNameForStorage(c) == null ? c
						.getPackageName() : appInfo.getFileNameForStorage(c))
						: c.getPackageName());

	}

	/**
	 * Positive opens the store page for the paid package and then notifies the callback, while
	 * negative only notifies it. No neutral button is set, so onNeutralButtonClick is never called
	 * from here. All texts are read with the application context.
	 */
	public Dialog showUpgradeToFullVersionDialog(final Activity activity,
			DialogDataUpgradeToFullVersion dd) {

		final Context c = activity.getApplicationContext();

		Dialog dialog = new AlertDialog.Builder(activity)
				.setCancelable(false)
				.setTitle(dd.getTitle(c))
				.setMessage(dd.getMessage(c))
				.setPositiveButton(dd.getPositiveButtonText(c),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								upgradeToPro(c);
								DialogCallback dc = getDialogCallbackUpgradeToFullVersion(c);
								if (dc != null) {
									dc.onPositiveButtonClick(c, dialog);
								}

								dialog.dismiss();

							}

						})
				.setNegativeButton(dd.getNegativeButtonText(c),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								DialogCallback dc = getDialogCallbackUpgradeToFullVersion(c);
								if (dc != null) {
									dc.onNegativeButtonClick(c, dialog);
								}

								dialog.dismiss();

							}
						}).show();

		return dialog;

	}

	/**
	 * INTERNAL reads from storage private to the app and EXTERNAL from the external storage root.
	 * Any other value, such as LIB_BASED, goes external for demo builds and internal otherwise.
	 * Any exception is printed and gives null.
	 */
	public static AppHelperAndroid deserialized(Context c) {

		AppHelperAndroid appHelper = null;
		try {

			boolean isExternal = false;

			int location = APP_INFO.getStorageLocation(c);

			switch (location) {
				case AppInfo.StorgeLocation.INTERNAL: {
					isExternal = false;
					break;
				}
				case AppInfo.StorgeLocation.EXTERNAL: {
					isExternal = true;
					break;
				}
				default: {
					isExternal = APP_INFO.isDemo(c);
					break;
				}

			}

			if (isExternal) {

				if (isLoggerEnable)
				System.out
						.println("deserialized : External :"
								+ Environment.getExternalStorageDirectory()
								+ File.separator
								+ getFileNameForSerialization(c, APP_INFO));
				
				File file = new File(Environment.getExternalStorageDirectory()
						+ File.separator
						+ getFileNameForSerialization(c, APP_INFO));

				// if file doesnt exists, then create it
				if (!file.exists()) {
					
					if (isLoggerEnable)
					System.out.println("deserialized : creating files");
					// Creates an empty file at the path before reading from it.
					file.createNewFile();
				}

				appHelper = (AppHelperAndroid) SerializeUtil
						.deserializedFromExtrenalStorage(Environment
								.getExternalStorageDirectory()
								+ File.separator
								+ getFileNameForSerialization(c, APP_INFO));

			} else {
				System.out.println("deserialized : internal :"
						+ getFileNameForSerialization(c, APP_INFO));

				appHelper = (AppHelperAndroid) SerializeUtil.deserialized(c,
						getFileNameForSerialization(c, APP_INFO));

			}
		} catch (Exception e) {
			e.printStackTrace();

			
			if (isLoggerEnable)
			System.out.println("deserialized : by pass both internal and external");
		}

		return appHelper;

	}

	/**
	 * Writes this instance, without its transient and static fields, to the place chosen by the
	 * same rule as deserialized; the two must agree or a saved record is never found again.
	 * Failures are printed and swallowed, so callers get no signal of them.
	 */
	public void commit(Context c) {

		try {

			boolean isExternal = false;

			int location = APP_INFO.getStorageLocation(c);

			switch (location) {
				case AppInfo.StorgeLocation.INTERNAL: {
					isExternal = false;
					break;
				}
				case AppInfo.StorgeLocation.EXTERNAL: {
					isExternal = true;
					break;
				}
				default: {
					isExternal = APP_INFO.isDemo(c);
					break;
				}

			}

			if (isExternal) {
				
				if (isLoggerEnable){
				System.out.println("commit : External :"
						+ Environment.getExternalStorageDirectory()
						+ File.separator
						+ getFileNameForSerialization(c, getAppInfo()));
				
				System.out.println("" + this.toString());
				}
				
				File file = new File(Environment.getExternalStorageDirectory()
						+ File.separator
						+ getFileNameForSerialization(c, getAppInfo()));

				// if files doesnt exists, then create it
				if (!file.exists()) {
					file.createNewFile();
				}

				SerializeUtil.serializedInExtrenalStorage(
						this,
						Environment.getExternalStorageDirectory()
								+ File.separator
								+ getFileNameForSerialization(c, getAppInfo()));

			} else {
				if (isLoggerEnable){
				System.out.println("commit : Internal :"
						+ getFileNameForSerialization(c, getAppInfo()));
				
				System.out.println("" + this.toString());
				}
				SerializeUtil.serialized(c,
						getFileNameForSerialization(c, getAppInfo()), this);

			}

			if (isLoggerEnable)
			System.out.println("commit : Successful" + this.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public AppInfo getAppInfo() {
		return APP_INFO;
	}

	/**
	 * Returns the package manager's first install time in milliseconds, or -1 if this package
	 * can't be looked up.
	 */
	public static long getInstallationDate(Context c) {

		long installed = -1;

		try {
			installed = c.getPackageManager()
					.getPackageInfo(c.getPackageName(), 0).firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return installed;
	}

	/**
	 * Static, so it holds no reference to the outer instance; the other two defaults are inner
	 * classes.
	 */
	private static class DialogDataUpgradeToFullVersionIMPL implements
			DialogDataUpgradeToFullVersion {

		@Override
		public String getTitle(Context c) {
			return "Upgrade To Full Version";
		}

		@Override
		public String getMessage(Context c) {
			return "Your app is expired ! Please upgrade to Full version.";
		}

		@Override
		public String getPositiveButtonText(Context c) {
			return "Upgrade To Pro";
		}

		@Override
		public String getNegativeButtonText(Context c) {
			return "Cancel";
		}

	}

	private class DialogDataFeatureRestrictedIMPL implements
			DialogDataUpgradeToFullVersion {

		@Override
		public String getTitle(Context c) {
			return "Restricted Feature";
		}

		@Override
		public String getMessage(Context c) {
			return "This feature is only available in full version ! Please upgrade to Full version to access full featured app";
		}

		@Override
		public String getPositiveButtonText(Context c) {
			return "Upgrade To Pro";
		}

		@Override
		public String getNegativeButtonText(Context c) {
			return "May Be Later";
		}
	}

	private class DialogDataReviewIMPL implements DialogDataReview {

		@Override
		public String getTitle(Context c) {
			return "Rate us";
		}

		@Override
		public String getMessage(Context c) {
			// Inserts the app's display name, taken from Utils, into the message.
			return "If you enjoy our app " + Utils.getApplicationName(c)
					+ ", would you like to rate it? Thanks for your support!";
		}

		@Override
		public String getPositiveButtonText(Context c) {
			return "Good";
		}

		@Override
		public String getNeutralButtonText(Context c) {
			return "Bad";
		}

		@Override
		public String getNegativeButtonText(Context c) {
			return "May Be Later";
		}
	}

	/**
	 * Used in commit's log output to show what was saved.
	 */
	@Override
	public String toString() {
		return "AppHelperAndroid [isExpired=" + isExpired
				+ ", mInstallationDate=" + mInstallationDate + ", counter="
				+ counter + ", counterSecond=" + counterSecond
				+ ", counterThird=" + counterThird + ", isReviewClick="
				+ isReviewClick + "]";
	}

}
