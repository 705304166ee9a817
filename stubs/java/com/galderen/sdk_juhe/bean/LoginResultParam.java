// Stand-in for the aggregator host's login result bean: the fields BFSDK sets.
package com.galderen.sdk_juhe.bean;

public class LoginResultParam {
	public String username;
	public String logintime;
	public String sign;
}
