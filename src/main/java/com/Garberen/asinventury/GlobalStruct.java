/*
 * Holds the app's shared mutable state as fields of an Application subclass, so the single
 * instance is read and written through Global by every screen that passes it along. Setters store
 * the given reference without copying and getters return the live lists and collections, so a
 * change made through a returned object is seen by all other holders. setNewGlobalStruct swaps the
 * box lists, stocktaking collections, vote and sync text for fresh values while leaving the user,
 * ids, handler and flags in place.
 */
package com.Garberen.asinventury;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.Garberen.asinventury.AppLayer.FoundFreezer;
import com.Garberen.asinventury.AppLayer.FreezerBox;
import com.Garberen.asinventury.AppLayer.LoggedUser;
import com.Garberen.asinventury.WebService.StocktakingDataCollection;
import com.Garberen.asinventury.WebService.VectorStocktakingDataCollection;
import com.Garberen.asinventury.WebService.VectorStocktakingDataCollectionUploadReport;

import java.util.ArrayList;
import java.util.List;

/**
 * The no-argument constructor leaves every field at its declared initial value.
 */
public class GlobalStruct extends Application {

	/**
	 * Starts as an empty list rather than null, so callers can iterate it before any setBoxes
	 * call.
	 */
	private List<FreezerBox> boxes = new ArrayList<FreezerBox>();
	private boolean isSync = false;
	/**
	 * Starts at -1, a value no list index can take, until set.
	 */
	private int indexEditingBox = -1;
	private boolean isCheckActivityNextClicked;
	private boolean isClickToSync = false;
	private int idEditingData = -1;
	private int idNextPartnerOrSubwarehouseWillStorned = -1;
	private boolean isIdPartnerOnStorned;
	
	/**
	 * Boxed Integer starting at -1; setNewGlobalStruct restores -1, and the setter also accepts
	 * null.
	 */
	private Integer votedFreezerBox = -1;

	private List<FoundFreezer> FoundFreezerBoxes = new ArrayList<FoundFreezer>();
	
	/**
	 * null until setUser; setNewGlobalStruct does not touch it.
	 */
	private LoggedUser User;
	
	/**
	 * Boxed Boolean with no initializer, so it starts as null rather than false.
	 */
	private Boolean FirstStart;
	
	/**
	 * Both ids start at 0 and are not reset by setNewGlobalStruct.
	 */
	private int id_user;
	private int id_stocking_data;
	
	/**
	 * Exposed through getStockingData/setStockingData, while uploadedData is exposed through
	 * getData/setData.
	 */
	private StocktakingDataCollection data = new StocktakingDataCollection();
	
	
	private VectorStocktakingDataCollectionUploadReport reportsWithProblem = new VectorStocktakingDataCollectionUploadReport();
	
	private VectorStocktakingDataCollection uploadedData = new VectorStocktakingDataCollection();
	
	
	/**
	 * Empty string rather than null, so it can be shown or appended to before any update.
	 */
	private String synchronizationText = "";
	
	/**
	 * null until setHandler; neither constructor default nor setNewGlobalStruct creates one.
	 */
	private Handler handler;
	
	private boolean isInSynchronization = false;
	
	private boolean isPhotoEditing;
	
	private boolean isEditingStornedData;
	
	public GlobalStruct() {
		super();
	}

	/**
	 * Assigns only the listed fields; others such as indexEditingBox (-1) and isSync (false) keep
	 * their declared values, and null arguments leave the matching fields null, whereas
	 * setNewGlobalStruct always assigns new empty objects.
	 */
	public GlobalStruct(LoggedUser _user, Boolean _firstStart, List<FreezerBox> _boxes, int _id_user, int _id_stocking_data, StocktakingDataCollection _data, Context context, Integer _votedFreezerBox, List<FoundFreezer> _FoundFreezerBoxes, VectorStocktakingDataCollectionUploadReport _ReportsWithProblem, VectorStocktakingDataCollection _uploadedData, String _synchronizationText, Handler _handler, boolean _isInSync) {
		super();
		User = _user;
		FirstStart = _firstStart;
		boxes = _boxes;
		id_user = _id_user;
		id_stocking_data = _id_stocking_data;
		data = _data;
		votedFreezerBox = _votedFreezerBox;
		FoundFreezerBoxes = _FoundFreezerBoxes;
		reportsWithProblem = _ReportsWithProblem;
		uploadedData = _uploadedData;
		synchronizationText = _synchronizationText;
		handler = _handler;
		isInSynchronization = _isInSync;
	}
	
	/**
	 * Each collection gets a new object instead of being cleared, so references obtained earlier
	 * keep their old contents. User, FirstStart, the ids, the editing indexes, the handler and
	 * every boolean flag keep their current values.
	 */
	public void setNewGlobalStruct() {
		boxes = new ArrayList<FreezerBox>();

		data = new StocktakingDataCollection();
		votedFreezerBox = -1;
		FoundFreezerBoxes = new ArrayList<FoundFreezer>();

		reportsWithProblem = new VectorStocktakingDataCollectionUploadReport();
		uploadedData = new VectorStocktakingDataCollection();
		synchronizationText = "";
	}

