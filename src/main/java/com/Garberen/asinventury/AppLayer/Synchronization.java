/*
 * Synchronizes a local SQLite store with a remote web service and reports progress to the UI
 * through an Android Handler. doSynchronozation checks the connection and logs in, then may reset
 * or fork the local instance and asks the server to prepare a run. It then loops over server
 * packages, applying each one with ReceiveDataPackage inside a transaction and confirming it.
 * DoUpload, DoPicturesUpload and OverwriteProblems send local partner updates, stocktaking
 * collections and photos. Every service call writes errorCode and errorMessage into shared fields
 * that checkErrors reads, and progress state kept in AdminTable lets an interrupted run resume.
 */
package com.Garberen.asinventury.AppLayer;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.Garberen.asinventury.DataLayer.SQLiteDb;
import com.Garberen.asinventury.DataLayer.TextErrorLogger;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;
import com.Garberen.asinventury.WebService.CommonDeletionReturnType;
import com.Garberen.asinventury.WebService.ConfirmDataSendingSuccessfulReceivingReturnType;
import com.Garberen.asinventury.WebService.ForkInstanceReturnType;
import com.Garberen.asinventury.WebService.FreezerPictureInfo;
import com.Garberen.asinventury.WebService.FreezersReturnType;
import com.Garberen.asinventury.WebService.LabelsReturnType;
import com.Garberen.asinventury.WebService.PartnersReturnType;
import com.Garberen.asinventury.WebService.PrepareDataForNewDataSendingReturnType;
import com.Garberen.asinventury.WebService.PrepareDataForNewSynchronizationReturnType;
import com.Garberen.asinventury.WebService.StocktakingDataCollection;
import com.Garberen.asinventury.WebService.StocktakingDataCollectionUploadReport;
import com.Garberen.asinventury.WebService.SubwarehousesReturnType;
import com.Garberen.asinventury.WebService.TOFsReturnType;
import com.Garberen.asinventury.WebService.UploadFreezerPictureReturnType;
import com.Garberen.asinventury.WebService.UploadPartnerUpdatesReturnType;
import com.Garberen.asinventury.WebService.UploadStocktakingDataCollectionsReturnType;
import com.Garberen.asinventury.WebService.UserCodeToBeDeleted;
import com.Garberen.asinventury.WebService.UserCodesReturnType;
import com.Garberen.asinventury.WebService.UserCodesToBeDeletedReturnType;
import com.Garberen.asinventury.WebService.VectorByte;
import com.Garberen.asinventury.WebService.VectorPartnerUpdate;
import com.Garberen.asinventury.WebService.VectorPartnerUpdateUploadReport;
import com.Garberen.asinventury.WebService.VectorStocktakingDataCollection;
import com.Garberen.asinventury.WebService.VectorStocktakingDataCollectionUploadReport;
import com.Garberen.asinventury.WebService.VectorUserCodeToBeDeleted;
import com.Garberen.asinventury.WebService.WarehousesReturnType;
import com.Garberen.asinventury.WebService.WebService;

/**
 * One instance keeps its per-run state in fields: idPids, the code range, errorCode/errorMessage,
 * progresText and isEnd. Each method reads values that the latest service call or loop step wrote,
 * so those fields are only meaningful right after the call that set them.
 */
public class Synchronization {

    /**
     * Web service client shared by every method; its timeOut is changed per phase, and
     * uploadPartnerUpdates replaces the whole instance, so later calls use the new instance's
     * timeout rather than one set earlier.
     */
    WebService ws;
    private Context ctx;
    /**
     * idPids names the package currently being received and is passed to every DataSending call;
     * lowestCode..highestCode is that package's inclusive range of operation codes; errorCode is
     * the last service error, with 0 meaning none.
     */
    int PISId,idPids,lowestCode,highestCode, errorCode;
    String timeStamp;
    /**
     * Filled from each service response next to errorCode.
     */
    String errorMessage = "";
    /**
     * Accumulated progress text; callHandler appends to it and sends the whole text each time.
     */
    String progresText = "";
    /**
     * Marks the next message as the final one of a run (arg1 = 1 in callHandler).
     */
    boolean isEnd = false;

    /**
     * Each Synchronization creates its own WebService client.
     */
    public Synchronization(Context ctx){
        this.ctx = ctx;
        ws = new WebService();
    }

