// Stand-in for the vivo game SDK's exit callback. Not vivo code.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
