/*
 * Stand-in for the com.wy framework library, which no registry serves: only the members this app
 * calls, written from its callers.
 */
package com.wy.exception;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Checked base of the app's exceptions; writes error logs. */
public class AppException extends Exception {

    private static final long serialVersionUID = 1L;

    public void saveErrorLog(Exception excp) {
    }

    /** Appends the exception's stack trace to errorlog.txt in the given directory. */
    public void saveErrorLog(Exception excp, String savePath) {
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(savePath, "errorlog.txt"), true))) {
            writer.println("--------------------" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            excp.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
