package com.pelbero.obsbot.start.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.cloud.Ui.tap;
import static stubs.cloud.Ui.waitFor;

import android.widget.TextView;

import com.google.gson.JsonElement;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import app.login.ApiUrls;
import stubs.cloud.CloudStandIn;
import stubs.cloud.Ui;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void profileEditsAndAvatarUpload() throws Exception {
        CloudStandIn cloud = CloudStandIn.forApp();
        Ui.signIn(cloud, "me@example.com");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The user info loads asynchronously, and the edits start only once it is there.
        waitFor(() -> AccountManager.obtain().getUserInfoBean() != null);

        // the nickname as the field sends it when the keyboard closes, the birthday as the picker sends it
        activity.getMvpPresenter().modifyUserInfo(ApiUrls.userInfosUrl(), "Nick Name", null, null, null, 0, null, activity);
        waitFor(() -> "Nick Name".equals(field(cloud, "nickname")));
        // Only one field is set in each call, so each request changes one value, here the birthday
        // as a long.
        activity.getMvpPresenter().modifyUserInfo(ApiUrls.userInfosUrl(), null, null, null, null, 946684800000L, null, activity);
        waitFor(() -> cloud.userInfo("me@example.com").get("birthday").getAsLong() == 946684800000L);

        tap(activity.findViewById(R.id.gender_value_tv));
        // The gender popup is the latest one the application shadow recorded; picking female_tv is
        // stored as 2 in the cloud and shown as the female label.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.female_tv));
        waitFor(() -> "2".equals(field(cloud, "gender")));
        waitFor(() -> activity.getString(com.pelbero.obsbot.res.R.string.account_info_female)
                .equals(((TextView) activity.findViewById(R.id.gender_value_tv)).getText().toString()));

        // These bytes are written as cover.jpg, and the upload must return them unchanged through
        // the logo URL.
        byte[] picture = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9};
        File cover = new File(activity.getCacheDir(), "cover.jpg");
        Files.write(cover.toPath(), picture);
        activity.getMvpPresenter().uploadCover(cover, activity);
        waitFor(() -> field(cloud, "logo") != null);
        try (InputStream in = new URL(field(cloud, "logo")).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    /**
     * Missing and JSON-null fields both give null, which the waits treat as not set yet.
     */
    private static String field(CloudStandIn cloud, String name) {
        JsonElement value = cloud.userInfo("me@example.com").get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
