/*
 * Holds one process record built from a map in two layers. Plain columns give the id, zid,
 * service, status, type, data time range and process start and end times. A JSON text under
 * AUDIT_INFO supplies the init time, file count, used space and remote IP, each with an alternate
 * key to fall back on.
 */
package com.zoho.zfs;

import com.adventnet.iam.VO;

import java.util.Map;

import org.json.JSONObject;

public class DeleteUserInfo extends VO{
    private long proccess_id = -1;
    private String zid = null;
    private String service = null;
    private int status = -1;
    private int type = -1;
    private long service_init_time = -1;
    private long files_count = -1;
    private long used_space = -1;
    private String remoteIp = null;
    private long data_timeRange = -1;
    private long process_start_time = -1;
    private long process_ent_time = -1;

  //public methods...
    public DeleteUserInfo(){
    }
    
    public DeleteUserInfo(Map<String,Object> map) throws Exception{
    	super(map);
    	initialize(map);
    }
    
    @Override
    public void initialize(Map<String,Object> map) {
    	proccess_id= getLongValue(map, "ID", -1);
    	zid= (String)map.get("ZID");
        service= (String)map.get("SERVICE");
    	status= getInteger(map, "STATUS",-1);
  	    type= getInteger(map, "TYPE",-1);
  	    
	    // AUDIT_INFO must hold JSON object text, or the JSONObject constructor throws and no field
	    // after this point is set.
	    JSONObject auditInfo = new JSONObject ((String)map.get("AUDIT_INFO"));
	    // Each audit value tries its first key and then an alternate. INIT_TIME wins if present,
	    // else PROCESS_INIT_TIME, else -1. FILES_COUNT falls back to DELETED_FILES_COUNT and then
	    // 0, USED_SPACE has no alternate and gives -1, and IP falls back to REMOTE_IP and then
	    // null.
	    service_init_time= auditInfo.has("INIT_TIME") ? auditInfo.getLong("INIT_TIME"):auditInfo.optLong("PROCESS_INIT_TIME",-1);
	    files_count= auditInfo.has("FILES_COUNT") ? auditInfo.getLong("FILES_COUNT"):auditInfo.optLong("DELETED_FILES_COUNT",0);
	    used_space= auditInfo.has("USED_SPACE") ? auditInfo.getLong("USED_SPACE"):-1;
	    remoteIp= auditInfo.has("IP") ? auditInfo.getString("IP"):auditInfo.optString("REMOTE_IP",null);
	    
  	    data_timeRange= getLongValue(map, "DATA_TIME_RANGE", -1);
  	    // PROCESS_INIT_TIME is read here from the top-level map, apart from the same-named audit
  	    // key that only feeds service_init_time.
  	    process_start_time= getLongValue(map, "PROCESS_INIT_TIME", -1);
  	    process_ent_time= getLongValue(map, "PROCESS_END_TIME", -1);
  	    
  	    super.initialize(map);
  	}
    
    public long getProcessId() {return this.proccess_id;}
    public String getZID() {return zid;}
    public String getServiceName(){return this.service;}
    public int getStatus(){ return this.status;}
    /**
     * type is an int and is widened to long on return.
     */
    public long getApiType(){ return this.type;}
    public long getServiceInitTime() {return this.service_init_time;}
    public long getDeletedFilesCount() {return this.files_count;}
    public long getUsedSpace() {return this.used_space;}
    public String getRemoteIp() {return this.remoteIp;}
    public long getProcessStartTime() {return this.process_start_time;}
    public long getProcessEndTime() {return this.process_ent_time;}
    public long getDataTimeRange() {return this.data_timeRange;}
}
