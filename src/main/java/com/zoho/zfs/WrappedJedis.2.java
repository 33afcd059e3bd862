package com.zoho.zfs;

import com.zoho.instrument.redis.RedisCall;
import com.zoho.zfs.jedis.v390.Jedis;
import com.zoho.zfs.jedis.v390.args.ClientPauseMode;
import com.zoho.zfs.jedis.v390.args.ClientType;
import com.zoho.zfs.jedis.v390.args.ClusterFailoverOption;
import com.zoho.zfs.jedis.v390.args.UnblockType;
import com.zoho.zfs.jedis.v390.exceptions.JedisException;
import com.zoho.zfs.jedis.v390.params.ClientKillParams;
import com.zoho.zfs.jedis.v390.resps.KeyedListElement;
import com.zoho.zfs.jedis.v390.resps.KeyedZSetElement;

import java.util.List;

// Each override records a RedisCall around a delegated call to the underlying Jedis instance.
public class WrappedJedis extends Jedis {
    /**
     * Every override forwards to this instance and never to the inherited Jedis behaviour. The
     * commands therefore run on this connection, not on the state this object holds as a Jedis
     * subclass.
     */
    private Jedis jedis;
    /**
     * Attached to every RedisCall as its cluster IP. This includes the calls whose arguments name
     * a different host.
     */
    private String ip;

    /**
     * Every override follows the same order: name the call, tag it, start it, delegate, then
     * complete it. Because start() runs before the delegate, the recorded time includes the
     * blocking wait, up to timeOut.
     */
    @Override
    public KeyedListElement blpop(double timeOut,String... keys){
        RedisCall call = RedisCall.getInstance("blpop");
        call.setClusterIp(ip);
        // The String keys are attached to the call. The byte[] overloads of this command attach no
        // key, so their records carry only the IP.
        call.setKey(keys);
        call.start();
        // Only JedisException is caught here. Any other exception leaves the call started but not
        // completed.
        try{
            KeyedListElement returnValue = jedis.blpop(timeOut, keys);
            // complete() runs only after the delegate has returned. The value is then handed back
            // as received.
            call.complete();
            return returnValue;
        }catch(JedisException e){
            // The failure is recorded before the rethrow, so the caller still gets the original
            // JedisException.
            call.complete(e);
            throw e;
        }
    }

