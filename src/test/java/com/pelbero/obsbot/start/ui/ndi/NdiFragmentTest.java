package com.pelbero.obsbot.start.ui.ndi;

import static org.junit.Assert.assertEquals;
import static stubs.cloud.Ui.tap;
import static stubs.cloud.Ui.type;
import static stubs.cloud.Ui.waitFor;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.start2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudStandIn;
import stubs.cloud.Ui;

/** NDI licence activation (settings item 23): the licence service refuses the code, and its message shows. */
@RunWith(RobolectricTestRunner.class)
public class NdiFragmentTest {

    @Test
    public void refusedActivationCodeShowsItsMessage() throws Exception {
        Ui.signIn(CloudStandIn.forApp(), "ndi@example.com");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NdiFragment ndi = new NdiFragment();
        ndi.show(host.getSupportFragmentManager(), "ndi");
        waitFor(() -> ndi.getView() != null);
        type(ndi.getView().findViewById(R.id.ndi_key_edt), "abcd-efgh-ijkl-mnop");
        tap(ndi.getView().findViewById(R.id.confirm_tv));
        TextView error = ndi.getView().findViewById(R.id.ndi_error_tv);
        String refused = host.getString(com.pelbero.obsbot.res.R.string.error_ndi_code_unvalid);
        waitFor(() -> refused.equals(error.getText().toString()));
        assertEquals(View.VISIBLE, error.getVisibility());
    }
}
