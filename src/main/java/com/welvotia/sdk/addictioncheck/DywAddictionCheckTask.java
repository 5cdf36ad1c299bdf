/*
 * Polls an addiction-control service on fixed-rate single-thread schedulers and reacts to its
 * answers. start(activity, listener, flag) must come first, because it supplies the activity and
 * listener that the other entry points need. Its poll timer asks for the remaining play time every
 * 30 minutes, and for real-name data on the first tick. Each request runs on a shared pool and
 * comes back through onDywRequestFinished, which may swap the poll timer for a countdown, start a
 * real-name status timer, or call the listener. The three timers share the counters and flags
 * below: a pause keeps them so a restart can resume, and a stop resets them.
 */
package com.welvotia.sdk.addictioncheck;

import android.app.Activity;
import android.util.Log;

import com.valnenex.game.sdk.DywSDK;
import com.valnenex.mobile.DywAPI;
import com.valnenex.mobile.base.CommonFunctionUtils;
import com.valnenex.mobile.utils.DywExecutorUtil;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.mobile.utils.ImageUtils;
import com.valnenex.sdk.net.DywRequestCallback;
import com.valnenex.statistics.util.ToastUtils;
import com.valnenex.statistics.util.Util;
import com.welvotia.sdk.service.AddictionService;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DywAddictionCheckTask implements DywRequestCallback {

	/**
	 * Set by every constructor call, so a directly constructed object replaces the one getInstance
	 * returns.
	 */
	private static volatile DywAddictionCheckTask instance;
	private Activity activity;
	private AddictionListener listener;

	/**
	 * Ticks of the poll timer since its last stop; a pause steps it back by one so the resumed
	 * first tick, which runs at once, re-evaluates the last index instead of skipping ahead.
	 */
	private int count = 0;
	/**
	 * Counts ticks whose index fell on a 30-minute boundary; it is only logged.
	 */
	private int taskCount = 0;
	private final int GRPLATFORM = 1;
	private int platformFlag = GRPLATFORM;
	/**
	 * Seconds between ticks of both the poll timer and the countdown timer.
	 */
	private long loopTime = 20;
	/**
	 * 1800 seconds: the play-time poll interval, and the largest remaining time that switches
	 * polling to a countdown.
	 */
	private long time = 30 * 60;

	// 定时器控制
	private boolean isFcmTimer = false;
	/**
	 * Set by both start methods and cleared only by stopBuzzerTimer; a pause leaves it set so
	 * restart can resume.
	 */
	private boolean isBuzzerTimer = false;
	private boolean isDownTimer = false;

	// 需要实名时 轮循间隔
	private long fcmLoopTime = 5;
	// 实名轮询次数
	private int fcmCount = 0;
	// 倒计时轮询次数
	private int downCount = 0;
	// 轮询剩余时间
	private long fcmTime = 0;
	// 轮询剩余时间
	private long downTime = 0;

	// 协议标识
	private final String USER_REAL_AUTH = "USER_REAL_AUTH";
	private final String USER_PLAY_TIME = "USER_PLAY_TIME";
	private final String USER_FCM_STATE = "USER_FCM_STATE";

	public DywAddictionCheckTask() {
		instance = this;
	}

	public static DywAddictionCheckTask getInstance() {
		if (instance == null) {
			synchronized (DywAddictionCheckTask.class) {
				if (instance == null) {
					instance = new DywAddictionCheckTask();
				}
			}
		}
		return instance;
	}

	/**
	 * 开启防沉迷轮询定时器
	 *
	 * @param activity
	 * @param listener
	 *            AddictionListener防沉迷轮循监听
	 * @param flag
	 *            平台标识
	 */
	public void start(Activity activity, AddictionListener listener, int flag) {
		Log.e("valnenex", "start, listener : " + listener);
		// Stopping first avoids two schedulers, but it resets count only if a timer was running,
		// so a count left by a pause carries over.
		stopBuzzerTimer();
		this.activity = activity;
		this.platformFlag = flag;
		this.listener = listener;
		isBuzzerTimer = true;
		buzzerTimer = DywExecutorUtil.getInstance().newScheduledThreadPool(1);
		buzzerTimer.scheduleAtFixedRate(new Runnable() {
			public void run() {
				// With loopTime 20 and time 1800 this holds for count 0, 90, 180 and so on, so
				// play time is requested at once and then every 30 minutes while ticks run every
				// 20 seconds.
				if (loopTime * count % time == 0) {
					taskCount++;
					// Real-name data is fetched only on the tick with count 0.
					if (count == 0) {
						getUserRealAuth();
					}
					getUserPlayTime();
					Log.e("valnenex", "start -- 轮询次数：" + count + ", 符合要求的次数 taskCount ：" + taskCount);
				}
				Log.e("valnenex", "start -- 轮询次数：" + count + ", time = " + time + "秒, loopTime * count = " + loopTime * count + "秒");
				count++;
			}
		}, 0, loopTime, TimeUnit.SECONDS);
	}

	private ScheduledThreadPoolExecutor buzzerTimer;

	// 启动定时器
	public void start() {
		// The listener is set only by start(activity, listener, flag), so this guard requires that
		// call first.
		if (listener == null) {
			Log.e("valnenex", "the error is not start");
			return;
		}
		stopBuzzerTimer();
		isBuzzerTimer = true;
		buzzerTimer = DywExecutorUtil.getInstance().newScheduledThreadPool(1);
		buzzerTimer.scheduleAtFixedRate(new Runnable() {
			public void run() {
				// Unlike the first start, this timer never fetches real-name data; it is started
				// when the real-name status answer reports fcm 1.
				if (loopTime * count % time == 0) {
					taskCount++;
					getUserPlayTime();
					Log.e("valnenex", "start -- 轮询次数：" + count + ", 符合要求的次数 taskCount ：" + taskCount);
				}
				Log.e("valnenex", "start -- 轮询次数：" + count + ", time = " + time + "秒, loopTime * count = " + loopTime * count + "秒");
				count++;
			}
		}, 0, loopTime, TimeUnit.SECONDS);
	}

	// 重启定时器
	public void restart() {
		if (listener == null || !isBuzzerTimer) {
			Log.e("valnenex", "the error is not start");
			return;
		}
		// pauseBuzzerTimer steps count back, so the immediate first tick re-evaluates the last
		// index; if that was 0, real-name data and play time are requested again.
		pauseBuzzerTimer();
		buzzerTimer = DywExecutorUtil.getInstance().newScheduledThreadPool(1);
		buzzerTimer.scheduleAtFixedRate(new Runnable() {
			public void run() {
				if (loopTime * count % time == 0) {
					taskCount++;
					if (count == 0) {
						getUserRealAuth();
					}
					getUserPlayTime();
					Log.e("valnenex", "restart -- 轮询次数：" + count + ", 符合要求的次数 taskCount ：" + taskCount);
				}
				Log.e("valnenex", "restart -- 轮询次数：" + count + ", time = " + time + "秒, loopTime * count = " + loopTime * count + "秒");
				count++;
			}
		}, 0, loopTime, TimeUnit.SECONDS);
	}

	private ScheduledThreadPoolExecutor countDownTimer;

	// 开始倒计时，并轮询防沉迷接口
	public void startCountDown(long downTime) {
		if (listener == null) {
			Log.e("valnenex", "the error is not start");
			return;
		}
		stopCountDownTimer();
		downCount = 0;
		this.downTime = downTime;
		isDownTimer = true;
		Log.e("valnenex", "left_time : " + downTime);

		countDownTimer = DywExecutorUtil.getInstance().newScheduledThreadPool(1);
		countDownTimer.scheduleAtFixedRate(new Runnable() {
			public void run() {

				Log.e("valnenex", "downCount : " + downCount);
				Log.e("valnenex", "loopTime * downCount : " + loopTime * downCount);
				Log.e("valnenex", "downTime : " + DywAddictionCheckTask.this.downTime);

				// The first tick runs at 0 s, so a downTime of 50 triggers at downCount 3 (60 s).
				// This timer does not stop itself; it repeats the request every 20 seconds until a
				// response stops or replaces it.
				if (loopTime * downCount >= DywAddictionCheckTask.this.downTime) {
					getUserPlayTime();
				}
				downCount++;
			}
		}, 0, loopTime, TimeUnit.SECONDS);
	}

	// 重启倒计时，并轮询防沉迷接口
	public void restartCountDown() {
		// Resumes from the downCount kept by pauseCountDownTimer; a countdown still running is
		// paused first. It needs isDownTimer, which only stopCountDownTimer clears.
		if (listener == null || !isDownTimer) {
			Log.e("valnenex", "the error is not start");
			return;
		}
		pauseCountDownTimer();
		countDownTimer = DywExecutorUtil.getInstance().newScheduledThreadPool(1);
		countDownTimer.scheduleAtFixedRate(new Runnable() {
			public void run() {

				// Unlike startCountDown, this run stops itself after the request.
				if (loopTime * downCount >= downTime) {
					getUserPlayTime();
					stopCountDownTimer();
				}
				Log.e("valnenex", "restartCountDown -- (loopTime * downCount) ：" + (loopTime * downCount));
				downCount++;
			}
		}, 0, loopTime, TimeUnit.SECONDS);
	}

	private ScheduledThreadPoolExecutor fcmTimer;

	// 防沉迷实名验证，轮询接口
	public void startFcm(long fcmTime) {
		if (listener == null) {
			Log.e("valnenex", "the error is not start");
			return;
		}
		stopFcmTimer();
		fcmCount = 0;
		this.fcmTime = fcmTime;
		isFcmTimer = true;
		fcmTimer = DywExecutorUtil.getInstance().newScheduledThreadPool(1);
		fcmTimer.scheduleAtFixedRate(new Runnable() {
			public void run() {
				// Ticks every 5 seconds; with fcmTime 180 the status request goes out at fcmCount
				// 36, and then the timer stops itself.
				if (fcmLoopTime * fcmCount >= DywAddictionCheckTask.this.fcmTime) {
					getUserFcm();
					stopFcmTimer();
				}
				fcmCount++;
			}
		}, 0, fcmLoopTime, TimeUnit.SECONDS);
	}

	// 防沉迷实名验证，重启轮询接口
	public void restartFcm() {
		if (listener == null || !isFcmTimer) {
			Log.e("valnenex", "the error is not start");
			return;
		}
		pauseFcmTimer();
		fcmTimer = DywExecutorUtil.getInstance().newScheduledThreadPool(1);
		fcmTimer.scheduleAtFixedRate(new Runnable() {
			public void run() {
				if (fcmLoopTime * fcmCount >= fcmTime) {
					getUserFcm();
					stopFcmTimer();
				}
				fcmCount++;
			}
		}, 0, fcmLoopTime, TimeUnit.SECONDS);
	}

	// 停止定时器并重置计数
	public void stopBuzzerTimer() {
		// Acts only on a live timer, so counters and the flag are reset only when something was
		// running.
		if (buzzerTimer != null && !buzzerTimer.isShutdown()) {
			buzzerTimer.shutdown();
			buzzerTimer = null;
			count = 0;
			taskCount = 0;
			isBuzzerTimer = false;
		}
	}

	public void stopFcmTimer() {
		if (fcmTimer != null && !fcmTimer.isShutdown()) {
			fcmTimer.shutdown();
			fcmTimer = null;
			fcmCount = 0;
			isFcmTimer = false;
		}
	}

	public void stopCountDownTimer() {
		if (countDownTimer != null && !countDownTimer.isShutdown()) {
			countDownTimer.shutdown();
			countDownTimer = null;
			downCount = 0;
			isDownTimer = false;
		}
	}

	// 暂停timer
	public void pauseBuzzerTimer() {
		if (buzzerTimer != null && !buzzerTimer.isShutdown()) {
			// Undoes the increment of the last tick, because the resumed scheduler runs its first
			// tick immediately; isBuzzerTimer stays set.
			count--;
			buzzerTimer.shutdown();
			buzzerTimer = null;
		}
	}

	public void pauseFcmTimer() {
		if (fcmTimer != null && !fcmTimer.isShutdown()) {
			fcmCount--;
			fcmTimer.shutdown();
			fcmTimer = null;
		}
	}

	public void pauseCountDownTimer() {
		if (countDownTimer != null && !countDownTimer.isShutdown()) {
			downCount--;
			countDownTimer.shutdown();
			countDownTimer = null;
		}
	}

	/**
	 * Records the time_type of the answer that last started a countdown.
	 */
	private int type = 0;// 时间类型

	@Override
	public void onDywRequestFinished(String tag, Object data) {
		try {
			if (tag.equals(USER_REAL_AUTH)) {
				// data is cast to String, so responses must arrive as JSON text.
				JSONObject jb = new JSONObject((String) data);
				int ret = jb.getInt("ret");
				if (ret == 1) {
					JSONObject data_obj = jb.getJSONObject("data");
					// An empty data object means there is no stored real-name record; otherwise
					// the name and ID are joined with a comma into one preference value.
					if (!data_obj.toString().equals("{}")) {
						String true_name = data_obj.getString("true_name");
						String id_card = data_obj.getString("id_card");
						ImageUtils.setSharePreferences(activity, "valnenex_fcm_info", true_name + "," + id_card);
					}
				} else if (ret == -100) {
					ToastUtils.toastShow(activity, jb.optString("msg"));
				}
			} else if (tag.equals(USER_PLAY_TIME)) {
				JSONObject jb = new JSONObject((String) data);
				int ret = jb.getInt("ret");
				if (ret == 1) {
					JSONObject data_obj = jb.getJSONObject("data");
					int left_time = data_obj.getInt("left_play_time");
					// time_type arrives as a string; a non-numeric value throws
					// NumberFormatException, which the JSONException catch below does not handle.
					int time_type = Integer.valueOf(data_obj.getString("time_type"));

					// Type 5 stops both timers whatever the remaining time.
					if (time_type == 5) {
						stopBuzzerTimer();
						stopCountDownTimer();
					}

					// Example: a left_time of 900 stops the poll timer and counts down 900 s,
					// after which play time is requested again; a left_time above 1800 changes
					// nothing, so the 30-minute poll continues.
					if (left_time <= time && left_time > 0) {// 剩余时间不超过time，开始倒计时，并轮询防沉迷接口
						this.type = time_type;
						stopBuzzerTimer();
						Log.e("valnenex", "flag USER_PLAY_TIME left_time <= time && left_time > 0 -- type : " + time_type + ", left_time : " + left_time);
						startCountDown(left_time);
					}

					if (left_time == 0) {// 剩余游戏时间为0，停止倒计时，轮询防沉迷结束
						Log.e("valnenex", "flag USER_PLAY_TIME left_time == 0 -- type : " + time_type + ", left_time : " + left_time);
						stopBuzzerTimer();
						stopCountDownTimer();
					}

					// Types 1 to 4 with no time left reach the listener; both timers were already
					// stopped above.
					if (time_type > 0 && time_type < 5 && left_time == 0) {// 启动防沉迷弹窗
						listener.addiction(time_type);
						Log.e("valnenex", "flag USER_PLAY_TIME type > 0 && type < 5 && left_time == 0 -- type : " + time_type + ", left_time : " + left_time);
					}

				} else if (ret == -100) {
					ToastUtils.toastShow(activity, jb.optString("msg"));
				}
			} else if (tag.equals(USER_FCM_STATE)) {
				JSONObject jb = new JSONObject((String) data);
				int ret = jb.getInt("ret");
				if (ret == 1) {
					JSONObject data_obj = jb.getJSONObject("data");

					int fcm = data_obj.getInt("fcm");
					int in_safe_time = data_obj.getInt("in_safe_time");
					// fcm 1 starts the poll timer without the real-name fetch; 0 with in_safe_time
					// 0 reports type 4 to the listener and otherwise shows a failure toast; -1
					// checks the status again after 180 seconds.
					if (fcm == 1) {// 启动轮询定时
						start();
					} else if (fcm == 0) {
						if (in_safe_time == 0) {// 启动防沉迷，否则提示实名失败信息
							listener.addiction(4);
						} else {
							ToastUtils.toastShow(activity, "实名认证失败");
						}
					} else if (fcm == -1) {// 继续轮询实名状态
						startFcm(3 * 60);
					}
					// For any fcm value, including ones not matched above, the value is passed as
					// a string to dywSetFcm on the main thread.
					DywSDK.getInstance().runOnMainThread(new Runnable() {

						@Override
						public void run() {
							DywAPI.getInstance().dywSetFcm(fcm + "");
						}
					});

				} else if (ret == -100) {
					ToastUtils.toastShow(activity, jb.optString("msg"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void getUserRealAuth() {
		// Requests run on the shared pool and report back to onDywRequestFinished under the given
		// tag; exceptions thrown while sending are only printed.
		DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				try {
					AddictionService.getInstance().getUserRealAuth(
							Util.getDeviceParams(DywSDK.getInstance().getApplication()),
							Util.getMSADeviceParams(DywSDK.getInstance().getApplication()),
							DywAPI.getInstance().dywGameID(activity), USER_REAL_AUTH, DywAddictionCheckTask.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void getUserPlayTime() {
		DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				try {
					AddictionService.getInstance().getUserPlayTime(DywAPI.getInstance().dywGetAccount(activity),
							DywAPI.getInstance().dywGameID(activity), Util.getDeviceParams(activity), Util.getMSADeviceParams(activity), USER_PLAY_TIME,
							CommonFunctionUtils.getDywGameVersion(activity), DywAddictionCheckTask.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void getUserFcm() {
		DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				try {
					AddictionService.getInstance().getUserFcm(DywAPI.getInstance().dywGetAccount(activity),
							DywAPI.getInstance().dywGameID(activity), Util.getDeviceParams(activity), Util.getMSADeviceParams(activity), USER_FCM_STATE,
							CommonFunctionUtils.getDywGameVersion(activity), DywAddictionCheckTask.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public boolean isFcmTimer() {
		return isFcmTimer;
	}

	public boolean isBuzzerTimer() {
		return isBuzzerTimer;
	}

	/**
	 * Receives time_type 1 to 4 from the play-time answer, or 4 from the real-name status answer.
	 */
	public interface AddictionListener {
		void addiction(int flag);
	}
}
