/*
 * Holds the app's shared constants: string keys for requests, responses and local storage, numeric
 * status codes, amount limits, fixed code strings, and lookup arrays. The class is final and has
 * only static final fields, so nothing is instantiated and there is no call order to follow. Many
 * differently named constants hold the same string, for example "password", "type", "bid",
 * "amount" and "username", so code using either name reaches the same key. Keys are
 * case-sensitive, so values that differ only in case, such as "proid" and "proId", are distinct
 * keys.
 */
package com.zalvivex.utils;

/**
 * 常量工具类
 */
public final class FoContents {

    /**
     * 存储登录后相关信息
     */
    public static final String USER_LOGIN_INFO = "login_info";

    /**
     * 存储记住密码防止退出后用户相关信息
     */
    public static final String ACCOUNT_DATA = "account_data";

    /**
     * 判断引导页是否已经完成
     */
    public static final String SKIP_HOME = "skip_home";

    /**
     * Same string as IDCARD, so both names address one key.
     */
    public static final String AUTH_IDCARD = "idCard";

    /**
     * Lowercase "realname" differs from REALNAME's "realName", so the two never match as keys.
     */
    public static final String AUTH_NAME = "realname";

    /**
     * 获取验证码时间:60s
     */
    public static final int GET_SMS_CODE = 60;

    /**
     * 加载网络图片忙时显示
     */
    public static final String URL_WELCOM = "http://images.example/rBACFFIKJESS8rSdAAHiNibnqKw543.jpg";

    /**
     * 第一张引导图链接
     */
    public static final String URL_GUIDE_F = "http://images.example/51a483cee8cd712346.jpg";

    /**
     * 第二张引导图链接
     */
    public static final String URL_GUIDE_S = "http://images.example/pic-4203-5-480x800.jpg";

    /**
     * 第三张引导图链接
     */
    public static final String URL_GUIDE_T = "http://images.example/pic-4203-9-480x800.jpg";

    /**
     * 产品类型
     */
    public static final String M_TYPE = "type";

    /**
     * 购买产品编号
     */
    public static final String BID = "bid";

    /**
     * 标题
     */
    public static final String TITLE = "title";

    /**
     * url
     */
    public static final String URL = "url";

    /**
     * Same string as TRADE_PASSWORD, REG_PASSWORD, FORGET_PWD and NEW_LOGIN_PWD.
     */
    public static final String USER_PWD = "password";

    /**
     * 当前页
     */
    public static final String PAGE_NO = "pageNo";

    /**
     * 每页显示条数
     */
    public static final String PAGE_SIZE = "pageSize";

    /**
     * 用户ID
     */
    public static final String USERID = "userId";

    /**
     * 交易密码
     */
    public static final String TRADEPWD = "tradePwd";

    /**
     * 交易密码=traPwd
     */
    public static final String TRAPWD = "traPwd";

    /**
     * 存储银行卡
     */
    public static final String BANK_CARD = "bank_card";

    /**
     * 证件号码
     */
    public static final String ID_CARD = "id_card";

    /**
     * 真实姓名
     */
    public static final String REALNAME = "realName";

    /**
     * Differs from ID_CARD, whose value is "id_card", so the two address separate entries.
     */
    public static final String IDCARD = "idCard";

    /**
     * Key in camel case, "validateCode", as written here.
     */
    public static final String VALIDATECODE = "validateCode";

    /**
     * Same string as MONTYTIX, so either name yields "moneyTix".
     */
    public static final String MONEYTIX = "moneyTix";

    /**
     * Same string as REG_USERMAME, NICK_NAME and FORGET_USER_NAME.
     */
    public static final String USER_NAME = "username";

    /**
     * Despite the similar name, NICK_NAME holds "username"; only this constant holds "nick_name".
     */
    public static final String NICKNAME = "nick_name";

    /**
     * Plain "name" key, distinct from every other name-related key here.
     */
    public static final String NAME = "name";

    /**
     * Key "version", with no other constant sharing it.
     */
    public static final String VERSION = "version";

