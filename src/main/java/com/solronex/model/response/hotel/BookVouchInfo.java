/*
 * Booking-page data about guarantee (vouch) requirements: warm tips, vouch rules, card sample
 * images and a bank list. VouchRule.needVouchMoney combines a rule with the chosen room count and
 * arrival-time key to give the amount to guarantee, priced per room.
 */
package com.solronex.model.response.hotel;

import com.solronex.model.response.WarmTip;
import com.solronex.model.response.pay.TTSBankListResult;
import com.solronex.utils.JsonParseable;

import java.util.ArrayList;

/**
 * 预定页
 * 
 */
public class BookVouchInfo implements JsonParseable {
	private static final long serialVersionUID = 1L;

	public ArrayList<WarmTip> warmTip;
	public String bookOrderUrl;

	public boolean bookWithVouch; // 是否需要担保 true:有担保
	
	public ArrayList<VouchRule> vouchRules; // 担保规则

	/**
	 * Defaults to true, so an unset value means the user must fill in guarantee information.
	 */
	public boolean needVouchMoney = true; // 用户是否需要填写担保信息 true:需要填写
	
	/**
	 * -1 means no merchant product id was set.
	 */
	public int mppbCpcId = -1; // 商户产品的id
	
	public ForeignCurrencyTips foreignCurrencyTips;
	
	public String cvv2Pic;//cvv背面示例图
	public String validPic;//有效期正面示例图
	public ArrayList<TTSBankListResult.BankInfo> vouchBankList; //银行列表

	public static class VouchRule implements JsonParseable {
		private static final long serialVersionUID = 1L;
		public boolean canChange; // 游客是否可以修改预定信息值
		public String vouchRule; // 担保说明
		public double vouchMoney; // 担保对应的金额 单位 元

		public int vouchType; // 担保类型  	0:无需担保  1:全时段全日期都需要担保 2:指定到店时间需要担保 3:指定预定间数需要担保 4:满足预定间数或到店时间均需要担保  5:满足预定间数和到店时间都需要担保
		public ArrayList<String> vouchArriveTimes; //vouchType=2或vouchType=4或vouchType=5  时存在 需要担保的对应到店时间点
		public ArrayList<Integer> vouchBookNums; //vouchType=3或vouchType=4或vouchType=5  时存在  需要担保的预定间数
		public String extra; //代表原因
		public String lastCancelTime;
		/**
		 * Returns vouchMoney times bookNum when the rule's condition holds, otherwise 0. Type 1
		 * always charges, type 2 checks the arrival key, type 3 the room count, type 4 either one
		 * and type 5 both. Example: vouchMoney 200, vouchType 3, vouchBookNums [2,3]: bookNum 2
		 * gives 400, bookNum 1 gives 0. Type 0 and unknown types give 0. Types 2 to 5 need their
		 * matching lists present, since contains is called on them directly.
		 */
		public double needVouchMoney(int bookNum,String arriveTimeKey) {
			double vouchMoney = 0;
			if(vouchType == 0){
				
			}else if(vouchType == 1){
				vouchMoney = (this.vouchMoney) * bookNum;
			}else if(vouchType == 2 && vouchArriveTimes.contains(arriveTimeKey)){
				vouchMoney = (this.vouchMoney) * bookNum;
			}else if(vouchType == 3 && vouchBookNums.contains(bookNum)){
				vouchMoney = (this.vouchMoney) * bookNum;
			}else if(vouchType == 4){
				// Unlike type 5, a match on either list alone is enough here.
				if(vouchBookNums.contains(bookNum) || vouchArriveTimes.contains(arriveTimeKey)){
					vouchMoney = (this.vouchMoney) * bookNum;
				}
			}else if(vouchType == 5){
				if((vouchBookNums.contains(bookNum)) && (vouchArriveTimes.contains(arriveTimeKey))){
					vouchMoney = (this.vouchMoney) * bookNum;
				}
			}
			
			
			return vouchMoney;
		}
	}
	
	public static class ForeignCurrencyTips implements JsonParseable{
		private static final long serialVersionUID = -6851767750088303124L;
		public String[] tipImgUrls;
		public String tipText;
		public String title;
		public String tipFootText;
	}

}
