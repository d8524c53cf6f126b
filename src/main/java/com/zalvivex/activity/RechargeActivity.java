/*
 * Recharge screen that lets the user in only when the real-name and bound-card flags in
 * preferences are both set. It then fetches the bound card, checks the typed amount and starts a
 * payment. Each network reply is posted as a Message to the handler field, whose what code
 * (CARD_INFO, RECHAREGE_INFO, JD_RECHARGE_PARAM) sends the JSON string to showMyCardInfo,
 * checkRechargeInfo or toJDRecharge. The recharge path runs toRecharge, then checkRechargeInfo,
 * then clickToRecharge, which builds a PayOrder from the server's RechargeParamInfo and hands it
 * to MobileSecurePayer; the payer's outcome arrives on mHandler as what 1. cardData and
 * rechargeInfo are the shared state: the button does nothing until cardData is set, and the order
 * builder reads rechargeInfo only after it has been parsed.
 */
package com.zalvivex.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivex.Http.FoHttpCategory;
import com.zalvivex.Http.HttpAsycRequest;
import com.zalvivex.Http.HttpRequestComplete;
import com.zalvivex.adapter.RechargeStyleAdapter;
import com.zalvivex.app.R;
import com.zalvivex.bean.BankCardData;
import com.zalvivex.bean.BankCardInfo;
import com.zalvivex.bean.JDParams;
import com.zalvivex.bean.JDParamsData;
import com.zalvivex.bean.RechargeData;
import com.zalvivex.bean.RechargeParamInfo;
import com.zalvivex.lianlian.pay.utils.BaseHelper;
import com.zalvivex.lianlian.pay.utils.Md5Algorithm;
import com.zalvivex.lianlian.pay.utils.MobileSecurePayer;
import com.zalvivex.lianlian.pay.utils.PayOrder;
import com.zalvivex.utils.FoPreference;
import com.zalvivex.utils.FoToast;
import com.zalvivex.utils.FoUtil;
import com.zalvivex.utils.StringHelper;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 充值界面
 */
public class RechargeActivity extends BaseActivity {

