/*
 * Runs a wallet payment in stages that share this object's fields. pay calls super.pay, flags the
 * wallet as active and asks the SDK to prepare the wallet. The prepare callback stores the product
 * and opens the wallet, and a successful launch releases the listener and shows a state dialog.
 * Later, checkPayState queries the result for the stored product and dismisses that dialog in
 * every outcome.
 */
package com.bratefen.sdk.strategy;

import android.app.Dialog;

import com.bratefen.sdk.GameSdk;
import com.bratefen.sdk.abs.AbstractPayStateChecker;
import com.bratefen.sdk.bean.WallerProduct;
import com.bratefen.sdk.contract.PaymentCallback;
import com.bratefen.sdk.listener.CheckPayStateListener;
import com.bratefen.sdk.listener.IWalletLaunchListener;
import com.bratefen.sdk.listener.IWalletPrepareListener;
import com.bratefen.sdk.manager.WalletManager;
import com.bratefen.sdk.utils.LogUtil;

public class WalletPayStrategy extends AbstractPayStateChecker {
    /**
     * Set only in successToLaunch. checkPayState dismisses it in every branch, so that call
     * expects a successful launch to have happened first.
     */
    private Dialog stateDialog;
    /**
     * Product returned by wallet preparation and stored for checkPayState to pass to
     * WalletManager.checkPayState.
     */
    private WallerProduct walletProduct;

    public WalletPayStrategy(String payId) {
        this.payId = payId;
    }

    @Override
    public void pay(PayStateCallback callback, PaymentCallback listener) {
        // super.pay runs before the inherited listener and payState fields are read on the
        // following lines.
        super.pay(callback, listener);
        LogUtil.log("goPay", "钱包方法调用");
        // The wallet flag is raised before preparation is requested, so WalletManager already sees
        // the wallet flow as active during it.
        WalletManager.WALLET_MANAGER.setWalletState(true);
        GameSdk.IXVIZA_SDK.startWalletPay(this.listener.getActivity(), payState.getPayParam(), createPrepareListener());
    }

    @Override
    public void checkPayState() {
        super.checkPayState();
        CheckPayStateListener l = new CheckPayStateListener() {
            @Override
            public void payFail() {
                stateDialog.dismiss();
                listener.onPayFailed(0, "支付失败");
            }

            @Override
            public void payCancel() {
                stateDialog.dismiss();
                listener.onPayFailed(0, "用户取消");
            }

            @Override
            public void paySuccess() {
                stateDialog.dismiss();
                listener.onPaySucceeded(0, "");
            }
        };
        WalletManager.WALLET_MANAGER.checkPayState(listener.getActivity(), walletProduct, l);
    }

    private IWalletPrepareListener createPrepareListener() {
        return new IWalletPrepareListener() {
            @Override
            public void successToPrepareWallet(final WallerProduct product) {
                LogUtil.log("startWalletPay-success", product.toString());
                walletProduct = product;
                IWalletLaunchListener l = new IWalletLaunchListener() {
                    @Override
                    public void failToLaunch(int code, String message) {
                        // A launch failure is reported to the listener first, and then the install
                        // confirmation dialog is shown with a null second argument.
                        listener.onPayFailed(code, message);
                        WalletManager.WALLET_MANAGER.showConfirmInstallDialog(listener.getActivity(), null);
                    }

                    @Override
                    public void successToLaunch(WallerProduct launchedProduct) {
                        // A successful launch gives the listener onRelease instead of a pay
                        // result. The actual outcome arrives only through checkPayState.
                        listener.onRelease();
                        stateDialog = WalletManager.WALLET_MANAGER.getWalletStateDialog(listener.getActivity(), payState.getPayParam(), launchedProduct);
                        stateDialog.show();
                    }
                };
                WalletManager.WALLET_MANAGER.openGoogleWallet(listener.getActivity(), payState.getPayParam(), product, l);
            }

            @Override
            public void failToPrepareWallet(int code, String message) {
                LogUtil.log("startWalletPay-fail", code + "---" + message);
                listener.onPayFailed(code, message);
            }
        };
    }
}
