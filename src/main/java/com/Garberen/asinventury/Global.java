/*
 * Gives static access to the app's shared state: each accessor casts the Application argument to
 * GlobalStruct and reads or writes one field there, so the values live on that one instance and
 * every caller passing it sees the same data. The only state kept here is the DataSource, created
 * lazily on first request and held in a static field. allowSSL installs a process-wide
 * Authenticator and a default HTTPS socket factory. Both affect HTTPS connections opened after it
 * runs, so it needs to be called before the connections it should cover.
 */
package com.Garberen.asinventury;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.Garberen.asinventury.AppCenter.AppCenter;
import com.Garberen.asinventury.AppLayer.FoundFreezer;
import com.Garberen.asinventury.AppLayer.FreezerBox;
import com.Garberen.asinventury.AppLayer.LoggedUser;

import com.Garberen.asinventury.DataLayer.DataSource;
import com.Garberen.asinventury.DataLayer.TextErrorLogger;
import com.Garberen.asinventury.WebService.StocktakingDataCollection;
import com.Garberen.asinventury.WebService.VectorStocktakingDataCollection;
import com.Garberen.asinventury.WebService.VectorStocktakingDataCollectionUploadReport;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Has only static members; every parameter named app must be the GlobalStruct instance, otherwise
 * the cast in each accessor throws ClassCastException.
 */
public class Global {

	/**
	 * Shared by the whole process; stays null until getDataSource first runs or setDataSource
	 * assigns it.
	 */
	private static DataSource dataSource;
	
	public static final String APP_NAME = "AS_PDA_INV";
	
	public static final int BAD_LOGIN_CODE = -666;
	
	/**
	 * Package-private, unlike photofileName, so only classes in this package can read it.
	 */
	static final String fileName = "GlobalValues.bin";
	public static final String photofileName = "photos.bin";
	
	/**
	 * Fixed at compile time from BuildConfig.DEBUG, which is true, so isTest is true in this
	 * build.
	 */
	public static final boolean isTest = BuildConfig.DEBUG;
	
	public static boolean isSync(Context context, Application app) {
		return ((GlobalStruct)app).isSync();
	}
	
	public static void setSync(boolean sync, Context context, Application app) {
		((GlobalStruct)app).setSync(sync);
	}
	
	/**
	 * Returns -1, the field's initial value, until setIndexEditingBox is called.
	 */
	public static int getIndexEditingBox(Context context, Application app) {
		return ((GlobalStruct)app).getIndexEditingBox();
	}
	
	public static void setIndexEditingBox(int indexEditingBox, Context context, Application app) {
		((GlobalStruct)app).setIndexEditingBox(indexEditingBox);
	}
	
	public static boolean isCheckActivityNextClicked(Context context, Application app) {
		return ((GlobalStruct)app).isCheckActivityNextClicked();
	}
	
	public static void setCheckActivityNextClicked(boolean nextClicked, Context context, Application app) {
		((GlobalStruct)app).setCheckActivityNextClicked(nextClicked);
	}
	
	public static boolean isClickToSync(Context context, Application app) {
		return ((GlobalStruct)app).isClickToSync();
	}
	
	public static void setClickToSync(boolean clickToSync, Context context, Application app) {
		((GlobalStruct)app).setClickToSync(clickToSync);
	}
	
	public static int getIdEditingData(Context context, Application app) {
		return ((GlobalStruct)app).getIdEditingData();
	}
	
	public static void setIdEditingData(int idEditingData, Context context, Application app) {
		((GlobalStruct)app).setIdEditingData(idEditingData);
	}
	
	/**
	 * Returns -1, the field's initial value, until the matching setter runs.
	 */
	public static int getIdNextPartnerOrSubwarehouseWillStorned(Context context, Application app) {
		return ((GlobalStruct)app).getIdNextPartnerOrSubwarehouseWillStorned();
	}
	
	public static void setIdNextPartnerOrSubwarehouseWillStorned(int idNextPartnerOrSubwarehouseWillStorned, Context context, Application app) {
		((GlobalStruct)app).setIdNextPartnerOrSubwarehouseWillStorned(idNextPartnerOrSubwarehouseWillStorned);
	}
	
