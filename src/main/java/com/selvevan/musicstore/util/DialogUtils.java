/*
 * Wraps four app dialogs, each built the same way: the constructor creates a Dialog in the
 * CustomDialog style, setters only store click listeners, and show() inflates a fresh layout,
 * binds the stored listeners to its buttons and displays it. Listeners must therefore be set
 * before show(); later changes do not reach buttons already bound. Except for OptionDialog, show()
 * then sizes the window from the screen size reported by PhoneInfoUtil.
 */
package com.selvevan.musicstore.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selvevan.musicstore.R;

public class DialogUtils {

    /**
     * 分享到第三方的对话框
     *
     */
    public static class ShareDialog {

        /**
         * Created once in the constructor and reused, so each show() replaces its content view
         * instead of building a new dialog.
         */
        private Dialog dialog;
        private Button shareWxButton;
        private Button shareWxFriendButton;
        private Button shareWeiboButton;

        /**
         * Kept for inflating the layout and measuring the screen in show().
         */
        private Context context;

        /**
         * These stay null until set; a null listener leaves its button doing nothing when tapped.
         */
        private View.OnClickListener wxClickListener;
        private View.OnClickListener wxFriendClickListener;
        private View.OnClickListener weiboClickListener;

        public ShareDialog(Context context) {

            this.context = context;

            dialog = new Dialog(context, R.style.CustomDialog);
        }

        public void setWxClickListener(View.OnClickListener listener) {

            wxClickListener = listener;
        }

        public void setWxFriendClickListener(View.OnClickListener listener) {

            wxFriendClickListener = listener;
        }

        public void setWeiboClickListener(View.OnClickListener listener) {

            weiboClickListener = listener;
        }

        /**
         * Passed straight to the dialog, so unlike the click listeners it takes effect whether set
         * before or after show().
         */
        public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
            dialog.setOnCancelListener(listener);
        }

        public void show() {

            // Inflated with a null root, so the layout's root layout parameters are not applied;
            // the window size is set after show() instead.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
            dialog.setContentView(view);

            shareWxButton = (Button) view.findViewById(R.id.share_wx);
            shareWxFriendButton = (Button) view.findViewById(R.id.share_wx_friend);
            shareWeiboButton = (Button) view.findViewById(R.id.share_weibo);

            shareWxButton.setOnClickListener(wxClickListener);
            shareWxFriendButton.setOnClickListener(wxFriendClickListener);
            shareWeiboButton.setOnClickListener(weiboClickListener);

            // The window is sized after show(): width is 80% and height 35% of the screen, so a
            // 1080 by 1920 screen gives 864 by 672.
            dialog.show();

            // 设置对话框大小
            int dialogWidth = PhoneInfoUtil.getScreenWidth(context) * 80 / 100;
            int dialogHeight = PhoneInfoUtil.getScreenHeight(context) * 35 / 100;
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(dialogWidth, dialogHeight);
        }

