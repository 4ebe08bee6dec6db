// Stand-in for a renamed library internal (androidx activity's ActivityResult, above the ceiling).
package result;

import android.content.Intent;

public class ActivityOutcome {
    public final int resultCode;
    public final Intent data;

    public ActivityOutcome(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