    /**
     * Runs a full download synchronization and returns how it ended. Every return path sets isEnd
     * to true before its last callHandler, so the UI always receives a final message with arg1 = 1
     * and the complete text. A login exception is the only failure that does not end the run; it
     * is logged and the run goes on to the fork step.
     */
    public SyncResult doSynchronozation(Handler handle, Application app){
        // The short timeout covers the connectivity and login checks; it is raised to 300000 for
        // the prepare and package calls and set back to 30000 for each confirmation.
        ws.timeOut = 30000;
        //check online
        progresText = "";
        isEnd = false;
        try {
            // An exception from the connectivity check is logged and reported as Failed, not as
            // NotConnected.
            if (!Global.getDataSource(ctx).isOnlineWS(ws, ctx)) {
                isEnd = true;
                callHandler(handle, ctx.getString(R.string.bad_connection), true);
                return SyncResult.NotConnected;
            }
        }
        catch (Exception ex){
            isEnd = true;
            callHandler(handle, ctx.getString(R.string.sync_failed), true);
            TextErrorLogger.appendLog(ex, ctx);
            return SyncResult.Failed;
        }

        // Used only to wrap each received package and its confirmation in one transaction.
        SQLiteDb db = SQLiteDb.getInstance(ctx);
        // Holds the persisted progress flags (ClearOnStart, ForkOnStart, SyncComplete,
        // DataSendingComplete, IdPids, PISId, Guid) that decide which steps run.
        AdminTable admin = AdminTable.Load(ctx);

        // restore db after start
        if(admin.ClearOnStart == null){
            isEnd = true;
            callHandler(handle, ctx.getString(R.string.sync_failed), true);
            return SyncResult.Failed;
        }

        // clearTableOnStart saves ClearOnStart = 1 before it clears the database and saves 0 only
        // at its end, so a 1 here means that reset stopped partway; the admin row is cleared and
        // saved before going on.
        if(admin.ClearOnStart == 1)
        {
            admin.Clear();
            admin.Save(ctx);
        }

        //login
        try{
            // When validation returns false, connectivity is checked again so that a dropped
            // connection reports NotConnected rather than BadLogin.
            if(!ws.ValidateUser(Global.getUser(ctx,app).userName, Global.getUser(ctx, app).password)){
                // neviem ci mi to treba
                if (!Global.getDataSource(ctx).isOnlineWS(ws, ctx)) {
                    isEnd = true;
                    callHandler(handle, ctx.getString(R.string.bad_connection), true);
                    return SyncResult.NotConnected;
                }
                isEnd = true;
                callHandler(handle, ctx.getString(R.string.bad_login), true);
                return SyncResult.BadLogin;
            }
        }
        catch (Exception ex){
            TextErrorLogger.appendLog(ex,ctx);
            ex.printStackTrace();
        }

        //fork
        if(admin.ForkOnStart == 1){
            ForkInstanceReturnType res;
            String newGuid;
            try {
                // ForkInstance
                res = ws.A_ForkInstance(Global.getUser(ctx, app).userName,
                        Global.getUser(ctx, app).password,
                        "00000000-0000-0000-0000-000000000000");
                // Copied into the fields because checkErrors reads errorCode from the field, not
                // from the response.
                errorMessage = res.errorMessage;
                errorCode = res.errorCode;
                newGuid = res.instanceGuidNew;

                // Any nonzero code fails the run; the bad-login code reports BadLogin and all
                // others show the connection message. A code of -1 or -777 in the fork phase also
                // resets local data through checkErrors.
                if(checkErrors("fork")) {
                    if(errorCode == Global.BAD_LOGIN_CODE) {
                        isEnd = true;
                        callHandler(handle,ctx.getString(R.string.bad_login), true);
                        return SyncResult.BadLogin;
                    }

                    isEnd = true;
                    callHandler(handle,ctx.getString(R.string.bad_connection), true);
                    return SyncResult.Failed;
                }
            } catch (Exception ex) {
                TextErrorLogger.appendLog(ex,ctx);
                ex.printStackTrace();
                isEnd = true;
                callHandler(handle, ctx.getString(R.string.sync_failed), true);
                return SyncResult.Failed;
            }

            // set new Guid
            admin.Guid = newGuid;
            //uncheck fork
            admin.ForkOnStart = 0;
        }
        // The admin passed here already carries the Guid from the fork step, if one ran.
        new TextErrorLogger(ctx).sendErrorLogs(admin, ctx, app);

        //Prepare data for new synchronization
        if(admin.SyncComplete == 1) {
            ws.timeOut = 300000;

            callHandler(handle, ctx.getString(R.string.Prepare_data_for_new_sync), true);

            // This default object is replaced by the service result; only the assignment in the
            // try block matters.
            PrepareDataForNewSynchronizationReturnType ret = new PrepareDataForNewSynchronizationReturnType();
            // PrepareDataForNew
            try {
                ret = ws.A_PrepareDataForNewSynchronization(Global.getUser(ctx, app).userName,
                        Global.getUser(ctx, app).password,
                        admin.Guid, admin.PISId);
                // PISId is stored in admin below, so a resumed run sends the same id on its next
                // prepare and package requests.
                PISId = ret.pISId;
                timeStamp = ret.pISTimeStamp;
                errorCode = ret.errorCode;
                errorMessage = ret.errorMessage;
                // When returnValueField is false, checkErrors is still called so its reset rules
                // apply, but the run fails whatever it returns. With "init", codes -1 to -3 and
                // -777 reset local data.
                if (!ret.returnValueField){
                    // chod naruby
                    checkErrors("init");

                    isEnd = true;
                    callHandler(handle, ctx.getString(R.string.sync_failed), true);
                    return SyncResult.Failed;
                }

                // A successful call can still carry a nonzero errorCode, which also fails the run.
                if(checkErrors("init")) {
                    isEnd = true;
                    callHandler(handle, ctx.getString(R.string.sync_failed), true);
                    return SyncResult.Failed;
                }
            } catch (Exception ex) {
                isEnd = true;
                callHandler(handle, ctx.getString(R.string.sync_failed), true);
                TextErrorLogger.appendLog(ex, ctx);
                return SyncResult.Failed;
            }

            // save new values
            admin.PISId = PISId;
            // Saved as 0 before any package is received, so an interrupted run takes the resume
            // branch next time instead of preparing anew.
            admin.SyncComplete = 0;
            admin.Save(ctx);
            // A dot without a line break works as a progress tick on the current line.
            callHandler(handle, ".", false);
            callHandler(handle, ctx.getString(R.string.sync_new), true);

        } else{
            callHandler(handle, ctx.getString(R.string.sync_restore), true);
        }

        // Each flag lets the delete, update or insert heading appear once per run, even when
        // several packages fall in the same code band.
        boolean receiveDataStatus0 = false;
        boolean receiveDataStatus1 = false;
        boolean receiveDataStatus2 = false;

        // DataSending
        boolean syncComplete = false;
        PrepareDataForNewDataSendingReturnType dataSendingOut = new PrepareDataForNewDataSendingReturnType();

        try {
            while (!syncComplete) {
                ws.timeOut = 300000;
                // Sends the stored PISId, the fixed argument 1000 and the last IdPids; the reply
                // gives the next package id and its lowest and highest operation codes.
                dataSendingOut = ws.A_PrepareDataForNewDataSending(Global.getUser(ctx, app).userName,
                        Global.getUser(ctx, app).password,
                        admin.PISId, 1000, admin.IdPids);

                idPids = dataSendingOut.idPIDS;
                lowestCode = dataSendingOut.lowestOperationCode;
                highestCode = dataSendingOut.highestOperationCode;
                errorCode = dataSendingOut.errorCode;
                errorMessage = dataSendingOut.errorMessage;

                if (!dataSendingOut.returnValueField) {
                    //chod naruby
                    checkErrors("prepare");
                    isEnd = true;
                    callHandler(handle, ctx.getString(R.string.sync_failed), true);
                    return SyncResult.Failed;
                }

                if (checkErrors("prepare")) {
                    isEnd = true;
                    callHandler(handle, ctx.getString(R.string.sync_failed), true);
                    return SyncResult.Failed;
                }

                //save values
                admin.IdPids = idPids;
                admin.DataSendingComplete = 0;
                admin.Save(ctx);

                // The heading follows from the band of lowestCode. For example, 5 shows
                // receive_delete, 1005 shows receive_update and 2005 shows receive_insert; values
                // of exactly 1000 or 2000, or 3000 and above, show no heading.
                if (lowestCode > 0 && lowestCode < 1000 && !receiveDataStatus0) {
                    callHandler(handle, ctx.getString(R.string.receive_delete), true);
                    receiveDataStatus0 = true;
                } else if (lowestCode > 1000 && lowestCode < 2000 && !receiveDataStatus1) {
                    callHandler(handle, ctx.getString(R.string.receive_update), true);
                    receiveDataStatus1 = true;
                } else if (lowestCode > 2000 && lowestCode < 3000 && !receiveDataStatus2) {
                    callHandler(handle, ctx.getString(R.string.receive_insert), true);
                    receiveDataStatus2 = true;
                }

                // The local changes of a package and its confirmation share one transaction. If
                // ReceiveDataPackage throws or the confirmation reports an error,
                // setTransactionSuccesfull is never reached, and the finally block still calls
                // endTransaction, on early returns too.
                try {
                    db.beginTransaction();
                    ReceiveDataPackage(app);
                    ConfirmDataSendingSuccessfulReceivingReturnType confirm;

                    ws.timeOut = 30000;
                    // An IdPids of 0 is sent as -1.
                    confirm = ws.A_ConfirmDataSendingSuccessfulReceiving(Global.getUser(ctx, app).userName,
                            Global.getUser(ctx, app).password,
                            admin.IdPids == 0 ? -1 : admin.IdPids);
                    // The server's completion flag is the only thing that ends the while loop.
                    syncComplete = confirm.synchronizationCompleted;
                    errorCode = confirm.errorCode;
                    errorMessage = confirm.errorMessage;
                    if (!confirm.returnValueField) {
                        checkErrors("confirm");
                        isEnd = true;
                        callHandler(handle, ctx.getString(R.string.sync_failed), true);
                        return SyncResult.Failed;
                    }

                    if (checkErrors("confirm")) {
                        isEnd = true;
                        callHandler(handle, ctx.getString(R.string.sync_failed), true);
                        return SyncResult.Failed;
                    }

                    admin.DataSendingComplete = 1;

                    admin.Save(ctx);
                    // Marked successful only after the confirmation passed both error checks and
                    // DataSendingComplete = 1 was saved.
                    db.setTransactionSuccesfull();
                    callHandler(handle, ".", false);
                } catch (Exception ex) {
                    TextErrorLogger.appendLog(ex, ctx);
                    isEnd = true;
                    callHandler(handle, ctx.getString(R.string.sync_failed), true);
                    return SyncResult.Failed;
                } finally {
                    db.endTransaction();
                }
            }
        }
        catch(Exception ex){
            TextErrorLogger.appendLog(ex,ctx);
            isEnd = true;
            callHandler(handle, ctx.getString(R.string.sync_failed), true);
            return SyncResult.Failed;
        }

        // set SyncComplete to true
        admin.SyncComplete = 1;
        Global.getDataSource(ctx).saveAdminTable(admin,ctx);

        isEnd = true;
        callHandler(handle, ctx.getString(R.string.sync_succes), true);
        return SyncResult.Success;
    }

