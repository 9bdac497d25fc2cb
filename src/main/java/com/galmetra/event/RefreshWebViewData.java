package com.galmetra.event;

/** Asks the open web page to reload its data. */
public class RefreshWebViewData {

}
