/*
 * Computes the epoch millis of 23:59:59 on the local calendar day that lies a given number of days
 * before now.
 */
package nc.renaelcrepus.appcache;

import java.util.Calendar;
import java.util.Date;

public final class DateUtil {
    public static final long getEndOfDayMillisAgo(int daysAgo) {
        Date now = new Date();
        Preconditions.requireNotNullParameter(now, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // A negative daysAgo moves forward, and DAY_OF_YEAR rolls across year ends; for example, 3
        // days before January 2 lands on December 30.
        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo);
        Date date = calendar.getTime();
        Preconditions.requireNotNullMessage(date, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(date, StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        Calendar sourceCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        sourceCal.setTime(date);
        // targetCal keeps the current milliseconds, because set does not clear MILLISECOND, so the
        // result is 23:59:59 plus those milliseconds.
        targetCal.set(sourceCal.get(Calendar.YEAR), sourceCal.get(Calendar.MONTH), sourceCal.get(Calendar.DATE), 23, 59, 59);
        
        Date endOfDay = targetCal.getTime();
        Preconditions.requireNotNullMessage(endOfDay, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return endOfDay.getTime();
    }
}