    /**
     * Distinct from BANK_CARD ("bank_card") and BANKCARD ("bankCard").
     */
    public static final String BANK = "bank";

    /**
     * Same string as IV_MONEY.
     */
    public static final String MONEY = "money";

    /**
     * 返回状态码
     */
    public static final String STATUS = "status";


    /**
     * Key "respDesc", distinct from the STATUS key "status".
     */
    public static final String RESPDESC = "respDesc";

    /**
     * The value sent or stored is "sid", not the constant's name.
     */
    public static final String MESSAGE_ID = "sid";

    /**
     * All-lowercase "pagenum" differs from PAGE_NO's "pageNo".
     */
    public static final String PAGE_NUM = "pagenum";

    /**
     * Same number as HDB_BORROW_MONEY_STATUS_HKZ, so a status of 19 matches both constants.
     */
    public static final int REPAYMENT = 19;

    /**
     * 已结清
     */
    public static final int SETTLED = 29;

    /**
     * 已满标
     */
    public static final int YIMAN = 20;

    /**
     * 存储用户是否已开户
     */
    public static final String IS_CARD = "isCard";

    /**
     * 存储首页消息
     */
    public static final String CACHE_HOME_HELP = "cache_home_help";

    /**
     * 存储引导图
     */
    public static final String CACHE_GUIDE_VALUE = "cache_guide_value";

    /**
     * Separate key from CACHE_GUIDE_VALUE, so both can be stored side by side.
     */
    public static final String CACHE_GUIDE_CODE = "cache_guide_code";

    /**
     * 本地存储投资金额
     */
    public static final String IV_MONEY = "money";

    /**
     * 本地存储投资类型
     */
    public static final String IV_TYPE = "type";

    /**
     * 本地存储标的id
     */
    public static final String IV_ID = "bid";

    /**
     * 本地存储优惠券id
     */
    public static final String IV_TICKET = "ticket";

    /**
     * 投资金额最小值
     */
    public static final double INVEST_MONEY_MIN = 50;

    /**
     * Declared as double, so it compares with double amounts without conversion.
     */
    public static final double WITH_DRAW_MIN = 10;

    /**
     * Upper counterpart of WITH_DRAW_MIN; together they span 10 to 300000.
     */
    public static final double WITH_DRAW_MAX = 300000;

    /**
     * Key "tMoney", differing in case and length from MONEY's "money".
     */
    public static final String TOMONEY = "tMoney";

    /**
     * Holds "password", the same string as the login-password keys; TRADEPWD and TRAPWD hold the
     * separate trade-password keys.
     */
    public static final String TRADE_PASSWORD = "password";

    /**
     * Same string as FORGET_REP_PWD and REPEAT_LOGIN_PWD.
     */
    public static final String TRADE_REPEAT_PASSWORD = "re_password";

    /**
     * Single-letter product code; "L", "T" and "Y" are all distinct.
     */
    public static final String LCT_PRODUCT = "L";

    /**
     * Product code "T"; not shared with any other constant.
     */
    public static final String DAY_PRODUCT = "T";

    /**
     * Product code "Y"; distinct from the month types "A", "B" and "C".
     */
    public static final String MONTH_PRODUCT = "Y";

    /**
     * Key "money_order".
     */
    public static final String MONEY_ORDER = "money_order";

    /**
     * Key "bid_state", distinct from BID_ID's "bid".
     */
    public static final String BID_STATE = "bid_state";

    /**
     * Same string as BID and IV_ID.
     */
    public static final String BID_ID = "bid";

    /**
     * Same string as M_TYPE, IV_TYPE and FUNDTYPE.
     */
    public static final String BID_TYPE = "type";

    /**
     * Lowercase "proid"; HUOQIBAO_PEOIDTZ holds "proId", a different key.
     */
    public static final String HUOQIBAO_PEOID = "proid";

    public static final String HUOQIBAO_PEOIDTZ = "proId";

    /**
     * Same string as NC_RATE.
     */
    public static final String HUOQIBAO_RATE = "rate";

