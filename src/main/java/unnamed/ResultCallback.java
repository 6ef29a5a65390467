/*
 * Two-way outcome callback: an int error code, or a Bundle on success.
 */
package unnamed;

import android.os.Bundle;

public interface ResultCallback {
    void onError(int code);

    void onSuccess(Bundle bundle);
}
