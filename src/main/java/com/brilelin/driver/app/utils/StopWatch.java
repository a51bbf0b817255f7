/*
 * Measures elapsed time: start clears earlier readings, then each metering call records the time
 * since that start.
 */
package com.brilelin.driver.app.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StopWatch {
	private List<Double> meteringTimes = new ArrayList<Double>();
	private long startTime, endTime;

	private void reset() {
		startTime = 0;
		endTime = 0;
		meteringTimes.clear();
	}

	public void start() {
		reset();
		startTime = System.nanoTime();
	}

	public void metering() {
		endTime = System.nanoTime();
		// Nanoseconds are truncated to whole microseconds and then divided by 1000.0, so 1,234,567
		// ns becomes 1.234 ms.
		meteringTimes.add(TimeUnit.NANOSECONDS.toMicros(endTime - startTime) / 1000.0);
	}

	public double getMeteringTimeFirst() {
		return meteringTimes.size() > 0 ? meteringTimes.get(0) : 0;
	}

	public double getTotalTime() {
		// Fails if metering was never called.
		return meteringTimes.get(meteringTimes.size() - 1);
	}

	public List<Double> getTotalTimeList() {
		return meteringTimes;
	}
}
