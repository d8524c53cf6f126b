package com.zalvivex.stub;

import static com.zalvivex.stub.ApiServer.DAY;
import static com.zalvivex.stub.ApiServer.money;
import static com.zalvivex.stub.ApiServer.newestFirst;
import static com.zalvivex.stub.ApiServer.obj;
import static com.zalvivex.stub.ApiServer.ok;
import static com.zalvivex.stub.ApiServer.time;
import static com.zalvivex.stub.ApiServer.flag;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvivex.stub.ApiServer.Refuse;
import com.zalvivex.stub.ApiServer.Req;
import com.zalvivex.stub.Model.Card;
import com.zalvivex.stub.Model.Coupon;
import com.zalvivex.stub.Model.Holding;
import com.zalvivex.stub.Model.Investment;
import com.zalvivex.stub.Model.Message;
import com.zalvivex.stub.Model.Order;
import com.zalvivex.stub.Model.Trade;
import com.zalvivex.stub.Model.User;

/**
 * App HTTP 接口服务器替代品：账户、安全、消息、优惠券、收益、交易记录、银行卡、充值、提现的接口
 */
class AccountApi {

	/** 支付商户号 */
	private static final String OID_PARTNER = "201506100000458163";

	private final ApiServer s;

	AccountApi(ApiServer s) {
		this.s = s;
	}

	/* ---------- 注册登录与密码 ---------- */

	Object getAuthcode(Req r) {
		s.sendSms(phone(r));
		return ok("验证码已发送");
	}

	Object queryRegister(Req r) {
		String phone = phone(r);
		if (s.users.containsKey(phone)) {
			throw new Refuse("该手机号已注册");
		}
		String pwd = r.need("password", "请输入密码");
		checkPwd(pwd);
		if (!"1".equals(r.p("isAgree"))) {
			throw new Refuse("请阅读并同意注册协议");
		}
		String invite = r.p("rcode").trim();
		if (!invite.isEmpty() && s.userByRcode(invite) == null) {
			throw new Refuse("邀请码不存在");
		}
		s.checkSms(phone, r.p("captcha"));
		User u = new User();
		u.phone = phone;
		u.password = pwd;
		u.rcode = s.newRcode();
		long now = System.currentTimeMillis();
		for (JsonElement e : s.seed.getAsJsonArray("newUserCoupons")) {
			JsonObject c = e.getAsJsonObject();
			Coupon coupon = new Coupon();
			coupon.id = s.nextId();
			coupon.type = c.get("type").getAsString();
			coupon.faceVal = c.get("faceVal").getAsString();
			coupon.minInvest = c.get("minInvest").getAsString();
			coupon.getTime = now;
			coupon.failTime = now + c.get("days").getAsInt() * DAY;
			u.coupons.add(coupon);
		}
		for (JsonElement e : s.seed.getAsJsonArray("newUserMessages")) {
			s.notice(u, e.getAsJsonObject().get("title").getAsString(), e.getAsJsonObject().get("content").getAsString());
		}
		s.users.put(phone, u);
		return ok("注册成功", "data", s.openSession(u));
	}

	Object loginRequest(Req r) {
		User u = s.users.get(r.need("username", "请输入手机号"));
		if (u == null) {
			throw new Refuse("该手机号尚未注册");
		}
		if (!u.password.equals(r.need("password", "请输入密码"))) {
			throw new Refuse("密码错误");
		}
		return ok("登录成功", "data", s.openSession(u));
	}

	Object loginOut(Req r) {
		s.closeSession(r);
		return ok("已退出登录");
	}

	/** 找回登录密码 */
	Object resetForgotPwd(Req r) {
		User u = registered(r);
		u.password = smsNewPwd(r, u);
		return ok("登录密码已重置");
	}

	/** 用短信验证码修改交易密码 */
	Object changeTradePwd(Req r) {
		User u = registered(r);
		u.tradePwd = smsNewPwd(r, u);
		return ok("交易密码修改成功");
	}

	Object setPayPassword(Req r) {
		User u = r.login();
		if (u.tradePwd != null) {
			throw new Refuse("交易密码已设置");
		}
		u.tradePwd = newPwd(r);
		return ok("交易密码设置成功");
	}