    /**
     * Key "rateid", distinct from "rate".
     */
    public static final String HUOQIBAO_RATEID = "rateid";

    /**
     * Mixed case with an underscore, "Product_name"; lookups must match it exactly.
     */
    public static final String HUOQIBAO_TITLE = "Product_name";

    /**
     * Key "locktime".
     */
    public static final String HUOQIBAO_LOCKTIME = "locktime";

    /**
     * Dotted string under the app's package prefix, not a short key like the others.
     */
    public static final String HUOQIBAO_XIANGQING_RFB = "com.zalvivex.app.huoqibao.success";

    /**
     * A four-character string, so string comparison with "0" or "1" never matches it.
     */
    public static final String RET_CODE_SUCCESS = "0000";

    /**
     * Camel-case key, unlike IS_SET_PAY's snake case.
     */
    public static final String IS_TRADE_PWD = "isTradePwd";

    /**
     * Key "isRealName".
     */
    public static final String IS_REAL_NAME = "isRealName";

    /**
     * Key "isPhone".
     */
    public static final String IS_PHONE = "isPhone";

    /**
     * Snake-case key "is_set_pay".
     */
    public static final String IS_SET_PAY = "is_set_pay";

    /**
     * Key "invest_state".
     */
    public static final String INVEST_STATE = "invest_state";

    /**
     * Key "invest_type", distinct from the plain "type" keys.
     */
    public static final String INVEST_TYPE = "invest_type";

    /**
     * Held as the string "1", so it must be compared as a string, not an int.
     */
    public static final String RESPCODE_SUCCESS = "1";

    /**
     * String "0", the counterpart of RESPCODE_SUCCESS.
     */
    public static final String RESPCODE_FAILED = "0";

    /**
     * Same four-character form as RET_CODE_SUCCESS but a different value.
     */
    public static final String RET_CODE_PROCESS = "2008";

    /**
     * Key "invest_record".
     */
    public static final String INVEST_RECORD = "invest_record";

    /**
     * Key "check_card".
     */
    public static final String CHECK_CARD = "check_card";

    /**
     * Value "bind_status" differs in form from the constant name.
     */
    public static final String BINDSTATUS = "bind_status";

    /**
     * Key "is_first".
     */
    public static final String IS_FIRST = "is_first";

    /**
     * Key "center_set".
     */
    public static final String CENTER_SET = "center_set";

    /**
     * Thirty-one names in a fixed order that is not sorted, so any index-based lookup depends on
     * this exact order.
     */
    public static final String[] PROVINCE_ARRAY = new String[]{"北京市", "天津市", "河北省", "山西省", "黑龙江省", "云南省", "陕西省", "河南省", "甘肃省", "福建省", "江西省", "辽宁省", "吉林省", "广西壮族自治区", "安徽省", "山东省", "湖南省", "湖北省", "上海市", "江苏省", "浙江省", "广东省", "四川省", "海南省", "重庆市", "贵州省", "青海省", "内蒙古自治区", "西藏自治区", "新疆维吾尔自治区", "宁夏回族自治区"};

    /**
     * Fourteen bank names; array positions follow this order.
     */
    public static final String[] BANK_ARRAY = new String[]{"上海浦东发展银行", "中信银行", "中国光大银行", "中国农业银行", "中国工商银行",
            "中国建设银行", "中国民生银行", "中国邮政储蓄银行", "中国银行", "兴业银行", "华夏银行", "平安银行", "广东发展银行", "招商银行"};

    public static final String[] CLASSNAMES = new String[]{"", ""};

    /**
     * Same string as REG_RESOURCE.
     */
    public static final String RESOURCE = "resource";

    /**
     * Same string as USER_NAME.
     */
    public static final String REG_USERMAME = "username";

    /**
     * Same string as USER_PWD.
     */
    public static final String REG_PASSWORD = "password";

    /**
     * Same string as RECODE.
     */
    public static final String REG_RCODE = "rcode";

    /**
     * Same string as REG_RCODE.
     */
    public static final String RECODE = "rcode";

    /**
     * Key "isAgree".
     */
    public static final String REG_AGREE = "isAgree";

