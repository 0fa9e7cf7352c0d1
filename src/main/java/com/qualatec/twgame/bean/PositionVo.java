/*
 * Plain data for one ad slot: its ids, ad type and a nested Dsp naming the channel and its
 * parameter. It has getters only, so a reflective JSON mapper such as Gson fills it.
 */
package com.qualatec.twgame.bean;

/**
 * 广告位配置:拓维广告位id、广告类型和投放它的渠道.
 */
public class PositionVo {
	private String tw_pid;
	private String bid;
	private String type;
	private Dsp dsp;

	public String getTw_pid() {
		return tw_pid;
	}

	public String getBid() {
		return bid;
	}

	public String getType() {
		return type;
	}

	public Dsp getDsp() {
		return dsp;
	}

	/**
	 * 渠道id和该渠道的广告位参数.
	 */
	public static class Dsp {
		private String dsp_id;
		private String dsp_param;

		public String getDsp_id() {
			return dsp_id;
		}

		public String getDsp_param() {
			return dsp_param;
		}
	}
}
