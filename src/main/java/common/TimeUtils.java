package common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time texts. */
public class TimeUtils {

    /** Now as "yyyy-MM-dd HH:mm:ss" (the time shown on a chat message). */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