	public static boolean isIdPartnerOnStorned(Context context, Application app) {
		return ((GlobalStruct)app).isIdPartnerOnStorned();
	}
	
	public static void setIdPartnerOnStorned(boolean isIdPartnerOnStorned, Context context, Application app) {
		((GlobalStruct)app).setIdPartnerOnStorned(isIdPartnerOnStorned);
	}

	/**
	 * Builds the DataSource from the context of the first call and returns that same object
	 * afterwards, whatever context later calls pass; for example, getDataSource(a) followed by
	 * getDataSource(b) both return the object built from a.
	 */
	public static DataSource getDataSource(Context context) {
		if (dataSource == null)
			dataSource = new DataSource(context);
		return dataSource;
	}

	/**
	 * Replaces the shared instance for all callers; assigning null makes the next getDataSource
	 * build a fresh one from its own context.
	 */
	public static void setDataSource(DataSource newDataSource, Application app) {
		dataSource = newDataSource;
	}

	/**
	 * Returns null until setUser has been called.
	 */
	public static LoggedUser getUser(Context context, Application app) {
		return ((GlobalStruct)app).getLoggedUser();
	}

	public static void setUser(LoggedUser _user, Context context, Application app) {
		((GlobalStruct)app).setUser(_user);
	}

	/**
	 * Returns the boxed field, which is null until setFirstStart runs, so unboxing the result to
	 * boolean before then throws NullPointerException.
	 */
	public static Boolean getFirstStart(Context context, Application app) {
		return ((GlobalStruct)app).getFirstStart();
	}

	public static void setFirstStart(Boolean firstStart, Context context, Application app) {
		((GlobalStruct)app).setFirstStart(firstStart);
	}
	
	/**
	 * Returns the live list held by GlobalStruct, not a copy, so adding or removing entries
	 * changes it for every caller.
	 */
	public static List<FreezerBox> getBoxes(Context context, Application app) {
		return ((GlobalStruct)app).getBoxes();
	}

	public static void setBoxes(List<FreezerBox> _boxes, Context context, Application app) {
		((GlobalStruct)app).setBoxes(_boxes);
	}

	public static int getId_user(Context context, Application app) {
		return ((GlobalStruct)app).getId_user();
	}

	public static void setId_user(int id_user, Context context, Application app) {
		((GlobalStruct)app).setId_user(id_user);
	}
	
	public static StocktakingDataCollection getStockingData(Context context, Application app) {
		return ((GlobalStruct)app).getStockingData();
	}

	public static void setStockingData(StocktakingDataCollection _data, Context context, Application app) {
		((GlobalStruct)app).setStockingData(_data);
	}
	
	public static int getId_stocking_data(Context context, Application app) {
		return ((GlobalStruct)app).getId_stocking_data();
	}

	public static void setId_stocking_data(int id_stocking_data, Context context, Application app) {
		((GlobalStruct)app).setId_stocking_data(id_stocking_data);
	}

	/**
	 * The stored Integer starts at -1; a null passed to the setter is stored and returned here as
	 * null.
	 */
	public static Integer getVotedFreezerBox(Context context, Application app) {
		return ((GlobalStruct)app).getVotedFreezerBox();
	}

	public static void setVotedFreezerBox(Integer _votedFreezerBox, Context context, Application app) {
		((GlobalStruct)app).setVotedFreezerBox(_votedFreezerBox);
	}
	
	public static List<FoundFreezer> getFoundFreezerBoxes(Context context, Application app) {
		return ((GlobalStruct)app).getFoundFreezerBoxes();
	}

	public static void setFoundFreezerBoxes(List<FoundFreezer> _FoundFreezerBoxes, Context context, Application app) {
		((GlobalStruct)app).setFoundFreezerBoxes(_FoundFreezerBoxes);
	}
	
	public static VectorStocktakingDataCollectionUploadReport getReportsWithProblem(Context context, Application app) {
		return ((GlobalStruct)app).getReportsWithProblem();
	}
	
	public static void setReportsWithProblem(VectorStocktakingDataCollectionUploadReport _ReportsWithProblem, Context context, Application app) {
		((GlobalStruct)app).setReportsWithProblem(_ReportsWithProblem);
	}
	
