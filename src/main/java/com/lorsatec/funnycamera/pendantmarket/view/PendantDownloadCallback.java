/*
 * Handles the bitmap of one downloaded pendant for PendantListAdapter. It saves the bitmap to the
 * given path, records the pendant as downloaded, drops the pendant's id from the in-progress
 * downloads and refreshes the list. With no stored account token it then shows a login prompt,
 * whose buttons open login or just close it. Otherwise, if download tips are on and none is open,
 * it shows the tips dialog and sets the adapter's loading flag, which that dialog's buttons clear
 * again.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.Button;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.pendant.model.Pendant;
import com.lorsatec.funnycamera.share.model.AccountManager;
import com.daltarix.BitmapCallback;
import com.daltarix.BitmapFileManager;


final class PendantDownloadCallback extends BitmapCallback
{
    final PendantListAdapter market;
    int index;
    PendantDownloadHolder holder;
    Pendant pendant;
    private String savePath;

    public PendantDownloadCallback(final PendantListAdapter market,String path,int i,PendantDownloadHolder h) {
        this.market=market;
        savePath=path;
        index=i;
        holder=h;
        // The pendant is fixed at construction as the entry at index in the map's insertion order,
        // so later map changes don't alter which pendant this callback records.
        String key=market.pendants.keySet().toArray()[index].toString();
        pendant=(Pendant)market.pendants.get(key);
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        BitmapFileManager manager = new BitmapFileManager(market.context);
        manager.save(bitmap, savePath);
        market.addDownloaded(pendant);
        market.downloads.remove(pendant.getId());
        market.notifyDataSetChanged();
        AccountManager m = AccountManager.getInstance();
        String token = m.getDiguToken(market.context);
        if (token == null || token.equals("")) {
            Dialog tips = new Dialog(market.context, R.style.dialog);
            tips.setContentView(R.layout.pendant_login_tips);
            Analytics.onEvent(market.context,"view_pendant_tips",DeviceCache.getChannel(market.context));
            if (market.context != null) {
                tips.show();
            }
            ((Button)tips.findViewById(R.id.dialog_confirm)).setOnClickListener(new LoginDialogClickListener(this, tips));
            ((Button)tips.findViewById(R.id.dialog_cancel)).setOnClickListener(new DismissClickListener(this, tips));
            return;
        }
        // The loading flag stops a second tips dialog from opening while one is up; either of that
        // dialog's buttons clears it.
        if (market.showDownloadTips && !market.loading) {
            Dialog tips = new Dialog(market.context, R.style.dialog);
            tips.setContentView(R.layout.pendant_download_tips);
            if (market.context != null) {
                tips.show();
            }
            market.loading = true;
            ((Button)tips.findViewById(R.id.dialog_confirm)).setOnClickListener(new TipsConfirmClickListener(this, tips));
            ((Button)tips.findViewById(R.id.dialog_cancel)).setOnClickListener(new DismissFlagClickListener(this, tips));
            return;
        }
    }
}
