// Stand-in for the aggregator host's role bean: the fields BFSDK reads.
package com.galderen.sdk_juhe.bean;

public class RoleInfo {
	public String serverId;
	public String serverName;
	public String roleId;
	public String roleName;
	public String vipLevel;
	public String roleLevel;
	public String roletype;
}
