package com.hh.vibration;

public final class R {
	private R() {
	}
}
