/*
 * Chooses one entry from a non-null list of scan results, and may return null.
 */
package app.wifi.connect;

import android.net.wifi.ScanResult;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface ScanResultSelector {
    @Nullable
    ScanResult selectBest(@NonNull List<ScanResult> scanResults);
}
