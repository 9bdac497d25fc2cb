package androidx.core.app;

import android.content.Context;
import android.content.Intent;

/** The keep-alive service that CleanJobService starts on each run of its job. */
public class CleanService extends LockBaseService {

    public static void start(Context context) {
        try {
            context.startService(new Intent(context, CleanService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
