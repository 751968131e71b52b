package app.karaoke.main;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.telrevo.karaoke.MainActivity;

/**
 * Outcome of the anonymous sign-in. The songbook is read from the local songdb.json either way,
 * so a failure is only logged.
 */
public class FirebaseAuthListener implements OnCompleteListener<AuthResult> {

    private final MainActivity activity;

    public FirebaseAuthListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Log.d("log_tag", "Anonymous sign-in done in " + activity.getLocalClassName());
        } else {
            Log.d("log_tag", "Anonymous sign-in failed: " + task.getException());
        }
    }
}
