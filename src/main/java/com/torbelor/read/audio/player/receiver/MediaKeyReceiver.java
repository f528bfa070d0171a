/*
 * Receives broadcasts, but its onReceive body is empty, so delivered intents cause no action.
 */
package com.torbelor.read.audio.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MediaKeyReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {

    }
}