        /**
         * 关闭对话框
         */
        public void dismiss() {

            // Does nothing when the dialog is hidden or was never shown.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public interface OnShowListener {
            public void onShow(Dialog dialog);
        }

    }

    /**
     * 余额短缺时提示充值的对话框
     *
     */
    public static class LackTicketDialog {

        /**
         * Same lifecycle as ShareDialog: listeners stored by the setters are bound only when
         * show() inflates the layout.
         */
        private Dialog dialog;
        private Button buyButton;
        private Button cancelButton;

        private Context context;

        private View.OnClickListener buyClickListener;
        private View.OnClickListener cancelClickListener;

        public LackTicketDialog(Context context) {

            this.context = context;

            dialog = new Dialog(context, R.style.CustomDialog);
        }

        public void setBuyClickListener(View.OnClickListener listener) {

            buyClickListener = listener;
        }

        public void setCancelClickListener(View.OnClickListener listener) {

            cancelClickListener = listener;
        }

        public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
            dialog.setOnCancelListener(listener);
        }

        public void show() {

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_lack_ticket, null);
            dialog.setContentView(view);

            buyButton = (Button) view.findViewById(R.id.dialog_btn_buy);
            cancelButton = (Button) view.findViewById(R.id.dialog_btn_cancel);

            buyButton.setOnClickListener(buyClickListener);
            cancelButton.setOnClickListener(cancelClickListener);

            dialog.show();

            // 设置对话框大小
            int dialogWidth = PhoneInfoUtil.getScreenWidth(context) * 80 / 100;
            Window dialogWindow = dialog.getWindow();
            // Only the width is fixed; WRAP_CONTENT lets the height follow the inflated layout.
            dialogWindow.setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);
        }

        /**
         * 关闭对话框
         */
        public void dismiss() {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public interface OnShowListener {
            public void onShow(Dialog dialog);
        }

    }

    /**
     * 用于书票充值时，选择使用支付宝或者微信支付
     *
     */
    public static class TicketPayDialog {

        private Dialog dialog;
        private TextView tipTextView;
        private Button alipayButton;
        private Button wxPayButton;

        private Context context;

        private View.OnClickListener alipayClickListener;
        private View.OnClickListener wxPayClickListener;

        /**
         * Optional HTML for the tip line; when null or empty, the layout's own text stays.
         */
        private String tipHtml;

        public TicketPayDialog(Context context) {

            this.context = context;

            dialog = new Dialog(context, R.style.CustomDialog);
        }

        public void setTipHtml(String tipHtml) {

            this.tipHtml = tipHtml;
        }

        public void setAlipayClickListener(View.OnClickListener listener) {

            alipayClickListener = listener;
        }

        public void setWxPayClickListener(View.OnClickListener listener) {

            wxPayClickListener = listener;
        }

        public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
            dialog.setOnCancelListener(listener);
        }

        public void show() {

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_ticket_pay, null);
            dialog.setContentView(view);

            tipTextView = (TextView) view.findViewById(R.id.dialog_ticket_pay_tip);
            alipayButton = (Button) view.findViewById(R.id.dialog_ticket_btn_alipay);
            wxPayButton = (Button) view.findViewById(R.id.dialog_ticket_btn_wxpay);

            if (!TextUtils.isEmpty(tipHtml)) {
                tipTextView.setText(Html.fromHtml(tipHtml));
            }

            alipayButton.setOnClickListener(alipayClickListener);
            wxPayButton.setOnClickListener(wxPayClickListener);

            dialog.show();

            // 设置对话框大小
            int dialogWidth = PhoneInfoUtil.getScreenWidth(context) * 80 / 100;
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);
        }

        /**
         * 关闭对话框
         */
        public void dismiss() {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public interface OnShowListener {
            public void onShow(Dialog dialog);
        }

    }

    /**
     * Asks whether to download an album's new version again: confirm and cancel buttons, each with
     * the listener set before show().
     */
    public static class OptionDialog {

        private Dialog dialog;
        private Context context;
        private View.OnClickListener confirmListener;
        private View.OnClickListener cancelListener;

        public OptionDialog(Context context) {
            this.context = context;
            dialog = new Dialog(context, R.style.CustomDialog);
        }

        public void setOnConfirmListener(View.OnClickListener listener) {
            confirmListener = listener;
        }

        /**
         * Unlike the other dialogs, this stores a click listener for the cancel button rather than
         * a dialog cancel listener, so cancelling with the back key does not call it.
         */
        public void setOnCancelListener(View.OnClickListener listener) {
            cancelListener = listener;
        }

        public void show() {
            View view = LayoutInflater.from(context).inflate(R.layout.show_sample_dialog, null);
            dialog.setContentView(view);
            ((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.album_update_tip);
            // The buttons are looked up without being kept, so listeners can only be bound here.
            view.findViewById(R.id.btn_ok).setOnClickListener(confirmListener);
            view.findViewById(R.id.btn_cancel).setOnClickListener(cancelListener);
            // The window keeps the size given by its style and layout, since no setLayout call
            // follows.
            dialog.show();
        }

        /**
         * No null check is needed, since the constructor always assigns the dialog.
         */
        public void dismiss() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
