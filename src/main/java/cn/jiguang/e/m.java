/*
 * Sleeps for delay milliseconds, then starts each service that l.getWakeUpServices returns, using
 * an explicit intent per service. Any Throwable, including an interrupted sleep or a refused
 * start, is passed as text to d.g.
 */
package cn.jiguang.e;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.c.d;

import java.util.List;

final class m implements Runnable {
	private final long delay;
	private final Context context;

	m(long delay, Context context) {
		this.delay = delay;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(delay);
			List<ComponentName> services = l.getWakeUpServices(context);
			// A null list means there is nothing to start.
			if (services == null) {
				return;
			}
			for (ComponentName service : services) {
				Intent intent = new Intent();
				intent.setComponent(service);
				context.startService(intent);
			}
		} catch (Throwable e) {
			d.g(l.z[2], e.toString());
		}
	}
}