    /**
     * Same string as RESOURCE.
     */
    public static final String REG_RESOURCE = "resource";

    /**
     * Same value as RESOURCE_FROM.
     */
    public static final String REG_RESOURCE_CODE = "3";

    /**
     * Same value as REG_RESOURCE_CODE.
     */
    public static final String RESOURCE_FROM = "3";

    /**
     * Key "isLogin".
     */
    public static final String ISLOGIN = "isLogin";

    /**
     * Holds "username", not "nick_name".
     */
    public static final String NICK_NAME = "username";

    /**
     * Key "channel".
     */
    public static final String CHANNEL = "channel";

    /**
     * Spelled "sumAcount"; lookups must use this spelling.
     */
    public static final String SUMACOUNT = "sumAcount";

    /**
     * Key "middleFee".
     */
    public static final String MIDDLEFEE = "middleFee";

    /**
     * "1" also appears in STATE_NOT_USE and RESPCODE_SUCCESS, so a bare value only has meaning
     * next to its key.
     */
    public static final String CASH_COUPON = "1";

    /**
     * "2" also appears in STATE_HAVE_USED and IN_COME_TT.
     */
    public static final String INTEREST_COUPON = "2";

    /**
     * Key "vouType".
     */
    public static final String COUPON_TYPE = "vouType";

    /**
     * Key "flag".
     */
    public static final String COUPON_FLAG = "flag";

    /**
     * 当前使用状态是否是后台运行状态
     */

    public static final String ON_FOREGROUND = "isAppOnForeground";

    /**
     * 新手任务是否完成
     */
    public static final String NEW_TASK_COMPLETE = "1";

    /**
     * String "0", the counterpart of NEW_TASK_COMPLETE's "1".
     */
    public static final String NEW_TASK_UNDONE = "0";

    /**
     * Key "bind_card".
     */
    public static final String BIND_CARD = "bind_card";

    /**
     * Key "bind_phone".
     */
    public static final String BIND_PHONE = "bind_phone";

    /**
     * Same string as HUOQIBAO_MONEY_REDDEM and HUOQIBAO_MONEY_TOUZHI.
     */
    public static final String BANKID = "id";

    /**
     * Key "bankName".
     */
    public static final String BANKNAME = "bankName";

    /**
     * Key "bankNum".
     */
    public static final String BANKNUM = "bankNum";

    /**
     * 问题标题
     */
    public static final String PROBLEM_TITILE = "problem_title";

    /**
     * 省名字
     */

    public static final String PROVINCENAME = "provinceName";

    /**
     * 省列表
     */

    public static final String PROVINCES = "provinces";

    /**
     * 省ID
     */

    public static final String PROVINCE = "province";

    /**
     * 市列表
     */

    public static final String CITYS = "citys";

    /**
     * 省ID
     */

    public static final String PROVINCEID = "province";

    /**
     * 市名字
     */

    public static final String CITYNAME = "cityName";

    /**
     * 实际金额
     */
    public static final String ACTUALAMOUNT = "actualAmount";

    /**
     * 微理财-持款中
     */
    public static final int HDB_BORROW_MONEY_STATUS_CKZ = 16;

    /**
     * 微理财-已还清
     */
    public static final int HDB_BORROW_MONEY_STATUS_YHQ = 29;

    /**
     * 微理财-还款中
     */
    public static final int HDB_BORROW_MONEY_STATUS_HKZ = 19;

    /**
     * 微理财-已满标
     */
    public static final int HDB_BORROW_MONEY_STATUS_YMB = 20;

    /**
     * 当前投资人是否已绑卡
     */
    public static final String ISBINDCARD = "isBindCard";

    /**
     * 查询银行卡(未绑定)
     */
    public static final String QUERYBANK = "queryBank";

    /**
     * 未使用
     */
    public static final String STATE_NOT_USE = "1";

    /**
     * 已使用
     */
    public static final String STATE_HAVE_USED = "2";

    /**
     * 过期
     */
    public static final String STATE_PAST = "3";

