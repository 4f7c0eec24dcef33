// Stand-in for Unity's UnityPlayer (the Unity host): the game's current activity, and the messages
// sent to the game, which are printed and kept in order.
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity;
	/** Each message as {gameObject, methodName, message}. */
	public static final List<String[]> sentMessages = new CopyOnWriteArrayList<String[]>();

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		// Only prints and records the message, whereas Unity delivers it to the named GameObject's
		// method.
		System.out.println("UnitySendMessage: " + gameObject + "." + methodName + "(" + message + ")");
		sentMessages.add(new String[] { gameObject, methodName, message });
	}
}
