// Stand-in for the aggregator host's payment bean: the fields BFSDK reads.
package com.galderen.sdk_juhe.bean;

public class PayParam {
	public String serverid;
	public String servername;
	public String roleName;
	public String roleId;
	public String roleLevel;
	public String cp_order;
	public String productName;
	public String productDesc;
	public String money;
	public String attach;
}