	/**
	 * Returns the uploaded-data vector held in GlobalStruct's uploadedData field, a different
	 * object from the collection getStockingData returns.
	 */
	public static VectorStocktakingDataCollection getData(Context context, Application app) {
		return ((GlobalStruct)app).getData();
	}
	
	public static void setData(VectorStocktakingDataCollection _data, Context context, Application app) {
		((GlobalStruct)app).setData(_data);
	}

	public static String getSynchronizationText(Context context, Application app) {
		return ((GlobalStruct)app).getSynchronizationText();
	}

	public static void setSynchronizationText(String _synchronizationText, Context context, Application app) {
		((GlobalStruct)app).setSynchronizationText(_synchronizationText);
	}
	
	/**
	 * Returns null until setHandler has been called.
	 */
	public static Handler getHandler(Context context, Application app) {
		return ((GlobalStruct)app).getHandler();
	}
	
	public static void setHandler(Handler _handler, Context context, Application app) {
		((GlobalStruct)app).setHandler(_handler);
	}
	
	public static boolean isInSynchronization(Context context, Application app) {
		return ((GlobalStruct)app).isInSynchronization();
	}
	
	/**
	 * Delegates to GlobalStruct.setInSynchronization, whose name drops the "Is".
	 */
	public static void setIsInSynchronization(boolean _isInSync, Context context, Application app) {
		((GlobalStruct)app).setInSynchronization(_isInSync);
	}
	
	public static void setPhotoEditing(boolean isPhotoEditing, Context context, Application app) {
		((GlobalStruct)app).setPhotoEditing(isPhotoEditing);
	}
	
	public static boolean isPhotoEditing(Context context, Application app) {
		return ((GlobalStruct)app).isPhotoEditing();
	}
	
	public static void setEditingStornedData(boolean isEditingStornedData, Context context, Application app) {
		((GlobalStruct)app).setEditingStornedData(isEditingStornedData);
	}
	
	public static boolean isEditingStornedData(Context context, Application app) {
		return ((GlobalStruct)app).isEditingStornedData();
	}
	
	/**
	 * Assigns a new empty list rather than clearing the old one, so a list obtained earlier from
	 * getBoxes keeps its entries but is no longer the stored list.
	 */
	public static void setNewFreezerBoxesList(Context context, Application app) {
		((GlobalStruct)app).setBoxes(new ArrayList<FreezerBox>());
	}
	
	/**
	 * Installs the update service's HTTP credentials (system properties asinventury.appcenter.user
	 * and asinventury.appcenter.password) and the socket factory for all HTTPS connections.
	 */
	public static void allowSSL(Context context) {
		SSLContext sc = null;
		// Authenticator.setDefault is process-wide, so the credentials are given only to a
		// challenge from the update service's own host.
		Authenticator.setDefault(new Authenticator() {
			// Runs when a server challenges a connection for credentials; the AppCenter url is
			// parsed again on each challenge and its host is compared with the requesting host
			// ignoring letter case.
			protected PasswordAuthentication getPasswordAuthentication() {
				if (!URI.create(new AppCenter().url).getHost().equalsIgnoreCase(getRequestingHost()))
					return null;
				// Each system property falls back to its built-in default when it is not set, so
				// credentials are returned for the matching host even when neither property is
				// defined.
				return new PasswordAuthentication(System.getProperty("asinventury.appcenter.user", "AS.Client.INV"),
						System.getProperty("asinventury.appcenter.password", "YOUR_PASSWORD").toCharArray());
			}
		});
		// A NoSuchAlgorithmException or KeyManagementException is only written to the error log
		// through TextErrorLogger, and execution then continues to the socket-factory line.
		try {
			sc = SSLContext.getInstance("TLS");
			// Null key and trust managers make the context use the platform's default ones, with
			// the new SecureRandom as its source of randomness.
			sc.init(null, null, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			TextErrorLogger.appendLog(e, context);
		} catch (KeyManagementException e) {
			TextErrorLogger.appendLog(e, context);
		}

		// Sets the default factory for HttpsURLConnection instances created after this call;
		// connections created earlier keep the factory they already have.
		HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

	}
}
