/*
 * Start screen that gates everything on a stored consent flag. If "agreementAccepted" is "1",
 * start runs at once. Otherwise AgreementDialog opens, and its listener is given this activity and
 * the dialog. A refusal opens AgreementAgainDialog, whose listener is built the same way, and an
 * acceptance stores the flag and then calls start. start begins three independent subscriptions:
 * the boot config to AppBootupConsumer, the speaker list to SpeakerListConsumer, and the
 * SPLASH_WAIT source to MultiCallback(this, 4). All of them live in a CompositeDisposable that
 * onDestroy clears.
 */
package com.normeren.fingerpy.activity;

import android.os.Bundle;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.bean.v2model.AppBootupResponse2;
import com.normeren.fingerpy.bean.v2model.QryTtsZhuboResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.normeren.fingerpy.dialog.AgreementAgainDialog;
import com.normeren.fingerpy.dialog.AgreementDialog;

import app.callback.AppBootupConsumer;
import app.callback.CommonCallbacks;
import app.callback.MultiCallback;
import app.callback.SpeakerListConsumer;
import app.callback.SplashAgainDialogListener;
import app.callback.SplashAgreementDialogListener;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import network.ApiClient;
import util.SpHelper;

/** Launcher: after the first-run consent it asks for the boot configuration and the speakers, then opens MainActivity. */
public class SplashActivity extends BaseActivity {
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Only the exact string "1" skips the dialog. A missing entry returns the "" default and
        // so shows it.
        if ("1".equals(SpHelper.getString(this, "agreementAccepted", ""))) {
            start();
        } else {
            showAgreement();
        }
    }

    /** First-run consent (AgreementDialog); the start waits for it. */
    public void showAgreement() {
        AgreementDialog dialog = new AgreementDialog(this);
        dialog.setOnClickBottomListener(new SplashAgreementDialogListener(this, dialog));
        dialog.show();
    }

    /** Consent given: stored, so the next start skips the dialogs, and the start goes on. */
    public void onAgreementAccepted() {
        // The flag is written before start, so a crash during start does not bring the dialog back
        // on the next launch.
        SpHelper.putString(this, "agreementAccepted", "1");
        start();
    }

    /** Consent refused: the second-chance dialog (AgreementAgainDialog) asks again. */
    public void onAgreementRefused() {
        AgreementAgainDialog dialog = new AgreementAgainDialog(this);
        dialog.setOnClickBottomListener(new SplashAgainDialogListener(this, dialog));
        dialog.show();
    }

    /** Boot requests and the 2-second wait. */
    public void start() {
        ApiClient apiClient = ApiClient.getInstance();
        // bootUp's result is cast through a raw Observable to the typed stream, so the element
        // type is not checked here.
        Observable<ResultV2<AppBootupResponse2>> bootUp = (Observable) apiClient.bootUp();
        // No schedulers are set on this subscription or the speaker one, so their threads are
        // whatever ApiClient's observables use.
        disposables.add(bootUp.subscribe(new AppBootupConsumer(this), CommonCallbacks.PRINT_STACK_TRACE));

        Observable<ResultV2<QryTtsZhuboResponse>> speakers = apiClient.queryTtsZhubo();
        disposables.add(speakers.subscribe(new SpeakerListConsumer(this), CommonCallbacks.PRINT_STACK_TRACE));

        // Only the wait is moved to the io scheduler and delivered on the main thread, where
        // MultiCallback(this, 4) receives its Boolean.
        Observable<Boolean> wait = Observable.create(CommonCallbacks.SPLASH_WAIT);
        disposables.add(wait.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MultiCallback(this, 4), CommonCallbacks.PRINT_STACK_TRACE));
    }

    @Override
    public void onDestroy() {
        // Disposes the boot, speaker and wait subscriptions, so none of their consumers runs after
        // the screen is destroyed.
        disposables.clear();
        super.onDestroy();
    }
}
