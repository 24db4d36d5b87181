// Stand-in for ShareSDK's OnekeyShareTheme (not served): the look of the share editor.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
