// Stand-in for the app's backend (the fr-rest-hz server), written for local runs and tests: login, user, company.
package stubserver;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** fo/user/request: login (password / SMS / WeChat), register, SMS codes, profile, certification, companies. */
public class UserApi extends Api {

    public UserApi(Store st) {
        super(st);
    }

    @Override
    public void register(Map<String, Handler> rt, Set<String> open) {
        rt.put("login/loginByPassword", this::loginByPassword);
        rt.put("login/codeLogin", this::codeLogin);
        rt.put("login/loginByWechat", this::loginByWechat);
        rt.put("login/regist", this::regist);
        rt.put("login/getAddCode", r -> sendCode(r, true, false));
        rt.put("login/getRegisterCode", r -> sendCode(r, false, true));
        rt.put("login/findPasswordCode", r -> sendCode(r, true, false));
        rt.put("shipperProving/getUpdateNewPhoneCode", r -> sendCode(r, false, true));
        rt.put("login/findPassword", this::findPassword);
        rt.put("login/checkApplyCancel", this::checkApplyCancel);
        open.addAll(List.of("login/loginByPassword", "login/codeLogin", "login/loginByWechat", "login/regist",
                "login/getAddCode", "login/getRegisterCode", "login/findPasswordCode", "login/findPassword",
                "login/checkApplyCancel"));
        rt.put("shipper/shipperOff", this::shipperOff);
        rt.put("login/myInfo", this::myInfo);
        rt.put("shipper/getCompanys", r -> ok("查询成功").set("companyLists", st.companyList(me(r))));
        rt.put("shipper/getCompanyInfo", this::companyInfo);
        rt.put("login/bindingWeChat", this::bindWeChat);
        rt.put("login/cancelWeChatLogin", this::unbindWeChat);
        rt.put("login/userAudit", this::userAudit);
        rt.put("shipper/updatePhoneProvingCard", this::updatePhoneProvingCard);
        rt.put("shipper/updatePhone", this::updatePhone);
        rt.put("login/uploadSignatureHandle", this::uploadSeal);
        rt.put("shipper/photoAudit", this::photo);
    }

    /** The LoginDataBean envelope (code as a string, as that bean declares it). */
    Rec loginEnvelope(Rec u, String message) {
        List<Rec> companies = st.companyList(u);
        String token = st.issueToken(u);
        return Rec.of("code", "0", "message", message, "start", u.i("start"), "id", u.s("id"),
                "customName", u.s("name"), "phone", u.s("phone"), "userType", u.i("userType"),
                "cardAudit", u.i("cardAudit"), "bandState", companies.isEmpty() ? 0 : 1,
                "accountProgress", u.i("accountProgress"), "agreeSign", u.s("agreeSign").isEmpty() ? "0" : u.s("agreeSign"),
                "companyList", companies, "token", token);
    }

    private Rec loginByPassword(Req r) {
        Rec u = st.userByPhone(r.s("phone"));
        require(u != null, "该手机号未注册");
        require(!u.s("password").isEmpty() && u.s("password").equals(r.s("password")), "账号或密码错误");
        require(!Boolean.TRUE.equals(u.get("cancelled")), "该账号已注销");
        return loginEnvelope(u, "登录成功");
    }

    private Rec codeLogin(Req r) {
        require(r.has("phone"), "请输入手机号");
        Rec u = st.userByPhone(r.s("phone"));
        require(u != null, "该手机号未注册");
        require(st.checkSms(r.s("phone"), r.s("code")), "验证码错误");
        return loginEnvelope(u, "登录成功");
    }

    private Rec loginByWechat(Req r) {
        require(r.has("unionid"), "微信授权失败");
        for (Rec u : st.users.values()) {
            if (u.s("unionid").equals(r.s("unionid"))) {
                return loginEnvelope(u, "登录成功");
            }
        }
        if (r.has("phone")) {
            Rec u = st.userByPhone(r.s("phone"));
            require(u != null, "该手机号未注册");
            require(st.checkSms(r.s("phone"), r.s("code")), "验证码错误");
            u.put("unionid", r.s("unionid"));
            u.put("start", 1);
            return loginEnvelope(u, "绑定成功");
        }
        throw fail(2, "该微信未绑定账号，请先绑定手机号");
    }

    private Rec regist(Req r) {
        String phone = r.s("phone");
        require(phone.matches("1\\d{10}"), "请输入正确的手机号");
        require(st.userByPhone(phone) == null, "该手机号已注册");
        require(st.checkSms(phone, r.s("code")), "验证码错误");
        int type = r.i("type", 0);
        require(type == 0 || type == 1, "用户类型错误");
        Rec u = st.newUser(phone, r.s("password"), type);
        u.put("name", "用户" + phone.substring(phone.length() - 4));
        if (r.has("unionid")) {
            u.put("unionid", r.s("unionid"));
            u.put("start", 1);
        }
        return loginEnvelope(u, "注册成功");
    }

    private Rec sendCode(Req r, boolean mustExist, boolean mustBeNew) {
        String phone = r.s("phone");
        require(phone.matches("1\\d{10}"), "请输入正确的手机号");
        Rec u = st.userByPhone(phone);
        if (mustExist) {
            require(u != null, "该手机号未注册");
        }
        if (mustBeNew) {
            require(u == null, "该手机号已注册");
        }
        st.sendSms(phone);
        return ok("验证码已发送").set("data", 60);
    }

