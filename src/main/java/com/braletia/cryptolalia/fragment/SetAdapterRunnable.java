/*
 * When run, it gives the boutique list view its item click listener and adapter, reaching them
 * through the held BoutiqueLoadRunnable.
 */
package com.braletia.cryptolalia.fragment;

final class SetAdapterRunnable implements Runnable {

    final BoutiqueLoadRunnable fragment;

    SetAdapterRunnable(BoutiqueLoadRunnable boutiqueLoadRunnable) {
		this.fragment = boutiqueLoadRunnable;
	}

    @Override public void run() {
        // 设置适配器和点击事件
        fragment.boutique.listView.setOnItemClickListener(fragment.boutique);
        fragment.boutique.listView.setAdapter(fragment.boutique.adapter);
    }
}
