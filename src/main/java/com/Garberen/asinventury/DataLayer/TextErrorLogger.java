/*
 * Keeps an append-only error log on external storage and uploads it in pieces through WebService.
 * appendLog writes one entry per exception, and each entry ends in two blank lines. sendErrorLogs
 * reads the file back, treats two consecutive blank lines as the end of an entry, splits each
 * entry into chunks and sends them. Progress is a line count stored through Global.getDataSource,
 * so a later call skips lines already sent; creating a new file or deleting an oversized one
 * resets that count to 0. sendErrorLogs needs a constructed instance, because the constructor sets
 * ws and appVersion.
 */
package com.Garberen.asinventury.DataLayer;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.format.Time;

import com.Garberen.asinventury.AppLayer.AdminTable;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.WebService.WebService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class TextErrorLogger {
	
    /**
     * Version code read by the constructor. It is static, so every instance and every upload
     * shares the last value read, and it stays 0 until a constructor succeeds.
     */
    static int appVersion;
    WebService ws;
    /**
     * Relative path shared by appendLog, sendErrorLogs and deleteBigLog; the stored sent-line
     * count only matches the file when all three use the same path.
     */
    static String file = "sdcard/Download/log.file";

    public TextErrorLogger(Context ctx) 
    {
            ctx = ctx.getApplicationContext();
            try {
                    appVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
            }
            ws = new WebService();
    }

    /**
     * Appends the stack trace of the passed in exception to the log file
     * @param e The exception to be logged
     */
    public static void appendLog(Exception e, Context ctx){
    	
            File logFile = new File(file);
            ctx = ctx.getApplicationContext();
            // A new file has no lines, so the stored count of sent lines is reset to 0; otherwise
            // the sender would skip that many lines of the new log.
            if (!logFile.exists())
            {
                    try
                    {
                            logFile.createNewFile();
                            Global.getDataSource(ctx).setErrorsCountSended(0, ctx);
                    } 
                    catch (IOException ex)
                    {
                            ex.printStackTrace();
                    }
                    catch (Exception exe) 
                    {
                            exe.printStackTrace();
                    }
            }
            //BufferedWriter for performance, true to set append to file flag
            try (BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true)))
            {
                    Time now = new Time();
                    StringWriter sw = new StringWriter();
        		// printStackTrace ends each trace line with a line separator, so the separator
        		// appended below yields one empty line and newLine() a second; sendErrorLogs
        		// relies on these two consecutive blank lines to find the end of an entry.
        		e.printStackTrace(new PrintWriter(sw));
        		String exceptionAsString = sw.toString();
        		
                    String s=" appVersion: ";
                    // The versionName is looked up for every entry; if the lookup fails, the entry
                    // is still written with just the label.
                    try {
                            s=s+ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
                    } catch (Exception ex) 
                    {
                            ex.printStackTrace();
                    }
                    now.setToNow();
    		buf.append(now.toString() + " " + s+" " +exceptionAsString +System.getProperty("line.separator"));
                    buf.newLine();
                    buf.close();
            }
            catch (IOException ex)
            {
                    ex.printStackTrace();
            }
    }
    
    /**
     * Follows getCause recursively to the innermost cause, e.g. A caused by B caused by C returns
     * C; a throwable with no cause returns itself.
     */
    public static Throwable getRootCause(Throwable throwable) {
        if (throwable.getCause() != null)
            return getRootCause(throwable.getCause());
        return throwable;
    }
    
    public void sendErrorLogs(AdminTable admin, Context ctx, Application app)
    {
            String line="";
        ctx = ctx.getApplicationContext();
        BufferedReader ds = null;
        try
        {
            ds = new BufferedReader(new FileReader(file));
                StringBuilder sb = new StringBuilder();
                // Number of lines already sent; lines with an index below it are read but not
                // appended.
                int cisloRadku = Global.getDataSource(ctx).getErrorsCountSended(ctx);
                int i = 0;
                int newLines = 0;
                // The online check runs before each read, and the loop stops as soon as the web
                // service reports offline or the file ends; stopping because of offline leaves
                // line non-null, so the cleanup below is skipped.
                while (Global.getDataSource(ctx).isOnlineWS(ws,ctx) && ((line = ds.readLine()) != null)) 
                {
                    // Counts consecutive empty lines and resets on any non-empty line, so only a
                    // run of two or more marks the end of an entry.
                    if (line.equals(""))
                    {
                        newLines++;
                    }
                    else
                    {
                        newLines = 0;
                    }
                    if (cisloRadku <= i)
                    {
                        // Lines are concatenated without separators, so an entry is uploaded as
                        // one continuous run of characters.
                        sb.append(line);
                        if (newLines > 1)
                        {
                            newLines = 0;
                            String msg = sb.toString();
                            int checkedSymbolsForXMLEscaping = 1790;
                            // Example: a 4000-character entry gives chunks of 1790, 1790 and 420
                            // characters, sent in order with labels that have no suffix, then "
                            // 1", then " 2".
                            List<String> messages = splitEqually(msg, checkedSymbolsForXMLEscaping);
                            int j =0;

                            for (String string : messages) {
                                String version;
                                if (j==0)
                                {
                                    version = "Android version: "+appVersion;
                                }
                                else
                                {
                                    version = "Android version: "+appVersion + " " + String.valueOf(j) ;
                                }
                                ws.SavePDAError(Global.getUser(ctx,app).userName, Global.getUser(ctx, app).password, admin.Guid, version, string);
                                
                                j++;
                            }
                            sb = new StringBuilder();
                            // Stores the index of the line that ended this entry, so the next call
                            // starts appending at this line index instead of resending earlier
                            // entries.
                            Global.getDataSource(ctx).setErrorsCountSended(i, ctx);
                        }
                    }
                    i++;
                }
        }
        catch (Exception e)
        {
                e.printStackTrace();
        }
        finally
        {	
        	if (ds != null){
        		try {
					ds.close();
				} catch (IOException e) {
					
					e.printStackTrace();
				}
        	}	
        }
        // line is null only when the loop reached the end of the file, so the size check runs only
        // after a full pass.
        if (line == null)
        {
            deleteBigLog(ctx);
        }
      }

    /**
     * Cuts text into consecutive pieces of size characters, the last one possibly shorter, and
     * empty text yields an empty list; size must be positive, since zero divides by zero in the
     * capacity calculation.
     */
    public static List<String> splitEqually(String text, int size) {
        // Give the list the right capacity to start with.
        List<String> ret = new ArrayList<String>((text.length() + size - 1) / size);

        for (int start = 0; start < text.length(); start += size) {
            ret.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return ret;
    }
    
    private void deleteBigLog(Context ctx)
    {
    	try
        {
    		ctx = ctx.getApplicationContext();
            File fileToDelete = new File(file);
            // Only a log larger than 3145728 bytes is removed, and the sent-line count goes back
            // to 0 with it; a missing file has length 0 and is left alone.
            if (fileToDelete.length()>3145728)
            {
                fileToDelete.delete();
                Global.getDataSource(ctx).setErrorsCountSended(0, ctx);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
}
