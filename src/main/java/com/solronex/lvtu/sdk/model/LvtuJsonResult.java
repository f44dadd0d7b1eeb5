package com.solronex.lvtu.sdk.model;

/**
 * JSON reply body of the lvtu api: bStatus.code "0" means success, otherwise desc tells why.
 */
public class LvtuJsonResult implements LvtuJson {
	public Status bStatus;

	public static class Status {
		private String code;
		private String desc;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}
	}
}