    /**
     * This single-key overload records that one key. All blpop overloads report under the same
     * name, "blpop".
     */
    @Override
    public List<String> blpop(int timeout,String key){
        RedisCall call = RedisCall.getInstance("blpop");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try{
            List<String> returnValue = jedis.blpop(timeout, key);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * args is forwarded as it is, and no key is attached to the call for it.
     */
    @Override
    public List<String> blpop(String... args){
        RedisCall call = RedisCall.getInstance("blpop");
        call.setClusterIp(ip);
        call.start();
        try{
            List<String> returnValue = jedis.blpop(args);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }
    @Override
    public KeyedListElement blpop(double timeOut,String key){
        RedisCall call = RedisCall.getInstance("blpop");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try{
            KeyedListElement returnValue = jedis.blpop(timeOut, key);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

  /**
   * Binary keys are not attached to the call, so this overload's records differ from the String
   * ones only by the missing key.
   */
  @Override
    public List<byte[]> blpop(double timeOut,byte[]... keys){
        RedisCall call = RedisCall.getInstance("blpop");
        call.setClusterIp(ip);
        call.start();
        try{
            List<byte[]> returnValue = jedis.blpop(timeOut, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

  /**
   * Same as the other binary overloads: only the IP is recorded, under the shared name "blpop".
   */
  @Override
    public List<byte[]> blpop(byte[]... args){
        RedisCall call = RedisCall.getInstance("blpop");
        call.setClusterIp(ip);
        call.start();
        try{
            List<byte[]> returnValue = jedis.blpop(args);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   @Override
    public List<byte[]> blpop(int timeout,byte[]... keys){
        RedisCall call = RedisCall.getInstance("blpop");
        call.setClusterIp(ip);
        call.start();
        try{
            List<byte[]> returnValue = jedis.blpop(timeout, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * Mirrors blpop. The String keys are recorded, and the recorded time includes the wait up to
     * timeout.
     */
    @Override
    public List<String> brpop(int timeout,String... keys){
        RedisCall call = RedisCall.getInstance("brpop");
        call.setClusterIp(ip);
        call.setKey(keys);
        call.start();
        try{
            List<String> returnValue = jedis.brpop(timeout, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public KeyedListElement brpop(double timeout,String... keys){
        RedisCall call = RedisCall.getInstance("brpop");
        call.setClusterIp(ip);
        call.setKey(keys);
        call.start();
        try{
            KeyedListElement returnValue =  jedis.brpop(timeout, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public KeyedListElement brpop(double timeOut,String key){
        RedisCall call = RedisCall.getInstance("brpop");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try{
            KeyedListElement returnValue =  jedis.brpop(timeOut, key);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
     }

    @Override
    public List<String> brpop(int timeout,String key){
        RedisCall call = RedisCall.getInstance("brpop");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try{
            List<String> returnValue = jedis.brpop(timeout, key);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * As with blpop(String...), args is passed through untouched and no key is recorded.
     */
    @Override
    public List<String> brpop(String... args){
        RedisCall call = RedisCall.getInstance("brpop");
        call.setClusterIp(ip);
        call.start();
        try{
            List<String> returnValue = jedis.brpop(args);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * Binary brpop overloads share the name "brpop" with the String ones and record no key.
     */
    @Override
    public List<byte[]> brpop(byte[]... args){
        RedisCall call = RedisCall.getInstance("brpop");
        call.setClusterIp(ip);
        call.start();
        try{
            List<byte[]> returnValue = jedis.brpop(args);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public List<byte[]> brpop(double timeout,byte[]... keys){
        RedisCall call = RedisCall.getInstance("brpop");
        call.setClusterIp(ip);
        call.start();
        try{
            List<byte[]> returnValue = jedis.brpop(timeout, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public List<byte[]> brpop(int timeout,byte[]... keys){
        RedisCall call = RedisCall.getInstance("brpop");
        call.setClusterIp(ip);
        call.start();
        try{
            List<byte[]> returnValue = jedis.brpop(timeout, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * Only the source key is recorded. The destination is passed to the delegate but never
     * attached to the call.
     */
    @Override
    public String brpoplpush(String source,String destination,int timeout){
        RedisCall call = RedisCall.getInstance("brpoplpush");
        call.setClusterIp(ip);
        call.setKey(source);
        call.start();
        try{
            String returnValue = jedis.brpoplpush(source, destination, timeout);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   /**
    * The binary form records neither source nor destination.
    */
   @Override
    public byte[] brpoplpush(byte[] source,byte[] destination,int timeout){
        RedisCall call = RedisCall.getInstance("brpoplpush");
        call.setClusterIp(ip);
        call.start();
        try{
            byte[] returnValue = jedis.brpoplpush(source, destination, timeout);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * The String keys are recorded. The binary overload below records none, yet both report as
     * "bzpopmax".
     */
    @Override
    public KeyedZSetElement bzpopmax(double timeout,String... keys){
        RedisCall call = RedisCall.getInstance("bzpopmax");
        call.setClusterIp(ip);
        call.setKey(keys);
        call.start();
        try{
            KeyedZSetElement returnValue = jedis.bzpopmax(timeout, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * Reports under "bzpopmax" like the String form, with only the IP attached.
     */
    @Override
    public List<byte[]> bzpopmax(double timeout,byte[]... keys){
        RedisCall call = RedisCall.getInstance("bzpopmax");
        call.setClusterIp(ip);
        call.start();
        try{
            List<byte[]> returnValue = jedis.bzpopmax(timeout, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * Same shape as bzpopmax: keys recorded for String, none for byte[].
     */
    @Override
    public KeyedZSetElement bzpopmin(double timeout,String... keys){
        RedisCall call = RedisCall.getInstance("bzpopmin");
        call.setClusterIp(ip);
        call.setKey(keys);
        call.start();
        try{
            KeyedZSetElement returnValue = jedis.bzpopmin(timeout, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public List<byte[]> bzpopmin(double timeout,byte[]... keys){
        RedisCall call = RedisCall.getInstance("bzpopmin");
        call.setClusterIp(ip);
        call.start();
        try{
            List<byte[]> returnValue = jedis.bzpopmin(timeout, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * Commands without a key argument attach only the IP to the call.
     */
    @Override
    public String clientGetname(){
        RedisCall call = RedisCall.getInstance("clientGetname");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientGetname();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public byte[] clientGetnameBinary(){
        // Binary client commands get their own call name ("clientGetnameBinary"). The binary
        // blpop, brpop and bzpop overloads instead share the String command's name.
        RedisCall call = RedisCall.getInstance("clientGetnameBinary");
        call.setClusterIp(ip);
        call.start();
        try{
            byte[] returnValue = jedis.clientGetnameBinary();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long clientId(){
        RedisCall call = RedisCall.getInstance("clientId");
        call.setClusterIp(ip);
        call.start();
        try{
            Long returnValue = jedis.clientId();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String clientInfo(){
        RedisCall call = RedisCall.getInstance("clientInfo");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientInfo();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public byte[] clientInfoBinary(){
        RedisCall call = RedisCall.getInstance("clientInfoBinary");
        call.setClusterIp(ip);
        call.start();
        try{
            byte[] returnValue = jedis.clientInfoBinary();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * All four clientKill overloads report as "clientKill" even though their arguments and return
     * types differ. The target address or filter is never attached to the call.
     */
    @Override
    public String clientKill(String ipPort){
        RedisCall call = RedisCall.getInstance("clientKill");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientKill(ipPort);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String clientKill(byte[] ipPort){
        RedisCall call = RedisCall.getInstance("clientKill");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientKill(ipPort);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   /**
    * This overload returns a Long, unlike the String-returning overloads. It still records under
    * the same call name.
    */
   @Override
    public Long clientKill(ClientKillParams params){
        RedisCall call = RedisCall.getInstance("clientKill");
        call.setClusterIp(ip);
        call.start();
        try{
            Long returnValue = jedis.clientKill(params);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

  /**
   * The parameter ip shadows the field. This method's body must keep using this.ip for the call
   * tag.
   */
  @Override
    public String clientKill(String ip,int port){
        RedisCall call = RedisCall.getInstance("clientKill");
        // this.ip records the connection's own address rather than the client being killed.
        // Dropping "this." would record the target's address as the cluster IP.
        call.setClusterIp(this.ip);
        call.start();
        try{
            String returnValue = jedis.clientKill(ip, port);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * The clientList overloads record neither the type filter nor the id list. Records from the
     * three forms are identical apart from timing.
     */
    @Override
    public String clientList(ClientType type){
        RedisCall call = RedisCall.getInstance("clientList");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientList(type);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   @Override
    public String clientList(){
        RedisCall call = RedisCall.getInstance("clientList");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientList();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   @Override
    public String clientList(long... clientIds){
        RedisCall call = RedisCall.getInstance("clientList");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientList(clientIds);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   /**
    * Reports as "clientListBinary", separately from "clientList". The two are counted under
    * different names.
    */
   @Override
    public byte[] clientListBinary(){
        RedisCall call = RedisCall.getInstance("clientListBinary");
        call.setClusterIp(ip);
        call.start();
        try{
            byte[] returnValue = jedis.clientListBinary();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   @Override
    public byte[] clientListBinary(long... clientIds){
        RedisCall call = RedisCall.getInstance("clientListBinary");
        call.setClusterIp(ip);
        call.start();
        try{
            byte[] returnValue = jedis.clientListBinary(clientIds);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

  @Override
    public byte[] clientListBinary(ClientType type){
        RedisCall call = RedisCall.getInstance("clientListBinary");
        call.setClusterIp(ip);
        call.start();
        try{
            byte[] returnValue = jedis.clientListBinary(type);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   /**
    * The recorded time covers only the CLIENT PAUSE command. It does not cover the pause it
    * imposes on other clients.
    */
   @Override
    public String clientPause(long timeout){
        RedisCall call = RedisCall.getInstance("clientPause");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientPause(timeout);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String clientPause(long timeout,ClientPauseMode mode){
        RedisCall call = RedisCall.getInstance("clientPause");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientPause(timeout, mode);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   /**
    * The name being set is not attached to the call. Both the String and byte[] forms report as
    * "clientSetname".
    */
   @Override
    public String clientSetname(String name){
        RedisCall call = RedisCall.getInstance("clientSetname");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientSetname(name);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String clientSetname(byte[] name){
        RedisCall call = RedisCall.getInstance("clientSetname");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientSetname(name);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * Neither clientId nor unblockType is recorded, only the IP of this connection.
     */
    @Override
    public Long clientUnblock(long clientId,UnblockType unblockType){
        RedisCall call = RedisCall.getInstance("clientUnblock");
        call.setClusterIp(ip);
        call.start();
        try{
            Long returnValue = jedis.clientUnblock(clientId, unblockType);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * The slot numbers are not recorded. An empty or large slots array produces the same kind of
     * record.
     */
    @Override
    public String clusterAddSlots(int... slots){
        RedisCall call = RedisCall.getInstance("clusterAddSlots");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clusterAddSlots(slots);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * The slot is passed through but not attached to the call.
     */
    @Override
    public Long clusterCountKeysInSlot(int slot){
        RedisCall call = RedisCall.getInstance("clusterCountKeysInSlot");
        call.setClusterIp(ip);
        call.start();
        try{
            Long returnValue = jedis.clusterCountKeysInSlot(slot);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String clusterDelSlots(int... slots){
        RedisCall call = RedisCall.getInstance("clusterDelSlots");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clusterDelSlots(slots);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * Both clusterFailover overloads report under one name. The chosen option is not recorded.
     */
    @Override
    public String clusterFailover(ClusterFailoverOption failoverOption){
        RedisCall call = RedisCall.getInstance("clusterFailover");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clusterFailover(failoverOption);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   @Override
    public String clusterFailover(){
        RedisCall call = RedisCall.getInstance("clusterFailover");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clusterFailover();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   @Override
    public String clusterFlushSlots(){
        RedisCall call = RedisCall.getInstance("clusterFlushSlots");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clusterFlushSlots();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   /**
    * The nodeId is not recorded.
    */
   @Override
    public String clusterForget(String nodeId){
        RedisCall call = RedisCall.getInstance("clusterForget");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clusterForget(nodeId);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * Neither slot nor count is recorded. The String and binary forms report under different
     * names.
     */
    @Override
    public List<String> clusterGetKeysInSlot(int slot,int count){
        RedisCall call = RedisCall.getInstance("clusterGetKeysInSlot");
        call.setClusterIp(ip);
        call.start();
        try{
            List<String> returnValue =  jedis.clusterGetKeysInSlot(slot, count);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public List<byte[]> clusterGetKeysInSlotBinary(int slot,int count){
        RedisCall call = RedisCall.getInstance("clusterGetKeysInSlotBinary");
        call.setClusterIp(ip);
        call.start();
        try{
            List<byte[]> returnValue = jedis.clusterGetKeysInSlotBinary(slot, count);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   @Override
    public String clusterInfo(){
        RedisCall call = RedisCall.getInstance("clusterInfo");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clusterInfo();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   /**
    * This is the only cluster command here that records a key. The key is attached even though the
    * command only computes its slot.
    */
   @Override
    public Long clusterKeySlot(String key){
        RedisCall call = RedisCall.getInstance("clusterKeySlot");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try{
            Long returnValue = jedis.clusterKeySlot(key);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   /**
    * As in clientKill, the parameter ip shadows the field. this.ip must stay so that the call is
    * tagged with this connection's address.
    */
   @Override
    public String clusterMeet(String ip,int port){
        RedisCall call = RedisCall.getInstance("clusterMeet");
        // Without "this.", the record would carry the address of the node being met instead of
        // this one.
        call.setClusterIp(this.ip);
        call.start();
        try{
            String returnValue = jedis.clusterMeet(ip, port);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   @Override
    public String clusterMyId(){
        RedisCall call = RedisCall.getInstance("clusterMyId");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clusterMyId();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   /**
    * Only the IP is recorded.
    */
   @Override
    public String clusterNodes(){
        RedisCall call = RedisCall.getInstance("clusterNodes");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clusterNodes();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }
}