	public LoggedUser getLoggedUser() {
		return User;
	}

	public void setUser(LoggedUser user) {
		User = user;
	}

	public Boolean getFirstStart() {
		return FirstStart;
	}

	public void setFirstStart(Boolean firstStart) {
		FirstStart = firstStart;
	}
	
	/**
	 * Returns the stored list itself, so edits a caller makes to it change the shared state.
	 */
	public List<FreezerBox> getBoxes() {
		return boxes;
	}

	public void setBoxes(List<FreezerBox> _boxes) {
		boxes = _boxes;
	}

	public int getId_user() {
		return id_user;
	}

	public void setId_user(int id_user) {
		this.id_user = id_user;
	}

	public int getId_stocking_data() {
		return id_stocking_data;
	}

	public void setId_stocking_data(int id_stocking_data) {
		this.id_stocking_data = id_stocking_data;
	}

	public StocktakingDataCollection getStockingData() {
		return data;
	}

	public void setStockingData(StocktakingDataCollection _data) {
		data = _data;
	}

	public Integer getVotedFreezerBox() {
		return votedFreezerBox;
	}

	public void setVotedFreezerBox(Integer _votedFreezerBox) {
		votedFreezerBox = _votedFreezerBox;
	}

	public List<FoundFreezer> getFoundFreezerBoxes() {
		return FoundFreezerBoxes;
	}

	public void setFoundFreezerBoxes(List<FoundFreezer> _FoundFreezerBoxes) {
		FoundFreezerBoxes = _FoundFreezerBoxes;
	}

	public VectorStocktakingDataCollectionUploadReport getReportsWithProblem() {
		return reportsWithProblem;
	}

	public void setReportsWithProblem(VectorStocktakingDataCollectionUploadReport _reportsWithProblem) {
		reportsWithProblem = _reportsWithProblem;
	}

	/**
	 * Returns uploadedData, not data; getStockingData returns the other collection.
	 */
	public VectorStocktakingDataCollection getData() {
		return uploadedData;
	}

	public void setData(VectorStocktakingDataCollection _data) {
		uploadedData = _data;
	}

	public String getSynchronizationText() {
		return synchronizationText;
	}

	public void setSynchronizationText(String synchronizationText) {
		this.synchronizationText = synchronizationText;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public boolean isInSynchronization() {
		return isInSynchronization;
	}

	/**
	 * The setter name drops the "is" prefix; Global.setIsInSynchronization calls it.
	 */
	public void setInSynchronization(boolean isInSynchronization) {
		this.isInSynchronization = isInSynchronization;
	}
	
	public boolean isSync() {
		return isSync;
	}

	public void setSync(boolean isSync) {
		this.isSync = isSync;
	}
	
	public int getIndexEditingBox() {
		return indexEditingBox;
	}

	public void setIndexEditingBox(int indexEditingBox) {
		this.indexEditingBox = indexEditingBox;
	}
	
	public boolean isCheckActivityNextClicked() {
		return isCheckActivityNextClicked;
	}

	public void setCheckActivityNextClicked(boolean isCheckActivityNextClicked) {
		this.isCheckActivityNextClicked = isCheckActivityNextClicked;
	}

	public boolean isClickToSync() {
		return isClickToSync;
	}

	public void setClickToSync(boolean isClickToSync) {
		this.isClickToSync = isClickToSync;
	}	
	
	public int getIdEditingData() {
		return idEditingData;
	}

	public void setIdEditingData(int idEditingData) {
		this.idEditingData = idEditingData;
	}

	public int getIdNextPartnerOrSubwarehouseWillStorned() {
		return idNextPartnerOrSubwarehouseWillStorned;
	}

	public void setIdNextPartnerOrSubwarehouseWillStorned(int idNextPartnerOrSubwarehouseWillStorned) {
		this.idNextPartnerOrSubwarehouseWillStorned = idNextPartnerOrSubwarehouseWillStorned;
	}

	public boolean isIdPartnerOnStorned() {
		return isIdPartnerOnStorned;
	}

	public void setIdPartnerOnStorned(boolean isIdPartnerOnStorned) {
		this.isIdPartnerOnStorned = isIdPartnerOnStorned;
	}

	public boolean isPhotoEditing() {
		return isPhotoEditing;
	}

	public void setPhotoEditing(boolean isPhotoEditing) {
		this.isPhotoEditing = isPhotoEditing;
	}

	public boolean isEditingStornedData() {
		return isEditingStornedData;
	}

	public void setEditingStornedData(boolean isEditingStornedData) {
		this.isEditingStornedData = isEditingStornedData;
	}
	
}
