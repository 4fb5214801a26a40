/*
 * Runs one blocking HTTP call on its own thread, with the branch chosen by the mode fixed at
 * construction: mode 0 fetches place suggestions for a search text, mode 1 closes the conversation
 * whose id is in text, and any other mode posts a list of conversation ids to get queue positions.
 * Callers set text and payload before start(), and after a reply arrives mode 1 replaces payload,
 * and the other non-zero modes replace text, with the response body. Results leave only through
 * shared state and local broadcasts, and each branch catches and logs every exception.
 */
package app.api;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.channel.handlers.AppContextHolder;
import app.channel.handlers.ResultHandler;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.internal.measurement.v1_2;
import com.google.android.gms.maps.model.LatLng;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.models.c_2;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;

import config.ConfigFlags;
import app.tasks.ConversationUpdater;
import app.tasks.ExecutorTask;

import results.CoroutineUtils;

import config.AppConfig;

import config.TimeUtil;
import app.errors.ErrorParser;
import app.network.ConnectionFactory;
import app.network.ErrorCode;

import app.livechat.ChatSyncManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Each instance serves one request; run() reads and rewrites its public fields, so they should not
 * be changed while the thread runs.
 */
public final class ApiRequestThread extends Thread {
  /**
   * Selects the branch of run(): 0 is autocomplete, 1 is close, and every other value queries
   * queue positions.
   */
  public final int mode;
  public static final int AUTOCOMPLETE = 0;
  /**
   * Mode 0 needs the search text here and mode 1 needs the conversation id; in other modes it is
   * overwritten with the response body.
   */
  public String text;
  /**
   * Mode 0 takes an optional LatLng, or null for none; mode 1 overwrites it with the response or
   * error body; other modes need an ArrayList of conversation ids here, or the cast in run()
   * throws and is only logged.
   */
  public Object payload;

  /**
   * Only mode 1 gets a preset payload, an empty string; every mode leaves text null, and modes
   * other than 1 leave payload null, so callers must fill the fields their mode reads before
   * start().
   */
  public ApiRequestThread(final int mode) {
    this.mode = mode;
    switch (mode) {
      case 1: {
        this.payload = "";
        break;
      }
      default:{

      }
    }
  }

  /**
   * Mode 2 falls through to the default branch of run(), and the given list becomes the
   * conversation_ids field of the request body.
   */
  public ApiRequestThread(ArrayList chatIdList){
    this.mode = 2;
    this.text = "";
    this.payload = chatIdList;
  }

