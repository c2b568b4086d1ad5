// Stand-in for the CometChat chat SDK (not served by the registry): a chat user, as the app
// stores it.
package com.cometchat.pro.models;

public class User {
}