    /**
     * Amount the user types, read as a string both for validation and as money_order in each
     * request and in the order.
     */
    private EditText et_amount;
    /**
     * What codes that the handler field uses to tell which request a reply belongs to; mHandler
     * handles its own code 1 for payment results, which is separate from RECHAREGE_INFO.
     */
    private static final int CARD_INFO = 0;
    private static final int RECHAREGE_INFO = 1;
    private static final int JD_RECHARGE_PARAM = 2;
    private TextView tv_card_name;
    private TextView tv_card_number;
    /**
     * Parsed card reply; it stays null until the card request succeeds, and the recharge button
     * ignores clicks while it is null.
     */
    private BankCardData cardData = null;
    /**
     * Server order parameters set by checkRechargeInfo and read by constructPreCardPayOrder, so
     * they must be non-null before an order is built.
     */
    private RechargeParamInfo rechargeInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        // init must run before confirmRealNameAndCard, because the card reply handler writes into
        // the text views that init looks up.
        init();
        setTitleView();
        // 确认是否进行了实名认证以及绑卡
        confirmRealNameAndCard();
    }

    private void init() {
        et_amount = (EditText) findViewById(R.id.et_recharge_amount);
        tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        tv_card_number = (TextView) findViewById(R.id.tv_card_number);

        Button bt_recharge = (Button) findViewById(R.id.bt_recharge);
        bt_recharge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The amount is validated first, so an invalid amount shows its toast even before
                // card data has arrived; with a valid amount but no card data the click does
                // nothing.
                if (!isEmptyRechargeAmount() && cardData != null) {

                    BankCardInfo cardInfo = cardData.getData();
                    // The card reply parsed but had no data object, so the card is requested again
                    // instead of offering payment methods.
                    if (cardInfo == null) {
                        getMyCardInfo();
                    } else {
                        new AlertDialog.Builder(RechargeActivity.this)
                                .setTitle("请选择支付方式")
                                .setIcon(android.R.drawable.ic_dialog_info)
                                .setSingleChoiceItems(new RechargeStyleAdapter(RechargeActivity.this), 3, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Item 0 starts the server-side order flow and item 1
                                        // opens RechargeZFBActivity; any other index only
                                        // dismisses the dialog. The preselected index passed above
                                        // is 3.
                                        switch (which) {
                                            case 0:
                                                toRecharge();
                                                break;
                                            case 1:
                                                startActivity(new Intent(RechargeActivity.this, RechargeZFBActivity.class));
                                                break;
                                        }
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                }
            }
        });
    }

    /**
     * 初始化标题
     */
    private void setTitleView() {
        setTitleLeftBtn();
        setTitleName(R.string.recharge);
    }

    /**
     * 获取我的银行卡信息
     */
    private void getMyCardInfo() {
        // A failed request sends no message, so the card text and cardData keep whatever they held
        // before.
        HttpRequestComplete complete = new HttpRequestComplete() {

            @Override
            public void onComplete(HttpAsycRequest request) {
                String resultValue = request.getValue();
                if (request.isSuccess()) {
                    Message message = Message.obtain();
                    message.what = CARD_INFO;
                    message.obj = resultValue;
                    // Posting to handler moves the reply onto the thread that built the handler,
                    // the activity's main thread, where the views can be updated.
                    handler.sendMessage(message);
                }

            }
        };
        new FoHttpCategory().getMyCardInfo(this, complete);
    }

    /**
     * Sends the amount and the bound card number to fetch gateway form parameters; the reply
     * reaches toJDRecharge through handler. Needs cardData and its data object to be non-null.
     */
    private void getRegisterParam() {
        String recharge_amount = et_amount.getText().toString();
        BankCardInfo cardInfo = cardData.getData();
        Map<String, String> map = new HashMap<String, String>();
        map.put("money_order", recharge_amount);
        map.put("bankNum", cardInfo.getBankCard());
        HttpRequestComplete complete = new HttpRequestComplete() {

            @Override
            public void onComplete(HttpAsycRequest request) {
                String resultValue = request.getValue();
                if (request.isSuccess()) {
                    Message message = Message.obtain();
                    message.what = JD_RECHARGE_PARAM;
                    message.obj = resultValue;
                    handler.sendMessage(message);
                }

            }
        };
        new FoHttpCategory().jdRechargeParam(this, map, complete);
    }

    /**
     * 展示我的银行卡信息
     * 
     * @param result
     */
    private void showMyCardInfo(String result) {
        // Replaces cardData even when the reply has no data object, which is why the next button
        // click fetches the card again.
        cardData = new Gson().fromJson(result, BankCardData.class);
        BankCardInfo cardInfo = cardData.getData();
        if (cardInfo != null) {
            tv_card_name.setText(cardInfo.getBank());
            String cardNumber = cardInfo.getBankCard();
            if (!FoUtil.checkEmpty(cardNumber)) {
                int length = cardNumber.length();
                // Shows only the first and last four digits, e.g. 6222021234567890 becomes 6222,
                // then the dots string, then 7890.
                tv_card_number.setText(cardNumber.substring(0, 4) + getString(R.string.dots)
                        + cardNumber.substring(length - 4, length));
            }
        }
    }

    /**
     * 点击充值按钮从服务器获取信息
     */
    private void toRecharge() {
        // Requests order parameters for the typed amount; the reply goes through handler as
        // RECHAREGE_INFO to checkRechargeInfo.
        String recharge_amount = et_amount.getText().toString();
        Map<String, String> map = new HashMap<String, String>();
        map.put("money_order", recharge_amount);
        HttpRequestComplete complete = new HttpRequestComplete() {

            @Override
            public void onComplete(HttpAsycRequest request) {
                String resultValue = request.getValue();
                if (request.isSuccess()) {
                    Message message = Message.obtain();
                    message.what = RECHAREGE_INFO;
                    message.obj = resultValue;
                    handler.sendMessage(message);
                }

            }
        };
        new FoHttpCategory().toRecharge(this, map, complete);
    }

    /**
     * 检查是否可以进行充值操作
     * 
     * @param result
     */
    private void checkRechargeInfo(String result) {
        RechargeData rechargeData = new Gson().fromJson(result, RechargeData.class);
        rechargeInfo = rechargeData.getData();
        // Only a reply with a data object starts the payment; otherwise nothing is shown to the
        // user.
        if (rechargeInfo != null) {
            clickToRecharge();
        }
    }

    /**
     * 去京东充值
     */
    private void toJDRecharge(String result) {
        // Strips literal backslash-r-backslash-n and backslash-n character sequences from the JSON
        // text before Gson parses it.
        String resultParams = result.toString().replace("\\r\\n", "").replace("\\n", "");
        JDParamsData jdData = new Gson().fromJson(resultParams, JDParamsData.class);
        JDParams jdParams = jdData.getData();

        StringBuffer sb = new StringBuffer();
        // Builds a page whose body onload submits the form at once, so the browser activity posts
        // straight to the server URL from the reply. Each value goes through htmlAttr, so quotes
        // or angle brackets in a value cannot end the attribute early.
        sb.append("<html><body onload=\"javascript:document.forms[0].submit();\"><form method=\"post\" action=\""
                + this.htmlAttr(jdParams.getServerUrl()) + "\" id=\"payForm\">");

        // 币种
        sb.append("<input type=\"hidden\" name=\"currency\" value=\"" + this.htmlAttr(jdParams.getCurrency()) + "\"/>");
        // 令牌
        sb.append("<input type=\"hidden\" name=\"token\" value=\"" + this.htmlAttr(jdParams.getToken()) + "\"/>");
        // 支付成功返回的默认地址
        sb.append("<input type=\"hidden\" name=\"successCallbackUrl\" value=\"" + this.htmlAttr(jdParams.getSuccessCallbackUrl()) + "\"/>");
        // 支付失败返回的默认地址
        sb.append("<input type=\"hidden\" name=\"failCallbackUrl\" value=\"" + this.htmlAttr(jdParams.getFailCallbackUrl())
                + "\"/>");
        // 协议版本
        sb.append("<input type=\"hidden\" name=\"version\" value=\"" + this.htmlAttr(jdParams.getVersion()) + "\"/>");
        // 交易号
        sb.append("<input type=\"hidden\" name=\"tradeNum\" value=\"" + this.htmlAttr(jdParams.getTradeNum()) + "\"/>");
        // 支付名称
        sb.append("<input type=\"hidden\" name=\"tradeName\" value=\"" + this.htmlAttr(jdParams.getTradeName()) + "\"/>");
        // 支付时间
        sb.append("<input type=\"hidden\" name=\"tradeTime\" value=\"" + this.htmlAttr(jdParams.getTradeTime()) + "\"/>");
        // 通知地址
        sb.append("<input type=\"hidden\" name=\"notifyUrl\" value=\"" + this.htmlAttr(jdParams.getNotifyUrl()) + "\"/>");
        // 指定的支付信息,json串格式
        sb.append("<input type=\"hidden\" name=\"specifyInfoJson\" value=\"" + this.htmlAttr(jdParams.getSpecifyInfoJson()) + "\"/>");
        // 商户号
        sb.append("<input type=\"hidden\" name=\"merchantNum\" value=\"" + this.htmlAttr(jdParams.getMerchantNum()) + "\"/>");
        // 商户备注
        sb.append("<input type=\"hidden\" name=\"merchantRemark\" value=\"" + this.htmlAttr(jdParams.getMerchantRemark()) + "\"/>");
        // 交易描述
        sb.append("<input type=\"hidden\" name=\"tradeDescription\" value=\"" + this.htmlAttr(jdParams.getTradeDescription())
                + "\"/>");
        // 交易金额
        sb.append("<input type=\"hidden\" name=\"tradeAmount\" value=\"" + this.htmlAttr(jdParams.getTradeAmount()) + "\"/>");
        // 签名数据
        sb.append("<input type=\"hidden\" name=\"merchantSign\" value=\"" + this.htmlAttr(jdParams.getMerchantSign()) + "\"/>");
        sb.append("</form></body></html>");
        // The browser activity receives the markup in the params extra; on return only the result
        // code is checked, not request code 1.
        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra("params", sb.toString());
        startActivityForResult(intent, 1);
    }

    public String getNoNull(String param) {
        // Maps null and empty to the empty string, so the HTML never contains the text null.
        String retParam = "";
        if (!TextUtils.isEmpty(param)) {
            retParam = param;
        }
        return retParam;
    }

    private String htmlAttr(String param) {
        // Escapes after null mapping; for example a"b&c becomes a&quot;b&amp;c.
        return TextUtils.htmlEncode(getNoNull(param));
    }

    /**
     * 点击支付按钮后执行此处（构造当前 订单）
     */
    private void clickToRecharge() {
        // Serialises the order to JSON and hands it to the payer with mHandler and code 1. The
        // returned flag is only logged; the payment outcome arrives later as a what-1 message on
        // mHandler.
        PayOrder order = constructPreCardPayOrder();
        String content4Pay = BaseHelper.toJSONString(order);
        MobileSecurePayer msp = new MobileSecurePayer();
        boolean bRet = msp.pay(content4Pay, mHandler, 1, this, false);
        Log.i(RechargeActivity.class.getSimpleName(), String.valueOf(bRet));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    		super.onActivityResult(requestCode, resultCode, data);
    		// Any result code 1 closes this screen, whichever activity returned it.
    		if(resultCode==1){
    			finish();
    		}
    }

    private PayOrder constructPreCardPayOrder() {
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date();
        dataFormat.format(date);

        PayOrder order = new PayOrder();
        // Each field is copied only when non-empty, so empty server values leave the PayOrder's
        // own default in place.
        if (!FoUtil.checkEmpty(rechargeInfo.getBusi_partner())) {
            order.setBusi_partner(rechargeInfo.getBusi_partner());
        }
        if (!FoUtil.checkEmpty(rechargeInfo.getNo_order())) {
            order.setNo_order(rechargeInfo.getNo_order());
        }
        if (!FoUtil.checkEmpty(rechargeInfo.getDt_order())) {
            order.setDt_order(rechargeInfo.getDt_order());
        }
        if (!FoUtil.checkEmpty(rechargeInfo.getName_goods())) {
            order.setName_goods(rechargeInfo.getName_goods());
        }
        if (!FoUtil.checkEmpty(rechargeInfo.getNotify_url())) {
            order.setNotify_url(rechargeInfo.getNotify_url());
        }
        if (!FoUtil.checkEmpty(rechargeInfo.getSign_type())) {
            order.setSign_type(rechargeInfo.getSign_type());
        }
        if (!FoUtil.checkEmpty(rechargeInfo.getValid_order())) {
            order.setValid_order(rechargeInfo.getValid_order());
        }
        // The amount comes from the text field, not from the server reply; it was checked on the
        // button click that started this path.
        if (!FoUtil.checkEmpty(et_amount.getText().toString())) {
            order.setMoney_order(et_amount.getText().toString());
        }
        if (!FoUtil.checkEmpty(rechargeInfo.getRisk_item())) {
            order.setRisk_item(rechargeInfo.getRisk_item());
        }
        if (!FoUtil.checkEmpty(rechargeInfo.getOid_partner())) {
            order.setOid_partner(rechargeInfo.getOid_partner());
        }

        // Fields set after this point are not part of this sorted parameter string.
        String content = BaseHelper.sortParam(order);
        Md5Algorithm.getInstance().sign(content, "YOUR_MD5_KEY");
        if (!FoUtil.checkEmpty(rechargeInfo.getUser_id())) {
            order.setUser_id(rechargeInfo.getUser_id());
        }
        if (!FoUtil.checkEmpty(rechargeInfo.getId_no())) {
            order.setId_no(rechargeInfo.getId_no());
        }
        if (!FoUtil.checkEmpty(rechargeInfo.getId_type())) {
            order.setId_type(rechargeInfo.getId_type());
        }
        if (!FoUtil.checkEmpty(rechargeInfo.getAcct_name())) {
            order.setAcct_name(rechargeInfo.getAcct_name());
        }
        if (!FoUtil.checkEmpty(rechargeInfo.getCard_no())) {
            order.setCard_no(rechargeInfo.getCard_no());
        }

        if (!FoUtil.checkEmpty(rechargeInfo.getNo_agree())) {
            order.setNo_agree(rechargeInfo.getNo_agree());
        }
        // The signature placed on the order is the sign value returned by the server.
        if (!FoUtil.checkEmpty(rechargeInfo.getSign())) {
            order.setSign(rechargeInfo.getSign());
        }
        return order;
    }

    /**
     * 检查充值金额的输入
     */
    private boolean isEmptyRechargeAmount() {
        // Returns true when the amount cannot be used and shows a toast for the first rule that
        // fails; returns false only for a numeric amount from 1 to 50000 inclusive. For example,
        // 0.5 fails the lower bound, 50000 passes, and 50000.01 fails the upper bound.
        boolean flag = true;
        String recharge_amount = et_amount.getText().toString();
        if (recharge_amount == null || recharge_amount.length() == 0) {
            FoToast.toast(this, getString(R.string.write_recharge_amount));
        } else if (!StringHelper.isNumber(recharge_amount)) {
            FoToast.toast(this, getString(R.string.please_write_number));
        } else {
            double douAmount = Double.valueOf(recharge_amount);
            if (douAmount > 50000) {
                FoToast.toast(this, getString(R.string.recharge_highest));
            } else if (douAmount < 1) {
                FoToast.toast(this, getString(R.string.recharge_base_line));
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 确认是否进行了实名认证以及绑卡
     */
    private void confirmRealNameAndCard() {
        // Real-name status is checked before card binding, so a user missing both sees only the
        // real-name prompt; the card is fetched only when both flags are true.
        boolean isCard = FoPreference.getBoolean("isCard");
        boolean isRealName = FoPreference.getBoolean("isRealName");

        if (!isRealName) {
            showNotRealNameAuthen();
        } else if (!isCard) {
            showNotBindCard();
        } else {
            getMyCardInfo();
        }
    }

    /**
     * 创建一个Handler对象，用来处理交易完成后的操作
     */
    private Handler createHandler() {
        // Acts only on what 1, and expects the message object to be the payer's result string.
        return new Handler() {
            public void handleMessage(android.os.Message msg) {
                String strRet = (String) msg.obj;
                switch (msg.what) {
                case 1: {
                    JSONObject objContent = BaseHelper.string2JSON(strRet);
                    // optString gives an empty string for a missing key, so a reply without
                    // ret_code falls to the failure branch.
                    String retCode = objContent.optString("ret_code");
                    String retMsg = objContent.optString("ret_msg");

                    // 成功
                    if ("0000".equals(retCode)) {
                        String resulPay = objContent.optString("result_pay");
                        if ("SUCCESS".equalsIgnoreCase(resulPay)) {
                            BaseHelper.showDialog(RechargeActivity.this, "提示", "支付成功，交易状态码：" + retCode,
                                    android.R.drawable.ic_dialog_alert);
                        } else
                            BaseHelper.showDialog(RechargeActivity.this, "提示", retMsg + "，交易状态码:" + retCode,
                                    android.R.drawable.ic_dialog_alert);
                    } else if ("2008".equals(retCode)) {
                        String resulPay = objContent.optString("result_pay");
                        // A 2008 reply shows a dialog only when result_pay is PROCESSING; 2008
                        // with any other result_pay shows nothing.
                        if ("PROCESSING".equalsIgnoreCase(resulPay)) {
                            BaseHelper.showDialog(RechargeActivity.this, "提示",
                                    objContent.optString("ret_msg") + "交易状态码：" + retCode, android.R.drawable.ic_dialog_alert);
                        }
                    } else {
                        // 失败
                        BaseHelper.showDialog(RechargeActivity.this, "提示", retMsg + "，交易状态码:" + retCode,
                                android.R.drawable.ic_dialog_alert);
                    }
                }
                    break;

                default:
                    break;
                }
                super.handleMessage(msg);
            };
        };
    }

    /**
     * 未进行实名认证的提示
     */
    private void showNotRealNameAuthen() {
        // Reuses the shared hint layout and hides its no-bound-card section, leaving only the
        // real-name message.
        View contentView = View.inflate(this, R.layout.dialog_hint, null);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_dialog_cancel);
        TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_dialog_ok);

        LinearLayout ll_no_bind_card = (LinearLayout) contentView.findViewById(R.id.ll_no_bind_card);
        ll_no_bind_card.setVisibility(View.GONE);

        final Dialog dialog = new Dialog(this, R.style.Transparent);
        dialog.setContentView(contentView);
        // Back and outside touches cannot close the dialog, so the user must pick one of its two
        // buttons, and both buttons close this screen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens real-name verification and then finishes this screen, so the check runs
                // again the next time the screen is opened.
                RechargeActivity.this.startActivity(new Intent(RechargeActivity.this, RealNameAuthenActivity.class));
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * 未绑卡的提示
     */
    private void showNotBindCard() {
        View contentView = View.inflate(this, R.layout.dialog_hint, null);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_dialog_cancel);
        TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_dialog_ok);

        LinearLayout ll_no_real_name = (LinearLayout) contentView.findViewById(R.id.ll_no_real_name);
        // Same layout as the real-name prompt, with the real-name section hidden instead.
        ll_no_real_name.setVisibility(View.GONE);

        final Dialog dialog = new Dialog(this, R.style.Transparent);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the bank card screen and finishes this one, so the flags are checked again
                // on the next visit.
                RechargeActivity.this.startActivity(new Intent(RechargeActivity.this, MyBankCardActivity.class));
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Receives every network reply and drops null or empty strings before dispatching. The three
     * checks are independent ifs, but the codes are distinct, so at most one matches.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            if (result == null || result.length() == 0) {
                return;
            }

            if (msg.what == CARD_INFO) {
                showMyCardInfo(result);
            }
            if (RECHAREGE_INFO == msg.what) {
                checkRechargeInfo(result);
            }
            if (JD_RECHARGE_PARAM == msg.what) {
                toJDRecharge(result);
            }
        };
    };

    /**
     * Payment result handler passed to MobileSecurePayer; it is a separate handler from the
     * network one because its code 1 would otherwise be read as RECHAREGE_INFO.
     */
    private Handler mHandler = createHandler();
}
