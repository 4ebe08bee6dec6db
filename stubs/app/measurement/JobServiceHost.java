// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

import android.app.job.JobParameters;

public interface JobServiceHost {
    void finishJob(JobParameters parameters);
}
