/*
 * Helpers the invest tests share. They add loans and users straight into the StubServer's state,
 * build the detail screen's intent the way the list would, and read texts from screens, dialogs
 * and list rows. Writes to the state lock on it, since server threads read it too. The list
 * helpers keep the adapter's own rows apart from the footer that the pull view adds.
 */
package com.caltatix.invest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.caltatix.R;
import com.caltatix.TestSupport;
import com.caltatix.activity.InvestmentDetailActivity;
import com.caltatix.entity.InvestmentDataInfo;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StartRoutes;
import stubserver.State;

/** Helpers of the invest tests: fixture loans and waits on the screens' requests. */
final class Invest {

    /** 25 cancelled loans (status "5", nobody's, the oldest) for a second page; once per server. */
    static void ensurePagingLoans() {
        State st = TestSupport.server().state;
        synchronized (st) {
            // The name prefix marks that the set already exists, so a second call adds nothing.
            if (st.loans.stream().anyMatch(l -> l.name.startsWith("分页测试标"))) {
                return;
            }
            for (int i = 1; i <= 25; i++) {
                State.Loan l = openLoan(String.format("分页测试标%02d", i), 10000, 100);
                // Changed after openLoan has added the loan. The lock is held throughout, so the
                // server never sees these loans open.
                l.status = "5";
                l.addtime = "2000-01-01 09:00:00";
            }
        }
    }

    /** A fresh open loan of nobody: 1 month at 8%, published now, bidding for 10 days. */
    static State.Loan openLoan(String name, double account, double lowest) {
        State st = TestSupport.server().state;
        State.Loan l = new State.Loan();
        l.id = st.nextId();
        l.name = name;
        l.account = account;
        l.lowest_account = lowest;
        l.apr = 8.0;
        l.time_limit = 1;
        l.most_account = "0.00";
        l.status = "1";
        l.tit = 1;
        l.flag = "di";
        l.pwd = l.award = "";
        l.style = "到期还本付息";
        // Both times are now, so the 10-day bidding window starts now.
        l.verify_time = l.addtime = State.now();
        l.valid_time = 10;
        synchronized (st) {
            st.loans.add(l);
        }
        return l;
    }

    /** A fresh user with trade password 888888 and this balance. */
    static State.User user(String prefix, double balance) {
        State st = TestSupport.server().state;
        State.User u = new State.User();
        u.id = st.nextId();
        // The name takes the id, so it stays unique: prefix jilu with id 57 gives jilu57.
        u.username = prefix + u.id;
        u.phone = u.password = u.email = u.realname = u.card_id = u.avatar = u.bank_id = u.account = u.branch = "";
        // Stored as MD5, matching the trade password 888888 that ConfirmBidTest types.
        u.paypassword = State.md5("888888");
        u.use_money = balance;
        u.addtime = State.now();
        synchronized (st) {
            st.users.add(u);
        }
        return u;
    }

    /** The detail screen's intent for a loan, with the list row the server gives for it. */
    static Intent detailIntent(int loanId) {
        State st = TestSupport.server().state;
        InvestmentDataInfo row;
        synchronized (st) {
            // The row goes through StartRoutes.loanInfo and back through fastjson into
            // InvestmentDataInfo, so the screen gets the same fields a list row would hand it.
            row = JSON.parseObject(StartRoutes.loanInfo(st, st.loan(loanId)).toString(), InvestmentDataInfo.class);
        }
        return new Intent().putExtra(InvestmentDetailActivity.ITEM_DETAIL, row);
    }

    /** Runs the action, then waits until the progress dialog it showed is gone. */
    static void andWaitDialog(Runnable action) {
        action.run();
        // Taken right after the action, so it is the dialog that action showed.
        Dialog d = ShadowDialog.getLatestDialog();
        TestSupport.idleUntil(() -> !d.isShowing(), 10000);
    }

    /** The list's own adapter (without the pull view's footer). */
    static ListAdapter rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The pull view's footer ("点击加载更多") at the list's end; clicking it loads the next page. */
    static View footer(ListView lv) {
        ListAdapter a = lv.getAdapter();
        // The last position of the whole adapter is the footer, and the wrapping adapter returns
        // the footer view for that position.
        return a.getView(a.getCount() - 1, null, lv);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    /** The intent that `from` started last, which must be for `to`. */
    static Intent started(Activity from, Class<?> to) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // No wait here: the start must already have happened, and a null intent fails at this
        // line.
        Assert.assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The detail screen from this intent, once it shows the loan. */
    static InvestmentDetailActivity detail(Intent intent) {
        InvestmentDetailActivity a = Robolectric.buildActivity(InvestmentDetailActivity.class, intent).setup().get();
        // The deadline field stays empty until the loan's data is shown.
        TestSupport.idleUntil(() -> text(a, R.id.tv_deadline).length() > 0, 10000);
        return a;
    }

    static List<String> texts(ListView lv, int id) {
        ListAdapter a = rows(lv);
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < a.getCount(); i++) {
            // Each row is built afresh with no view to reuse, and its TextView is read by id.
            list.add(text(a.getView(i, null, lv), id));
        }
        return list;
    }
}
