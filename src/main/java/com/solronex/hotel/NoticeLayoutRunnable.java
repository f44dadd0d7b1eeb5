package com.solronex.hotel;

/**
 * The pick-up notice (invoice from the hotel) folds and unfolds like the delivery notice.
 */
public class NoticeLayoutRunnable implements Runnable {
	private final HotelOrderInvoiceFragment fragment;

	public NoticeLayoutRunnable(HotelOrderInvoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		new InvoiceNoticeRunnable(fragment).run();
	}
}
