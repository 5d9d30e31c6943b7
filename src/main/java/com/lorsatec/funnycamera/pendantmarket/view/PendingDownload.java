package com.lorsatec.funnycamera.pendantmarket.view;

/**
 * Holds a label and a count tied to one adapter.
 */
final class PendingDownload
{
    String label;
    int count;
    PendingDownload(final PendantListAdapter adapter)
    {
        market = adapter;
    }

    final PendantListAdapter market;
}