    /**
     * 活期宝转让
     */
    public static final String HUOQIBAO_MONEY = "hqAmount";

    /**
     * 活期宝可转余额
     */
    public static final String HUOQIBAOUSER = "usableAmount";

    /**
     * 转让金额
     */
    public static final String HUOQIBAO_AMOUNT = "amount";

    /**
     * 转让金额
     */
    public static final String HUOQIBAO_MONEY_AMOUNT = "amount";

    /**
     * 活期宝赎回
     */
    public static final String HUOQIBAO_MONEY_REDDEM = "id";

    /**
     * 活期宝投资
     */
    public static final String HUOQIBAO_MONEY_TOUZHI = "id";

    /**
     * A string, not a boolean; Boolean.parseBoolean maps it to true.
     */
    public static final String TRUE = "true";

    /**
     * Boolean.parseBoolean maps this string to false.
     */
    public static final String FALSE = "false";

    /**
     * 资金类型
     */
    public static final String FUNDTYPE = "type";


    /**
     * Declared as a double rather than an int.
     */
    public static final double SPACE_TIME = 5;

    /**
     * 引导页
     */
    public static final String GUIDECLASSNAME = "com.zalvivex.activity.GuideActivity";

    /**
     * 欢迎页
     */
    public static final String WELCOMECLASSNAME = "com.zalvivex.activity.WelcomeActivity";

    /**
     * 标题
     */
    public static final String DETAIL_TITLE = "title";
    /**
     * 详情id
     */
    public static final String DETAIL_ID = "projectID";
    /**
     * 年利率
     */
    public static final String DETAIL_LILV = "nianlilv";
    /**
     * 可投金额
     */
    public static final String DETAIL_AMOUNT = "ketoujine";
    /**
     * 借款期限
     */
    public static final String DETAIL_DATE = "jiekuanqixian";
    /**
     * 筹款进度
     */
    public static final String DETAIL_PROGRESS = "choukuanjindu";

    /**
     * 新手专享详情页接收参数
     */
    public static final String NEW_DETAIL = "new_detail";

    /**
     * Camel-case "bankCard", distinct from BANK_CARD's "bank_card".
     */
    public static final String BANKCARD = "bankCard";


    /**
     * 如果抛出该如下错误码，APP端不做醒目弹窗提示
     */
    public static final int[] FAILED_CODE = new int[]{20001, 20002, 20003, 20004};

    /**
     * 分享的正文内容
     */
    public static final String SHARE_CONTENT = "银行一再降息，股市翻云覆雨\n寻求稳健收益，请来八戒这里\n注册即送红包，更有多重惊喜\n加入我们，让你省心不费力！\n";
    /**
     * 分享标题
     */
    public static final String SHARE_TITLE = "恭喜你获得现金大礼包，点击链接注册，立即领取！";

    /**
     * 投标可用余额
     */
    public static final String KEYONGYUE = "keYongyuE";


    /**
     * 流转中总额
     */
    public static final String DAIZHUANZONGE = "daiZhuanZongE";


    /**
     * 转让本金
     */
    public static final String MONTYTIX = "moneyTix";


    /**
     * 新人产品
     */
    public static final String NEW_COMER_PRODUCT = "comer_product";


    /**
     * 已转让总额
     */
    public static final String YIZHUANZONGE = "yiZhuanZongE";

    /**
     * bids
     */
    public static final String BCARDIDS = "bCardIds";


    /**
     * 回收笔数
     */
    public static final String HUISHOUBISSHU = "huiShouBisShu";

    /**
     * 解除笔数
     */
    public static final String JIECHUBISHU = "jieChuBiShu";

    /**
     * 解除总金额
     */
    public static final String ZONGJIECHUJINE = "zongJieChuJinE";

    /**
     * 月标类型A
     */

    public static final String MONTH_TYPE_A = "A";

    /**
     * 月标类型B
     */

    public static final String MONTH_TYPE_B = "B";

    /**
     * 月标类型C
     */

    public static final String MONTH_TYPE_C = "C";

