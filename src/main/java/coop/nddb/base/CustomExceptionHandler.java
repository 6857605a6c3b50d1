package coop.nddb.base;

import coop.nddb.database.DatabaseHelper;
import coop.nddb.utils.DateUtility;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Calendar;

/**
 * Receives uncaught exceptions, writes their stack trace to an error report file
 * and then passes them on to the previous default handler.
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    //get the current Exception handler in the system
    private Thread.UncaughtExceptionHandler defaultUEH;

    public CustomExceptionHandler() {
        // Captures whatever handler is the default when this object is built; Activity builds it
        // before installing it, so the chain leads to the earlier handler.
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    public void uncaughtException(Thread t, Throwable e) {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        String stacktrace = result.toString();

        // The report is written before delegating, since the default handler normally ends the
        // process.
        DatabaseHelper.writeIntoFile("\n*****\nError" +
                "\nOn Date : " + DateUtility.getFormatedDate(Calendar.getInstance(), "dd-MM-yyyy hh:mm:ss.SSS") +
                "\nVersion No : 1.32.93\n*****\n" + stacktrace, "ErrorReport.txt");

        // re-throw critical exception further to the os (important)
        defaultUEH.uncaughtException(t, e);
    }
}
