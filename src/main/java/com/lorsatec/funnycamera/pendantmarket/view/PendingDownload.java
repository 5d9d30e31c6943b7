package com.lorsatec.funnycamera.pendantmarket.view;

/**
 * Holds a pendant id and a progress tied to one adapter.
 */
final class PendingDownload
{
    String pendantId;
    int progress;
    PendingDownload(final PendantListAdapter adapter)
    {
        market = adapter;
    }

    final PendantListAdapter market;
}