    /**
     * Same number as HDB_BORROW_MONEY_STATUS_CKZ.
     */
    public static final int CAN_INVEST = 16;

    /**
     * Key "app_start".
     */
    public static final String APP_START = "app_start";


    /**
     * 手势密码开启状态
     */
    public static final String GESTURE_OPEN = "gesture_open";

    /**
     * 手势密码状态
     */
    public static final String GESTURE_RESULT = "gesture_result";


    /**
     * 手势密码时间
     */
    public static final String GESTURE_TIME = "gesture_time";


    /**
     * The three point states are 0, 1 and 2, so a switch over them needs no overlap checks.
     */
    public static final int POINT_STATE_NORMAL = 0;

    /**
     * State 1.
     */
    public static final int POINT_STATE_SELECTED = 1;

    /**
     * State 2.
     */
    public static final int POINT_STATE_WRONG = 2;


    /***
     * App当前以不可见状态退出
     */
    public static final int ON_BACKGROUND_STATE = 2;


    /**
     * APP当前以可见状态退出
     */
    public static final int ON_FOREGROUND_STATE = 1;


    /**
     * 从手势密码界面跳转到交易密码界面
     */
    public static final String PWD_TRADE_CHANGE = "pwd_trade_change";

    /**
     * 从手势密码界面跳转到登录密码界面
     */
    public static final String PWD_LOGIN_FORGET = "pwd_login_forge";

    /**
     * 存储从哪个界面跳转到手势密码修改界面
     */
    public static final String PWD_CHANGE_TYPE = "pwd_change_type";

    /**
     * signup(注册)、forget(修改密码)
     */
    public static final String FORGET_USER_NAME = "username";

    /**
     * signup(注册)、forget(修改密码)
     */
    public static final String FORGET_PWD = "password";

    /**
     * signup(注册)、forget(修改密码)
     */
    public static final String FORGET_REP_PWD = "re_password";


    /**
     * 旧登录密码
     */
    public static final String OLD_LOGIN_PWD = "old_password";

    /**
     * 新登录密码
     */
    public static final String NEW_LOGIN_PWD = "password";

    /**
     * 重复输入登录密码
     */
    public static final String REPEAT_LOGIN_PWD = "re_password";

    /**
     * Same string as HUOQIBAO_AMOUNT and HUOQIBAO_MONEY_AMOUNT.
     */
    public static final String NC_AMOUNT = "amount";

    /**
     * Key "qixian".
     */
    public static final String NC_QIXIAN = "qixian";

    /**
     * Same string as HUOQIBAO_RATE.
     */
    public static final String NC_RATE = "rate";

    /**
     * Same string as REG_CAPTCHA.
     */
    public static final String CAPTCHA = "captcha";

    /**
     * Same string as CAPTCHA.
     */
    public static final String REG_CAPTCHA = "captcha";

    /**
     * Key "card_info".
     */
    public static final String CARD_INFO = "card_info";

    /**
     * 进入银行卡列表的方式
     */
    public static final String CARD_INTENT = "card_intent";


    /**
     * 帮助中心
     */
    public static final String HELP_CENTER = "帮助中心";

    /**
     * 了解八戒宝
     */
    public static final String ABOUT_BJB = "了解八戒宝";


    /**
     * 收益类型
     */

    public static final String IN_COME_TYPE = "income_type";


    /**
     * 收益类型-理财
     */

    public static final String IN_COME_LC = "1";

    /**
     * 收益类型
     */

    public static final String IN_COME_TT = "2";

    /**
     * 收益类型
     */

    public static final String IN_COME_YY = "3";

    /**
     * The levels run 1 to 4 in consecutive integers.
     */
    public static final int VIP_1 = 1;

    /**
     * Level 2.
     */
    public static final int VIP_2 = 2;

    /**
     * Level 3.
     */
    public static final int VIP_3 = 3;

    /**
     * Level 4.
     */
    public static final int VIP_4 = 4;

    /**
     * 请求参数
     */
    public static final String PARAM = "params";


    /**
     * Key "platform".
     */
    public static final String PLATFORM = "platform";


}
