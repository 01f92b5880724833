package web;

import android.content.Context;

import com.just.agentweb.AbsAgentWebSettings;

/**
 * The settings the app's web pages are opened with: AgentWeb's own (JavaScript and DOM storage on);
 * each screen adjusts the rest through getWebSettings once the page exists.
 */
public class WebSettings extends AbsAgentWebSettings {

    public WebSettings(Context context) {
    }
}
