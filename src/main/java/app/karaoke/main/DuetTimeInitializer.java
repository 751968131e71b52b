package app.karaoke.main;

import android.content.Context;

import com.telrevo.karaoke.utils.DataUtils;
import com.telrevo.karaoke.volley.OKHttp;

/**
 * Stores the server's time as "Chipmuck_Duet_Time"; a failed request stores nothing, so the next
 * launch asks again.
 */
public class DuetTimeInitializer extends Thread {

    private final Context context;

    public DuetTimeInitializer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        OKHttp http = new OKHttp();
        http.setListener(new OKHttp.OnListener() {
            @Override
            public void onTimeReceived(long time) {
                if (time > 0) {
                    DataUtils.savePreference("Chipmuck_Duet_Time", time);
                }
            }
        });
        http.processGetTime(context);
    }
}