  @Override
  public void run() {
    String url;
    // 0: location autocomplete, 1: close a conversation, anything else: queue positions
    switch (this.mode) {
        case AUTOCOMPLETE:{
          try {
            HttpURLConnection conn = null;
            // Asks for at most 20 results, each limited to the lat, lon, label and address keys,
            // with the search text placed inside the address parameter.
            url = "https://maps.zoho.com/api/v2/search?needed_keys=%5Blat,lon,label,address%5D&address=%7B'text':'"+this.text+"'%7D&size=20";
            // A LatLng payload adds priority_lat and priority_lon to the query; with a null
            // payload no coordinates are sent.
            if(this.payload != null) {
              url = url + "&priority_lat="+((LatLng)payload).latitude+"&priority_lon="+((LatLng)payload).longitude;
            }
            url = url + "&autocomplete=true&api_key=YOUR_API_KEY";
            conn = (HttpURLConnection) new URL(url).openConnection();
            int resCode = conn.getResponseCode();
            LiveChatUtil.log("AutoComplete API | status code: " + resCode);
            // Only a 200 reply is parsed; any other status is logged above and no broadcast is
            // sent.
            if (resCode == HttpURLConnection.HTTP_OK) {
              try {
                Hashtable responseObj = (Hashtable) v1_2.t(CoroutineUtils.readString(conn.getInputStream()));
                ArrayList<Hashtable<String, Object>> results = (ArrayList<Hashtable<String, Object>>) responseObj.get("result");
                ArrayList<c_2> dataList = new ArrayList();

                // Each result becomes one suggestion; fields read by a plain cast are null when
                // absent, while a missing result list throws on size() and is logged by the inner
                // catch.
                for(int i = 0; i < results.size(); ++i) {
                  Hashtable<String, Object> data = results.get(i);
                  String label = (String)data.get("label");
                  String lat = LiveChatUtil.getString(data.get("lat"));
                  String lon = LiveChatUtil.getString(data.get("lon"));
                  // helper falls back in order: address_line1, then address_line2, then city; for
                  // example, a result with only city and address_line2 uses address_line2.
                  String helper = (String)data.get("city");
                  if (data.containsKey("address_line1")) {
                    helper = (String)data.get("address_line1");
                  } else if (data.containsKey("address_line2")) {
                    helper = (String)data.get("address_line2");
                  }

                  String street = (String)data.get("street");
                  String city = (String)data.get("city");
                  String state = (String)data.get("state");
                  String country = (String)data.get("country");
                  c_2 suggestion = new c_2();
                  suggestion.a = lat;
                  suggestion.b = lon;
                  suggestion.d = street;
                  suggestion.e = city;
                  suggestion.f = country;
                  suggestion.g= helper;
                  suggestion.h = label;
                  dataList.add(suggestion);
                }
                // Replaces the shared suggestion list as a whole; the broadcast below carries only
                // the operation and the query text, so receivers read the suggestions from this
                // field.
                ConfigFlags.defaultItems = dataList;
                Intent intent = new Intent("locationreceiver");
                intent.putExtra("operation", "location_suggestions");
                intent.putExtra("location", this.text);
                Application application = MobilistenInitProvider.L;
                LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
              } catch (Exception e) {
                LiveChatUtil.log(e);
              }
            }
          } catch (Exception e) {
            LiveChatUtil.log(e);
          }
          return;
        }
        case 1:{
          try {
            // Marks the id as closing for the whole request; the finally block below removes it
            // again.
            ConfigFlags.state.closingConversationIds.addIfAbsent(this.text);
            HttpURLConnection conn = ConnectionFactory.open(AppConfig.buildUrl("visitor/v2/%1$s/conversations/%2$s/close", LiveChatUtil.getScreenName(), this.text), true, false);
            conn.setRequestProperty("X-Pex-Agent", AppConfig.getPexAgent(false));
            // Connect and read each time out after 3000 ms, so a stalled server ends in the catch
            // block after a few seconds instead of blocking this thread.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestMethod("PUT");
            int resCode = conn.getResponseCode();
            LiveChatUtil.log("Conversation Close | status code: " + resCode);
            // On 200 the data object of the reply supplies the chat id and end time; if it is
            // missing, chid stays null and the chat lookup below is done with null.
            if (resCode == HttpURLConnection.HTTP_OK) {
              payload = CoroutineUtils.readString(conn.getInputStream());
              LiveChatUtil.log("Conversation Close | response | " + (String)payload);
              Hashtable responseobj = (Hashtable)v1_2.t((String)payload);
              String chid = null;
              Hashtable chatinfo = null;
              if (responseobj != null) {
                chatinfo = (Hashtable) responseobj.get("data");
              }

              if (chatinfo != null) {
                chid = LiveChatUtil.getString(chatinfo.get("chat_id"));
                ConversationUpdater.updateEndTime(chid, LiveChatUtil.getLong(chatinfo.get("end_time")));
              }

              // When the chat exists locally, its last message time is set to now, it is synced,
              // and a refreshchat broadcast with its id is sent.
              SalesIQChat chat = LiveChatUtil.getChat(chid);
              if (chat != null) {
                chat.setLastmsgtime(TimeUtil.currentTime());
                ChatSyncManager.INSTANCE.syncConversation(chat);
                Intent intent = new Intent("receivelivechat");
                intent.putExtra("message", "refreshchat");
                intent.putExtra("chid", chat.getChid());
                Application application = MobilistenInitProvider.L;
                LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
              }
            } else {
              // A non-200 reply is read from the error stream and reduced to an error code; only
              // CONVERSATION_ALREADY_ENDED leads to local changes, and other codes are dropped.
              this.payload = CoroutineUtils.readString(conn.getErrorStream());
              int errorCode = ErrorParser.parseCode((String)this.payload);
              if (errorCode == ErrorCode.CONVERSATION_ALREADY_ENDED.code) {
                SalesIQChat chat = LiveChatUtil.getChat(LiveChatUtil.getChatidfromVisitorID(this.text));
                if (chat != null) {
                  // Sets the stored status to 4 and syncs the chat; the task below is submitted
                  // even when no local chat is found.
                  chat.setStatus(4);
                  ChatSyncManager.INSTANCE.syncConversation(chat);
                }
                ExecutorTask task = new ExecutorTask(LiveChatUtil.getAVUID(), LiveChatUtil.getCVUID(), new ResultHandler(7));
                task.conversationId = this.text;
                LiveChatUtil.submitTaskToExecutorServiceSafely(task);
              }
            }
          } catch (Exception e) {
            LiveChatUtil.log(e);
          } finally {
            // Runs on every path, including exceptions, so the id is no longer marked as closing
            // whatever the outcome.
            ConfigFlags.state.closingConversationIds.remove(this.text);
          }
          return;
        }
        default:{
          try {
            // Posts the payload ids as the conversation_ids field to the queue position endpoint
            // for the current screen name.
            url = AppConfig.buildUrl("visitor/v2/%1$s/conversations/queue/position", LiveChatUtil.getScreenName());
            HttpURLConnection conn = ConnectionFactory.open(url, true, false);
            conn.setRequestMethod("POST");
            HashMap<String,Object> body = new HashMap<String,Object>();
            body.put("conversation_ids",(ArrayList) this.payload);
            CoroutineUtils.writeBody(conn.getOutputStream(), body);
            // On 200 the data object goes to updateQueuePositions, and a body with no data key
            // throws and is logged; on any other status the error body is only logged.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
              this.text = CoroutineUtils.readString(conn.getInputStream());
              LiveChatUtil.log("Mobilisten QueuePosition API - Response = " + this.text);
              Hashtable responseObj = (Hashtable) v1_2.t(this.text);
              Hashtable data = (Hashtable) responseObj.get("data");
              ConversationUpdater.updateQueuePositions(data);
            } else {
              this.text = CoroutineUtils.readString(conn.getErrorStream());
              LiveChatUtil.log("Mobilisten QueuePosition API - Response = " + this.text);
            }
          } catch (Exception e) {
            LiveChatUtil.log(e);
          }
        }
    }

  }
}