    /**
     * Applies one package by checking each known operation code against the inclusive range
     * lowestCode..highestCode. For every code in range it fetches that operation's data for idPids
     * and applies it to the local store: deletions first (3 to 45), then updates (1005 to 1047),
     * then inserts (2005 to 2047), in ascending code order. For example, a range of 1005 to 1040
     * runs the warehouse, partner, subwarehouse, freezer type and label updates but not 1045 or
     * 1047. Exceptions reach doSynchronozation, which fails the run.
     */
    private void ReceiveDataPackage(Application app)throws Exception {
        try {
            // Bounds are inclusive: a range of 3 to 45 runs every deletion block, and a range of 4
            // to 9 runs only code 5.
            if (lowestCode <= 3 && highestCode >= 3) {
                // UserCodes to delete
                UserCodesToBeDeletedReturnType retValue = ws.A_DataSending_0003_UserCodesToBeDeleted(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;

                // Each entry is deleted by its user id together with its warehouse id.
                VectorUserCodeToBeDeleted l = retValue.codes;
                // for each userCodeToBeDeleted delete from db
                for (UserCodeToBeDeleted u : l) {
                    Global.getDataSource(ctx).deleteUserCode(u.idUser,u.idWarehouse,ctx);
                }

                checkErrors();
            }
            // end 0003

            if (lowestCode <= 5 && highestCode >= 5) {
                // Freezers to delete

                CommonDeletionReturnType retValue = ws.A_DataSending_0005_FreezersToBeDeleted(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;

                // Deletion endpoints of this kind return a list of ids that is handed to the
                // matching delete method as a whole.
                Global.getDataSource(ctx).deleteDownloadedFreezers(retValue.ids,ctx);

                checkErrors();
            }
            // end 0005

            if (lowestCode <= 10 && highestCode >= 10) {
                // Labels to delete

                CommonDeletionReturnType retValue = ws.A_DataSending_0010_LabelsToBeDeleted(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;
                Global.getDataSource(ctx).deleteLabels(retValue.ids,ctx);


                checkErrors();
            }
            // end 0010

            if (lowestCode <= 20 && highestCode >= 20) {
                //Types of freezers to delete

                CommonDeletionReturnType retValue = ws.A_DataSending_0020_TypesOfFreezersToBeDeleted(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;

                Global.getDataSource(ctx).deleteFreezerTypes(retValue.ids,ctx);

                checkErrors();
            }
            // end 0020

            if (lowestCode <= 30 && highestCode >= 30) {
                // subwarehouses to delete

                CommonDeletionReturnType retValue = ws.A_DataSending_0030_SubwarehousesToBeDeleted(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;

                Global.getDataSource(ctx).deleteSubwarehouses(retValue.ids,ctx);

                checkErrors();
            }
            // end 0030

            if (lowestCode <= 40 && highestCode >= 40) {
                // Partners to delete

                CommonDeletionReturnType retValue = ws.A_DataSending_0040_PartnersToBeDeleted(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;

                Global.getDataSource(ctx).deletePartners(retValue.ids,ctx);

                checkErrors();
            }
            // end 0040

            if (lowestCode <= 45 && highestCode >= 45) {
                // Warehouses to delete

                CommonDeletionReturnType retValue = ws.A_DataSending_0045_WarehousesToBeDeleted(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;

                Global.getDataSource(ctx).deleteWarehouses(retValue.ids,ctx);

                checkErrors();
            }
            // end 0045

            if (lowestCode <= 1005 && highestCode >= 1005) {
                // warehouses to update

                WarehousesReturnType retValue = ws.A_DataSending_1005_WarehousesToBeUpdated(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;

                // The boolean passed to each process method is the only difference between an
                // update (true) and the matching insert block (false). A false result throws, so
                // the package transaction is not marked successful.
                if(!Global.getDataSource(ctx).processWarehouses(retValue.returnValuesField,true,ctx))
                    throw new Exception("Updating warehouses failed");

                checkErrors();
            }
            // end 1005

            if (lowestCode <= 1010 && highestCode >= 1010) {
                // partners to update

                PartnersReturnType retValue = ws.A_DataSending_1010_PartnersToBeUpdated(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;

                if(!Global.getDataSource(ctx).processPartners(retValue.returnValuesField,true,ctx))
                    throw new Exception("Updating partners failed");

                checkErrors();
            }
            // end 1010

            if (lowestCode <= 1020 && highestCode >= 1020) {
                // subwarehouses to update

                SubwarehousesReturnType retValue = ws.A_DataSending_1020_SubwarehousesToBeUpdated(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;

                if(!Global.getDataSource(ctx).processSubwarehouses(retValue.returnValuesField, true, ctx))
                    throw new Exception("Updating subwarehouses failed");

                checkErrors();
            }
            // end 1020

            if (lowestCode <= 1030 && highestCode >= 1030) {
                // types of freresers to update

                TOFsReturnType retValue = ws.A_DataSending_1030_TOFsToBeUpdated(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;

                if(!Global.getDataSource(ctx).processFreezerTypes(retValue.returnValuesField, true, ctx))
                    throw new Exception("Updating freezer types");

                checkErrors();
            }
            // end 1030

            if (lowestCode <= 1040 && highestCode >= 1040) {
                // Labels to update

                LabelsReturnType retValue = ws.A_DataSending_1040_LabelsToBeUpdated(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;

                if(!Global.getDataSource(ctx).processLabels(retValue.returnValuesField, true, ctx))
                    throw new Exception("Updating labels failed");

                checkErrors();
            }
            // end 1040

            if (lowestCode <= 1045 && highestCode >= 1045) {
                // Downloaded freezers to update

                FreezersReturnType retValue = ws.A_DataSending_1045_FreezersToBeUpdated(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;

                if(!Global.getDataSource(ctx).processDownloadedFreezers(retValue.returnValuesField, true, ctx))
                    throw new Exception("Updating downloaded freezers failed");

                checkErrors();
            }
            // end 1045

            if (lowestCode <= 1047 && highestCode >= 1047) {
                // User codes to update

                UserCodesReturnType retValue = ws.A_DataSending_1047_UserCodesToBeUpdated(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;

                if(!Global.getDataSource(ctx).processUserCodes(retValue.returnValuesField,true,ctx))
                    throw new Exception("Updating user codes failed");
            }

            // The insert blocks mirror the update blocks with the flag false, and they run after
            // all deletions and updates of the same package.
            if (lowestCode <= 2005 && highestCode >= 2005) {
                // warehouses to insert

                WarehousesReturnType retValue = ws.A_DataSending_2005_WarehousesToBeAdded(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;

                if(!Global.getDataSource(ctx).processWarehouses(retValue.returnValuesField, false, ctx))
                    throw new Exception("Inserting warehouses failed");

                checkErrors();
            }
            // end 2005

            if (lowestCode <= 2010 && highestCode >= 2010) {
                // partners to insert

                PartnersReturnType retValue = ws.A_DataSending_2010_PartnersToBeAdded(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;

                if(!Global.getDataSource(ctx).processPartners(retValue.returnValuesField,false,ctx))
                    throw new Exception("Inserting partners failed");

                checkErrors();
            }
            // end 2010

            if (lowestCode <= 2020 && highestCode >= 2020) {
                // subwarehouses to insert

                SubwarehousesReturnType retValue = ws.A_DataSending_2020_SubwarehousesToBeAdded(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;

                if(!Global.getDataSource(ctx).processSubwarehouses(retValue.returnValuesField, false, ctx))
                    throw new Exception("Inserting subwarehouses failed");

                checkErrors();
            }
            // end 2020

            if (lowestCode <= 2030 && highestCode >= 2030) {
                // types of freezers to insert

                TOFsReturnType retValue = ws.A_DataSending_2030_TOFsToBeAdded(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;

                if(!Global.getDataSource(ctx).processFreezerTypes(retValue.returnValuesField, false, ctx))
                    throw new Exception("Inserting freezer types failed");

                checkErrors();
            }
            // end 2030

            if (lowestCode <= 2040 && highestCode >= 2040) {
                // Labels to insert

                LabelsReturnType retValue = ws.A_DataSending_2040_LabelsToBeAdded(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;

                if(!Global.getDataSource(ctx).processLabels(retValue.returnValuesField, false, ctx))
                    throw new Exception("Inserting labels failed");

                checkErrors();
            }
            // end 2040

            if (lowestCode <= 2045 && highestCode >= 2045) {
                // Downloaded freezers to insert

                FreezersReturnType retValue = ws.A_DataSending_2045_FreezersToBeAdded(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                // check for errors
                errorCode = retValue.errorCode;
                errorMessage = retValue.errorMessage;

                if(!Global.getDataSource(ctx).processDownloadedFreezers(retValue.returnValuesField, false, ctx))
                    throw new Exception("Inserting downloaded freezers failed");

                checkErrors();
            }
            // end 2045

            if (lowestCode <= 2047 && highestCode >= 2047) {
                // User codes to insert

                UserCodesReturnType retValue = ws.A_DataSending_2047_UserCodesToBeAdded(
                        Global.getUser(ctx, app).userName, Global.getUser(ctx, app).password, this.idPids);

                if(!Global.getDataSource(ctx).processUserCodes(retValue.returnValuesField,false,ctx))
                    throw new Exception("Inserting user codes failed");

                checkErrors();
            }// end 2047

        } catch (Exception ex) {
            // Rethrown unchanged, so the caller's catch logs it and fails the run.
            throw ex;
        }
    }

    /**
     * Resets local data when errorCode matches the rule for the phase: -777 in any phase, -1 in
     * "fork" or "prepare", -7 in "prepare" or "confirm", and -1 to -3 in "init". It then returns
     * true for any nonzero code. For example, "init" with -2 resets and returns true, while
     * "confirm" with -1 does not reset but still returns true.
     */
    private boolean checkErrors(String type)
    {
        if(errorCode == -777)
        {
            clearTableOnStart();
        }
        else if((type == "fork" || type == "prepare") && errorCode == -1){
            clearTableOnStart();
        }
        else if (errorCode == -7 && (type == "prepare" || type == "confirm")){
            clearTableOnStart();
        }
        else if (type == "init" && errorCode <= -1 && errorCode >= -3){
            clearTableOnStart();
        }

        // A nonzero errorCode gives true, after it is logged unless it is the bad-login code.
        if(checkErrors())
           return checkErrors();

        return false;
    }

    /**
     * Returns true for any nonzero errorCode.
     */
    private boolean checkErrors() {
        if(errorCode != 0) {
            if(errorCode != Global.BAD_LOGIN_CODE) {
                try {
                    // Throwing and catching here creates an exception with a stack trace that
                    // appendLog can record.
                    throw new Exception("Sync error " + errorCode);
                } catch (Exception ex) {
                    TextErrorLogger.appendLog(ex, ctx);
                    ex.printStackTrace();
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Loads its own copy of the admin row, not the caller's. doSynchronozation returns right after
     * every checkErrors call that can lead here, so its older copy is never saved over this one.
     */
    private void clearTableOnStart(){
        AdminTable admin = AdminTable.Load(ctx);

        // Saved as 1 before the database is cleared, so if the reset stops midway the next
        // doSynchronozation finds the flag and clears again.
        admin.ClearOnStart = 1;
        //ulozit
        Global.getDataSource(ctx).saveAdminTable(admin,ctx);
        // reset database
        Global.getDataSource(ctx).clearDatabase(ctx);

        // These values make the next run fork a new instance (ForkOnStart = 1) and prepare a new
        // synchronization (SyncComplete = 1) with no stored package or PISId.
        admin.IdPids = null;
        admin.PISId = null;
        admin.Guid = "00000000-0000-0000-0000-000000000000";
        admin.SyncComplete = 1;
        admin.DataSendingComplete = 0;
        admin.ClearOnStart = 0;
        admin.ForkOnStart = 1;

        //ulozit
        Global.getDataSource(ctx).saveAdminTable(admin,ctx);
    }

    /**
     * Uploads local partner updates, then the stocktaking collections. When isSynchronization is
     * true the call is part of a larger run: earlier progress text is kept and the success paths
     * leave isEnd false, so their messages are not final. Failure paths set isEnd in both cases.
     */
    public SyncResult DoUpload(Handler handle, boolean isSynchronization, Application app){
        isEnd = false;
        if(!isSynchronization) progresText = "";

        // The in-synchronization flag is set in Global before any check, and no path in this
        // method sets it back.
        Global.setIsInSynchronization(true, ctx, app);
        AdminTable table = AdminTable.Load(ctx);
        boolean testOnly = false;
        try {
            //connect
            if (!Global.getDataSource(ctx).isOnlineWS(ws, ctx))
            {
                isEnd = true;
                callHandler(handle,ctx.getString(R.string.bad_connection),false);
                return SyncResult.NotConnected;
            }
        }
        catch (Exception ex){
            TextErrorLogger.appendLog(ex,ctx);
            isEnd = true;
            callHandler(handle,ctx.getString(R.string.upload_partners_update_error),false);
            return SyncResult.Failed;
        }

        // Its result is not checked; failures are only reported as progress text, and the
        // collection upload goes ahead either way.
        uploadPartnerUpdates(testOnly,table,handle,app);
        // load data
        final VectorStocktakingDataCollection data =  Global.getDataSource(ctx).GetDataForUpload(ctx);

        // With nothing to upload, the method reports the no-data message and still returns
        // Success.
        if(data.size() != 0){
            callHandler(handle, ctx.getString(R.string.upload_start), true);
            //UploadStocktakingDataCollections
            UploadStocktakingDataCollectionsReturnType ret;
            VectorStocktakingDataCollectionUploadReport l;
            try{
                ret = ws.A_UploadStocktakingDataCollections(Global.getUser(ctx, app).userName,
                        Global.getUser(ctx, app).password,
                        table.Guid,data,testOnly);

                errorCode = ret.errorCode;
                errorMessage = ret.errorMessage;
                l = ret.reports;

                // On a false result the code is logged through checkErrors(), which never resets
                // local data, and the upload fails.
                if(!ret.returnValueField)
                {
                    // chod naruby
                    checkErrors();
                    isEnd = true;
                    callHandler(handle,ctx.getString(R.string.upload_data_error),false);
                    return SyncResult.Failed;
                }
            } catch (Exception ex) {
                TextErrorLogger.appendLog(ex,ctx);
                ex.printStackTrace();
                isEnd = true;
                callHandler(handle,ctx.getString(R.string.upload_data_error),false);
                return SyncResult.Failed;
            }

            // check web error
            for (int i=0; i < l.size(); i++){
                if(l.get(i).errorCode != 0){
                    //get data to show error info
                    final StocktakingDataCollection errorItem = getErrorItem(l.get(i).idPDA, data);
                    Cursor cursor = null,cursor2 = null;
                    String name = "";

                    // get partner or subwarehouse name
                    try {
                        if (errorItem.idPartner > 0) {
                            cursor = Global.getDataSource(ctx).getPartnerOnly(errorItem.idPartner, ctx);
                            name = cursor.getString(2);
                            cursor.close();
                        } else {
                            cursor2 = Global.getDataSource(ctx).getSubwarehouse(errorItem.idSW,ctx);
                            name = cursor2.getString(1);
                            cursor2.close();
                        }
                    }catch(Exception ex){
                        TextErrorLogger.appendLog(ex,ctx);
                        // Whichever cursor was opened is closed before the method returns Failed.
                        if (cursor != null) cursor.close();
                        if (cursor2 != null) cursor2.close();
                        ex.printStackTrace();
                        isEnd = true;
                        callHandler(handle,ctx.getString(R.string.upload_partners_update_error),false);
                        return SyncResult.Failed;
                    }
                    // prehodit vysledok
                    callHandler(handle, "!!CHYBA: " + name + " - " + l.get(i).errorMessage, false);

                    // check code intErrorcode or worse
                    if(l.get(i).errorCode == -15555)
                    {
                        // ask user if discard
                        final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // A yes removes the partner data of the collection that
                                        // got this report; a no leaves it unchanged.
                                        Global.getDataSource(ctx).DiscardPartnerData(errorItem.idSDCInPDA,ctx);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        //do nothing
                                        break;
                                }
                            }
                        };

                        // The upload runs on a worker thread; the dialog is shown on the handler's (UI) thread.
                        handle.post(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialog.Builder(ctx).setMessage(R.string.sync_discard_data).setPositiveButton(R.string.yes, dialogClickListener)
                                        .setNegativeButton(R.string.no, dialogClickListener).show();
                            }
                        });
                    }
                }
            }

            // check error state
            VectorStocktakingDataCollectionUploadReport l1 = GetReportsWithProblem(l);
            VectorStocktakingDataCollectionUploadReport l2 = GetSuccessReports(l);
            // save to db
            Global.getDataSource(ctx).SetDataSynchronized(l2,ctx);

            // When this upload is part of a synchronization, the final message is left to the
            // caller.
            if(!isSynchronization)
                isEnd = true;

            try{
                // When overwrite questions exist, the uploaded data and the problem reports are
                // stored in Global and a message with what = 1 and arg1 = 3 is put at the front of
                // the queue. It carries no text, and arg1 = 3 tells it apart from callHandler's 0
                // and 1.
                if(l1.size() > 0){
                    Global.setData(data,ctx,app);
                    Global.setReportsWithProblem(l1,ctx, app);
                    Message msg = handle.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = 3;

                    handle.sendMessageAtFrontOfQueue(msg);
                }
                else{
                    callHandler(handle,ctx.getString(R.string.upload_complete),true);
                }
            }
            catch (Exception ex){
                TextErrorLogger.appendLog(ex,ctx);
                return SyncResult.Failed;
            }
            return SyncResult.Success;
        }
        else{
            if(!isSynchronization)
                isEnd = true;
            callHandler(handle,ctx.getString(R.string.upload_no_data_avaitable),false);
            return SyncResult.Success;
        }
    }

    /**
     * Uploads every photo in the stored photo list that is not yet marked sent. The ctx parameter
     * hides the field within this method, so data access and strings here use the argument, while
     * callHandler and isErrorPhotoUpload use the field. The first failure stops the upload, and
     * photos sent before it stay marked as sent.
     */
    public SyncResult DoPicturesUpload(Handler handle, boolean isSynchronization, Context ctx, Application app)
    {
        isEnd = false;
        int photosSended = 0;
        if(!isSynchronization) progresText = "";

        AdminTable table = AdminTable.Load(ctx);
        try {
            //connect
            if (!Global.getDataSource(ctx).isOnlineWS(ws, ctx)) {
                isEnd = true;
                callHandler(handle, ctx.getString(R.string.bad_connection), false);
                return SyncResult.NotConnected;
            }
        }
        catch (Exception ex){
                TextErrorLogger.appendLog(ex,ctx);
                isEnd = true;
                callHandler(handle,ctx.getString(R.string.upload_photo_error),false);
                return SyncResult.Failed;
            }

        try{
            // load file wit URIs
            PhotosStruct photos = Global.getDataSource(ctx).loadPhotosStruct(ctx, Global.photofileName);

            // for each photo upload
            UploadFreezerPictureReturnType res;
            callHandler(handle, ctx.getString(R.string.start_sending_photos), true);
            Log.e("photos count", String.valueOf(photos.getPhotos().size()));

            for(int x = 0; x < photos.getPhotos().size(); x++){
                Photo p = photos.getPhotos().get(x);

                // Photos already sent or cancelled are skipped, so a repeated run sends only what
                // is left.
                if(!p.isSendedOrStorned)
                {
                    FreezerPictureInfo info = new FreezerPictureInfo();
                    info.fileName = p.fileName;
                    info.idSDCinPDA = p.idSDCinPDA;
                    info.mimeType = p.mimeType;


                    // An empty picture fails the whole upload before anything is sent for that
                    // photo.
                    VectorByte picture = Global.getDataSource(ctx).loadPictureFromPhoto(p,ctx,100);

                    if(picture.size() == 0) {
                        isEnd = true;
                        callHandler(handle, ctx.getString(R.string.upload_photo_error), true);
                        return SyncResult.Failed;
                    }
                    res = ws.A_UploadFreezerPicture(Global.getUser(ctx, app).userName,
                            Global.getUser(ctx, app).password,
                            table.Guid, picture, picture.size(), info);

                    errorCode = res.errorCode;
                    errorMessage = res.errorMessage;

                    // A nonzero code makes isErrorPhotoUpload send the error text as the final
                    // message, so the method returns without another message.
                    if(isErrorPhotoUpload(errorCode, errorMessage,handle))
                        return SyncResult.Failed;
                    else{
                        photosSended++;
                        callHandler(handle,ctx.getString(R.string.photo_sended) + " " + "(" + String.valueOf(photosSended) + ")", true);
                        // The list is saved after each photo, so a later failure or interruption
                        // does not send the same photo twice.
                        photos.getPhotos().get(x).isSendedOrStorned = true;
                        Global.getDataSource(ctx).savePhotosStruct(ctx, photos, Global.photofileName);
                    }
                }
            }

            // If no photo needed sending, the all_photos_will_be_sended message is shown and the
            // method returns Success early.
            if(photosSended == 0){
                isEnd = true;
                callHandler(handle,ctx.getString(R.string.all_photos_will_be_sended),true);
                return SyncResult.Success;
            }
        }
        catch (Exception ex){
            isEnd = true;
            callHandler(handle,ctx.getString(R.string.upload_photo_error),true);
            ex.printStackTrace();
            TextErrorLogger.appendLog(ex,ctx);
            return SyncResult.Failed;
        }

        isEnd = true;
        callHandler(handle,ctx.getString(R.string.upload_photos_complete),true);
        return SyncResult.Success;
        }

    /**
     * Reports the error with the server message as the final message and returns true for any
     * nonzero code.
     */
    private boolean isErrorPhotoUpload(int errorCode, String errorMessage, Handler handle) {
        if(errorCode != 0){
            callHandler(handle, ctx.getString(R.string.upload_photo_error) + " " + errorMessage, true);
            isEnd = true;
            return true;
        }
        return false;
    }

    /**
     * Picks the reports that carry an overwrite question. The question counts only when its null
     * flag is false and it is true, whatever the errorCode.
     */
    private VectorStocktakingDataCollectionUploadReport GetReportsWithProblem(VectorStocktakingDataCollectionUploadReport l) {
        VectorStocktakingDataCollectionUploadReport x = new VectorStocktakingDataCollectionUploadReport();
        for(StocktakingDataCollectionUploadReport s : l)
        {
            if(!s.isOverwriteQuestionNull && s.overwriteQuestion)
            x.add(s);
        }

        return x;
    }

    /**
     * Picks the reports with no error and no overwrite question. For example, errorCode 0 with
     * overwriteQuestion true and isOverwriteQuestionNull true is picked here, while the same
     * report with isOverwriteQuestionNull false goes only to GetReportsWithProblem.
     */
    private VectorStocktakingDataCollectionUploadReport GetSuccessReports(VectorStocktakingDataCollectionUploadReport l) {
        VectorStocktakingDataCollectionUploadReport x = new VectorStocktakingDataCollectionUploadReport();
        for(StocktakingDataCollectionUploadReport s : l)
            {
            if (s.errorCode == 0 && (!s.overwriteQuestion || s.isOverwriteQuestionNull))
                x.add(s);
            }

        return x;
    }

    /**
     * Linear search for the collection whose idSDCInPDA equals the report's idPDA. It never
     * returns null; when nothing matches it returns a new blank collection.
     */
    private StocktakingDataCollection getErrorItem(int idPda, VectorStocktakingDataCollection data) {
        for (int i=0; i < data.size(); i++){
            if(data.get(i).idSDCInPDA == idPda) {
                return data.get(i);
            }
        }
        return new StocktakingDataCollection();
    }

    /**
     * Uploads pending partner updates and marks the reported ones synchronized. It returns nothing
     * and never sets isEnd, so DoUpload goes on whatever happens here; errors only show up as
     * progress text and in the log.
     */
    private void uploadPartnerUpdates(boolean testOnly, AdminTable table, Handler handle, Application app) {
        // load data
        final VectorPartnerUpdate l =  Global.getDataSource(ctx).getPartnerUpdatesForUpload(ctx);
        Log.e("sizeUpdatePartner", String.valueOf(l.size()));

        if(l.size() > 0){
            callHandler(handle,ctx.getString(R.string.upload_partners_start), true);
            //UploadPartnerUpdates
            UploadPartnerUpdatesReturnType ret;
            try{
                // Replaces the shared client, so this call and every later call on this instance
                // use a new WebService with its default settings.
                ws = new WebService();
                ret = ws.A_UploadPartnerUpdates(Global.getUser(ctx, app).userName,
                        Global.getUser(ctx, app).password, table.Guid,l,testOnly);

                errorCode = ret.errorCode;
                errorMessage = ret.errorMessage;
                VectorPartnerUpdateUploadReport l1 = ret.reports;

                // On a false result the reports are not saved, so no partner update is marked
                // synchronized.
                if(!ret.returnValueField)
                {
                    // chod naruby
                    checkErrors();
                    callHandler(handle,ctx.getString(R.string.upload_partners_update_error),true);
                    return;
                }

                // save to db
                Global.getDataSource(ctx).setPartnersUpdateSynchronized(l1,ctx);
                callHandler(handle,ctx.getString(R.string.upload_partners_update_complete),true);
            } catch (Exception ex) {
                TextErrorLogger.appendLog(ex,ctx);
                ex.printStackTrace();
                callHandler(handle,ctx.getString(R.string.upload_partners_update_error),true);
            }
        }
    }

    /**
     * Re-uploads the given collections with the add or overwrite choice set on them. Only reports
     * without an error are marked synchronized.
     */
    public SyncResult OverwriteProblems(VectorStocktakingDataCollection selected, Application app) {
        // Returns NotConnected without sending any message. The only progress this method reports
        // comes through getReportsWithoutError, using the handler held by Global.
        if (!Global.getDataSource(ctx).isOnlineWS(ws, ctx)) {
            return SyncResult.NotConnected;
        }

        try {
            AdminTable table = AdminTable.Load(ctx);
            boolean testOnly = false;

            // send to web
            UploadStocktakingDataCollectionsReturnType ret = ws.A_UploadStocktakingDataCollections(Global.getUser(ctx, app).userName,
                                                                                Global.getUser(ctx, app).password, table.Guid,selected,testOnly);
            errorCode = ret.errorCode;
            errorMessage = ret.errorMessage;
            VectorStocktakingDataCollectionUploadReport l = ret.reports;

            if(!ret.returnValueField){
                checkErrors();
                return SyncResult.Failed;
            }
            else{ // save to db
                // Only reports without an error are marked synchronized; any with an error are
                // reported to the Global handler, if there is one.
                Global.getDataSource(ctx).SetDataSynchronized(getReportsWithoutError(l, Global.getHandler(ctx, app), app), ctx);
            }

        } catch (Exception ex) {
            TextErrorLogger.appendLog(ex,ctx);
            ex.printStackTrace();
            return SyncResult.Failed;
        }

        return SyncResult.Success;

    }

    /**
     * Collects the reports with errorCode 0. For each report with an error, and only when a
     * handler is given, it rebuilds progresText from Global's synchronization text with the
     * upload_complete text removed, then appends the error and upload_not_complet. The final text
     * therefore no longer ends with a completion line.
     */
    private VectorStocktakingDataCollectionUploadReport getReportsWithoutError(VectorStocktakingDataCollectionUploadReport l, Handler handle, Application app) {
        VectorStocktakingDataCollectionUploadReport x = new VectorStocktakingDataCollectionUploadReport();
        try {
            for (StocktakingDataCollectionUploadReport s : l) {
                if (s.errorCode == 0) {
                    x.add(s);
                } else{
                    if (handle != null) {
                        progresText = Global.getSynchronizationText(ctx, app) == null ? "" : Global.getSynchronizationText(ctx, app).replaceAll(ctx.getString(R.string.upload_complete), "");
                        callHandler(handle, s.errorMessage + System.getProperty("line.separator") + ctx.getString(R.string.upload_not_complet), true);
                    }
                }
            }
        }catch(Exception ex){
            TextErrorLogger.appendLog(ex,ctx);
        }

        return x;
    }

    /**
     * progresText accumulates, and every message carries the whole text so far in obj, with what =
     * 1. Messages are queued in the order they are sent, so the last text is the one shown. handle
     * must not be null.
     */
    private void callHandler(Handler handle, String s, boolean newLine)
    {
        // A line break is added before s, so consecutive newLine messages each start on their own
        // line, and dots sent without a break stay on the current one.
        if(newLine) progresText += System.getProperty("line.separator") + s;
        else progresText += s;

        Message msg = handle.obtainMessage();
        msg.obj = progresText;
        msg.what = 1;
            // arg1 tells the receiver whether this text is final (1) or still in progress (0).
            if(isEnd) msg.arg1 = 1;
            else msg.arg1 = 0;

        handle.sendMessage(msg);
    }
}
