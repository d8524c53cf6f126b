package com.zalvivex.stub;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * App HTTP 接口服务器替代品的内存数据（用户、产品、订单...），字段公开供测试读写
 */
public class Model {

	/** 用户 */
	public static class User {
		public String phone;
		public String password;
		/** 交易密码，未设置为null */
		public String tradePwd;
		public String nickname;
		public String realName;
		public String idCard;
		/** 自己的邀请码 */
		public String rcode;
		/** 账户的authToken（App按它分账户保存手势等标志），首次登录时生成 */
		public String authToken;
		public BigDecimal balance = BigDecimal.ZERO;
		public Card card;
		public boolean newcomerDone;
		public final List<Coupon> coupons = new ArrayList<>();
		public final List<Message> messages = new ArrayList<>();
		/** 交易记录，按时间先后 */
		public final List<Trade> trades = new ArrayList<>();
		public final List<Investment> investments = new ArrayList<>();
		/** 活期宝持有 */
		public final List<Holding> holdings = new ArrayList<>();
	}

	/** 银行卡：bank银行名，branch支行 */
	public static class Card {
		public String bank;
		public String bankCard;
		public String branch;
		public String province;
		public String city;
	}

	/** 优惠券：type "1"现金券 "2"加息券 */
	public static class Coupon {
		public String id;
		public String type;
		public String faceVal;
		public String minInvest;
		public long getTime;
		public long failTime;
		public boolean used;

		public boolean expired() {
			return !used && failTime <= System.currentTimeMillis();
		}

		public boolean usable() {
			return !used && !expired();
		}
	}

	/** 站内消息 */
	public static class Message {
		public String id;
		public String title;
		public String content;
		public long time;
		public boolean read;
	}

	/** 交易记录：type为交易类型key，amount带符号 */
	public static class Trade {
		public String type;
		public BigDecimal amount;
		public long time;
	}

	/** 投资记录：line "T" "Y" "L"（新手标记为"T"） */
	public static class Investment {
		public String line;
		/** 新手标为null */
		public String bid;
		public String pname;
		public String rate;
		public BigDecimal principal;
		public BigDecimal interest;
		public long time;
		public long refundTime;

		public boolean finished() {
			return System.currentTimeMillis() >= refundTime;
		}

		/** 到现在为止的收益 */
		public BigDecimal interestToNow() {
			if (finished()) {
				return interest;
			}
			double part = (System.currentTimeMillis() - time) / (double) (refundTime - time);
			return interest.multiply(BigDecimal.valueOf(part));
		}
	}

	/** 活期宝持有 */
	public static class Holding {
		public String id;
		public Current product;
		public BigDecimal amount;
		public long time;
		public long unlockTime;
		public boolean redeemed;
		/** 赎回时的收益 */
		public BigDecimal paidInterest = BigDecimal.ZERO;

		/** 按天计的收益 */
		public BigDecimal interestToNow() {
			long days = (System.currentTimeMillis() - time) / ApiServer.DAY;
			return amount.multiply(new BigDecimal(product.rate)).multiply(BigDecimal.valueOf(days))
					.divide(BigDecimal.valueOf(36500), 2, java.math.RoundingMode.DOWN);
		}
	}

	/** 产品：line "T"天 "Y"月(monthType A/B/C) "L"理财；status 16可投 20已满 19还款中 29已结清 */
	public static class Product {
		public String bid;
		public String line;
		public String monthType;
		public String title;
		public BigDecimal amount;
		public String yearRate;
		public String addRate;
		/** 期限：T为天，Y/L为月 */
		public String term;
		public String refundWay;
		public int status;
		public String ifTicket;
		public String desc;
		public int startHours;
		public int endHours;
		public long start;
		public long end;
		/** 投标记录，按时间先后 */
		public List<Record> history = new ArrayList<>();

		public BigDecimal invested() {
			BigDecimal sum = BigDecimal.ZERO;
			for (Record r : history) {
				sum = sum.add(r.amount);
			}
			return sum;
		}
	}

	/** 投标记录 */
	public static class Record {
		public String uname;
		public BigDecimal amount;
		public int hoursAgo;
		public long time;
	}

	/** 活期宝产品 */
	public static class Current {
		public String id;
		public String name;
		public String min;
		public String rate;
		public int lockDays;
		public String description;
	}

	/** 充值订单 */
	public static class Order {
		public String no;
		public User user;
		public BigDecimal amount;
		public boolean paid;
	}
}