    private Rec findPassword(Req r) {
        Rec u = st.userByPhone(r.s("phone"));
        require(u != null, "该手机号未注册");
        require(st.checkSms(r.s("phone"), r.s("code")), "验证码错误");
        require(r.s("password").length() >= 6, "密码至少6位");
        u.put("password", r.s("password"));
        return ok("密码已重置");
    }

    private Rec checkApplyCancel(Req r) {
        Rec found = null;
        for (Rec u : st.users.values()) {
            if ((r.has("phone") && u.s("phone").equals(r.s("phone")))
                    || (r.has("unionId") && u.s("unionid").equals(r.s("unionId")))) {
                found = u;
            }
        }
        return ok("查询成功").set("applyStatus", found != null && Boolean.TRUE.equals(found.get("cancelApplied")) ? 1 : 0);
    }

    private Rec shipperOff(Req r) {
        Rec u = me(r);
        u.put("cancelApplied", true);
        return ok("注销申请已提交");
    }

    private Rec myInfo(Req r) {
        Rec u = me(r);
        String cid = r.s("companyId");
        Rec c = st.companies.get(cid);
        int good = 0;
        int mid = 0;
        int bad = 0;
        for (Rec e : st.evaluations.values()) {
            if (e.s("shipperId").equals(u.s("id"))) {
                // evaluateRank: 1 好评, 2 中评, 3 差评
                int rank = e.i("evaluateRank");
                if (rank == 1) {
                    good++;
                } else if (rank == 2) {
                    mid++;
                } else if (rank == 3) {
                    bad++;
                }
            }
        }
        return Rec.of("code", 0, "message", "查询成功", "start", u.i("start"), "id", u.s("id"), "name", u.s("name"),
                "photo", u.s("photo"), "phone", u.s("phone"), "userType", u.i("userType"),
                "accountProgress", u.i("accountProgress"), "agreeSign", u.s("agreeSign"), "cardAudit", u.i("cardAudit"),
                "cardPic", u.s("cardPic"), "handCardPic", u.s("handCardPic"), "backIdPic", u.s("backIdPic"),
                "cardNumber", u.s("cardNumber"), "companyList", st.companyList(u), "evaluateGood", good,
                "eveluateMiddling", mid, "eveluateBad", bad, "facePic", u.s("facePic"),
                "signState", u.s("signState").isEmpty() ? "-1" : u.s("signState"), "roleId", u.s("roleId"),
                "signaturePic", c != null ? c.s("signaturePic") : u.s("signaturePic"),
                "uniformCreditCode", c != null ? c.s("uniformCreditCode") : "",
                "signatureHandleMsg", c != null ? c.s("signatureHandleMsg") : u.s("signatureHandleMsg"));
    }

    private Rec companyInfo(Req r) {
        Rec c = st.companies.get(r.s("companyId"));
        require(c != null, "公司不存在");
        return ok("查询成功").set("companyInfo", Rec.of("companyName", c.s("companyName"), "phone", c.s("phone"),
                "companyAptitude", c.s("companyAptitude")));
    }

    private Rec bindWeChat(Req r) {
        Rec u = me(r);
        require(r.has("unionid"), "微信授权失败");
        for (Rec o : st.users.values()) {
            require(o == u || !o.s("unionid").equals(r.s("unionid")), "该微信已绑定其他账号");
        }
        u.put("unionid", r.s("unionid"));
        u.put("start", 1);
        return ok("绑定成功").set("start", 1);
    }

    private Rec unbindWeChat(Req r) {
        Rec u = me(r);
        u.put("unionid", "");
        u.put("start", 0);
        return ok("解绑成功").set("start", 0);
    }

    private Rec userAudit(Req r) {
        Rec u = me(r);
        require(r.has("name") && r.has("cardNumber"), "请上传身份证照片");
        u.put("name", r.s("name"));
        u.put("cardNumber", r.s("cardNumber"));
        u.put("cardPic", r.s("frontCardPic"));
        u.put("backIdPic", r.s("backCardPic"));
        for (String k : new String[]{"address", "made", "begindate", "enddate", "nation", "sex", "birth"}) {
            u.put("card_" + k, r.s(k));
        }
        u.put("cardAudit", 1);
        return ok("认证信息已提交，等待审核");
    }

    private Rec updatePhoneProvingCard(Req r) {
        Rec u = me(r);
        require(u.s("name").equals(r.s("userName")) && u.s("cardNumber").equalsIgnoreCase(r.s("cardNumber")),
                "姓名或身份证号不正确");
        u.put("phoneProved", true);
        return ok("验证通过");
    }

    private Rec updatePhone(Req r) {
        Rec u = me(r);
        String phone = r.s("phoneNew");
        require(phone.matches("1\\d{10}"), "请输入正确的手机号");
        require(st.userByPhone(phone) == null, "该手机号已注册");
        require(st.checkSms(phone, r.s("code")), "验证码错误");
        u.put("phone", phone);
        return ok("手机号已修改");
    }

    private Rec uploadSeal(Req r) {
        Rec u = me(r);
        require(r.has("signaturePic"), "请上传印章图片");
        Rec c = st.companies.get(r.s("companyId"));
        Rec target = c != null ? c : u;
        target.put("signaturePic", r.s("signaturePic"));
        target.put("signatureHandleMsg", "");
        u.put("signState", "0");
        return ok("印章已提交，等待审核");
    }

    private Rec photo(Req r) {
        Rec u = me(r);
        require(r.has("photo"), "请上传头像");
        u.put("photo", r.s("photo"));
        return ok("头像已更新");
    }
}
