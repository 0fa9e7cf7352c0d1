/*
 * One method receives activity ids mapped to A/B test ids and returns an int.
 */
package com.qualatec.twgame.callback;

import java.util.Map;

/**
 * 活动信息回调:活动id对应AB测试id.
 */
public interface ActiveCallback {
	int response(Map<Integer, Integer> activeMap);
}
