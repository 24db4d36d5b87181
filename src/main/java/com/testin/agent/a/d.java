/*
 * A lazily created singleton that keeps the default uncaught-exception handler present at its
 * construction. On a crash it starts reporting thread e, spins until field e is true, and then
 * forwards the crash to a_4 or to that earlier handler. The private a(record) sends a payload
 * together with any stored earlier payload, and sets e at the end of either branch.
 */
package com.testin.agent.a;

import android.content.Context;
import android.text.TextUtils;

import com.testin.agent.BugoutUncaughtExceptionHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class d implements Thread.UncaughtExceptionHandler {

	Context d_3;

	private static d b;

	public static BugoutUncaughtExceptionHandler a_4;

	/**
	 * Volatile so that the spin loop in a(int, String, String) sees a write made by another
	 * thread.
	 */
	volatile boolean e = false;
	boolean f = false;


	private Thread.UncaughtExceptionHandler c_3;

	private d(Context context) {
		this.d_3 = context;
		c_3 = Thread.getDefaultUncaughtExceptionHandler();

	}

	/**
	 * The first call creates the instance. Later calls return that instance and ignore their
	 * context.
	 */
	public static d a(Context context) {
		if (b == null) {
			b = new d(context);
		}
		return b;
	}

	private void a(com.testin.agent.b.a record) {
		com.testin.agent.c.m payload = new com.testin.agent.c.m();
		com.testin.agent.b.c store = new com.testin.agent.b.c(d_3);
		com.testin.agent.c.m lastPayload = store.b();

		if (com.testin.agent.e.c.a(d_3)
				&& (com.testin.agent.e.g.h() || !h.a.isReportOnlyWifi())) {
			// record.c() must be numeric; otherwise NumberFormatException leaves the method before
			// e is set. Code 10 labels the payload "submit", 11 labels it "exception", and any
			// other code leaves it unlabelled.
			switch (Integer.valueOf(record.c())) {

			case 10:
				payload.a("submit");

				payload.b(com.testin.agent.e.a.a(record));
				break;
			case 11:
				payload.a("exception");

				payload.b(com.testin.agent.e.a.b(record));
				break;
			default:
				break;
			}

			JSONArray recordsArray = new JSONArray();
			recordsArray.put(payload.a());
			if (lastPayload != null) {
				recordsArray.put(lastPayload.a());
			}

			try {
				com.testin.agent.e.g.a((Long) null);
				int timeout = com.testin.agent.e.d.f(d_3);
				String result = k.a(
						com.testin.agent.e.c.a("/cpi/crash"),
						recordsArray.toString(), "submore", timeout);

				if (!TextUtils.isEmpty(result)) {
					JSONObject payloadResponse = new JSONObject(result);
					// An "en" of 0 updates the store only when an earlier payload was sent. Any
					// other value passes the record to com.testin.agent.e.a.a and calls
					// store.b(-1) instead.
					switch (payloadResponse.getInt("en")) {
					case 0:
						if (lastPayload != null) {
							store.a(-1);
						}
						break;
					default:
						com.testin.agent.e.a.a(d_3, record);
						if (lastPayload != null) {
							store.b(-1);
						}
						break;
					}
				} else {
					com.testin.agent.e.a.a(d_3, record);
				}
			} catch (Exception ex) {
				com.testin.agent.e.a.a(d_3, record);
				a(ex);
			} finally {
				e = true;
			}
		} else {

			com.testin.agent.e.a.a(d_3, record);
			e = true;
		}

	}


	public static void a(Exception exception) {
		try {
			if (com.testin.agent.e.g.h() || !h.a.isReportOnlyWifi()) {
				JSONObject paramsObj = new JSONObject();
				String exceptionContent = com.testin.agent.e.g.a(exception);
				paramsObj.put("et", exceptionContent);
				String content = paramsObj.toString();
				// The SDK's own errors are sent with a fixed 30000 timeout, and any failure is
				// swallowed.
				if (com.testin.agent.e.c.a(h.b)) {
					k.a(com.testin.agent.e.c.a("/cpi/crash"),
							content, "sdkcatch", 30000);
				}

			}
		} catch (Exception ignored) {
			// reporting failures are ignored
		}
	}

	public void a(int type, String name, String reason) {
		if (d_3 == null) {

			// With no context, no report thread starts and the call returns without waiting.
			a(new Exception("mContext is null"));
		} else {
			com.testin.agent.e.g.a((Long) null);

			Thread reportThread = new e(this, type, name, reason);
			reportThread.start();

			// block until the report has been handled
			while (!e) {
				try {
					Thread.sleep(1);
				} catch (Exception ex) {
					a(ex);
				}
			}
		}
	}

	public void b(int type, String name, String reason) {
		if (d_3 != null) {
			if (!f) {
				com.testin.agent.e.g.a((Long) null);
				Thread reportThread = new f(this, type, name,
						reason);
				reportThread.start();
			}
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// A crash that comes after a report has finished kills the process instead of being
		// reported again.
		if (e) {
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			String exceptionName = com.testin.agent.e.g.a(throwable);
			a(0, exceptionName, "");
		}
		// When a_4 is set it takes priority, and the captured earlier handler is not called.
		if (a_4 != null) {
			try {
				Thread.sleep(2000);
			} catch (Exception ex) {
				a(ex);
			}
			a_4.bugoutUncaughtException();

		} else if (c_3 != null) {
			c_3.uncaughtException(thread, throwable);
		}
	}



}
