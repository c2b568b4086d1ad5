// Stand-in for the CometChat Pro SDK's app settings (com.cometchat:pro-android-chat-sdk, not served):
// the region of the app's chat service, given to CometChat.init.
package com.cometchat.pro.core;

public class AppSettings {

    private final String region;

    private AppSettings(String region) { this.region = region; }

    public String getRegion() { return region; }

    public static class AppSettingsBuilder {
        private String region;

        public AppSettingsBuilder setRegion(String region) {
            this.region = region;
            return this;
        }

        public AppSettings build() { return new AppSettings(region); }
    }
}