	Object changeNickName(Req r) {
		User u = r.login();
		String name = r.need("username", "请输入昵称");
		if (name.length() > 16) {
			throw new Refuse("昵称不能超过16个字");
		}
		u.nickname = name;
		return ok("昵称修改成功");
	}

	Object getSafeCenterInfo(Req r) {
		User u = r.login();
		return ok("成功", "data", obj("username", name(u), "mobilePhone", u.phone, "authStatus", flag(u.realName != null)));
	}

	Object realNameAuthen(Req r) {
		User u = r.login();
		if (u.realName != null) {
			throw new Refuse("您已完成实名认证");
		}
		String name = r.need("realname", "请输入真实姓名");
		if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) {
			throw new Refuse("请输入正确的真实姓名");
		}
		String idCard = r.need("idCard", "请输入身份证号");
		if (!idCard.matches("\\d{17}[\\dXx]")) {
			throw new Refuse("身份证号格式不正确");
		}
		u.realName = name;
		u.idCard = idCard.toUpperCase();
		return ok("实名认证成功");
	}

	Object changeLoginPwd(Req r) {
		User u = r.login();
		if (!u.password.equals(r.need("old_password", "请输入原登录密码"))) {
			throw new Refuse("原登录密码错误");
		}
		u.password = newPwd(r);
		return ok("登录密码修改成功");
	}

	private String phone(Req r) {
		String phone = r.need("username", "请输入手机号");
		if (!phone.matches("1\\d{10}")) {
			throw new Refuse("手机号格式不正确");
		}
		return phone;
	}

	private User registered(Req r) {
		User u = s.users.get(phone(r));
		if (u == null) {
			throw new Refuse("该手机号尚未注册");
		}
		return u;
	}

	/** 新密码 password 与重复 re_password */
	private String newPwd(Req r) {
		String pwd = r.need("password", "请输入新密码");
		checkPwd(pwd);
		if (!pwd.equals(r.p("re_password"))) {
			throw new Refuse("两次输入的密码不一致");
		}
		return pwd;
	}

	/** 新密码，先核对发给该用户的短信验证码 captcha */
	private String smsNewPwd(Req r, User u) {
		String pwd = newPwd(r);
		s.checkSms(u.phone, r.p("captcha"));
		return pwd;
	}

	private void checkPwd(String pwd) {
		if (pwd.length() < 6 || pwd.length() > 20) {
			throw new Refuse("密码长度为6-20位");
		}
	}

	private static String name(User u) {
		return u.nickname != null ? u.nickname : u.phone;
	}

	/* ---------- 资产、任务、消息、优惠券 ---------- */

	Object getAccountInfo(Req r) {
		User u = r.login();
		BigDecimal frozen = BigDecimal.ZERO, prin = BigDecimal.ZERO, inter = BigDecimal.ZERO, income = BigDecimal.ZERO, total = BigDecimal.ZERO;
		for (Investment i : u.investments) {
			total = total.add(i.principal);
			if (i.finished()) {
				income = income.add(i.interest);
				continue;
			}
			inter = inter.add(i.interest);
			// 项目还在募集：投标金额冻结
			if (i.bid != null && s.products.get(i.bid).status == 16) {
				frozen = frozen.add(i.principal);
			} else {
				prin = prin.add(i.principal);
			}
		}
		BigDecimal current = BigDecimal.ZERO;
		for (Holding h : u.holdings) {
			income = income.add(h.paidInterest);
			if (!h.redeemed) {
				current = current.add(h.amount);
			}
		}
		int unread = 0;
		for (Message m : u.messages) {
			unread += m.read ? 0 : 1;
		}
		int level = total.compareTo(new BigDecimal(10000)) < 0 ? 1 : total.compareTo(new BigDecimal(50000)) < 0 ? 2
				: total.compareTo(new BigDecimal(200000)) < 0 ? 3 : 4;
		Object info = obj("userable", money(u.balance), "frozenAmont1", money(frozen), "frozenAmont2", money(current),
				"daiPrin", money(prin), "daiInter", money(inter), "ljIncome", money(income), "noReadCount", String.valueOf(unread));
		Object user = obj("userName", name(u), "phone", u.phone, "uLevel", String.valueOf(level),
				"userIntegral", String.valueOf(total.intValue() / 100), "isPhone", "true",
				"isRealName", String.valueOf(u.realName != null), "isTradePwd", String.valueOf(u.tradePwd != null),
				"isCard", String.valueOf(u.card != null));
		return ok("成功", "data", List.of(info), "userInfo", obj("userInfo", List.of(user)));
	}

	Object getMyAccountBalance(Req r) {
		return ok("成功", "data", money(r.login().balance));
	}

	Object getNewTaskList(Req r) {
		User u = r.login();
		List<Object> list = new ArrayList<>();
		for (JsonElement e : s.seed.getAsJsonArray("tasks")) {
			JsonObject t = e.getAsJsonObject();
			String key = t.get("key").getAsString();
			boolean done = "realName".equals(key) ? u.realName != null
					: "tradePwd".equals(key) ? u.tradePwd != null
					: "bindCard".equals(key) ? u.card != null
					: "recharge".equals(key) ? hasTrade(u, "1")
					: !u.investments.isEmpty();
			list.add(obj("title", t.get("title").getAsString(), "content", t.get("content").getAsString(), "status", flag(done)));
		}
		return ok("成功", "data", list);
	}

	private static boolean hasTrade(User u, String type) {
		for (Trade t : u.trades) {
			if (t.type.equals(type)) {
				return true;
			}
		}
		return false;
	}

	Object getMessageCenter(Req r) {
		User u = r.login();
		List<Object> list = new ArrayList<>();
		for (Message m : r.page(newestFirst(u.messages))) {
			String brief = m.content.length() > 24 ? m.content.substring(0, 24) + "…" : m.content;
			list.add(obj("id", m.id, "title", m.title, "content", brief, "allContent", m.content, "publishDate", time(m.time),
					"isRead", flag(m.read)));
		}
		return ok("成功", "data", obj("list", list));
	}

	Object setMessageRead(Req r) {
		User u = r.login();
		for (Message m : u.messages) {
			if (m.id.equals(r.p("sid"))) {
				m.read = true;
				return ok("成功");
			}
		}
		throw new Refuse("消息不存在");
	}

	/** 我的优惠券：vouType "1"现金 "2"加息，flag "1"未使用 "2"已使用 "3"已过期 */
	Object getRewardCouponInfo(Req r) {
		User u = r.login();
		String flag = r.p("flag");
		List<Coupon> found = new ArrayList<>();
		for (Coupon c : newestFirst(u.coupons)) {
			boolean state = "2".equals(flag) ? c.used : "3".equals(flag) ? c.expired() : c.usable();
			if (c.type.equals(r.p("vouType")) && state) {
				found.add(c);
			}
		}
		List<Object> list = new ArrayList<>();
		for (Coupon c : r.page(found)) {
			list.add(obj("vou_type", c.type, "face_val", c.faceVal, "get_time", time(c.getTime), "fail_date", time(c.failTime)));
		}
		return ok("成功", "data", list);
	}

	/** 投资金额 tMoney 可用的优惠券 */
	Object getUsedCouponInfo(Req r) {
		User u = r.login();
		BigDecimal amount = r.money("tMoney", "请输入投资金额");
		List<Object> cash = new ArrayList<>(), interest = new ArrayList<>();
		for (Coupon c : u.coupons) {
			if (c.usable() && new BigDecimal(c.minInvest).compareTo(amount) <= 0) {
				boolean isCash = "1".equals(c.type);
				String name = isCash ? c.faceVal + "元现金券（满" + c.minInvest + "元可用）" : c.faceVal + "%加息券（满" + c.minInvest + "元可用）";
				(isCash ? cash : interest).add(obj("id", c.id, "vouName", name));
			}
		}
		return ok("成功", "data", obj("listCash", cash, "listInterest", interest));
	}

	/* ---------- 收益与交易记录 ---------- */

	/** 三条产品线 T 天天、Y 月月、L 理财 的投资汇总 */
	Object getMyInCome(Req r) {
		User u = r.login();
		return ok("成功", "data", obj("tiantian", sums(u, "T"), "yueyue", sums(u, "Y"), "licai", sums(u, "L")));
	}

	private static Object sums(User u, String line) {
		BigDecimal touzi = BigDecimal.ZERO, shouyi = BigDecimal.ZERO, benxi = BigDecimal.ZERO;
		for (Investment i : u.investments) {
			if (i.line.equals(line)) {
				touzi = touzi.add(i.principal);
				shouyi = shouyi.add(i.interestToNow());
				benxi = i.finished() ? benxi : benxi.add(i.principal).add(i.interest);
			}
		}
		return obj("sumBenxi", money(benxi), "sumTouzi", money(touzi), "sumShouyi", money(shouyi));
	}

	/** income_type "1"理财L "2"天天T "3"月月Y；state "1"回款中 "2"已回款；整张列表 */
	Object getInComeDetail(Req r) {
		User u = r.login();
		String line = "1".equals(r.p("income_type")) ? "L" : "2".equals(r.p("income_type")) ? "T" : "Y";
		boolean finished = "2".equals(r.p("state"));
		List<Object> list = new ArrayList<>();
		for (Investment i : newestFirst(u.investments)) {
			if (i.line.equals(line) && i.finished() == finished) {
				list.add(obj("pname", i.pname, "yearRate", i.rate, "principalTotal", money(i.principal),
						"interest", money(i.interestToNow()), "all_interest", money(i.interest), "refundDate", time(i.refundTime)));
			}
		}
		return ok("成功", "list", list);
	}

	Object getBusinessType(Req r) {
		return ok("成功", "data", obj("list", s.seed.getAsJsonArray("tradeTypes")));
	}

	/** 交易记录，type "0"为全部，新的在前 */
	Object getBusinessNotes(Req r) {
		User u = r.login();
		String type = r.p("type").isEmpty() ? "0" : r.p("type");
		List<Trade> found = new ArrayList<>();
		for (Trade t : newestFirst(u.trades)) {
			if ("0".equals(type) || t.type.equals(type)) {
				found.add(t);
			}
		}
		List<Object> list = new ArrayList<>();
		for (Trade t : r.page(found)) {
			String amount = (t.amount.signum() > 0 ? "+" : "") + money(t.amount);
			list.add(obj("type", tradeName(t.type), "createTime", time(t.time), "amount", amount));
		}
		return ok("成功", "data", obj("myDetail", list));
	}

	private String tradeName(String key) {
		for (JsonElement e : s.seed.getAsJsonArray("tradeTypes")) {
			if (e.getAsJsonObject().get("key").getAsString().equals(key)) {
				return e.getAsJsonObject().get("value").getAsString();
			}
		}
		return key;
	}

	/** 邀请好友：自己的邀请码与带邀请码的注册链接 */
	Object getInviteInfo(Req r) {
		User u = r.login();
		return ok("成功", "data", obj("rcode", u.rcode, "url", s.url() + "register?rcode=" + u.rcode));
	}

	/* ---------- 银行卡、充值、提现 ---------- */

	Object getCitys(Req r) {
		List<Object> list = new ArrayList<>();
		for (String city : cities(r.need("province", "请选择省份"))) {
			list.add(obj("city_name", city));
		}
		return ok("成功", "data", list);
	}

	/** 支行：银行 + 城市 + 种子里的支行名 */
	Object getAreaBank(Req r) {
		String city = r.need("cityName", "请先选择城市");
		if (!cities(r.need("provinceName", "请先选择省份")).contains(city)) {
			throw new Refuse("请先选择城市");
		}
		String bank = r.need("bank", "请先选择银行");
		String place = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
		List<Object> list = new ArrayList<>();
		for (JsonElement e : s.seed.getAsJsonArray("branchSuffixes")) {
			list.add(obj("branch_name", bank + place + e.getAsString()));
		}
		return ok("成功", "data", list);
	}

	private List<String> cities(String province) {
		JsonElement list = s.seed.getAsJsonObject("provinces").get(province);
		if (list == null) {
			throw new Refuse("请选择正确的省份");
		}
		List<String> cities = new ArrayList<>();
		for (JsonElement e : list.getAsJsonArray()) {
			cities.add(e.getAsString());
		}
		return cities;
	}

	Object bindCard(Req r) {
		User u = r.login();
		if (u.realName == null) {
			throw new Refuse("请先进行实名认证");
		}
		if (u.card != null) {
			throw new Refuse("您已绑定银行卡");
		}
		String number = r.need("bankCard", "请输入银行卡号");
		if (!number.matches("\\d{16,19}")) {
			throw new Refuse("银行卡号格式不正确");
		}
		Card c = new Card();
		c.bank = r.need("bankName", "请选择开户银行");
		c.bankCard = number;
		place(c, r, "provinces");
		u.card = c;
		return ok("银行卡绑定成功");
	}

	/** 修改已绑卡的开户地与支行 */
	Object checkBindCardInfo(Req r) {
		place(card(r.login()), r, "province");
		return ok("银行卡信息修改成功");
	}

	private static void place(Card c, Req r, String provinceKey) {
		String province = r.need(provinceKey, "请选择开户省份");
		String city = r.need("citys", "请选择开户城市");
		String branch = r.need("queryBank", "请选择开户支行");
		c.province = province;
		c.city = city;
		c.branch = branch;
	}

	private static Card card(User u) {
		if (u.card == null) {
			throw new Refuse("您尚未绑定银行卡");
		}
		return u.card;
	}

	/** bankName 为开户支行 */
	Object getMyCardInfo(Req r) {
		Card c = card(r.login());
		return ok("成功", "data", obj("bank", c.bank, "bankCard", c.bankCard, "bankName", c.branch, "province", c.province, "city", c.city));
	}

	/** 新充值订单；sign 为除 sign 与空值外参数（含 money_order）按键排序 k=v& 连接后的 MD5 */
	Object toRecharge(Req r) throws Exception {
		User u = r.login();
		Card c = card(u);
		String moneyOrder = r.p("money_order");
		BigDecimal amount = r.money("money_order", "请输入充值金额");
		if (amount.compareTo(BigDecimal.ONE) < 0 || amount.compareTo(new BigDecimal(50000)) > 0) {
			throw new Refuse("单笔充值金额为1-50000元");
		}
		Order o = new Order();
		Date now = new Date();
		o.no = "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + s.nextId();
		o.user = u;
		o.amount = amount;
		s.orders.put(o.no, o);
		String risk = ApiServer.GSON.toJson(obj("frms_ware_category", "2009", "user_info_mercht_userno", u.phone,
				"user_info_full_name", u.realName, "user_info_id_no", u.idCard, "user_info_identify_state", "1"));
		Map<String, Object> data = obj("oid_partner", OID_PARTNER, "busi_partner", "101001", "no_order", o.no,
				"dt_order", new SimpleDateFormat("yyyyMMddHHmmss").format(now), "name_goods", "账户充值",
				"notify_url", s.url() + "payNotify", "sign_type", "MD5", "valid_order", "30", "risk_item", risk,
				"user_id", u.phone, "id_no", u.idCard, "id_type", "0", "acct_name", u.realName, "card_no", c.bankCard, "no_agree", "");
		Map<String, Object> signed = new TreeMap<>(data);
		signed.put("money_order", moneyOrder);
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : signed.entrySet()) {
			if (e.getValue() != null && !e.getValue().toString().isEmpty()) {
				sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
			}
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b));
		}
		data.put("sign", hex.toString());
		return ok("成功", "data", data);
	}

	/** 提现：查交易密码、短信验证码与余额 */
	Object withdraw(Req r) {
		User u = r.login();
		card(u);
		BigDecimal amount = r.money("moneyTix", "请输入提现金额");
		if (amount.compareTo(BigDecimal.TEN) < 0 || amount.compareTo(new BigDecimal(300000)) > 0) {
			throw new Refuse("单笔提现金额为10-300000元");
		}
		if (u.tradePwd == null) {
			throw new Refuse("请先设置交易密码");
		}
		if (!u.tradePwd.equals(r.need("tradePwd", "请输入交易密码"))) {
			throw new Refuse("交易密码错误");
		}
		s.checkSms(u.phone, r.p("validateCode"));
		if (u.balance.compareTo(amount) < 0) {
			throw new Refuse("账户余额不足");
		}
		s.trade(u, "2", amount.negate());
		s.notice(u, "提现申请成功", "您申请提现" + money(amount) + "元至尾号" + u.card.bankCard.substring(u.card.bankCard.length() - 4)
				+ "的银行卡，预计1-2个工作日到账。");
		return ok("提现申请已提交");
	}
}
