/*
 * Holds one administrative record: a Guid, two ids and four integer flags. Load and Save both
 * obtain the shared DataSource from Global and pass the record to it. Clear resets only the
 * in-memory fields, so Save must be called afterwards for the reset to be stored.
 */
package com.Garberen.asinventury.AppLayer;

import android.content.Context;

import com.Garberen.asinventury.DataLayer.DataSource;
import com.Garberen.asinventury.Global;

public class AdminTable {

	public String Guid;
	public Integer PISId;
	public Integer IdPids;
	/**
	 * Starts at 1, while the other Integer fields stay null until they are set or loaded.
	 */
	public Integer DataSendingComplete = 1;
	public Integer SyncComplete;
	public Integer ForkOnStart;
	public Integer ClearOnStart;

	public String getGuid() {
		return Guid;
	}

	public void setGuid(String guid) {
		Guid = guid;
	}

	public Integer getPISId() {
		return PISId;
	}

	public void setPISId(Integer pISId) {
		PISId = pISId;
	}

	public Integer getIdPids() {
		return IdPids;
	}

	public void setIdPids(Integer idPids) {
		IdPids = idPids;
	}

	public Integer getDataSendingComplete() {
		return DataSendingComplete;
	}

	public void setDataSendingComplete(Integer dataSendingComplete) {
		DataSendingComplete = dataSendingComplete;
	}

	public Integer getSyncComplete() {
		return SyncComplete;
	}

	public void setSyncComplete(Integer syncComplete) {
		SyncComplete = syncComplete;
	}

	public Integer getForkOnStart() {
		return ForkOnStart;
	}

	public void setForkOnStart(Integer forkOnStart) {
		ForkOnStart = forkOnStart;
	}

	public Integer getClearOnStart() {
		return ClearOnStart;
	}

	public void setClearOnStart(Integer clearOnStart) {
		ClearOnStart = clearOnStart;
	}

	public AdminTable() {

	}

	/**
	 * Returns whatever loadAdminTable builds; the new instance from the constructor is not
	 * involved.
	 */
	public static AdminTable Load(Context ctx) {
		DataSource dataSource = Global.getDataSource(ctx);
		return dataSource.loadAdminTable(ctx);
	}

	public void Save(Context ctx) {
		DataSource dataSource = Global.getDataSource(ctx);
		dataSource.saveAdminTable(this, ctx);
	}

	public void Clear() {
		this.Guid = null;
		this.IdPids = null;
		this.PISId = null;
		// After a reset, both completion flags read 1, ForkOnStart reads 1 and ClearOnStart reads
		// 0.
		this.DataSendingComplete = this.SyncComplete = 1;
		this.ForkOnStart = 1;
		this.ClearOnStart = 0;
	}

}
