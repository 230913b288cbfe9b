// Stand-in of the QR module's scanner activity (not served; it drives the camera): it returns the code it
// was given in EXTRA_QR_CODE, with its type in EXTRA_QR_TYPE, as a scan would; without a code it is cancelled.
package qrscanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LiveBarcodeScanningActivity extends Activity {
    public static final String EXTRA_QR_CODE = "EXTRA_QR_CODE";
    public static final String EXTRA_QR_TYPE = "EXTRA_QR_TYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(EXTRA_QR_CODE);
        if (code != null) {
            Intent result = new Intent();
            result.putExtra(EXTRA_QR_CODE, code);
            result.putExtra(EXTRA_QR_TYPE, getIntent().getIntExtra(EXTRA_QR_TYPE, 0));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
